/*
 * Renders a collection reduction guide card. The constructor inflates the layout into this frame
 * and caches the child views. bind() hides the whole card when the guide is null; otherwise it
 * shows the card and fills the icon, title, countdown area and subtitle from the guide. Each part
 * hides itself when its data is empty, so a partial guide leaves no blank rows. The countdown area
 * shows either a running countdown or a static tip, never both.
 */
package com.lanvano.easycash.business.bill;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.home.widget.HomeCountDownView;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.bill.CollectionReductionGuide;
import com.caldevio.android.imageloaderlib.Imager;

public class BillCollectionReductionView extends FrameLayout {
    private ImageView countdownIcon;
    private TextView titleView;
    private TextView countdownTipView;
    private HomeCountDownView countdownView;
    private TextView subtitleView;

    public BillCollectionReductionView(@NonNull Context context) {
        this(context, null);
    }

    public BillCollectionReductionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BillCollectionReductionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated children to this frame; initViews must run after this, because
        // findViewById only searches this view's own hierarchy.
        inflate(context, R.layout.easycash_layout_bill_collection_reduction, this);
        initViews();
    }

    private void initViews() {
        countdownIcon = findViewById(R.id.iv_collection_reduction_countdown);
        titleView = findViewById(R.id.tv_collection_reduction_title);
        countdownTipView = findViewById(R.id.tv_collection_reduction_countdown_tip);
        countdownView = findViewById(R.id.hcdv_collection_reduction_countdown);
        subtitleView = findViewById(R.id.tv_collection_reduction_subtitle);
    }

    /**
     * The icon is loaded through the shared image loader only when a URL is present; otherwise the
     * image view is set to GONE so it takes no space in the card.
     */
    private void bindIcon(EasyCashCommonActivity activity, CollectionReductionGuide guide) {
        if (!TextUtils.isEmpty(guide.iconUrl)) {
            Imager.getInstance().loadIntoView(activity, guide.iconUrl, countdownIcon);
            countdownIcon.setVisibility(VISIBLE);
        } else {
            countdownIcon.setVisibility(GONE);
        }
    }

    private void bindSubtitle(CollectionReductionGuide guide) {
        if (TextUtils.isEmpty(guide.subTitle)) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(VISIBLE);
            subtitleView.setText(guide.subTitle);
        }
    }

    private void bindTitle(CollectionReductionGuide guide) {
        if (!TextUtils.isEmpty(guide.title)) {
            titleView.setText(guide.title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * guide.countDown picks the mode: true hides the tip and starts the countdown from
     * countDownMillis, handing countdownEndRunnable to the countdown view; false hides the
     * countdown and shows countDownTip only when it is non-empty.
     */
    private void bindCountDown(CollectionReductionGuide guide, Runnable countdownEndRunnable) {
        if (guide.countDown) {
            countdownTipView.setVisibility(View.GONE);
            countdownView.startCountDown(guide.countDownMillis, countdownEndRunnable);
            countdownView.setVisibility(VISIBLE);
        } else {
            countdownView.setVisibility(View.GONE);

            if (TextUtils.isEmpty(guide.countDownTip)) {
                countdownTipView.setVisibility(View.GONE);
            } else {
                countdownTipView.setText(guide.countDownTip);
                countdownTipView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Safe to call again for a new guide, since every child's visibility is set on each call and a
     * rebind leaves no earlier part showing by mistake. A null guide hides the card and leaves the
     * children untouched.
     */
    public void bind(EasyCashCommonActivity activity, CollectionReductionGuide guide, Runnable countdownEndRunnable) {
        if (guide == null) {
            this.setVisibility(View.GONE);
            return;
        }

        this.setVisibility(VISIBLE);

        bindIcon(activity, guide);
        bindTitle(guide);
        bindCountDown(guide, countdownEndRunnable);
        bindSubtitle(guide);
    }
}
