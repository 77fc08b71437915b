/*
 * Sends loan page analytics through ThirdPartEventUtils. Static helpers report auto-jump events
 * together with a fragment, while a singleton from getInstance reports clicks, exposures and
 * results. Most instance methods choose a "new_" or "old_" monitor event name from isNew. The two
 * result methods send both a sensor event and a monitor event, each built from its own map, and
 * add error details only on failure. A null context is replaced by the application context for
 * sensor events, but the static auto-jump helpers drop the event instead.
 */
package com.lanvano.easycash.fragment;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.TechSensorTrackEvent;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import java.util.HashMap;

/**
 * Loan page tracking
 */
public class LoanTrack
{
    /**
     * The holder is built from the constructor reference and getInstance returns what it holds;
     * the private constructor stops other code from creating more instances.
     */
    private final static SingletonInstanceHolder<LoanTrack> instanceHolder = new SingletonInstanceHolder<>(LoanTrack::new);

    public static LoanTrack getInstance() {
        return instanceHolder.get();
    }

    private LoanTrack() {
    }

    /**
     * Nothing is sent when context is null; otherwise message goes under the key "message" even if
     * it is null, since HashMap accepts null values.
     */
    public static void trackAutoJumpLoanPage(String message, Context context, Fragment fragment) {
        if (context == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("message", message);
        ThirdPartEventUtils.onSensorEvent(
                context,
                fragment,
                TechSensorTrackEvent.TECH_AUTO_JUMP_LOAN_PAGE,
                params
        );
    }

    /**
     * The caller's map is passed on unchanged as the event properties, and the event is dropped
     * when context is null.
     */
    public static void trackAutoJumpPage(
            HashMap<String, String> params,
            Context context,
            Fragment fragment
    ) {
        if (context == null) {
            return;
        }
        ThirdPartEventUtils.onSensorEvent(
                context,
                fragment,
                TechSensorTrackEvent.TECH_AUTO_JUMP_PAGE,
                params
        );
    }

    /**
     * New user: Loan Exposure
     */
    public void trackHomePageExpose()
    {
        ThirdPartEventUtils.sendMonitorEvent("new_loan_homePage_expose");
    }

    /**
     * Amount click
     * @param isNew true:new user loan ,false :old user loan
     */
    public void trackAmountClick(boolean isNew) {
        ThirdPartEventUtils.sendMonitorEvent(isNew ? "new_loan_page_amount_click" : "old_loan_page_amount_click");
    }

    /**
     * Bank card click
     * @param isNew true:new user loan ,false :old user loan
     */
    public void trackBankCardClick(boolean isNew) {
        ThirdPartEventUtils.sendMonitorEvent(isNew ? "new_loan_page_bankCard_click" : "old_loan_page_bankCard_click");
    }

    /**
     * Coupon clicks
     * @param isNew true:new user loan ,false :old user loan
     */
    public void trackCouponClick(boolean isNew) {
        ThirdPartEventUtils.sendMonitorEvent(isNew ? "new_loan_page_coupon_click" : "old_loan_page_coupon_click");
    }

    /**
     * Display Result
     * @param isNew true:new user loan ,false :old user loan
     */
    public void trackDisplayResult(Context context, boolean isSuc, int errorCode, boolean isNew) {
        {
            // The sensor event uses the key "reason" for the code; for example, isSuc false with
            // errorCode 1001 sends {"reason": "1001"}, while success sends an empty map.
            SensorTrackEvent event = SensorTrackEvent.EC_LOAN_PAGE_DISPLAY_RESULT;
            HashMap<String, String> map = new HashMap<>();
            if (!isSuc) {
                map.put("reason", errorCode + "");
            }
            ThirdPartEventUtils.onSensorEvent(context == null ? BananaBaseApplication.getContext() : context, event, map);
        }
        {
            // The monitor event builds a separate map and uses the key "errorCode" instead of
            // "reason", again only on failure.
            HashMap<String, String> map = new HashMap<>();
            if (!isSuc) {
                map.put("errorCode", errorCode + "");
            }
            // For example, isNew true sends "new_loan_page_content_display" and false sends
            // "old_loan_page_content_display".
            ThirdPartEventUtils.sendMonitorEventWithParams(isNew ? "new_loan_page_content_display" : "old_loan_page_content_display", map);
        }
    }

    /**
     * Loan screen display
     * @param isNew true:new user loan ,false :old user loan
     */
    public void trackPageExpose(boolean isNew) {
        ThirdPartEventUtils.sendMonitorEvent(isNew ? "new_loan_page_expose" : "old_loan_page_expose");
    }

    /**
     * Next click
     * @param isNew true:new user loan ,false :old user loan
     */
    public void trackNextClick(boolean isNew) {
        ThirdPartEventUtils.sendMonitorEvent(isNew ? "new_loan_page_next_click" : "old_loan_page_next_click");
    }

    /**
     * Term selection
     * @param isNew true:new user loan ,false :old user loan
     */
    public void trackTermClick(boolean isNew) {
        ThirdPartEventUtils.sendMonitorEvent(isNew ? "new_loan_page_term_click" : "old_loan_page_term_click");
    }

    /**
     * Loan order results
     * @param isNew true:new user loan ,false :old user loan
     */
    public void loanBtnClickResult(Context context, boolean isSuc, @Nullable String checkType, int errorCode, String errorMessage, boolean isNew) {
        {
            SensorTrackEvent event = SensorTrackEvent.EC_LOAN_BTN_CLICK_RESULT;
            HashMap<String, String> map = new HashMap<>();
            // checkType is @Nullable and is stored as given, so the key can map to null.
            map.put("order_check_type", checkType);
            if (!isSuc) {
                map.put("reason", errorCode + "");
                // error_cause is added only when the call failed and errorMessage is neither null
                // nor empty.
                if (!TextUtils.isEmpty(errorMessage)) {
                    map.put("error_cause", errorMessage);
                }
            }
            ThirdPartEventUtils.onSensorEvent(context == null ? BananaBaseApplication.getContext() : context, event, map);
        }
        {
            HashMap<String, String> map = new HashMap<>();
            // The monitor map names the check type "createOrderCheckType" and never carries
            // errorMessage.
            map.put("createOrderCheckType", checkType);
            if (!isSuc) {
                map.put("errorCode", errorCode + "");
            }
            ThirdPartEventUtils.sendMonitorEventWithParams(isNew ? "new_loan_page_next_click_result" : "old_loan_page_next_click_result", map);
        }
    }

    public interface CheckType {
    }

    /**
     * Home page loan button click
     */
    public void trackHomeLoanBtnClick(Context context) {
        // Sends the event's own getTrackEventObj() as its properties, then a fixed monitor event
        // name that does not depend on new or old users.
        ThirdPartEventUtils.onSensorEvent(context == null ? BananaBaseApplication.getContext() : context, SensorTrackEvent.EC_NEW_HOME_LOAN_BTN_CLICK, SensorTrackEvent.EC_NEW_HOME_LOAN_BTN_CLICK.getTrackEventObj());
        ThirdPartEventUtils.sendMonitorEvent("new_loan_homePage_next_click");
    }
}
