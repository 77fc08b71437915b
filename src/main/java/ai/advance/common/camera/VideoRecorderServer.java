package ai.advance.common.camera;

import java.io.File;

import org.json.JSONObject;

/**
 * Controls one recording: start it, feed it frames, stop it, then read its statistics.
 */
public interface VideoRecorderServer {
    void start(int width, int height, int maxDurationMs, File file) throws Exception;

    void feed(VideoYuvImage image);

    boolean isRecording();

    void stop();

    JSONObject getResult();
}
