/*
 * Plays a waiting animation while it asks the API to register a signature account for an email and
 * a business check, then moves on to the signing loading screen. startGetPrivyIdActivity puts the
 * email and BizCheckResultInfo into the intent. initParams reads both back from a bundle, and
 * saveParams writes them to the saved state. sendPrivyIdRegisterRequest, started from initData,
 * reads bizCheckResultInfo's fields, so it relies on initParams having filled it. On success it
 * opens SignLoadingActivity and finishes; on failure it shows the error detail either in the title
 * or in a dialog that finishes the screen when dismissed.
 */
package com.lanvano.easycash.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.PrivyIdRegisterResponse;
import com.lanvano.idnbaselib.model.sign.BizCheckResultInfo;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;

import io.reactivex.disposables.Disposable;

public class GetPrivyIdActivity extends EasyCashCommonActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.lav_run_cycle)
    LottieAnimationView lavRunCycle;

    /**
     * Filled from the "privyIdEmail" key and stored back under the same key in saveParams.
     */
    private String privyIdEmail;

    /**
     * Travels under the "orderCheckInfo" key as a Serializable, in the intent and in the saved
     * state.
     */
    private BizCheckResultInfo bizCheckResultInfo;

    /**
     * The two keys written here must match those read in initParams.
     */
    public static void startGetPrivyIdActivity(Activity activity, String privyIdEmail, BizCheckResultInfo bizCheckResultInfo) {
        Intent intent = new Intent(activity, GetPrivyIdActivity.class);
        intent.putExtra("privyIdEmail", privyIdEmail);
        intent.putExtra("orderCheckInfo", bizCheckResultInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onResume, this keeps the animation running only while the screen is in the
        // foreground.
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
    public int getLayoutID() {
        return R.layout.easycash_activity_get_privy_id;
    }

    @Override
    protected void initData() {
        super.initData();
        sendPrivyIdRegisterRequest();
    }

    private void sendPrivyIdRegisterRequest() {
        // Sends the provider name from SignatureAccountProviderType.PRIVY.name(), the email, and
        // the three business fields; bizCheckResultInfo must be non-null here or this line throws.
        apiHelper.getApi().privyIdRegister(SignatureAccountProviderType.PRIVY.name(), privyIdEmail,bizCheckResultInfo.businessId, bizCheckResultInfo.businessType, bizCheckResultInfo.checkType)
                .subscribe(new IdnObserver<PrivyIdRegisterResponse>(this) {
                    @Override
                    public void onSuccess(PrivyIdRegisterResponse data) {
                        // The next screen receives the returned signature account and the same
                        // BizCheckResultInfo; finishing keeps this screen out of back navigation.
                        SignLoadingActivity.startSignLoadingActivity(GetPrivyIdActivity.this, data.body.signatureAccount, bizCheckResultInfo);
                        finish();
                    }

                    // Overridden to return false; onError below presents the error itself, either
                    // in the title or in a dialog.
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    protected void onError(Throwable e, PrivyIdRegisterResponse data) {
                        super.onError(e, data);
                        // For the third-party response error code the screen stays open, the
                        // detail replaces the title and the animation keeps playing; every other
                        // code goes to the dialog.
                        if (data.status.code == EasyCashResponseCode.SIGNATURE_THIRD_PARTY_RESPONSE_ERROR.code) {
                            tvTitle.setText(data.status.detail);
                        } else {
                            Dialog dialog = EasycashSingleButtonDialog.create(GetPrivyIdActivity.this).setContentText(data.status.detail)
                                    .setButtonText(R.string.dialog_ok)
                                    .setOnButtonClickListener((dialogInterface, which) -> dialogInterface.dismiss());
                            // The finish is tied to dismissal rather than to the button, so
                            // closing the dialog in any way ends the activity.
                            dialog.setOnDismissListener(this::finishOnDismiss);
                            dialog.show();
                        }
                    }

                    private void finishOnDismiss(DialogInterface dialogInterface) {
                        finish();
                    }
                });
    }

    @Override
    protected void initParams(@NonNull Bundle savedInstanceState) {
        super.initParams(savedInstanceState);
        privyIdEmail = savedInstanceState.getString("privyIdEmail");
        bizCheckResultInfo = (BizCheckResultInfo) savedInstanceState.getSerializable("orderCheckInfo");
    }

    @Override
    protected void saveParams(@NonNull Bundle outState) {
        super.saveParams(outState);
        outState.putString("privyIdEmail", privyIdEmail);
        outState.putSerializable("orderCheckInfo", bizCheckResultInfo);
    }

    /**
     * The same delegation to LifecycleUtils as in EcSwitchLanguageActivity, each hook returning
     * the Disposable that LifecycleUtils produces.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable task) {
        return LifecycleUtils.runOnceResumed(this, task);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable onCreated) {
        return LifecycleUtils.runWhenCreated(this, onCreated);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable onDestroyed) {
        return LifecycleUtils.runWhenDestroyed(this, onDestroyed);
    }

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable Runnable onReached) {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, onReached);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvent, @Nullable Runnable onReached) {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvent, onReached);
    }

}
