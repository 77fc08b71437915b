/*
 * Load-more footer that inflates its own content once inflation finishes and switches between a
 * progress bar and a no-more-data text when the refresh layout reports whether more data exists.
 */
package com.almerix.lender.widget.commonrecycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.almerix.lender.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class LenderRecycleFootView extends InternalClassics implements RefreshFooter {
    private TextView noMoreDataView;
    private View progressBar;
    /**
     * Starts false, so the first call with false changes nothing, and the visibility set in the
     * layout stays in place.
     */
    private boolean noMoreData;

    public LenderRecycleFootView(Context context) {
        super(context, null, 0);
    }

    public LenderRecycleFootView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LenderRecycleFootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are added only here. Android calls onFinishInflate after XML inflation, so the
        // views exist only in footers created from a layout.
        inflate(getContext(), R.layout.layout_lender_loan_loading_more, this);
        progressBar = findViewById(R.id.v_process_bar);
        noMoreDataView = (TextView) findViewById(R.id.tv_no_more_data);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // A repeated value leaves the views as they are; both paths report true.
        if (this.noMoreData == noMoreData) {
            return true;
        }
        this.noMoreData = noMoreData;
        if (noMoreData) {
            noMoreDataView.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
        } else {
            noMoreDataView.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
        }
        return true;
    }
}
