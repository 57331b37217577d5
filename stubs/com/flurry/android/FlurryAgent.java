package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Flurry analytics SDK (a closed service): each call logs what it got.
 */
public class FlurryAgent {

	public static void onStartSession(Context context, String apiKey) {
		Log.i("FlurryAgent", "start session " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i("FlurryAgent", "end session");
	}

	public static void logEvent(String eventName) {
		Log.i("FlurryAgent", eventName);
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		Log.i("FlurryAgent", eventName + " " + parameters);
	}
}
