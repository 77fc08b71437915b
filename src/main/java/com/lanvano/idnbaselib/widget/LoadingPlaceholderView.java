/*
 * Frame layout that, once inflated from XML, adds a loading layout to itself and ties the Lottie
 * animation inside it to the view's visibility: the animation plays while the view is visible and
 * is cancelled otherwise.
 */
package com.lanvano.idnbaselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.idnbaselib.R;

public class LoadingPlaceholderView extends FrameLayout {

    private LottieAnimationView loadingView;

    public LoadingPlaceholderView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingPlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingPlaceholderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Content is added here rather than in a constructor, so a placeholder built in code gets
        // no animation and loadingView stays null.
        View.inflate(getContext(), R.layout.base_layout_loading, this);
        loadingView = findViewById(R.id.lav_loading);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (loadingView == null) {
            return;
        }

        // The isAnimating checks stop a running animation from restarting and skip cancelling one
        // that is already stopped.
        if (visibility == View.VISIBLE && !loadingView.isAnimating()) {
            loadingView.playAnimation();
        } else if (visibility != View.VISIBLE && loadingView.isAnimating()) {
            loadingView.cancelAnimation();
        }
    }
}
