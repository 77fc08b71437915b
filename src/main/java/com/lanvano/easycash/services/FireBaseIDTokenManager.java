/*
 * Keeps the server's copy of this device's Firebase messaging token current. A token is compared
 * with the copy saved in shared preferences under "fireBaseCloudMessageToken" and with any upload
 * still in flight. Only a new token is saved and then sent through the injected API helper with
 * the ENABLED status. Context and apiHelper are injected after the empty constructor, so both must
 * be set before any method runs. currentToken is the state shared between updateToken and the
 * upload observer.
 */
package com.lanvano.easycash.services;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.idnbaselib.model.IdnBaseResult;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.caldevio.android.bananalibrary.infrastructure.Logger;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;
import com.caldevio.android.bananalibrary.net.ICallBack;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

public class FireBaseIDTokenManager implements IFireBaseIDToken, ICallBack<IdnBaseResult> {

    @Inject
    Context context;

    @Inject
    IBananaRetrofitApiHelper<IApiRoutes> apiHelper;

    /**
     * Token whose upload is pending. updateToken sets it before sending, and the observer in
     * uploadFireBaseToken resets it to null on success or error.
     */
    private String currentToken;

    private final String enabledStatus = "ENABLED";
    private final String disabledStatus = "DISABLED";

    @Inject
    public FireBaseIDTokenManager(){
    }

    /**
     * A successful but empty result falls back to the saved token, and an empty saved token ends
     * the call with no request. Otherwise the token is sent without being compared to the saved
     * copy and without touching currentToken.
     */
    private void onFirebaseTokenTask(Task<String> task) {
        if (task.isSuccessful()) {
            String token = task.getResult();
            if (TextUtils.isEmpty(token)){
                token = SharedPreferenceUtils.getString2(context, "fireBaseCloudMessageToken",
                        "");
            }
            if (TextUtils.isEmpty(token)){
                return;
            }
            apiHelper.getApi().refreshFireBaseToken(token,enabledStatus)
                    .subscribe(new TokenRefreshObserver(this,asCallBack()));
        } else {
            Logger.getInstance()
                    .error("getInstanceId failed: \n" + Log.getStackTraceString(task.getException()));
        }
    }

    /**
     * A successful result goes through updateToken, so it is sent only if it is new.
     */
    private void onFirebaseTokenTaskWithCheck(Task<String> task) {
        if (task.isSuccessful()) {
            String token = task.getResult();
            updateToken(token);
        } else {
            Logger.getInstance()
                    .error("getInstanceId failed: \n" + Log.getStackTraceString(task.getException()));
        }
    }


    @Override
    public void onSubscribe(Disposable d) {

    }

    public ICallBack<IdnBaseResult> asCallBack(){
        return this;
    }

    @Override
    public void onError(IdnBaseResult errorData, Throwable error) {

    }

    /**
     * Sends the token with no duplicate check. Both outcomes reset currentToken, so the pending
     * marker is dropped when the request ends.
     */
    public void uploadFireBaseToken(String token) {
        apiHelper.getApi().refreshFireBaseToken(token, enabledStatus)
                .subscribe(new IdnObserver<IdnBaseResult>(asCallBack()) {

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(IdnBaseResult loginResult) {
                        currentToken = null;
                    }

                    @Override
                    protected void onError(Throwable e, IdnBaseResult idnBaseResult) {
                        super.onError(e, idnBaseResult);
                        currentToken = null;
                    }
                });
    }

    /**
     * token与本地缓存及正在上传的token都不同时，保存并上传
     * */
    public void updateToken(String token){
        // Example: with "A" saved and nothing pending, "B" passes and becomes both saved and
        // pending. If another path then saves "C" before the request ends, a second call with "B"
        // still stops on the pending check.
        if (!TextUtils.isEmpty(token)
                && !token.equals(SharedPreferenceUtils.getString2(context, "fireBaseCloudMessageToken", ""))
                && !token.equals(currentToken)
            ){

            currentToken = token;

            SharedPreferenceUtils.saveString(context, "fireBaseCloudMessageToken", token);

            uploadFireBaseToken(token);
        }
    }

    @Deprecated
    public void refreshServerFireBaseTokenWithCheck() {
        // Fetches the current token asynchronously and hands the result to the checked handler.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onFirebaseTokenTaskWithCheck);
    }

    @Deprecated
    public void directRefreshServerFireBaseToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(this::onFirebaseTokenTask);
    }

}
