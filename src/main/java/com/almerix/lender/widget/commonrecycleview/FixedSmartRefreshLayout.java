package com.almerix.lender.widget.commonrecycleview;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * SmartRefreshLayout with a fixed mode that changes how F() behaves.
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
        Q(fixedMode);
        return super.t();
    }

    /**
     * In fixed mode super.F() is skipped: Q(true) runs again and this is returned.
     */
    @Override
    public RefreshLayout F() {
        if (fixedMode) {
            Q(true);
            return this;
        } else {
            return super.F();
        }
    }
}
