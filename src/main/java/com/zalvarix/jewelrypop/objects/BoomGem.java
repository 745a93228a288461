/*
 * Moves one gem along a falling arc: each update adds speedIncreaseY to speedY, then shifts the
 * position by both speeds until the gem leaves the game area.
 */
package com.zalvarix.jewelrypop.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.GameObject;
import com.zalvarix.jewelrypop.helpers.Helper;
import com.zalvarix.jewelrypop.helpers.Shared;

public class BoomGem extends GameObject implements Constants {
	
	int gemType;
	
	public BoomGem(int gemType, Vector2 position, float speedX, float speedY) {
		this.gemType = gemType;
		this.position = position;
		this.speedX = speedX;
		this.speedY = speedY;
		visible = true;
    }
    
    public void draw(SpriteBatch batcher) {
    	batcher.draw(Helper.getGemTexture(gemType), position.x, position.y, gemSize, gemSize);
    }
    
    public void update() {
		//falls outside screen
		if(position.x < -gemSize || position.x > Shared.jewelryPop.getGameWidth() + gemSize || position.y < -gemSize || position.y > Shared.jewelryPop.getGameHeight() + gemSize) {
			visible = false;
		}
		// The bounds test above allows one gem size of margin on each side and runs before the
		// move, so once hidden the gem stops moving.
		if(visible) {
			speedY += speedIncreaseY;
			position.x += speedX;
			position.y += speedY;
		}
    }
}
