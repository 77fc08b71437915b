/*
 * Holds the order of verification channels and the tip retry count. The constructor puts WHATSAPP
 * first, then SMS, both with empty icon URLs, in a resizable list.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NoProguard
public class VerificationConfigOrder {
    public List<VerificationItem> verificationList;
    public int displayTipsRetryNumber = 0;

    public VerificationConfigOrder() {
        List<VerificationItem> items = Arrays.asList(
                new VerificationItem("WHATSAPP", ""),
                new VerificationItem("SMS", "")
        );
        verificationList = new ArrayList<>(items);
    }
}
