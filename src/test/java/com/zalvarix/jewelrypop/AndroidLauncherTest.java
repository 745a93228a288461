/*
 * Drives the Android launcher under Robolectric and checks its side of the game: the banner's
 * visibility as screens change, the interstitial's load-and-show cycle, the connectivity check,
 * leaderboard submission and opening, the purchase flows and the rating prompt. Tests that walk
 * through screens use Device.start() and then taps and frames. Tests that only call launcher
 * methods take new Device().activity and read the intents it started, its views or its dialogs.
 */
package com.zalvarix.jewelrypop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.util.IabHelper;
import com.zalvarix.jewelrypop.device.Device;
import com.zalvarix.jewelrypop.objects.GameBoard;
import com.zalvarix.jewelrypop.screens.ArcadeMenuScreen;
import com.zalvarix.jewelrypop.screens.GameScreen;
import com.zalvarix.jewelrypop.screens.GameTypeMenuScreen;
import com.zalvarix.jewelrypop.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: the Android layer that the game reaches through ActionResolver. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

	/**
	 * Lets taps near the top edge be written as an offset from it, as the pause button at H - 56.
	 */
	static final float H = Device.GAME_HEIGHT;

	@Test
	public void bannerShowsOnGameModeMenuPauseAndGameOverAndHidesOnMainMenuAndInPlay() {
		// Each assertion follows the screen change that should flip the banner, so a wrong flip
		// shows at the screen that caused it.
		Device device = Device.start();
		View banner = device.activity.adView;
		device.reach(MainMenuScreen.class);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// PLAY on the main menu; 502 on the next two menus picks the arcade mode and then its
		// first game.
		device.tap(240, 353);
		device.reach(GameTypeMenuScreen.class);
		assertEquals(View.VISIBLE, banner.getVisibility());
		device.tap(240, 502);
		device.reach(ArcadeMenuScreen.class);
		device.tap(240, 502);
		GameScreen game = device.reach(GameScreen.class);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// The pause button shows the banner; the 40 frames let the pause window slide in before
		// its resume button at (240, 162) is tapped.
		device.tap(411, H - 56);
		assertEquals(View.VISIBLE, banner.getVisibility());
		device.frames(40);
		device.tap(240, 162);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		device.setStep(1);
		GameBoard board = ReflectionHelpers.getField(game, "gameBoard");
		// With no input, each column lands in the spawn column until the stack blocks it, which
		// ends the game.
		while (!board.isGameOver())
			device.frame();
		// The game-over window needs these frames to appear; (277, 229) is its menu button.
		device.frames(120);
		assertEquals(View.VISIBLE, banner.getVisibility());
		device.tap(277, 229);
		device.until(MainMenuScreen.class);
		assertEquals(View.INVISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialLoadsAtStartAndShowsOnTheNextCall() {
		Device device = Device.start();
		// Start has already loaded one ad, so the first call shows it (the ad activity is started)
		// and leaves nothing loaded.
		assertTrue(device.activity.interstitialAd.isLoaded());
		assertNull(shadowOf(device.activity).getNextStartedActivity());
		device.activity.showOrLoadInterstitial();
		assertEquals("com.google.android.gms.ads.AdActivity", shadowOf(device.activity).getNextStartedActivity().getAction());
		assertFalse(device.activity.interstitialAd.isLoaded());
		// With nothing loaded, the same call loads the next ad instead of showing one.
		device.activity.showOrLoadInterstitial();
		assertTrue(device.activity.interstitialAd.isLoaded());
	}

	@Test
	public void wifiOrMobileDataCountsAsConnected() {
		// These tests call launcher methods directly, so no frames are drawn.
		AndroidLauncher launcher = new Device().activity;
		ConnectivityManager manager = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each row is {wifi, mobile, expected}: neither connected gives false, and either one
		// alone gives true.
		boolean[][] cases = { { false, false, false }, { true, false, true }, { false, true, true } };
		for (boolean[] wifiMobileConnected : cases) {
			// Both types are set on every round so the previous round's state does not carry over.
			shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, wifiMobileConnected[0]));
			shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, wifiMobileConnected[1]));
			assertEquals(wifiMobileConnected[2], launcher.isWifiConnected());
		}
	}

	/**
	 * Builds an available network of the given type whose detailed and coarse states both read
	 * connected or both disconnected.
	 */
	static NetworkInfo network(int type, boolean connected) {
		return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	@Test
	public void scoresGoToTheSevenLeaderboardsOnlyWhenSignedInAndBoardsOpenAfterSignIn() {
		AndroidLauncher launcher = new Device().activity;
		// Not yet signed in, neither call starts an activity for result, yet afterwards the helper
		// is signed in, so the loop's calls go through.
		launcher.submitScoreGPGS(1, 999999);
		launcher.getLeaderboardGPGS(1);
		assertNull(shadowOf(launcher).getNextStartedActivityForResult());
		assertTrue(launcher.gameHelper.isSignedIn());

		String[] boards = { "CgkI0eepkeUPEAIQAA", "CgkI0eepkeUPEAIQAQ", "CgkI0eepkeUPEAIQAg", "CgkI0eepkeUPEAIQAw",
				"CgkI0eepkeUPEAIQBA", "CgkI0eepkeUPEAIQBQ", "CgkI0eepkeUPEAIQBg" };
		// The intent carries both the board id and the score just sent; type 3, for example, must
		// open the third id with 1000003.
		for (int type = 1; type <= 7; type++) {
			launcher.submitScoreGPGS(type, 1000000 + type);
			launcher.getLeaderboardGPGS(type);
			Intent board = shadowOf(launcher).getNextStartedActivityForResult().intent;
			assertEquals(boards[type - 1], board.getStringExtra("leaderboard_id"));
			assertEquals(1000000 + type, board.getLongExtra("score", 0));
		}
		// Type 0 opens the list of all boards; 8 lies past the seven and starts nothing.
		launcher.getLeaderboardGPGS(0);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(launcher).getNextStartedActivityForResult().intent.getAction());
		launcher.getLeaderboardGPGS(8);
		assertNull(shadowOf(launcher).getNextStartedActivityForResult());
	}

	@Test
	public void purchasesAnswerUnpaidAndOwnedOnesAreReadBackAtStart() {
		AndroidLauncher launcher = new Device().activity;
		// Without the store installed, no purchase flow is started.
		launcher.removeAds();
		assertNull(shadowOf(launcher).getNextStartedActivityForResult());

		Device.installPlayStore();
		launcher = new Device().activity;
		launcher.removeAds();
		assertEquals("no_ads", shadowOf(launcher).getNextStartedActivityForResult().intent.getStringExtra("sku"));
		launcher.getLevels();
		assertEquals("get_levels", shadowOf(launcher).getNextStartedActivityForResult().intent.getStringExtra("sku"));
		// Starting a purchase does not make it owned; only a bought item reads as owned.
		assertFalse(launcher.getAdsRemoved());
		assertFalse(launcher.getGetLevels());

		// Owned items are read at start, hence the new launcher; the finally clears them so later
		// tests in this JVM begin with nothing owned.
		IabHelper.ownForTest("no_ads");
		IabHelper.ownForTest("get_levels");
		try {
			launcher = new Device().activity;
			assertTrue(launcher.getAdsRemoved());
			assertTrue(launcher.getGetLevels());
		} finally {
			IabHelper.clearOwnedForTest();
		}
	}

	/**
	 * Starts the launcher the given number of times and returns the latest dialog shown, or null.
	 * The start count builds up across the Device instances of one test.
	 */
	static AlertDialog startTimes(int starts) {
		for (int i = 0; i < starts; i++)
			new Device();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void ratingPromptAppearsFromTheFifthStartInTheSystemLanguage() {
		Device.installPlayStore();
		// Four starts show no prompt; the fifth brings it up.
		assertNull(startTimes(4));
		AlertDialog prompt = startTimes(1);
		assertTrue(prompt.isShowing());
		assertEquals("Rate", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
	}

	@Test
	public void ratingPromptIsHungarianOnAHungarianPhone() {
		// The default locale is global to the JVM, so it is restored in the finally for the tests
		// that follow.
		Locale locale = Locale.getDefault();
		Locale.setDefault(new Locale("hu"));
		try {
			Device.installPlayStore();
			AlertDialog prompt = startTimes(5);
			assertEquals("Értékelem!", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			assertEquals("Kérjük értékeld a játékot", shadowOf(prompt).getTitle().toString());
		} finally {
			Locale.setDefault(locale);
		}
	}
}
