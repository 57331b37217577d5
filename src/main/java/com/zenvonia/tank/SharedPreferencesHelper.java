/*
 * Wraps one private SharedPreferences file. Each put commits at once. Coins and gems are stored
 * negated under fixed opaque keys, so a fresh file reads as 3000 coins and 2 gems.
 */
package com.zenvonia.tank;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesHelper {

	SharedPreferences mSp = null;
	SharedPreferences.Editor mEditor = null;
	Context mContext = null;
	private static final String ADFree = "77686F73796F75726461646479";
	private static final String Coin = "696465676F";
	private static final String GEM = "6669727374626C6F6F64";

	public SharedPreferencesHelper(Context c, String name) {
		mContext = c;
		mSp = mContext.getSharedPreferences(name, Context.MODE_PRIVATE);
		mEditor = mSp.edit();
	}

	public void putValue(String key, String value) {

		// Each put takes a fresh editor and commits synchronously before returning.
		mEditor = mSp.edit();
		mEditor.putString(key, value);
		mEditor.commit();
	}

	public String getValue(String key, String defaultValue) {
		return mSp.getString(key, defaultValue);
	}

	public void putInt(String key, int value) {

		mEditor = mSp.edit();
		mEditor.putInt(key, value);
		mEditor.commit();
	}

	public int getInt(String key, int defaultValue) {
		return mSp.getInt(key, defaultValue);
	}

	public boolean isAdFree() {
		return mSp.getBoolean(ADFree, false);
	}

	/**
	 * Reuses whichever editor the constructor or the last put left in mEditor.
	 */
	public void setAdFree() {
		mEditor.putBoolean(ADFree, true);
		mEditor.commit();
	}
	
	public int getGem() {
		// Negation round trip: setGem(52) stores -52, and getGem returns 52.
		return -mSp.getInt(GEM, -2);
	}

	public void setGem(int d) {
		putInt(GEM, -d);
	}

	public int getCoin() {
		return -mSp.getInt(Coin, -3000);
	}

	public void setCoin(int d) {
		putInt(Coin, -d);
	}
}
