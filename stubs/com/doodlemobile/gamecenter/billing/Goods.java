package com.doodlemobile.gamecenter.billing;

/**
 * Stand-in for the platform SDK's billing goods: a product id and what a purchase of it does.
 */
public abstract class Goods {

	protected String sku;

	public Goods(String sku) {
		this.sku = sku;
	}

	public abstract void onPurchaseSuccess();
}
