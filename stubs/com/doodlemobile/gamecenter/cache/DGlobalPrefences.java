package com.doodlemobile.gamecenter.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.gamecenter.Platform;

import java.util.TimeZone;

/**
 * Small working replacement for the platform SDK's cache of the server time and the last bonus
 * day, kept in the preferences of Platform's activity.
 */
public class DGlobalPrefences {

	private static final String BONUS_DAY = "bonusDay";

	public static long serverTime;

	public static int GetTimeZoneOffsetSecond() {
		return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
	}

	public static void SetBonusDay(long time) {
		prefences().edit().putLong(BONUS_DAY, time / 86400).commit();
	}

	/**
	 * Negative while time's day is not after the saved bonus day, else the days since it; 0 when
	 * no bonus day is saved.
	 */
	public static int GetBonusDayCount(long time) {
		SharedPreferences sp = prefences();
		if (!sp.contains(BONUS_DAY))
			return 0;
		long days = time / 86400 - sp.getLong(BONUS_DAY, 0);
		return days > 0 ? (int) days : -1;
	}

	private static SharedPreferences prefences() {
		return Platform.getActivity().getSharedPreferences("DGlobalPrefences",
				Context.MODE_PRIVATE);
	}
}
