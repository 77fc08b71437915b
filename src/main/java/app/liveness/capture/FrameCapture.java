package app.liveness.capture;

import ai.advance.common.utils.BitmapUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;

/**
 * A frame taken up for detection: captureFrame has the native preprocessor turn it into the
 * model's input (pixels); without one, pixels stay null and the frame is dropped.
 */
class FrameCapture {
    final YuvFrame frame;
    final long timestamp;
    byte[] pixels;
    int width;
    int height;
    int captureCostMs;
    DetectionDetail faceInfo;
    byte[] cachedImage;

    FrameCapture(YuvFrame frame) {
        this.frame = frame;
        this.timestamp = frame.getCreatedAt();
        this.width = frame.width;
        this.height = frame.height;
    }

    /**
     * Preprocesses the frame: an upright, unmirrored NV21 image of the same size.
     */
    void captureFrame() {
        long start = System.currentTimeMillis();
        byte[] data = frame.getYuvData();
        byte[] out = new byte[data.length];
        int ret = LivenessSettings.detectFrame(data, frame.width, frame.height, frame.rotation, out,
                LivenessSdk.getCameraId(), frame.mirror, 0);
        if (ret >= 0) {
            pixels = out;
            boolean turned = frame.rotation == 90 || frame.rotation == 270;
            width = turned ? frame.height : frame.width;
            height = turned ? frame.width : frame.height;
        }
        captureCostMs = (int) (System.currentTimeMillis() - start);
    }

    /**
     * The frame as an upright image scaled to the kind's size.
     */
    private Bitmap uprightBitmap(int maxSide) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        YuvImage image = new YuvImage(frame.getYuvData(), ImageFormat.NV21, frame.width, frame.height, null);
        if (!image.compressToJpeg(new Rect(0, 0, frame.width, frame.height), 95, jpeg)) {
            return null;
        }
        byte[] bytes = jpeg.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(frame.rotation);
        if (frame.mirror) {
            matrix.postScale(-1, 1);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return BitmapUtil.scale(bitmap, maxSide);
    }

    /**
     * The frame encoded as a JPEG for the kind, or null when it cannot be encoded.
     */
    byte[] encodeByStage(LogKind kind) {
        try {
            return BitmapUtil.compress(uprightBitmap(kind.maxSide), Bitmap.CompressFormat.JPEG, kind.quality);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The result pictures of the best distant frame, as PNGs: full size, the result picture
     * size, and the log picture size.
     */
    byte[][] buildDetectionImages() {
        Bitmap full = uprightBitmap(0);
        return new byte[][]{
                BitmapUtil.compress(full, Bitmap.CompressFormat.PNG, 100),
                BitmapUtil.compress(BitmapUtil.scale(full, LivenessSdk.getTimeoutSeconds()), Bitmap.CompressFormat.PNG, 100),
                BitmapUtil.compress(BitmapUtil.scale(full, LogKind.LOG_PICTURE.maxSide), Bitmap.CompressFormat.PNG, 100)};
    }
}
