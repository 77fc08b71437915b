/*
 * Developer screen that, once data initialization runs, requests the gift award for the
 * AUTH_SUCCESS step and shows a gift dialog when the response asks for one. Its single Butter
 * Knife bound button flips the loanVipUser flag on the session's user info, and the lifecycle
 * hooks delegate to LifecycleUtils with this activity as owner.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AwardStepType;
import com.lanvano.easycash.utils.GiftAwardOperationUtil;
import com.lanvano.easycash.widght.bottomDialog.EasyCashDialogGiftDialog;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.idnbaselib.model.FreshmanGiftBean;
import com.lanvano.idnbaselib.model.FreshmanGiftDialogBean;
import com.lanvano.idnbaselib.model.MediaRegisterAwardResponse;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class TmpDevelopActivity extends EasyCashCommonActivity {

    @BindView(R.id.btn_send_event)
    Button btnSendEvent;

    /**
     * Holds the most recently created gift dialog; it stays null when no response has asked for
     * one.
     */
    EasyCashDialogGiftDialog giftDialog;

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_tmp_develop;
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenReached(this, event, runnable);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable runnable) {
        return LifecycleUtils.runWhenAnyEvent(this, events, runnable);
    }

    @Override
    protected void initData() {
        super.initData();

        // Sends the enum name as the step string; onFailure is empty, so a failed request leaves
        // the screen without any dialog or message.
        GiftAwardOperationUtil.sendGetGiftAwardRequest(AwardStepType.AUTH_SUCCESS.name(), this, true, new GiftAwardOperationUtil.GiftAwardCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess3(MediaRegisterAwardResponse response) {
                // Passes response.body straight on, so a null body would throw inside
                // showGiftDialog.
                showGiftDialog(response.body);
            }
        });
    }

    private void showGiftDialog(MediaRegisterAwardResponse.Body body) {
        // Builds and shows the dialog only when isGiftDialogNeed() is true; the pop-up image,
        // button text, button link and two color values are copied from the body as they are.
        if (body.isGiftDialogNeed()) {
            List<FreshmanGiftBean> giftList = body.getGiftList();
            FreshmanGiftDialogBean freshmanGiftDialogBean = new FreshmanGiftDialogBean(giftList, body.popUpImageUrl, body.popUpButtonText, body.popUpButtonUrl,
                    body.popUpStartColorValue,
                    body.popUpEndColorValue);
            giftDialog = new EasyCashDialogGiftDialog(this, freshmanGiftDialogBean);
            giftDialog.show();
        }
    }

    @OnClick(R.id.btn_send_event)
    public void clickSendEvent(View view) {
        // Ignores the tap when BaseUtils.isRapidClick500() returns true, so a quick repeat does
        // not flip the flag straight back.
        if (BaseUtils.isRapidClick500()) {
            return;
        }

        // Toggles the in-memory flag on the object returned by getUserInfo(); two accepted taps
        // restore the original value.
        userSession.getUserInfo().loanVipUser = !userSession.getUserInfo().loanVipUser;
    }
}
