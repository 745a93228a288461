/*
 * Plays sound effects and music that AssetLoader holds, looking each one up by enum ID. playSound
 * and playMusic check the game's sound or music switch on Shared.jewelryPop before playing, while
 * stopMusic and pauseMusic act regardless of those switches.
 */
package com.zalvarix.jewelrypop.helpers;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class Audio implements Constants {
	

	public Audio() {

	}

	/**
	 * The volume comes from getSoundVolume, so each effect has its own fixed level between 0.1 and
	 * 0.6.
	 */
	public void playSound(soundID soundID) {
		if(Shared.jewelryPop.isSoundEnabled()) {
			getSound(soundID).play(getSoundVolume(soundID));
		}
	}
	
	public void playMusic(musicID musicID) {
		if(Shared.jewelryPop.isMusicEnabled()) {
			getMusic(musicID).play();
		}
	}
	
	/**
	 * Not gated by the music setting, so music started earlier can still be stopped after the
	 * player turns music off.
	 */
	public void stopMusic(musicID musicID) {
		getMusic(musicID).stop();
	}
	
	public void pauseMusic(musicID musicID) {
		getMusic(musicID).pause();
	}
	
	private Music getMusic(musicID musicID) {
		Music tempMusic = null;
		
		switch (musicID) {			
		case MENU: tempMusic = AssetLoader.musicMenu;  break;
		case GAME: tempMusic = AssetLoader.musicGame;  break;
		}

		return tempMusic;
	}
	
	private Sound getSound(soundID soundID) {
		Sound sound = null;
		
		switch (soundID) {
		case TIME_RUNS_OUT: sound = AssetLoader.soundTimeRunsOut; break;
		case BUTTON: sound = AssetLoader.soundButton; break;
		case SCORE: sound = AssetLoader.soundScore; break;
		case GAME_LOSE: sound = AssetLoader.soundGameLose; break;
		case GAME_WIN: sound = AssetLoader.soundGameWin; break;
		case BOMB: sound = AssetLoader.soundBomb; break;
		case LEVEL_UP: sound = AssetLoader.soundLevelUp; break;
		}
		
		return sound;
	}
	
	/**
	 * The 0.4 start value is only a fallback; every current soundID has its own case. Example:
	 * SCORE and BOMB play at 0.6, GAME_LOSE at 0.1.
	 */
	private float getSoundVolume(soundID soundID) {
		float volume = 0.4f;
		
		switch (soundID) {
		case TIME_RUNS_OUT: volume = 0.4f; break;
		case BUTTON: volume = 0.4f; break;
		case SCORE: volume = 0.6f; break;
		case GAME_LOSE: volume = 0.1f; break;
		case GAME_WIN: volume = 0.2f; break;
		case BOMB: volume = 0.6f; break;
		case LEVEL_UP: volume = 0.2f; break;
		}
		
		return volume;
	}
}
