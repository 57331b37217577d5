/*
 * Robolectric tests of TankGame against stub SDKs that record their calls as log lines, which the
 * tests read back through ShadowLog. Each test builds the activity with launch, then idles the
 * main looper so posted work runs, such as the server-time answer and platform handler messages.
 * It then asserts on views, alarms, notifications, saved values or logs. relaunch destroys the
 * current activity before building a new one, so anything checked after it must have been saved.
 */
package com.zenvonia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class TankGameTest {

	/**
	 * The last launched activity; relaunch tears this one down, so launch must run first.
	 */
	private ActivityController<TankGame> controller;

	private TankGame launch() {
		// setup drives create, start and resume; the idle that follows delivers the server time
		// that Platform posts.
		controller = Robolectric.buildActivity(TankGame.class).setup();
		idle();
		return controller.get();
	}

	private TankGame relaunch() {
		// Destroying first runs the game's teardown (Platform activity cleared, store stopped)
		// before a fresh instance reads the saved state.
		controller.pause().stop().destroy();
		return launch();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** The scheduled reminders by their id. */
	private static Map<Integer, ScheduledAlarm> alarms(Context context) {
		// Keyed by the PendingIntent request code; two alarms with the same code would keep only
		// the last.
		Map<Integer, ScheduledAlarm> byId = new HashMap<>();
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms())
			byId.put(shadowOf(alarm.operation).getRequestCode(), alarm);
		return byId;
	}

	private static NotificationManager notifications(Context context) {
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void launchShowsOverlayOverEngineViewCancelsRemindersAndStartsServices() {
		// Reminders are set on the first instance so that the second launch can prove they are
		// cancelled at start.
		launch().setAlarm(5, 5);
		TankGame game = relaunch();

		ViewGroup content = game.findViewById(android.R.id.content);
		// Child 0 is the engine's view and child 1 the loading overlay on top of it.
		assertEquals(2, content.getChildCount());
		assertEquals(R.id.fake_loading, content.getChildAt(1).getId());
		assertEquals(View.VISIBLE, content.getChildAt(1).getVisibility());
		assertTrue(alarms(game).isEmpty());
		assertSame(game, Platform.getActivity());
		assertTrue(logs("Store").contains("started"));
		assertTrue(logs("FlurryAgent").contains("start session YOUR_FLURRY_API_KEY"));
		assertTrue(logs("TapjoyConnect").contains("connect YOUR_TAPJOY_APP_ID"));

		controller.pause().stop().destroy();
		assertTrue(logs("FlurryAgent").contains("end session"));
		assertNull(Platform.getActivity());
		assertTrue(logs("Store").contains("stopped"));
	}

	@Test
	public void hideLoadingFromAnotherThreadHidesOverlayOnMainLooper() throws Exception {
		TankGame game = launch();
		Thread thread = new Thread(game::hideLoading);
		thread.start();
		thread.join();
		View overlay = game.findViewById(R.id.fake_loading);
		// Still visible after the thread ends, so hideLoading posts its change rather than
		// touching the view itself.
		assertEquals(View.VISIBLE, overlay.getVisibility());
		idle();
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void setAlarmSchedulesRemindersAndClearAlarmCancelsThem() {
		TankGame game = launch();
		long now = System.currentTimeMillis();
		game.setAlarm(10, 0);

		Map<Integer, ScheduledAlarm> alarms = alarms(game);
		assertEquals(2, alarms.size());
		// With setAlarm(10, 0) only ids 1 and 2 exist: id 2 at 3 days (259200000 ms) and id 1 at
		// 10 minutes (600000 ms). The 5 s tolerance covers the time between now and the call.
		assertEquals(3 * 24 * 60 * 60 * 1000L, alarms.get(2).triggerAtTime - now, 5000);
		assertEquals(10 * 60 * 1000L, alarms.get(1).triggerAtTime - now, 5000);

		// A notification is posted here so that clearAlarm's cancelling of it can be seen.
		notifications(game).notify(1, new Notification());
		game.clearAlarm();
		assertTrue(alarms(game).isEmpty());
		assertEquals(0, shadowOf(notifications(game)).size());
	}

	@Test
	public void firedReminderPostsNotificationThatOpensGame() throws Exception {
		TankGame game = launch();
		game.setAlarm(0, 30);
		ScheduledAlarm alarm = alarms(game).get(3);
		// Firing twice still leaves one notification with id 3, so a repeat fire replaces the
		// earlier one rather than adding another.
		alarm.operation.send();
		idle();
		alarm.operation.send();
		idle();

		assertEquals(1, shadowOf(notifications(game)).size());
		Notification notification = shadowOf(notifications(game)).getNotification(3);
		assertEquals("Tank Battle", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Today's materials have arrived, come and get it",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// An exact match, so no flag other than auto-cancel is set.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags);
		assertEquals(TankGame.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void balancesAndSavedValuesLastAcrossRelaunch() {
		TankGame game = launch();
		// A fresh install starts with 3000 coins and 2 gems.
		assertEquals(3000, game.getCoin());
		assertEquals(2, game.getGem());
		game.setCoin(1234);
		game.setGem(56);
		game.dataHelper.putValue("name", "tank");
		game.dataHelper.putInt("level", 7);

		game = relaunch();
		assertEquals(1234, game.getCoin());
		assertEquals(56, game.getGem());
		assertEquals("tank", game.dataHelper.getValue("name", null));
		assertEquals(7, game.dataHelper.getInt("level", 0));
	}

	@Test
	public void unpaidPurchaseCreditsNothingButTestModeCreditsWithoutBilling() {
		TankGame game = launch();
		// Index 0 goes to the stub billing handler, which logs the sku as unpaid and credits
		// nothing.
		game.purchase(0);
		idle();
		assertEquals(3000, game.getCoin());
		assertTrue(logs("Store").contains("coin1.99 unpaid"));

		game.test = true;
		// Test mode credits at once without idling, 3000 + 5000 = 8000.
		game.purchase(0);
		assertEquals(8000, game.getCoin());
	}

	@Test
	public void paidPacksCreditCoinsOrGemsAndAllButFirstPacksRemoveAds() {
		TankGame game = launch();
		// paid is static, so the finally block restores it for the tests that follow.
		Store.paid = true;
		try {
			game.purchase(0);
			idle();
			assertEquals(8000, game.getCoin());
			assertFalse(game.dataHelper.isAdFree());

			game.purchase(7);
			idle();
			// Pack 7 adds 52 gems (2 + 52 = 54) and sets ad-free, while pack 0 did not.
			assertEquals(54, game.getGem());
			assertTrue(game.dataHelper.isAdFree());
			assertTrue(logs("UnityPlayer").contains("billManager.OnPurchaseSuccess(diamond4.99)"));
		} finally {
			Store.paid = false;
		}
	}

	@Test
	public void serverTimeDecidesNewDayUntilGotDailyBound() {
		TankGame game = launch();
		assertTrue(game.IsConnectServer());
		assertTrue(game.IsANewDay());
		// Login time is the server's seconds plus the local zone offset, within 5 s.
		assertEquals(System.currentTimeMillis() / 1000 + DGlobalPrefences.GetTimeZoneOffsetSecond(),
				game.getLoginTime(), 5);

		game.gotDailyBound();
		assertFalse(game.IsANewDay());
		game = relaunch();
		assertTrue(game.IsConnectServer());
		assertFalse(game.IsANewDay());

		// A bonus day one day before login makes GetBonusDayCount positive, so the next launch
		// counts as a new day.
		DGlobalPrefences.SetBonusDay(game.getLoginTime() - 86400);
		game = relaunch();
		assertTrue(game.IsANewDay());

		// A negative server time is taken as a failed connection, which also rules out a new day.
		Platform.serverTimeListener.onServerTimeRecived(-1);
		assertFalse(game.IsConnectServer());
		assertFalse(game.IsANewDay());
	}

	@Test
	public void backHidesShowingSmallAdAndIsConsumed() {
		TankGame game = launch();
		// Ready because Platform holds the launched activity.
		assertTrue(game.IsFullScreenSmallReady());
		game.ShowFullScreenSmallExit();
		idle();
		assertTrue(game.IsFullScreenSmallShowing());
		game.HideFullScreenSmall();
		idle();
		assertFalse(game.IsFullScreenSmallShowing());

		game.ShowFullScreenSmall();
		idle();
		assertTrue(game.IsFullScreenSmallShowing());
		// Back while the small ad shows hides it and is consumed without finishing; the next back
		// finishes the activity.
		assertTrue(pressBack(game));
		assertFalse(game.IsFullScreenSmallShowing());
		assertFalse(game.isFinishing());

		pressBack(game);
		assertTrue(game.isFinishing());
	}

	/** Returns whether the key down was consumed. */
	private static boolean pressBack(TankGame game) {
		// Only the down event's result is returned; the up event is still sent because back
		// handling may act on it, and the idle runs any posted hide.
		boolean consumed = game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		return consumed;
	}

	@Test
	public void adFreePlayerGetsNoAds() {
		TankGame game = launch();
		game.dataHelper.setAdFree();
		game.ShowFullScreenSmall();
		game.ShowFeatureView(0);
		idle();
		assertFalse(game.IsFullScreenSmallShowing());
		// No message reached the platform handler at all.
		assertTrue(logs("Platform").isEmpty());
	}

	@Test
	public void featureViewShowsInRectOfItsPosition() {
		TankGame game = launch();
		game.ShowFeatureView(1);
		game.ShowFeatureView(DoodleGame.FeatureViewPos.UP_MIDDLE);
		game.ShowFeatureView(3);
		game.HideFeatureView();
		idle();
		// Four calls give three messages in posting order: what 5 with the rect of each shown
		// position, and what 6 with null for hide, so one of the positions shows nothing.
		assertEquals(List.of("5 Rect(130, 400 - 560, 480)", "5 Rect(150, 0 - 650, 80)", "6 null"),
				logs("Platform"));
	}

	@Test
	public void moreGamesAndAnalyticsReachPlatformAndFlurry() {
		TankGame game = launch();
		game.MoreGames();
		game.flurryLogEvent("level_won");
		idle();
		assertTrue(logs("Platform").contains("2 null"));
		assertTrue(logs("FlurryAgent").contains("View {More Game_click=true}"));
		assertTrue(logs("FlurryAgent").contains("level_won"));
	}

	@Test
	public void rateOpensMarketOrToastsWhereNoAppCan() {
		TankGame game = launch();
		game.Rate();
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.zenvonia.tank"), market.getData());

		// Starting an intent that no activity resolves now throws, and the game answers with a
		// toast instead.
		shadowOf(game.getApplication()).checkActivities(true);
		game.Rate();
		assertEquals("Market Not Work", ShadowToast.getTextOfLatestToast());
	}
}
