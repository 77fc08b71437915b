package com.lanvano.idnbaselib.widget.signpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A pad the user signs on with a finger. Each stroke is kept as a path; the listener hears when
 * a stroke starts, when one ends and when the pad is cleared.
 */
public class SignaturePad extends View {

    public interface OnSignedListener {
        void onSignStart();

        void onSigned();

        void onSignCleared();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    @Nullable
    private OnSignedListener onSignedListener;

    public SignaturePad(Context context) {
        this(context, null);
    }

    public SignaturePad(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignaturePad(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnSignedListener(@Nullable OnSignedListener onSignedListener) {
        this.onSignedListener = onSignedListener;
    }

    public boolean isEmpty() {
        return path.isEmpty();
    }

    public void clear() {
        path.reset();
        invalidate();
        if (onSignedListener != null) {
            onSignedListener.onSignCleared();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                path.moveTo(event.getX(), event.getY());
                if (onSignedListener != null) {
                    onSignedListener.onSignStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                if (onSignedListener != null) {
                    onSignedListener.onSigned();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    /**
     * The signature as a bitmap: the whole pad, or with trimBlank only the strokes' bounds (plus the
     * stroke width); on white with withBackground, else transparent.
     */
    public Bitmap getSignatureBitmap(boolean trimBlank, boolean withBackground) {
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (withBackground) {
            canvas.drawColor(Color.WHITE);
        }
        canvas.drawPath(path, paint);
        if (!trimBlank || path.isEmpty()) {
            return bitmap;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        float inset = paint.getStrokeWidth();
        int left = Math.max(0, (int) (bounds.left - inset));
        int top = Math.max(0, (int) (bounds.top - inset));
        int right = Math.min(width, (int) Math.ceil(bounds.right + inset));
        int bottom = Math.min(height, (int) Math.ceil(bounds.bottom + inset));
        if (right <= left || bottom <= top) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }
}
