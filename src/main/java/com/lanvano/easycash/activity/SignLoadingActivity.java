/*
 * Shows a looping loading animation while it asks the server to send a contract for signing, then
 * moves on to a web page or reports the failure. The launch extras are read in initParams and
 * written back under the same keys in saveParams, so they survive recreation. initData sends the
 * contract request. On success the returned magic link opens PrivyIdWebActivity and this screen
 * closes. On failure the status code chooses among three outcomes: a dialog that leads to the
 * login URL, a message shown in the title, or a dialog that closes the screen.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.SignatureAccountProviderType;
import com.lanvano.easycash.models.home.SendContractResponse;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

public class SignLoadingActivity extends EasyCashCommonActivity {

    private String privyId;
    private BizCheckResultInfo bizCheckResultInfo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lav_run_cycle)
    LottieAnimationView lavRunCycle;

    /**
     * The extra keys here must match those read in initParams and saveParams; bizCheckResultInfo
     * is read back with getSerializable, so it travels as a Serializable.
     */
    public static void startSignLoadingActivity(Activity activity, String privyId, BizCheckResultInfo bizCheckResultInfo){
        Intent intent = new Intent(activity, SignLoadingActivity.class);
        intent.putExtra("privyId", privyId);
        intent.putExtra("orderCheckInfo", bizCheckResultInfo);
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_sign_loading;
    }

    @Override
    protected void initData() {
        super.initData();
        sendContractRequest();
    }

    /**
     * Dereferences bizCheckResultInfo directly, so initParams must have filled it before initData
     * runs.
     */
    private void sendContractRequest(){
        // The provider is always the PRIVY enum constant's name; the remaining arguments come from
        // the check info passed at launch.
        apiHelper.getApi().sendContract(SignatureAccountProviderType.PRIVY.name(), privyId, bizCheckResultInfo.businessId,
                                bizCheckResultInfo.businessType, bizCheckResultInfo.checkType)
                .subscribe(new IdnObserver<SendContractResponse>(this) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(SendContractResponse data) {
                        PrivyIdWebActivity.startPrivyIdWebActivity(SignLoadingActivity.this, data.body.magicLink, bizCheckResultInfo);
                        // Finishing here removes the loading screen, so going back from the web
                        // page skips it.
                        finish();
                    }

                    @Override
                    protected void onError(Throwable e, SendContractResponse response) {
                        // The base handling runs first; a null response below means there is no
                        // status to branch on, so the screen simply closes.
                        super.onError(e, response);
                        if (response == null) {
                            finish();
                            return;
                        }
                        IdnBaseResult.Status status = response.status;
                        if (status.code == EasyCashResponseCode.SIGNATURE_EMPTY_MAGIC_LINK.code){
                            Dialog dialog = EasycashSingleButtonDialog.create(SignLoadingActivity.this)
                                    .setContentText(response.status.detail)
                                    .setButtonText(R.string.dialog_ok)
                                    .setOnButtonClickListener((di, which) -> di.dismiss());
                            // A dismiss listener rather than the button listener drives the next
                            // step, so closing the dialog any way still opens the login URL and
                            // finishes.
                            dialog.setOnDismissListener(di -> {
                                jumpToWebPage(bizCheckResultInfo.privyInfo.loginUrl);
                                finish();
                            });
                            dialog.show();
                        } else if (status.code == EasyCashResponseCode.SIGNATURE_THIRD_PARTY_RESPONSE_ERROR.code){
                            // Only this case keeps the activity open: the server detail replaces
                            // the title and the animation keeps running.
                            tvTitle.setText(status.detail);
                        }else {
                            Dialog dialog = EasycashSingleButtonDialog.create(SignLoadingActivity.this)
                                    .setContentText(response.status.detail)
                                    .setButtonText(R.string.dialog_ok)
                                    .setOnButtonClickListener((di, which) -> di.dismiss());
                            // Any other code shows the server detail, and the screen closes once
                            // the dialog goes away.
                            dialog.setOnDismissListener(di -> finish());
                            dialog.show();
                        }
                    }
                });
    }


    @Override
    protected void initParams(@NonNull Bundle bundle) {
        super.initParams(bundle);
        privyId = bundle.getString("privyId");
        bizCheckResultInfo = (BizCheckResultInfo)bundle.getSerializable("orderCheckInfo");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The animation runs only while the screen is in the foreground: it stops here and starts
        // again in onResume.
        if (lavRunCycle.isAnimating()) {
            lavRunCycle.cancelAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lavRunCycle.isAnimating()) {
            lavRunCycle.playAnimation();
        }
    }

    @Override
    protected void saveParams(@NonNull Bundle bundle) {
        super.saveParams(bundle);
        bundle.putString("privyId", privyId);
        bundle.putSerializable("orderCheckInfo", bizCheckResultInfo);
    }

    /**
     * These lifecycle hooks forward to LifecycleUtils with this activity as owner; each returns a
     * Disposable, so the caller can cancel the pending callback.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable onActive) {
        return LifecycleUtils.runOnceResumed(this, onActive);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable onCreate) {
        return LifecycleUtils.runWhenCreated(this, onCreate);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable onDestroy) {
        return LifecycleUtils.runWhenDestroyed(this, onDestroy);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent event, @Nullable Runnable onEvent) {
        return LifecycleUtils.runWhenReached(this, event, onEvent);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] event, @Nullable Runnable onEvent) {
        return LifecycleUtils.runWhenAnyEvent(this, event, onEvent);
    }
}
