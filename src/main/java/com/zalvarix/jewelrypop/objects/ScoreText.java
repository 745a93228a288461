/*
 * Shows a score string centred on a point with a jitter: every few updates it picks new random x
 * and y offsets, and it disappears once 0.9 seconds of delta have passed.
 */
package com.zalvarix.jewelrypop.objects;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.GameObject;

import java.util.Random;

public class ScoreText extends GameObject implements Constants {
	
	String text;
	Random randomGenerator;
	
	int textShakeX;
	int textShakeY;
	
	float bgWidthIncrease = 0f;
	float bgHeightIncrease = 0f;
	float bgWidthIncreaseIncrease = 2f;
	float bgHeightIncreaseIncrease = 0.15f;
	float maxWidth = 312f;
	int textShakeUpdateLimit = 3;
	
	float runningTime;
	int textShakeUpdate;
	
	public ScoreText(String text, Vector2 position) {
		this.text = text;
		this.position = position;
		randomGenerator = new Random();
		width = 0;
		height = 0;
		runningTime = 0;
		// Starting at the limit makes the first update pick offsets at once, so the text is never
		// drawn without shake.
		textShakeUpdate = textShakeUpdateLimit;
		visible = true;
    }
	
	public void draw(SpriteBatch batcher) {
		//get width
		final GlyphLayout layout = new GlyphLayout();
		layout.setText(AssetLoader.fntScore, text);
		
		AssetLoader.fntScore.draw(batcher, text, position.x - layout.width / 2 + textShakeX, position.y + layout.height / 2 + textShakeY);
	}
	
	public void update(float delta) {
		runningTime += delta;
		
		if (textShakeUpdate >= textShakeUpdateLimit) {
			int random = randomGenerator.nextInt(5);
			// Each offset is 0 to 4 with a random sign, so it falls in -4 to 4. With a limit of 3,
			// a new pair is picked on updates 1, 4, 7 and so on.
			textShakeX = random * (randomGenerator.nextBoolean()? -1 : 1);
			random = randomGenerator.nextInt(5);
			textShakeY = random * (!randomGenerator.nextBoolean()? 1 : -1);
			textShakeUpdate = 0;
		}
		textShakeUpdate++;
		
		if (runningTime > 0.9f)
			visible = false;
	}
}
