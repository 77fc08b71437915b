/*
 * Shows the user's invitation code and lets them copy it or share it by email or SMS. The code is
 * lenderId from the session. initView displays it with one space between characters, and initData
 * fetches a static text by key. When that request succeeds, the share message becomes the fetched
 * text followed by SHARE_TEXT_TRAILER filled with the code. Both share actions read shareText, so
 * they open nothing until the request has succeeded. Copy does not depend on the request and
 * copies the raw code, without spaces. Each tap logs a named click event first.
 */
package com.almerix.lender.module.profile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.profile.model.StaticTextKey;
import com.almerix.lender.module.profile.model.StaticTextResponse;
import com.almerix.lender.module.utils.YqdUtils;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

public class InvitationCodeActivity extends LenderCommonActivity {
    @BindView(R.id.tv_invitation_code)
    TextView tvInvitationCode;

    /**
     * Raw code from the session; the spaced-out form exists only for display.
     */
    private String invitationCode;
    /**
     * Null until sendGetStaticTextRequest succeeds, and the share methods return early while it is
     * null.
     */
    private String shareText;
    /**
     * Format template with a single %s, which receives invitationCode.
     */
    private final String SHARE_TEXT_TRAILER = "Ingat kode undangan saya:  %s  , download dan dapatkan untungnya !";

    public static void startInvitationCodeActivity(Activity activity) {
        activity.startActivity(new Intent(activity, InvitationCodeActivity.class));
    }

    @Override
    public int getLayoutID() {
        return R.layout.invitation_code_activity;
    }

    @Override
    protected void init() {
        super.init();
        // The invitation code shown and shared is the user's lenderId.
        invitationCode = userSession.getUserInfo().lenderId;
    }

    @Override
    protected void initData() {
        sendGetStaticTextRequest();
    }

    @Override
    protected void initView() {
        tvInvitationCode.setText(beautifyStringByBlank(invitationCode));
    }

    @OnClick(R.id.btn_copy)
    public void copyToClipboard() {
        // The event is logged before copying, so a tap is counted even if the copy itself fails.
        ThirdPartEventUtils.logClickEvent(this, "lender_invitationcode_btn_copy");
        YqdUtils.copyTextWithToast(this, invitationCode);
    }

    @OnClick(R.id.ll_mail)
    public void shareByMail() {
        ThirdPartEventUtils.logClickEvent(this, "lender_invitationcode_btn_email");
        composeEmail(shareText);
    }

    @OnClick(R.id.ll_sms)
    public void shareBySMS() {
        ThirdPartEventUtils.logClickEvent(this, "lender_invitationcode_btn_sms");
        sendSms(shareText);
    }

    /**
     * Puts one space between characters. "AB12" becomes "A B 1 2 " in the loop, and trim removes
     * the trailing space to give "A B 1 2". Null or empty input gives "".
     */
    private String beautifyStringByBlank(String origin) {
        if (TextUtils.isEmpty(origin)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : origin.toCharArray()) {
            stringBuilder.append(c).append(" ");
        }
        return stringBuilder.toString().trim();
    }

    private void composeEmail(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // ACTION_SENDTO with a bare mailto: URI limits the choice to email apps. The message goes
        // in EXTRA_TEXT with no recipient set.
        Intent mIntent = new Intent(Intent.ACTION_SENDTO);
        mIntent.setData(Uri.parse("mailto:"));
        mIntent.putExtra(Intent.EXTRA_TEXT, content);
        // resolveActivity returns null when no installed app handles the intent. Nothing is then
        // started, which avoids ActivityNotFoundException.
        if (mIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mIntent);
        }
    }

    private void sendSms(String body) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        Uri smsToUri = Uri.parse("smsto:");
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // The text is passed under the sms_body extra, and the smsto: URI carries no recipient.
        mIntent.putExtra("sms_body", body);

        if (mIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(mIntent);
        }
    }

    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        return LifecycleUtils.runOnceResumed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent targetEvent, @Nullable Runnable action) {
        return LifecycleUtils.runWhenReached(this, targetEvent, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] targetEvents, @Nullable Runnable action) {
        return LifecycleUtils.runWhenAnyEvent(this, targetEvents, action);
    }

    /**
     * Shows the loading dialog before the call; onSuccess dismisses it and builds shareText.
     */
    public void sendGetStaticTextRequest() {
        showLoadingDialog();
        apiHelper.getApi().getStaticText(StaticTextKey.YQG_USER_INVESTAJA_INVITATION_CODE_SHARE.name())
                .subscribe(new IdnObserver<StaticTextResponse>(getCallBack()) {
                    @Override
                    public void onSuccess(StaticTextResponse response) {
                        InvitationCodeActivity.this.dismissLoadingDialog();
                        // Appends the trailer directly to the server content, with no separator
                        // added between them.
                        shareText = response.body.content + String.format(SHARE_TEXT_TRAILER, invitationCode);
                    }
                });

    }
}
