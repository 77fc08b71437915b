/*
 * Opens the repayment bank card list for the caller, ignoring path and query. RouteCenter reaches
 * it only for logged-in users because /native/bank is gated.
 */
package com.lanvano.easycash.route.dispatcher;

import com.lanvano.easycash.activity.RepayBankCardListActivity;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.route.RouteDispatcher;

import java.util.Map;

public class BankDispatcher implements RouteDispatcher {

    @Override
    public void dispatch(EasyCashCommonActivity activity, String path, Map<String, String> query) {
        RepayBankCardListActivity.startBankCardListActivity(activity);
    }
}
