/*
 * Holds the game's shared tuning numbers, layout sizes, IDs and enums; classes implement this
 * interface so they can use the names unqualified, as Animation does with the animation speeds and
 * Audio with soundID and musicID.
 */
package com.zalvarix.jewelrypop.helpers;

public interface Constants {

	int VIRTUAL_WIDTH = 480;
	
	int speedUpNumber = 250;
	
	int maxNumberOfPages = 5;
	
	/**
	 * A 6 by 12 board of 52-unit cells spans 312 by 624 units.
	 */
	int boardSizeX = 6;
	int boardSizeY = 12;
	int gemSize = 52;
	int gemStartX = 30;
	int gemStartY = 30;
	
	int nextOneStartX = 43;
	int nextOneStartY = 134;
	int nextOneGemStartX = 43;
	int nextOneGemStartY = 134;
	int panelSize = 52;
	int panelStartX = 30;
	int panelStartY = 30;
	
	/**
	 * Gem IDs that Helper.getGemTexture draws: 2 is the bonus gem and 99 is the brick.
	 */
	int bonusGemID = 2;
	int brickID = 99;
	
	float rotationSpeedInit = 5;
	float rotationIncrease = 0.1f;
	float removeGemVisibleTime = 0.9f;
	float itemsWereRemovedTimeLimit = 1f;
	
	float brightSizeInit = 20f;
	float brightSizeIncrease = 1f;
	
	/**
	 * 90 levels at 18 per page fill exactly maxNumberOfPages, five pages.
	 */
	int maxLevels = 90;
	int levelsPerPage = 18; // this value should represent a page
	
	// game parameters
	float startSpeedX = 8;
	float startSpeedY = 8;
	float speedIncreaseY = -0.8f;
	float gameSpeedIncrease = 0.01f;
	float gameSpeedLimit = 0.5f;
	
	int maxGemTypeEasy = 7;
	int maxGemTypeMedium = 8;
	int maxGemTypeHard = 9;
	
	/**
	 * Animation moves slides this many units per update call, regardless of frame time.
	 */
	float BTN_ANIM_SPEED = 15;
	/**
	 * Animation's DECREASE step starts at this and grows by DECREASE_SPEED_INCREASE on each call.
	 */
	float DECREASE_SPEED_INIT = 1;
	float DECREASE_SPEED_INCREASE = 1;
	/**
	 * The pulse grows to 1.1 times its resting width before settling back.
	 */
	float INCREASE_MORE_RATE = 1.1f;
	float INCREASE_SPEED_INIT = 1;
	float INCREASE_SPEED_INCREASE = 1;
	
	float CROWN_SHINE_ROTATION_SPEED = -0.5f;
	
	float GOGStartSpeedY = -1;
	float GOGSpeedIncreaseY = -1;
	
	float showStar1Limit = 0.5f;
	float showStar2Limit = 0.8f;
	float showStar3Limit = 1.1f;
	
	float BEAT_SIZE = 1.15f;
	float BEAT_SPEED = 0.3f;
	
	enum Language {
		EN,
		HU
	}
	
	/**
	 * Animation prepares INCREASE and DECREASE only for UI elements and bare textures; button
	 * animations act only on the MOVE types.
	 */
	enum AnimationType {
		INCREASE,	DECREASE,	MOVE_LEFT_IN,	MOVE_RIGHT_IN,	MOVE_UP_IN,	MOVE_DOWN_IN,	MOVE_LEFT_OUT,	MOVE_RIGHT_OUT,	MOVE_UP_OUT, MOVE_DOWN_OUT
	}
	
	enum UIElementID {
		MAIN_MENU_BOTTOM_GEMS,
		MAIN_MENU_LOGO,
		MENU_HEADER
	}

	enum ButtonID {
		PLAY, ARCADE, TIME_TRIAL, CHALLENGE,
		
		EASY, MEDIUM, HARD,	MIN_1, MIN_3, MIN_5, MIN_10,
		
		ICON_LEFT, ICON_RIGHT, ICON_DOWN, ICON_CHANGE,
		RESUME, MENU, REPLAY,
		SETTINGS, ARROW_LEFT, ARROW_LEFT_INACTIVE, ARROW_RIGHT, ARROW_RIGHT_INACTIVE,
		LEADERBOARD, MUSIC, PAUSE, RATE, SOUND, 
		CLOSE, BUY,
		
		LEVEL, LEVEL_LOCKED, LEVEL_MENU, SKIP, CONFIRM, MORE_LEVELS
	}
	
	enum ButtonType {
		LONG_SMALL,	LONG, ICON, UNIQUE,
		LEVEL, LEVEL_LOCKED
	}
	
	enum ScreenID {
		MAIN_MENU, GAME_TYPE_MENU, ARCADE_MENU, TIME_TRIAL_MENU, CHALLENGE_MENU, GAME
	}
	
	/**
	 * Lines up with the difficulty and duration buttons EASY to MIN_10 in ButtonID, plus
	 * CHALLENGE.
	 */
	enum GameType {
		EASY, MEDIUM, HARD, MIN_1, MIN_3, MIN_5, MIN_10, CHALLENGE
	}
	
	/**
	 * Audio maps each value to an AssetLoader sound and its own volume.
	 */
	enum soundID {
		TIME_RUNS_OUT, BUTTON, SCORE, GAME_LOSE, GAME_WIN, BOMB, LEVEL_UP
	}
	
	/**
	 * Audio maps MENU and GAME to AssetLoader's menu and game music.
	 */
	enum musicID {
		MENU, GAME
	}
	
	enum WindowAnimation {
		TYPE_1	
	}
	
	enum WindowID {
		SETTINGS,
		PAUSE,	
		GAMEOVER,
		GAMEOVER_CHALLENGE,
		EXIT_CONFIRM,
		CHALLENGE_HINT
	}
	
	// leaderboards
	String HIGH_SCORE_LEADERBOARD = "YOUR_LEADERBOARD_ID";
	
	String LEADERBOARD_TIME_TRIAL_100 = "YOUR_LEADERBOARD_ID";
	String LEADERBOARD_TIME_TRIAL_300 = "YOUR_LEADERBOARD_ID";
	String LEADERBOARD_TIME_TRIAL_500 = "YOUR_LEADERBOARD_ID";
	String LEADERBOARD_TIME_TRIAL_1000 = "YOUR_LEADERBOARD_ID";
	
	String LEADERBOARD_ARCADE_EASY = "YOUR_LEADERBOARD_ID";
	String LEADERBOARD_ARCADE_MEDIUM = "YOUR_LEADERBOARD_ID";
	String LEADERBOARD_ARCADE_HARD = "YOUR_LEADERBOARD_ID";
		
	String JEWELRY_POP_AD = "YOUR_KEY_PART";
	String GEM_AD2 = "YOUR_KEY_PART";
	String GEM_AD3 = "YOUR_KEY_PART";
	String GEM_AD4 = "YOUR_KEY_PART";
	
	int RC_REQUEST = 10001; // purchase request code
	int HIGH_SCORE_REQUEST_CODE = 100; // score request code
	String SKU_REMOVE_ADS = "no_ads";
	String SKU_GET_LEVELS = "get_levels";
	
	String BANNER_AD = "YOUR_KEY_PART";
	String INTERSTITIAL_AD = "YOUR_AD_UNIT_ID";
		
	String APP_ID_AD = "YOUR_AD_APP_ID";
	String AD_VIEW = "YOUR_AD_UNIT_ID";
	
	boolean showIfAppHasCrashed = false;
	int minLaunchesUntilPrompt = 5; //prompt only after x launches of the app
	int minDaysUntilPrompt = 0; // prompt only if this number of days are past
}
