/*
 * Loads the user's loan-purpose information and shows one of two fragments in a container. A
 * status fragment is shown when an uploaded purpose has a review status other than DISMISSED;
 * otherwise a content fragment is built from the response body. A loading dialog covers the
 * request. On failure an error panel appears, and its retry button hides the panel and sends the
 * request again. A toolbar entry opens a safety-tips bottom sheet, and its title label is hidden
 * when the toolbar title is ellipsized. The lifecycle hooks delegate to LifecycleUtils.
 */
package com.lanvano.easycash.activity.productiveloan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashBaseFragment;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.productiveloan.LoanPurposeInfoResponse;
import com.lanvano.easycash.models.productiveloan.UploadedLoanPurpose;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomSafeTips;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.utils.TextViewUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;
import com.lanvano.supertoolkit.lifecycle.LifecycleUtils;
import com.lanvano.supertoolkit.widgets.BaseUtils;

import io.reactivex.disposables.Disposable;

public class ECProductiveLoanActivity extends EasyCashCommonActivity {

    @BindView(R.id.fl_container) FrameLayout flContainer;
    @BindView(R.id.ll_error_content) LinearLayout llErrorContent;
    @BindView(R.id.ll_right_safe) LinearLayout llRightSafe;
    @BindView(R.id.tv_safe_title) TextView tvSafeTitle;


    /**
     * Starts the screen with no extras, so all of its data comes from the request in initData.
     */
    public static void startProductiveLoanActivity(Activity activity) {
        Intent intent = new Intent(activity, ECProductiveLoanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutID() {
        return R.layout.easycash_activity_productive_loan;
    }

    @Override
    protected void initData() {
        // The request starts as soon as data initialisation runs. The fragment is added later,
        // when the response arrives.
        sendGetLoanPurposeInfoRequest();
    }


    private void sendGetLoanPurposeInfoRequest() {
        showLoadingDialog();
        apiHelper.getApi().getLoanPurposeInfo()
                .subscribe(new IdnObserver<LoanPurposeInfoResponse>(this) {

                    @Override
                    protected void onError(Throwable throwable, LoanPurposeInfoResponse response) {
                        // super.onError runs first so the base observer's own error handling still
                        // happens. Both this path and onSuccess dismiss the loading dialog.
                        super.onError(throwable, response);
                        dismissLoadingDialog();
                        llErrorContent.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(LoanPurposeInfoResponse response) {
                        dismissLoadingDialog();
                        processLoanPurposeInfoResponse(response);
                    }
                });
    }

    /**
     * Assumes response.body is non-null. A missing uploaded purpose, a null status, or DISMISSED
     * all lead to the content fragment. Any other status, for example one still pending, leads to
     * the status fragment.
     */
    private void processLoanPurposeInfoResponse(LoanPurposeInfoResponse response) {
        LoanPurposeInfoResponse.Body body = response.body;
        UploadedLoanPurpose uploadedPurposeInfo = body.uploadedPurposeInfo;
        UploadedLoanPurpose.ReviewStatus uploadStatus = null;
        if (uploadedPurposeInfo != null) {
            uploadStatus = uploadedPurposeInfo.reviewStatus;
        }
        EasyCashBaseFragment fragment;
        if (uploadStatus != null && uploadStatus != UploadedLoanPurpose.ReviewStatus.DISMISSED) {
            fragment = ProductiveLoanStatusFragment.newInstance(uploadStatus);
        } else {
            fragment = ProductiveLoanContentFragment.newInstance(body);
        }
        flContainer.setVisibility(View.VISIBLE);
        // replace swaps out whatever fragment was there, so a retry does not stack fragments. The
        // commit runs synchronously and is allowed even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNowAllowingStateLoss();
    }

    @Override
    protected void initView() {
        super.initView();
        // Posted so the check runs after the toolbar is laid out. Only then does the ellipsis
        // check reflect the real title width. The safety entry is shown in either case.
        tbToolbar.post(() -> {
            if (TextViewUtil.isEllipsized(tvToolbarTitle)) {
                tvSafeTitle.setVisibility(View.GONE);
            } else {
                tvSafeTitle.setVisibility(View.VISIBLE);
            }
            llRightSafe.setVisibility(View.VISIBLE);
        });
    }

    @OnClick(R.id.ll_right_safe)
    public void onClickSafeTip() {
        // A rapid second tap is ignored, so only one bottom sheet opens.
        if (BaseUtils.isRapidClick500()) return;
        new EasyCashBottomSafeTips(this).show();
    }

    /**
     * Package-private hook that simply closes the screen.
     */
    void onGiveUpOrSubmitFinish() {
        finish();
    }

    @OnClick(R.id.btn_retry)
    public void onRetryClicked() {
        // The error panel is hidden before the request, and the loading dialog appears again while
        // it runs.
        llErrorContent.setVisibility(View.GONE);
        sendGetLoanPurposeInfoRequest();
    }

    /**
     * This method and the four below hand the action to LifecycleUtils with this activity. Each
     * returns the Disposable so the caller can cancel a pending action.
     */
    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnCreated(@NonNull Runnable action) {
        return LifecycleUtils.runWhenCreated(this, action);
    }

    @Override
    public Disposable runOnActiveEvent(Runnable action) {
        // The active event is treated as the first resumed state reached.
        return LifecycleUtils.runOnceResumed(this, action);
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

    @Override
    @SuppressLint("CheckResult")
    public Disposable runOnDestroy(@NonNull Runnable action) {
        return LifecycleUtils.runWhenDestroyed(this, action);
    }
}
