/*
 * Checks the start: the loading screen comes first, every asset lands in AssetLoader's fields, the
 * menu music plays, and saved sound, music and level progress take effect.
 */
package com.zalvarix.jewelrypop;

import com.badlogic.gdx.Gdx;
import com.zalvarix.jewelrypop.device.Device;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Shared;
import com.zalvarix.jewelrypop.screens.LoadingScreen;
import com.zalvarix.jewelrypop.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: the start loads every asset, opens the main menu and applies the saved settings. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartLoadsAssetsPlaysMenuMusicAndUnlocksLevelOne() {
		Device device = Device.start();
		assertTrue(device.screen() instanceof LoadingScreen);
		device.until(MainMenuScreen.class);

		assertTrue(AssetLoader.manager.isLoaded("graphics/btnLevelLocked.png"));
		// The twelve font fields share one file, so they count as one asset here.
		assertEquals(90, AssetLoader.manager.getLoadedAssets());
		assertNotNull(AssetLoader.gem7);
		assertNotNull(AssetLoader.fntGameOver2);
		assertNotNull(AssetLoader.soundLevelUp);
		assertEquals(2, AssetLoader.peBoom.getEmitters().size);
		assertTrue(AssetLoader.musicMenu.isPlaying());
		assertTrue(AssetLoader.musicMenu.isLooping());
		assertTrue(Shared.jewelryPop.isSoundEnabled());
		assertTrue(Shared.jewelryPop.isMusicEnabled());
		// Stars 4 marks level 1 as unlocked but not yet completed.
		assertArrayEquals(new int[][] { { 1, 4 } }, AssetLoader.getLevels());
	}

	@Test
	public void savedSettingsAreAppliedAndACompletedLastLevelUnlocksTheNextAtStart() {
		Device device = new Device();
		// Written after the Device is made but before surface(), so the loading that surface()
		// triggers reads these values. Level 1 with 2 stars and no "levels" key means the last
		// stored level is completed.
		Gdx.app.getPreferences("JewelryPop").putBoolean("soundActive", false).putBoolean("musicActive", false).putInteger("level1", 2).flush();
		device.surface();
		device.until(MainMenuScreen.class);

		assertFalse(Shared.jewelryPop.isSoundEnabled());
		assertFalse(Shared.jewelryPop.isMusicEnabled());
		assertFalse(AssetLoader.musicMenu.isPlaying());
		// Since level 1 is completed and is the last, the start appends level 2 with 4 stars.
		assertArrayEquals(new int[][] { { 1, 2 }, { 2, 4 } }, AssetLoader.getLevels());
	}
}
