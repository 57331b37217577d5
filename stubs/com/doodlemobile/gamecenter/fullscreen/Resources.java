/*
 * Callback interfaces for server time and full-screen ad events.
 */
package com.doodlemobile.gamecenter.fullscreen;

/**
 * Stand-in for the platform SDK's listener interfaces, as DoodleGame implements them.
 */
public class Resources {

	public interface GetServerTimeListener {
		void onServerTimeRecived(long servertime);
	}

	public interface FullScreenTaskBeginListener {
		void onFullScreenTaskBegined();
	}

	public interface GetFullScreenResultListener {
		void onFullScreenResultRecived(String res, int s);
	}

	public interface FullScreenCloseListener {
		void onFullSCreenClosed();
	}

	public interface FullScreenClickListener {
		void onFullScreenClicked();
	}

	public interface AdmobFullCloseListener {
		void onAdmobFullClosed();
	}
}
