/*
 * Pairs a frame's raw bytes, kept as the caller's array, with a timestamp that VideoRecorder
 * treats as milliseconds.
 */
package ai.advance.common.camera;

public final class VideoYuvImage {
    final long timestamp;
    byte[] data;

    public VideoYuvImage(byte[] data, long timestamp) {
        this.data = data;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public byte[] getData() {
        return data;
    }
}
