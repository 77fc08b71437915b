/*
 * Binds the three views of TradeRecordsFragment from a source view and clears them again. The
 * constructor looks each view up by id and type with findRequiredViewAsType, and unbind nulls the
 * fields. unbind can succeed only once, because it clears the target reference and a second call
 * then throws IllegalStateException.
 */
package com.lanvano.easycash.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvano.easycash.R;
import com.lanvano.idnbaselib.widget.NetErrorView;

public class TradeRecordsFragment_ViewBinding implements Unbinder {
    private TradeRecordsFragment target;

    @UiThread
    public TradeRecordsFragment_ViewBinding(TradeRecordsFragment target, View source) {
        this.target = target;

        // The quoted field description is what the ButterKnife helper reports if the id is missing
        // or has the wrong type.
        target.rvTradeRecords = Utils.findRequiredViewAsType(source, R.id.rv_trade_records, "field 'rvTradeRecords'", RecyclerView.class);
        target.llNoMore = Utils.findRequiredViewAsType(source, R.id.ll_no_more, "field 'llNoMore'", LinearLayout.class);
        target.netErrorViewTradeRecords = Utils.findRequiredViewAsType(source, R.id.net_error_view_trade_records, "field 'netErrorViewTradeRecords'", NetErrorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeRecordsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so a repeated unbind fails at the null check
        // above.
        this.target = null;

        target.rvTradeRecords = null;
        target.llNoMore = null;
        target.netErrorViewTradeRecords = null;
    }
}
