/*
 * Debounces requests for an expected-earnings figure. scheduleRequest first cancels any queued or
 * in-flight work, then posts a runnable that fires after 500 ms and calls the activity's API with
 * the request's amount, product, period and transfer type. The figure, or a failure, goes to the
 * request's CallBack. The pending runnable and the latest subscription are the state that
 * cancelPending and release clear; release also drops the activity, so nothing should be scheduled
 * after it.
 */
package com.almerix.lender.module.lend.interest;

import android.os.Handler;

import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.lend.model.ExpectedEarningsResponse;
import com.almerix.lender.module.orders.models.TransferType;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

public class InterestComputer {
    private LenderCommonActivity activity;
    private Disposable disposable;
    private final Handler handler;
    private Runnable pendingRunnable;

    public InterestComputer(LenderCommonActivity activity) {
        this.activity = activity;
        // The no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a thread that has one; the delayed runnables run there.
        handler = new Handler();
    }


    private void requestExpectedEarnings(final ComputeRequest request) {
        // The amount is sent in its BigDecimal string form and the transfer type as its enum
        // constant name; the last argument is always an empty string.
        activity.apiHelper.getApi()
                .calcExpectedEarnings(request.amount.toString(), request.productId, request.periodId,
                        request.transferType.name(), "")
                .subscribe(new IdnObserver<ExpectedEarningsResponse>(null) {
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    protected void onError(Throwable e, ExpectedEarningsResponse expectedEarningsResponse) {
                        super.onError(e, expectedEarningsResponse);
                        // Failure reaches the callback only after the base observer's own error
                        // handling has run.
                        request.callback.onComputeFailed();
                    }

                    @Override
                    public void onSuccess(ExpectedEarningsResponse expectedEarningsResponse) {
                        request.callback.onComputeSuccess(expectedEarningsResponse.body.expectedEarnings);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Only the latest subscription is kept, so cancelPending and release
                        // dispose just that one.
                        disposable = d;
                    }
                });
    }

    private void runRequest(ComputeRequest request) {
        // Cleared before the call so that a later cancelPending skips removing a runnable that has
        // already run.
        pendingRunnable = null;
        requestExpectedEarnings(request);
    }

    public void cancelPending() {
        RxUtil.dispose(disposable);
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    public void release() {
        RxUtil.dispose(disposable);
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        // After this, a still-queued request could no longer reach the API, which is why the
        // pending runnable is removed first.
        activity = null;
    }

    public void scheduleRequest(final ComputeRequest request) {
        // Each call replaces the previous one: three calls 200 ms apart give a single API call for
        // the third request, 500 ms after it.
        cancelPending();
        pendingRunnable = () -> runRequest(request);
        handler.postDelayed(pendingRunnable, 500L);
    }

    public interface CallBack {
        void onComputeSuccess(BigDecimal value);
        void onComputeFailed();
    }

    /**
     * Every field is read without a null check, so all of them must be set before scheduling.
     */
    public static class ComputeRequest {
        public String periodId;
        public String productId;
        public TransferType transferType;
        public BigDecimal amount;
        public CallBack callback;
    }
}
