/*
 * Serializable data holder for loan market text, a redirect URL and an optional rule string that
 * may be null.
 */
package com.lanvano.easycash.models.home;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class LoanMarketInfoResponse implements Serializable{
    public String content;
    public String redirectUrl;
    @Nullable
    public String loanMarketRule;
}
