package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's messaging: the engine would call the method on the game object;
 * here it is one log line.
 */
public class UnityPlayer {

	public static void UnitySendMessage(String object, String method, String arg) {
		Log.i("UnityPlayer", object + "." + method + "(" + arg + ")");
	}
}
