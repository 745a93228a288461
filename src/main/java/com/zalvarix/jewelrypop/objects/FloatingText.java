/*
 * Draws a text string centred on a point and slides it to the right on each update, slowing for a
 * while once it passes a set x position, until it moves past the right edge of the game.
 */
package com.zalvarix.jewelrypop.objects;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.GameObject;
import com.zalvarix.jewelrypop.helpers.Shared;

public class FloatingText extends GameObject implements Constants {
	
	String text;
	Vector2 position;
	float speedSlow;
	float speedFast;
	float speedSlowTime;
	float speedSlowTimeLimit;
	float startSlowPosition;
	
	public FloatingText(String text, Vector2 position) {
		this.text = text;
		this.position = position;
		this.speedSlow = 1f;
		this.speedFast = 20f;
		this.speedSlowTime = 0f;
		this.speedSlowTimeLimit = 0.8f;
		this.startSlowPosition = 150f;
		visible = true;
    }
	
	public void draw(SpriteBatch batcher) {
		//get width
		final GlyphLayout layout = new GlyphLayout();
		layout.setText(AssetLoader.fntFloatingText, text);
		
		AssetLoader.fntFloatingText.draw(batcher, text, position.x - layout.width / 2, position.y + layout.height / 2);
	}
	
	public void update(float delta) {
		// Speeds are per call and not scaled by delta. Starting left of 150, the text moves 20 per
		// update until x exceeds 150, then 1 per update until 0.8 seconds of delta have built up,
		// then 20 again.
		if (position.x > startSlowPosition) {
			speedSlowTime += delta;
			if (speedSlowTime < speedSlowTimeLimit)
				position.x += speedSlow;
			else
				position.x += speedFast;
		}
		else
			position.x += speedFast;
		
		if (position.x > Shared.jewelryPop.getGameWidth())
			visible = false;
	}
}
