/*
 * Holds a drawable panel made of a texture at position, plus a text line in fntMenuTop that is
 * centered across the full game width rather than across the panel. Both public constructors hand
 * off to constructor, which measures the text once into layout. visible gates all drawing.
 */
package com.zalvarix.jewelrypop.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.Shared;

public class UIElement implements Constants {

	UIElementID uiElementID;
	Vector2 position;
	float width;
	float height;

	Texture texture;
	GlyphLayout layout;
	String text;
	boolean visible;

	/**
	 * Uses an empty string, so only the texture shows.
	 */
	public UIElement(Vector2 position, float width, float height, UIElementID uiElementID, Texture texture) {

		constructor(position, width, height, uiElementID, texture, "");

	}

	public UIElement(Vector2 position, float width, float height, UIElementID uiElementID, Texture texture, String text) {

		constructor(position, width, height, uiElementID, texture, text);

	}

	/**
	 * The text is measured once here. No setter changes text afterwards, so layout.width stays
	 * valid.
	 */
	private void constructor(Vector2 position, float width, float height, UIElementID uiElementID, Texture texture, String text) {

		this.position = position;
		this.width = width;
		this.height = height;
		this.uiElementID = uiElementID;
		this.texture = texture;
		this.text = text;

		layout = new GlyphLayout();
		layout.setText(AssetLoader.fntMenuTop, text);

		visible = true;

	}

	public void draw(SpriteBatch batcher) {

		if (visible) {

			batcher.draw(texture, position.x, position.y, width, height);

			// For example, a game width of 480 and a text width of 100 put the text at x 190. Its
			// y sits a fixed 77 units above position.y, whatever the element's height.
			AssetLoader.fntMenuTop.draw(batcher, text, Shared.jewelryPop.getGameWidth() / 2f - layout.width / 2, position.y + 77);

		}

	}

	/**
	 * Does nothing; draw depends only on fields set elsewhere.
	 */
	public void update(float delta) {

	}

	public Vector2 getPosition() {

		return position;

	}

	/**
	 * Keeps the caller's vector, so setPositionX and setPositionY also change that vector.
	 */
	public void setPosition(Vector2 position) {

		this.position = position;

	}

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

	/**
	 * Affects only the texture's drawn size, not where the text goes.
	 */
	public void setHeight(float height) {

		this.height = height;

	}

	public float getHeight() {

		return height;

	}

	public void setWidth(float width) {

		this.width = width;

	}

	public float getWidth() {

		return width;

	}

	public UIElementID getUiElementID() {

		return uiElementID;

	}

	public void setVisible(boolean visible) {

		this.visible = visible;

	}

	public boolean isVisible() {

		return visible;

	}

}
