/*
 * Runs the challenge level picker: it shows one page of level buttons in a grid between left and
 * right arrows, and rebuilds the whole button list from the level table whenever the page changes.
 * A released level button opens the game screen for that level, the arrows change pages within 1
 * to maxNumberOfPages, and the back key leaves at once, without animations.
 */
package com.zalvarix.jewelrypop.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Shared;
import com.zalvarix.jewelrypop.ui.Button;

import java.util.ArrayList;
import java.util.List;

public class ChallengeMenuScreen implements Screen, InputProcessor, Constants {

	OrthographicCamera cam = new OrthographicCamera();
	
	SpriteBatch batcher;
	
	float scaleFactorX;
	float scaleFactorY;
	
	/**
	 * One-based page number, kept between 1 and maxNumberOfPages by the arrow handling in touchUp.
	 */
	int actualPage;
	
	/**
	 * Loaded once in the constructor. updateButtons reads its length to decide which slots are
	 * playable and passes element [1] of a row to that slot's level button.
	 */
	int[][] levels;
	
	List<Button> buttons;
	
    public ChallengeMenuScreen() {
		cam.setToOrtho(false, Shared.jewelryPop.getGameWidth(),
				Shared.jewelryPop.getGameHeight());
		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);

		scaleFactorX = Gdx.graphics.getWidth() / Shared.jewelryPop.getGameWidth();
		scaleFactorY = Gdx.graphics.getHeight()	/ Shared.jewelryPop.getGameHeight();
		
		//set actualPage
		actualPage = 1;
		
		//get levels
		levels = AssetLoader.getLevels();
		
		buttons = new ArrayList<Button>();
		updateButtons();
    }
    
	@Override
	public void show() {
		
	}

	@Override
	public void render(float delta) {
		final GlyphLayout layout = new GlyphLayout();		
		
		update(delta);
		
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		
		batcher.begin();
		Gdx.gl.glClearColor(1, 1, 1, 1); //beállítja a clear szinét fehérre
		
		//background
		batcher.draw(AssetLoader.background, 0, 0, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());
		
		//leaves
		batcher.draw(AssetLoader.leavesBottom, 0, 0, Shared.jewelryPop.getGameWidth(), 40);
		
		for (Button button : buttons) 
			button.draw(batcher);
		
		batcher.end();
	}

	public void update(float delta) {
		
	}
	
	@Override
	public void resize(int width, int height) {	}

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
		batcher.dispose();
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK)
			Shared.jewelryPop.gotoPreviousScreen();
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
		int touchPointX = scaleX(screenX);
		int touchPointY = scaleY(Gdx.graphics.getHeight() - screenY);
		
		for (Button but : buttons) {
			but.isTouchDown(touchPointX, touchPointY);
		}
		
		return true;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		int touchPointX = scaleX(screenX);
		int touchPointY = scaleY(Gdx.graphics.getHeight() - screenY);
		
		// The rebuild waits until the loop ends, because updateButtons clears the list being
		// iterated and the for-each would then throw ConcurrentModificationException.
		boolean updateButtons = false;
		
		for (Button but : buttons) {
			if (but.isTouchUp(touchPointX, touchPointY)) {
				//sound
				Shared.jewelryPop.getAudio().playSound(soundID.BUTTON);
				
				switch (but.getButtonID()) {
				case LEVEL:
					// The level number is read from the button, whose text updateButtons set to
					// btnID.
					Shared.jewelryPop.gotoGameScreen(ScreenID.CHALLENGE_MENU, GameType.CHALLENGE, but.getBtnTextInt());
					break;
				case MORE_LEVELS:
					Shared.jewelryPop.getActionResolver().getLevels();
					break;
				case ARROW_LEFT:
					if (actualPage > 1) {
						actualPage--;
						updateButtons = true;
					}
					break;
				case ARROW_RIGHT:
					if (actualPage < maxNumberOfPages) {
						actualPage++;
						updateButtons = true;
					}
					break;
				default:
					break;
				}
			}
		}
		
		if (updateButtons)
			updateButtons();
		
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
		return (int) (screenX / scaleFactorX);
	}

	private int scaleY(int screenY) {
		return (int) (screenY / scaleFactorY);
	}
	
	private void updateButtons() {
		buttons.clear();
		
		// On the first and last page, the arrow is swapped for an inactive variant with the same
		// position and size.
		if (actualPage == 1)
			buttons.add(new Button(10f, Shared.jewelryPop.getMidPointY() - 40f, 80f, 80f, ButtonID.ARROW_LEFT_INACTIVE, ButtonType.UNIQUE));
		else
			buttons.add(new Button(10f, Shared.jewelryPop.getMidPointY() - 40f, 80f, 80f, ButtonID.ARROW_LEFT, ButtonType.UNIQUE));
		
		if (actualPage == maxNumberOfPages)
			buttons.add(new Button((Shared.jewelryPop.getGameWidth() - 90) , Shared.jewelryPop.getMidPointY() - 40f, 80f, 80f, ButtonID.ARROW_RIGHT_INACTIVE, ButtonType.UNIQUE));
		else
			buttons.add(new Button((Shared.jewelryPop.getGameWidth() - 90) , Shared.jewelryPop.getMidPointY() - 40f, 80f, 80f, ButtonID.ARROW_RIGHT, ButtonType.UNIQUE));
		
		int actualBtn = 0;
		float posX;
		float posY;
		// Fills a grid of 6 rows by 3 columns, 18 slots, top row first. Columns are 100 apart from
		// x 100, so column 2 is at 300. Rows are 113 apart, with row 0 at the midpoint plus 226
		// and row 5 at the midpoint minus 339.
		for (int i = 0; i < 6; i++) //row
			for (int j = 0; j < 3; j++) { //column
				actualBtn++;
				posX = 100 + j * 80 + j * 20;
				posY = Shared.jewelryPop.getMidPointY() + (2 - i) * 103 + (2 - i) * 10;
				// Slots are numbered across pages: on page 1 they are 1 to 18, and each later page
				// adds levelsPerPage.
				int btnID = actualBtn + (actualPage - 1) * levelsPerPage;
				// A slot is playable only if the table has a row for it, at index btnID - 1; past
				// the end of the table a locked button fills the slot. With 20 levels, btnID 21
				// gets a locked button.
				if (levels.length >= btnID)
					buttons.add(new Button(posX, posY, 80f, 103f, Integer.toString(btnID), ButtonID.LEVEL, ButtonType.LEVEL, levels[btnID - 1][1]));
				else
					buttons.add(new Button(posX, posY, 80f, 103f, ButtonID.LEVEL_LOCKED, ButtonType.LEVEL_LOCKED));
			}
	}
}
