/*
 * Runs one verification request when the screen initialises and routes the user by its status.
 * init calls sendRealNameVerificationRequest, which shows a loading dialog and, on success,
 * dismisses it and branches. SUCCESS opens a single-button dialog, FAILED hands off to
 * AuthHelper.doActionAfterCheck, and NEED_MODIFY shows the failure reason with a button that moves
 * on to SubmitKtpActivity or the live check according to authStep. The back key on either dialog
 * closes the activity. The lifecycle methods only forward to LifecycleUtils with this activity as
 * owner.
 */
package com.almerix.lender.module.rdl;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.lender.R;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.ktp.SubmitKtpActivity;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.maintab.AuthHelper;
import com.almerix.lender.module.rdl.model.RealNameVerificationResponseV2;
import com.almerix.lender.widget.LenderSingleButtonDialog;
import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.caldevio.android.statistics.AutoTrackHelper;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.ArrayList;

public class EKycActivity extends LenderCommonActivity
{
    private void displayModifyInfoDlg(RealNameVerificationResponseV2 response)
    {
        // MessageFormat puts body.errorMessage into the resource string's {0} placeholder; single
        // quotes in that string act as quoting characters, so a literal apostrophe must be
        // doubled.
        LenderSingleButtonDialog dialog = LenderSingleButtonDialog.create(this)
                .setTrackName("dialog_ekyc_failed")
                .setContentGravity(Gravity.LEFT)
                .showContent(MessageFormat.format(getString(R.string.lender_ekyc_failed_reason), response.body.errorMessage))
                .setButtonText(R.string.lender_confirm)
                .setNegativeListener((dialog1, which) -> {
                    // The dialog is dismissed before navigating, so it is not left attached to an
                    // activity that gotoModifyPage may finish.
                    dialog1.dismiss();
                    gotoModifyPage(response);

                    AutoTrackHelper.trackViewOnClick(dialog1, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                });

        // Back closes the dialog and the whole screen, returning true to consume the key; other
        // keys fall through to default handling.
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogInterface.dismiss();
                finish();
                return true;
            }

            return false;
        });

        dialog.show();
    }

    private void displayRDLOpeningDlg()
    {
        LenderSingleButtonDialog dialog = LenderSingleButtonDialog.create(this)
                .setTrackName("dialog_opening_rdl")
                .setContentGravity(Gravity.LEFT)
                .setContent(R.string.lender_opening_dialog_text)
                .setButtonText(R.string.lender_view_product)
                .setNegativeListener((dialog1, which) -> {
                    dialog1.dismiss();

                    // Inside this lambda, this is the activity, so this::finish is passed as the
                    // action to run after the check.
                    AuthHelper.doActionAfterCheck(this, this::finish);

                    AutoTrackHelper.trackViewOnClick(dialog1, which);
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                });

        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialogInterface.dismiss();
                finish();
                return true;
            }

            return false;
        });

        dialog.show();
    }

    private void goLiveCheckPage()
    {
        // The 6 and the user id go into LiveDetectionArgs as given; the activity then finishes, so
        // leaving the live check does not return here.
        LiveCheckPreviewActivity.startECLiveCheckPreviewActivity(this,
                new LiveDetectionArgs(6, userSession.getUserInfo().getUserId(), null));
        finish();
    }

    private void gotoModifyPage(RealNameVerificationResponseV2 response)
    {
        // Only the two listed steps navigate; any other step leaves the activity open with its
        // dialog already dismissed.
        RealNameVerificationResponseV2.AuthStep authStep = response.body.authStep;
        switch(authStep) {
            case UPLOAD_IDENTITY:
                // Copies errorFields into a new ArrayList for the starter, then finishes this
                // screen.
                SubmitKtpActivity.startSubmitKtpActivity(this, new ArrayList<>(response.body.errorFields));
                finish();
                break;
            case UPLOAD_LIVING_INFO:
                goLiveCheckPage();
                break;
        }
    }

    private void sendRealNameVerificationRequest()
    {
        // The matching dismiss happens at the start of onSuccess.
        showLoadingDialog();

        apiHelper.getApi()
                .realNameVerificationV2()
                .subscribe(new IdnObserver<RealNameVerificationResponseV2>(this) {
                    // In the anonymous observer, this refers to the observer, so this helper
                    // supplies a method reference that still calls the activity's finish.
                    private void finishActivity()
                    {
                        finish();
                    }

                    @Override
                    public void onSuccess(RealNameVerificationResponseV2 response)
                    {
                        dismissLoadingDialog();

                        // A status other than these three does nothing, so the activity stays open
                        // on its layout.
                        switch (response.body.status) {
                            case SUCCESS:
                                displayRDLOpeningDlg();
                                break;
                            case FAILED:
                                AuthHelper.doActionAfterCheck(EKycActivity.this, this::finishActivity);
                                break;
                            case NEED_MODIFY:
                                displayModifyInfoDlg(response);
                                break;
                        }
                    }
                });
    }

    @Override
    public int getLayoutID()
    {
        return R.layout.lender_layout_ekyc;
    }

    @Override
    protected void init()
    {
        super.init();

        sendRealNameVerificationRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning false keeps the options menu from being shown.
        return false;
    }

    /**
     * Each lifecycle hook forwards to LifecycleUtils with this activity as owner and returns its
     * Disposable, so the caller can cancel the pending action.
     */
    @Override
    public Disposable runOnActiveEvent(Runnable runnable)
    {
        return LifecycleUtils.runOnceResumed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnCreated(@NonNull Runnable runnable)
    {
        return LifecycleUtils.runWhenCreated(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnDestroy(@NonNull Runnable runnable)
    {
        return LifecycleUtils.runWhenDestroyed(this, runnable);
    }

    @SuppressLint("CheckResult")
    @Override
    public Disposable runOnEvent(@NonNull LifecycleEvent lifecycleEvent, @Nullable  Runnable action)
    {
        return LifecycleUtils.runWhenReached(this, lifecycleEvent, action);
    }

    @Override
    public Disposable runOnEvents(@NonNull LifecycleEvent[] lifecycleEvents, @Nullable Runnable action)
    {
        return LifecycleUtils.runWhenAnyEvent(this, lifecycleEvents, action);
    }
}
