/*
 * Builds the title menu with entry animations, then on each frame updates windows, animations and
 * buttons before drawing them in layers. Touches are mapped into game units. They go to the menu
 * buttons unless paused, and always to the topmost open window. Choosing play queues exit
 * animations and sets a flag that update() acts on only once the shared animation list is empty.
 * Dialogs live in a list that update() prunes when a window reports it is no longer enabled.
 */
package com.zalvarix.jewelrypop.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.Animation;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Shared;
import com.zalvarix.jewelrypop.ui.Button;
import com.zalvarix.jewelrypop.ui.UIElement;
import com.zalvarix.jewelrypop.ui.Window;
import com.zalvarix.jewelrypop.ui.WindowConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Title menu with play, rate and settings buttons. BACK opens an exit confirmation. While the
 * settings window or the exit confirmation is open, paused blocks the menu buttons.
 */
public class MainMenuScreen implements Screen, InputProcessor, Constants {

    OrthographicCamera cam = new OrthographicCamera();
    SpriteBatch batcher;
    /**
     * Set by PLAY. The switch to the game-type menu also waits for all animations to end.
     */
    boolean gotoGameTypeMenuScreen;
    float scaleFactorX, scaleFactorY;
    List<Button> buttons;
    List<Animation> animations;
    List<UIElement> uiElements;
    /**
     * Open dialogs in stacking order. Only the last one receives touches, and keyDown ignores BACK
     * while any remain, including one that is still closing.
     */
    List<Window> windows;
    /**
     * Set when a window opens and cleared by its CLOSE button. While it is true, the darkening
     * overlay is drawn and the menu buttons ignore touches.
     */
    boolean paused;


    public MainMenuScreen() {
        // Setting up our camera
        cam.setToOrtho(false, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());
        // Declaring a new batcher.
        batcher = new SpriteBatch();// Now the matrix is ready to be imported to rectangle renderers (SpriteBatch)
        batcher.setProjectionMatrix(cam.combined);

        // Input routes here from the moment this object is constructed. Catching BACK lets keyDown
        // handle it on Android.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);

        // Example: a 1440-pixel-high window over a 720-unit game gives 2, so scaleY halves touch y
        // values.
        scaleFactorX = Gdx.graphics.getWidth() / Shared.jewelryPop.getGameWidth();
        scaleFactorY = Gdx.graphics.getHeight() / Shared.jewelryPop.getGameHeight();

        buttons = new ArrayList<Button>();
        animations = new ArrayList<Animation>();

        Button button;
        Animation animation;
        UIElement uiElement;

        button = new Button(190, Shared.jewelryPop.getGameHeight() - 550, 100, 100,
                ButtonID.PLAY, ButtonType.UNIQUE);
        // Only the play button gets the beating effect. It rises in with no delay, while rate and
        // settings drop in after 0.5 and 0.6 s.
        button.setBeating(true);
        buttons.add(button);
        animations.add(new Animation(button, AnimationType.MOVE_UP_IN));

        button = new Button(34, Shared.jewelryPop.getGameHeight() - 150, 70, 70,
                ButtonID.RATE, ButtonType.UNIQUE);
        buttons.add(button);
        animation = new Animation(button, AnimationType.MOVE_DOWN_IN);
        animation.setDelayTime(0.5f);
        animations.add(animation);

        // Width minus 104 is the rate button's 34-unit left margin plus its 70-unit width, so the
        // two top buttons sit symmetrically.
        button = new Button(Shared.jewelryPop.getGameWidth() - 104, Shared.jewelryPop.getGameHeight() - 150,
                70, 70, ButtonID.SETTINGS, ButtonType.UNIQUE);
        buttons.add(button);
        animation = new Animation(button, AnimationType.MOVE_DOWN_IN);
        animation.setDelayTime(0.6f);
        animations.add(animation);

        uiElements = new ArrayList<UIElement>();
        uiElement = new UIElement(new Vector2(0, 0), Shared.jewelryPop.getGameWidth(), 281,
                UIElementID.MAIN_MENU_BOTTOM_GEMS, AssetLoader.gemsBg);
        uiElements.add(uiElement);
        animation = new Animation(uiElement, AnimationType.MOVE_UP_IN);
        animation.setDelayTime(0.2f);
        animations.add(animation);


        // The logo starts 480 units below the top but is 489 tall, so it reaches 9 units past the
        // top edge.
        uiElement = new UIElement(new Vector2(0, Shared.jewelryPop.getGameHeight() - 480),
                Shared.jewelryPop.getGameWidth(), 489,
                UIElementID.MAIN_MENU_LOGO, AssetLoader.logoBg);
        uiElements.add(uiElement);
        animation = new Animation(uiElement, AnimationType.INCREASE);
        animations.add(animation);

        windows = new ArrayList<Window>();

        // Premium mode is reset to false every time this menu is constructed.
        AssetLoader.setPremiumMode(false);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Updating first means that windows and animations removed this frame are already gone
        // when drawing starts.
        update (delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batcher.begin();
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1);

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

        batcher.draw(AssetLoader.leavesTop, 0, Shared.jewelryPop.getGameHeight() - 40, Shared.jewelryPop.getGameWidth(), 77);
        batcher.draw(AssetLoader.leavesBottom, 0, 0, Shared.jewelryPop.getGameWidth(), 40);

        // The overlay is drawn after all menu content and before the windows, so a dialog sits
        // above the dimmed menu.
        if (paused)
            batcher.draw(AssetLoader.darkBg, 0, 0, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());

        for (Window win : windows) {
            win.draw(batcher);
        }

        // END of DRAWING SESSION.
        batcher.end();
    }

    public void update(float delta) {
        for (UIElement uiElement : uiElements) {
            uiElement.update(delta);
        }

        // Window update.
        Iterator<Window> windowIterator = windows.iterator();
        // Explicit iterators allow closed windows and finished animations to be removed while
        // looping.
        while (windowIterator.hasNext()) {
            Window win = windowIterator.next();
            win.update(delta);
            if (!win.isEnabled())
                windowIterator.remove();
        }

        Iterator<Animation> animationIterator = animations.iterator();
        while (animationIterator.hasNext()) {
            Animation animation = animationIterator.next();
            animation.update(delta);
            if (!animation.isVisible()) {
                animationIterator.remove();
            }
        }

        for (Button button : buttons) {
            button.update(delta);
        }

        // Both conditions are needed: the intro also fills the animation list, so an empty list
        // alone does not mean PLAY was pressed.
        if (gotoGameTypeMenuScreen && animations.isEmpty() ) {
            Shared.jewelryPop.gotoGameTypeMenuScreen(ScreenID.MAIN_MENU);
        }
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
        batcher.dispose();
    }

    /**
     * Requiring an empty window list keeps repeated BACK presses from stacking confirmation
     * dialogs. Every key is reported as handled.
     */
    @Override
    public boolean keyDown(int keycode) {
        // Backbutton pressed (Android Only).
        if (keycode == Input.Keys.BACK && windows.size() == 0) {
            windows.add(WindowConfig.exitConfirmWindow());
            paused = true;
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

        int newTouchX = scaleX(screenX);
        int newTouchY = scaleY(Gdx.graphics.getHeight() - screenY);

        // Buttons
        if (!paused) {
            for (Button but : buttons) {
                but.isTouchDown(newTouchX, newTouchY);
            }
        }

        // Windows
        if (windows.size() != 0) {
            // Only the most recently added window takes touches, so a dialog above another blocks
            // the one beneath.
            Window win = windows.get(windows.size() - 1);
            if (win != null)
                for (Button but : win.getButtons()) {
                    but.isTouchDown(newTouchX, newTouchY);
                }
        }

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int newTouchX = scaleX(screenX);
        int newTouchY = scaleY(Gdx.graphics.getHeight() - screenY);

        // Buttons
        if (!paused) {
            for (Button but : buttons) {
                if (but.isTouchUp(newTouchX, newTouchY)) {
                    Shared.jewelryPop.getAudio().playSound(soundID.BUTTON);
                    switch (but.getButtonID()) {
                        case PLAY:
                            // PLAY does not set paused, so the menu buttons stay responsive while
                            // the exit animations run.
                            gotoGameTypeMenuScreen = true;

                            // The exit animations reverse the entry. Play drops down after 0.1 s,
                            // rate and settings rise out after 0.5 and 0.6 s, the gems slide down
                            // at once, and the logo shrinks after 0.1 s.
                            for (Button btn : buttons) {
                                switch (btn.getButtonID()) {
                                    case PLAY:
                                        Animation animation = new Animation(btn, AnimationType.MOVE_DOWN_OUT);
                                        animation.setDelayTime(0.1f);
                                        animations.add(animation);
                                        break;

                                    case RATE:
                                        animation = new Animation(btn, AnimationType.MOVE_UP_OUT);
                                        animations.add(animation);
                                        animation.setDelayTime(0.5f);
                                        break;

                                    case SETTINGS:
                                        animation = new Animation(btn, AnimationType.MOVE_UP_OUT);
                                        animation.setDelayTime(0.6f);
                                        animations.add(animation);
                                }
                            }

                            for (UIElement uiElement : uiElements) {
                                switch (uiElement.getUiElementID()) {
                                    case MAIN_MENU_BOTTOM_GEMS:
                                        Animation animation = new Animation(uiElement, AnimationType.MOVE_DOWN_OUT);
                                        animations.add(animation);
                                        break;

                                    case MAIN_MENU_LOGO:
                                        animation = new Animation(uiElement, AnimationType.DECREASE);
                                        animation.setDelayTime(0.1f);
                                        animations.add(animation);
                                        break;
                                }
                            }
                            break;

                        case RATE:
                            Shared.jewelryPop.getActionResolver().openRateApp();
                            break;

                        case SETTINGS:
                            // The settings window goes on top of the list and paused is set, so
                            // later touches reach only its buttons.
                            windows.add(WindowConfig.settingsWindow());
                            paused = true;
                            break;
                    }
                }
            }
        }

        // Windows
        if (windows.size() != 0) {
            // This block runs even for a touch that the menu buttons already handled earlier in
            // the same call. Each window button that reports a tap plays the click sound before
            // its action.
            Window win = windows.get(windows.size() - 1);
            if (win != null)
                for (Button but : win.getButtons()) {
                    if (but.isTouchUp(newTouchX, newTouchY)) {
                        Shared.jewelryPop.getAudio().playSound(soundID.BUTTON);
                        switch (but.getButtonID()) {
                            case CLOSE:
                                // paused is cleared right away while the window animates shut.
                                win.startClose();
                                paused = false;
                                break;

                            case SOUND:
                                // The flag is toggled on the game object. For music, the menu
                                // track is then played or paused to match the new state.
                                Shared.jewelryPop.setSoundEnabled(!Shared.jewelryPop.isSoundEnabled());
                                break;

                            case MUSIC:
                                Shared.jewelryPop.setMusicEnabled(!Shared.jewelryPop.isMusicEnabled());
                                if (Shared.jewelryPop.isMusicEnabled())
                                    Shared.jewelryPop.getAudio().playMusic(musicID.MENU);
                                else
                                    Shared.jewelryPop.getAudio().pauseMusic(musicID.MENU);
                                break;

                            case BUY:
                                Shared.jewelryPop.getActionResolver().removeAds();
                                break;

                            case CONFIRM:
                                // Any window button with the CONFIRM ID quits the application.
                                Gdx.app.exit();
                                break;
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

    // Helper functions.
    private int scaleX(int screenX) {
        // Dividing by the window-to-game ratio converts pixels to game units, and the cast
        // truncates toward zero.
        return (int) (screenX / scaleFactorX);
    }

    private int scaleY(int screenY) {
        return (int) (screenY / scaleFactorY);
    }
}
