// GPU stand-in: a Robolectric shadow of android.opengl.GLES20 that accepts every call, draws
// nothing, and answers success where libGDX checks (shaders, programs, frame buffers, version).
package net.brividex.device;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.IntBuffer;

@Implements(GLES20.class)
public class ShadowGLES20 {
    private static int lastName;

    @Implementation
    protected static int glCreateShader(int type) {
        return ++lastName;
    }

    @Implementation
    protected static int glCreateProgram() {
        return ++lastName;
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer params) {
        params.put(params.position(), 1);
    }

    /**
     * Linked, with no active attributes or uniforms to list.
     */
    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer params) {
        boolean listing = pname == GLES20.GL_ACTIVE_ATTRIBUTES || pname == GLES20.GL_ACTIVE_UNIFORMS;
        params.put(params.position(), listing ? 0 : 1);
    }

    @Implementation
    protected static int glCheckFramebufferStatus(int target) {
        return GLES20.GL_FRAMEBUFFER_COMPLETE;
    }

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "";
    }
}
