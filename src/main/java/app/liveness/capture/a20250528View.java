/*
 * Draws the face-capture overlay. The whole view is filled with the overlay color except an
 * elliptical window, an outline is stroked just inside that window, and two opposite arcs inside
 * the outline form an animated progress sweep. Ellipse bounds are fractions of the view size, so
 * the shape scales with the layout. animateEllipse and startSweepAnimation run ObjectAnimators
 * that call the @Keep setters by property name, and onDraw repaints from the current field values.
 */
package app.liveness.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Keep;

import intl.CaptureStage;

import org.json.JSONException;
import org.json.JSONObject;

class a20250528View extends View {
    private RectF arcRect;
    /**
     * Length in degrees of each of the two progress arcs, animated from 0 to 150.
     */
    private int swipeAngle;
    private boolean animating;
    private Path clipPath;
    private float ellipseXMax;
    private int trackColor;
    private int progressColor;
    private final Paint trackPaint;
    private Path arcPath;
    private Long durationMillis;
    /**
     * ellipseYMax is applied symmetrically: top is height * (1 - ellipseYMax) and bottom is height
     * * ellipseYMax.
     */
    private float ellipseYMax;
    private TimeInterpolator interpolator;
    private final Paint progressPaint;
    private int overlayColor;
    private RectF ellipseRect;
    private int lineSegmentAlpha;
    private float ellipseXMin;
    private int startAngle;

    public a20250528View(Context context) {
        super(context);
        startAngle = -125;
        lineSegmentAlpha = 255;
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        // -1 is the ARGB int for opaque white.
        overlayColor = -1;
        trackColor = Color.parseColor("#F5F5F5");
        progressColor = Color.parseColor("#5BC413");
        trackPaint.setColor(trackColor);
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        ellipseXMin = 0.275F;
        ellipseXMax = 0.725F;
        ellipseYMax = 0.8F;
    }

    /**
     * Stroke width is 1.3% of the view width. With width 1000 and height 2000, the window spans
     * 275..725 horizontally and 400..1600 vertically, and the outline is inset by half the 13 px
     * stroke so it stays inside the window. A non-positive ellipseXMax, as set by
     * animateEllipse(null), skips both the overlay and the outline.
     */
    private void drawTrack(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        trackPaint.setStrokeWidth(width * 0.013F);
        if (ellipseXMax > 0.0F) {
            if (ellipseRect == null) {
                ellipseRect = new RectF();
            }

            ellipseRect.left = width * ellipseXMin;
            ellipseRect.right = width * ellipseXMax;
            ellipseRect.top = height * (1.0F - ellipseYMax);
            ellipseRect.bottom = height * ellipseYMax;
            if (clipPath == null) {
                clipPath = new Path();
            }

            clipPath.reset();
            clipPath.addOval(ellipseRect, Path.Direction.CCW);
            // The DIFFERENCE clip limits drawColor to the area outside the oval; save and restore
            // remove that clip before the outline is drawn.
            canvas.save();
            canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            canvas.drawColor(overlayColor);
            canvas.restore();
            float strokeHalf = trackPaint.getStrokeWidth() / 2.0F;
            ellipseRect.left += strokeHalf;
            ellipseRect.right = width * ellipseXMax - strokeHalf;
            ellipseRect.top = height * (1.0F - ellipseYMax) + strokeHalf;
            ellipseRect.bottom = height * ellipseYMax - strokeHalf;
            canvas.drawOval(ellipseRect, trackPaint);
        }
    }

    private String defaultEllipseConfig() {
        return "{\"ellipseXMin\":0.275,\"ellipseXMax\":0.725,\"ellipseYMax\":0.8}";
    }

    /**
     * Draws two arcs of swipeAngle degrees, half a turn apart, on a rectangle inset 3% of the
     * width inside the outline. Nothing is drawn until drawTrack has created ellipseRect. At
     * startAngle -125 and sweep 150, the arcs span -125..25 and 55..205 degrees.
     */
    private void drawProgressArc(Canvas canvas) {
        progressPaint.setStrokeWidth(trackPaint.getStrokeWidth());
        progressPaint.setAlpha(lineSegmentAlpha);
        if (arcPath == null) {
            arcPath = new Path();
            arcPath = new Path();
        }

        arcPath.reset();
        if (arcRect == null) {
            arcRect = new RectF();
        }

        if (ellipseRect == null) {
            return;
        }

        float extend = getMeasuredWidth() * 0.03F;
        arcRect.left = ellipseRect.left + extend;
        arcRect.right = ellipseRect.right - extend;
        arcRect.top = ellipseRect.top + extend;
        arcRect.bottom = ellipseRect.bottom - extend;
        arcPath.addArc(arcRect, startAngle, swipeAngle);
        arcPath.addArc(arcRect, startAngle + 180, swipeAngle);
        canvas.drawPath(arcPath, progressPaint);
    }

    /**
     * Ignored while a sweep is already running. Over 1500 ms the arcs rotate half a turn, grow
     * from 0 to 150 degrees and fade to alpha 0, so they are invisible once it ends. A following
     * sweep therefore starts its fade at 150 instead of 255.
     */
    private void startSweepAnimation() {
        if (!animating) {
            animating = true;
            ObjectAnimator rotationAnim = ObjectAnimator.ofInt(this, "startAngle", new int[]{startAngle, startAngle + 180});
            ObjectAnimator swipeAnim = ObjectAnimator.ofInt(this, "swipeAngle", new int[]{0, 150});
            ObjectAnimator alphaAnim;
            if (lineSegmentAlpha == 0) {
                alphaAnim = ObjectAnimator.ofInt(this, "lineSegmentAlpha", new int[]{150, 255, 0});
            } else {
                alphaAnim = ObjectAnimator.ofInt(this, "lineSegmentAlpha", new int[]{255, 200, 0});
            }

            AnimatorSet set = new AnimatorSet();
            set.setDuration(1500L);
            set.setInterpolator(new DecelerateInterpolator());
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animating = false;
                }
            });
            set.playTogether(new Animator[]{rotationAnim, swipeAnim, alphaAnim});
            set.start();
        }
    }

    protected void setProgressColor(int color) {
        progressColor = color;
        trackPaint.setColor(color);
        progressPaint.setColor(color);
        this.postInvalidate();
    }

    protected void setTrackColor(int color) {
        trackColor = color;
        trackPaint.setColor(color);
        this.postInvalidate();
    }

    void setOverlayColor(int color) {
        overlayColor = color;
        this.postInvalidate();
    }

    /**
     * Distant and near face capture start a sweep and color the outline with the progress color;
     * any other stage restores the track color. The paint change appears on the next draw.
     */
    void onStageChanged(CaptureStage stage) {
        boolean showProgress = stage == CaptureStage.DISTANT_FACE_CAPTURE || stage == CaptureStage.NEAR_FACE_CAPTURE;
        if (showProgress) {
            this.startSweepAnimation();
        }

        trackPaint.setColor(showProgress ? progressColor : trackColor);
    }

    /**
     * A null config sets all bounds to -1, which hides the window on the next draw. Otherwise all
     * three bounds animate together, but only when the new ellipseXMin differs from the current
     * one by more than 0.03; from 0.275, a new minimum of 0.3 differs by 0.025, so the whole
     * config is ignored. A missing key or bad JSON leaves the shape unchanged.
     */
    void animateEllipse(String configJson) {
        if (configJson == null) {
            ellipseYMax = -1.0F;
            ellipseXMin = -1.0F;
            ellipseXMax = -1.0F;
        } else {
            try {
                JSONObject config = new JSONObject(configJson);
                float maxX = (float) config.getDouble("ellipseXMax");
                float minX = (float) config.getDouble("ellipseXMin");
                float maxY = (float) config.getDouble("ellipseYMax");
                if ((double) Math.abs(minX - ellipseXMin) > 0.03D) {
                    ObjectAnimator minXAnim = ObjectAnimator.ofFloat(this, "ellipseXMin", new float[]{ellipseXMin, minX});
                    ObjectAnimator maxXAnim = ObjectAnimator.ofFloat(this, "ellipseXMax", new float[]{ellipseXMax, maxX});
                    ObjectAnimator maxYAnim = ObjectAnimator.ofFloat(this, "ellipseYMax", new float[]{ellipseYMax, maxY});
                    AnimatorSet set = new AnimatorSet();
                    // Uses 300 ms and an accelerating curve when no duration or interpolator has
                    // been set.
                    set.setDuration(durationMillis == null ? 300L : durationMillis);
                    set.setInterpolator(interpolator == null ? new AccelerateInterpolator() : interpolator);
                    set.playTogether(new Animator[]{minXAnim, maxXAnim, maxYAnim});
                    set.start();
                }
            } catch (JSONException e) {
            }

        }
    }

    /**
     * Animates back to the constructor's default bounds, subject to the same 0.03 threshold.
     */
    void resetEllipse() {
        this.animateEllipse(this.defaultEllipseConfig());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.drawTrack(canvas);
        this.drawProgressArc(canvas);
    }

    @Keep
    protected void setEllipseXMax(float max) {
        ellipseXMax = max;
        this.postInvalidate();
    }

    @Keep
    protected void setEllipseXMin(float min) {
        ellipseXMin = min;
    }

    @Keep
    protected void setEllipseYMax(float max) {
        ellipseYMax = max;
    }

    @Keep
    protected void setLineSegmentAlpha(int alpha) {
        lineSegmentAlpha = alpha;
    }

    @Keep
    protected void setStartAngle(int angle) {
        startAngle = angle;
        this.postInvalidate();
    }

    @Keep
    protected void setSwipeAngle(int angle) {
        swipeAngle = angle;
    }
}
