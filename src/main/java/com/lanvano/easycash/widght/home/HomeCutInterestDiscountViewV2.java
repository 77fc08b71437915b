/*
 * A card view that shows a discount rate, a saved amount, a list of two fixed description strings
 * and a live countdown. The constructor loads the strings, and once XML inflation finishes the
 * view inflates its own child layout, binds the child views with ButterKnife and attaches the list
 * adapter. bindData fills the text fields, shows the list and subscribes to the shared countdown,
 * rendering each remaining-milliseconds value as HH:mm:ss on the main thread. The one subscription
 * is disposed before each restart, by stopTimer and on detach.
 */
package com.lanvano.easycash.widght.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvano.easycash.R;
import com.lanvano.easycash.adapters.EquityAdapterV2;
import com.lanvano.easycash.models.home.CutInterestDiscountCardInfoResponse;
import com.lanvano.easycash.utils.CountdownManager;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomeCutInterestDiscountViewV2 extends FrameLayout {

    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_save_amount)
    TextView tvSaveAmount;
    @BindView(R.id.tv_discount_rate)
    TextView tvDiscountRate;
    @BindView(R.id.rv_equity)
    RecyclerView rvEquity;

    private Activity activity;
    private EquityAdapterV2 equityAdapter;
    private List<String> descriptions = new ArrayList<>();
    private Disposable timerDisposable;

    /**
     * Runs in the constructor, so the list is filled before onFinishInflate hands it to the
     * adapter.
     */
    private void initDescriptions(Context context) {
        descriptions.add(context.getString(R.string.easycash_kupon_des_1));
        descriptions.add(context.getString(R.string.easycash_kupon_des_2));
    }

    private void initAdapter() {
        equityAdapter = new EquityAdapterV2(getContext(), descriptions);
        rvEquity.setAdapter(equityAdapter);
    }

    public HomeCutInterestDiscountViewV2(@NonNull Context context) {
        this(context, null);
    }

    public HomeCutInterestDiscountViewV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeCutInterestDiscountViewV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDescriptions(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child views exist only after this inflate, so ButterKnife.bind must come next, and
        // initAdapter needs the bound rvEquity.
        inflate(getContext(), R.layout.easycash_layout_cut_interest_discount_v2, this);
        ButterKnife.bind(this);
        initAdapter();
    }


    private void startTimer() {
        // Drops any earlier subscription so repeated bindData calls keep one subscriber writing to
        // tvTimer.
        RxUtil.dispose(timerDisposable);
        timerDisposable = CountdownManager.getInstance()
                .observeCountdown()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(remain -> {
                    // remaining milliseconds shown as HH:mm:ss
                    if (remain == 0) {
                        tvTimer.setText("00:00:00");
                    } else {
                        // Example: remain 3,725,000 ms gives 3725 seconds, hour 1, min 125 / 60 =
                        // 2, second 5, shown as "01:02:05"; leftover milliseconds are truncated
                        // and hours do not wrap at 24, so 90,000 seconds shows "25:00:00".
                        int seconds = (int) (remain / 1000);
                        int hour = seconds / 3600;
                        int min = seconds % 3600 / 60;
                        int second = seconds % 60;
                        tvTimer.setText(String.format("%02d:%02d:%02d", hour, min, second));
                    }
                });
    }

    public void bindData(Activity activity, CutInterestDiscountCardInfoResponse response) {
        this.activity = activity;
        tvDiscountRate.setText(response.discountRateStr);
        tvSaveAmount.setText(response.discountAmountStr);
        // The adapter's data is the fixed descriptions list, not anything from the response; this
        // only redraws it.
        equityAdapter.notifyDataSetChanged();
        rvEquity.setVisibility(VISIBLE);
        startTimer();
    }

    public void stopTimer() {
        RxUtil.dispose(timerDisposable);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the countdown subscription so it stops updating this view once it leaves the
        // window.
        stopTimer();
    }
}
