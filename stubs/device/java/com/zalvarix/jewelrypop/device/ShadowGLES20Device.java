/*
 * Stand-in for the phone's GPU answers that libGDX reads back. Robolectric runs GLES20 as no-ops
 * and answers only the int[] forms of the status queries; libGDX asks with IntBuffers and reads
 * the extension string. Shaders compile and link, programs report no active attributes or
 * uniforms, and the extension list is empty.
 */
package com.zalvarix.jewelrypop.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20Device extends ShadowGLES20 {

	@Implementation
	protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
		params.put(params.position(), status(pname));
	}

	@Implementation
	protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
		params.put(params.position(), status(pname));
	}

	@Implementation
	protected static String glGetString(int name) {
		return "";
	}

	private static int status(int pname) {
		return pname == GLES20.GL_COMPILE_STATUS || pname == GLES20.GL_LINK_STATUS ? GLES20.GL_TRUE : 0;
	}
}
