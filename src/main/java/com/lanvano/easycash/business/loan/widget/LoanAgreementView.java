/*
 * A FrameLayout that shows two consent rows, one for the loan agreement and an optional one for an
 * activity order, each a checkbox beside text with highlighted parts. After XML inflation it
 * inflates its own layout, binds the children and enlarges both checkboxes' touch areas.
 * refreshView then stores the listener, fills each row or hides it, and reapplies the remembered
 * checked states. The binding's check-change listeners call the two handler methods, which keep
 * the boolean fields that callers read. Only the loan checkbox and link taps reach the listener,
 * and link taps pass a rapid-click guard first.
 */
package com.lanvano.easycash.business.loan.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.lanvano.easycash.R;
import com.lanvano.easycash.models.home.ActivityOrderInfo;
import com.lanvano.easycash.models.home.LoanSignAgreementFormat;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.idnbaselib.widget.TouchDelegateComposite;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

public class LoanAgreementView extends FrameLayout {
    @BindView(R.id.cl_agreement_new)
    ConstraintLayout clAgreementNew;

    @BindView(R.id.cb_loan_agreement_new)
    CheckBox cbLoanAgreementNew;

    @BindView(R.id.tv_loan_agreement_prefix_new)
    TextView tvLoanAgreementPrefixNew;

    @BindView(R.id.cb_activity_order_agreement_new)
    CheckBox cbActivityOrderAgreementNew;

    @BindView(R.id.tv_activity_order_agreement_prefix_new)
    TextView tvActivityOrderAgreementPrefixNew;
    /**
     * Installed as the container's touch delegate; each checkbox's enlarged rect is added to it
     * once that rect has been read.
     */
    private TouchDelegateComposite touchDelegate;
    /*是否同意借款授权协议*/
    private boolean loanAgreementChecked = false;
    /*是否同意活动订单信息*/
    private boolean activityOrderAgreementChecked = true;

    /**
     * Set by refreshView and read when events happen, so changes or taps before the first
     * refreshView are not reported.
     */
    private LoanAgreementViewListener listener;

    public LoanAgreementView(@NonNull Context context) {
        this(context, null);
    }

    public LoanAgreementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoanAgreementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @OnCheckedChanged(R.id.cb_loan_agreement_new)
    public void changeLoanAgreementChecked(CompoundButton buttonView,boolean isChecked){
        this.loanAgreementChecked = isChecked;
        if (listener != null){
            listener.onLoanAgreementCheckedChanged(buttonView,isChecked);
        }
    }

    @OnCheckedChanged(R.id.cb_activity_order_agreement_new)
    public void changeActivityOrderAgreementChecked(CompoundButton buttonView,boolean isChecked){
        this.activityOrderAgreementChecked = isChecked;
    }

    public boolean isLoanAgreementChecked() {
        return loanAgreementChecked;
    }

    public boolean isActivityOrderAgreementChecked() {
        return activityOrderAgreementChecked;
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only when this view comes from an XML layout; a view built in code
        // never binds its children, and the other methods then hit null fields.
        super.onFinishInflate();
        // The layout's views must be attached to this view before binding can find them by id.
        inflate(getContext(), R.layout.easycash_layout_loan_agreement, this);
        ButterKnife.bind(this);
        initTouchDelegate();
    }

    private void initTouchDelegate() {
        touchDelegate = new TouchDelegateComposite(new ViewStub(getContext()));
        clAgreementNew.setTouchDelegate(touchDelegate);
        // getHitRect returns the laid-out position, which is not yet set while inflation finishes,
        // so the rects are read in tasks posted to run later.
        cbLoanAgreementNew.post(this::expandLoanAgreementHitRect);
        cbActivityOrderAgreementNew.post(this::expandActivityOrderAgreementHitRect);
    }

    public void refreshView(LoanSignAgreementFormat loanSignAgreementFormat,
                            @Nullable ActivityOrderInfo activityOrderInfo,
                            @NonNull LoanAgreementViewListener loanAgreementViewListener){
        // Stored before the rows are built because the link spans and the text click handler look
        // up the listener only when tapped.
        this.listener = loanAgreementViewListener;
        refreshLoanAgreementView(loanSignAgreementFormat);
        refreshActivityOrderAgreementView(activityOrderInfo);
    }

    @NonNull
    private SpannableStringBuilder getAgreementSpannableStringBuilder(final LoanSignAgreementFormat loanSignAgreementFormat) {
        SpannableStringBuilder builder = new SpannableStringBuilder(loanSignAgreementFormat.agreementContent);
        // With no highlight map the content is shown unchanged, with no colour and no links.
        if(CollectionUtils.isEmpty(loanSignAgreementFormat.highLightMap)){
            return builder;
        }
        for (final String originStr : loanSignAgreementFormat.highLightMap.keySet()) {
            // Only the first occurrence is handled, and the search runs on the text as already
            // changed by earlier keys, so iteration order can change the result.
            int start = builder.toString().indexOf(originStr);
            int end = start + originStr.length();
            String replaceStr = loanSignAgreementFormat.highLightMap.get(originStr);
            // A key that is not found gives start -1; such entries, and ones with an empty
            // replacement, are skipped after being reported through DevUtil.throwIfDebug.
            if(TextUtils.isEmpty(replaceStr) || end < start || end > builder.length() || start < 0){
                DevUtil.throwIfDebug(new RuntimeException("agreementContent config error"));
                continue;
            }
            builder.replace(start, end, replaceStr);
            // The replacement can change the text's length, so the end follows its new text.
            end = start + replaceStr.length();
            // Every replaced piece gets the highlight colour, even one that has no link.
            ForegroundColorSpan highLightSpan = new ForegroundColorSpan(getResources().getColor(R.color.c_41619D));
            builder.setSpan(highLightSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A link is added only when linkMap is present and holds a non-empty URL for this
            // exact key.
            if (!(CollectionUtils.isEmpty(loanSignAgreementFormat.linkMap) || TextUtils.isEmpty(loanSignAgreementFormat.linkMap.get(originStr)))) {
                final int finalStart = start;
                final int finalEnd = end;
                builder.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(@NonNull View widget) {
                        // On a rapid repeat tap the URL is not passed on, but the tap is still
                        // tracked.
                        if(BaseUtils.isRapidClick500()){
                            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                            return;
                        }
                        // The URL is read again at tap time from the same map, so it reflects the
                        // map's contents when tapped.
                        String url = loanSignAgreementFormat.linkMap.get(originStr);
                        if (!TextUtils.isEmpty(url)) {
                            // The second listener argument is true only when the tapped key equals
                            // orderUrlKey.
                            boolean orderUrl = TextUtils.equals(loanSignAgreementFormat.orderUrlKey, originStr);
                            if(listener !=null){
                                listener.onClickWebUrl(url, orderUrl);
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // 去掉下划线
                        ds.setUnderlineText(false);
                    }
                }, finalStart, finalEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    /**
     * Grows the hit rect left, up and right by ds20 while the bottom stays. Example: a 40 by 40
     * box at (100,200) with padding 20 becomes (80,180) to (160,240).
     */
    private void expandLoanAgreementHitRect() {
        Rect bounds = new Rect();
        cbLoanAgreementNew.getHitRect(bounds);
        int padding = getResources().getDimensionPixelSize(R.dimen.ds20);
        bounds.left -= padding;
        bounds.top -= padding;
        bounds.right += padding;
        touchDelegate.addDelegate(cbLoanAgreementNew, bounds);
    }

    /**
     * Mirrors the loan version but grows left, right and down, leaving the top edge unchanged.
     */
    private void expandActivityOrderAgreementHitRect() {
        Rect bounds = new Rect();
        cbActivityOrderAgreementNew.getHitRect(bounds);
        int padding = getResources().getDimensionPixelSize(R.dimen.ds20);
        bounds.left -= padding;
        bounds.right += padding;
        bounds.bottom += padding;
        touchDelegate.addDelegate(cbActivityOrderAgreementNew, bounds);
    }

    private void refreshLoanAgreementView(LoanSignAgreementFormat loanSignAgreementFormat) {
        // Without content the loan row hides, but loanAgreementChecked keeps its last value and is
        // not reset.
        if (loanSignAgreementFormat == null || TextUtils.isEmpty(loanSignAgreementFormat.agreementContent)) {
            cbLoanAgreementNew.setVisibility(GONE);
            tvLoanAgreementPrefixNew.setVisibility(GONE);
            return;
        }

        cbLoanAgreementNew.setVisibility(VISIBLE);
        tvLoanAgreementPrefixNew.setVisibility(VISIBLE);

        SpannableStringBuilder agreementSpannableStringBuilder = getAgreementSpannableStringBuilder(loanSignAgreementFormat);

        tvLoanAgreementPrefixNew.setText(agreementSpannableStringBuilder);
        // A transparent highlight stops a tapped span from showing a coloured block, and
        // LinkMovementMethod is what lets the ClickableSpans receive taps at all.
        tvLoanAgreementPrefixNew.setHighlightColor(Color.TRANSPARENT);
        tvLoanAgreementPrefixNew.setMovementMethod(LinkMovementMethod.getInstance());

        // Reapplies the remembered state; setChecked notifies the check listener only when the
        // value actually changes.
        cbLoanAgreementNew.setChecked(loanAgreementChecked);
    }

    private void refreshActivityOrderAgreementView(@Nullable ActivityOrderInfo activityOrderInfo) {
        // The row needs all three: a non-null info, its show flag set, and non-empty content.
        if (activityOrderInfo == null || !activityOrderInfo.showActivityOrderInfo || TextUtils.isEmpty(activityOrderInfo.agreementContent)) {
            cbActivityOrderAgreementNew.setVisibility(GONE);
            tvActivityOrderAgreementPrefixNew.setVisibility(GONE);
            return;
        }

        cbActivityOrderAgreementNew.setVisibility(VISIBLE);
        tvActivityOrderAgreementPrefixNew.setVisibility(VISIBLE);
        cbActivityOrderAgreementNew.setChecked(activityOrderAgreementChecked);
        // The highlighted pieces here are not separate links; the whole text view handles taps
        // below.
        tvActivityOrderAgreementPrefixNew.setText(
                TextViewUtil.replaceAndHighlight(
                        activityOrderInfo.agreementContent,
                        activityOrderInfo.agreementHighLightMap,
                        getResources().getColor(R.color.c_41619D),
                        0
                )
        );

        // Each refresh replaces the earlier click listener and captures this activityOrderInfo, so
        // taps use the latest data; the second listener argument is always false here.
        tvActivityOrderAgreementPrefixNew.setOnClickListener(v -> {
            if(BaseUtils.isRapidClick500()){
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (!TextUtils.isEmpty(activityOrderInfo.agreementLink)) {
                if(listener != null){
                    listener.onClickWebUrl(activityOrderInfo.agreementLink, false);
                }
            }
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //对外部接受的协议输入值赋值给控件
    public void setAgreeLoanAgreement(boolean agreeAuthorize) {
        // Field first, then the box; if the box's state changes, its check listener also runs
        // changeLoanAgreementChecked, which notifies the listener.
        this.loanAgreementChecked = agreeAuthorize;
        cbLoanAgreementNew.setChecked(agreeAuthorize);
    }

    /**
     * Supplied by the caller of refreshView and called from the checkbox handler and both kinds of
     * link tap.
     */
    public interface LoanAgreementViewListener{
        /**
         * LoanAgreement checkedChanged
         * @param buttonView cb loan agreement
         * @param isChecked loanAgreement isChecked
         */
        void onLoanAgreementCheckedChanged(CompoundButton buttonView,boolean isChecked);

        /**
         * on click web url
         * @param webUrl url
         * @param isAuthUrl whether the clicked link is the one under the order url key
         */
        void onClickWebUrl(@NonNull String webUrl,boolean isAuthUrl);
    }
}
