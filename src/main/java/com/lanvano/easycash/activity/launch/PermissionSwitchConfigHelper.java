/*
 * Ties a screen's permission and API helpers to the app's permission switches: it asks for coarse
 * location and fetches the auth switch config from the server. A successful response with a body
 * is stored in the global `SwitchConfig` before the listener is told, and a failure or a
 * five-second timeout goes to the listener's failure callback.
 */
package com.lanvano.easycash.activity.launch;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.SwitchConfig;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.CashAppAuthSwitchConfig;
import com.lanvano.easycash.net.IApiRoutes;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.caldevio.android.bananalibrary.net.IBananaRetrofitApiHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class PermissionSwitchConfigHelper {
    private final EasyCashCommonActivity activity;
    private final IBananaRetrofitApiHelper<IApiRoutes> apiHelper;

    /**
     * Only coarse location is requested by `requestPermissions`.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};

    public PermissionSwitchConfigHelper(@NonNull EasyCashCommonActivity activity) {
        this.activity = activity;
        this.apiHelper = activity.apiHelper;
    }

    public void requestPermissions() {
        activity.permissionHelper.requestPermissions(activity, permissions);
    }

    /**
     * The timeout fires on the main thread after 5000 ms and arrives as an error. The listener may
     * be null, in which case only the stored config changes.
     */
    public void fetchPermissionSwitchConfig(@Nullable PermissionSwitchConfigProcessor listener) {
        apiHelper.getApi().getAppAuthConfig()
                .timeout(5000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<CashAppAuthSwitchConfig>(activity) {
                    @Override
                    protected void onError(Throwable error, CashAppAuthSwitchConfig errorBody) {
                        super.onError(error, errorBody);
                        if (listener != null) {
                            listener.onConfigLoadFailed();
                        }
                    }

                    @Override
                    public void onSuccess(CashAppAuthSwitchConfig result) {
                        // A null body skips the update, but `onConfigLoaded` is still called, with
                        // null.
                        if (result.body != null) {
                            SwitchConfig.getInstance().updateConfig(result.body);
                        }
                        if (listener != null) {
                            listener.onConfigLoaded(result.body);
                        }

                    }

                    @Override
                    protected boolean superShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * On each of the shown paths, a fetch calls exactly one of these two methods.
     */
    public interface PermissionSwitchConfigProcessor {

        void onConfigLoaded(HashMap<String, String> body);

        void onConfigLoadFailed();
    }
}
