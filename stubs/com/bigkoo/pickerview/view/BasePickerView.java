/*
 * Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): a picker panel with a
 * cancel / title / confirm bar above its wheels (android.widget.NumberPicker), shown inside the
 * caller's own dialog. Written from the project's callers; not the real library.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnDismissListener;

public class BasePickerView {
    protected final Context context;
    protected final LinearLayout contentView;
    protected final LinearLayout wheels;
    protected final TextView btnCancel;
    protected final TextView btnSubmit;
    protected final TextView tvTitle;
    private OnDismissListener onDismissListener;
    private boolean cancelable = true;

    public BasePickerView(Context context) {
        this.context = context;
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        btnCancel = barText(context, "Cancel", Color.GRAY);
        tvTitle = barText(context, "", Color.BLACK);
        btnSubmit = barText(context, "Confirm", Color.BLUE);
        bar.addView(btnCancel);
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit);
        contentView.addView(bar);
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        contentView.addView(wheels);
    }

    private static TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * Shows the labels on the wheel, keeping the selection in range.
     */
    protected static void setWheelValues(NumberPicker wheel, String[] labels) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(labels.length - 1, 0));
        wheel.setDisplayedValues(labels.length == 0 ? new String[]{""} : labels);
    }

    /**
     * The view to place in a dialog.
     */
    public View getContentView() {
        return contentView;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Whether the picker may be closed without a choice; the hosting dialog applies it.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSubmitColor(int color) {
        btnSubmit.setTextColor(color);
    }

    /**
     * Text size of the bar, in pixels.
     */
    public void setTextSize(int px) {
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        btnSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void dismiss() {
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }
}
