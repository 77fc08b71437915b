/*
 * Explains how to change the phone number and offers two ways to get in touch. One is an email
 * draft to the support address from the lender config; the other is the public page opened through
 * openBrowser.
 */
package com.almerix.lender.module.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;

/**
 * 更换手机号的说明页面
 */
public class ChangeNumberActivity extends LenderCommonActivity {

    private final String FACEBOOK_URL = "https://www.facebook.com/examplelenderpage";

    public static void startChangeNumberActivity(Activity activity) {
        Intent intent = new Intent(activity, ChangeNumberActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.change_number_activity;
    }

    @BindView(R.id.custom_service_mail)
    TextView tvCustomServiceMail;

    @Override
    protected void initView() {
        // The same config email is shown here and used as the recipient when the mail row is
        // tapped.
        tvCustomServiceMail.setText(userSession.getLenderConfig().email);
    }

    @OnClick(R.id.rl_communicate_by_mail)
    public void communicateByMail() {
        composeEmail(new String[]{userSession.getLenderConfig().email});
    }

    @OnClick(R.id.rl_communicate_by_facebook)
    public void communicateByFacebook() {
        openBrowser(FACEBOOK_URL);
    }

    public void composeEmail(String[] addresses) {
        // ACTION_SENDTO with a bare mailto: URI limits handlers to email apps. If none is
        // installed, resolveActivity returns null and the tap does nothing.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

}
