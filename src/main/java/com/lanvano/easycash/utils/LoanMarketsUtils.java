/*
 * Adds a loanMarketRule query parameter to a URL and returns the original unchanged when either
 * argument is empty or parsing throws; for example, "p?a=1" with rule "r1" becomes
 * "p?a=1&loanMarketRule=r1".
 */
package com.lanvano.easycash.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.lanvano.idnbaselib.utils.DevUtil;

public class LoanMarketsUtils {


    public static String appendLoanMarketRule(String originUrl, String marketRule) {
        if (TextUtils.isEmpty(originUrl) || TextUtils.isEmpty(marketRule)) {
            return originUrl;
        }

        String rtnUrl = originUrl;
        try {
            rtnUrl = Uri.parse(originUrl)
                    .buildUpon()
                    .appendQueryParameter("loanMarketRule", marketRule)
                    .build()
                    .toString();
        } catch (Exception e) {
            DevUtil.throwIfDebug(e);
        }

        return rtnUrl;
    }
}
