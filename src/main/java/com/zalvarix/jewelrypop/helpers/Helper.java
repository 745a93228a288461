/*
 * Static lookups: turning a gem ID into its texture and turning the finished level's time into a
 * star rating.
 */
package com.zalvarix.jewelrypop.helpers;

import com.badlogic.gdx.graphics.Texture;

public class Helper implements Constants {
 
	/**
	 * IDs 3 to 9 and 23 to 29 share the seven gem textures, so 5 and 25 both draw gem3; any ID not
	 * listed, such as 0, returns null.
	 */
	public static Texture getGemTexture(int gemId) {
		Texture texture = null;
		
		switch (gemId) {
		
		case 1: texture = AssetLoader.bomb; break;
		
		case bonusGemID: texture = AssetLoader.gemBonus; break;
		
		case 3: case 23: texture = AssetLoader.gem1; break;
		case 4: case 24: texture = AssetLoader.gem2; break;
		case 5: case 25: texture = AssetLoader.gem3; break;
		case 6: case 26: texture = AssetLoader.gem4; break;
		case 7: case 27: texture = AssetLoader.gem5; break;
		case 8: case 28: texture = AssetLoader.gem6; break;
		case 9: case 29: texture = AssetLoader.gem7; break;
		case brickID: texture = AssetLoader.brick; break;
		}
		
		return texture;
	}
	
	/**
	 * Stars are zero unless the level is completed; then 60 seconds gives one, 90 gives two and
	 * 120 gives three, so 95 seconds earns two.
	 */
	public static int getStarsOfLevelCompletion() {
		int stars = 0;
		
		float seconds = Shared.jewelryPop.getGameTime();
		
		if(Shared.jewelryPop.isLevelCompleted()) {
			if(seconds >= 120) {
				stars = 3;
			} else if (seconds >= 90) {
				stars = 2;
			} else if(seconds >= 60) {
				stars = 1;
			}
		}
		
		return stars;
	}
}
