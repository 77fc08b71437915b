/*
 * Draws an overlay that dims the whole view except for a rounded, card-shaped window in its
 * centre, optionally with a card image drawn in that window. onMeasure computes two centred
 * rectangles that keep cardAspectRatio. showRect, scaled by showScale, is the window. cardRect,
 * scaled by contentScale, is only reported to callers. getMargin, getPosition and getShowPosition
 * read these rectangles, so their results only mean something after measurement. contentScale and
 * showScale are static, so setContentRatio changes them for every instance.
 */
package com.almerix.lender.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.almerix.lender.R;

public class IdCardIndicator extends View {
    public static float contentScale = 1.0f;
    /**
     * Starts as 8.6/13, about 0.6615. After setContentRatio it becomes contentScale * 13/16
     * instead: 0.8125 when full, 0.65 otherwise.
     */
    public static float showScale = 8.6f * contentScale / 13f;
    // width / height of the card frame
    public static float cardAspectRatio = 1.5851852F;
    private Rect showRect;
    private Rect cardRect;
    private Paint paint;
    private Rect tempRect;
    /**
     * A partly transparent black, used as the fill of the dimmed area around the window.
     */
    private int backColor = 0x99000000;
    private boolean bitmapEnabled = true;
    private boolean fullContent;
    /**
     * side 0 selects frontImageRes. Any other value selects backImageRes.
     */
    private IDCardAttr attr = new IDCardAttr();

    public IdCardIndicator(Context context) {
        super(context);
        showRect = null;
        cardRect = null;
        paint = null;
        tempRect = null;
        initPaint();
    }

    public IdCardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        showRect = null;
        cardRect = null;
        paint = null;
        tempRect = null;
        initPaint();
    }

    public IdCardIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        showRect = null;
        cardRect = null;
        paint = null;
        tempRect = null;
        initPaint();
    }

    private void drawExtras(Canvas c) {

    }

    /**
     * The bitmap is decoded from resources on every draw, and the whole image is stretched into a
     * rectangle equal to showRect.
     */
    private void drawCardBitmap(Canvas c) {
        int resid = attr.side == 0 ? attr.frontImageRes : attr.backImageRes;
        Bitmap bitmapCard = BitmapFactory.decodeResource(getContext().getResources(), resid);
        Rect rect = new Rect(0, 0, bitmapCard.getWidth(), bitmapCard.getHeight());
        Rect cardbounds = new Rect(showRect.left, showRect.top, showRect.left + showRect.width(), showRect.top + showRect.height());
        c.drawBitmap(bitmapCard, rect, cardbounds, null);
    }

    private void drawMask(Canvas c) {
        RectF outerRect = new RectF(showRect.left, showRect.top, showRect.right, showRect.bottom);

        // even-odd fill leaves the rounded card area uncovered
        Path path = new Path();
        // The window's corners use a radius of ds30 in both directions.
        path.addRoundRect(outerRect, getResources().getDimension(R.dimen.ds30), getResources().getDimension(R.dimen.ds30), Path.Direction.CW);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);

        path.setFillType(Path.FillType.EVEN_ODD);
        // This uses the fill style and backColor that onDraw sets just before. The stroke and blue
        // set in initPaint are never used for the mask.
        c.drawPath(path, paint);
    }

    private void updateCardRect(int width, int height) {
        int cx = width >> 1;
        int cy = height >> 1;
        int w, h;

        // Fits the card to whichever side limits it. Example: a view of 1080 by 1920 has a ratio
        // of 0.5625, below 1.585, so it is width-bound. With contentScale 1, w = 1080 and h =
        // (int)(1080 / 1.5851852) = 681, which gives cardRect (0, 620, 1080, 1300).
        if (((float) width / (float) height) < cardAspectRatio) {
            w = (int) (width * contentScale);
            h = (int) (w / cardAspectRatio);
        } else {
            h = (int) (height * contentScale);
            w = (int) (h * cardAspectRatio);
        }

        // w / 2 and h / 2 use integer division, so an odd size loses one pixel. For example, h =
        // 681 spans 680.
        cardRect.left = cx - w / 2;
        cardRect.top = cy - h / 2;
        cardRect.right = cx + w / 2;
        cardRect.bottom = cy + h / 2;
    }

    /**
     * Allocates the three rectangles and the paint that all the other methods write into. Every
     * constructor calls it before the view is measured or drawn.
     */
    private void initPaint() {
        showRect = new Rect();
        cardRect = new Rect();
        tempRect = new Rect();

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
    }

    public Rect getMargin() {
        Rect rect = new Rect();
        rect.left = cardRect.left;
        rect.top = cardRect.top;
        // right and bottom here are gaps to the view's right and bottom edges, not coordinates.
        rect.right = getWidth() - cardRect.right;
        rect.bottom = getHeight() - cardRect.bottom;
        return rect;
    }

    public RectF getPosition() {
        RectF rf = new RectF();
        // Fractions of the view size, from 0 to 1. Before layout, getWidth is 0, so float division
        // gives infinity or NaN rather than throwing.
        rf.left = (float) cardRect.left / (float) getWidth();
        rf.top = (float) cardRect.top / (float) getHeight();
        rf.right = (float) cardRect.right / (float) getWidth();
        rf.bottom = (float) cardRect.bottom / (float) getHeight();
        return rf;
    }

    public RectF getShowPosition() {
        RectF rf = new RectF();
        rf.left = (float) showRect.left / (float) getWidth();
        rf.top = (float) showRect.top / (float) getHeight();
        rf.right = (float) showRect.right / (float) getWidth();
        rf.bottom = (float) showRect.bottom / (float) getHeight();
        return rf;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sets the paint state that drawMask depends on, on every draw.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backColor);
        drawMask(canvas);
        if (bitmapEnabled) {
            drawCardBitmap(canvas);
        }
        drawExtras(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int width, int height) {
        super.onLayout(changed, left, top, width, height);
    }

    @Override
    protected void onMeasure(int mw, int mh) {
        super.onMeasure(mw, mh);
        // Uses the sizes from the measure specs, not the measured dimensions, so every mode is
        // treated as an exact size.
        int width = MeasureSpec.getSize(mw);
        int height = MeasureSpec.getSize(mh);
        int cx = width >> 1;
        int cy = height >> 1;
        int w, h;

        // Same fitting as updateCardRect, but with showScale. For a view of 1080 by 1920 at
        // 8.6/13: w = 714 and h = 450, which gives showRect (183, 735, 897, 1185).
        if (((float) width / (float) height) < cardAspectRatio) {
            w = (int) (width * showScale);
            h = (int) (w / cardAspectRatio);
        } else {
            h = (int) (height * showScale);
            w = (int) (h * cardAspectRatio);
        }

        showRect.left = cx - w / 2;
        showRect.top = cy - h / 2;
        showRect.right = cx + w / 2;
        showRect.bottom = cy + h / 2;
        // cardRect shares showRect's centre. With a larger scale it encloses the window.
        updateCardRect(width, height);
    }

    public void setBackColor(int color) {
        backColor = color;
    }

    public void setContentRatio(boolean full) {
        fullContent = full;
        if (full) {
            // Both scales are static, so this affects every IdCardIndicator, including ones
            // already laid out.
            contentScale = 1.0f;
        } else {
            contentScale = 1.0f * 0.8f;
        }
        showScale = contentScale * 13f / 16f;
        // invalidate() only redraws. showRect and cardRect keep their old sizes until the next
        // onMeasure.
        invalidate();
    }

    public void setDrawBitmap(boolean draw) {
        // No redraw is requested. The change shows on the next draw.
        bitmapEnabled = draw;
    }

    public static class IDCardAttr {
        public int side;
        public int frontImageRes;
        public int backImageRes;

        public IDCardAttr() {
            frontImageRes = R.drawable.base_ic_id_card_front;
            backImageRes = R.drawable.lender_id_card_back;
        }
    }
}
