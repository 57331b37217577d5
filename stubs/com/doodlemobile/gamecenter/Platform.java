package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

/**
 * Stand-in for the platform SDK (its ad network, more-games page and time server are not
 * rebuilt). The server time is this machine's clock, and the handler keeps and logs what the
 * game asks it to show.
 */
public class Platform {

	private static Activity activity;

	private static boolean fullScreenSmallShowing = false;

	public static Resources.GetServerTimeListener serverTimeListener;

	public static void onCreate(Activity a, boolean b) {
		activity = a;
	}

	public static void onDestroy() {
		activity = null;
	}

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * The answer is posted to the main looper, so it reaches the listener set just after asking.
	 */
	public static void getServerTime() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				serverTimeListener.onServerTimeRecived(System.currentTimeMillis() / 1000);
			}
		});
	}

	public static void getTestServerTime() {
		getServerTime();
	}

	public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
		serverTimeListener = listener;
	}

	public static Handler getHandler(Activity a) {
		return new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 9:
				case 17:
					fullScreenSmallShowing = true;
					break;
				case 16:
					fullScreenSmallShowing = false;
					break;
				}
				Log.i("Platform", msg.what + " " + msg.obj);
			}
		};
	}

	public static boolean isFullScreenSmallShowing() {
		return fullScreenSmallShowing;
	}

	public static boolean isFullScreenSmallIsReady() {
		return activity != null;
	}

	public static void setFull_Admob_ID(String id) {
	}

	public static void setGoogleAnalyticsID(String id) {
	}

	public static void setFullScreenTaskBeginListener(Resources.FullScreenTaskBeginListener l) {
	}

	public static void setGetFullScreenResultListener(Resources.GetFullScreenResultListener l) {
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener l) {
	}

	public static void setFullScreenClickListener(Resources.FullScreenClickListener l) {
	}

	public static void setAdmobFullCloseListener(Resources.AdmobFullCloseListener l) {
	}

	public static void onStart() {
	}

	public static void onPause() {
	}

	public static void onResume() {
	}

	public static void onStop() {
	}
}
