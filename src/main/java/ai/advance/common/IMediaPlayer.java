/*
 * Plays raw audio resources through one MediaPlayer, optionally repeating each clip after a fixed
 * pause. play resets the player, loads the resource, prepares it asynchronously and starts it in
 * the prepared callback. In loop mode the completion callback posts a delayed message to a
 * main-looper Handler, whose handler calls play again. reset, setEnabled(false) and release remove
 * that pending message, and release also nulls the player so later calls do nothing.
 */
package ai.advance.common;

import ai.advance.common.utils.LogUtil;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class IMediaPlayer {
    /**
     * The what code of the replay message, so removeMessages cancels only replays.
     */
    private final int delayMessageId = 1500;
    public MediaPlayer mediaPlayer;
    private Context context;
    private Handler handler;
    private long delayMillis;
    private boolean enabled = true;

    public IMediaPlayer(Context context) {
        this.context = context;

        mediaPlayer = new MediaPlayer();

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // release nulls handler, so a replay message already being dispatched does nothing
                // afterwards.
                if (msg.what == delayMessageId && handler != null) {
                    // Replays reuse the pause stored by the last play call.
                    play((Integer) msg.obj, true, delayMillis);
                }
            }
        };
    }

    private void scheduleReplay(int resId) {
        if (handler != null) {
            Message message = Message.obtain();
            message.what = delayMessageId;
            message.obj = resId;
            handler.sendMessageDelayed(message, delayMillis);
        }
    }

    public void release() {
        if (this.handler != null) {
            handler.removeMessages(delayMessageId);
        }
        this.handler = null;
        this.context = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * A resource id of -1, a released player or a disabled player make this a no-op; otherwise it
     * cancels any pending replay and reuses the player from the idle state that reset leaves.
     */
    public void play(final int resId, boolean loop, long delayMillis) {
        if (mediaPlayer != null && resId != -1 && enabled) {
            this.delayMillis = delayMillis;
            // MediaPlayer accepts setDataSource only in its idle state, which reset returns it to.
            reset();

            try {
                AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(resId);
                try {
                    mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                            assetFileDescriptor.getStartOffset(),
                            assetFileDescriptor.getLength());
                } finally {
                    // The descriptor can be closed once setDataSource has returned or thrown.
                    assetFileDescriptor.close();
                }

                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        try {
                            mediaPlayer.start();
                        } catch (Exception e) {
                            LogUtil.warn("start media player failed:" + e.getMessage());
                        }
                    }
                });

                if (loop) {
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            scheduleReplay(resId);
                        }
                    });
                } else {
                    mediaPlayer.setOnCompletionListener(null);
                }

                // prepareAsync returns at once and playback starts in onPrepared; any failure
                // before this point is swallowed, leaving the player silent.
                mediaPlayer.prepareAsync();
            } catch (Exception e1) {
            }
        }
    }

    public void reset() {
        if (handler != null) {
            handler.removeMessages(delayMessageId);
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
            } catch (Exception e) {
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            reset();
        }
    }
}
