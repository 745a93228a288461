/*
 * Drives one simple UI animation per instance, advanced frame by frame through update and, for
 * texture-based ones, painted by draw. The constructor chosen fixes the target: a bare texture
 * that pulses in size, a Button that slides in or out, or a UIElement that slides, pulses or
 * shrinks away. The constructor puts the target at its start point once, and each later update
 * call changes the target in place by a fixed step. When the animation reaches its end it sets
 * visible to false, so isVisible tells the caller whether it is still running; setDelayTime
 * postpones the start.
 */
package com.zalvarix.jewelrypop.helpers;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.zalvarix.jewelrypop.ui.Button;
import com.zalvarix.jewelrypop.ui.UIElement;

public class Animation  implements Constants {
	/**
	 * Seconds left before update starts animating; each update subtracts its delta and does
	 * nothing else while this is above zero.
	 */
	float delayTime;
	
	Texture texture;

	/**
	 * Anchor point: the resting spot an IN slide ends on, the spot an OUT slide starts from, and
	 * the point around which resizing keeps the target centred.
	 */
	Vector2 position;
	
	Button button;
	UIElement uiElement;
	
	float width;
	float height;
	AnimationType animationType;
	/**
	 * Set to false when the animation finishes, not only when something is hidden; every
	 * constructor starts it at true.
	 */
	boolean visible;
	
	/**
	 * For size pulses: true while growing toward the overshoot size, false while settling back.
	 */
	boolean increasing;
	/**
	 * Size currently applied or drawn, as opposed to width and height, which hold the resting
	 * size.
	 */
	float actualWidth;
	float actualHeight;
	float increaseSpeed;
	float decreaseSpeed;
	
	/**
	 * Width divided by height; each step adds proportion times as much to the width as to the
	 * height, so the aspect ratio is kept. A 100 by 50 texture has proportion 2 and grows 2 units
	 * wide per unit tall.
	 */
	float proportion;
	
	
	public Animation(Texture texture, Vector2 position, float width, float height, AnimationType animationType) {
		
		this.texture = texture;
		this.position = position;
		this.width = width;
		this.height = height;
		this.animationType = animationType;
		
		visible = true;
		increasing = true;
		// The pulse starts from one hundredth of the resting size, e.g. 1 by 0.5 for a 100 by 50
		// texture.
		actualWidth = width / 100;
		actualHeight = height / 100;
		increaseSpeed = INCREASE_SPEED_INIT;
		
		proportion = width/height;
	}
	
	public Animation(UIElement uiElement, AnimationType animationType) {
		
		this.uiElement = uiElement;
		this.position = uiElement.getPosition();
		this.animationType = animationType;
		
		// Types the switch does not list leave the target at (0,0).
		Vector2 positionStart = new Vector2(0,0);
		
		switch (animationType) {
		
		// IN slides start fully off-screen on the side they come from: left-moving ones at the
		// game width, right-moving ones one element width left of zero, upward ones one element
		// height below zero, downward ones at the game height.
		case MOVE_LEFT_IN: positionStart = new Vector2(Shared.jewelryPop.getGameWidth(), position.y); break;
		
		case MOVE_RIGHT_IN: positionStart = new Vector2(-uiElement.getWidth(), position.y); break;
		
		case MOVE_UP_IN: positionStart = new Vector2(position.x, -uiElement.getHeight()); break;	
		
		case MOVE_DOWN_IN: positionStart = new Vector2(position.x, Shared.jewelryPop.getGameHeight()); break;
		
		// OUT slides start where the element already sits and only leave the screen in update.
		case MOVE_LEFT_OUT: positionStart = new Vector2(position.x, position.y); break;
		
		case MOVE_RIGHT_OUT: positionStart = new Vector2(position.x, position.y); break;
		
		case MOVE_UP_OUT: positionStart = new Vector2(position.x, position.y); break;	
		
		case MOVE_DOWN_OUT: positionStart = new Vector2(position.x, position.y); break;
		
		case INCREASE:		
			increasing = true;	
			width = uiElement.getWidth();
			height = uiElement.getHeight();
			actualWidth = width / 100;
			actualHeight = height / 100;
			increaseSpeed = INCREASE_SPEED_INIT;
			proportion = width/height;
			// Resizing keeps the element where it is; update recentres it on each step.
			positionStart = position;
		break;
		
		case DECREASE:
			width = uiElement.getWidth();
			height = uiElement.getHeight();
			
			// DECREASE starts at full size and only shrinks.
			actualWidth = width;
			actualHeight = height;

			decreaseSpeed = DECREASE_SPEED_INIT;
			proportion = width/height;
			positionStart = position;
		break;
		
		}
		
		// Applied now so the element appears at its start point before the first update.
		uiElement.setPosition(positionStart);
		
		visible = true;
		
	}
	
	public Animation(Button button, AnimationType animationType) {
		
		this.button = button;
		this.position = button.getPosition();
		this.animationType = animationType;
		
		Vector2 positionStart = new Vector2(0,0);
		
		switch (animationType) {
		
		case MOVE_LEFT_IN: positionStart = new Vector2(Shared.jewelryPop.getGameWidth(), position.y); break;
		
		case MOVE_RIGHT_IN: positionStart = new Vector2(-button.getWidth(), position.y); break;
		
		case MOVE_UP_IN: positionStart = new Vector2(position.x, -button.getHeight()); break;	
		
		case MOVE_DOWN_IN: positionStart = new Vector2(position.x, Shared.jewelryPop.getGameHeight()); break;
		
		case MOVE_LEFT_OUT: positionStart = new Vector2(position.x, position.y); break;
		
		case MOVE_RIGHT_OUT: positionStart = new Vector2(position.x, position.y); break;
		
		case MOVE_UP_OUT: positionStart = new Vector2(position.x, position.y); break;	
		
		case MOVE_DOWN_OUT: positionStart = new Vector2(position.x, position.y); break;
		
		}
		
		button.setPosition(positionStart);
		
		visible = true;
	}
	
	public void update(float delta) {
		// Example: a delay of 0.5 with delta 0.2 runs down to 0.3, 0.1 and -0.1, so the fourth
		// call is the first that moves anything.
		if(delayTime > 0) {
			delayTime -= delta;
		} else {
		
			// A button takes priority over a UI element; the texture branch runs only when neither
			// was given.
			if(button != null) {
				switch (animationType) {
				
					case MOVE_LEFT_IN:
						// Moves a fixed BTN_ANIM_SPEED per call, independent of delta. Example:
						// from x 480 to a target of 100, 25 steps reach 105, the 26th gives 90,
						// which is clamped to 100, and the next call finds no distance left and
						// sets visible to false.
						if(button.getPositionX() > position.x) {
							button.setPositionX(button.getPositionX() - (BTN_ANIM_SPEED));
							
							// Clamp so the last step never overshoots the target.
							if(button.getPositionX() < position.x) {
								button.setPositionX(position.x);
							}
						} else {
							visible = false;
						}
					break;
					
					case MOVE_RIGHT_IN:
						if(button.getPositionX() < position.x) {
							button.setPositionX(button.getPositionX() + (BTN_ANIM_SPEED));
			
							if(button.getPositionX() > position.x) {
								button.setPositionX(position.x);
							}
						} else {
							visible = false;
						}
					break;
					
					case MOVE_UP_IN:
						if(button.getPositionY() < position.y) {
							button.setPositionY(button.getPositionY() + (BTN_ANIM_SPEED));
			
							if(button.getPositionY() > position.y) {
								button.setPositionY(position.y);
							}
						} else {
							visible = false;
						}
					break;
					
					case MOVE_DOWN_IN:
						if(button.getPositionY() > position.y) {
							button.setPositionY(button.getPositionY() - (BTN_ANIM_SPEED));
							
							if(button.getPositionY() < position.y) {
								button.setPositionY(position.y);
							}
						} else {
							visible = false;
						}
					break;
					
					case MOVE_LEFT_OUT:
						// OUT slides have no clamp; they stop once the element is wholly past the
						// edge, here with its right side at or left of zero.
						if(button.getPositionX() > -button.getWidth()) {
							button.setPositionX(button.getPositionX() - (BTN_ANIM_SPEED));		
						} else {
							visible = false;
						}
					break;
					
					case MOVE_RIGHT_OUT:
						if(button.getPositionX() < Shared.jewelryPop.getGameWidth()) {
							button.setPositionX(button.getPositionX() + (BTN_ANIM_SPEED));					
						} else {
							visible = false;
						}
					break;
					
					case MOVE_UP_OUT:
						if(button.getPositionY() < Shared.jewelryPop.getGameHeight()) {
							button.setPositionY(button.getPositionY() + (BTN_ANIM_SPEED));					
						} else {
							visible = false;
						}
					break;
					
					case MOVE_DOWN_OUT:
						if(button.getPositionY() > -button.getHeight()) {
							button.setPositionY(button.getPositionY() - (BTN_ANIM_SPEED));							
						} else {
							visible = false;
						}
					break;
				
				}
			
			
			} else if(uiElement != null) {
		
				// Same slides as the button branch, plus INCREASE and DECREASE, which only the
				// UIElement constructor prepares.
				switch (animationType) {
				
					case MOVE_LEFT_IN:
						if(uiElement.getPositionX() > position.x) {
							uiElement.setPositionX(uiElement.getPositionX() - (BTN_ANIM_SPEED));
							
							if(uiElement.getPositionX() < position.x) {
								uiElement.setPositionX(position.x);
							}
						} else {
							visible = false;
						}
					break;
					
					case MOVE_RIGHT_IN:
						if(uiElement.getPositionX() < position.x) {
							uiElement.setPositionX(uiElement.getPositionX() + (BTN_ANIM_SPEED));
			
							if(uiElement.getPositionX() > position.x) {
								uiElement.setPositionX(position.x);
							}
						} else {
							visible = false;
						}
					break;
					
					case MOVE_UP_IN:
						if(uiElement.getPositionY() < position.y) {
							uiElement.setPositionY(uiElement.getPositionY() + (BTN_ANIM_SPEED));
			
							if(uiElement.getPositionY() > position.y) {
								uiElement.setPositionY(position.y);
							}
						} else {
							visible = false;
						}
					break;
					
					case MOVE_DOWN_IN:
						if(uiElement.getPositionY() > position.y) {
							uiElement.setPositionY(uiElement.getPositionY() - (BTN_ANIM_SPEED));
							
							if(uiElement.getPositionY() < position.y) {
								uiElement.setPositionY(position.y);
							}
						} else {
							visible = false;
						}
					break;
					
					case MOVE_LEFT_OUT:
						if(uiElement.getPositionX() > -uiElement.getWidth()) {
							uiElement.setPositionX(uiElement.getPositionX() - (BTN_ANIM_SPEED));		
						} else {
							visible = false;
						}
					break;
					
					case MOVE_RIGHT_OUT:
						if(uiElement.getPositionX() < Shared.jewelryPop.getGameWidth()) {
							uiElement.setPositionX(uiElement.getPositionX() + (BTN_ANIM_SPEED));					
						} else {
							visible = false;
						}
					break;
					
					case MOVE_UP_OUT:
						if(uiElement.getPositionY() < Shared.jewelryPop.getGameHeight()) {
							uiElement.setPositionY(uiElement.getPositionY() + (BTN_ANIM_SPEED));					
						} else {
							visible = false;
						}
					break;
					
					case MOVE_DOWN_OUT:
						
						// Unlike the button version, travels 10 units further below the bottom
						// edge before finishing.
						if(uiElement.getPositionY() > -uiElement.getHeight() - 10) {
							uiElement.setPositionY(uiElement.getPositionY() - (BTN_ANIM_SPEED));							
						} else {
							visible = false;
						}
					break;
					
					case INCREASE:
						if(increasing) {
							// Growth accelerates: the step rises by INCREASE_SPEED_INCREASE each
							// call until the width reaches INCREASE_MORE_RATE times the resting
							// width. With width 100 and proportion 2 the width goes 1, 3, 7, 13
							// and so on until it reaches 110, and the last speed is then kept for
							// shrinking.
							if(actualWidth < width * INCREASE_MORE_RATE) {
								actualWidth += increaseSpeed * proportion;
								actualHeight += increaseSpeed;
								
								increaseSpeed = increaseSpeed + INCREASE_SPEED_INCREASE;
								
							} else {
								increasing = false;
							}
							
						} else {
							// Shrinks at that fixed speed while one more step stays above the
							// resting width; otherwise it snaps to exactly width by height and
							// finishes.
							if(actualWidth - increaseSpeed * proportion > width) {
								actualWidth -= increaseSpeed * proportion;
								actualHeight -= increaseSpeed;
							} else {	
								actualWidth = width;
								actualHeight = height;
								
								visible = false;
							}
						}
						
						uiElement.setWidth(actualWidth);
						uiElement.setHeight(actualHeight);
						
						// Shifts the origin by half the size difference so the element grows and
						// shrinks about its centre: at width 110 over a resting 100 it moves 5
						// units left.
						uiElement.setPosition(new Vector2(position.x - (actualWidth - width)/2, position.y - (actualHeight - height)/2));
					break;
					
					case DECREASE:
						
						// Shrinking also accelerates. For a 100 by 50 element the width drops by
						// 2, 4, 6 and so on, reaching 88 after three calls and 44 after seven.
						actualWidth -= decreaseSpeed * proportion;
						actualHeight -= decreaseSpeed;
						
						decreaseSpeed = decreaseSpeed + DECREASE_SPEED_INCREASE;
						
						uiElement.setWidth(actualWidth);
						uiElement.setHeight(actualHeight);
						
						uiElement.setPosition(new Vector2(position.x - (actualWidth - width)/2, position.y - (actualHeight - height)/2));
						
						// Below 50 units wide the animation ends and the element itself is hidden;
						// the threshold is absolute, so an element narrower than 50 ends after its
						// first step.
						if(actualWidth < 50) {
							visible = false;
							uiElement.setVisible(false);
						}
					break;
				}
			} else {
				
				// Texture-only animation: the same grow, overshoot and settle pulse, without
				// touching any UI object; draw applies the size.
				if(increasing) {
					if(actualWidth < width * INCREASE_MORE_RATE) {
						
						actualWidth += increaseSpeed * proportion;
						actualHeight += increaseSpeed;
						increaseSpeed = increaseSpeed + INCREASE_SPEED_INCREASE;
						
					} else {
						increasing = false;
					}
					
				} else {
					if(actualWidth - increaseSpeed * proportion > width) {
						actualWidth -= increaseSpeed * proportion;
						actualHeight -= increaseSpeed;
					} else {
						actualWidth = width;
						actualHeight = height;
						
						visible = false;
					}
				}
			}
			
		}
		
	}
	
	public void draw(SpriteBatch batcher) {
	
		if(texture != null) {
			// Draws the texture centred on its resting rectangle at the current size, with the
			// same offset as the UIElement case.
			batcher.draw(texture, position.x - (actualWidth - width)/2, position.y - (actualHeight - height)/2, actualWidth, actualHeight);
		}
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	/**
	 * Takes effect from the next update; calling it after the animation has started pauses it for
	 * that long.
	 */
	public void setDelayTime(float delayTime) {
		this.delayTime = delayTime;
	}
}
