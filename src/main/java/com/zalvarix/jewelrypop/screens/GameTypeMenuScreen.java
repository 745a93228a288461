/*
 * Shows the game-mode menu: three mode buttons slide in from the left under a header that drops
 * in. Choosing a mode or pressing BACK plays the reverse animations before the screen changes.
 * Input callbacks never switch screens themselves; they queue exit animations and set a goto flag.
 * update() acts on that flag only once the shared animation list, which it prunes each frame, is
 * empty. Touches are mapped from window pixels into game units before hit testing.
 */
package com.zalvarix.jewelrypop.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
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

public class GameTypeMenuScreen implements Screen, InputProcessor, Constants {
    OrthographicCamera cam = new OrthographicCamera();
    SpriteBatch batcher;
    /**
     * Navigation requests set by input handlers. update() reads them only when no animation is
     * running, and checks the previous screen first, then arcade, time trial and challenge.
     */
    boolean gotoPreviousScreen,gotoArcadeMenuScreen,gotoChallengeMenuScreen,
            gotoTimeTrialMenuScreen;
    /**
     * Ratio of window size to game size, computed once in the constructor. Dividing a touch
     * coordinate by it maps window pixels to game units.
     */
    float scaleFactorX, scaleFactorY;
    List<Button> buttons;
    /**
     * Holds both entry and exit animations. An entry is removed once it reports not visible, and
     * an empty list is what lets update() change screens.
     */
    List<Animation> animations;
    List<UIElement> uiElements;

    public GameTypeMenuScreen() {
        cam.setToOrtho(false, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());
        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);

        // Input is routed here as soon as the screen is constructed. Catching BACK lets keyDown
        // receive it on Android.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);

        scaleFactorX = Gdx.graphics.getWidth() / Shared.jewelryPop.getGameWidth();
        scaleFactorY = Gdx.graphics.getHeight() / Shared.jewelryPop.getGameHeight();

        buttons = new ArrayList<Button>();
        animations = new ArrayList<Animation>();

        Button button;
        Animation animation;
        UIElement uiElement;

        // The three buttons share x = 115 and step down by 105 units (game height minus 400, 505,
        // 610), which leaves an 8-unit gap below each 97-unit-tall button. The 0.1, 0.2 and 0.3 s
        // delays make them arrive top to bottom.
        button = new Button(115, Shared.jewelryPop.getGameHeight() - 400, 250, 97, ButtonID.ARCADE, ButtonType.LONG);
        buttons.add(button);
        animation = new Animation(button, AnimationType.MOVE_RIGHT_IN);
        animation.setDelayTime(0.1f);
        animations.add(animation);

        button = new Button(115, Shared.jewelryPop.getGameHeight() - 505, 250, 97, ButtonID.TIME_TRIAL, ButtonType.LONG);
        buttons.add(button);
        animation = new Animation(button, AnimationType.MOVE_RIGHT_IN);
        animation.setDelayTime(0.2f);
        animations.add(animation);


        button = new Button(115, Shared.jewelryPop.getGameHeight() - 610, 250, 97, ButtonID.CHALLENGE, ButtonType.LONG);
        buttons.add(button);
        animation = new Animation(button, AnimationType.MOVE_RIGHT_IN);
        animation.setDelayTime(0.3f);
        animations.add(animation);

        String text;
        // The header text is chosen once from the language setting; any language other than HU
        // gets the English label.
        switch(Shared.jewelryPop.getLanguage() ) {
            case HU:
                text = "JÁTÉKMÓD";
                break;
            default:
                text = "GAME MODE";
                break;
        }

        uiElements = new ArrayList<UIElement>();

        uiElement = new UIElement(new Vector2(50, Shared.jewelryPop.getGameHeight() - 200), 380, 114,
                UIElementID.MENU_HEADER, AssetLoader.windowFooter2, text);
        uiElements.add(uiElement);
        // No delay is set, so the header starts moving at once while the buttons wait their turn.
        animation = new Animation(uiElement, AnimationType.MOVE_DOWN_IN);
        animations.add(animation);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        GlyphLayout layout = new GlyphLayout();
        update (delta);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batcher.begin();
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1);

        batcher.draw(AssetLoader.background, 0, 0, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());


        // Draw order sets the layering: background, UI elements, running animations, buttons, then
        // the leaf borders on top of everything.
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

        batcher.end();
    }

    public void update(float delta) {
        for (UIElement uiElement : uiElements) {
            uiElement.update(delta);
        }

        // An explicit iterator is needed because finished animations are removed inside the loop.
        // Removing through the list during a for-each would throw ConcurrentModificationException.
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

        // Navigation waits until every entry and exit animation has finished. For example, after
        // tapping CHALLENGE, the slide-out delayed by 0.3 s must complete before the challenge
        // menu opens. If several flags are set, the first one in this chain wins.
        if (animations.isEmpty()) {
            if (gotoPreviousScreen) {
                Shared.jewelryPop.gotoPreviousScreen();
            }else if(gotoArcadeMenuScreen) {
                Shared.jewelryPop.gotoArcadeMenuScreen(ScreenID.GAME_TYPE_MENU);
            }else if(gotoTimeTrialMenuScreen) {
                Shared.jewelryPop.gotoTimeTrialMenuScreen(ScreenID.GAME_TYPE_MENU);
            }else if(gotoChallengeMenuScreen) {
                Shared.jewelryPop.gotoChallengeMenuScreen(ScreenID.GAME_TYPE_MENU);
            }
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
     * Every key is reported as handled. BACK queues the exit animations and requests the previous
     * screen, and each further press appends another set of animations for update() to wait on.
     */
    @Override
    public boolean keyDown(int keycode) {
        // Backbutton pressed (Android Only).
        if (keycode == Input.Keys.BACK) {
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
        // Touch y is measured from the top of the window while the camera's y axis points up, so y
        // is flipped against the window height before scaling.
        int newTouchX = scaleX(screenX);
        int newTouchY = scaleY(Gdx.graphics.getHeight() - screenY);

        for (Button but : buttons) {
            but.isTouchDown(newTouchX, newTouchY);
        }

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        int newTouchX = scaleX(screenX);
        int newTouchY = scaleY(Gdx.graphics.getHeight() - screenY);


        for (Button but : buttons) {
            // Each button that reports a tap plays the click sound, then starts the exit
            // animations and sets its mode's flag.
            if (but.isTouchUp(newTouchX, newTouchY)) {
                Shared.jewelryPop.getAudio().playSound(soundID.BUTTON);
                switch (but.getButtonID()) {
                    case ARCADE:
                        hideElements();
                        gotoArcadeMenuScreen = true;
                        break;

                    case TIME_TRIAL:
                        hideElements();
                        gotoTimeTrialMenuScreen = true;
                        break;

                    case CHALLENGE:
                        hideElements();
                        gotoChallengeMenuScreen = true;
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

    // Helper functions.
    private int scaleX(int screenX) {
        // Example: a 960-pixel-wide window over a 480-unit game gives a factor of 2, so a touch at
        // x = 300 maps to 150. The cast drops any fraction.
        return (int) (screenX / scaleFactorX);
    }

    private int scaleY(int screenY) {
        return (int) (screenY / scaleFactorY);
    }

    /**
     * Queues slide-out animations that mirror the entry ones: the buttons move right with the same
     * 0.1/0.2/0.3 s stagger, and the header moves up with no delay.
     */
    private void hideElements() {
        for (Button btn: buttons) {
            switch(btn.getButtonID()) {
                case ARCADE:
                    Animation animation = new Animation(btn, AnimationType.MOVE_RIGHT_OUT);
                    animation.setDelayTime(0.1f);
                    animations.add(animation);
                    break;

                case TIME_TRIAL:
                    animation = new Animation(btn, AnimationType.MOVE_RIGHT_OUT);
                    animations.add(animation);
                    // Setting the delay after adding still applies, because the list holds a
                    // reference to this same Animation object.
                    animation.setDelayTime(0.2f);
                    break;

                case CHALLENGE:
                    animation = new Animation(btn, AnimationType.MOVE_RIGHT_OUT);
                    animations.add(animation);
                    animation.setDelayTime(0.3f);
                    break;
            }
        }

        for (UIElement uiElement : uiElements) {
            switch (uiElement.getUiElementID()) {
                case MENU_HEADER:
                    Animation animation = new Animation(uiElement, AnimationType.MOVE_UP_OUT);
                    animations.add(animation);
                    break;
            }
        }
    }
}
