package ai.advance.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers for the captured frames.
 */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /**
     * The id of the first back-facing camera, or 0 when there is none.
     */
    public static int getBackCameraId() {
        return CameraUtils.findCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 0);
    }

    /**
     * Scales the bitmap down so its longer side is at most maxSide; smaller bitmaps and a
     * maxSide of 0 or less keep their size.
     */
    public static Bitmap scale(Bitmap bitmap, int maxSide) {
        if (bitmap == null || maxSide <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        if (longer <= maxSide) {
            return bitmap;
        }
        float ratio = (float) maxSide / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * ratio)), Math.max(1, Math.round(h * ratio)), true);
    }

    /**
     * The bitmap encoded in the format, or null for no bitmap.
     */
    public static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, Math.max(0, Math.min(100, quality)), out);
        return out.toByteArray();
    }

    /**
     * Re-encodes a base64 image (any format Android decodes) as a base64 JPEG; text that does not
     * decode to an image is returned unchanged.
     */
    public static String toJpegBase64(String base64) {
        if (base64 == null) {
            return null;
        }
        try {
            byte[] data = Base64.decode(base64, Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) {
                return base64;
            }
            return Base64.encodeToString(compress(bitmap, Bitmap.CompressFormat.JPEG, 95), Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }
}
