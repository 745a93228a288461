/* Stand-in for the Google Mobile Ads SDK's MobileAds: initialize() has nothing to set up. No ad network is reached. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

	private MobileAds() {
	}

	public static void initialize(Context context, String applicationId) {
	}
}
