/*
 * Converts bitmaps to compressed bytes, reads files and content URIs into bytes or bitmaps, and
 * picks camera preview sizes. decodeBitmap decodes the same URI twice. The first pass reads only
 * the bounds, which feed calculateInSampleSize. The second pass decodes the image and rotates it
 * by the angle from the getExifRotation overloads. compressBitmap chooses between PNG bytes and
 * the JPEG quality loop in compressToMaxSize. chooseBestPreviewSize depends on
 * sortSizesByAspectRatio putting the best match first.
 */
package com.lanvano.idnbaselib.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.lanvano.supertoolkit.customtools.CloseUtil;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.customtools.Logger;
import com.lanvano.supertoolkit.imagetools.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageUtil {

    /**
     * 以最高质量将位图压缩为字节数组
     *
     * @param bitmap 图片位图
     * @param format 压缩格式
     * @return 压缩后的字节, 位图为空、已回收或格式为空时返回 null
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        // Recycled bitmaps cannot be compressed, so they are rejected along with null input;
        // quality 100 only matters for lossy formats such as JPEG.
        if (bitmap != null && !bitmap.isRecycled() && format != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(format, 100, stream);
            // Closing a ByteArrayOutputStream keeps its buffer, so toByteArray still returns the
            // written bytes.
            closeQuietly(stream);
            return stream.toByteArray();
        }
        return null;
    }

    /**
     * 智能压缩证件照片避免超限
     *
     * @param bitmap  图片位图
     * @param maxSize 最大字节数
     * @param step    每次降低的质量
     * @return 压缩后
     */
    public static byte[] compressToMaxSize(Bitmap bitmap, int maxSize, int step) {
        if (bitmap == null) {
            return null;
        }
        // compress to max size little by little
        Logger.getInstance().debug("Original bitmap width=" + bitmap.getWidth() + ", height=" + bitmap.getHeight());
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This full-quality encode decides whether the loop runs at all: if it already fits in
        // maxSize, these bytes are returned as they are.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        Logger.getInstance().debug("After first compress: " + bitmap.getWidth() + " * " + bitmap.getHeight());

        // Compress in loop...
        int rate = 100;
        // Each pass clears the buffer and re-encodes the same bitmap, so only quality drops, never
        // pixel size. With step 5 the qualities tried are 100, 95, 90 … 5; once rate reaches 0 the
        // loop stops and the last output is returned even if still over maxSize.
        while (baos.toByteArray().length > maxSize && rate > 0) {
            Logger.getInstance().debug("In loop before compress, bytes=" + baos.toByteArray().length);
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, rate, baos);
            rate -= step; // 每次按 step 降低质量
            Logger.getInstance().debug("In loop after compress: " + bitmap.getWidth() + " * " + bitmap.getHeight());
        }
        return baos.toByteArray();
    }

    /**
     * 计算图片缩放比例
     *
     * @param options   位图选项
     * @param reqWidth  期望宽
     * @param reqHeight 期望高
     * @return 缩放比例
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles until both scaled sides fit. For 4000x3000 and a 1000x1000 request: factor 2
        // gives 2000 wide, factor 4 gives 1000x750, so 4 is returned, always a power of two.
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // 求出缩放倍数
        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        byte[] imageBytes;
        // -1 is the only value that skips the size cap and yields PNG bytes; any other maxSize
        // runs the JPEG loop in quality steps of 5.
        if (maxSize == -1) {
            imageBytes = BitmapUtil.toPngBytes(bitmap);
        } else {
            imageBytes = compressToMaxSize(bitmap, maxSize, 5);
        }
        return imageBytes;
    }

    /**
     * Returns null for an empty path, a missing file or a read failure; otherwise the whole file
     * is buffered in memory in 1024-byte chunks.
     */
    public static byte[] readFileBytes(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        byte[] fileBytes = null;
        FileInputStream fis = null;
        ByteArrayOutputStream outStream = null;
        try {
            fis = new FileInputStream(file);
            outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            fileBytes = outStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(fis);
            CloseUtil.closeQuietly(outStream);
        }
        return fileBytes;
    }

    @Nullable
    public static Bitmap decodeBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        // Any exception along the way is only logged, so failures also come back as null.
        if (uri == null) {
            return null;
        }
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            inputStream = contentResolver.openInputStream(uri);
            // 首次解析将inJustDecodeBounds设置为true,来获取图片大小
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds-only pass fills just outWidth and outHeight but consumes the stream,
            // which is why a fresh stream is opened before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            // 再次解析将inJustDecodeBounds设置为false,
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            CloseUtil.closeQuietly(inputStream);
            inputStream = contentResolver.openInputStream(uri);
            // The Exif rotation is read from the resolver stream (from uri.getPath() before API 24).
            // If it cannot be read, the rotation is 0.
            int rotation = getExifRotation(contentResolver, uri);
            Bitmap inBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            bitmap = BitmapUtil.rotateBitmap(inBitmap, rotation);
            inputStream.close();
        } catch (Exception e) {
            Logger.getInstance().error(Log.getStackTraceString(e));
        } finally {
            CloseUtil.closeQuietly(inputStream);
        }
        return bitmap;
    }

    private static int getExifRotation(ContentResolver resolver, Uri uri) {
        // The InputStream constructor of android.media.ExifInterface exists only from API 24 (N),
        // hence the path overload on older versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return getExifRotation(uri.getPath());
        }
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            return getExifRotation(new ExifInterface(in));
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } finally {
            CloseUtil.closeQuietly(in);
        }
    }

    /**
     * 通过Exif获取图片旋转角度
     *
     * @param path 图片路径
     * @return 返回角度
     */
    public static int getExifRotation(String path) {
        ExifInterface exifInterface;
        try {
            // A path that cannot be opened or parsed gives rotation 0 instead of an exception.
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        return getExifRotation(exifInterface);
    }

    private static int getExifRotation(ExifInterface exifInterface) {
        int degree;
        int orientationExif = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        // Only the three pure rotation values map to degrees; a missing tag defaults to
        // ORIENTATION_NORMAL, and mirrored or transposed orientations also give 0.
        switch (orientationExif) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            default:
                degree = 0;
        }
        return degree;
    }

    /**
     * 关闭输出流, 忽略关闭时的异常
     */
    public static void closeQuietly(OutputStream closeable) {
        // Accepts null and swallows close failures, so it can be called unconditionally during
        // cleanup.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                // ignore
            }
        }
    }


    /**
     * 从集合中找一个最合适的 Size, 规则: 首先看有没有720P的Size,有的话取一个比例最合适的,如果没有找到则取全部里面比例最合适的
     */
    public static Camera.Size chooseBestPreviewSize(List<Camera.Size> previewSize, int w, int h) {
        if (CollectionUtils.isEmpty(previewSize)) {
            return null;
        }
        List<Camera.Size> sizeList = new ArrayList<>();
        for (Camera.Size size : previewSize) {
            // 优先搜索 720P
            if (size.height == 720) {
                sizeList.add(size);
            }
        }
        // 第一时间寻找 存在 720P 规格的 取比例最合适的 作为使用的分辨率
        if (sizeList.size() > 0) {
            sortSizesByAspectRatio(sizeList, w, h);
            return sizeList.get(0);
        }

        // 本次查找没有结果 取所有结果中 比例最合适的
        sortSizesByAspectRatio(previewSize, w, h);
        return previewSize.get(0);
    }

    /**
     * 按与预览比例的接近程度排序, 比例最合适的排在最前
     */
    public static void sortSizesByAspectRatio(List<Camera.Size> sizeList, int w, int h) {
        Collections.sort(sizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                // 尺寸比例与预览比例差值
                float mps1 = o1.width / (float) o1.height;
                float mpView = w / (float) h;
                // The ratio gap is scaled by 1000 and truncated, so gaps below 0.001 count as a
                // tie.
                int diff1 = (int) (Math.abs(mps1 - mpView) * 1000);

                // 尺寸比例与预览比例差值
                float mps2 = o2.width / (float) o2.height;
                int diff2 = (int) (Math.abs(mps2 - mpView) * 1000);

                // Lower scores sort first. The ratio gap in the high bits dominates, and
                // subtracting the width lets wider sizes win ties. With a 1920x1080 view, 1280x720
                // scores -1280 and 960x720 scores (444 << 16) - 960, so 1280x720 comes first.
                return (diff1 << 16) - o1.width - ((diff2 << 16) - o2.width);
            }
        });
    }
}
