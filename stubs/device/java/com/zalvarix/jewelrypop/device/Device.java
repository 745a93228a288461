/*
 * Stand-in for the phone around the game, for the start and the tests under Robolectric. It
 * starts AndroidLauncher as the phone does (onCreate, onStart, onResume), then plays the GL
 * thread that Robolectric never runs: surface created and changed at 720x1280 pixels, then one
 * onDrawFrame a frame, each frame a fixed step of game time, with the main looper idled between
 * frames. Taps reach the game view as pixel MotionEvents and BACK as key events, as on a phone.
 * Before the start it gives Robolectric's MediaPlayer media info, so libGDX Music can play.
 */
package com.zalvarix.jewelrypop.device;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.zalvarix.jewelrypop.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class Device {

	public static final int WIDTH = 720;
	public static final int HEIGHT = 1280;
	/** Pixels per game unit: the game is 480 units wide. */
	public static final float SCALE = WIDTH / 480f;
	/** The game's height in its own units on this phone. */
	public static final float GAME_HEIGHT = HEIGHT / SCALE;

	public final AndroidLauncher activity;
	private final AndroidGraphics graphics;
	private final GL10 gl;
	private float step = 1 / 60f;

	/**
	 * The phone's Play Store app: AndroidLauncher sets up billing and the rating prompt only when
	 * it is installed.
	 */
	public static void installPlayStore() {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.android.vending";
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = "com.android.vending";
		info.applicationInfo.nonLocalizedLabel = "Google Play Store";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** Starts the activity without a surface yet: the game's create() has not run. */
	public Device() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
		graphics = (AndroidGraphics) Gdx.graphics;
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGetString"))
						return (Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0" : "stand-in";
					return method.getReturnType() == int.class ? 0 : null;
				});
	}

	/** Starts the activity and its surface; the game's create() opens the loading screen. */
	public static Device start() {
		Device device = new Device();
		device.surface();
		return device;
	}

	public void surface() {
		graphics.onSurfaceCreated(gl, null);
		graphics.onSurfaceChanged(gl, WIDTH, HEIGHT);
	}

	/** Seconds of game time that each later frame lasts. */
	public void setStep(float seconds) {
		step = seconds;
	}

	/** Draws one frame; libGDX measures its delta time from lastFrameTime, set a step back. */
	public void frame() {
		ReflectionHelpers.setField(graphics, "lastFrameTime", System.nanoTime() - (long) (step * 1e9));
		graphics.onDrawFrame(gl);
		shadowOf(Looper.getMainLooper()).idle();
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++)
			frame();
	}

	/**
	 * Draws frames until the screen is of the given class; fails after a minute. Each frame waits
	 * a millisecond, so that loading threads get their share of the machine.
	 */
	public <T extends Screen> T until(Class<T> screenClass) {
		long end = System.currentTimeMillis() + 60000;
		while (!screenClass.isInstance(screen())) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("no " + screenClass.getSimpleName() + " after a minute, at " + screen());
			frame();
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		return screenClass.cast(screen());
	}

	/** Draws frames until the screen is of the given class, then one second more for its slide-ins. */
	public <T extends Screen> T reach(Class<T> screenClass) {
		T screen = until(screenClass);
		frames(60);
		return screen;
	}

	public Screen screen() {
		return ((Game) Gdx.app.getApplicationListener()).getScreen();
	}

	public View gameView() {
		return graphics.getView();
	}

	/** Puts a finger down at a point in game units (480 wide, y up); the next frame gets it. */
	public void press(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void release(float x, float y) {
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Taps a point in game units and draws the frame that handles it. */
	public void tap(float x, float y) {
		press(x, y);
		release(x, y);
		frame();
	}

	public void back() {
		gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		gameView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frame();
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x * SCALE, HEIGHT - y * SCALE, 0);
		gameView().dispatchTouchEvent(event);
		event.recycle();
	}
}
