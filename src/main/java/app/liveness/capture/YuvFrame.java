package app.liveness.capture;

/**
 * One NV21 camera preview frame, with how to turn it upright and its place in the session.
 */
public class YuvFrame {
    private final byte[] yuvData;
    final int width;
    final int height;
    /**
     * Degrees clockwise that make the frame upright.
     */
    final int rotation;
    /**
     * True for the front camera, whose frames are mirrored.
     */
    final boolean mirror;
    private final long createdAt;
    private int frameIndex;

    public YuvFrame(byte[] yuvData, int width, int height, int rotation, boolean mirror) {
        this.yuvData = yuvData;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirror = mirror;
        this.createdAt = System.currentTimeMillis();
    }

    public byte[] getYuvData() {
        return yuvData;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * The frame's number in its session, counted from 1.
     */
    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }
}
