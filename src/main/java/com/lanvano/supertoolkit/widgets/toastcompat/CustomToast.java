/*
 * Shows toast-style text by adding a container view straight to the WindowManager as a TYPE_TOAST
 * window, outside the system toast queue. The constructor fixes the window parameters, and
 * makeText chains setText, setDuration and setGravity on a fresh instance. setText borrows the
 * view of a platform Toast so the look matches. The inner ViewHolder wraps that view in a
 * RelativeLayout, and hide, run through hideRunnable, detaches the container and drops both the
 * view and the holder. Duration is kept in milliseconds.
 */
package com.lanvano.supertoolkit.widgets.toastcompat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CustomToast implements IToast {

    /**
     * Static, so it is created on the thread that first loads the class and is shared by every
     * instance.
     */
    private static Handler handler = new Handler();
    private View customView;
    private Context appContext;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private long duration;
    private ViewHolder holder;
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private CustomToast(Context context) {
        // Only the application context is kept, so the toast holds no reference to an activity.
        appContext = context.getApplicationContext();
        windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = android.R.style.Animation_Toast;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        // Not focusable and not touchable, so input passes through to the window beneath, and the
        // screen stays on while the toast is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.gravity = Gravity.CENTER;
    }

    public static IToast makeText(Context context, String text, long duration) {
        return new CustomToast(context)
                .setText(text)
                .setDuration(duration)
                .setGravity(Gravity.CENTER, 0, 0);
    }

    private void hide() {
        try {
            // Removes the container only while it is attached to a window; any failure from
            // removeView is logged and ignored so the fields below are still cleared.
            if (holder != null && holder.getLayout() != null && holder.getLayout().getParent() != null) {
                windowManager.removeView(holder.getLayout());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        customView = null;
        holder = null;
    }

    @Override
    public IToast setDuration(long duration) {
        // Maps the platform constants to milliseconds: a negative value gives 0, LENGTH_SHORT (0)
        // gives 2000 and LENGTH_LONG (1) gives 3500, while any other value, such as 5000, is taken
        // as milliseconds; so 1 means 3500 ms, not 1 ms.
        if (duration < 0) {
            this.duration = 0;
            return this;
        }
        if (duration == Toast.LENGTH_SHORT) {
            this.duration = 2000;
            return this;
        }
        if (duration == Toast.LENGTH_LONG) {
            this.duration = 3500;
            return this;
        }
        this.duration = duration;
        return this;
    }

    /**
     * Wraps the toast view in a container that can be added to the window.
     */
    class ViewHolder {
        public RelativeLayout layout = new RelativeLayout(appContext);

        public ViewHolder(View customView) {
            setView(customView);
        }

        public View getLayout() {
            return layout;
        }

        public void setView(View view) {
            if (view == null) return;
            // Adding a view that already has a parent throws, so a view already in the container
            // only gets a relayout, while a new view replaces all children.
            if (layout.indexOfChild(view) != -1) {
                layout.requestLayout();
                layout.invalidate();
            } else {
                layout.removeAllViews();
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layout.addView(view, layoutParams);
                layout.requestLayout();
                layout.invalidate();
            }
        }
    }

    public IToast setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    @TargetApi(17)
    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        // Resolves START and END to LEFT and RIGHT for the current layout direction, since window
        // gravity needs absolute sides; this call needs API 17.
        gravity = Gravity.getAbsoluteGravity(gravity, appContext.getResources().getConfiguration().getLayoutDirection());
        layoutParams.gravity = gravity;
        // A fill gravity stretches the window only when the matching weight is set.
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            layoutParams.horizontalWeight = 1.0f;
        }
        if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            layoutParams.verticalWeight = 1.0f;
        }
        layoutParams.y = yOffset;
        layoutParams.x = xOffset;
        return this;
    }

    @SuppressLint("ShowToast")
    public IToast setText(String text) {
        try {
            // When called from makeText, customView is still null here, so that path always takes
            // the platform Toast's default view.
            if (customView != null && customView.findViewById(android.R.id.message) != null) {
                TextView textView = customView.findViewById(android.R.id.message);
                textView.setText(text);
                setCustomView(customView);
                return this;
            }
            Toast toast1 = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
            setCustomView(toast1.getView());
            return this;
        } catch (Exception e) {
            e.printStackTrace();
            Toast toast1 = Toast.makeText(appContext, text, Toast.LENGTH_SHORT);
            setCustomView(toast1.getView());
            return this;
        }
    }

}
