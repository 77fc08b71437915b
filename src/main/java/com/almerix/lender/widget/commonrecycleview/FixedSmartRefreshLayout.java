package com.almerix.lender.widget.commonrecycleview;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * SmartRefreshLayout with a fixed mode that changes how finishLoadMoreWithNoMoreData() behaves.
 */
public class FixedSmartRefreshLayout extends SmartRefreshLayout {
    private boolean fixedMode = false;

    public FixedSmartRefreshLayout(Context context) {
        super(context);
    }

    public FixedSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartRefreshLayout setFixedMode(boolean fixedMode) {
        this.fixedMode = fixedMode;
        // Q gets the same flag, so turning fixed mode off passes false.
        setEnableFooterFollowWhenLoadFinished(fixedMode);
        return super.resetNoMoreData();
    }

    /**
     * In fixed mode the super call is skipped: footer follow is set again and this is returned.
     */
    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        if (fixedMode) {
            setEnableFooterFollowWhenLoadFinished(true);
            return this;
        } else {
            return super.finishLoadMoreWithNoMoreData();
        }
    }
}
