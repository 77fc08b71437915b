/*
 * Stand-in for com.binioter:guideview's GuideBuilder (not the real library): collects the options
 * the app sets and builds a Guide.
 */
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View target;
    int alpha = 150;
    int cornerDp;
    int paddingDp;
    int paddingTopDp;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    /**
     * The view to highlight.
     */
    public GuideBuilder setTargetView(View view) {
        target = view;
        return this;
    }

    /**
     * Mask opacity, 0-255.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * Corner radius of the highlight, in dp.
     */
    public GuideBuilder setHighTargetCorner(int dp) {
        cornerDp = dp;
        return this;
    }

    /**
     * Padding around the target, in dp.
     */
    public GuideBuilder setHighTargetPadding(int dp) {
        paddingDp = dp;
        return this;
    }

    /**
     * Extra padding above the target, in dp.
     */
    public GuideBuilder setHighTargetPaddingTop(int dp) {
        paddingTopDp = dp;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
