package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Stand-in for the platform SDK's billing (not rebuilt). The billing handler takes the goods
 * index as the message what and answers unpaid, so nothing is credited. Only a test may set paid;
 * then the goods' onPurchaseSuccess runs. It starts no screen, so it handles no activity result.
 */
public class Store {

	public static boolean paid = false;

	private Goods[] goods;

	public Store(String publicKey, Goods[] goods) {
		this.goods = goods;
	}

	public Handler getBillingHandler() {
		return new Handler() {
			public void handleMessage(Message msg) {
				if (paid) {
					goods[msg.what].onPurchaseSuccess();
				} else {
					Log.i("Store", goods[msg.what].sku + " unpaid");
				}
			}
		};
	}

	public void onCreate(Activity activity) {
		Log.i("Store", "started");
	}

	public void onDestroy() {
		Log.i("Store", "stopped");
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
