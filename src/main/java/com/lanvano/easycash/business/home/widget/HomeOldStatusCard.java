/*
 * A home-screen card that shows the user's review status as a label image, a title, body text and
 * an action button, plus an optional booking-loan block and an optional loan-market link. The
 * constructor inflates the layout, finds the views and attaches click listeners. Those listeners
 * read activity, fragment and userInfo, which only refreshStatusView assigns, so refreshStatusView
 * needs to have run before any click is handled. What the action button does depends on the parsed
 * display status: it opens a jump URL, starts a re-upload screen, or makes an API call and then
 * starts a liveness preview. Clicks pass a rapid-click check and are reported to several analytics
 * helpers.
 */
package com.lanvano.easycash.business.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.authentication.activity.ReUploadActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.fragment.EasyCashHomeBaseFragment;
import com.lanvano.easycash.models.enums.UserDisplayStatus;
import com.lanvano.easycash.models.home.HomeUserInfo;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.utils.EasycashUmengEvent;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.response.BooleanResponse;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.JsonParamsBuilder;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.caldevio.android.statistics.AutoTrackHelper;

import org.json.JSONObject;

public class HomeOldStatusCard extends CardView {
    ImageView labelImage;
    TextView reviewTitle;
    TextView privyIdSignSubtitle;
    Button uploadButton;
    TextView goToLoanMarketText;

    /* my booking loan in credits layout */
    RelativeLayout bookingLoanInCreditLayout;
    TextView bookingLoanInCreditTitle;
    Button bookingLoanInCreditButton;

    /**
     * These three fields are null until refreshStatusView stores them. Both click handlers and
     * trackSensorEvent dereference them.
     */
    private EasyCashCommonActivity activity;
    private EasyCashHomeBaseFragment fragment;
    private HomeUserInfo userInfo;

    public HomeOldStatusCard(@NonNull Context context) {
        this(context, null);
    }

    public HomeOldStatusCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeOldStatusCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.easycash_layout_home_old_status_card, this);
        findViews();
        initClickListeners();
    }

    private void initClickListeners() {
        uploadButton.setOnClickListener(v -> {
            handleUploadClick(uploadButton);
            // The auto-track calls run even when handleUploadClick returns early on a rapid click,
            // so every tap is reported to both helpers.
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        goToLoanMarketText.setOnClickListener(v -> {
            jumpToLoanMarket(goToLoanMarketText);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void findViews() {
        labelImage = (ImageView) findViewById(R.id.iv_label);
        reviewTitle = (TextView) findViewById(R.id.tv_review_title);
        privyIdSignSubtitle = (TextView) findViewById(R.id.tv_privy_id_sign_subtitle);
        uploadButton = (Button) findViewById(R.id.btn_upload);
        goToLoanMarketText = (TextView) findViewById(R.id.tv_goto_loan_market);

        /* booking loan card init */
        bookingLoanInCreditLayout = (RelativeLayout) findViewById(R.id.rl_booking_loan_in_credit_status);
        bookingLoanInCreditTitle = (TextView) findViewById(R.id.tv_title_booking_loan_in_credit_status);
        bookingLoanInCreditButton = (Button) findViewById(R.id.btn_booking_loan_in_credit_status);
    }

    /**
     * The fragment is told about the click, with the link's current text, before the URL is
     * checked. A click is therefore tracked even when nothing opens. A missing response or an
     * empty redirectUrl leads to no navigation.
     */
    void jumpToLoanMarket(TextView marketEntranceTextView) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        /* track market entrance click event */
        fragment.trackLoanMarketSecondClick(marketEntranceTextView.getText().toString());
        if (userInfo.loanMarketInfoResponse != null && !TextUtils.isEmpty(userInfo.loanMarketInfoResponse.redirectUrl)) {
            RouteCenter.openUrl(activity, userInfo.loanMarketInfoResponse.redirectUrl);
        }
    }

    /**
     * The click is logged before dispatching, so statuses handled by the default branch still
     * produce the generic upload-click event and nothing else.
     */
    void handleUploadClick(Button uploadButton) {
        if (BaseUtils.isRapidClick500()) {
            return;
        }
        fragment.logEvent(EasycashUmengEvent.homeUploadBtnClick);
        UserDisplayStatus userDisplayStatus = UserDisplayStatus.fromName(userInfo.displayStatus);
        switch (userDisplayStatus) {
            case REJECTED:
                // A missing jump URL only skips the navigation. Both tracking calls below still
                // run.
                if (!TextUtils.isEmpty(userInfo.buttonJumpUrl)) {
                    RouteCenter.openUrl(activity, userInfo.buttonJumpUrl);
                }
                fragment.trackLoanMarketFirstClick(uploadButton.getText().toString());
                // The status was REJECTED to reach this branch, so the status check inside
                // trackRejectedEvent passes here.
                trackRejectedEvent(EasycashUmengEvent.rejectedBtnClick);
                break;
            case IMAGE_REUPLOAD:
                fragment.logEvent(EasycashUmengEvent.homeImageReUploadClick);
                ReUploadActivity.startReUploadActivity(activity);
                break;
            case NEED_SUPPLEMENT:
                // Navigation is asynchronous. It happens only in onSuccess, after the limit-time
                // request for the given key completes, and the response body is not read. Any
                // other outcome is handled by IdnObserver.
                activity.apiHelper.getApi().
                        getLimitUseTime("SUPPLEMENT_LIVING_TIME_LIMIT")
                        .subscribe(new IdnObserver<BooleanResponse>(activity) {
                            @Override
                            public void onSuccess(BooleanResponse booleanResponse) {
                                // The liveness arguments carry the mobile number from the
                                // activity's session user, not from the userInfo field.
                                LiveDetectionArgs livingArgs = new LiveDetectionArgs(
                                        7,
                                        activity.userSession.getUserInfo().mobileNumber,
                                        null);

                                ECLiveCheckPreviewSimpleActivity.startECLiveCheckPreviewSimpleActivity(activity, livingArgs);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Adds the session user's exactStatus under "user_status" to the event's JSON before sending
     * it. Any exception is passed to DevUtil.throwIfDebug instead of propagating to the caller.
     */
    private void trackSensorEvent(SensorTrackEvent sensorTrackEvent) {
        try {
            JSONObject jsonObject = sensorTrackEvent.getTrackEventObj();
            jsonObject.put("user_status", activity.userSession.getUserInfo().exactStatus);
            ThirdPartEventUtils.onSensorEvent(activity, fragment, sensorTrackEvent, jsonObject);
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }
    }

    /**
     * Returns without tracking for any status other than REJECTED. Otherwise it sends the
     * rejectedUserDisplayStrategy value as JSON content under the key rejectedUserDisplayStrategy.
     */
    private void trackRejectedEvent(String eventName) {
        UserDisplayStatus userDisplayStatus = UserDisplayStatus.fromName(userInfo.displayStatus);
        if (userDisplayStatus != UserDisplayStatus.REJECTED) {
            return;
        }

        String contentStr = new JsonParamsBuilder().forKey("rejectedUserDisplayStrategy")
                .value(userInfo.rejectedUserDisplayStrategy)
                .toJsonString();

        ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment,
                eventName,
                contentStr);
    }

    /**
     * show or hide booking card info
     */
    private void refreshBookingLoanInCreditStatus(EasyCashCommonActivity activity, EasyCashHomeBaseFragment fragment, HomeUserInfo userInfo) {
        // Without reserveLoanCardInfo the block is hidden and no exposure event is sent.
        if (userInfo.reserveLoanCardInfo == null) {
            bookingLoanInCreditLayout.setVisibility(GONE);
            return;
        }

        bookingLoanInCreditLayout.setVisibility(VISIBLE);
        bookingLoanInCreditTitle.setText(userInfo.reserveLoanCardInfo.title);
        // The listener is replaced on every refresh. It captures this method's parameters, so a
        // click uses the objects from the latest refresh rather than the fields.
        bookingLoanInCreditButton.setOnClickListener(v -> {
            // Each early return repeats the auto-track calls, so both helpers record every click
            // path.
            if (BaseUtils.isRapidClick500()) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // An empty jump URL skips the custom click event, the navigation and the sensor click
            // event.
            if (TextUtils.isEmpty(userInfo.reserveLoanCardInfo.reserveLoanButtonJumpUrl)) {
                AutoTrackHelper.trackViewOnClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // track click event with user info
            String valueFragment = new JsonParamsBuilder().forKey("id")
                    .value(activity.userSession.getUserInfo().mobileNumber)
                    .forKey("user_status")
                    .value(userInfo.exactStatus)
                    .toJsonString();
            // The custom event is sent before the web page is opened. The sensor click event is
            // sent after it.
            ThirdPartEventUtils.trackFragmentEventWithContent(activity, fragment, "ec_booking_loan_module", valueFragment);
            activity.jumpToWebPage(userInfo.reserveLoanCardInfo.reserveLoanButtonJumpUrl);

            // track sensor event
            trackSensorEvent(SensorTrackEvent.EC_BOOKING_LOAN_CLICK);
            AutoTrackHelper.trackViewOnClick(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // track sensor event
        trackSensorEvent(SensorTrackEvent.EC_BOOKING_LOAN_EXPOSURE);
    }

    public void refreshStatusView(
            EasyCashCommonActivity activity,
            EasyCashHomeBaseFragment fragment,
            HomeUserInfo userInfo, @DrawableRes int labelImageRes) {
        // The references are stored first because the click handlers bound earlier read these
        // fields.
        this.activity = activity;
        this.fragment = fragment;
        this.userInfo = userInfo;

        labelImage.setImageResource(labelImageRes);
        reviewTitle.setText(userInfo.title);
        privyIdSignSubtitle.setText(userInfo.content);

        // An empty button name hides the button. Its text is still assigned, so it stays in step
        // with userInfo.
        uploadButton.setVisibility(TextUtils.isEmpty(userInfo.buttonName) ? View.GONE : View.VISIBLE);
        uploadButton.setText(userInfo.buttonName);

        refreshBookingLoanInCreditStatus(activity, fragment, userInfo);

        // The link is shown whenever the response object exists, even if its redirectUrl is empty.
        // In that case a click is only tracked.
        if (userInfo.loanMarketInfoResponse == null) {
            goToLoanMarketText.setVisibility(GONE);
        } else {
            goToLoanMarketText.setVisibility(VISIBLE);
            goToLoanMarketText.setText(userInfo.loanMarketInfoResponse.content);
        }
    }
}
