/*
 * Runs the time-trial menu: four staggered buttons for 1, 3, 5 and 10 minute games under a sliding
 * header, and leaves for the chosen game or the previous screen. The constructor builds the
 * buttons, the header and their entry animations, and registers this screen for input. Touch and
 * back-key handlers never switch screens directly; they queue exit animations through hideElements
 * and set one of the goto flags. Each render calls update, which advances the animations, drops
 * those no longer visible, and acts on the flags only once the animation list is empty, so exits
 * play out first.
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

public class TimeTrialMenuScreen implements Screen, InputProcessor, Constants
{
    /**
     * Navigation requests set by the input handlers; update reads them in a fixed order and acts
     * only after every animation has been removed.
     */
    boolean gotoPreviousScreen;
    boolean gotoGameScreenMin1;
    boolean gotoGameScreenMin3;
    boolean gotoGameScreenMin5;
    boolean gotoGameScreenMin10;

    OrthographicCamera cam = new OrthographicCamera();

    SpriteBatch batcher;

    /**
     * Ratio of the real window size to the game's logical size, used by scaleX and scaleY to map
     * touch coordinates into game units.
     */
    float scaleFactorX;
    float scaleFactorY;

    List<Button> buttons;
    /**
     * Active animations; update removes an entry once isVisible returns false, and an empty list
     * is the signal that pending navigation may run.
     */
    List<Animation> animations;
    List<UIElement> uiElements;

    public TimeTrialMenuScreen()
    {
        // The camera spans the logical game size with y pointing up, so every position below is in
        // game units whatever the window size.
        cam.setToOrtho(false, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());

        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);
        // From here on, touch and key events go to this screen; catching the back key lets keyDown
        // handle it instead of the system.
        Gdx.input.setInputProcessor(this);
        Gdx.input.setCatchBackKey(true);

        scaleFactorX = Gdx.graphics.getWidth() / Shared.jewelryPop.getGameWidth();
        scaleFactorY = Gdx.graphics.getHeight() / Shared.jewelryPop.getGameHeight();

        buttons = new ArrayList<Button>();
        animations = new ArrayList<Animation>();

        // Buttons are stacked 105 units apart with height 97, leaving 8 units between them; the
        // first sits 400 units below the top.
        Button btnMin1 = new Button(115, Shared.jewelryPop.getGameHeight() - 400, 250, 97, ButtonID.MIN_1, ButtonType.LONG);
        buttons.add(btnMin1);
        animations.add(new Animation(btnMin1, AnimationType.MOVE_RIGHT_IN));

        Button btnMin3 = new Button(115, Shared.jewelryPop.getGameHeight() - 505, 250, 97, ButtonID.MIN_3, ButtonType.LONG);
        buttons.add(btnMin3);
        Animation animation = new Animation(btnMin3, AnimationType.MOVE_RIGHT_IN);
        // Entry delays grow by 0.1 per button, so the buttons slide in one after another from top
        // to bottom.
        animation.setDelayTime(0.1f);
        animations.add(animation);

        Button btnMin5 = new Button(115, Shared.jewelryPop.getGameHeight() - 610, 250, 97, ButtonID.MIN_5, ButtonType.LONG);
        buttons.add(btnMin5);
        animation = new Animation(btnMin5, AnimationType.MOVE_RIGHT_IN);
        animation.setDelayTime(0.2f);
        animations.add(animation);

        Button btnMin10 = new Button(115, Shared.jewelryPop.getGameHeight() - 715, 250, 97, ButtonID.MIN_10, ButtonType.LONG);
        buttons.add(btnMin10);
        animation = new Animation(btnMin10, AnimationType.MOVE_RIGHT_IN);
        animation.setDelayTime(0.3f);
        animations.add(animation);

        String strTitle = "TIME TRIAL";

        // The title stays English unless the language is HU; other languages keep the default.
        switch(Shared.jewelryPop.getLanguage())
        {
            case HU:
                strTitle = "ID\u00d6 J\u00c1T\u00c9K";
                break;
        }

        uiElements = new ArrayList<UIElement>();

        // The header is the only UI element; hideElements finds it by its MENU_HEADER id to
        // animate it out.
        UIElement uiHeader = new UIElement(new Vector2(50, Shared.jewelryPop.getGameHeight() - 200), 380, 114, UIElementID.MENU_HEADER, AssetLoader.windowFooter2, strTitle);
        uiElements.add(uiHeader);
        animation = new Animation(uiHeader, AnimationType.MOVE_DOWN_IN);
        animations.add(animation);
    }

    @Override
    public void show()
    {

    }

    @Override
    public void render(float delta)
    {
        GlyphLayout layout = new GlyphLayout();

        // State is advanced before drawing so the frame shows positions for this delta.
        update(delta);

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        batcher.begin();

        Gdx.gl.glClearColor(1, 1, 1, 1);
        batcher.draw(AssetLoader.background, 0, 0, Shared.jewelryPop.getGameWidth(), Shared.jewelryPop.getGameHeight());

        // Draw order sets layering: header, then animations, then buttons, with the leaf strips
        // drawn last over the top and bottom edges.
        for(UIElement uiElement : uiElements)
            uiElement.draw(batcher);

        for(Animation animation : animations)
            animation.draw(batcher);

        for(Button btn : buttons)
            btn.draw(batcher);

        batcher.draw(AssetLoader.leavesTop, 0, Shared.jewelryPop.getGameHeight() - 40, Shared.jewelryPop.getGameWidth(), 77);
        batcher.draw(AssetLoader.leavesBottom, 0, 0, Shared.jewelryPop.getGameWidth(), 40);

        batcher.end();
    }

    public void update(float delta)
    {
        for(UIElement uiElement : uiElements)
            uiElement.update(delta);

        // An explicit iterator lets finished animations be removed during the loop without a
        // concurrent modification error.
        for(Iterator<Animation> iter = animations.iterator();iter.hasNext();)
        {
            Animation animation = iter.next();

            animation.update(delta);

            if(animation.isVisible() == false)
            {
                iter.remove();
            }
        }

        for(Button btn : buttons)
            btn.update(delta);

        // Switch screens only once all hide animations have finished
        if(animations.isEmpty())
        {
            // At most one flag is acted on per call, checked as back, then 1, 3, 5 and 10 minutes.
            // When the entry animations finish and empty the list, no flag is set yet, so nothing
            // happens.
            if(gotoPreviousScreen)
            {
                Shared.jewelryPop.gotoPreviousScreen();
            }
            else
            if(gotoGameScreenMin1)
            {
                // Passes this menu's id and the chosen game type; the final argument is 0 for
                // every time-trial choice.
                Shared.jewelryPop.gotoGameScreen(ScreenID.TIME_TRIAL_MENU, GameType.MIN_1, 0);
            }
            else
            if(gotoGameScreenMin3)
            {
                Shared.jewelryPop.gotoGameScreen(ScreenID.TIME_TRIAL_MENU, GameType.MIN_3, 0);
            }
            else
            if(gotoGameScreenMin5)
            {
                Shared.jewelryPop.gotoGameScreen(ScreenID.TIME_TRIAL_MENU, GameType.MIN_5, 0);
            }
            else
            if(gotoGameScreenMin10)
            {
                Shared.jewelryPop.gotoGameScreen(ScreenID.TIME_TRIAL_MENU, GameType.MIN_10, 0);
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
    public void dispose()
    {
        batcher.dispose();
    }

    @Override
    public boolean keyDown(int keycode)
    {
        // Back queues the same exit animations as a button choice, and the screen change waits in
        // update until they finish. Returning true marks every key press as handled.
        if(keycode == Input.Keys.BACK)
        {
            hideElements();
            gotoPreviousScreen = true;
        }

        return true;
    }

    @Override
    public boolean keyUp(int keycode)
    {
        return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button)
    {
        int x = scaleX(screenX);
        // libGDX reports touch y from the top edge while drawing uses y from the bottom, so y is
        // flipped before scaling. For example, screenY 100 in an 800-pixel window becomes 700,
        // then 350 game units if scaleFactorY is 2.
        int y = scaleY(Gdx.graphics.getHeight() - screenY);

        for(Button btn : buttons)
        {
            // Every button receives the point, and the returned value is not used here; only
            // touchUp decides which action runs.
            btn.isTouchDown(x, y);
        }

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button)
    {
        int x = scaleX(screenX);
        int y = scaleY(Gdx.graphics.getHeight() - screenY);

        for(Button btn : buttons)
        {
            // A button acts only when isTouchUp reports a hit for this release point; the click
            // sound plays before its exit animations and flag are set.
            if(btn.isTouchUp(x, y))
            {
                Shared.jewelryPop.getAudio().playSound(soundID.BUTTON);

                switch(btn.getButtonID())
                {
                    case MIN_1: {
                        hideElements();
                        gotoGameScreenMin1 = true;
                    }
                    break;
                    case MIN_3: {
                        hideElements();
                        gotoGameScreenMin3 = true;
                    }
                    break;
                    case MIN_5: {
                        hideElements();
                        gotoGameScreenMin5 = true;
                    }
                    break;
                    case MIN_10: {
                        hideElements();
                        gotoGameScreenMin10 = true;
                    }
                    break;
                }
            }
        }

        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer)
    {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY)
    {
        return false;
    }

    private int scaleX(int screenX)
    {
        // Dividing by the scale factor converts window pixels to game units, and the int cast
        // truncates toward zero; for example, 300 pixels at factor 2 map to 150.
        return (int) (screenX / scaleFactorX);
    }

    private int scaleY(int screenY)
    {
        return (int) (screenY / scaleFactorY);
    }

    private void hideElements()
    {
        // Exit delays run from 0.1 to 0.4 by button, one step later than the entry delays, so the
        // buttons leave top first with the same stagger.
        for(Button btn : buttons)
        {
            switch (btn.getButtonID()) {
                case MIN_1: {
                    Animation animation = new Animation(btn, AnimationType.MOVE_RIGHT_OUT);
                    animations.add(animation);
                    animation.setDelayTime(0.1f);
                }
                break;
                case MIN_3: {
                    Animation animation = new Animation(btn, AnimationType.MOVE_RIGHT_OUT);
                    animations.add(animation);
                    animation.setDelayTime(0.2f);
                }
                break;
                case MIN_5: {
                    Animation animation = new Animation(btn, AnimationType.MOVE_RIGHT_OUT);
                    animations.add(animation);
                    animation.setDelayTime(0.3f);
                }
                break;
                case MIN_10: {
                    Animation animation = new Animation(btn, AnimationType.MOVE_RIGHT_OUT);
                    animations.add(animation);
                    animation.setDelayTime(0.4f);
                }
                break;
            }
        }

        for(UIElement uiElement : uiElements)
        {
            // Only the MENU_HEADER element slides out, and it has no delay.
            switch (uiElement.getUiElementID()) {
                case MENU_HEADER:
                    Animation animation = new Animation(uiElement, AnimationType.MOVE_UP_OUT);
                    animations.add(animation);
                    break;
            }
        }
    }
}
