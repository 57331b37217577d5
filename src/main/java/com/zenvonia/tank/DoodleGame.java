/*
 * Base Unity activity that ties together the Platform ad/server-time service, the in-app Store,
 * Flurry analytics and a local wallet kept in SharedPreferencesHelper. onCreate builds the wallet,
 * configures Platform, starts the store and asks for server time. The time listener sets
 * hasConnectServer and isANewDay, which game code reads through IsConnectServer and IsANewDay and
 * resets through gotDailyBound. A purchase goes through purchase(i), which indexes the SKU and
 * goods arrays, and a HintGoods credits the wallet on success. Each ad call returns early once the
 * ad-free flag is set and posts only when Platform has an activity.
 */
package com.zenvonia.tank;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.doodlemobile.gamecenter.fullscreen.Resources;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class DoodleGame extends UnityPlayerActivity {
	private final static String FLURRY_ID = "YOUR_FLURRY_API_KEY";

	public SharedPreferencesHelper dataHelper;

	public boolean test = false;

	public boolean testTime = false;

	public boolean hasConnectServer = false;

	public boolean isANewDay = false;

	/**
	 * Instance fields initialise in textual order, so this key and goodsArray must stay above
	 * store, which reads both when it is built.
	 */
	String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	/**
	 * SKU_ID and SKU_NUM are parallel: index i sells SKU_ID[i] for SKU_NUM[i] units, so index 7,
	 * "diamond4.99", grants 52 gems. The first six entries are coins and the last six are gems.
	 */
	private static final String[] SKU_ID = new String[] { "coin1.99",
			"coin4.99", "coin9.99", "coin19.99", "coin49.99", "coin99.99",
			"diamond1.99", "diamond4.99", "diamond9.99", "diamond19.99",
			"diamond49.99", "diamond99.99" };

	private static final int[] SKU_NUM = new int[] { 5000, 13000, 30000, 65000,
			170000, 350000, 20, 52, 120, 260, 680, 1400 };

	/**
	 * Order must match SKU_ID, because purchase(i) indexes both arrays. The fourth argument picks
	 * coins for indices 0–5. The fifth argument grants ad-free on every entry except 0 and 6.
	 * Passing this before onCreate works only because HintGoods reads dataHelper at purchase time.
	 */
	private Goods[] goodsArray = { new HintGoods(this, SKU_ID[0], SKU_NUM[0],
			true, false), new HintGoods(this, SKU_ID[1], SKU_NUM[1], true, true),
			new HintGoods(this, SKU_ID[2], SKU_NUM[2], true, true),
			new HintGoods(this, SKU_ID[3], SKU_NUM[3], true, true),
			new HintGoods(this, SKU_ID[4], SKU_NUM[4], true, true),
			new HintGoods(this, SKU_ID[5], SKU_NUM[5], true, true),
			new HintGoods(this, SKU_ID[6], SKU_NUM[6], false, false),
			new HintGoods(this, SKU_ID[7], SKU_NUM[7], false, true),
			new HintGoods(this, SKU_ID[8], SKU_NUM[8], false, true),
			new HintGoods(this, SKU_ID[9], SKU_NUM[9], false, true),
			new HintGoods(this, SKU_ID[10], SKU_NUM[10], false, true),
			new HintGoods(this, SKU_ID[11], SKU_NUM[11], false, true) };

	protected Store store = new Store(base64EncodedPublicKey, goodsArray);

	public final Handler billHandler = store.getBillingHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Created before anything else in onCreate, because the ad and wallet methods dereference
		// dataHelper.
		dataHelper = new SharedPreferencesHelper(this, "3DTank");

		Platform.setFull_Admob_ID("YOUR_ADMOB_FULLSCREEN_AD_UNIT_ID");
		Platform.setGoogleAnalyticsID("YOUR_GOOGLE_ANALYTICS_ID");

		Platform.onCreate(this, true);

		store.onCreate(this);

		if (testTime)
			Platform.getTestServerTime();
		else
			Platform.getServerTime();

		Platform.setGetServerTimeListener(new Resources.GetServerTimeListener() {

			@Override
			public void onServerTimeRecived(long servertime) {
				// Only a non-negative time is accepted. It is shifted by the time-zone offset in
				// seconds and stored globally, and any bonus day count of 0 or more flags a new
				// day.
				if (servertime != -1 && servertime >= 0) {
					hasConnectServer = true;
					DGlobalPrefences.serverTime = DGlobalPrefences
							.GetTimeZoneOffsetSecond() + servertime;
					int login_days = DGlobalPrefences
							.GetBonusDayCount(DGlobalPrefences.serverTime);
					if (login_days >= 0) {
						isANewDay = true;
					}
				} else {
					hasConnectServer = false;
					isANewDay = false;
				}
			}
		});
		Platform.setFullScreenTaskBeginListener(new Resources.FullScreenTaskBeginListener() {

			@Override
			public void onFullScreenTaskBegined() {

			}
		});
		Platform.setGetFullScreenResultListener(new Resources.GetFullScreenResultListener() {

			@Override
			public void onFullScreenResultRecived(String res, int s) {

			}
		});
		Platform.setFullScreenCloseListener(new Resources.FullScreenCloseListener() {

			@Override
			public void onFullSCreenClosed() {

			}
		});
		Platform.setFullScreenClickListener(new Resources.FullScreenClickListener() {

			@Override
			public void onFullScreenClicked() {

			}
		});
		Platform.setAdmobFullCloseListener(new Resources.AdmobFullCloseListener() {

			@Override
			public void onAdmobFullClosed() {

			}
		});

	}

	/**
	 * The Flurry event is logged before either path; i = 0 logs "coin1.99buy". With test set, the
	 * goods are credited at once without billing. Otherwise the message whose what is i goes to
	 * the store's billing handler. An i outside 0–11 throws.
	 */
	protected void purchase(int i) {
		flurryLog("buy", "store", SKU_ID[i] + "buy");
		if (test)
			goodsArray[i].onPurchaseSuccess();
		else
			billHandler.sendEmptyMessage(i);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The store gets the result first and is bypassed only when it reports the result as not
		// its own.
		if (!store.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, FLURRY_ID);
		Platform.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Platform.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Platform.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Platform.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Platform.onDestroy();
		store.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = false;
		// While the small full-screen ad shows, Back hides it and is consumed instead of reaching
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (IsFullScreenSmallShowing()) {
				HideFullScreenSmall();
				ret = true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	public boolean IsConnectServer() {
		return this.hasConnectServer;
	}

	public boolean IsANewDay() {
		return isANewDay;
	}

	/**
	 * Clears the flag and records the current adjusted server time as the bonus day, so later
	 * GetBonusDayCount calls count from it.
	 */
	public void gotDailyBound() {
		isANewDay = false;
		DGlobalPrefences.SetBonusDay(DGlobalPrefences.serverTime);
	}

	public long getLoginTime() {
		return DGlobalPrefences.serverTime;
	}

	public void ShowFullScreenSmall() {
		if (dataHelper.isAdFree())
			return;
		if (Platform.getActivity() != null) {
			// The message code and obj must match what Platform's handler expects; the Flurry
			// event is logged only once the message is posted.
			Message msg = Platform.getHandler(this).obtainMessage(9, false);
			Platform.getHandler(this).sendMessage(msg);
			flurryLog("View", "Ads_show", "FullScreen");
		}
	}

	public void ShowFullScreenSmallExit() {
		if (dataHelper.isAdFree())
			return;
		if (Platform.getActivity() != null) {
			Message msg = Platform.getHandler(this).obtainMessage(17, true);
			Platform.getHandler(this).sendMessage(msg);
			flurryLog("View", "Ads_show", "SmallExit");
		}
	}

	public void HideFullScreenSmall() {
		if (Platform.getActivity() != null) {
			Platform.getHandler(this).sendEmptyMessage(16);
		}
	}

	public boolean IsFullScreenSmallShowing() {
		return Platform.isFullScreenSmallShowing();
	}

	public boolean IsFullScreenSmallReady() {
		return Platform.isFullScreenSmallIsReady();
	}

	public enum FeatureViewPos {
		BOTTOM_MIDDLE, BOTTOM_LEFT, UP_MIDDLE
	}

	/**
	 * Rect arguments are left, top, right and bottom. Bottom-middle spans 500 by 80 at y 400–480,
	 * bottom-left is 430 wide, and up-middle has the same size as bottom-middle but sits at the
	 * top.
	 */
	private static final Rect FEATURE_VIEW_RECT_BOTTOM_MIDDLE = new Rect(150,
			400, 650, 480);
	private static final Rect FEATURE_VIEW_RECT_BOTTOM_LEFT = new Rect(130,
			400, 560, 480);
	private static final Rect FEATURE_VIEW_RECT_UP_MIDDLE = new Rect(150, 0,
			650, 80);

	/**
	 * Maps 0, 1 and 2 to the enum; any other value shows nothing.
	 */
	public void ShowFeatureView(int pos) {
		if (dataHelper.isAdFree())
			return;
		switch (pos) {
		case 0:
			ShowFeatureView(FeatureViewPos.BOTTOM_MIDDLE);
			break;
		case 1:
			ShowFeatureView(FeatureViewPos.BOTTOM_LEFT);
			break;
		case 2:
			ShowFeatureView(FeatureViewPos.UP_MIDDLE);
			break;
		}
	}

	public void ShowFeatureView(FeatureViewPos pos) {
		if (dataHelper.isAdFree())
			return;
		// Given a starting value so the variable is definitely assigned even if no case matches.
		Rect featureViewRect = FEATURE_VIEW_RECT_BOTTOM_MIDDLE;
		switch (pos) {
		case BOTTOM_MIDDLE:
			featureViewRect = FEATURE_VIEW_RECT_BOTTOM_MIDDLE;
			break;
		case BOTTOM_LEFT:
			featureViewRect = FEATURE_VIEW_RECT_BOTTOM_LEFT;
			break;
		case UP_MIDDLE:
			featureViewRect = FEATURE_VIEW_RECT_UP_MIDDLE;
			break;
		}
		if (Platform.getActivity() != null) {
			Message msg = Message.obtain(Platform.getHandler(this), 5,
					featureViewRect);
			Platform.getHandler(this).sendMessage(msg);
		}
	}

	public void HideFeatureView() {
		if (Platform.getActivity() != null) {
			Platform.getHandler(this).sendEmptyMessage(6);
		}

	}

	public void MoreGames() {
		if (Platform.getActivity() != null) {
			Platform.getHandler(this).sendEmptyMessage(2);
		}
		flurryLog("View", "More Game_click", "true");
	}

	public void Rate() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Builds a store URI from this app's package name. If no activity handles it,
		// startActivity throws and a toast is shown instead.
		String marketUrl = "market://details?id=" + getPackageName();
		intent.setData(Uri.parse(marketUrl));

		try {
			startActivity(intent);

		} catch (Exception e) {
			Toast toast = Toast.makeText(this, "Market Not Work",
					Toast.LENGTH_LONG);
			toast.show();
		}
	}

	/**
	 * The wallet accessors pass straight through to the helper, which stores the values negated.
	 */
	public int getGem() {
		return dataHelper.getGem();
	}

	public void setGem(int d) {
		dataHelper.setGem(d);
	}

	public int getCoin() {
		return dataHelper.getCoin();
	}

	public void setCoin(int d) {
		dataHelper.setCoin(d);
	}

	/**
	 * Wraps one name/value pair in a map, so flurryLog("buy", "store", "coin1.99buy") logs event
	 * "buy" with {store: coin1.99buy}.
	 */
	public void flurryLog(String info, String paraName, String paraValue) {
		Map<String, String> param = new HashMap<String, String>();
		param.put(paraName, paraValue);
		FlurryAgent.logEvent(info, param);
	}

	public void flurryLogEvent(String eventName) {
		FlurryAgent.logEvent(eventName);
	}
}
