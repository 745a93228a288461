package com.zalvarix.jewelrypop;

import com.badlogic.gdx.Screen;
import com.zalvarix.jewelrypop.device.Device;
import com.zalvarix.jewelrypop.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, as the phone does it: AndroidLauncher is created and resumed, the device stand-in
 * draws frames until the loading screen has opened the main menu, and the screen reached is
 * printed. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Device device = Device.start();
		Screen screen = device.until(MainMenuScreen.class);
		System.out.println("Jewelry Pop started; screen reached: " + screen.getClass().getSimpleName());
	}
}
