/*
 * Plays one shared explosion particle effect from AssetLoader: boom restarts it at a point, and
 * update and draw advance and paint it only until it completes.
 */
package com.zalvarix.jewelrypop.helpers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class ParticleEffect {

	public static void boom(float x, float y) {

		// Resetting first lets a new explosion cut short one still running; only the first two
		// emitters are moved, so the effect needs at least two.
		AssetLoader.peBoom.reset();
				
		AssetLoader.peBoom.getEmitters().get(0).setPosition(x, y);
		AssetLoader.peBoom.getEmitters().get(1).setPosition(x, y);
		AssetLoader.peBoom.start();
	}
	
	public static void draw(SpriteBatch batcher) {
		if(!AssetLoader.peBoom.isComplete()) {
			AssetLoader.peBoom.draw(batcher);
		}
	}
	
	public static void update(float deltaTime) {
		if(!AssetLoader.peBoom.isComplete()) {
			AssetLoader.peBoom.update(deltaTime);
		}
	}
}
