/*
 * Reports a successful repayment to a live repayment screen or, when none exists, as a web event.
 */
package com.lanvano.easycash.route.dispatcher;

import android.content.Intent;

import com.lanvano.easycash.activity.EasyCashRepaymentActivity;
import com.lanvano.easycash.business.webevent.WebEvent;
import com.lanvano.easycash.business.webevent.WebEventManager;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteDispatcher;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;

import java.util.Map;

public class RepaymentResultDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        if (EcActivityLifecycleCallback.instance.hasActivityInstanceOf(EasyCashRepaymentActivity.class)) {
            Intent intent = new Intent(activity, EasyCashRepaymentActivity.class);
            // SINGLE_TOP with CLEAR_TOP brings the existing repayment activity to the front and
            // closes those above it. That instance then receives the pay_success extra, and no new
            // one is created.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("pay_success", true);
            activity
                    .startActivity(intent);
        } else {
            // No repayment screen is alive, so a Native repaymentSuccess event is sent through
            // WebEventManager instead.
            WebEvent webEvent = new WebEvent("Native",
                    "repaymentSuccess", "", false);
            WebEventManager.getInstance().sendEvent(webEvent);
        }
    }
}
