/*
 * Serializable holder for two VIP flags and the VIP H5 page url.
 */
package com.lanvano.easycash.models.me;

import java.io.Serializable;

public class LoanVipUserInfo implements Serializable {
    public boolean loanVipUser;
    public boolean showVipUIOfMePage;
    public String loanVipUserH5Url;
}
