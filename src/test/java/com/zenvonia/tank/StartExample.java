/*
 * Launches the app under Robolectric through the package's launch intent, as the system launcher
 * would, then prints whether the loading overlay is visible, the coin and gem balances and the
 * server-time state. It asserts nothing and tears the activity down at the end.
 */
package com.zenvonia.tank;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: launches the package's launcher activity as Android would and prints what shows.
 * Run with mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The system resolves this from the manifest's launcher activity; if none is declared it
		// gives null, and the next line then fails.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
		// Runs posted work, such as the server-time answer, before anything is read.
		shadowOf(Looper.getMainLooper()).idle();
		DoodleGame game = (DoodleGame) controller.get();
		System.out.println("Launched " + launch.getComponent().getClassName());
		System.out.println("Loading overlay shown: "
				+ (game.findViewById(R.id.fake_loading).getVisibility() == View.VISIBLE));
		System.out.println("Coins: " + game.getCoin() + ", gems: " + game.getGem());
		System.out.println("Server answered: " + game.IsConnectServer() + ", new day: " + game.IsANewDay());
		controller.pause().stop().destroy();
	}
}
