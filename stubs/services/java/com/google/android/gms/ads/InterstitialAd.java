/* Stand-in for the Google Mobile Ads SDK's InterstitialAd: loadAd() marks it loaded at once; show() opens the ad screen (an Intent with action com.google.android.gms.ads.AdActivity) and clears the loaded state. No ad network is reached. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class InterstitialAd {

	private static final String AD_ACTIVITY_ACTION = "com.google.android.gms.ads.AdActivity";

	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Intent intent = new Intent(AD_ACTIVITY_ACTION);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
