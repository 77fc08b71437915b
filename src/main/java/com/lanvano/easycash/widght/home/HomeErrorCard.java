/*
 * A card view that puts a network-error layout inside itself once its XML children are inflated,
 * and passes taps on its retry button to one registered listener. ButterKnife routes the click to
 * retry, which drops taps that come too soon after the previous one before the listener sees them.
 */
package com.lanvano.easycash.widght.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.supertoolkit.widgets.BaseUtils;

public class HomeErrorCard extends CardView {

    public HomeErrorCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeErrorCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeErrorCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is public and is also set through setOnClickRetryListener. While it is null,
     * retry taps do nothing.
     */
    public OnClickRetryListener listener;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflation happens here, not in the constructor, and must come before ButterKnife.bind,
        // because the binding looks up btn_retry among these children.
        View.inflate(getContext(), R.layout.easycash_layout_network_error, this);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_retry)
    public void retry(View view) {
        // ignore repeated clicks in quick succession
        if (BaseUtils.isRapidClick500()) return;
        if (listener != null) {
            listener.onRetry(view);
        }
    }

    public void setOnClickRetryListener(OnClickRetryListener listener) {
        this.listener = listener;
    }

    public interface OnClickRetryListener {
        void onRetry(View view);
    }
}
