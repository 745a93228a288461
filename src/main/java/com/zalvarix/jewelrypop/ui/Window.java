/*
 * Draws and animates a pop-up panel for a puzzle game, such as settings, pause, game-over, exit
 * and hint panels, together with the buttons it holds. A caller builds it with a resting position
 * and a kind, adds buttons whose offsets are relative to the panel, and calls startAnimation to
 * drop it in. After that the caller runs update and draw each frame. update advances either the
 * opening slide with its bounce or the closing slide, then re-anchors every button to the panel's
 * current origin. draw picks the same origin and paints the kind-specific artwork, then the
 * buttons, then localized text on top; after startClose the panel slides off screen and isEnabled
 * turns false, which the caller can poll.
 */
package com.zalvarix.jewelrypop.ui;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Helper;
import com.zalvarix.jewelrypop.helpers.Shared;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Constants lets the class use shared values such as CROWN_SHINE_ROTATION_SPEED and
 * the star reveal limits without qualifying them.
 */
public class Window implements Constants {

    /**
     * Step per update call in pixels, not scaled by delta. Only the vertical step is set by the
     * shown animations: negative while moving down, and 20 while bouncing back up.
     */
    float animSpeedX,animSpeedY;
    /**
     * True while the opening slide runs; update and draw then take the origin from positionAnim.
     */
    boolean animationRunning;
    /**
     * True while the closing slide runs; the origin then comes from closeX and closeY. If both
     * flags were set, the opening one would win, but startClose clears it.
     */
    boolean closingRunning;
    /**
     * Lowest point the opening slide reaches before bouncing, which is 60 below the resting y.
     */
    float reboundX,reboundY;
    /**
     * Phase of the opening slide: false while falling and true while climbing back to the resting
     * position.
     */
    boolean rebounded;
    /**
     * Origin during the closing slide, seeded from the resting position.
     */
    float closeX,closeY;
    /**
     * Sum of deltas, added only on updates where neither slide runs.
     */
    float deltaTime;
    /**
     * Resting bottom-left origin. The constructor stores the caller's vector itself, so later
     * changes to that vector move the panel.
     */
    Vector2 position = new Vector2();
    /**
     * Moving origin during the opening slide.
     */
    Vector2 positionAnim = new Vector2();
    /**
     * Buttons in the order added, holding screen coordinates after addButton.
     */
    List<Button> buttons = new ArrayList<Button>();
    float width;
    float height;
    WindowID windowID;
    WindowAnimation animationType;
    /**
     * Sum of update deltas, counted only for the challenge game-over panel, which uses it to
     * reveal the rating stars one by one.
     */
    float showStar;
    /**
     * Angle in degrees of the spinning crown shine, applied to a fresh sprite on each draw.
     */
    float rotation;
    /**
     * Stays true until the closing slide finishes; startAnimation does not set it back.
     */
    boolean enabled;

    /**
     * Starts idle: no slide runs until startAnimation, so until then the panel draws at its
     * resting position.
     */
    public Window(Vector2 position, float width, float height, WindowID windowID, WindowAnimation animationType) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.windowID = windowID;
        this.animationType = animationType;
        showStar = 0;
        rotation = 0;
        enabled = true;
    }

    /**
     * Turns the button's panel-relative offset into screen coordinates by adding the resting
     * origin at call time, so the offset must be set before adding. For example, a button at
     * (50,100) on a panel at (40,300) becomes (90,400).
     */
    public void addButton(Button button) {
        button.setPosition(new Vector2(button.position.x+position.x,button.position.y+position.y));
        buttons.add(button);
    }

    /**
     * Only TYPE_1 seeds the slide. The panel starts with its bottom edge one full panel height
     * above the top of the screen, falls 100 per update, and bounces once it is 60 below the
     * resting y.
     */
    public void startAnimation() {
        animationRunning = true;
        switch (animationType) {
            case TYPE_1:
                positionAnim.x = position.x;
                positionAnim.y = Shared.jewelryPop.getGameHeight()+height;
                animSpeedY = -100;
                reboundY = position.y-60;
                break;
        }
    }

    /**
     * Starts the slide-out, ending an opening slide that is still running. enabled turns false
     * only after the panel has fully left the screen.
     */
    public void startClose() {
        // Clearing the opening flag makes update take the closing branch on the next call.
        animationRunning = false;
        // The slide starts from the resting position, not from positionAnim, even when an opening
        // slide was still running.
        closeX = position.x;
        closeY = position.y;
        closingRunning = true;
        switch (animationType) {
            case TYPE_1:
                // The panel falls 100 per update until its top edge, closeY plus height, is at 0
                // or below.
                animSpeedY = -100;
                break;
        }

    }

    public boolean isEnabled() {
        return enabled;
    }

    public List<Button> getButtons() {
        return buttons;
    }

    /**
     * Advances at most one slide by one step. Every button is then moved to the panel's current
     * origin, so the buttons follow the animation.
     */
    public void update(float delta) {
        // The star timer also runs during the slides, so the reveal delays count from the first
        // update.
        if (windowID==WindowID.GAMEOVER_CHALLENGE)
            showStar+=delta;
        if (animationRunning) {
            switch (animationType) {
                case TYPE_1:
                    // Slide down past the target position, then bounce back up onto it
                    if (rebounded) {
                        // While climbing, each step adds 20 but is clamped to the resting y, so
                        // the panel never overshoots. For example, with a resting y of 300 it goes
                        // 220, 240, 260, 280 and then 300; the next call ends the slide.
                        if (positionAnim.y < position.y)
                            positionAnim.y = positionAnim.y+animSpeedY<position.y? positionAnim.y+animSpeedY:position.y;
                        else {
                            // Resetting the phase lets a later startAnimation fall from the top
                            // again.
                            rebounded = false;
                            animationRunning = false;
                        }
                    } else {
                        // Example with resting y 300, so reboundY is 240, starting from 1100: the
                        // panel moves 1100, 1000, and so on down to 300 and then 200. Since 200 is
                        // not above 240, the next call flips the phase instead of moving.
                        if (positionAnim.y > reboundY)
                            positionAnim.y += animSpeedY;
                        else {
                            rebounded = true;
                            // The positive speed reverses direction. startAnimation sets -100
                            // again for the next opening.
                            animSpeedY = 20;
                        }
                    }
                    break;
            }
        } else if (closingRunning) {
            switch (animationType) {
                case TYPE_1:
                    // Slide down until the window leaves the screen
                    if (closeY + height > 0)
                        closeY += animSpeedY;
                    else {
                        // enabled goes false on the update after the top edge reaches 0 or below.
                        // With no slide running, later updates put the buttons back at the resting
                        // origin.
                        closingRunning = false;
                        enabled = false;
                    }
                    break;
            }
        } else deltaTime+=delta;

        // The origin is chosen after the step above, so the buttons use the position reached in
        // this same call.
        float tempX,tempY;

        if (animationRunning) {
            tempX = positionAnim.x;
            tempY = positionAnim.y;
        } else if (closingRunning) {
            tempX = closeX;
            tempY = closeY;
        } else {
            tempX = position.x;
            tempY = position.y;
        }

        for (Button but : buttons) {
            but.setPositionByRel(tempX, tempY);
        }
    }

    /**
     * Uses the same origin order as update: the opening slide first, then the closing slide, then
     * the resting position.
     */
    public void draw(SpriteBatch batcher) {
        Sprite sprite;
        float outputX, outputY;
        if (animationRunning) {
            outputX = positionAnim.x;
            outputY = positionAnim.y;
        } else if (closingRunning) {
            outputX = closeX;
            outputY = closeY;
        } else {
            outputX = position.x;
            outputY = position.y;
        }

        // Header, crown and footer artwork use fixed offsets and sizes; only the background is
        // scaled by width and height.
        switch (windowID) {
            case SETTINGS:
                batcher.draw(AssetLoader.window1, outputX, outputY, width, height);
                batcher.draw(AssetLoader.windowHeader1, outputX-5, outputY + 500, 410, 90);
                break;
            case PAUSE:
                batcher.draw(AssetLoader.window1, outputX, outputY, width, height);
                batcher.draw(AssetLoader.windowHeader1, outputX-5, outputY + 500, 410, 90);
                break;
            case GAMEOVER:
                // A fresh Sprite each frame means rotate starts from zero, so the shown angle
                // equals rotation. Setting the origin to half the 400 by 400 size makes it spin
                // about its centre. The angle grows by CROWN_SHINE_ROTATION_SPEED per draw call,
                // so the spin rate follows the frame rate.
                sprite = new Sprite(AssetLoader.windowCrownShine);
                sprite.rotate(rotation);
                sprite.setPosition(outputX, outputY + height-223);
                sprite.setSize(400,400);
                sprite.setOrigin(200,200);
                sprite.draw(batcher);
                rotation += CROWN_SHINE_ROTATION_SPEED;
                batcher.draw(AssetLoader.window2, outputX, outputY, width, height);
                batcher.draw(AssetLoader.windowCrown, outputX+110, outputY + 426, 180, 124);
                batcher.draw(AssetLoader.windowHeader2, outputX - 15, outputY + 346, 430, 90);
                batcher.draw(AssetLoader.windowFooter2, outputX + 40, outputY - 30, 320, 90);
                break;
            case GAMEOVER_CHALLENGE:
                // The shine spins only for a completed level, while the frame and crown always
                // show.
                if (Shared.jewelryPop.isLevelCompleted()) {
                    sprite = new Sprite(AssetLoader.windowCrownShine);
                    sprite.rotate(rotation);
                    sprite.setPosition(outputX, outputY + height-223);
                    sprite.setSize(400,400);
                    sprite.setOrigin(200,200);
                    sprite.draw(batcher);
                    rotation += CROWN_SHINE_ROTATION_SPEED;
                }
                batcher.draw(AssetLoader.window2, outputX, outputY, width, height);
                batcher.draw(AssetLoader.windowCrown, outputX+110, outputY + 426, 180, 124);
                batcher.draw(AssetLoader.windowHeader2, outputX - 15, outputY + 346, 430, 90);
                batcher.draw(AssetLoader.windowFooter2, outputX + 40, outputY - 30, 320, 90);
                batcher.draw(AssetLoader.levelRatingStarsBg, outputX + 50, outputY + 150, 300, 129);
                // Each star needs enough earned stars and its own time limit passed. The third
                // star, which is centred and larger, appears only for three stars.
                int stars = Helper.getStarsOfLevelCompletion();
                if (stars>0 && showStar>showStar1Limit)
                    batcher.draw(AssetLoader.levelRatingStar, outputX + 56, outputY + 151, 90, 90);
                if (stars>1 && showStar>showStar2Limit)
                    batcher.draw(AssetLoader.levelRatingStar, outputX + 254, outputY + 151, 90, 90);
                if (stars>2 && showStar>showStar3Limit)
                    batcher.draw(AssetLoader.levelRatingStar, outputX + 146, outputY + 167, 108, 108);
                break;
            case EXIT_CONFIRM:
                batcher.draw(AssetLoader.window1, outputX, outputY, width, height);
                break;
            case CHALLENGE_HINT:
                // The Hungarian gem icon sits 30 lower, under that language's five text lines
                // instead of four.
                switch (Shared.jewelryPop.getLanguage()) {
                    case HU:
                        batcher.draw(AssetLoader.window1, outputX, outputY, width, height);
                        batcher.draw(AssetLoader.gemFixed, outputX + 160, outputY + 100, 80, 80);
                        break;
                    default:
                        batcher.draw(AssetLoader.window1, outputX, outputY, width, height);
                        batcher.draw(AssetLoader.gemFixed, outputX + 160, outputY + 130, 80, 80);
                        break;
                }
                break;
        }
        // Buttons are drawn after the artwork and before the text, so the text is painted over
        // them.
        for (Button but : buttons) {
            but.draw(batcher);
        }
        drawCustomParts(batcher, outputX, outputY);
    }

    /**
     * Draws the localized text for the panel kind at offsets from the given origin; Hungarian has
     * its own strings, and any other language gets English. Centred lines use x plus half the
     * panel width minus half the measured text width. For example, a 400-wide panel and a 120-wide
     * line put the text at x plus 140.
     */
    private void drawCustomParts(SpriteBatch batcher, float x, float y) {
        String string;
        // One layout is reused to measure each line; its width holds the result of the most recent
        // setText.
        GlyphLayout layout = new GlyphLayout();
        switch (windowID) {
            case EXIT_CONFIRM:
                switch (Shared.jewelryPop.getLanguage()) {
                    case HU:
                        string = "Biztosan";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+440);
                        string = "ki akarsz lépni?";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+320);
                        break;
                    default:
                        string = "Are you sure";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+440);
                        string = "you want to exit?";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+320);
                        break;
                }
                break;
            case CHALLENGE_HINT:
                switch (Shared.jewelryPop.getLanguage()) {
                    case HU:
                        string = "A pálya";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+480);
                        string = "teljesítéséhez";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+420);
                        string = "tüntesd el az összes";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+360);
                        string = "ezzel megjelölt";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+300);
                        string = "drágakövet:";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+240);
                        break;
                    default:
                        string = "To complete the";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+450);
                        string = "level, remove all";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+390);
                        string = " the gems";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+330);
                        string = "marked with:";
                        layout.setText(AssetLoader.fntSettings, string);
                        AssetLoader.fntSettings.draw(batcher, string, x+width/2-layout.width/2, y+270);
                        break;
                }
                break;
            case SETTINGS:
                switch (Shared.jewelryPop.getLanguage()) {
                    case HU:
                        string = "BEÁLLÍTÁS";
                        layout.setText(AssetLoader.fntWindowTop, string);
                        AssetLoader.fntWindowTop.draw(batcher, string, width/2+x-layout.width/2, y + 563);
                        // The toggle labels read the current sound and music state on each draw,
                        // so they change as soon as the setting does.
                        string = "Hang " + (Shared.jewelryPop.isSoundEnabled()?"BE":"KI");
                        AssetLoader.fntSettings.draw(batcher, string, x+170, y+410);
                        string = "Zene " + (Shared.jewelryPop.isMusicEnabled()?"BE":"KI");
                        AssetLoader.fntSettings.draw(batcher, string, x+170, y+290);
                        // The ad-removal label shows only while ads are not removed and Wi-Fi is
                        // reported connected. The Hungarian label spans two lines, while the
                        // English one uses a single line.
                        if (!Shared.jewelryPop.getActionResolver().getAdsRemoved() && Shared.jewelryPop.isWifiConnected()) {
                            AssetLoader.fntSettings.draw(batcher, "Reklám-", x + 170, y + 190);
                            AssetLoader.fntSettings.draw(batcher, "mentesség", x + 170, y + 150);
                        }
                        break;
                    default:
                        string = "SETTINGS";
                        layout.setText(AssetLoader.fntWindowTop, string);
                        AssetLoader.fntWindowTop.draw(batcher, string, width/2+x-layout.width/2, y + 563);
                        string = "Sound " + (Shared.jewelryPop.isSoundEnabled()?"ON":"OFF");
                        AssetLoader.fntSettings.draw(batcher, string, x+170, y+410);
                        string = "Music " + (Shared.jewelryPop.isMusicEnabled()?"ON":"OFF");
                        AssetLoader.fntSettings.draw(batcher, string, x+170, y+290);
                        if (!Shared.jewelryPop.getActionResolver().getAdsRemoved() && Shared.jewelryPop.isWifiConnected()) {
                            AssetLoader.fntSettings.draw(batcher, "No ADS", x + 170, y + 170);
                        }
                        break;
                }
                break;
            case PAUSE:
                switch (Shared.jewelryPop.getLanguage()) {
                    case HU:
                        string = "SZÜNET";
                        layout.setText(AssetLoader.fntWindowTop, string);
                        AssetLoader.fntWindowTop.draw(batcher, string, width/2+x-layout.width/2, y + 563);
                        break;
                    default:
                        string = "PAUSE";
                        layout.setText(AssetLoader.fntWindowTop, string);
                        AssetLoader.fntWindowTop.draw(batcher, string, width/2+x-layout.width/2, y + 563);
                        break;
                }
                break;
            case GAMEOVER:
                switch (Shared.jewelryPop.getLanguage()) {
                    case HU:
                        string = "JÁTÉK VÉGE";
                        layout.setText(AssetLoader.fntWindowTop, string);
                        AssetLoader.fntWindowTop.draw(batcher, string, width/2+x-layout.width/2, y + 410);
                        layout.setText(AssetLoader.fntGameOver2, "Pontszám:");
                        AssetLoader.fntGameOver2.draw(batcher, "Pontszám:", x+50,y + 280);
                        // Score numbers start at a fixed column, while each label uses its own x
                        // offset.
                        AssetLoader.fntGameOver2.draw(batcher, Integer.toString(Shared.jewelryPop.getScore()), x+240,y + 280);
                        layout.setText(AssetLoader.fntGameOver2, "Rekord:");
                        AssetLoader.fntGameOver2.draw(batcher, "Rekord:", x+95,y + 190);
                        AssetLoader.fntGameOver2.draw(batcher, Integer.toString(Shared.jewelryPop.getHighScore()), x+240,y + 190);
                        break;
                    default:
                        string = "GAME OVER";
                        layout.setText(AssetLoader.fntWindowTop, string);
                        AssetLoader.fntWindowTop.draw(batcher, string, width/2+x-layout.width/2, y + 410);
                        layout.setText(AssetLoader.fntGameOver, "Score:");
                        AssetLoader.fntGameOver.draw(batcher, "Score:", x+60,y + 280);
                        AssetLoader.fntGameOver.draw(batcher, Integer.toString(Shared.jewelryPop.getScore()), x+210,y + 280);
                        layout.setText(AssetLoader.fntGameOver, "Best:");
                        AssetLoader.fntGameOver.draw(batcher, "Best:", x+89,y + 190);
                        AssetLoader.fntGameOver.draw(batcher, Integer.toString(Shared.jewelryPop.getHighScore()), x+210,y + 190);
                        break;
                }
                break;
            case GAMEOVER_CHALLENGE:
                // Each inner switch has a default, so string gets a value on every path, as Java's
                // definite assignment needs before the shared drawing below.
                if (Shared.jewelryPop.isLevelCompleted()) {
                    switch (Shared.jewelryPop.getLanguage()) {
                        case HU:
                            string = "TELJESÍTVE";
                            break;
                        default:
                            string = "COMPLETED";
                            break;
                    }
                } else {
                    switch (Shared.jewelryPop.getLanguage()) {
                        case HU:
                            string = "NEM SIKERÜLT";
                            break;
                        default:
                            string = "FAILED";
                            break;
                    }
                }
                layout.setText(AssetLoader.fntWindowTop, string);
                AssetLoader.fntWindowTop.draw(batcher, string, width/2+x-layout.width/2, y + 410);
                break;
        }
    }
}
