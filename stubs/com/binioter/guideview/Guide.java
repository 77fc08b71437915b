/*
 * Stand-in for com.binioter:guideview's Guide (not the real library): a plain mask over the
 * activity with each component's view under the target; a tap dismisses it.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder builder;
    private FrameLayout mask;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * Shows the mask on the activity's window.
     */
    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new FrameLayout(activity);
        mask.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        mask.setOnClickListener(v -> dismiss());
        int[] targetOnScreen = new int[2];
        int[] decorOnScreen = new int[2];
        builder.target.getLocationOnScreen(targetOnScreen);
        decor.getLocationOnScreen(decorOnScreen);
        int left = targetOnScreen[0] - decorOnScreen[0];
        int top = targetOnScreen[1] - decorOnScreen[1];
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = left + DimenUtil.dp2px(activity, component.getXOffset());
            params.topMargin = component.getAnchor() == 0
                    ? top + builder.target.getHeight() + DimenUtil.dp2px(activity, component.getYOffset())
                    : top - DimenUtil.dp2px(activity, component.getYOffset());
            mask.addView(view, params);
        }
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    /**
     * Removes the mask.
     */
    public void dismiss() {
        if (mask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) {
            parent.removeView(mask);
        }
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }
}
