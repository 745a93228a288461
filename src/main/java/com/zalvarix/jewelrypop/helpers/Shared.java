package com.zalvarix.jewelrypop.helpers;

import com.zalvarix.jewelrypop.JewelryPop;

/**
 * jewelryPop must be set before Audio, Animation or Helper run, because they use it without a null
 * check.
 */
public class Shared {
	
	// Global reference to the running game instance.
	public static JewelryPop jewelryPop;
	
	public Shared() {
		
	}
	

}
