/*
 * Runs one round of the falling-gem puzzle: it builds a GameBoard for the chosen game type and
 * level, advances it each frame, draws the board and side panels through one SpriteBatch, and
 * routes touches to the on-screen control buttons and popup windows. The paused flag is shared by
 * the frame loop and the touch handlers. While it is set, the board and particles stop updating
 * and board buttons ignore touches. Only the topmost window receives input. update detects game
 * over, adds a result window once and switches the music, and initialize resets the board and
 * flags again for replay, next level and skip.
 */
package com.zalvarix.jewelrypop.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.ParticleEffect;
import com.zalvarix.jewelrypop.helpers.Shared;
import com.zalvarix.jewelrypop.objects.GameBoard;
import com.zalvarix.jewelrypop.ui.Button;
import com.zalvarix.jewelrypop.ui.Window;
import com.zalvarix.jewelrypop.ui.WindowConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Board dimensions and layout values used unqualified below, such as boardSizeX and panelSize,
 * come from the Constants interface; the screen also registers itself as the input processor.
 */
public class GameScreen implements Screen, InputProcessor, Constants {

	GameBoard gameBoard;
	/**
	 * Set once game over has been handled; while true, update skips the game-over check,
	 * held-button repeats and board updates, so only windows keep animating. initialize clears it.
	 */
	boolean gameOverRunning;
	/**
	 * True while a popup is open or after game over; it freezes the board and particles, blocks
	 * board-button touches and darkens the screen.
	 */
	boolean paused;
	
	/**
	 * Seconds threshold for the time-running-out sound; drawTime re-arms it to 30 whenever the
	 * clock reads minute 00 with more than 30 seconds left, then counts it down by one per sound
	 * played.
	 */
	int timeRunsOut;
	
	GameType gameType;
	int level;

	// Variables for graphics
	OrthographicCamera cam;
	SpriteBatch batcher;
	/**
	 * Real pixels per game unit, used to map touch coordinates into game space; for example, a 960
	 * pixel wide screen with a game width of 480 gives 2, so a touch at x=500 maps to 250.
	 */
	float scaleFactorX, scaleFactorY;

	//Buttons
	List<Button> buttons;
	
	//Popup windows
	List<Window> windows;
	
	public GameScreen(GameType gameType, int level) {
		this.gameType = gameType;
		this.level = level;

		// Create camera of correct size
		cam = new OrthographicCamera();
		// A y-up camera sized to game units, so every draw coordinate below is in game units
		// whatever the device resolution.
		cam.setToOrtho(false, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());

		// Create SpriteBatch for Screen
		batcher = new SpriteBatch();
		// Set once; the camera is not moved afterwards, so the matrix never needs refreshing.
		batcher.setProjectionMatrix(cam.combined);

		// Settings
		Gdx.input.setInputProcessor(this);
		// Catching the back key together with keyDown returning true keeps the system from acting
		// on it.
		Gdx.input.setCatchBackKey(true);
		scaleFactorX = Gdx.graphics.getWidth() / Shared.jewelryPop.getGameWidth();
		scaleFactorY = Gdx.graphics.getHeight() / Shared.jewelryPop.getGameHeight();

		//Buttons
		buttons = new ArrayList<Button>();
		// The pause button's top edge sits 30 units below the top of the game area; the four 80x80
		// controls at y=20 sit on the control panels that render draws along the bottom.
		buttons.add(new Button(385, Shared.jewelryPop.getGameHeight() - 30 - 52, 52, 52, ButtonID.PAUSE, ButtonType.UNIQUE));
		buttons.add(new Button(25, 20, 80, 80, ButtonID.ICON_LEFT, ButtonType.ICON));
		buttons.add(new Button(137, 20, 80, 80, ButtonID.ICON_DOWN, ButtonType.ICON));
		buttons.add(new Button(249, 20, 80, 80, ButtonID.ICON_RIGHT, ButtonType.ICON));
		buttons.add(new Button(383, 20, 80, 80, ButtonID.ICON_CHANGE, ButtonType.ICON));
		
		//Popup windows
		windows = new ArrayList<Window>();
		
		// Called after both lists exist because it may add the first-challenge hint window.
		initialize();
	}

	/**
	 * Shared by construction, REPLAY, PLAY and SKIP: it replaces the board and clears both flags.
	 * It leaves the windows list alone; the window that triggered it is closed by startClose and
	 * dropped by update.
	 */
	private void initialize() {
		// Create board
		gameBoard = new GameBoard(gameType, level);
		
		Shared.jewelryPop.hideAdView();
		
		paused = false;
		gameOverRunning = false;
		
		Shared.jewelryPop.setLevel(level);
		
		Shared.jewelryPop.getAudio().pauseMusic(musicID.MENU);
		// Stopping before playing restarts the game music from the beginning on each new round.
		Shared.jewelryPop.getAudio().stopMusic(musicID.GAME);
		Shared.jewelryPop.getAudio().playMusic(musicID.GAME);

		//Window, for the first challenge game
		if(gameBoard.isChallengeGame() && level==1 && !AssetLoader.getChallengeHint()){
			windows.add(WindowConfig.challengeHint());
			paused=true;
			AssetLoader.setChallengeHint(true);
		}
	}
	
	/**
	 * Nothing to do here, because all setup happens in the constructor.
	 */
	@Override
	public void show() {
	}

	/**
	 * Updates first and then draws back to front: background, cells, panels, board, buttons,
	 * particles, dark overlay and then windows, so popups always sit above the overlay.
	 */
	@Override
	public void render(float delta) {
		// Used only to measure text widths so labels can be centred on x=411, the middle of the
		// 118-wide panels that start at x=352.
		GlyphLayout layout = new GlyphLayout();
		
		this.update(delta);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		batcher.begin();

		Gdx.gl.glClearColor(1, 1, 1, 1);
		
		//Draw background
		batcher.draw(AssetLoader.background, 0, 0, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());
		
		//Draw top leaves
		batcher.draw(AssetLoader.leavesTop, 0, Shared.jewelryPop.getGameHeight()-40, Shared.jewelryPop.getGameWidth(), 77);
		
		//Draw bottom leaves
		batcher.draw(AssetLoader.leavesBottom, 0, 0, Shared.jewelryPop.getGameWidth(), 40);
		
		//Draw board cell backgrounds
		for(int i=0; i<boardSizeX; i++){
			// j starts at 1 because row j is drawn with its bottom edge at (top - panelStartY) -
			// j*panelSize; with j=1 the first row ends exactly at the panelStartY offset.
			for(int j=1; j<=boardSizeY; j++){
				batcher.draw(AssetLoader.panelBg, i*panelSize+panelStartX, (Shared.jewelryPop.getGameHeight()-panelStartY) - j*panelSize, panelSize, panelSize);
			}
		}
		
		//Draw control button backgrounds
		batcher.draw(AssetLoader.controlpanel, 6, 0, 110, 110);
		batcher.draw(AssetLoader.controlpanel, 118, 0, 110, 110);
		batcher.draw(AssetLoader.controlpanel, 230, 0, 110, 110);
		batcher.draw(AssetLoader.controlpanel, 364, 0, 110, 110);
		
		//Info panels
			//Next
		batcher.draw(AssetLoader.textPanel, 352, Shared.jewelryPop.getGameHeight()-134, 118, 36);
		// Hungarian labels use fntTextPanel2, and every other language falls back to the English
		// text in fntTextPanel; each label is measured with the same font it is drawn with.
		switch(Shared.jewelryPop.getLanguage()){
			case HU:
				layout.setText(AssetLoader.fntTextPanel2, "KÖVETKEZÖ");
				AssetLoader.fntTextPanel2.draw(batcher, "KÖVETKEZÖ", 411 - layout.width/2f, Shared.jewelryPop.getGameHeight()-134 +25);
				break;
			default:
				layout.setText(AssetLoader.fntTextPanel, "NEXT");
				AssetLoader.fntTextPanel.draw(batcher, "NEXT", 411 - layout.width/2f, Shared.jewelryPop.getGameHeight()-134 +25);
				break;
		}
			//Score
		batcher.draw(AssetLoader.textPanel, 352, Shared.jewelryPop.getGameHeight()-390, 118, 36);
		switch(Shared.jewelryPop.getLanguage()){
			case HU:
				layout.setText(AssetLoader.fntTextPanel2, "PONTSZÁM");
				AssetLoader.fntTextPanel2.draw(batcher, "PONTSZÁM", 411 - layout.width/2f, Shared.jewelryPop.getGameHeight()-365);
				break;
			default:
				layout.setText(AssetLoader.fntTextPanel, "SCORE");
				AssetLoader.fntTextPanel.draw(batcher, "SCORE", 411 - layout.width/2f, Shared.jewelryPop.getGameHeight()-365);
				break;
		}
		// The score value panel sits 40 units below its label panel, and the value is re-measured
		// every frame because its width changes.
		batcher.draw(AssetLoader.textPanel, 352, Shared.jewelryPop.getGameHeight()-430, 118, 36);
		layout.setText(AssetLoader.fntTextPanel, gameBoard.getScoreString());
		AssetLoader.fntTextPanel.draw(batcher, gameBoard.getScoreString(), 411 - layout.width/2f, Shared.jewelryPop.getGameHeight()-405);
		
			//Level
		batcher.draw(AssetLoader.textPanel, 352, Shared.jewelryPop.getGameHeight()-494, 118, 36);
		switch(Shared.jewelryPop.getLanguage()){
			case HU:
				layout.setText(AssetLoader.fntTextPanel2, "SZINT");
				AssetLoader.fntTextPanel2.draw(batcher, "SZINT", 411 - layout.width/2f, Shared.jewelryPop.getGameHeight()-469);
				break;
			default:
				layout.setText(AssetLoader.fntTextPanel, "LEVEL");
				AssetLoader.fntTextPanel.draw(batcher, "LEVEL", 411 - layout.width/2f, Shared.jewelryPop.getGameHeight()-469);
				break;
		}
		batcher.draw(AssetLoader.textPanel, 352, Shared.jewelryPop.getGameHeight()-534, 118, 36);
		layout.setText(AssetLoader.fntTextPanel, gameBoard.getLevelString());
		AssetLoader.fntTextPanel.draw(batcher, gameBoard.getLevelString(), 411 - layout.width/2f, Shared.jewelryPop.getGameHeight()-509);
		
		//Draw next gem boxes
		batcher.draw(AssetLoader.panelBg, Shared.jewelryPop.getGameWidth() - nextOneStartX - panelSize, Shared.jewelryPop.getGameHeight()-nextOneStartY-panelSize, panelSize, panelSize);
		// Three next-gem boxes stacked downward; the second and third use fixed offsets of 104 and
		// 156 below nextOneStartY.
		batcher.draw(AssetLoader.panelBg, Shared.jewelryPop.getGameWidth() - nextOneStartX - panelSize, Shared.jewelryPop.getGameHeight()-nextOneStartY-104, panelSize, panelSize);
		batcher.draw(AssetLoader.panelBg, Shared.jewelryPop.getGameWidth() - nextOneStartX - panelSize, Shared.jewelryPop.getGameHeight()-nextOneStartY-156, panelSize, panelSize);
		
		//Time bar
		if(gameBoard.isTimeTrialGame()){
			batcher.draw(AssetLoader.timeTrialPanelBg, 352, Shared.jewelryPop.getGameHeight()-654, 118, 107);
			batcher.draw(AssetLoader.timeTrialGlass, 360, Shared.jewelryPop.getGameHeight()-643, 102, 90);
			
			// Picks the fill image by quarters of the total time; with a total of 60, game time 45
			// or more shows full, 30 to 45 full2, 15 to 30 half, and 0.1 to 15 minimum, while
			// nothing is drawn at 0.1 or below.
			if(gameBoard.getTotalTime()/4f*3 <= gameBoard.getGameTime()){
				batcher.draw(AssetLoader.timeTrialFull, 368, Shared.jewelryPop.getGameHeight()-635, 86, 74);
			}else if(gameBoard.getTotalTime()/4f*2 <= gameBoard.getGameTime()){
				batcher.draw(AssetLoader.timeTrialFull2, 368, Shared.jewelryPop.getGameHeight()-635, 86, 74);
			}else if(gameBoard.getTotalTime()/4f <= gameBoard.getGameTime()){
				batcher.draw(AssetLoader.timeTrialHalf, 368, Shared.jewelryPop.getGameHeight()-635, 86, 74);
			}else if(gameBoard.getGameTime()>0.1f){
				batcher.draw(AssetLoader.timeTrialMinimum, 368, Shared.jewelryPop.getGameHeight()-635, 86, 74);
			}
			
			// Must stay inside begin/end because it draws text with the batch.
			drawTime(layout);
		}
		
		//Draw gameboard
		gameBoard.draw(batcher);
		
		//Draw buttons
		for(Button button:buttons){
			button.draw(batcher);
		}
		
		//Draw particles
		ParticleEffect.draw(batcher);
		
		//Draw dark background behind, when paused or in popup window mode
		if(paused){
			// Drawn after the game content but before the windows, so only the game is dimmed.
			batcher.draw(AssetLoader.darkBg, 0, 0, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());
		}
		
		//Draw windows
		for(Window win:windows){
			win.draw(batcher);
		}

		batcher.end();
	}

	/**
	 * Windows update even when paused or after game over so their open and close animations keep
	 * running. Removing through the iterator lets disabled windows be dropped during the loop
	 * without a ConcurrentModificationException.
	 */
	public void update(float delta) {
		
		// Updating game objects etc.
		
		//Update windows
		Iterator<Window> windowIterator = windows.iterator();
		while(windowIterator.hasNext()){
			Window win = windowIterator.next();
			win.update(delta);
			if(!win.isEnabled()){
				windowIterator.remove();
			}
		}
		
		if (!gameOverRunning) {
			
			// Game stopped -> GAME OVER
			if (gameBoard.isGameOver() && gameBoard.getGameOverGemsSize() == 0) {
				
				// An interstitial is requested only when wifi is connected and ads have not been
				// removed.
				if(Shared.jewelryPop.isWifiConnected() && !Shared.jewelryPop.getActionResolver().getAdsRemoved()){
					Shared.jewelryPop.getActionResolver().showOrLoadInterstitial();
				}
				
				if(gameBoard.isChallengeGame()){
					windows.add(WindowConfig.gameOverChallengeWindow());
				}else{
					windows.add(WindowConfig.gameOverWindow());
				}
				Shared.jewelryPop.showAdView();
				
				if(Shared.jewelryPop.getActionResolver().isWifiConnected() && !Shared.jewelryPop.getActionResolver().getAdsRemoved()){
					Shared.jewelryPop.getActionResolver().showOrLoadInterstitial();
				}
				Shared.jewelryPop.getAudio().playMusic(musicID.MENU);
				// Setting the flag makes this block run once per round, and paused stops board
				// updates behind the result window.
				gameOverRunning = true;
				paused=true;
				
				//Save score
				Shared.jewelryPop.setScore(gameBoard.getScore());
				
				// Forwards the score AssetLoader has stored for this game type as the high score.
				Shared.jewelryPop.setHighScore(AssetLoader.getScore(gameType));
			}
			
			//Check for buttons
			for(Button but:buttons){
				// A held direction button repeats its move whenever isButtonLoopedPressed returns
				// true for its argument; down uses 6 rather than 10. Rotate has no repeat here and
				// fires only in touchDown.
				if(but.isPressed()){
					switch(but.getButtonID()){
					case ICON_LEFT:
						if(but.isButtonLoopedPressed(10)){
							gameBoard.moveActiveOne(true, false,false);
						}
						break;
					case ICON_RIGHT:
						if(but.isButtonLoopedPressed(10)){
							gameBoard.moveActiveOne(false, true,false);
						}
						break;
					case ICON_DOWN:
						if(but.isButtonLoopedPressed(6)){
							gameBoard.moveActiveOne(false, false,true);
						}
						break;
					default:
						break;
					}
				}
			}
			
			// The board and particles freeze while paused; windows were already updated above.
			if(!paused){
				ParticleEffect.update(delta);
				gameBoard.update(delta);
			}
		}
	}
	
	/**
	 * The minutes are floored and the seconds rounded by %.0f, so a fraction such as 59.6 seconds
	 * prints as "60" and has to be carried. For example, 119.7 gives minutes 1 and seconds "60",
	 * which becomes 2 and "00" and is then padded to 02:00.
	 */
	private void drawTime(GlyphLayout layout){
		float minutes = (float) Math.floor(gameBoard.getGameTime()/60f);
		float seconds = gameBoard.getGameTime() - minutes*60f;
		String strMinute = String.format("%.0f",  minutes);
		String strSecond = String.format("%.0f",  seconds);
		
		// Under 0.1 the clock shows 00:00 instead of a rounded value.
		if(gameBoard.getGameTime() < 0.1f){
			strSecond = "00";
			strMinute = "00";
		}else{
			if(strSecond.equals("60")){
				strMinute = Integer.toString(Integer.parseInt(strMinute)+1);
				strSecond = "00";
			}
			// Seconds below 9.5 round to a single digit, so they get a leading zero; 9.5 and up
			// already round to two digits.
			if(seconds<9.5f){
				strSecond = "0" + strSecond;
			}
			// The "10" check stops a carry from 9:59.8 turning into "010"; that case shows 10:00.
			if((int) minutes<10 && !strMinute.equals("10")){
				strMinute = "0"+strMinute;
			}
		}
		
		//Play sound
		if(strMinute.equals("00") && seconds>30 && timeRunsOut != 30){
			timeRunsOut=30;
		}
		// Once armed at 30, the sound plays when the shown seconds reach 30, then at 29 and so on
		// down to 1, once per threshold. A round whose minute-zero clock never exceeds 30 seconds
		// plays no sound.
		if(strMinute.equals("00") && seconds <= timeRunsOut && timeRunsOut > 0){
			timeRunsOut--;
			Shared.jewelryPop.getAudio().playSound(soundID.TIME_RUNS_OUT);
		}
		
		layout.setText(AssetLoader.fntTextPanel, strMinute);
		// Both numbers are positioned from the width measured for the minute string: minutes end
		// at x=399, the colon is fixed at 406, and the seconds start at 429 minus half that width.
		AssetLoader.fntTime.draw(batcher, strMinute, 399 - layout.width, Shared.jewelryPop.getGameHeight()-590);
		AssetLoader.fntTime.draw(batcher, ":", 406, Shared.jewelryPop.getGameHeight()-590);
		AssetLoader.fntTime.draw(batcher, strSecond, 429 - layout.width/2f, Shared.jewelryPop.getGameHeight()-590);
	}
	
	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// The batch is owned by this screen, while textures and fonts are referenced through
		// AssetLoader.
		batcher.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		// Returning true consumes every key, including the caught back key.
		return true;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Input y grows downward while the camera is y-up, so y is flipped against the real screen
		// height before both axes are divided by the scale factors.
		int scaleX = this.scaleX(screenX); 
		int scaleY = this.scaleY(Gdx.graphics.getHeight() - screenY);
		
		if(!paused){
			//Check for buttons
			for(Button but:buttons){
				// Board controls act on press, and only while not paused.
				if(but.isTouchDown(scaleX, scaleY)){
					switch(but.getButtonID()){
						case ICON_LEFT:
							gameBoard.moveActiveOne(true, false,false);
							break;
						case ICON_RIGHT:
							gameBoard.moveActiveOne(false, true,false);
							break;
						case ICON_DOWN:
							gameBoard.moveActiveOne(false, false,true);
							break;
						case ICON_CHANGE:
							gameBoard.rotateActiveOne();
							break;
						default:
							break;
					}
				}
			}
		}
		//Check for buttons on windows
		if(windows.size()!=0){
			// Only the topmost window gets the press, which records button state; window actions
			// run on release in touchUp.
			Window win = windows.get(windows.size()-1);
			if(win!=null){
				for(Button but:win.getButtons()){
					but.isTouchDown(scaleX, scaleY);
				}
			}
		}
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		int scaleX = this.scaleX(screenX); 
		int scaleY = this.scaleY(Gdx.graphics.getHeight() - screenY);
		
		if(!paused){
			//Check for buttons
			for(Button but:buttons){
				if(but.isTouchUp(scaleX, scaleY)){
					switch(but.getButtonID()){
						case PAUSE:
							Shared.jewelryPop.getAudio().playSound(soundID.BUTTON);
							// After game over the pause button does nothing, because the result
							// window already owns the screen.
							if(!gameBoard.isGameOver()){
								paused=true;
								windows.add(WindowConfig.pauseWindow());
								
								Shared.jewelryPop.getAudio().pauseMusic(musicID.GAME);
								Shared.jewelryPop.getAudio().playMusic(musicID.MENU);
								
								Shared.jewelryPop.showAdView();
							}
							break;
						default:
							break;
					}
				}
			}
		}
		
		//Check for buttons on windows
		if(windows.size()!=0){
			Window win = windows.get(windows.size()-1);
			if(win!=null){
				for(Button but:win.getButtons()){
					if(but.isTouchUp(scaleX, scaleY)){
						Shared.jewelryPop.getAudio().playSound(soundID.BUTTON);
						switch(but.getButtonID()){
							case CLOSE:
							case CONFIRM:
								win.startClose();
								// The closing window is still in the list until update removes it,
								// so a size of 1 means no other window stays open. For example,
								// closing settings opened over the pause window leaves the game
								// paused.
								if(windows.size()==1){
									paused = false;
									Shared.jewelryPop.getAudio().pauseMusic(musicID.MENU);
									Shared.jewelryPop.getAudio().playMusic(musicID.GAME);
									Shared.jewelryPop.hideAdView();
								}
								break;
							case SETTINGS:
								// The settings window is stacked on top and becomes the only
								// window taking input.
								windows.add(WindowConfig.settingsWindow());
								break;
							case MENU:
								Shared.jewelryPop.gotoMainMenuScreen(null);
								Shared.jewelryPop.getAudio().playMusic(musicID.MENU);
								
								// The interstitial depends on the LONG button type as well as wifi
								// and ad removal.
								if(but.getBtnType()==ButtonType.LONG && Shared.jewelryPop.getActionResolver().isWifiConnected() && !Shared.jewelryPop.getActionResolver().getAdsRemoved()){
									Shared.jewelryPop.getActionResolver().showOrLoadInterstitial();
								}
								break;
							case REPLAY:
								// Restarts the same level: initialize clears paused and builds a
								// new board, and the result window animates out.
								initialize();
								win.startClose();
								
								if(but.getBtnType()==ButtonType.LONG && Shared.jewelryPop.getActionResolver().isWifiConnected() && !Shared.jewelryPop.getActionResolver().getAdsRemoved()){
									Shared.jewelryPop.getActionResolver().showOrLoadInterstitial();
								}
								break;
							case SOUND:
								//Toggle sound
								Shared.jewelryPop.setSoundEnabled(!Shared.jewelryPop.isSoundEnabled());
								break;
							case MUSIC:
								//Toggle music
								Shared.jewelryPop.setMusicEnabled(!Shared.jewelryPop.isMusicEnabled());
								if(Shared.jewelryPop.isMusicEnabled()){
									Shared.jewelryPop.getAudio().playMusic(musicID.MENU);
								}else{
									Shared.jewelryPop.getAudio().pauseMusic(musicID.MENU);
								}
								break;
							case BUY:
								//Remove ads
								Shared.jewelryPop.getActionResolver().removeAds();
								break;
							case LEVEL_MENU:
								//GotoLevelMenuScreen
								Shared.jewelryPop.gotoChallengeMenuScreen(ScreenID.MAIN_MENU);
								break;
							case PLAY:
								// Advances to the next level before rebuilding the board.
								level++;
								initialize();
								win.startClose();
								break;
							case SKIP:
								level++;
								// Registers the new level only when the skipped level was the last
								// stored one; for example, with 5 stored levels, skipping level 5
								// gives level 6, and 6-1 == 5 triggers setNewLevel(6, 4).
								if(AssetLoader.getLevels().length == level-1){
									AssetLoader.setNewLevel(level, 4);
								}
								initialize();
								win.startClose();
								break;
							case LEADERBOARD:
								//gpgs leaderboard
								switch (gameType) {
								case EASY:
									Shared.jewelryPop.getActionResolver().getLeaderboardGPGS(1);
									break;
								case MEDIUM:
									Shared.jewelryPop.getActionResolver().getLeaderboardGPGS(2);
									break;
								case HARD:
									Shared.jewelryPop.getActionResolver().getLeaderboardGPGS(3);
									break;
								case MIN_1:
									Shared.jewelryPop.getActionResolver().getLeaderboardGPGS(4);
									break;
								case MIN_3:
									Shared.jewelryPop.getActionResolver().getLeaderboardGPGS(5);
									break;
								case MIN_5:
									Shared.jewelryPop.getActionResolver().getLeaderboardGPGS(6);
									break;
								case MIN_10:
									Shared.jewelryPop.getActionResolver().getLeaderboardGPGS(7);
									break;
								default:
									break;
								}
								break;
							case RATE:
								Shared.jewelryPop.getActionResolver().openRateApp();
								break;
							default:
								break;
						}
					}
				}
			}
		}
		return true;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	private int scaleX(int screenX) {
		// The cast truncates toward zero, so touch positions land on whole game units.
		return (int) (screenX / scaleFactorX);
	}

	private int scaleY(int screenY) {
		return (int) (screenY / scaleFactorY);
	}

}
