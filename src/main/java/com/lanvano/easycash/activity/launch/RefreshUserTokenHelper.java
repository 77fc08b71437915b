/*
 * Refreshes the signed-in user's token on the server, then runs a caller-supplied continuation
 * whether the request succeeds or fails. The request goes through the activity's API helper and is
 * bounded by a 5000 ms timeout scheduled on the main thread. On failure, a status carried in the
 * response is shown as a dialog or a toast, and an unauthorized-user code also logs the user out.
 * The latest subscription's Disposable is kept, so each new refreshToken call cancels the previous
 * request before it starts another.
 */
package com.lanvano.easycash.activity.launch;

import androidx.annotation.NonNull;

import com.lanvano.easycash.account.model.UserResponse;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.net.EasyCashResponseCode;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

class RefreshUserTokenHelper {

    private final EasyCashCommonActivity activity;
    private final IBananaRetrofitApiHelper<IApiRoutes> apiHelper;

    private Disposable disposable;

    RefreshUserTokenHelper(@NonNull EasyCashCommonActivity activity) {
        this.activity = activity;
        this.apiHelper = activity.apiHelper;
    }


    /**
     * Does nothing for a null response, a missing status, or a COMMON_SUCCESS code. DIALOG and
     * LINK_DIALOG display types get a dialog and every other type gets a toast of the detail text.
     * The logout check runs after the message is shown, so the user sees the reason first.
     */
    private void handleResponseError(UserResponse response) {
        if (response != null
                && response.status != null
                && response.status.code != EasyCashResponseCode.COMMON_SUCCESS.code) {
            if (response.status.displayType == IdnBaseResult.ResponseDisplayType.DIALOG
                    || response.status.displayType == IdnBaseResult.ResponseDisplayType.LINK_DIALOG) {
                activity.showResponseDialog(response);
            } else {
                activity.showToast(response.status.detail);
            }
            if (response.status.code == EasyCashResponseCode.SECURE_API_UNAUTHORIZED_USER.code) {
                activity.logout();
            }
        }
    }

    /**
     * The callback may be null. It runs on both the success and the error path, so the caller
     * moves on even when the refresh fails. The refreshed response itself is not read here.
     */
    void refreshToken(Runnable callback) {
        // Disposing the earlier request first stops a late result from running an old callback
        // after a newer refresh has begun.
        RxUtil.dispose(disposable);
        apiHelper.getApi().refreshUserToken()
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<UserResponse>(activity) {
                    @Override
                    protected void onError(Throwable throwable, UserResponse response) {
                        // Shows the server's message if there is one, and still continues through
                        // the callback below.
                        handleResponseError(response);
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onSuccess(UserResponse userResponse) {
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The base observer's onSubscribe still runs first. Storing d is what lets
                        // the next refreshToken call dispose this request.
                        super.onSubscribe(d);
                        disposable = d;
                    }
                });
    }

}
