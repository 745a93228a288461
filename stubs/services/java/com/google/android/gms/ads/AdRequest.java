/* Stand-in for the Google Mobile Ads SDK's AdRequest: an empty request object built by AdRequest.Builder. No ad network is reached. */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
