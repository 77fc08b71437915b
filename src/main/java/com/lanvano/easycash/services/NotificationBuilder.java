/*
 * Static helpers that build tray notifications on the "primary_channel" channel, each grouped
 * under the package name and cancelled on tap. A basic notification carries a title, text and tap
 * intent. The big-picture variant adds a bitmap as the expanded image and as the large icon. The
 * placeholder path decodes two bundled drawables and falls back to the basic form if either decode
 * yields null.
 */
package com.lanvano.easycash.services;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.lanvano.easycash.R;

public class NotificationBuilder {
    @NonNull
    public static Notification createBasicNotification(@NonNull Context context, @NonNull String title,
                                                      @NonNull String content, @NonNull PendingIntent pendingIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "primary_channel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setGroup(context.getPackageName())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        return builder.build();
    }

    /**
     * Uses one bitmap for both the expanded picture and the collapsed large icon.
     */
    @NonNull
    public static Notification createBigPictureNotification(@NonNull Context context, @NonNull String title,
                                                            @NonNull String content, @NonNull Bitmap bitmap,
                                                            @NonNull PendingIntent pendingIntent) {
        return createBigPictureNotification(context, title, content, bitmap, bitmap, pendingIntent);
    }

    /**
     * 使用占位图片创建通知，占位图片解码失败时创建普通通知
     */
    @NonNull
    public static Notification createNotificationWithPlaceholder(@NonNull Context context, @NonNull String title,
                                                                 @NonNull String content, @NonNull PendingIntent pendingIntent) {
        // Both images are decoded before the check, so a failure in either one downgrades the
        // result to the basic notification.
        Bitmap placeholderBitmap = decodePlaceholder(context, R.drawable.easycash_push_place_holder);
        Bitmap placeholderIconBitmap = decodePlaceholder(context, R.drawable.easycash_push_place_holder_icon);

        if (placeholderBitmap == null || placeholderIconBitmap == null) {
            return createBasicNotification(context, title, content, pendingIntent);
        }

        return createBigPictureNotification(context, title, content, placeholderBitmap, placeholderIconBitmap, pendingIntent);
    }

    /**
     * BitmapFactory.decodeResource returns null when the resource cannot be decoded, and any
     * thrown exception is also turned into null, so callers only need a null check.
     */
    @Nullable
    private static Bitmap decodePlaceholder(@NonNull Context context, int resId) {
        try {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        } catch (Exception ignored) {
            return null;
        }
    }

    @NonNull
    private static Notification createBigPictureNotification(@NonNull Context context, @NonNull String title,
                                                             @NonNull String content, @NonNull Bitmap bigPicture,
                                                             @NonNull Bitmap largeIcon, @NonNull PendingIntent pendingIntent) {
        // Passing null to bigLargeIcon hides the large icon when the notification is expanded,
        // leaving only the big picture; the cast selects the Bitmap overload. The content text
        // also serves as the expanded summary line.
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                .bigPicture(bigPicture)
                .bigLargeIcon((Bitmap) null)
                .setSummaryText(content);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "primary_channel")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setGroup(context.getPackageName())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setStyle(bigPictureStyle)
                .setLargeIcon(largeIcon);
        return builder.build();
    }
}
