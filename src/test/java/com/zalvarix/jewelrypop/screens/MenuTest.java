/*
 * Drives the whole app under Robolectric through the Device helper. Each test starts with
 * startToMainMenu, and every tap is a point in game units, 480 wide with y up. The shared device
 * field is read by play, startGame and the taps, so startToMainMenu must run first. play goes from
 * the main menu to the game-mode menu. startGame plays one round trip from there into a game and
 * back to the main menu through PAUSE and MENU, so a test can chain several calls.
 */
package com.zalvarix.jewelrypop.screens;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zalvarix.jewelrypop.device.Device;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Shared;
import com.zalvarix.jewelrypop.ui.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 to 8: the menus, the settings and exit windows, and the ways into a game. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest implements Constants {

	/**
	 * GAME_HEIGHT is 1280 / 1.5 ≈ 853.33 units, so H - 115 ≈ 738.33 is a point 115 units below the
	 * top edge.
	 */
	static final float H = Device.GAME_HEIGHT;

	/**
	 * Replaced by each startToMainMenu call, which builds a new activity; settings saved by the
	 * previous one must survive this.
	 */
	Device device;

	/**
	 * reach draws frames until the main menu is the current screen, then 60 more frames, so the
	 * returned menu already accepts taps.
	 */
	MainMenuScreen startToMainMenu() {
		device = Device.start();
		return device.reach(MainMenuScreen.class);
	}

	/**
	 * 240 is the horizontal centre of the 480-unit width; this tap only works while the main menu
	 * is showing.
	 */
	void play() {
		device.tap(240, 353);
		device.reach(GameTypeMenuScreen.class);
	}

	@Test
	public void mainMenuRateOpensStorePageSettingsOpensWindowAndPlayOpensGameModes() {
		MainMenuScreen menu = startToMainMenu();

		device.tap(69, H - 115);
		assertEquals("market://details?id=com.zalvarix.jewelrypop", shadowOf(device.activity).getNextStartedActivity().getDataString());
		// With checkActivities on, Robolectric throws for an intent that no activity resolves, so
		// the market link fails and only the http store URL, registered as resolvable just below,
		// can start.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.zalvarix.jewelrypop"));
		shadowOf(device.activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		device.tap(69, H - 115);
		assertEquals(web.getDataString(), shadowOf(device.activity).getNextStartedActivity().getDataString());

		device.tap(411, H - 115);
		// The settings button pauses the menu and opens one window whose second button is SOUND.
		assertTrue(menu.paused);
		assertEquals(ButtonID.SOUND, menu.windows.get(0).getButtons().get(1).getButtonID());
		device.frames(40);
		// Taps are made after 40 frames (two thirds of a second at the 1/60 s step); this point
		// closes the window.
		device.tap(240, 162);
		device.frames(20);
		assertTrue(menu.windows.isEmpty());
		device.tap(411, H - 115);
		device.frames(18);
		// A second close point, 240,122, must also leave no window open.
		device.tap(240, 122);
		device.frames(20);
		assertTrue(menu.windows.isEmpty());

		play();
	}

	@Test
	public void settingsToggleSoundAndMusicAcrossStartsAndNoAdsStartsThePurchase() {
		// Installed before startToMainMenu, so the store package already exists when the activity
		// is created.
		Device.installPlayStore();
		startToMainMenu();
		device.tap(411, H - 115);
		device.frames(40);

		device.tap(145, 537);
		// Per the asserts, 537 is the sound toggle and 417 the music toggle, which the later tap
		// at 417 confirms by turning music back on.
		device.tap(145, 417);
		assertFalse(Shared.jewelryPop.isSoundEnabled());
		assertFalse(Shared.jewelryPop.isMusicEnabled());
		assertFalse(AssetLoader.musicMenu.isPlaying());

		device.tap(145, 297);
		Intent purchase = shadowOf(device.activity).getNextStartedActivityForResult().intent;
		assertEquals("no_ads", purchase.getStringExtra("sku"));
		assertFalse(device.activity.getAdsRemoved());

		// A second start must read back the switched-off sound and music.
		startToMainMenu();
		assertFalse(Shared.jewelryPop.isSoundEnabled());
		assertFalse(AssetLoader.musicMenu.isPlaying());
		device.tap(411, H - 115);
		device.frames(40);
		device.tap(145, 417);
		assertTrue(AssetLoader.getMusicActive());
		assertTrue(AssetLoader.musicMenu.isPlaying());
	}

	@Test
	public void backOnMainMenuOpensExitWindowThatClosesOrEndsTheActivity() {
		MainMenuScreen menu = startToMainMenu();
		device.back();
		assertEquals(1, menu.windows.size());
		device.frames(40);
		// 240,353 is the play button under the exit window; the screen must stay the main menu
		// because the window covers it.
		device.tap(240, 353);
		device.frames(46);
		assertSame(menu, device.screen());
		// 321,307 closes the window and keeps the activity; 159,307 ends it.
		device.tap(321, 307);
		device.frames(20);
		assertTrue(menu.windows.isEmpty());
		assertFalse(device.activity.isFinishing());

		device.back();
		device.frames(40);
		device.tap(159, 307);
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void gameModeMenuOpensEachModeMenuAndBackReturns() {
		startToMainMenu();
		play();
		// The mode buttons are 105 units apart: arcade 502, time trial 397, challenge 292.
		device.tap(240, 502);
		device.reach(ArcadeMenuScreen.class);
		device.back();
		device.reach(GameTypeMenuScreen.class);
		device.tap(240, 397);
		device.reach(TimeTrialMenuScreen.class);
		device.back();
		device.reach(GameTypeMenuScreen.class);
		device.tap(240, 292);
		device.reach(ChallengeMenuScreen.class);
		device.back();
		device.reach(GameTypeMenuScreen.class);
		device.back();
		device.reach(MainMenuScreen.class);
	}

	/** Opens a game from a mode menu, then leaves it through PAUSE and MENU. */
	GameScreen startGame(float modeY, float choiceY) {
		play();
		device.tap(240, modeY);
		device.frames(90);
		device.tap(240, choiceY);
		GameScreen game = device.reach(GameScreen.class);
		// H - 56 is the pause button near the top right; 240,420 in the pause window returns to
		// the main menu.
		device.tap(411, H - 56);
		device.frames(40);
		device.tap(240, 420);
		device.reach(MainMenuScreen.class);
		return game;
	}

	@Test
	public void arcadeMenuStartsEachDifficulty() {
		startToMainMenu();
		// In the arcade menu the choices at 502, 397 and 292 start EASY, MEDIUM and HARD.
		assertSame(GameType.EASY, startGame(502, 502).gameType);
		assertSame(GameType.MEDIUM, startGame(502, 397).gameType);
		assertSame(GameType.HARD, startGame(502, 292).gameType);
	}

	@Test
	public void timeTrialMenuStartsEachLength() {
		startToMainMenu();
		// The length choices, also 105 apart, give 60, 180, 300 and 600 seconds; a delta of 0
		// makes each match exact.
		assertEquals(60, startGame(397, 502).gameBoard.getTotalTime(), 0);
		assertEquals(180, startGame(397, 397).gameBoard.getTotalTime(), 0);
		assertEquals(300, startGame(397, 292).gameBoard.getTotalTime(), 0);
		assertEquals(600, startGame(397, 187).gameBoard.getTotalTime(), 0);
		play();
		device.tap(240, 397);
		device.reach(TimeTrialMenuScreen.class);
		device.back();
		device.reach(GameTypeMenuScreen.class);
	}

	/**
	 * Level buttons become "text*stars", with stars read from the private starsNum field; all
	 * others become their ButtonID name.
	 */
	List<String> levelButtons(ChallengeMenuScreen menu) {
		List<String> texts = new ArrayList<String>();
		for (Button button : menu.buttons)
			texts.add(button.getButtonID() == ButtonID.LEVEL ? button.getBtnText() + "*" + ReflectionHelpers.getField(button, "starsNum") : button.getButtonID().name());
		return texts;
	}

	@Test
	public void challengeMenuPagesLevelsShowsLockedAndStarsAndStartsUnlockedLevel() {
		startToMainMenu();
		// The stored stars show up as 1*3, 2*1 and 3*4 on page 1, and level 4 appears locked.
		AssetLoader.modifyLevel(1, 3);
		AssetLoader.setNewLevel(2, 1);
		AssetLoader.setNewLevel(3, 4);
		play();
		device.tap(240, 292);
		ChallengeMenuScreen menu = device.reach(ChallengeMenuScreen.class);

		List<String> page1 = levelButtons(menu);
		// 20 entries: the two arrows first, then the page's level buttons, the last of them
		// locked.
		assertEquals(20, page1.size());
		assertEquals("[ARROW_LEFT_INACTIVE, ARROW_RIGHT, 1*3, 2*1, 3*4, LEVEL_LOCKED]", page1.subList(0, 6).toString());
		assertEquals("LEVEL_LOCKED", page1.get(19));
		for (int page = 2; page <= 5; page++)
			device.tap(430, 426);
		assertEquals(5, menu.actualPage);
		assertEquals("[ARROW_LEFT, ARROW_RIGHT_INACTIVE]", levelButtons(menu).subList(0, 2).toString());
		device.tap(430, 426);
		assertEquals(5, menu.actualPage);
		for (int page = 4; page >= 1; page--)
			device.tap(50, 426);
		// Paging back to page 1 must rebuild exactly the first list.
		assertEquals(page1, levelButtons(menu));

		// 426 + 113 + 51 = 590; this tap must leave the menu in place.
		device.tap(140, 426 + 113 + 51);
		assertSame(menu, device.screen());
		// 426 + 226 + 51 = 703; this tap must start challenge level 2.
		device.tap(240, 426 + 226 + 51);
		GameScreen game = device.reach(GameScreen.class);
		assertSame(GameType.CHALLENGE, game.gameType);
		assertEquals(2, game.level);
	}
}
