/*
 * Builds a microphone AudioRecord for mono 16-bit PCM at 44100 Hz. The buffer is the smallest the
 * platform accepts for that format, and a recorder is made only when RECORD_AUDIO is granted.
 */
package ai.advance.common.camera;

import ai.advance.core.PermissionUtils;

import android.Manifest;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import androidx.annotation.RequiresApi;

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class AudioRecorder {

    static AudioRecord createAudioRecord(Context context) {
        int minBufferSize = getMinBufferSize();

        AudioRecord audioRecord = null;
        if (PermissionUtils.isPermissionGranted(context, Manifest.permission.RECORD_AUDIO)) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    44100,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
            // The constructor can hand back an object that failed to initialize. It is released
            // here, so callers get either a usable recorder or null and never a half-built one.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
            }
        }

        return audioRecord;
    }

    /**
     * Uses the same rate, channel and encoding as the constructor call, so the size matches the
     * recorder it is used for.
     */
    static int getMinBufferSize() {
        return AudioRecord.getMinBufferSize(44100,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
    }
}
