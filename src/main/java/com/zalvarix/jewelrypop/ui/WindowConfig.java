/*
 * Builds the game's modal windows. Each factory method sizes a Window, centres it on the game's
 * midpoint, adds buttons at positions inside that size, starts its TYPE_1 animation and returns
 * it. Some layouts depend on state read from Shared.jewelryPop when the window is built: ads,
 * Wi-Fi, level and completion. A window built earlier does not change when that state changes
 * later.
 */
package com.zalvarix.jewelrypop.ui;

import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Shared;

/**
 * Implementing Constants lets maxLevels in gameOverChallengeWindow be used without a qualifier.
 */
public class WindowConfig implements Constants {

    public static Window settingsWindow() {
        int width = 400;
        int height = 569;
        // The window's corner is the midpoint minus half its size. With integer division, 569 / 2
        // = 284, so the corner sits 284 below the midpoint rather than 284.5.
        Window window = new Window(new Vector2((Shared.jewelryPop.getMidPointX() - width / 2),
                (Shared.jewelryPop.getMidPointY() - height / 2)), width, height, WindowID.SETTINGS, WindowAnimation.TYPE_1);
        // An 80-wide button at x 160 spans 160 to 240, so it is centred on the 400-wide window.
        // Its y of -20 places it partly past the window's origin edge.
        window.addButton(new Button(new Vector2(160, -20), 80, 80, ButtonID.CLOSE, ButtonType.UNIQUE, true));
        window.addButton(new Button(new Vector2(60, 350), 90, 90, ButtonID.SOUND, ButtonType.UNIQUE, true));
        window.addButton(new Button(new Vector2(60, 230), 90, 90, ButtonID.MUSIC, ButtonType.UNIQUE, true));
        // BUY is added only if ads are not removed and Wi-Fi is connected. Both checks run once,
        // when the window is built, and without BUY the spot at y 110 stays empty.
        if (!Shared.jewelryPop.getActionResolver().getAdsRemoved() && Shared.jewelryPop.isWifiConnected())
            window.addButton(new Button(new Vector2(60, 110), 90, 90, ButtonID.BUY, ButtonType.UNIQUE, true));
        // Animation starts only after all buttons are added, so they all belong to the window when
        // it first appears.
        window.startAnimation();
        return window;
    }

    public static Window pauseWindow() {
        int width = 400;
        int height = 569;
        Window window = new Window(new Vector2((Shared.jewelryPop.getMidPointX() - width / 2),
                (Shared.jewelryPop.getMidPointY() - height / 2)), width, height, WindowID.PAUSE, WindowAnimation.TYPE_1);
        window.addButton(new Button(new Vector2(160, -20), 80, 80, ButtonID.CLOSE, ButtonType.UNIQUE, true));
        // Long buttons 250 wide at x 75 span 75 to 325, centred on 200. Rows sit 120 apart, at y
        // 350, 230 and 110.
        window.addButton(new Button(new Vector2(75, 350), 250, 97, ButtonID.SETTINGS, ButtonType.LONG, true));
        window.addButton(new Button(new Vector2(75, 230), 250, 97, ButtonID.MENU, ButtonType.LONG, true));
        window.addButton(new Button(new Vector2(75, 110), 250, 97, ButtonID.REPLAY, ButtonType.LONG, true));
        window.startAnimation();
        return window;
    }

    public static Window gameOverWindow() {
        int width = 400;
        int height = 425;
        Window window = new Window(new Vector2((Shared.jewelryPop.getMidPointX() - width / 2),
                (Shared.jewelryPop.getMidPointY() - height / 2)), width, height, WindowID.GAMEOVER, WindowAnimation.TYPE_1);
        // Four 70-wide buttons are spaced 74 apart, at x 276, 202, 128 and 54. The row spans 54 to
        // 346, centred on 200.
        window.addButton(new Button(new Vector2(276, -20), 70, 70, ButtonID.REPLAY, ButtonType.UNIQUE, true));
        window.addButton(new Button(new Vector2(202, -20), 70, 70, ButtonID.MENU, ButtonType.UNIQUE, true));
        window.addButton(new Button(new Vector2(128, -20), 70, 70, ButtonID.LEADERBOARD, ButtonType.UNIQUE, true));
        window.addButton(new Button(new Vector2(54, -20), 70, 70, ButtonID.RATE, ButtonType.UNIQUE, true));
        window.startAnimation();
        return window;
    }

    public static Window gameOverChallengeWindow() {
        int width = 400;
        int height = 425;
        Window window = new Window(new Vector2((Shared.jewelryPop.getMidPointX() - width / 2),
                (Shared.jewelryPop.getMidPointY() - height / 2)), width, height, WindowID.GAMEOVER_CHALLENGE, WindowAnimation.TYPE_1);

        // Below maxLevels there is a next level, so PLAY or SKIP takes the rightmost slot. At the
        // last level there is no next level.
        if (Shared.jewelryPop.getLevel() < maxLevels) {
            // A completed level offers RATE and PLAY. A failed one offers REPLAY and SKIP instead,
            // and the other buttons shift left one slot.
            if (Shared.jewelryPop.isLevelCompleted()) {
                window.addButton(new Button(new Vector2(54, -20), 70, 70, ButtonID.RATE, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(128, -20), 70, 70, ButtonID.LEVEL_MENU, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(202, -20), 70, 70, ButtonID.MENU, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(276, -20), 70, 70, ButtonID.PLAY, ButtonType.UNIQUE, true));//next Level
            } else {
                window.addButton(new Button(new Vector2(54, -20), 70, 70, ButtonID.LEVEL_MENU, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(128, -20), 70, 70, ButtonID.MENU, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(202, -20), 70, 70, ButtonID.REPLAY, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(276, -20), 70, 70, ButtonID.SKIP, ButtonType.UNIQUE, true));//next Level
            }
        } else {//end of challenge
            if (Shared.jewelryPop.isLevelCompleted()) {
                // With only three buttons the row starts at x 89 instead of 54 and spans 89 to
                // 307, keeping it near the centre.
                window.addButton(new Button(new Vector2(89, -20), 70, 70, ButtonID.RATE, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(163, -20), 70, 70, ButtonID.LEVEL_MENU, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(237, -20), 70, 70, ButtonID.MENU, ButtonType.UNIQUE, true));
            } else {
                // A failed final level keeps the four-slot layout, with REPLAY in the rightmost
                // slot.
                window.addButton(new Button(new Vector2(54, -20), 70, 70, ButtonID.RATE, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(128, -20), 70, 70, ButtonID.LEVEL_MENU, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(202, -20), 70, 70, ButtonID.MENU, ButtonType.UNIQUE, true));
                window.addButton(new Button(new Vector2(276, -20), 70, 70, ButtonID.REPLAY, ButtonType.UNIQUE, true));
            }
        }
        window.startAnimation();
        return window;
    }

    public static Window exitConfirmWindow() {
        int width = 400;
        int height = 569;
        Window window = new Window(new Vector2((Shared.jewelryPop.getMidPointX() - width / 2),
                (Shared.jewelryPop.getMidPointY() - height / 2)), width, height, WindowID.EXIT_CONFIRM, WindowAnimation.TYPE_1);
        // CONFIRM spans 84 to 154 and CLOSE spans 246 to 316, each 46 from the window's edge.
        window.addButton(new Button(new Vector2(84, 130), 70, 70, ButtonID.CONFIRM, ButtonType.UNIQUE, true));
        window.addButton(new Button(new Vector2(246, 130), 70, 70, ButtonID.CLOSE, ButtonType.UNIQUE, true));
        window.startAnimation();
        return window;
    }

    public static Window challengeHint() {
        int width = 400;
        int height = 569;
        Window window = new Window(new Vector2((Shared.jewelryPop.getMidPointX() - width / 2),
                (Shared.jewelryPop.getMidPointY() - height / 2)), width, height, WindowID.CHALLENGE_HINT, WindowAnimation.TYPE_1);
        // A single CONFIRM button sits in the slot the close button uses in other windows.
        window.addButton(new Button(new Vector2(160, -20), 80, 80, ButtonID.CONFIRM, ButtonType.UNIQUE, true));
        window.startAnimation();
        return window;
    }
}
