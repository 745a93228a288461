/* Stand-in for the Play Games sample helper's GameHelper: sign-in succeeds at once when the user asks for it (beginUserInitiatedSignIn), never automatically. No Google service is reached. */
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Activity activity;
	private final int clients;
	private boolean debugLog;
	private GameHelperListener listener;
	private GoogleApiClient apiClient;
	private boolean connecting;

	public GameHelper(Activity activity, int clients) {
		this.activity = activity;
		this.clients = clients;
	}

	public void enableDebugLog(boolean enabled) {
		debugLog = enabled;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		// No automatic sign-in: the user has to ask for it.
	}

	public void onStop() {
	}

	public void beginUserInitiatedSignIn() {
		if (apiClient == null) {
			connecting = true;
			try {
				apiClient = new GoogleApiClient();
			} finally {
				connecting = false;
			}
		}
		if (listener != null) {
			listener.onSignInSucceeded();
		}
	}

	public boolean isSignedIn() {
		return apiClient != null;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}
}
