package com.lanvano.easycash.utils.applist;

import androidx.annotation.NonNull;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.AppInfo;
import com.lanvano.easycash.models.SceneConfig;

import java.util.List;

/**
 * The app-list consent of a first launch: it is asked on the register page, and the main page then
 * holds back its own permission dialog once.
 */
public class AppListSceneConfigHelper {

    private static final AppListSceneConfigHelper instance = new AppListSceneConfigHelper();

    private final SceneConfig sceneConfig = new SceneConfig();

    private AppListSceneConfigHelper() {
        sceneConfig.alScene = "register";
    }

    public static AppListSceneConfigHelper getInstance() {
        return instance;
    }

    /**
     * Called on the first launch after install.
     */
    public void prepareFirstOpen() {
        sceneConfig.isFirstOpenApp = true;
        sceneConfig.isUsed = false;
    }

    /**
     * True once per first launch: the caller is about to open the register page, which asks for
     * consent itself.
     */
    public boolean tryConsumeDialog() {
        if (!sceneConfig.isFirstOpenApp || sceneConfig.isUsed) {
            return false;
        }
        sceneConfig.isUsed = true;
        return true;
    }

    /**
     * On a first launch the register scene's consent is settled before next runs; otherwise next
     * runs at once.
     */
    public void processPreRegisterDialog(@NonNull EasyCashCommonActivity activity, @NonNull Runnable next) {
        if (!sceneConfig.isFirstOpenApp || AppListUtils.isConsentGiven(activity)) {
            next.run();
            return;
        }
        new AppListUtils(activity).tryGetAppList(sceneConfig.alScene, new AppListCallBack<List<AppInfo>>() {
            @Override
            public void onResult(List<AppInfo> result) {
                next.run();
            }
        });
    }
}
