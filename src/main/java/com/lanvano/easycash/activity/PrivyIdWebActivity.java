/*
 * Shows a web page for a signing check and polls the business check-result endpoint until the
 * check group settles. startPrivyIdWebActivity passes the URL and a BizCheckResultInfo, and
 * initParams restores that info. Polls start from onResume for the two signature check types and
 * from each WrittenSignResultEvent. A response counts only while this screen is on top and its
 * checkType matches. SUCCESS posts InitCheckOrderSuccessEvent and finishes, INIT or PENDING
 * schedule another poll, and FAILED or EXPIRED show a dialog that finishes on dismiss.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.R;
import com.lanvano.easycash.business.nsrender.WebViewCore;
import com.lanvano.easycash.models.event.InitCheckOrderSuccessEvent;
import com.lanvano.easycash.models.event.SignInterruptEvent;
import com.lanvano.easycash.models.event.WrittenSignResultEvent;
import com.lanvano.easycash.models.sign.BizCheckResultResponse;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.idnbaselib.model.sign.CheckStatus;
import com.lanvano.idnbaselib.model.sign.CheckType;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivyIdWebActivity extends EasyCashWebViewActivity {

    /**
     * Holds the ids sent with each poll and the checkType responses are matched against. It is
     * replaced by each matching response, so the status and poll interval always come from the
     * latest one. onResume and onBackPressed read it without a null check.
     */
    private BizCheckResultInfo bizCheckResultInfo;

    private void processBizCheckResultResponse(BizCheckResultResponse response) {
        // A response for a different check type changes nothing except closing the loading dialog.
        if (bizCheckResultInfo.checkType.equals(response.body.checkType)) {
            bizCheckResultInfo = response.body;
            switch (CheckStatus.fromName(bizCheckResultInfo.checkGroupStatus)) {
                case SUCCESS: {
                    dismissLoadingDialog();
                    EventBus.getDefault().post(new InitCheckOrderSuccessEvent());
                    finish();
                    return;
                }
                case INIT:
                case PENDING: {
                    // With no web view there is nothing to post the retry on, so polling stops
                    // here.
                    if (wvWebView == null) {
                        return;
                    }

                    // These statuses return without closing the loading dialog, so it stays up
                    // between polls. With a time interval of 3 the next poll runs 3000 ms later,
                    // and only if this screen is still on top when it fires.
                    wvWebView.postDelayed(() -> {
                        if (EcActivityLifecycleCallback.instance.isTopActivity(this)) {
                            sendBizCheckResultRequest();
                        }
                    }, TimeUnit.SECONDS.toMillis(bizCheckResultInfo.getTimeInterval()));
                    return;
                }
                case FAILED:
                case EXPIRED: {
                    dismissLoadingDialog();
                    Dialog tipsDialog = EasycashSingleButtonDialog.create(this)
                            .setTrackName("dialog_sign_expired")
                            .setContent(R.string.easycash_expired_privy_id_tip)
                            .setButtonText(R.string.dialog_ok);
                    // Any way the dialog is dismissed closes this screen.
                    tipsDialog.setOnDismissListener(dialog->{
                        finish();
                    });
                    tipsDialog.show();
                    break;
                }
            }
            // Reached only after the FAILED or EXPIRED case breaks out.
            dismissLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    private void sendBizCheckResultRequest() {
        apiHelper.getApi().bizCheckResult(
                bizCheckResultInfo.businessId,
                bizCheckResultInfo.businessType,
                bizCheckResultInfo.checkTypeGroup
        ).subscribe(new IdnObserver<BizCheckResultResponse>(this) {

            @Override
            protected void onError(Throwable e, BizCheckResultResponse errorResponse) {
                super.onError(e, errorResponse);
                PrivyIdWebActivity.this.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(BizCheckResultResponse response) {
                // Results that arrive while another screen covers this one are dropped, so no
                // finish or retry is started from behind it.
                if (!EcActivityLifecycleCallback.instance.isTopActivity(PrivyIdWebActivity.this)) {
                    return;
                }
                processBizCheckResultResponse(response);
            }

            @Override
            protected boolean superShowErrorToast() {
                return false;
            }
        });
    }

    public static void startPrivyIdWebActivity(Activity activity,
                                               String actionUrl,
                                               BizCheckResultInfo initBorrowOrderResponse) {
        // A null or empty URL launches nothing.
        if (TextUtils.isEmpty(actionUrl)) {
            return;
        }
        // The page is prepared before the activity starts. The extra keys must match the ones
        // initParams and saveParams use.
        WebViewCore.getInstance().prepareEnterPage(actionUrl);
        Intent intent = new Intent(activity, PrivyIdWebActivity.class);
        intent.putExtra("actionUrl", actionUrl);
        intent.putExtra("orderCheckInfo", initBorrowOrderResponse);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams(@NonNull Bundle params) {
        super.initParams(params);
        bizCheckResultInfo = (BizCheckResultInfo) params.getSerializable("orderCheckInfo");
    }

    @Override
    protected void saveParams(@NonNull Bundle options) {
        super.saveParams(options);
        // Saved under the same key initParams reads, so the check info survives recreation.
        options.putSerializable("orderCheckInfo", bizCheckResultInfo);
    }

    @Override
    public void onBackPressed() {
        // The interrupt event is posted after the default back handling, and only for the two
        // signature check types.
        super.onBackPressed();
        //点击返回直接发中断事件
        if (CheckType.fromName(bizCheckResultInfo.checkType) == CheckType.PRIVY_SIGNATURE
                || CheckType.fromName(bizCheckResultInfo.checkType) == CheckType.OJK_LOAN_DEMO_SIGNATURE
        ) {
            EventBus.getDefault().post(new SignInterruptEvent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen triggers a fresh check for
        // signature types.
        if (CheckType.fromName(bizCheckResultInfo.checkType) == CheckType.PRIVY_SIGNATURE
                || CheckType.fromName(bizCheckResultInfo.checkType) == CheckType.OJK_LOAN_DEMO_SIGNATURE) {
            sendBizCheckResultRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignResult(WrittenSignResultEvent event) {
        // Shown here and closed when a poll ends in a final state, a type mismatch or an error.
        showLoadingDialog();
        sendBizCheckResultRequest();
    }

    /**
     * These lifecycle hooks each pass this activity to the matching LifecycleUtils helper and
     * return its Disposable.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable) {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable) {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable task) {
        return LifecycleUtils.runWhenReached(this, event, task);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] events, @Nullable Runnable task) {
        return LifecycleUtils.runWhenAnyEvent(this, events, task);
    }
}
