/*
 * Frame layout that, once inflated from XML, adds a network-error layout to itself. Clicks on its
 * refresh button go to the listener set by the host, and each click is then reported to the
 * Sensors Data auto-track helper.
 */
package com.lanvano.idnbaselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.idnbaselib.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class NetErrorView extends FrameLayout {
    /**
     * Read at click time, so it can be set or replaced before or after inflation; while it is
     * null, clicks are only tracked.
     */
    private OnClickRefreshBtnListener refreshListener;

    public NetErrorView(@NonNull Context context) {
        this(context, null);
    }

    public NetErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View.inflate(getContext(), R.layout.base_layout_net_error, this);
        findViewById(R.id.btn_refresh).setOnClickListener(view -> {
                    if (refreshListener != null) {
                        refreshListener.onRefreshClick(view);
                    }
                    // Runs on every click, whether or not a listener is set, after the listener
                    // returns.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
        );
    }

    /**
     * 设置点击刷新按钮监听
     */
    public void setOnClickRefreshBtnListener(OnClickRefreshBtnListener onClickRefreshBtnListener) {
        refreshListener = onClickRefreshBtnListener;
    }

    /**
     * 点击刷新按钮的监听器
     */
    public interface OnClickRefreshBtnListener {
        void onRefreshClick(View view);
    }
}
