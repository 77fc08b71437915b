/*
 * Runs as a WorkManager job on Android 15 and later to show a push notification with a picture
 * loaded from a URL. enqueueWorkAboveAndroid15 packs the push fields into the work input, and
 * doWork parses them and builds the tap intent. It then posts a placeholder notification, blocks
 * on a Glide load limited by a configurable timeout, and reposts the same notification id with the
 * bitmap. Analytics events record the start of the load and its result. The job fails only on
 * missing input, a missing tap intent or a failed first post; every outcome of the image load
 * returns success.
 */
package com.lanvano.easycash.services;

import android.app.Notification;
import android.app.NotificationManager;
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
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lanvano.easycash.R;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.models.PushImageWaitLimitConfig;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class NotificationImageLoadWorker extends Worker {

    /**
     * Values are read once from the work input. After parseInputData builds it, imageUrl is
     * non-empty and notificationId is not -1, while the other fields may be null.
     */
    private static class WorkData {
        final String imageUrl;
        final int notificationId;
        final String title;
        final String content;
        final String redirectUrl;
        final String pushId;

        WorkData(String imageUrl, int notificationId, String title, String content, String redirectUrl, String pushId) {
            this.imageUrl = imageUrl;
            this.notificationId = notificationId;
            this.title = title;
            this.content = content;
            this.redirectUrl = redirectUrl;
            this.pushId = pushId;
        }
    }

    public NotificationImageLoadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * The steps run in this order because each needs the previous one. The pending intent is
     * attached to both notifications, and the image notification replaces the placeholder by
     * reusing its id.
     */
    @NonNull
    @Override
    public Result doWork() {
        WorkData workData = parseInputData();
        if (workData == null) {
            return Result.failure();
        }

        PendingIntent pendingIntent = createPendingIntent(workData);
        if (pendingIntent == null) {
            return Result.failure();
        }

        if (!showInitialNotificationAndProtect(workData, pendingIntent)) {
            return Result.failure();
        }

        return loadImageAndUpdateNotification(workData, pendingIntent);
    }

    @Nullable
    private WorkData parseInputData() {
        Data inputData = getInputData();
        if (inputData == null) {
            return null;
        }

        String imageUrl = inputData.getString("image_url");
        // -1 is the default for a missing key, so an input without notification_id is rejected
        // below, as is an empty image URL.
        int notificationId = inputData.getInt("notification_id", -1);
        String title = inputData.getString("title");
        String content = inputData.getString("content");
        String redirectUrl = inputData.getString("redirect_url");
        String pushId = inputData.getString("push_id");

        if (TextUtils.isEmpty(imageUrl) || notificationId == -1) {
            return null;
        }
        return new WorkData(imageUrl, notificationId, title, content, redirectUrl, pushId);
    }

    @Nullable
    private PendingIntent createPendingIntent(@NonNull WorkData data) {
        // Both the redirect URL and the push id must be non-empty. enqueueWorkAboveAndroid15
        // stores null ones as empty strings, so a push enqueued with a null push id fails the job
        // here. Any exception from the helper also yields null.
        if (TextUtils.isEmpty(data.redirectUrl) || TextUtils.isEmpty(data.pushId)) {
            return null;
        }
        try {
            return NotificationChannelHelp.createPendingIntent(getApplicationContext(), data.notificationId, data.redirectUrl, data.pushId);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
            return null;
        }
    }

    /**
     * Posting a placeholder first means the push is visible even if the image later fails or times
     * out. The title falls back to the app name and the content to an empty string. Returns false
     * when the notification could not be posted.
     */
    private boolean showInitialNotificationAndProtect(@NonNull WorkData data, @NonNull PendingIntent pendingIntent) {
        String safeTitle = TextUtils.isEmpty(data.title) ? getApplicationContext().getString(R.string.app_name) : data.title;
        String safeContent = TextUtils.isEmpty(data.content) ? "" : data.content;

        Notification initialNotification;
        if (!TextUtils.isEmpty(data.imageUrl)) {
            initialNotification = NotificationBuilder.createNotificationWithPlaceholder(
                    getApplicationContext(), safeTitle, safeContent, pendingIntent);
        } else {
            initialNotification = NotificationBuilder.createBasicNotification(
                    getApplicationContext(), safeTitle, safeContent, pendingIntent);
        }
        return showNotification(data.notificationId, initialNotification);
    }

    /**
     * Returns success on every path, including a failed load, so the placeholder stays up and
     * WorkManager does not retry the job. Duration is measured in milliseconds around the blocking
     * load only; for example, 2350 ms is reported as 2.35.
     */
    @NonNull
    private Result loadImageAndUpdateNotification(@NonNull WorkData data, @NonNull PendingIntent pendingIntent) {
        if (TextUtils.isEmpty(data.imageUrl)) {
            return Result.success();
        }

        String safeTitle = TextUtils.isEmpty(data.title) ? getApplicationContext().getString(R.string.app_name) : data.title;
        String safeContent = TextUtils.isEmpty(data.content) ? "" : data.content;

        // 上报图片加载开始
        reportLoadStart(data);
        long startTime = System.currentTimeMillis();

        Bitmap bitmap = loadImageSync(getApplicationContext(), data.imageUrl);
        long loadDuration = System.currentTimeMillis() - startTime;

        // loadImageSync catches its own errors, including a timeout, so a null bitmap is the only
        // failure signal that reaches this method.
        if (bitmap == null) {
            // bitmap 为空，但没有 Exception，单独上报
            reportLoadFailure("workmanager_load_failed", data, null, loadDuration);
            return Result.success();
        }

        Notification imageNotification = NotificationBuilder.createBigPictureNotification(
                getApplicationContext(), safeTitle, safeContent, bitmap, pendingIntent);

        if (showNotification(data.notificationId, imageNotification)) {
            // 伪成功：只验证了管道没爆炸，不代表图片是好的
            reportLoadSuccess(data, bitmap.getWidth(), bitmap.getHeight(), loadDuration);
            return Result.success();
        }

        // Reached when the picture notification could not be posted because the manager was null
        // or notify threw. The placeholder notification remains.
        reportLoadFailure("workmanager_notification_manager_null", data, null, loadDuration);
        return Result.success();
    }

    /**
     * The Glide request is started on the main thread through subscribeOn while this thread waits
     * in blockingGet, which is why a call from the main thread returns null at once. A timeout
     * disposes the Single and makes blockingGet throw. That case and any Glide error end in the
     * catch and yield null.
     */
    @Nullable
    private Bitmap loadImageSync(@NonNull Context context, @NonNull String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }

        try {
            int timeoutSeconds = getAndroid15WaitLimit();

            return Single.create((SingleOnSubscribe<Bitmap>) emitter -> {
                // A one-element array lets the anonymous target set a flag that the cancel action
                // later reads.
                final boolean[] delivered = new boolean[1];
                final SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(@Nullable Exception e, @Nullable Drawable errorDrawable) {
                        // Callbacks that arrive after disposal are ignored, so a late result never
                        // reaches an emitter that has already timed out.
                        if (!emitter.isDisposed()) {
                            Exception ex = (e != null) ? e : new RuntimeException("Glide load failed for: " + imageUrl);
                            emitter.onError(ex);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> glideAnimation) {
                        if (!emitter.isDisposed()) {
                            delivered[0] = true;
                            emitter.onSuccess(resource);
                        }
                    }
                };

                // On disposal, such as a timeout, the target is cleared on the main thread to stop
                // the request, unless the bitmap was already delivered to the worker.
                emitter.setCancellable(() ->
                        new Handler(Looper.getMainLooper()).post(() -> {
                            try {
                                if (!delivered[0]) {
                                    Glide.clear(target);
                                }
                            } catch (Exception ignored) {
                            }
                        })
                );

                Glide.with(context.getApplicationContext())
                        .load(imageUrl)
                        .asBitmap()
                        .into(target);

            }).subscribeOn(AndroidSchedulers.mainThread())
                    .timeout(timeoutSeconds, TimeUnit.SECONDS)
                    .blockingGet();

        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
            return null;
        }
    }

    /**
     * Returns true only after notify has run; a null manager or an exception from notify returns
     * false. PushAutoTrackHelper.onNotify is told about each notification that is posted.
     */
    private boolean showNotification(int notificationId, @NonNull Notification notification) {
        try {
            NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
                return true;
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
        return false;
    }

    /**
     * Gives the number of seconds to wait for the image on Android 15 and later, taken from the
     * push_image_wait_limit config when present. A null config or an error falls back to 15.
     */
    private static int getAndroid15WaitLimit() {
        try {
            final PushImageWaitLimitConfig config = EasyCashConfigs.push_image_wait_limit.getConfig(true);
            if (config != null) {
                return config.android15AndAbove;
            }
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
        return 15;
    }

    /**
     * A missing image URL is sent as an empty string; the push id is sent as it is.
     */
    private void reportLoadStart(@NonNull WorkData data) {
        try {
            JSONObject imageProps = new JSONObject();
            imageProps.put("image_url", data.imageUrl != null ? data.imageUrl : "");
            imageProps.put("push_id", data.pushId);
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), SensorTrackEvent.EC_PUSH_IMAGE_START, imageProps);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Sent only after the picture notification was posted, with the bitmap size, the Android
     * version and the duration in seconds.
     */
    private void reportLoadSuccess(@NonNull WorkData data, int width, int height, long durationMs) {
        try {
            JSONObject imageProps = new JSONObject();
            imageProps.put("notification_id", data.notificationId);
            imageProps.put("result", "1");
            imageProps.put("image_url", data.imageUrl != null ? data.imageUrl : "");
            imageProps.put("push_id", data.pushId);
            imageProps.put("image_width", width);
            imageProps.put("image_height", height);
            imageProps.put("android_version", Build.VERSION.SDK_INT);
            imageProps.put("duration", durationMs / 1000.0);
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), SensorTrackEvent.EC_PUSH_IMAGE_RESULT, imageProps);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * loadImageAndUpdateNotification always passes a null exception, so there the message branch
     * runs. The reason string tells load failures apart from posting failures.
     */
    private void reportLoadFailure(@NonNull String reason, @NonNull WorkData data,
                                   @Nullable Exception e, long durationMs) {
        try {
            if (e != null) {
                DevUtil.throwIfDebug(e);
            } else {
                DevUtil.throwIfDebugWithMsg(null, "Notification image load failed: " + reason);
            }

            JSONObject imageProps = new JSONObject();
            imageProps.put("result", "0");
            imageProps.put("reason", reason);
            imageProps.put("image_url", data.imageUrl != null ? data.imageUrl : "");
            imageProps.put("notification_id", data.notificationId);
            imageProps.put("push_id", data.pushId);
            imageProps.put("duration", durationMs / 1000.0);
            ThirdPartEventUtils.onSensorEvent(BananaBaseApplication.getContext(), SensorTrackEvent.EC_PUSH_IMAGE_RESULT, imageProps);
        } catch (Exception ex) {
            DevUtil.throwIfDebug(ex);
        }
    }

    public static void enqueueWorkAboveAndroid15(@NonNull Context context, @NonNull String imageUrl, int notificationId,
                                                 @NonNull String title, @NonNull String content,
                                                 @Nullable String redirectUrl, @Nullable String pushId) {
        // VANILLA_ICE_CREAM is API 35. Below it the method calls DevUtil.throwIfDebugWithMsg and
        // returns without enqueueing anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            DevUtil.throwIfDebugWithMsg(null, "WorkManager not support below android 15");
            return;
        }
        try {
            // These keys must match the ones read in parseInputData. A null redirect URL or push
            // id becomes an empty string, which the job later rejects.
            Data inputData = new Data.Builder()
                    .putString("image_url", imageUrl)
                    .putInt("notification_id", notificationId)
                    .putString("title", title)
                    .putString("content", content)
                    .putString("redirect_url", redirectUrl != null ? redirectUrl : "")
                    .putString("push_id", pushId != null ? pushId : "")
                    .build();

            OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(NotificationImageLoadWorker.class)
                    .setInputData(inputData)
                    .addTag("notification_image_load")
                    .setInitialDelay(0, TimeUnit.SECONDS);
            // Asks for expedited execution and falls back to ordinary work when the expedited
            // quota is used up. If this call throws, the error is passed on and the request is
            // still built and enqueued.
            try {
                builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
            } catch (Exception e) {
                DevUtil.throwIfDebug(e);
            }

            OneTimeWorkRequest workRequest = builder.build();
            WorkManager.getInstance(context.getApplicationContext())
                    .enqueue(workRequest);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }
}
