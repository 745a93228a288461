/* Stand-in for Google Play Games services' Leaderboards client: keeps the best score submitted per board id in memory and builds the intents that open the board screens. No Google service is reached. */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Leaderboards {

	private static final String ACTION_VIEW_ALL = "com.google.android.gms.games.VIEW_LEADERBOARDS";
	private static final String ACTION_VIEW_ONE = "com.google.android.gms.games.VIEW_LEADERBOARD";

	private final Map<String, Long> bestScores = new HashMap<String, Long>();

	Leaderboards() {
	}

	public synchronized void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		Long best = bestScores.get(leaderboardId);
		if (best == null || score > best.longValue()) {
			bestScores.put(leaderboardId, Long.valueOf(score));
		}
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent(ACTION_VIEW_ALL);
	}

	public synchronized Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
		Intent intent = new Intent(ACTION_VIEW_ONE);
		intent.putExtra("leaderboard_id", leaderboardId);
		Long best = bestScores.get(leaderboardId);
		if (best != null) {
			intent.putExtra("score", best.longValue());
		}
		return intent;
	}
}
