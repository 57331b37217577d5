/*
 * Launch activity that, after the base setup, lays a loading overlay over the Unity view. It
 * creates GameAlarm and clears pending reminders and notifications on each creation, then connects
 * Tapjoy. Game code schedules reminders through setAlarm and removes the overlay through
 * hideLoading, which routes the view change through a handler.
 */
package com.zenvonia.tank;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.tapjoy.TapjoyConnect;

public class TankGame extends DoodleGame {
	
	private GameAlarm gameAlarm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showLoading();
		
		gameAlarm = new GameAlarm(this);
		clearAlarm();
        TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
	}
	
	public void clearAlarm() {
		// gameAlarm is null until onCreate sets it, so both calls do nothing before then.
		if (gameAlarm != null)
			gameAlarm.clearAlarms();
	}
	
	public void setAlarm(int nextBound, int nextDayMin) {
		if (gameAlarm != null)
			gameAlarm.setAlarms(nextBound, nextDayMin);
	}

	private final int HANDLER_HideLoading = 0;
	/**
	 * Built in a field initialiser, so it binds to the looper of the thread constructing the
	 * activity. That lets hideLoading be called from other threads.
	 */
	private MyHandler myHandler = new MyHandler();

	private class MyHandler extends Handler {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_HideLoading:
				_hideLoading();
				break;
			}
		}
	}

	private void showLoading() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// Inflated without a parent and added on top of the existing content rather than replacing
		// it.
		View mainLayout = getLayoutInflater().inflate(R.layout.activity_main, null);
		addContentView(mainLayout, layoutParams);
	}

	private void _hideLoading() {
		// Requires activity_main to contain a view with id fake_loading; otherwise findViewById
		// returns null.
		findViewById(R.id.fake_loading).setVisibility(View.GONE);
	}

	public void hideLoading() {
		myHandler.sendEmptyMessage(HANDLER_HideLoading);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (!store.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}
}
