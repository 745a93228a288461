package com.zalvarix.jewelrypop.helpers;

import com.badlogic.gdx.math.Vector2;

/**
 * Base of the small animated objects on the board: a position, a speed per update, a size and a
 * visible flag that the board reads to drop finished objects.
 */
public class GameObject {

	protected Vector2 position;
	protected float speedX;
	protected float speedY;
	protected float width;
	protected float height;
	protected boolean visible;

	public boolean isVisible() {
		return visible;
	}
}
