/*
 * Refreshes the user token on the launch screen and shows the server's error status when the
 * refresh fails. refreshToken subscribes to the refresh endpoint and runs the caller's callback on
 * both success and error, so the launch flow always moves on. On error, handleErrorStatus shows
 * the failure as a dialog or a toast and logs the user out when the code means the user is
 * unauthorized. The observer's own error toast is turned off so the message appears only once.
 */
package com.almerix.lender.module.launch;

import com.almerix.lender.module.common.UserGlobal;
import com.almerix.lender.module.network.ILenderApiRoutes;
import com.almerix.lender.module.network.LenderResponseCode;
import com.almerix.lender.module.profile.model.UserResponse;
import com.almerix.lender.module.user.IUserSession;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 *刷新token功能封装，
 *
 * @see #refreshToken(Runnable) 负责开启一个http请求，刷新用户token
 */
class RefreshUserTokenHelper {
    private final LaunchActivity activity;
    private final IBananaRetrofitApiHelper<ILenderApiRoutes> apiHelper;
    private final IUserSession<UserGlobal> userSession;


    /**
     * The API helper and user session are taken from the activity when the helper is built, so the
     * activity must already have them set.
     */
    RefreshUserTokenHelper(LaunchActivity activity) {
        this.activity = activity;
        this.apiHelper = activity.apiHelper;
        this.userSession = activity.userSession;
    }

    /**
     * Static entry point that the anonymous observer in refreshToken uses to reach the instance
     * method.
     */
    static void handleRefreshResponse(RefreshUserTokenHelper helper, UserResponse userResponse) {
        helper.handleErrorStatus(userResponse);
    }

    /**
     * Does nothing when the response or its status is null, or when the code equals
     * COMMON_SUCCESS. The null checks cover errors that carry no parsed body.
     */
    private void handleErrorStatus(UserResponse userResponse) {
        if (userResponse != null && userResponse.status != null
                && userResponse.status.code != LenderResponseCode.COMMON_SUCCESS.code) {

            IdnBaseResult.ResponseDisplayType displayType = userResponse.status.displayType;
            // DIALOG and LINK_DIALOG display the whole response in a dialog. Every other display
            // type shows only status.detail as a toast.
            if (displayType == IdnBaseResult.ResponseDisplayType.DIALOG
                    || displayType == IdnBaseResult.ResponseDisplayType.LINK_DIALOG) {
                activity.showResponseDialog(userResponse);
            } else {
                activity.showToast(userResponse.status.detail);
            }

            // Runs after the message is shown, so an unauthorized user still sees why they were
            // logged out.
            if (userResponse.status.code == LenderResponseCode.SECURE_API_UNAUTHORIZED_USER.code) {
                userSession.logout();
            }
        }
    }

    void refreshToken(Runnable callback) {
        apiHelper.getApi()
                .refreshUserToken()
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<UserResponse>(activity) {
                    @Override
                    protected void onError(Throwable throwable, UserResponse userResponse) {
                        handleRefreshResponse(RefreshUserTokenHelper.this, userResponse);
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    public void onSuccess(UserResponse userResponse) {
                        // A successful response is not stored here; success only lets the launch
                        // flow continue.
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    // 由于handleRefreshResponse已经处理了错误弹窗，因此这里不再需要重复弹窗
                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }
}
