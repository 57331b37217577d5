/*
 * A Store goods item that, on a successful purchase, adds increment to coins or to gems, sets the
 * ad-free flag when adFree is true, then sends the sku to Unity's "billManager" object and logs
 * it. It reads mainActivity.dataHelper, so it needs DoodleGame.onCreate to have run first.
 */
package com.zenvonia.tank;

import com.doodlemobile.gamecenter.billing.Goods;
import com.unity3d.player.UnityPlayer;

public class HintGoods extends Goods{

	private DoodleGame mainActivity = null;
	private int increment = 0;
	private boolean adFree = false;
	private boolean isGold = false;
	
	public HintGoods(DoodleGame activity,String sku, int increment, boolean isGold,boolean adFree) {
		super(sku);
		mainActivity = activity;
		this.increment = increment;
		this.adFree = adFree;
		this.isGold = isGold;
	}
	
	@Override
	public final void onPurchaseSuccess() {
		if(isGold){
			mainActivity.dataHelper.setCoin(mainActivity.dataHelper.getCoin() + increment);
		}
		else{
			mainActivity.dataHelper.setGem(mainActivity.dataHelper.getGem() + increment);
		}	
		if (adFree) {
			mainActivity.dataHelper.setAdFree();
		}

		UnityPlayer.UnitySendMessage("billManager", "OnPurchaseSuccess", sku);
		mainActivity.flurryLog("buy", "store", sku+"success");
	}
}
