/*
 * Configures how one-time codes are sent and when retry hints show. Defaults are SMS, WhatsApp SDK
 * off, displayDialogRetryNumber 1, displayTipsRetryNumber 0, and a fixed warning text.
 */
package com.lanvano.idnbaselib.model;

import com.caldevio.android.bananalibrary.models.NoProguard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NoProguard
public class VerificationConfig {
    //SMS、WHATSAPP
    public String notifyType = "SMS";
    public boolean waOtpSDKEnable = false;
    public List<VerificationItem> verificationList;
    //密码输错后对话框提示
    public int displayDialogRetryNumber = 1;
    //otp页面输错后提示
    public int displayTipsRetryNumber = 0;
    public boolean needDisplayDialog;
    public String secureTips = "Waspada Penipuan! Jangan berikan kode verifikasi kepada siapapun, termasuk karyawan Easycash! ";

    /**
     * Seeds the list with WHATSAPP then SMS, both with empty icon URLs. Copying into an ArrayList
     * makes the list resizable, which the fixed-size Arrays.asList view is not.
     */
    public VerificationConfig() {
        List<VerificationItem> items = Arrays.asList(
                new VerificationItem("WHATSAPP", ""),
                new VerificationItem("SMS", "")
        );
        verificationList = new ArrayList<>(items);
    }
}
