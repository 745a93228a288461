/*
 * Plays a removal effect for one gem: a glow drawn behind the gem grows on every update while the
 * gem sprite spins ever faster, and the effect turns invisible after removeGemVisibleTime seconds.
 */
package com.zalvarix.jewelrypop.objects;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.helpers.AssetLoader;
import com.zalvarix.jewelrypop.helpers.Constants;
import com.zalvarix.jewelrypop.helpers.GameObject;
import com.zalvarix.jewelrypop.helpers.Helper;

public class RemoveGem extends GameObject implements Constants {

	Sprite sprite;
	float rotation;
	float rotationSpeed;
	float visibleTime;
	float brightSize;
	
	public RemoveGem(int gemType, Vector2 position) {
		this.position = position;
		sprite = new Sprite(Helper.getGemTexture(gemType));
		sprite.setPosition(position.x, position.y);
		sprite.setSize(gemSize, gemSize);
		sprite.setOrigin(26 , 26);
		rotation = 0f;
		rotationSpeed = rotationSpeedInit;
		visibleTime = 0f;
		brightSize = brightSizeInit;
		visible = true;
    }
    
    public void draw(SpriteBatch batcher) {
    	// The glow is drawn first so the gem covers it. It extends brightSize past each side, so
    	// it stays centred on the gem as it grows.
    	batcher.draw(AssetLoader.brightBg, position.x - brightSize, position.y - brightSize, gemSize + brightSize * 2, gemSize + brightSize * 2);
    	sprite.draw(batcher);
    }
    
    public void update(float delta) {
    	rotationSpeed += rotationIncrease;
    	rotation += rotationSpeed;
    	// rotation is itself a running sum, and Sprite.rotate adds it to the current angle, so the
    	// turn per call keeps getting larger.
    	sprite.rotate(rotation);
    	brightSize += brightSizeIncrease;
    	visibleTime += delta;
    	if (visibleTime > removeGemVisibleTime)
    		visible = false;
    }

}
