package com.zalvarix.jewelrypop.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.lang.reflect.Field;

/**
 * Loads every asset of the game through one AssetManager, and keeps the settings, best scores and
 * challenge progress in libGDX Preferences. Each public asset field is loaded from the file named
 * after it: graphics/NAME.png, sounds/NAME.wav, music/NAME.wav and particles/NAME.p. All fonts
 * share one bitmap font.
 */
public class AssetLoader implements Constants {

	public static AssetManager manager;

	public static Texture background, leavesTop, leavesBottom, darkBg, gemsBg, logoBg;
	public static Texture panelBg, textPanel, controlpanel;
	public static Texture timeTrialPanelBg, timeTrialGlass, timeTrialFull, timeTrialFull2, timeTrialHalf, timeTrialMinimum;
	public static Texture window1, window2, windowHeader1, windowHeader2, windowFooter2, windowCrown, windowCrownShine;
	public static Texture levelRatingStarsBg, levelRatingStar, levelStar, levelStarEmpty;
	public static Texture gem1, gem2, gem3, gem4, gem5, gem6, gem7, bomb, gemBonus, brick, gemFixed, brightBg;
	public static Texture btnLongBg, btnLongBgPressed, btnLevel, btnLevelLocked;
	public static Texture btnSignLeft, btnSignRight, btnSignDown, btnSignChange;
	public static Texture btnSettings, btnSettingsPressed, btnArrowLeft, btnArrowLeftPressed, btnArrowLeftInactive;
	public static Texture btnArrowRight, btnArrowRightPressed, btnArrowRightInactive;
	public static Texture btnLeaderboard, btnLeaderboardPressed, btnMusic, btnMusicPressed, btnPause, btnPausePressed;
	public static Texture btnRate, btnRatePressed, btnSound, btnSoundPressed, btnPlay, btnPlayPressed;
	public static Texture btnClose, btnClosePressed, btnReplay, btnReplayPressed, btnHome, btnHomePressed;
	public static Texture btnBuy, btnBuyPressed, btnLevelMenu, btnLevelMenuPressed, btnConfirm, btnConfirmPressed;

	public static BitmapFont fntMenuTop, fntButtonText, fntButtonTextPressed, fntTextPanel, fntTextPanel2, fntTime;
	public static BitmapFont fntScore, fntFloatingText, fntSettings, fntWindowTop, fntGameOver, fntGameOver2;

	public static Sound soundTimeRunsOut, soundButton, soundScore, soundGameLose, soundGameWin, soundBomb, soundLevelUp;

	public static Music musicMenu, musicGame;

	public static ParticleEffect peBoom;

	/**
	 * Queues every asset; the loading screen then calls manager.update() until all are loaded.
	 */
	public static void loadAssets() {
		manager = new AssetManager();
		for (Field field : AssetLoader.class.getFields()) {
			String file = fileOf(field);
			if (file != null)
				manager.load(file, field.getType());
		}
	}

	/**
	 * Takes the loaded assets from the manager into their fields. Both music tracks loop.
	 */
	public static void load() {
		try {
			for (Field field : AssetLoader.class.getFields()) {
				String file = fileOf(field);
				if (file != null)
					field.set(null, manager.get(file, field.getType()));
			}
		} catch (IllegalAccessException e) {
			throw new GdxRuntimeException(e);
		}
		musicMenu.setLooping(true);
		musicGame.setLooping(true);
	}

	public static void dispose() {
		manager.dispose();
	}

	private static String fileOf(Field field) {
		Class<?> type = field.getType();
		if (type == Texture.class)
			return "graphics/" + field.getName() + ".png";
		if (type == BitmapFont.class)
			return "fonts/arial-15.fnt";
		if (type == Sound.class)
			return "sounds/" + field.getName() + ".wav";
		if (type == Music.class)
			return "music/" + field.getName() + ".wav";
		if (type == ParticleEffect.class)
			return "particles/" + field.getName() + ".p";
		return null;
	}

	private static Preferences prefs() {
		return Gdx.app.getPreferences("JewelryPop");
	}

	public static void setSoundActive(boolean active) {
		prefs().putBoolean("soundActive", active).flush();
	}

	public static boolean getSoundActive() {
		return prefs().getBoolean("soundActive", true);
	}

	public static void setMusicActive(boolean active) {
		prefs().putBoolean("musicActive", active).flush();
	}

	public static boolean getMusicActive() {
		return prefs().getBoolean("musicActive", true);
	}

	public static int getScore(GameType gameType) {
		return prefs().getInteger("score" + gameType.name(), 0);
	}

	public static void setScore(GameType gameType, int score) {
		prefs().putInteger("score" + gameType.name(), score).flush();
	}

	/**
	 * One row {level, stars} per unlocked level, in level order. Stars 4 means unlocked but not
	 * completed yet, 0 to 3 the best stars won. A first start holds just {1, 4}.
	 */
	public static int[][] getLevels() {
		Preferences prefs = prefs();
		int[][] levels = new int[prefs.getInteger("levels", 1)][2];
		for (int i = 0; i < levels.length; i++) {
			levels[i][0] = i + 1;
			levels[i][1] = prefs.getInteger("level" + (i + 1), 4);
		}
		return levels;
	}

	/**
	 * Adds the row of the next level; callers pass the level just after the last stored one.
	 */
	public static void setNewLevel(int level, int stars) {
		prefs().putInteger("levels", level).putInteger("level" + level, stars).flush();
	}

	public static void modifyLevel(int level, int stars) {
		prefs().putInteger("level" + level, stars).flush();
	}

	public static boolean getChallengeHint() {
		return prefs().getBoolean("challengeHint", false);
	}

	public static void setChallengeHint(boolean shown) {
		prefs().putBoolean("challengeHint", shown).flush();
	}

	public static void setPremiumMode(boolean premium) {
		prefs().putBoolean("premiumMode", premium).flush();
	}
}
