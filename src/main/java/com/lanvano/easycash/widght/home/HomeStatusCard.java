/*
 * Shows the home status card for the user's current display status. The icon comes from the
 * UserDisplayStatus, and the title and content come from HomePageMainCardInfo. An optional credit
 * button reports to the fragment and then calls a HomeStatusCardListener. An optional loan-market
 * link opens a URL through RouteCenter. As with the repayment card, the child views exist only
 * after onFinishInflate. bindCard stores the activity in a field that the loan-market click reads
 * later, so the link uses the activity from the latest bindCard. refreshNotice runs on its own and
 * shows the notice view only when notice data is present.
 */
package com.lanvano.easycash.widght.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.fragment.EasyCashHomeCurrencyFragment;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomeNoticeInfo;
import com.lanvano.easycash.models.home.HomePageMainCardInfo;
import com.lanvano.easycash.models.home.LoanMarketInfoResponse;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.LoanMarketsUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import org.json.JSONObject;

/**
 * @Description 首页状态卡片
 */
public class HomeStatusCard extends CardView {

    ImageView statusIcon;
    TextView statusTitle;
    TextView statusContent;
    HomeNoticeView notice;
    Button creditButton;
    TextView gotoLoanMarketText;

    /**
     * Optional. Without a listener, a credit-button click is only tracked.
     */
    private HomeStatusCardListener listener;
    
    /**
     * Set by bindCard and read inside the loan-market click lambda, not passed in as a parameter.
     */
    private EasyCashCommonActivity activity;

    public HomeStatusCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeStatusCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeStatusCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Attaching the layout must come before initViews, whose lookups need the attached
        // children.
        inflate(getContext(), R.layout.easycash_layout_home_status_card, this);
        initViews();
    }

    private void initViews() {
        notice = findViewById(R.id.hnv_status_notice);
        statusIcon = findViewById(R.id.iv_status);
        statusTitle = findViewById(R.id.tv_status_title);
        statusContent = findViewById(R.id.tv_status_content);
        creditButton = findViewById(R.id.btn_credit);
        gotoLoanMarketText = findViewById(R.id.tv_goto_loan_market);
    }

    /**
     * An empty buttonContent hides the button. A valid click first runs the fragment's first-click
     * tracking and then notifies the listener with the same text. The lambda captures the
     * mainCardInfo from this bind.
     */
    private void refreshCreditButtonView(HomePageMainCardInfo mainCardInfo, EasyCashHomeBaseFragment fragment) {
        if (TextUtils.isEmpty(mainCardInfo.buttonContent)) {
            creditButton.setVisibility(GONE);
        } else {
            creditButton.setVisibility(View.VISIBLE);
            creditButton.setText(mainCardInfo.buttonContent);
            creditButton.setOnClickListener(view -> {
                if (!BaseUtils.isRapidClick500()) {
                    fragment.trackLoanMarketFirstClick(mainCardInfo.buttonContent);
                    if (listener != null) {
                        listener.onCreditButtonClick(mainCardInfo.buttonContent);
                    }
                }
                AutoTrackHelper.trackViewOnClick(view);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }
    
    /**
     * A null response hides the link. Otherwise its text is set and the click listener is
     * replaced.
     */
    private void refreshGotoLoanMarket(LoanMarketInfoResponse loanMarketInfoResponse ,EasyCashHomeBaseFragment fragment) {
        if (loanMarketInfoResponse == null) {
            gotoLoanMarketText.setVisibility(GONE);
        } else {
            gotoLoanMarketText.setVisibility(View.VISIBLE);
            gotoLoanMarketText.setText(loanMarketInfoResponse.content);
            gotoLoanMarketText.setOnClickListener(
                view -> {
                    if (!BaseUtils.isRapidClick500()) {
                            // This tracking runs before the URL check, so a click with an empty
                            // redirectUrl is still counted.
                            fragment.trackLoanMarketSecondClick(loanMarketInfoResponse.content);
                        //首页的ux点击事件
                        if (TextUtils.isEmpty(loanMarketInfoResponse.redirectUrl)){
                            // With an empty redirectUrl, only an EasyCashHomeCurrencyFragment
                            // reports an error, using the link's current text. Any other fragment
                            // does nothing.
                            if ( fragment instanceof EasyCashHomeCurrencyFragment) {
                                ((EasyCashHomeCurrencyFragment)fragment).reportHomeButtonError(false, "redirectUrl is empty", gotoLoanMarketText.getText().toString());
                            }
                        } else {
                            // The redirect URL goes through LoanMarketsUtils.appendLoanMarketRule
                            // with the response's rule. The click is then reported with position
                            // "home_second_button".
                            RouteCenter.openUrl(activity, LoanMarketsUtils.appendLoanMarketRule(loanMarketInfoResponse.redirectUrl , loanMarketInfoResponse.loanMarketRule) );
                            reportLoanMarketClick(activity, fragment,"home_second_button", loanMarketInfoResponse.loanMarketRule);
                        }
                    }
                    AutoTrackHelper.trackViewOnClick(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            );
        }
    }

    /**
     * userDisplayStatus must be non-null, because switching on a null enum throws
     * NullPointerException. IMAGE_REUPLOAD and NEED_SUPPLEMENT share one icon. Any status not
     * listed leaves the icon unchanged from the layout or an earlier bind.
     */
    private void refreshStatusIcon(UserDisplayStatus userDisplayStatus) {
        switch (userDisplayStatus) {
            case IMAGE_REUPLOAD:
            case NEED_SUPPLEMENT:
                statusIcon.setImageResource(R.drawable.easycash_ic_upload_ktp_new);
                break;
            case COMMON_ON_CHECKING:
                statusIcon.setImageResource(R.drawable.easycash_ic_common_checking);
                break;
            case PAYING:
                statusIcon.setImageResource(R.drawable.easycash_ic_inpay_new);
                break;
            case REJECTED:
                statusIcon.setImageResource(R.drawable.easycash_ic_no_credit_new);
                break;
            case REVIEW:
                statusIcon.setImageResource(R.drawable.easycash_ic_in_review_new);
                break;
            case ORDER_PRE_CHECK:
                statusIcon.setImageResource(R.drawable.easycash_ic_signature_new);
                break;
        }
    }

    /**
     * 币市埋点上报
     * @param displayPosition 位置
     * @param loanMarketUser 用户
     */
    private void reportLoanMarketClick(Activity activity, Fragment fragment, String displayPosition, String loanMarketUser) {
        // The event is skipped when either value is empty, so a response with no loanMarketRule
        // produces no click event.
        if (TextUtils.isEmpty(displayPosition) || TextUtils.isEmpty(loanMarketUser)){
            return;
        }

        try {
            final SensorTrackEvent event = SensorTrackEvent.EC_LOAN_MARKET_CLICK;
            JSONObject eventObj = event.getTrackEventObj();
            eventObj.put("display_position", displayPosition);
            eventObj.put("loanmarket_user", loanMarketUser);
            // Sent by event name through logAlmerixEventWithParams with null as the fourth
            // argument. Exceptions go to DevUtil.throwIfDebug and are not propagated.
            ThirdPartEventUtils.logAlmerixEventWithParams(activity, fragment, event.getEventName(), null, eventObj);
        }  catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }


    /**
     * The notice view is shown and filled only when noticeInfo is non-null and its data collection
     * is not empty. Otherwise it is hidden.
     */
    public void refreshNotice(EasyCashCommonActivity activity, Fragment fragment, HomeNoticeInfo noticeInfo) {
        if (noticeInfo == null || CollectionUtils.isEmpty(noticeInfo.data)){
            notice.setVisibility(GONE);
        }else {
            notice.setVisibility(VISIBLE);
            notice.refreshNoticeData(activity, fragment, noticeInfo);
        }
    }

    /**
     * A null mainCardInfo returns before anything changes, so the previous content and the stored
     * activity stay as they were.
     */
    public void bindCard(EasyCashCommonActivity activity, EasyCashHomeBaseFragment fragment, UserDisplayStatus userDisplayStatus, HomePageMainCardInfo mainCardInfo) {
        if (mainCardInfo == null) {
            return;
        }
        this.activity = activity;
        
        refreshStatusIcon(userDisplayStatus);
        statusTitle.setText(mainCardInfo.title);
        statusContent.setText(mainCardInfo.content);
        refreshCreditButtonView(mainCardInfo, fragment);
        refreshGotoLoanMarket(mainCardInfo.loanMarketInfoResponse, fragment);
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications, and credit-button clicks
     * are then only tracked.
     */
    public void setHomeStatusCardListener(HomeStatusCardListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the credit button's text when that button is clicked and passes the rapid-click
     * check.
     */
    public interface HomeStatusCardListener {
        void onCreditButtonClick(String content);
    }

}
