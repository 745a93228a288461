/*
 * Represents a touchable on-screen button that draws a texture, an optional centered label or
 * icon, star slots for level buttons, and can pulse in size. The constructors choose images from
 * btnType and btnID through determineTexture, and two of them also set a localized label through
 * determineText. Each frame, update rebuilds the bounds hit rectangle from position and either the
 * base or the pulsing size, and draw paints at that same possibly enlarged size. Touch handling
 * runs in two steps: isTouchDown marks the button pressed, and isTouchUp reports a click only if
 * the release also lands inside bounds.
 */
package com.zalvarix.jewelrypop.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Shared;

public class Button implements Constants {

	/**
	 * Bottom-left corner used by draw and by bounds; getters hand out this same vector, not a
	 * copy.
	 */
	Vector2 position;
	/**
	 * Offset set only by the relative-position constructor, and setPositionByRel needs it.
	 */
	Vector2 positionRel;

	float width;
	float height;
	boolean isPressed;
	/**
	 * Hit area, replaced with a new Rectangle on each change. setPositionX and setPositionY do not
	 * touch it, so it only catches up on the next update or setPosition.
	 */
	Rectangle bounds;

	ButtonID btnID;
	ButtonType btnType;

	Texture texture;
	Texture texturePressed;
	Texture iconTexture;
	String btnText;
	/**
	 * Counts calls to isButtonLoopedPressed and is reset by isTouchDown.
	 */
	int pressedTime;

	/**
	 * Number of filled stars on LEVEL buttons; only the last constructor sets it, and otherwise it
	 * stays 0.
	 */
	int starsNum;

	boolean beatIncreasing;
	/**
	 * Current pulsing size, which only matters while beating is true.
	 */
	float widthBeat;
	float heightBeat;
	boolean beating;

	/**
	 * Takes an absolute position; determineText may supply a label for LONG and LONG_SMALL types.
	 */
	public Button(float x, float y, float width, float height, ButtonID btnID, ButtonType btnType) {

		this.position = new Vector2(x, y);
		this.width = width;
		this.height = height;
		this.btnID = btnID;
		this.btnType = btnType;

		isPressed = false;

		bounds = new Rectangle(x, y, width, height);
		determineTexture();
		determineText();

	}

	/**
	 * Position stays at (0,0) until setPositionByRel adds an offset to positionRel.
	 */
	public Button(Vector2 positionRel, float width, float height, ButtonID btnID, ButtonType btnType, boolean dummy) {

		this.positionRel = positionRel;
		this.width = width;
		this.height = height;
		this.btnID = btnID;
		this.btnType = btnType;

		this.position = new Vector2(0, 0);

		isPressed = false;

		bounds = new Rectangle(position.x, position.y, width, height);
		determineTexture();
		determineText();

	}

	/**
	 * Takes caller-given text and skips determineText, so this label is never replaced.
	 */
	public Button(float x, float y, float width, float height, String btnText, ButtonID btnID, ButtonType btnType) {

		this.position = new Vector2(x, y);
		this.width = width;
		this.height = height;
		this.btnText = btnText;
		this.btnID = btnID;
		this.btnType = btnType;

		isPressed = false;

		bounds = new Rectangle(x, y, width, height);
		determineTexture();

	}

	public Button(float x, float y, float width, float height, String btnText, ButtonID btnID, ButtonType btnType, int starsNum) {

		this.position = new Vector2(x, y);
		this.width = width;
		this.height = height;
		this.btnText = btnText;
		this.btnID = btnID;
		this.btnType = btnType;
		this.starsNum = starsNum;

		isPressed = false;

		bounds = new Rectangle(x, y, width, height);
		determineTexture();

	}

	/**
	 * Pulsing grows widthBeat and heightBeat by BEAT_SPEED per call until widthBeat passes width *
	 * BEAT_SIZE, then shrinks them until widthBeat reaches width, then grows them again.
	 */
	public void update(float delta) {

		if (isBeating()) {

			// Only width decides when the direction flips; height moves by the same step.
			// setBeating starts widthBeat at width + BEAT_SPEED, so the first call keeps growing
			// unless that start is already past the upper limit.
			if ((widthBeat > width * BEAT_SIZE) || widthBeat <= width) {
				setBeatIncreasing(!isBeatIncreasing());
			}

			if (isBeatIncreasing()) {
				widthBeat += BEAT_SPEED;
				heightBeat += BEAT_SPEED;
			} else {
				widthBeat -= BEAT_SPEED;
				heightBeat -= BEAT_SPEED;
			}

			// This rectangle keeps its corner at position, while draw shifts the enlarged image to
			// stay centered on the base rectangle.
			bounds = new Rectangle(position.x, position.y, widthBeat, heightBeat);

		} else {

			bounds = new Rectangle(position.x, position.y, width, height);

		}

	}

	public void draw(SpriteBatch batcher) {

		float pointX;
		float pointY;
		float actualHeight;
		float actualWidth;
		Vector2 actualPosition;

		GlyphLayout layout = new GlyphLayout();

		actualPosition = new Vector2();

		if (isBeating()) {

			actualHeight = heightBeat;
			actualWidth = widthBeat;

			// Centers the enlarged image on the base rectangle. For example, width 100 and
			// widthBeat 110 move x left by 5.
			actualPosition.x = position.x - (widthBeat - width) / 2;
			actualPosition.y = position.y - (heightBeat - height) / 2;

		} else {

			actualHeight = height;
			actualWidth = width;

			// Aliases position, which is safe because this branch only reads it.
			actualPosition = position;

		}

		// LEVEL, LEVEL_LOCKED and ICON buttons never get a pressed texture, so they look the same
		// when held.
		if (isPressed && texturePressed != null) {

			batcher.draw(texturePressed, actualPosition.x, actualPosition.y, actualWidth, actualHeight);

		} else {

			batcher.draw(texture, actualPosition.x, actualPosition.y, actualWidth, actualHeight);

		}

		// Drawing text.
		if ((btnText != null) && (btnText.length() > 0)) {

			// BitmapFont draws with y at the top of the text, so adding half the layout height
			// centers it vertically. Level labels are lifted a further 13 units above the star
			// row.
			if (btnID == ButtonID.LEVEL) {

				layout.setText(AssetLoader.fntButtonText, btnText);

				pointX = actualPosition.x + (actualWidth / 2) - (layout.width / 2);
				pointY = actualPosition.y + (actualHeight / 2) + (layout.height / 2) + 13;

				AssetLoader.fntButtonText.draw(batcher, btnText, pointX, pointY);

			} else if (isPressed) {

				layout.setText(AssetLoader.fntButtonTextPressed, btnText);

				pointX = actualPosition.x + (actualWidth / 2) - (layout.width / 2);
				pointY = actualPosition.y + (actualHeight / 2) + (layout.height / 2);

				AssetLoader.fntButtonTextPressed.draw(batcher, btnText, pointX, pointY);

			} else {

				layout.setText(AssetLoader.fntButtonText, btnText);

				pointX = actualPosition.x + (actualWidth / 2) - (layout.width / 2);
				pointY = actualPosition.y + (actualHeight / 2) + (layout.height / 2);

				AssetLoader.fntButtonText.draw(batcher, btnText, pointX, pointY);

			}

		}

		// Drawing icon.
		if (iconTexture != null) {

			// The icon's x and y offsets and both size cuts scale with width. For example, width
			// 80 gives an icon at x + 16.8 and y + 18, sized 48 by height - 32.
			batcher.draw(iconTexture, actualPosition.x + 0.21f * actualWidth, actualPosition.y + 0.2f * actualWidth + 2, actualWidth - 0.4f * actualWidth, actualHeight - 0.4f
					* actualWidth);

		}

		// Draws three empty star slots, 18 units square and 20 apart, at x + 11, + 31 and + 51.
		if (btnType == ButtonType.LEVEL) {

			// Drawing stars.
			batcher.draw(AssetLoader.levelStarEmpty, actualPosition.x + 11, actualPosition.y + 10, 18, 18);
			batcher.draw(AssetLoader.levelStarEmpty, actualPosition.x + 31, actualPosition.y + 10, 18, 18);
			batcher.draw(AssetLoader.levelStarEmpty, actualPosition.x + 51, actualPosition.y + 10, 18, 18);

			// A star count of 4 leaves only the empty stars drawn.
			if (starsNum != 4) {

				// Filled stars cover the slots from the left, so starsNum 2 fills +11 and +31. Any
				// value of 3 or more other than 4 fills all three, and 0 or less fills none.
				if (starsNum > 0) {
					batcher.draw(AssetLoader.levelStar, actualPosition.x + 11, actualPosition.y + 10, 18, 18);
				}

				if (starsNum > 1) {
					batcher.draw(AssetLoader.levelStar, actualPosition.x + 31, actualPosition.y + 10, 18, 18);
				}

				if (starsNum > 2) {
					batcher.draw(AssetLoader.levelStar, actualPosition.x + 51, actualPosition.y + 10, 18, 18);
				}

			}

		} else if (btnType == ButtonType.LEVEL_LOCKED) {

			// Drawing stars.
			batcher.draw(AssetLoader.levelStarEmpty, actualPosition.x + 11, actualPosition.y + 10, 18, 18);
			batcher.draw(AssetLoader.levelStarEmpty, actualPosition.x + 31, actualPosition.y + 10, 18, 18);
			batcher.draw(AssetLoader.levelStarEmpty, actualPosition.x + 51, actualPosition.y + 10, 18, 18);

		}

	}

	/**
	 * Coordinates must be in the same space as bounds. A hit also restarts the looped-press count.
	 */
	public boolean isTouchDown(int screenX, int screenY) {

		if (bounds.contains(screenX, screenY)) {

			isPressed = true;
			pressedTime = 0;

			return true;

		}

		return false;

	}

	public boolean isTouchUp(int screenX, int screenY) {

		// A click needs a press that began inside bounds and a release that is also inside, so
		// releasing elsewhere cancels the press.
		if (bounds.contains(screenX, screenY) && isPressed) {

			isPressed = false;

			return true;

		}

		// Resetting pressed form.
		isPressed = false;

		return false;

	}

	public ButtonID getButtonID() {

		return btnID;

	}

	/**
	 * Counts one call per invocation and returns true on every pressedTimeLimit-th call. For
	 * example, a limit of 30 fires on calls 30, 60 and so on after a touch down. A limit of 0 or
	 * less never matches, barring int wrap-around.
	 */
	public boolean isButtonLoopedPressed(int pressedTimeLimit) {

		pressedTime++;

		if (pressedTime == pressedTimeLimit) {

			pressedTime = 0;
			return true;

		}

		return false;

	}

	public boolean isPressed() {

		return isPressed;

	}

	/**
	 * Clears the press without a click, so a following isTouchUp returns false.
	 */
	public void deleteIsPressed() {

		isPressed = false;

	}

	/**
	 * For example, positionRel (20, 40) with x 100 and y 0 places the button at (120, 40). Bounds
	 * take the base size, and update replaces them on the next frame.
	 */
	public void setPositionByRel(float x, float y) {

		position.x = positionRel.x + x;
		position.y = positionRel.y + y;

		bounds = new Rectangle(position.x, position.y, width, height);

	}

	/**
	 * Keeps the caller's vector, so later changes to it move the drawing, but bounds only follow
	 * on the next update.
	 */
	public void setPosition(Vector2 position) {

		this.position = position;
		bounds = new Rectangle(position.x, position.y, width, height);

	}

	public String getBtnText() {

		return btnText;

	}

	/**
	 * Integer.parseInt throws NumberFormatException when the text is null or not a plain integer.
	 */
	public int getBtnTextInt() {

		return Integer.parseInt(btnText);

	}

	public ButtonType getBtnType() {

		return btnType;

	}

	/**
	 * Sets texture and, for most types, texturePressed. Any type and ID pair that no case matches
	 * leaves texture null.
	 */
	private void determineTexture() {

		switch (btnType) {

		case LONG_SMALL:
		case LONG:
			texture = AssetLoader.btnLongBg;
			texturePressed = AssetLoader.btnLongBgPressed;
			return;

		case ICON:
			switch (btnID) {
			case ICON_LEFT:
				texture = AssetLoader.btnSignLeft;
				break;
			case ICON_RIGHT:
				texture = AssetLoader.btnSignRight;
				break;
			case ICON_DOWN:
				texture = AssetLoader.btnSignDown;
				break;
			case ICON_CHANGE:
				texture = AssetLoader.btnSignChange;
				break;

			default:
				break;
			}

		case UNIQUE:

			break;

		case LEVEL:
			texture = AssetLoader.btnLevel;
			return;

		case LEVEL_LOCKED:
			texture = AssetLoader.btnLevelLocked;
			return;

		default:
			return;

		}

		// ICON falls through into UNIQUE, so both reach this ID switch. The icon IDs hit its
		// default and keep the texture set above. LONG_SMALL, LONG, LEVEL and LEVEL_LOCKED returned
		// earlier and never get here.
		switch (btnID) {

		case SETTINGS:
			texture = AssetLoader.btnSettings;
			texturePressed = AssetLoader.btnSettingsPressed;
			break;

		case ARROW_LEFT:
			texture = AssetLoader.btnArrowLeft;
			texturePressed = AssetLoader.btnArrowLeftPressed;
			break;

		case ARROW_LEFT_INACTIVE:
			texture = AssetLoader.btnArrowLeftInactive;
			texturePressed = AssetLoader.btnArrowLeftInactive;
			// Inactive arrows use one image for both states, so pressing them shows no change.
			break;

		case SKIP:
		// SKIP shares the right-arrow images.
		case ARROW_RIGHT:
			texture = AssetLoader.btnArrowRight;
			texturePressed = AssetLoader.btnArrowRightPressed;
			break;

		case ARROW_RIGHT_INACTIVE:
			texture = AssetLoader.btnArrowRightInactive;
			texturePressed = AssetLoader.btnArrowRightInactive;
			break;

		case LEADERBOARD:
			texture = AssetLoader.btnLeaderboard;
			texturePressed = AssetLoader.btnLeaderboardPressed;
			break;

		case MUSIC:
			texture = AssetLoader.btnMusic;
			texturePressed = AssetLoader.btnMusicPressed;
			break;

		case PAUSE:
			texture = AssetLoader.btnPause;
			texturePressed = AssetLoader.btnPausePressed;
			break;

		case RATE:
			texture = AssetLoader.btnRate;
			texturePressed = AssetLoader.btnRatePressed;
			break;

		case SOUND:
			texture = AssetLoader.btnSound;
			texturePressed = AssetLoader.btnSoundPressed;
			break;

		case PLAY:
			texture = AssetLoader.btnPlay;
			texturePressed = AssetLoader.btnPlayPressed;
			break;

		case CLOSE:
			texture = AssetLoader.btnClose;
			texturePressed = AssetLoader.btnClosePressed;
			break;

		case REPLAY:
			texture = AssetLoader.btnReplay;
			texturePressed = AssetLoader.btnReplayPressed;
			break;

		case MENU:
			texture = AssetLoader.btnHome;
			texturePressed = AssetLoader.btnHomePressed;
			break;

		case BUY:
			texture = AssetLoader.btnBuy;
			texturePressed = AssetLoader.btnBuyPressed;
			break;

		case LEVEL_MENU:
			texture = AssetLoader.btnLevelMenu;
			texturePressed = AssetLoader.btnLevelMenuPressed;
			break;

		case CONFIRM:
			texture = AssetLoader.btnConfirm;
			texturePressed = AssetLoader.btnConfirmPressed;
			break;

		default:
			break;

		}

	}

	/**
	 * Only LONG and LONG_SMALL buttons get a label, and any other ID leaves btnText null, which
	 * draw skips. The language is read once at construction, so a later language change does not
	 * relabel existing buttons, and every language except HU gets the English text.
	 */
	private void determineText() {

		if ((btnType == ButtonType.LONG_SMALL) || (btnType == ButtonType.LONG)) {

			switch (btnID) {

			case SETTINGS:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "BEÁLLÍTÁS";
					break;

				default:
					btnText = "SETTINGS";
					break;

				}

				break;

			case REPLAY:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "ÚJRAKEZD";
					break;

				default:
					btnText = "REPLAY";
					break;

				}

				break;

			case MENU:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "MENÜ";
					break;

				default:
					btnText = "MENU";
					break;

				}

				break;

			case ARCADE:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "ÜGYESSÉGI";
					break;

				default:
					btnText = "ARCADE";
					break;

				}

				break;

			case TIME_TRIAL:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "IDÖ JÁTÉK";
					break;

				default:
					btnText = "TIME TRIAL";
					break;

				}

				break;

			case CHALLENGE:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "KIHÍVÁS";
					break;

				default:
					btnText = "CHALLENGE";
					break;

				}

				break;

			case EASY:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "KÖNNYÜ";
					break;

				default:
					btnText = "EASY";
					break;

				}

				break;

			case MEDIUM:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "KÖZEPES";
					break;

				default:
					btnText = "MEDIUM";
					break;

				}

				break;

			case HARD:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "NEHÉZ";
					break;

				default:
					btnText = "HARD";
					break;

				}

				break;

			case MIN_1:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "1 PERC";
					break;

				default:
					btnText = "1 MINUTE";
					break;

				}

				break;

			case MIN_3:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "3 PERC";
					break;

				default:
					btnText = "3 MINUTES";
					break;

				}

				break;

			case MIN_5:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "5 PERC";
					break;

				default:
					btnText = "5 MINUTES";
					break;

				}

				break;

			case MIN_10:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "10 PERC";
					break;

				default:
					btnText = "10 MINUTES";
					break;

				}

				break;

			case RESUME:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "FOLYTAT";
					break;

				default:
					btnText = "RESUME";
					break;

				}

				break;

			case MORE_LEVELS:

				switch (Shared.jewelryPop.getLanguage()) {

				case HU:
					btnText = "TÖBB PÁLYA";
					break;

				default:
					btnText = "GET LEVELS";
					break;

				}

				break;

			default:
				break;

			}

		}

	}

	public boolean isBeating() {

		return beating;

	}

	/**
	 * Turning beating on restarts the pulse just above base size and growing. Turning it off
	 * leaves the beat fields as they are, while update and draw go back to the base size.
	 */
	public void setBeating(boolean beating) {

		this.beating = beating;

		if (beating) {

			setBeatIncreasing(true);

			widthBeat = width + BEAT_SPEED;
			heightBeat = height + BEAT_SPEED;

		}

	}

	public Vector2 getPosition() {

		return position;

	}

	public float getWidth() {

		return width;

	}

	public float getHeight() {

		return height;

	}

	/**
	 * Changes the shared position vector in place and leaves bounds stale until the next update.
	 */
	public void setPositionX(float x) {

		this.position.x = x;

	}

	public float getPositionX() {

		return this.position.x;

	}

	public void setPositionY(float y) {

		this.position.y = y;

	}

	public float getPositionY() {

		return this.position.y;

	}

	private boolean isBeatIncreasing() {
		return beatIncreasing;
	}

	private void setBeatIncreasing(boolean beatIncreasing) {
		this.beatIncreasing = beatIncreasing;
	}

}
