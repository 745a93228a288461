/*
 * Holds one gem for a game-over effect: it waits a given delay, then moves vertically by a speed
 * that changes by GOGSpeedIncreaseY on each update, until its y is below minus one gem size.
 */
package com.zalvarix.jewelrypop.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.GameObject;
import com.zalvarix.jewelrypop.helpers.Helper;

public class GameOverGem extends GameObject implements Constants {
	
	int gemType;
	float delay;
	float untilDelay;
	
	public GameOverGem(int gemType, Vector2 position, float delay) {
		this.gemType = gemType;
		this.position = position;
		this.delay = delay;
		speedY = GOGStartSpeedY;
		visible = true;
    }
    
    public void draw(SpriteBatch batcher) {
    	batcher.draw(Helper.getGemTexture(gemType), position.x, position.y, gemSize, gemSize);
    }
    
    public void update(float delta) {
    	untilDelay += delta;
    	// untilDelay starts at zero, so the gem stays still until the summed delta exceeds delay.
    	if (untilDelay > delay) {
			position.y += speedY;
			speedY += GOGSpeedIncreaseY;
    	}
		if(position.y < -gemSize ) {
			visible = false;
		}
    }

}
