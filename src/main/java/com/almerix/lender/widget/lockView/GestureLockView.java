/*
 * Draws a 3x3 grid of circles and turns a finger drag across them into an ordered pattern of point
 * indices 0 to 8, counted row by row. onTouchEvent selects points and inserts the midpoint skipped
 * by a straight move. On lift it either rejects a too-short pattern or builds the index string and
 * passes it to setPassword (SETTING, two matching entries) or verifyPassword (VERIFY, compared
 * with a stored encrypted value), reporting outcomes through OnCompleteListener. Each point's
 * state picks its colors when drawn: 0 normal, 1 selected, 2 error, 3 valid. Grid and midpoint
 * table are built in onSizeChanged, and a Handler-posted reset clears the selection after each
 * finished attempt.
 */
package com.almerix.lender.widget.lockView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.almerix.lender.R;
import com.lanvano.supertoolkit.customtools.EncryptUtil;
import com.lanvano.supertoolkit.phonetools.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GestureLockView extends View {
    private Handler handler = new Handler();
    /**
     * Posted 800 ms after a complete pattern or 1500 ms after a too-short one. Every touch event
     * removes it first, so a new drag is never wiped mid-gesture.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(resetRunnable);
            clearSelection();
            postInvalidate();
        }
    };
    private float innerRadius = 0.0F;
    private float outerRadius = 0.0F;
    private int normalInnerColor = getResources().getColor(R.color.c_base_blue);
    private int selectedInnerColor = getResources().getColor(R.color.c_base_blue);
    private int errorInnerColor = getResources().getColor(R.color.c_base_red);
    private int normalOuterColor = getResources().getColor(R.color.transparent);
    private int selectedOuterColor = getResources().getColor(R.color.c_lender_blue_a10);
    private int errorOuterColor = getResources().getColor(R.color.c_lender_red_a10);
    /**
     * Maps "a,b" index pairs to the point lying between them. It stays null until initLinkedPoints
     * runs from initPoints.
     */
    private Map<String, Point> linkedPoints = null;
    private float width = 0.0F;
    private float height = 0.0F;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Point[][] pointGrid = new Point[3][3];
    private List<Point> selectedPoints = new ArrayList();
    /**
     * When true, drawing adds a loose line from the last selected point toward the finger.
     */
    private boolean drawToTouch = false;
    private GestureLockView.OnCompleteListener listener;
    /**
     * A lift with 2 up to minPointCount-1 points is reported as an error, while a single point is
     * discarded silently.
     */
    private int minPointCount = 4;
    private boolean isTouching = false;
    float lastTouchX;
    float lastTouchY;
    /**
     * Cancelled and cleared on each ACTION_DOWN.
     */
    private TimerTask pendingTask = null;
    private Timer timer = new Timer();
    /**
     * Decremented on each failed VERIFY attempt and passed to the listener. The view does not
     * block input when it reaches zero.
     */
    private int allowErrorTimes = 6;
    /**
     * In VERIFY it holds the stored encrypted pattern, compared with EncryptUtil.encrypt of the
     * input. In SETTING it holds the raw first entry.
     */
    private String oldIndex = null;
    /**
     * 0 waits for the first SETTING entry, 1 waits for the confirming entry.
     */
    private int settingStep = 0;
    private GestureLockView.LockViewStatus status;
    /**
     * Reset to true at the start of every touch event. False switches track lines to the error
     * color.
     */
    private boolean isValid = true;
    private boolean show = true;
    private boolean showGestureTrack = true;

    public GestureLockView(Context context) {
        this(context, (AttributeSet)null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint.setAntiAlias(true);
    }

    public int getAllowErrorTimes() {
        return this.allowErrorTimes;
    }

    public String getOldIndex() {
        return this.oldIndex;
    }

    public GestureLockView.LockViewStatus getStatus() {
        return this.status;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.drawLockPattern(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.initPoints();
    }

    private void addSelectedPoint(Point p) {
        this.selectedPoints.add(p);
    }

    /**
     * Strict Euclidean test: the centre (0,0), r1 = 10 and the touch (6,8) give a distance of
     * exactly 10, so the result is false.
     */
    public static boolean isWithinRadius(float x1, float y1, float r1, float x2, float y2) {
        float dx = x1 - x2;
        float dy = y1 - y2;
        return Math.sqrt((double)(dx * dx + dy * dy)) < (double)r1;
    }

    /**
     * Scans row by row and returns the first point whose outer circle contains the touch, with
     * coordinates truncated to int. Null cells are skipped, so before the first size change
     * nothing is found.
     */
    private Point findPointAt(float x, float y) {
        Point[][] grid = this.pointGrid;
        int rowCount = grid.length;

        for(int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
            Point[] row = grid[rowIndex];
            Point[] rowPoints = row;
            int columnCount = row.length;

            for(int columnIndex = 0; columnIndex < columnCount; ++columnIndex) {
                Point p = rowPoints[columnIndex];
                if (p != null && isWithinRadius(p.x, p.y, this.outerRadius, (float)((int)x), (float)((int)y))) {
                    return p;
                }
            }
        }

        return null;
    }

    /**
     * Returns 0 if the point is not selected. It returns 1 if the point is the last one selected
     * or at most two points are selected. Otherwise it returns 2: the finger is back over an
     * earlier point. Example: with 0, 1, 2 selected, touching 0 gives size 3 > 2 and last index 2
     * ≠ 0, so the result is 2.
     */
    private int checkPointState(Point point) {
        if (this.selectedPoints.contains(point)) {
            if (this.selectedPoints.size() <= 2 || this.selectedPoints.get(this.selectedPoints.size() - 1).index == point.index) {
                return 1;
            }

            return 2;
        } else {
            return 0;
        }
    }

    private void drawErrorTrackLine(Canvas canvas, Point a, Point b, int color) {
        this.paint.setColor(color);
        this.paint.setStrokeWidth((float) ScreenUtils.dpToPx(1));
        canvas.drawLine(a.x, a.y, b.x, b.y, this.paint);
    }

    private void drawTrackLine(Canvas canvas, Point a, Point b, int color) {
        this.paint.setColor(color);
        this.paint.setStrokeWidth((float) ScreenUtils.dpToPx(1));
        canvas.drawLine(a.x, a.y, b.x, b.y, this.paint);
    }

    /**
     * Lines are drawn before circles, so circles cover the line ends.
     */
    private void drawLockPattern(Canvas canvas) {
        if (this.selectedPoints.size() > 0 && this.showGestureTrack) {
            Point previous = this.selectedPoints.get(0);

            Point current;
            // Walks from the second point, joining each to its predecessor. previous ends as the
            // last selected point, which anchors the loose line.
            for(Iterator iterator = this.selectedPoints.subList(1, this.selectedPoints.size()).iterator(); iterator.hasNext(); previous = current) {
                current = (Point)iterator.next();
                if (this.isValid) {
                    this.drawTrackLine(canvas, previous, current, this.selectedInnerColor);
                } else {
                    this.drawErrorTrackLine(canvas, previous, current, this.errorInnerColor);
                }
            }

            if (this.drawToTouch) {
                // The loose line ends at the touch position truncated to int, shifted 20 px right.
                this.drawTrackLine(canvas, previous, new Point((float)((int)this.lastTouchX) + 20.0F, (float)((int)this.lastTouchY)), this.selectedInnerColor);
            }
        }

        // States 1 and 3 share the selected colors, and any unknown state falls back to the normal
        // colors.
        for(int j = 0; j < this.pointGrid.length; ++j) {
            for(int i = 0; i < this.pointGrid[j].length; ++i) {
                Point point = this.pointGrid[j][i];
                if (point != null) {
                    if (point.state == 1) {
                        this.paint.setColor(this.selectedOuterColor);
                        canvas.drawCircle(point.x, point.y, this.outerRadius, this.paint);
                        this.paint.setColor(this.selectedInnerColor);
                        canvas.drawCircle(point.x, point.y, this.innerRadius, this.paint);
                    } else if (point.state == 2) {
                        this.paint.setColor(this.errorOuterColor);
                        canvas.drawCircle(point.x, point.y, this.outerRadius, this.paint);
                        this.paint.setColor(this.errorInnerColor);
                        canvas.drawCircle(point.x, point.y, this.innerRadius, this.paint);
                    } else if (point.state == 3) {
                        this.paint.setColor(this.selectedOuterColor);
                        canvas.drawCircle(point.x, point.y, this.outerRadius, this.paint);
                        this.paint.setColor(this.selectedInnerColor);
                        canvas.drawCircle(point.x, point.y, this.innerRadius, this.paint);
                    } else {
                        this.paint.setColor(this.normalOuterColor);
                        canvas.drawCircle(point.x, point.y, this.outerRadius, this.paint);
                        this.paint.setColor(this.normalInnerColor);
                        canvas.drawCircle(point.x, point.y, this.innerRadius, this.paint);
                    }
                }
            }
        }

    }

    private void markSelectedAsError() {
        Iterator iterator = this.selectedPoints.iterator();

        while(iterator.hasNext()) {
            Point p = (Point)iterator.next();
            p.state = 2;
        }

    }

    public void markSelectedAsValid() {
        Iterator iterator = this.selectedPoints.iterator();

        while(iterator.hasNext()) {
            Point p = (Point)iterator.next();
            p.state = 3;
        }

    }

    /**
     * Each event starts with a fresh isValid and no pending reset. ACTION_DOWN then also clears
     * the previous pattern.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        this.isValid = true;
        this.handler.removeCallbacks(this.resetRunnable);
        this.drawToTouch = false;
        boolean touchOver = false;
        float x = event.getX();
        float y = event.getY();
        Point point = null;
        boolean handled = true;
        // Any other action, such as CANCEL, only sets drawToTouch.
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.pendingTask != null) {
                    this.pendingTask.cancel();
                    this.pendingTask = null;
                }

                this.clearSelection();
                point = this.findPointAt(x, y);
                // Only a DOWN that lands on a point starts tracking. Otherwise MOVE events are
                // ignored until the next DOWN.
                if (point != null) {
                    this.isTouching = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                touchOver = true;
                this.isTouching = false;
                // On UP the point is looked up but never added, because touchOver blocks the
                // selection step below.
                point = this.findPointAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.isTouching) {
                    point = this.findPointAt(x, y);
                    if (point == null) {
                        this.drawToTouch = true;
                        this.lastTouchX = x;
                        this.lastTouchY = y;
                    }
                }
                break;
            default:
                this.drawToTouch = true;
        }

        if (!touchOver && this.isTouching && point != null) {
            int state = this.checkPointState(point);
            // Over an earlier point nothing is added; only the loose line follows the finger.
            if (state == 2) {
                this.drawToTouch = true;
                this.lastTouchX = x;
                this.lastTouchY = y;
            } else if (state == 0) {
                point.state = 1;
                if (this.selectedPoints.size() > 0) {
                    Point last = this.selectedPoints.get(this.selectedPoints.size() - 1);
                    // A straight move past an unselected midpoint inserts it first. Example: last
                    // 0, new 2 finds key "0,2", so point 1 is added before 2. If 1 was already
                    // selected, 0 joins 2 directly.
                    Point also = this.getLinkPoint(last.index, point.index);
                    if (also != null && !this.selectedPoints.contains(also)) {
                        also.state = 1;
                        this.addSelectedPoint(also);
                    }
                }

                this.addSelectedPoint(point);
            }
        }

        if (touchOver) {
            // On lift a single point is cleared, a short pattern is an error (patternMismatch
            // false), and a long enough one becomes a digit string. Example: selecting 0, 4, 8, 5
            // gives "0485".
            if (this.selectedPoints.size() == 1) {
                this.clearSelection();
            } else if (this.selectedPoints.size() < this.minPointCount && this.selectedPoints.size() > 0) {
                this.markSelectedAsError();
                this.isValid = false;
                this.listener.onPasswordError(false, this.allowErrorTimes);
                this.handler.postDelayed(this.resetRunnable, 1500L);
            } else if (this.listener != null && this.selectedPoints.size() >= this.minPointCount) {
                StringBuilder builder = new StringBuilder();

                for(int i = 0; i < this.selectedPoints.size(); ++i) {
                    builder.append(this.selectedPoints.get(i).index);
                }

                // With no status set, neither path runs, but the reset is still posted.
                if (this.status == GestureLockView.LockViewStatus.SETTING) {
                    this.setPassword(builder.toString());
                } else if (this.status == GestureLockView.LockViewStatus.VERIFY) {
                    this.verifyPassword(builder.toString());
                }

                this.handler.postDelayed(this.resetRunnable, 800L);
            }
        }

        this.postInvalidate();
        return handled;
    }

    public void clearSelection() {
        Iterator iterator = this.selectedPoints.iterator();

        while(iterator.hasNext()) {
            Point p = (Point)iterator.next();
            p.state = 0;
        }

        this.selectedPoints.clear();
    }

    /**
     * Tries both key orders, so "2,0" resolves like "0,2". Adjacent pairs have no entry and give
     * null.
     */
    private Point getLinkPoint(int a, int b) {
        String key = a + "," + b;
        if (this.linkedPoints.containsKey(key)) {
            return this.linkedPoints.get(key);
        } else {
            key = b + "," + a;
            return this.linkedPoints.containsKey(key) ? this.linkedPoints.get(key) : null;
        }
    }

    /**
     * Eight pairs, each two grid points with exactly one point between them on a row, column or
     * diagonal. The three cells other than the centre are the edge midpoints with indices 1, 3, 5
     * and 7.
     */
    private void initLinkedPoints() {
        this.linkedPoints = new HashMap();
        this.linkedPoints.put("0,2", this.pointGrid[0][1]);
        this.linkedPoints.put("0,6", this.pointGrid[1][0]);
        this.linkedPoints.put("0,8", this.pointGrid[1][1]);
        this.linkedPoints.put("1,7", this.pointGrid[1][1]);
        this.linkedPoints.put("2,6", this.pointGrid[1][1]);
        this.linkedPoints.put("2,8", this.pointGrid[1][2]);
        this.linkedPoints.put("3,5", this.pointGrid[1][1]);
        this.linkedPoints.put("6,8", this.pointGrid[2][1]);
    }

    /**
     * The grid is a height-by-height square centred horizontally. Example: width 1000 and height
     * 900 give paddingLeft 50, outerRadius 900/4.5/2 = 100 and innerRadius about 27.8. Columns sit
     * at x = 150, 500, 850 and rows at y = 100, 450, 800.
     */
    private void initPoints() {
        this.width = (float)this.getWidth();
        this.height = (float)this.getHeight();
        // horizontal offset that centers the square grid in a wider view
        float paddingLeft = (this.width - this.height) / 2.0F;
        float paddingTop = 0.0F;
        // From here width holds the square's side, not the view width.
        this.width = this.height;

        this.outerRadius = this.width / 4.5F / 2.0F;
        this.innerRadius = this.outerRadius / 3.6F;
        this.pointGrid[0][0] = new Point(paddingLeft + this.outerRadius, paddingTop + this.outerRadius);
        this.pointGrid[0][1] = new Point(paddingLeft + this.width / 2.0F, paddingTop + this.outerRadius);
        this.pointGrid[0][2] = new Point(paddingLeft + this.width - this.outerRadius, paddingTop + this.outerRadius);
        this.pointGrid[1][0] = new Point(paddingLeft + this.outerRadius, paddingTop + this.height / 2.0F);
        this.pointGrid[1][1] = new Point(paddingLeft + this.width / 2.0F, paddingTop + this.height / 2.0F);
        this.pointGrid[1][2] = new Point(paddingLeft + this.width - this.outerRadius, paddingTop + this.height / 2.0F);
        this.pointGrid[2][0] = new Point(paddingLeft + this.outerRadius, paddingTop + this.height - this.outerRadius);
        this.pointGrid[2][1] = new Point(paddingLeft + this.width / 2.0F, paddingTop + this.height - this.outerRadius);
        this.pointGrid[2][2] = new Point(paddingLeft + this.width - this.outerRadius, paddingTop + this.height - this.outerRadius);
        // Numbers the points 0 to 8 row by row. These digits make up the pattern string and the
        // linkedPoints keys.
        int count = 0;
        Point[][] grid = this.pointGrid;
        int rowCount = grid.length;

        for(int rowIndex = 0; rowIndex < rowCount; ++rowIndex) {
            Point[] ps = grid[rowIndex];
            int mLen = ps.length;

            for(int i = 0; i < mLen; ++i) {
                Point p = ps[i];
                p.index = count;
                ++count;
            }
        }

        // Must follow point creation, because the table stores references to the new Point
        // objects.
        this.initLinkedPoints();
    }

    public void setAllowErrorTimes(int allowErrorTimes) {
        this.allowErrorTimes = allowErrorTimes;
    }

    public void setOldIndex(String oldIndex) {
        this.oldIndex = oldIndex;
    }

    public void setOnCompleteListener(GestureLockView.OnCompleteListener listener) {
        this.listener = listener;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setShowGestureTrack(boolean showGestureTrack) {
        this.showGestureTrack = showGestureTrack;
    }

    public void setStatus(GestureLockView.LockViewStatus status) {
        this.status = status;
    }

    /**
     * The raw pattern is encrypted and compared with oldIndex. A failure decrements
     * allowErrorTimes and reports the new count; a match passes the raw pattern to
     * onPasswordCorrect.
     */
    private void verifyPassword(String receive) {
        if (!this.oldIndex.equals(EncryptUtil.encrypt(receive))) {
            this.isValid = false;
        }

        if (!this.isValid) {
            --this.allowErrorTimes;
            this.markSelectedAsError();
            this.listener.onPasswordError(true, this.allowErrorTimes);
        } else {
            this.markSelectedAsValid();
            this.listener.onPasswordCorrect(receive);
        }

        this.postInvalidate();
    }

    /**
     * The first entry is stored raw and advances to step 1. The second is compared with it. A
     * mismatch goes back to step 0 and drops the stored entry, so the user starts over. A match
     * reports the pattern and leaves settingStep at 1.
     */
    private void setPassword(String receive) {
        if (this.settingStep == 0) {
            this.oldIndex = receive;
            this.listener.onFirstInput(receive);
            this.markSelectedAsValid();
            this.postInvalidate();
            ++this.settingStep;
        } else if (this.settingStep == 1) {
            if (!this.oldIndex.equals(receive)) {
                this.isValid = false;
            }

            if (!this.isValid) {
                this.markSelectedAsError();
                this.listener.onPasswordError(true, this.allowErrorTimes);
                this.postInvalidate();
                this.settingStep = 0;
                this.oldIndex = null;
            } else {
                this.listener.onPasswordCorrect(receive);
            }
        }
    }


    /**
     * onPasswordError gets patternMismatch false for a too-short pattern and true for a wrong or
     * unconfirmed one.
     */
    public interface OnCompleteListener {
        void onFirstInput(String password);

        void onPasswordError(boolean patternMismatch, int remainingTimes);

        void onPasswordCorrect(String password);
    }

    public static enum LockViewStatus {
        SETTING,
        VERIFY
    }
}
