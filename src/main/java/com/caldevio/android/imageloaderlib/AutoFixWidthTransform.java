/*
 * A Glide bitmap transformation that scales an image evenly so its width equals a fixed target,
 * with the height following the aspect ratio. transform computes the ratio and takes a bitmap of
 * the new size from Glide's pool, or creates one. It then copies the alpha flag and draws the
 * source through a scale matrix.
 */
package com.caldevio.android.imageloaderlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class AutoFixWidthTransform extends BitmapTransformation {
    private final int targetWidth;

    public AutoFixWidthTransform(Context context, int targetWidth) {
        super(context);
        this.targetWidth = targetWidth;
    }

    /**
     * Glide uses this string as part of the cache key for results of this transformation.
     */
    @Override
    public String getId() {
        return "AutoFixWidthTransform.com.veda.android.imageloaderlib";
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A null bitmap or a non-positive target width skips scaling, and the input is handed
        // straight back.
        if (toTransform == null || targetWidth <= 0) {
            return toTransform;
        }

        int inWidth = toTransform.getWidth();
        int inHeight = toTransform.getHeight();

        // 按目标宽度等比缩放高度
        float ratio = this.targetWidth / (float) inWidth;
        // The cast truncates toward zero: a 333x100 source with target 500 gives a ratio of about
        // 1.5015 and a height of 150. The outWidth and outHeight that Glide passes in play no
        // part.
        int targetHeight = (int) (ratio * inHeight);

        Bitmap.Config config = getBitmapConfig(toTransform);

        // Reusing a pooled bitmap of the exact size and config avoids a new allocation; pool.get
        // returns null when none fits, and then a fresh bitmap is made.
        Bitmap result = pool != null ? pool.get(this.targetWidth, targetHeight, config) : null;
        if (result == null) {
            result = Bitmap.createBitmap(this.targetWidth, targetHeight, config);
        }

        // Gives the result the same hasAlpha flag as the source.
        TransformationUtils.setAlpha(toTransform, result);

        Canvas canvas = new Canvas(result);
        Matrix transform = new Matrix();
        transform.setScale(ratio, ratio);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        canvas.drawBitmap(toTransform, transform, paint);

        return result;
    }

    /**
     * Some bitmaps report a null config; ARGB_8888 is then used so the pool and createBitmap get a
     * valid one.
     */
    private static Bitmap.Config getBitmapConfig(Bitmap bitmap) {
        return bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
    }
}
