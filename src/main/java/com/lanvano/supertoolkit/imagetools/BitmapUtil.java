package com.lanvano.supertoolkit.imagetools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.CloseUtil;
import com.lanvano.supertoolkit.customtools.CrashReporter;
import com.lanvano.supertoolkit.resourcetools.ContextProvider;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class BitmapUtil {
    private static final int THUMBNAIL_SIZE = 100;

    /**
     * Decodes with a power-of-two sample size so that neither side exceeds maxSize pixels; null
     * when the bytes are not an image.
     */
    @Nullable
    public static Bitmap decodeBitmap(int maxSize, byte[] data) {
        if (data == null || data.length == 0) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, maxSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    @Nullable
    public static Bitmap decodeBitmap(int maxSize, Uri uri, Context context) {
        if (uri == null) return null;
        InputStream input = null;
        try {
            input = context.getContentResolver().openInputStream(uri);
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while (input != null && (read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return decodeBitmap(maxSize, output.toByteArray());
        } catch (Exception e) {
            CrashReporter.report(e);
            return null;
        } finally {
            CloseUtil.closeQuietly(input);
        }
    }

    /**
     * For example 4000x3000 with maxSize 1000 gives 4 (1000x750).
     */
    static int sampleSize(int width, int height, int maxSize) {
        int sample = 1;
        if (maxSize <= 0) return sample;
        while (width / sample > maxSize || height / sample > maxSize) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * The display name of a content URI, or else the last path segment.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) return "";
        if ("content".equals(uri.getScheme())) {
            Context context = ContextProvider.getAppContext();
            if (context != null) {
                try (Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                        return cursor.getString(0);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        String segment = uri.getLastPathSegment();
        return segment == null ? "" : segment;
    }

    /**
     * JPEG at quality 100.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return compress(bitmap, Bitmap.CompressFormat.JPEG, 100);
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        return compress(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    private static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) return null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(format, quality, output);
        return output.toByteArray();
    }

    /**
     * A new bitmap turned clockwise by degree; the same bitmap for 0 or null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The view drawn into a new bitmap of its size; null when it has no size yet.
     */
    @Nullable
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        try {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * A copy of the view's drawing cache; null when there is none.
     */
    @Nullable
    public static Bitmap shotByDrawingCacheOrNull(View view) {
        if (view == null) return null;
        try {
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap cache = view.getDrawingCache();
            return cache == null ? null : cache.copy(Bitmap.Config.ARGB_8888, false);
        } catch (Throwable e) {
            return null;
        } finally {
            view.destroyDrawingCache();
            view.setDrawingCacheEnabled(false);
        }
    }

    /**
     * A JPEG thumbnail at most 100 pixels on its longer side, as Base64 without line breaks.
     */
    @Nullable
    public static String makeThumbnailBase64OrNull(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return null;
        try {
            float scale = Math.min(1f, THUMBNAIL_SIZE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap,
                    Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            return Base64.encodeToString(compress(thumbnail, Bitmap.CompressFormat.JPEG, 60), Base64.NO_WRAP);
        } catch (Throwable e) {
            return null;
        }
    }
}
