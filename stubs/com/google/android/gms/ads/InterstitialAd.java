/*
 * Stand-in for Google Mobile Ads' full-screen ad, which is not available here: it counts as
 * loaded once loadAd ran, and show() opens a plain dialog titled "Ad". No ad is fetched.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd {

	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Counts as loaded at once, where Google Mobile Ads loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		new AlertDialog.Builder(context).setTitle("Ad").setPositiveButton("Close", null).show();
	}
}
