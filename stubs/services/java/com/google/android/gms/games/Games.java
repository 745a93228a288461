/* Stand-in for Google Play Games services' Games entry point: holds the Leaderboards stand-in. No Google service is reached. */
package com.google.android.gms.games;

public final class Games {

	public static final Leaderboards Leaderboards = new Leaderboards();

	private Games() {
	}
}
