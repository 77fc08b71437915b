/*
 * Creates an OpenGL ES rendering context with no surface, entirely inside the constructor. The
 * constructor gets the default display and initializes it, then tries an ES3 context and falls
 * back to ES2. If the display or a usable context can't be obtained, it throws a RuntimeException.
 * The two public fields carry the display and context from construction to release(), which
 * unbinds and frees them and resets both to the EGL "no" sentinels. chooseConfig reads eglDisplay,
 * so it only works after the display is initialized.
 */
package com.telriren;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;

/**
 * Holds an OpenGL ES EGL context. One EGL display plus one EGL context;
 * created eagerly at construction (GLES3 preferred, GLES2 fallback),
 * released explicitly by {@link #release()}.
 */
public final class EglContextHolder {

    /** EGL display, or EGL14.EGL_NO_DISPLAY if unusable. */
    public EGLDisplay eglDisplay;

    /** EGL context, or EGL14.EGL_NO_CONTEXT if creation failed. */
    public EGLContext eglContext;

    public EglContextHolder() {
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;

        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException(unscramble("7701086f420e1d1407061e5a501512575606", 39));
        }

        final EGLContext rootContext = EGL14.EGL_NO_CONTEXT;

        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException(unscramble("47786c606d6a2637782c246172370661681e6677276e79607f6e7b", 71));
        }

        final int[] versionBuffer = new int[2];
        // eglInitialize writes the major version into versionBuffer[0] and the minor version into
        // index 1 of a separate temporary array.
        if (!EGL14.eglInitialize(eglDisplay, versionBuffer, 0, new int[2], 1)) {
            eglDisplay = null;
            throw new RuntimeException(unscramble("4711050904034f5e1145430d0d171702070f19154f6f0801770f", 46));
        }

        // Prefer an ES3 context, fall back to ES2.
        final int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, EGL14.EGL_NONE};
        // chooseConfig(3) asks for both the ES3 and ES2 renderable bits, so any config it returns
        // can host a version-3 context.
        EGLConfig suitableConfig = chooseConfig(3);
        if (suitableConfig != null) {
            final EGLContext tempContext = EGL14.eglCreateContext(
                    eglDisplay, suitableConfig, rootContext, contextAttributes, 0);
            // eglGetError reports the result of the eglCreateContext call just made. On any error
            // eglContext keeps EGL_NO_CONTEXT, which sends control into the ES2 fallback below.
            if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                eglContext = tempContext;
            }
        }

        if (eglContext == EGL14.EGL_NO_CONTEXT) {
            // Index 1 holds the value paired with EGL_CONTEXT_CLIENT_VERSION, so this turns the
            // same attribute list into a version-2 request.
            contextAttributes[1] = 2;
            suitableConfig = chooseConfig(2);
            if (suitableConfig == null) {
                // The display is terminated before throwing so an initialized display is not left
                // open when construction fails.
                EGL14.eglTerminate(eglDisplay);
                throw new RuntimeException(unscramble("67182c202d2a6677386c652c242967626270253f3e36202d2a664621282c0f222b2c2d", 7));
            }
            final EGLContext tempContext = EGL14.eglCreateContext(
                    eglDisplay, suitableConfig, rootContext, contextAttributes, 0);
            final int error = EGL14.eglGetError();
            if (error == EGL14.EGL_SUCCESS) {
                eglContext = tempContext;
            } else {
                // The hex EGL error code is appended to the exception text so the failing cause
                // can be identified.
                EGL14.eglTerminate(eglDisplay);
                throw new RuntimeException(unscramble("57565f7b65435041457278554e4549581a4e31565f3811435449491c4e441c", 112)
                        + Integer.toHexString(error));
            }
        }

        // Queries the client version of the created context; the result is not used.
        EGL14.eglQueryContext(eglDisplay, eglContext, EGL14.EGL_CONTEXT_CLIENT_VERSION, new int[1], 0);
    }

    /** Decodes one obfuscated string literal (hex + xor + running xor). */
    public static String unscramble(final String hexInput, final int seed) {
        try {
            // Integer division drops a trailing odd character. Empty input gives zero bytes, and
            // data[0] then throws, so the catch returns "".
            final int byteCount = hexInput.length() / 2;
            final char[] hexChars = hexInput.toCharArray();
            final byte[] data = new byte[byteCount];
            for (int i = 0; i < byteCount; i++) {
                final int high = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                final int low = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            // Each output byte is the previous decoded byte XOR the current input byte XOR this
            // key. For example, input "0a0b" with seed 0x24 gives key 0, so the first byte becomes
            // 0x0a^0x32=0x38 and the second 0x38^0x0b=0x33.
            final byte key = (byte) (seed ^ 0x24);
            data[0] = (byte) (data[0] ^ 0x32);
            for (int i = 1; i < byteCount; i++) {
                data[i] = (byte) (data[i - 1] ^ data[i] ^ key);
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * finalize frees no EGL objects, so callers must call release() explicitly.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            EGLDisplay noDisplay = EGL14.EGL_NO_DISPLAY;
        } finally {
            super.finalize();
        }
    }

    /**
     * Picks an RGBA8888 EGL config renderable with the requested client ES
     * version.
     */
    public final EGLConfig chooseConfig(int glesVersion) {
        // EGL stops reading at the first EGL_NONE, so the trailing 0 and EGL_NONE entries are
        // ignored.
        final int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE,
                glesVersion >= 3
                        ? EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT
                        : EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE, 0, EGL14.EGL_NONE
        };
        // Only one slot is requested, so the result is EGL's top-ranked match.
        final EGLConfig[] candidates = new EGLConfig[1];
        final int[] matchCount = new int[1];
        // eglChooseConfig can return true with zero matches. In that case candidates[0] stays
        // null, so null signals both failure and no match.
        if (EGL14.eglChooseConfig(eglDisplay, configAttributes, 0,
                candidates, 0, candidates.length, matchCount, 0)) {
            return candidates[0];
        }
        return null;
    }

    /** Full teardown: unbind, destroy context, terminate display. */
    public final void release() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            // The context is unbound before it is destroyed, because EGL defers destroying a
            // context that is still current.
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (eglContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(eglDisplay, eglContext);
            }
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(eglDisplay);
        }
        // Resetting both fields makes a second release() call skip all EGL calls.
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
    }
}
