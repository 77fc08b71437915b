/*
 * Reapply request holding a user-submitted flag and a list of app records.
 */
package com.lanvano.easycash.models;

import java.io.Serializable;
import java.util.List;

public class LoanReapplyRequest implements Serializable {

    public boolean submitFromUser;

    public List<AppInfo> appInfoList;
}
