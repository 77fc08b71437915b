package com.lanvano.easycash.utils.applist;

import android.app.Dialog;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.lanvano.easycash.R;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AppInfo;
import com.lanvano.easycash.models.response.SceneConfigResponse;
import com.lanvano.easycash.utils.PhoneUtil;
import com.lanvano.easycash.widght.EasycashPermissionConfirmDialog;
import com.lanvano.idnbaselib.EmptyCallBack;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.util.List;

/**
 * Reads the installed app list for a scene once the user has consented. Without consent the
 * scene's config (api/loan/al/sceneConfig) decides: a consent dialog, a forced read, or nothing.
 */
public class AppListUtils {

    private static final String KEY_CONSENT = "sp_consent_gain_app_list";

    private final EasyCashCommonActivity activity;

    public AppListUtils(@NonNull EasyCashCommonActivity activity) {
        this.activity = activity;
    }

    public static boolean isConsentGiven(EasyCashCommonActivity activity) {
        return SharedPreferenceUtils.getBoolean2(activity, KEY_CONSENT, false);
    }

    /**
     * The consent dialog, when the scene asks for one, is shown at once.
     */
    public void tryGetAppList(@NonNull String scene, @NonNull AppListCallBack<List<AppInfo>> callBack) {
        tryGetAppList(scene, callBack, Dialog::show);
    }

    /**
     * @param consentDialogHandler receives the consent dialog instead of it being shown, so the
     *                             caller can queue it
     */
    public void tryGetAppList(@NonNull String scene, @NonNull AppListCallBack<List<AppInfo>> callBack,
                              @NonNull Consumer<Dialog> consentDialogHandler) {
        if (isConsentGiven(activity)) {
            readAppList(callBack);
            return;
        }
        activity.apiHelper.getApi().getSceneConfig(scene)
                .subscribe(new IdnObserver<SceneConfigResponse>(new EmptyCallBack<>()) {
                    @Override
                    public void onSuccess(SceneConfigResponse response) {
                        SceneConfigResponse.Body body = response.body;
                        if (body != null && body.showDialog) {
                            consentDialogHandler.accept(createConsentDialog(body, callBack));
                        } else if (body != null && body.forceUpload) {
                            readAppList(callBack);
                        } else {
                            skip(callBack);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, SceneConfigResponse response) {
                        super.onError(e, response);
                        skip(callBack);
                    }
                });
    }

    private void readAppList(AppListCallBack<List<AppInfo>> callBack) {
        callBack.onDecided();
        PhoneUtil.getInstalledAppList(activity, callBack);
    }

    private static void skip(AppListCallBack<List<AppInfo>> callBack) {
        callBack.onDecided();
        callBack.onResult(null);
    }

    /**
     * Consenting is remembered, so later scenes read the list without asking.
     */
    private Dialog createConsentDialog(SceneConfigResponse.Body body, AppListCallBack<List<AppInfo>> callBack) {
        EasycashPermissionConfirmDialog dialog = EasycashPermissionConfirmDialog.create(activity)
                .setMessage2(body.content)
                .setNegativeText(R.string.ec_refuse)
                .setPositiveText(R.string.ec_consent)
                .setPositiveListener((d, which) -> {
                    SharedPreferenceUtils.saveBoolean(activity, KEY_CONSENT, true);
                    d.dismiss();
                    readAppList(callBack);
                })
                .setNegativeListener((d, which) -> {
                    d.dismiss();
                    skip(callBack);
                })
                .setTrackContent("ec_dialog_app_list_consent");
        if (!TextUtils.isEmpty(body.title)) {
            dialog.setTitleText(body.title);
        }
        return dialog;
    }
}
