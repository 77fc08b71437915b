/*
 * Draws a texture onto a quad with OpenGL ES 2.0, using vertex and fragment shaders read from raw
 * resources. The constructor loads the shader source and fills direct float buffers with the
 * shared vertex and texture coordinates. initProgram must then run with a current GL context to
 * build the program and look up the attribute and uniform locations. onDraw first runs any queued
 * actions, then draws with either the default or the flipped texture coordinates and resets the GL
 * state it touched.
 */
package com.megvii.lv5;

import android.content.Context;
import android.opengl.GLES20;

import com.face.csg.lv5.sdk.R;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class GlImageFilter {
    public final String fragmentShader;
    public boolean initialized;
    public final String vertexShader;
    public FloatBuffer vertexBuffer;
    public FloatBuffer textureBuffer;
    public float[] textureCoords;
    /**
     * Runnables queued under this list's lock run first-in first-out at the start of the next
     * onDraw.
     */
    public final LinkedList<Runnable> pendingActions;
    public int programId;
    public int positionAttrib;
    public int textureUniform;
    public int texCoordAttrib;

    public GlImageFilter(Context context) {
        this.pendingActions = new LinkedList<>();
        this.vertexShader = GlUtils.readShaderFromRaw(context, R.raw.image_vertex);
        this.fragmentShader = GlUtils.readShaderFromRaw(context, R.raw.image_fragment);
        // Direct buffers in native byte order, with 4 bytes per float, let GL read the
        // coordinates. The position is reset to 0 so reads start at the first value.
        this.vertexBuffer = ByteBuffer.allocateDirect(GlUtils.VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(GlUtils.VERTEX_COORDS).position(0);
        this.textureBuffer = ByteBuffer.allocateDirect(GlUtils.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(GlUtils.TEXTURE_COORDS).position(0);
    }

    /**
     * Needs a current GL context. Until this runs, initialized is false and onDraw draws nothing.
     */
    public void initProgram() {
        this.programId = GlUtils.createProgram(this.vertexShader, this.fragmentShader);
        this.positionAttrib = GLES20.glGetAttribLocation(this.programId, "position");
        this.textureUniform = GLES20.glGetUniformLocation(this.programId, "inputImageTexture");
        this.texCoordAttrib = GLES20.glGetAttribLocation(this.programId, "inputTextureCoordinate");
        this.initialized = true;
    }

    /**
     * Returns -1 without drawing when initProgram has not run, and 1 after drawing. Pending
     * actions run before that check, so they still run on a filter that is not initialised.
     */
    public int onDraw(int textureId, boolean useDefaultCoords) {
        GLES20.glUseProgram(this.programId);
        synchronized (this.pendingActions) {
            while (true) {
                if (this.pendingActions.isEmpty()) {
                    break;
                }
                this.pendingActions.removeFirst().run();
            }
        }

        if (!this.initialized) {
            return -1;
        } else {
            this.vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(this.positionAttrib, 2, GL10.GL_FLOAT, false, 0, this.vertexBuffer);
            GLES20.glEnableVertexAttribArray(this.positionAttrib);
            if (useDefaultCoords) {
                this.textureCoords = GlUtils.TEXTURE_COORDS;
            } else {
                this.textureCoords = GlUtils.TEXTURE_COORDS_FLIPPED;
            }

            // The texture buffer is refilled on every call because the chosen coordinate set can
            // change between calls. clear resets position and limit before the put.
            this.textureBuffer.clear();
            this.textureBuffer.put(this.textureCoords).position(0);
            GLES20.glVertexAttribPointer(this.texCoordAttrib, 2, GL10.GL_FLOAT, false, 0, this.textureBuffer);
            GLES20.glEnableVertexAttribArray(this.texCoordAttrib);
            // A textureId of -1 skips binding a texture for this draw.
            if (textureId != -1) {
                GLES20.glActiveTexture(GL10.GL_TEXTURE0);
                GLES20.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
                GLES20.glUniform1i(this.textureUniform, 0);
            }

            // Draws four vertices, each read as two floats from both buffers.
            GLES20.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
            // Disabling the arrays and unbinding unit 0 leaves no state from this draw for later
            // GL calls.
            GLES20.glDisableVertexAttribArray(this.positionAttrib);
            GLES20.glDisableVertexAttribArray(this.texCoordAttrib);
            GLES20.glActiveTexture(GL10.GL_TEXTURE0);
            GLES20.glBindTexture(GL10.GL_TEXTURE_2D, 0);
            return 1;
        }
    }
}
