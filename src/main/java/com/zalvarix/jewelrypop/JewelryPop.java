/*
 * Root libGDX game that holds state shared across screens (virtual size, score, level, game type,
 * time, audio settings) and switches between screens. Each goto method records the calling
 * ScreenID in a history list before switching, and gotoPreviousScreen pops the last entry to go
 * back; calls with a null caller are not recorded. Banner visibility changes on some screen
 * switches, but only while ads apply. Platform features come through the ActionResolver given to
 * the constructor.
 */
package com.zalvarix.jewelrypop;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Audio;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Shared;
import com.zalvarix.jewelrypop.screens.ArcadeMenuScreen;
import com.zalvarix.jewelrypop.screens.ChallengeMenuScreen;
import com.zalvarix.jewelrypop.screens.GameScreen;
import com.zalvarix.jewelrypop.screens.GameTypeMenuScreen;
import com.zalvarix.jewelrypop.screens.LoadingScreen;
import com.zalvarix.jewelrypop.screens.MainMenuScreen;
import com.zalvarix.jewelrypop.screens.TimeTrialMenuScreen;

import java.util.ArrayList;
import java.util.List;

public class JewelryPop extends Game implements Constants {

	ActionResolver actionResolver;
	Language language;

	/**
	 * Sampled once in create and never refreshed, so every later ad decision uses the connection
	 * state at startup.
	 */
	boolean wifiConnected;

	float screenWidth;
	float screenHeight;
	float gameWidth;
	float gameHeight;

	int midPointX;
	int midPointY;

	LoadingScreen loadingScreen;

	/**
	 * Used as a stack whose top is the last element.
	 */
	List<ScreenID> screens;

	Audio audio;

	boolean soundEnabled;
	boolean musicEnabled;

	/**
	 * Plain shared values that screens read and write through the accessors; nothing here
	 * validates them.
	 */
	int score;
	int highScore;
	int level;
	GameType gameType;
	
	float gameTime;
	
	boolean levelCompleted;

	public JewelryPop(ActionResolver actionResolver, Language language) {
		this.actionResolver = actionResolver;
		this.language = language;
	}

	@Override
	public void create() {
		screenWidth = Gdx.graphics.getWidth();
		screenHeight = Gdx.graphics.getHeight();
		gameWidth = VIRTUAL_WIDTH;
		// The width is fixed to the virtual width and the height is scaled to keep the screen's
		// aspect ratio; for example, a 1080x1920 screen with a virtual width of 540 gives a scale
		// of 2 and a gameHeight of 960.
		gameHeight = screenHeight / (screenWidth / gameWidth);
		// Truncated to int here, although the getters return them as float.
		midPointX = (int) (gameWidth / 2);
		midPointY = (int) (gameHeight / 2);
		// This must be assigned before screens are created.
		Shared.jewelryPop = this;
		loadingScreen = new LoadingScreen((int) gameWidth, (int) gameHeight, midPointX, midPointY);
		setScreen(loadingScreen);
		screens = new ArrayList<ScreenID>();
		audio = new Audio();
		// Reads the ad-removal flag as it stands now, while the billing inventory query answers
		// asynchronously and may not have set it yet.
		if (actionResolver.isWifiConnected()) {
			wifiConnected = true;
			if(!actionResolver.getAdsRemoved()){
				actionResolver.showOrLoadInterstitial();
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		AssetLoader.dispose();
		if (loadingScreen != null) {
			loadingScreen.dispose();
		}
		
	}

	public float getGameHeight() {
		return gameHeight;
	}

	public float getGameWidth() {
		return gameWidth;
	}

	public float getMidPointX() {
		return midPointX;
	}

	public float getMidPointY() {
		return midPointY;
	}

	public void gotoMainMenuScreen(ScreenID caller) {
		if (caller != null) {
			screens.add(caller);
		}
		setScreen(new MainMenuScreen());
		// The main menu and the game screen hide the banner, the game type menu shows it, and the
		// other menus leave it unchanged.
		hideAdView();
	}

	public void gotoGameTypeMenuScreen(ScreenID caller) {
		if (caller != null) {
			screens.add(caller);
		}
		setScreen(new GameTypeMenuScreen());
		showAdView();
	}

	public void gotoArcadeMenuScreen(ScreenID caller) {
		if (caller != null) {
			screens.add(caller);
		}
		setScreen(new ArcadeMenuScreen());
	}

	public void gotoTimeTrialMenuScreen(ScreenID caller) {
		if (caller != null) {
			screens.add(caller);
		}
		setScreen(new TimeTrialMenuScreen());
	}

	public void gotoChallengeMenuScreen(ScreenID caller) {
		if (caller != null) {
			screens.add(caller);
		}
		setScreen(new ChallengeMenuScreen());
	}

	public void gotoGameScreen(ScreenID caller, GameType gameType, int level) {
		if (caller != null) {
			screens.add(caller);
		}
		// Only the game type is stored for gotoPreviousScreen; the level passed in goes to the
		// screen, while the level field changes only through setLevel.
		this.gameType = gameType;
		setScreen(new GameScreen(gameType, level));
		hideAdView();
	}

	/**
	 * The stack must hold at least one entry, since get() throws on an empty list. The popped
	 * screen is reopened with a null caller, so it is not pushed again. A game reopens with the
	 * last game type and level.
	 */
	public void gotoPreviousScreen() {
		ScreenID prevScreen = screens.get(screens.size() - 1);
		screens.remove(screens.size() - 1);
		// For any value not listed the entry is still removed, but the screen stays as it is.
		switch (prevScreen) {
		case MAIN_MENU:
			gotoMainMenuScreen(null);
			break;
		case GAME_TYPE_MENU:
			gotoGameTypeMenuScreen(null);
			break;
		case ARCADE_MENU:
			gotoArcadeMenuScreen(null);
			break;
		case TIME_TRIAL_MENU:
			gotoTimeTrialMenuScreen(null);
			break;
		case CHALLENGE_MENU:
			gotoChallengeMenuScreen(null);
			break;
		case GAME:
			gotoGameScreen(null, gameType, level);
			break;
		default:
			break;
		}
	}

	public ActionResolver getActionResolver() {
		return actionResolver;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		// Both audio flags start false until set, and each setter forwards the new value to
		// AssetLoader.
		this.soundEnabled = soundEnabled;
		AssetLoader.setSoundActive(soundEnabled);
	}

	public boolean isMusicEnabled() {
		return musicEnabled;
	}

	public void setMusicEnabled(boolean musicEnabled) {
		this.musicEnabled = musicEnabled;
		AssetLoader.setMusicActive(musicEnabled);
	}

	public Audio getAudio() {
		return audio;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getHighScore() {
		return highScore;
	}

	public void setHighScore(int highScore) {
		this.highScore = highScore;
	}

	public boolean isLevelCompleted() {
		return levelCompleted;
	}

	public void setLevelCompleted(boolean levelCompleted) {
		this.levelCompleted = levelCompleted;
	}

	public float getGameTime() {
		return gameTime;
	}

	public void setGameTime(float gameTime) {
		this.gameTime = gameTime;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isWifiConnected() {
		return wifiConnected;
	}

	public Language getLanguage(){
		return language;
	}

	/**
	 * Ads apply only when they have not been bought away and a connection was seen at startup.
	 */
	public boolean getShowAds() {
		return !actionResolver.getAdsRemoved() && wifiConnected;
	}

	/**
	 * Both banner calls are skipped entirely whenever getShowAds is false.
	 */
	public void showAdView() {
		if (getShowAds()) {
			actionResolver.showAdView();
		}
	}

	public void hideAdView() {
		if (getShowAds()) {
			actionResolver.hideAdView();
		}
	}
	
}
