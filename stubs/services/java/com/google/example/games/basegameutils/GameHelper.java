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

	private GameHelperListener listener;
	private GoogleApiClient apiClient;

	public GameHelper(Activity activity, int clients) {
	}

	public void enableDebugLog(boolean enabled) {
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
		if (apiClient == null)
			apiClient = new GoogleApiClient();
		listener.onSignInSucceeded();
	}

	public boolean isSignedIn() {
		return apiClient != null;
	}

	/** Sign-in completes within beginUserInitiatedSignIn, so it is never under way. */
	public boolean isConnecting() {
		return false;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}
}
