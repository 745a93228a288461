/*
 * Runs the arcade difficulty menu: three buttons and a header slide in through Animation objects.
 * A button release or the back key starts exit animations and sets a target flag. update switches
 * screens only after every animation has finished and been removed. render calls update first,
 * then draws the background, header, animations, buttons and leaf borders in that order, so later
 * items cover earlier ones.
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
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.Animation;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Shared;
import com.zalvarix.jewelrypop.ui.Button;
import com.zalvarix.jewelrypop.ui.UIElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ArcadeMenuScreen implements Screen, InputProcessor, Constants {

	OrthographicCamera cam = new OrthographicCamera();
	
	SpriteBatch batcher;
	
	float scaleFactorX;
	float scaleFactorY;
	
	List<Button> buttons;
	List<Animation> animations;
	List<UIElement> uiElements;
	
	/**
	 * These flags record where to go once the exit animations end; they are set by the input
	 * handlers and read only in update.
	 */
	boolean gotoPreviousScreen;
	boolean gotoGameScreenEasy;
	boolean gotoGameScreenMedium;
	boolean gotoGameScreenHard;
	
    public ArcadeMenuScreen() {
		cam.setToOrtho(false, Shared.jewelryPop.getGameWidth(),
				Shared.jewelryPop.getGameHeight());
		batcher = new SpriteBatch();
		batcher.setProjectionMatrix(cam.combined);
		// Registering here sends touches and keys to this screen from construction on. Catching
		// the back key stops the platform from handling it, so keyDown can animate out first.
		Gdx.input.setInputProcessor(this);
		Gdx.input.setCatchBackKey(true);

		// Pixels per game unit on each axis, used by scaleX and scaleY; a 960-pixel-wide screen
		// over a 480-wide game gives 2.
		scaleFactorX = Gdx.graphics.getWidth() / Shared.jewelryPop.getGameWidth();
		scaleFactorY = Gdx.graphics.getHeight()	/ Shared.jewelryPop.getGameHeight();
		
		buttons = new ArrayList<Button>();
		animations = new ArrayList<Animation>();
		uiElements = new ArrayList<UIElement>();
		
		//buttons
		Button btnNew = new Button(115f, Shared.jewelryPop.getGameHeight() - 400f, 250, 97, ButtonID.EASY, ButtonType.LONG);
		// Buttons are 97 high and spaced 105 apart. Each gets an entry animation, delayed 0, 0.1
		// and 0.2 seconds in turn, so they slide in one after another.
		buttons.add(btnNew);
		Animation animation = new Animation(btnNew, AnimationType.MOVE_RIGHT_IN);
		animations.add(animation);
		
		btnNew = new Button(115f, Shared.jewelryPop.getGameHeight() - 505f, 250, 97, ButtonID.MEDIUM, ButtonType.LONG);
		buttons.add(btnNew);
		animation = new Animation(btnNew, AnimationType.MOVE_RIGHT_IN);
		animation.setDelayTime(0.1f);
		animations.add(animation);
		
		btnNew = new Button(115f, Shared.jewelryPop.getGameHeight() - 610f, 250, 97, ButtonID.HARD, ButtonType.LONG);
		buttons.add(btnNew);
		animation = new Animation(btnNew, AnimationType.MOVE_RIGHT_IN);
		animation.setDelayTime(0.2f);
		animations.add(animation);
		
		String menuTitle = null;
		// Any language other than HU falls to the default title.
		switch (Shared.jewelryPop.getLanguage()) {
		case HU:
			menuTitle = "ÜGYESSÉGI";
			break;

		default:
			menuTitle = "ARCADE";
			break;
		}
		UIElement headerText = new UIElement(new Vector2(50, Shared.jewelryPop.getGameHeight() - 200f), 380, 114, UIElementID.MENU_HEADER, AssetLoader.windowFooter2, menuTitle);
		uiElements.add(headerText);
		animation = new Animation(headerText, AnimationType.MOVE_DOWN_IN);
		animations.add(animation);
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
		// This sets the colour for the next glClear call, so it takes effect from the following
		// frame.
		Gdx.gl.glClearColor(1, 1, 1, 1); //beállítja a clear szinét fehérre
		
		//background
		batcher.draw(AssetLoader.background, 0, 0, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());
		
		for (UIElement uiElement : uiElements) {
			uiElement.draw(batcher);
		}
		
		for (Animation animation : animations) {
			animation.draw(batcher);
		}
		
		for (Button button : buttons) {
			button.draw(batcher);
		}
		
		//leaves
		batcher.draw(AssetLoader.leavesTop, 0, Shared.jewelryPop.getGameHeight() - 40, Shared.jewelryPop.getGameWidth(), 77);
		batcher.draw(AssetLoader.leavesBottom, 0, 0, Shared.jewelryPop.getGameWidth(), 40);
		
		batcher.end();
	}

	public void update(float delta) {
		for (UIElement uiElement : uiElements) {
			uiElement.update(delta);
		}
		
		// The iterator lets finished animations be removed inside the loop without a
		// ConcurrentModificationException. An emptied list is what allows the screen change below.
		Iterator<Animation> i = animations.iterator();
		while (i.hasNext()) {			
			Animation animation = i.next();
			animation.update(delta);
			if (!animation.isVisible()) {
				i.remove();
			}
		}
		
		for (Button button : buttons) {
			button.update(delta);
		}
		
		//transition to next screen when animations end
		if (animations.isEmpty()) {
			// hideElements adds its exit animations to the same list, so the switch waits for
			// them. Flags are checked in this order, so the back flag wins if more than one is
			// set.
			if (gotoPreviousScreen) {
				Shared.jewelryPop.gotoPreviousScreen();
			} else if (gotoGameScreenEasy) {
				Shared.jewelryPop.gotoGameScreen(ScreenID.ARCADE_MENU, GameType.EASY, 0);
			} else if (gotoGameScreenMedium) {
				Shared.jewelryPop.gotoGameScreen(ScreenID.ARCADE_MENU, GameType.MEDIUM, 0);
			} else if (gotoGameScreenHard) {
				Shared.jewelryPop.gotoGameScreen(ScreenID.ARCADE_MENU, GameType.HARD, 0);
			}
		}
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
		if (keycode == Keys.BACK) {
			hideElements();
			gotoPreviousScreen = true;
		}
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
		// Touch y counts from the top, while the camera's y axis points up, so it is flipped
		// before scaling into game units.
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
		
		for (Button but : buttons) {
			if (but.isTouchUp(touchPointX, touchPointY)) {
				//sound
				Shared.jewelryPop.getAudio().playSound(soundID.BUTTON);
				
				// Each choice starts the exit animations and sets the flag that update acts on
				// once they finish.
				switch (but.getButtonID()) {
				case EASY:
					hideElements();
					gotoGameScreenEasy = true;
					break;
				case MEDIUM:
					hideElements();
					gotoGameScreenMedium = true;
					break;
				case HARD:
					hideElements();
					gotoGameScreenHard = true;
				default:
					break;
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
		// Divides by the factor to map pixels back to game units, truncating: with factor 2, pixel
		// 601 becomes 300.
		return (int) (screenX / scaleFactorX);
	}

	private int scaleY(int screenY) {
		return (int) (screenY / scaleFactorY);
	}
	
	/**
	 * Queues exit animations: buttons slide right with delays of 0.1, 0.2 and 0.3 seconds by
	 * button, and the header moves up at once. Each call adds a new set to the list.
	 */
	private void hideElements() {
		//buttons
		for (Button btn : buttons) {
			switch (btn.getButtonID()) {
			case EASY:
				Animation animation = new Animation(btn, AnimationType.MOVE_RIGHT_OUT);
				animations.add(animation);
				animation.setDelayTime(0.1f);
				break;
			case MEDIUM:
				animation = new Animation(btn, AnimationType.MOVE_RIGHT_OUT);
				animations.add(animation);
				animation.setDelayTime(0.2f);
				break;
			case HARD:
				animation = new Animation(btn, AnimationType.MOVE_RIGHT_OUT);
				animations.add(animation);
				animation.setDelayTime(0.3f);
				break;

			default:
				break;
			}
		}
		
		//texts
		for (UIElement uiElement : uiElements) {
			switch (uiElement.getUiElementID()) {
			case MENU_HEADER:
				Animation animation = new Animation(uiElement, AnimationType.MOVE_UP_OUT);
				animations.add(animation);
				break;

			default:
				break;
			}
		}
	}
}
