/*
 * Works like NotificationImageLoadWorker but on the calling thread: it returns the notification to
 * the caller instead of posting it, and uses its own wait limit. With no image URL it returns a
 * basic notification. Otherwise it blocks on a Glide load started on the main thread, limited by a
 * config-driven timeout. It returns a big-picture notification on success and the placeholder
 * notification on any failure. Each attempted load sends a start event and then a result event
 * with its duration.
 */
package com.lanvano.easycash.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.models.PushImageWaitLimitConfig;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NotificationImageLoader {

    /**
     * Gives the number of seconds to wait below Android 15, from the push_image_wait_limit config.
     * A null config or an error gives 10.
     */
    private static int getLowerThanAndroid15WaitLimit() {
        try {
            PushImageWaitLimitConfig config = EasyCashConfigs.push_image_wait_limit.getConfig(true);
            if (config != null) {
                return config.lowerThanAndroid15;
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
        return 10;
    }

    @NonNull
    public static Notification loadImageAndCreateNotification(@NonNull Context context,
                                                              @NonNull String title,
                                                              @NonNull String content,
                                                              @Nullable String imageUrl,
                                                              @NonNull PendingIntent pendingIntent,
                                                              int notificationId,
                                                              @Nullable String actionUri,
                                                              @Nullable String pushId) {
        // With an empty or null image URL no load is attempted and no analytics event is sent.
        if (TextUtils.isEmpty(imageUrl)) {
            return NotificationBuilder.createBasicNotification(context, title, content, pendingIntent);
        }

        return loadImageSync(context, title, content, imageUrl, pendingIntent, pushId);
    }

    private static Notification loadImageSync(@NonNull Context context,
                                              @NonNull String title,
                                              @NonNull String content,
                                              @NonNull String imageUrl,
                                              @NonNull PendingIntent pendingIntent,
                                              @NonNull String pushId) {
        long loadStartTime = System.currentTimeMillis();

        // The start event is sent before the main-thread check, so a call on the main thread still
        // sends a start event, followed by a called_on_main_thread result with duration 0.
        reportLoadStart(imageUrl, pushId);

        // Blocking the main thread here would stall the thread that has to start the Glide
        // request, so the placeholder is returned without loading.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            reportLoadFailure(pushId, "called_on_main_thread", imageUrl, null, 0L);
            return NotificationBuilder.createNotificationWithPlaceholder(context, title, content, pendingIntent);
        }

        try {
            int timeoutSeconds = getLowerThanAndroid15WaitLimit();

            // Glide is started on the main thread via subscribeOn while this thread waits in
            // blockingGet. A Glide error or the timeout (10 seconds by default) surfaces as an
            // exception that is caught below.
            Bitmap bitmap = Single.create((SingleOnSubscribe<Bitmap>) emitter -> {
                // A one-element array lets the anonymous target set a flag that the cancel action
                // later reads.
                final boolean[] delivered = new boolean[1];
                final SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {
                        // Callbacks that arrive after disposal, for example after a timeout, are
                        // dropped.
                        if (!emitter.isDisposed()) {
                            Exception ex = (e != null) ? e : new RuntimeException("Glide load failed");
                            emitter.onError(ex);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable GlideAnimation<? super Bitmap> glideAnimation) {
                        if (!emitter.isDisposed()) {
                            delivered[0] = true;
                            emitter.onSuccess(bitmap);
                        }
                    }
                };

                // On disposal the target is cleared on the main thread to stop the Glide request,
                // unless the bitmap was already delivered.
                emitter.setCancellable(() -> new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        if (!delivered[0]) {
                            Glide.clear(target);
                        }
                    } catch (Exception ignored) {
                    }
                }));

                Glide.with(context.getApplicationContext())
                        .load(imageUrl)
                        .asBitmap()
                        .into(target);

            }).subscribeOn(AndroidSchedulers.mainThread())
                    .timeout(timeoutSeconds, TimeUnit.SECONDS)
                    .blockingGet();

            // The duration covers the start event, the wait and the load, in milliseconds. It is
            // converted to seconds when reported.
            reportLoadSuccess(pushId, imageUrl, bitmap, System.currentTimeMillis() - loadStartTime);
            return NotificationBuilder.createBigPictureNotification(context, title, content, bitmap, pendingIntent);

        } catch (Exception e) {
            // Any exception in the try block lands here, including one thrown while building the
            // big-picture notification after success was already reported.
            reportLoadFailure(pushId, "sync_load_failed", imageUrl, e, System.currentTimeMillis() - loadStartTime);
            return NotificationBuilder.createNotificationWithPlaceholder(context, title, content, pendingIntent);
        }
    }

    private static void reportLoadStart(String imageUrl, String pushId) {
        try {
            JSONObject imageProps = new JSONObject();
            imageProps.put("image_url", imageUrl);
            imageProps.put("push_id", pushId);
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), SensorTrackEvent.EC_PUSH_IMAGE_START, imageProps);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * A null bitmap gives a width and height of 0. A duration of 1500 ms is sent as 1.5.
     */
    private static void reportLoadSuccess(String pushId, String imageUrl, Bitmap bitmap, long duration) {
        try {
            JSONObject imageProps = new JSONObject();
            imageProps.put("result", "1");
            imageProps.put("push_id", pushId);
            imageProps.put("image_url", imageUrl != null ? imageUrl : "");
            imageProps.put("image_width", bitmap != null ? bitmap.getWidth() : 0);
            imageProps.put("image_height", bitmap != null ? bitmap.getHeight() : 0);
            imageProps.put("android_version", Build.VERSION.SDK_INT);
            imageProps.put("duration", duration / 1000.0);
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), SensorTrackEvent.EC_PUSH_IMAGE_RESULT, imageProps);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    private static void reportLoadFailure(String pushId, String reason, String imageUrl,
                                          @Nullable Exception e, long duration) {
        try {
            if (e != null) {
                DevUtil.throwIfDebug(e);
            } else {
                DevUtil.throwIfDebugWithMsg(null, "Notification image load failed: " + reason);
            }

            // The reason gets the simple class name of the exception's cause, or of the exception
            // itself when it has none. For example, a Glide failure without an exception raises a
            // RuntimeException with no cause, giving sync_load_failed_RuntimeException.
            String errorDetail = reason;
            if (e != null) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                errorDetail += "_" + cause.getClass().getSimpleName();
            }

            JSONObject imageProps = new JSONObject();
            imageProps.put("result", "0");
            imageProps.put("push_id", pushId);
            imageProps.put("reason", errorDetail);
            imageProps.put("image_url", imageUrl != null ? imageUrl : "");
            imageProps.put("duration", duration / 1000.0);
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), SensorTrackEvent.EC_PUSH_IMAGE_RESULT, imageProps);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }
}
