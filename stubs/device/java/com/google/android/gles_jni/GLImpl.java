/*
 * Stand-in for the phone's OpenGL ES binding. The framework's own class binds native code that
 * the JVM does not have; EGL10's static set-up creates one of these, and nothing draws through it.
 */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

public class GLImpl implements GL {

	public GLImpl() {
	}
}
