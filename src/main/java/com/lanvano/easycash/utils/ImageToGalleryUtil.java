/*
 * Writes a Bitmap into the shared Pictures/EasyCash folder through MediaStore on Android 10 and
 * later, and returns whether it succeeded. The gallery row is inserted as pending, the image is
 * compressed into the row's output stream, and only then is the pending flag cleared so the
 * gallery sees a complete file. If the write fails, the row is deleted.
 */
package com.lanvano.easycash.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanvano.idnbaselib.utils.DevUtil;

import java.io.OutputStream;

public class ImageToGalleryUtil {

    /**
     * 保存图片到系统相册
     */
    public static boolean saveBitmapToGallery(Activity activity, Bitmap bitmap, String fileName, String mimeType) {
        // RELATIVE_PATH and IS_PENDING exist only from API 29 (Q), so older devices and any
        // missing argument return false before storage is touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || activity == null || bitmap == null
                || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(mimeType)) {
            return false;
        }

        try {
            ContentResolver resolver = activity.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/EasyCash");
            // IS_PENDING 1 keeps the new entry hidden from other apps until the write finishes.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);

            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }

            try (OutputStream os = resolver.openOutputStream(uri)) {
                if (os == null) {
                    return false;
                }
                // Any MIME type other than image/png, compared case-insensitively, is written as
                // JPEG; for example, image/webp stores JPEG bytes under that type.
                Bitmap.CompressFormat format = mimeType.equalsIgnoreCase("image/png")
                        ? Bitmap.CompressFormat.PNG
                        : Bitmap.CompressFormat.JPEG;
                bitmap.compress(format, 100, os);
            } catch (Exception writeError) {
                // 写入失败时删除已插入的相册记录
                resolver.delete(uri, null, null);
                DevUtil.throwIfDebug(writeError);
                return false;
            }

            // The values object is cleared and reused, so the update changes only IS_PENDING and
            // publishes the finished image.
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            return true;
        } catch (Exception e) {
            // Reached when an insert or update call throws outside the write block; the caller
            // gets false.
            DevUtil.throwIfDebug(e);
            return false;
        }
    }
}
