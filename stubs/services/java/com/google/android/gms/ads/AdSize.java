/* Stand-in for the Google Mobile Ads SDK's AdSize: only the SMART_BANNER constant. No ad network is reached. */
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
