/*
 * Plays the short voice prompt for each liveness action from raw resources through a single
 * MediaPlayer. play loads and prepares the clip on a computation thread, and playback starts once
 * preparation completes. queueSound defers a clip until the current one completes. The
 * synchronized methods keep loading, reset and release from interleaving on the shared player.
 */
package com.almerix.livenessdetection.facev2.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.almerix.livenessdetection.R;
import com.megvii.livenessdetection.Detector;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

public class IMediaPlayer {

    private Context context;
    public MediaPlayer mediaPlayer;

    public IMediaPlayer(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
    }
    /**
     * Called once preparation finishes, so a clip starts as soon as it is ready.
     */
    private void onPrepared(MediaPlayer mp) {
        mediaPlayer.start();
    }
    /**
     * 加载 rawId 指定的音频
     */
    private synchronized void loadAndPrepare(int rawId, ObservableEmitter emitters) throws Exception {
        // Returns quietly after release has cleared the player or context.
        if (mediaPlayer == null || context == null) return;
        try {
            mediaPlayer.reset();

            // A raw resource lives inside the APK, so the player is given the descriptor plus its
            // start offset and length. The descriptor can be closed once setDataSource has taken
            // it.
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(rawId);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }

            mediaPlayer.setOnPreparedListener(mp -> onPrepared(mp));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // An id of -1 from getRawResId fails at openRawResourceFd and ends up here, so nothing
            // plays.
            e.printStackTrace();
        }
    }

    /**
     * 播放 rawId 指定的音频
     */
    public void play(int rawId) {
        // The observable only exists to move loading onto a computation thread; it never emits,
        // and the subscription is not kept.
        if (mediaPlayer == null) return;
        Observable.create(emitter -> loadAndPrepare(rawId, emitter)
        ).subscribeOn(Schedulers.computation()).subscribe();
    }


    /* 播放 type 指定的音频 */
    private void playSoundOnce(Detector.DetectionType type, MediaPlayer mp) {
        play(getRawResId(type));
        // Clearing the listener makes the queued clip play once, rather than again after every
        // later completion.
        mediaPlayer.setOnCompletionListener(null);
    }

    /**
     * 当前音频播放完毕后播放 type 指定的音频
     */
    public void queueSound(Detector.DetectionType type) {
        if (mediaPlayer == null) return;
        // Replaces any clip queued before, so only the most recent queueSound takes effect.
        mediaPlayer.setOnCompletionListener(mp -> playSoundOnce(type, mp));
    }

    /**
     * 活体检测音频类型切换
     */
    public int getRawResId(Detector.DetectionType type) {
        // Pitch-up and pitch-down fall to the default case and return -1.
        int rawId = -1;
        switch (type) {
            case BLINK:
                rawId = R.raw.liveness_blink;
                break;
            case MOUTH:
                rawId = R.raw.liveness_mouth_open;
                break;
            case POS_YAW_LEFT:
            case POS_YAW_RIGHT:
            case POS_YAW:
                rawId = R.raw.liveness_shakehead;
                break;
            case POS_PITCH:
                rawId = R.raw.liveness_nod;
                break;
            default:
                break;
        }
        return rawId;
    }

    /**
     * 上下文清空化
     */
    public synchronized void release() {
        context = null;
        // Reset before release, then null the field, so later play or queueSound calls see null
        // and return.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 重置播放器
     */
    public synchronized void reset() {
        if (mediaPlayer != null) mediaPlayer.reset();
    }
}
