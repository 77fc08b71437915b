/*
 * Picks the login or registration screen from the login_input_display_type experiment config.
 * Versions A, B and unknown values open native activities. Versions C and D open the web
 * pre-registration page instead. When the NSR config center renders that URL, core configs are
 * first fetched under a loading dialog so that session settings can be handed to the page.
 * startPreRegisterH5 launches that page and records the start of the login process.
 */
package com.lanvano.easycash.account;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.account.model.LoginAndRegisterExpConfig;
import com.lanvano.easycash.appconfig.EasyCashConfigs;
import com.lanvano.easycash.appconfig.GeneralConfigManager;
import com.lanvano.easycash.business.nsrender.NsrConfigCenter;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.utils.CustomJSEnvUtils;
import com.lanvano.easycash.utils.SensorTrackEvent;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginAndRegisterWrapper {

    public static void startLoginOrRegister(EasyCashCommonActivity activity) {
        LoginAndRegisterExpConfig config = EasyCashConfigs.login_input_display_type.getConfig(true);
        // Without a config there is no web URL to open, so the V2 screen is the fallback.
        if (config == null) {
            ECLoginAndRegisterV2Activity.startECLoginAndRegisterV2Activity(activity);
            return;
        }
        // The version comes from getVersion, a fresh lookup. Any value outside A to D, such as "E"
        // or "", falls to the default branch and opens the V2 screen.
        switch (LoginAndRegisterExpConfig.getVersion()) {
            case "A":
                ECLoginAndRegisterV2Activity.startECLoginAndRegisterV2Activity(activity);
                break;
            case "B":
                ECLoginAndRegisterHalfActivity.startECLoginAndRegisterHalfActivity(activity);
                break;
            case "D":
            case "C": {
                // NSR applies only when the center is enabled and its render type for this exact
                // webUrl is not NONE.
                boolean enableNsr = NsrConfigCenter.getInstance().isEnable()
                        && NsrConfigCenter.RenderType.NONE != NsrConfigCenter.getInstance().getRenderType(config.webUrl);
                if (enableNsr) {
                    // 需要拉取
                    activity.showLoadingDialog();
                    GeneralConfigManager configManager = new GeneralConfigManager(activity);
                    configManager.fetchCoreConfigs(() -> {
                        boolean needForwardNsrData = false;
                        // Page arguments are registered only when registerPageDefaultSelected is
                        // set. Otherwise the page opens with startWithData false, even though
                        // configs were fetched.
                        if (EasyCashApplication.getInstance().getUserSession().getEcConfig().registerPageDefaultSelected != null) {
                            Map<String, String> map = new HashMap<>();
                            // The last login mobile is read from preference key userMobile and is
                            // empty when absent. The next values become text by concatenation, and
                            // registerPageDefaultSelected is serialized to JSON with Gson.
                            map.put("lastLoginMobile", SharedPreferenceUtils.getString2(activity, "userMobile", ""));
                            map.put("registerPageDisplayPromotionSwitch", EasyCashApplication.getInstance().getUserSession().getEcConfig().registerPageDisplayPromotionSwitch + "");
                            map.put("agreementNeedConfirmField", EasyCashApplication.getInstance().getUserSession().getEcConfig().agreementNeedConfirm + "");
                            map.put("registerPageDefaultSelected", GsonUtil.getGson().toJson(EasyCashApplication.getInstance().getUserSession().getEcConfig().registerPageDefaultSelected));
                            map.put("agreementReadMethod", EasyCashApplication.getInstance().getUserSession().getEcConfig().agreementReadMethod);
                            // The arguments are keyed by the page URL and stored before the
                            // activity is started.
                            CustomJSEnvUtils.getInstance().putUrlAndArgs(config.webUrl, map);
                            needForwardNsrData = true;
                        }
                        startPreRegisterH5(activity, config, needForwardNsrData);
                        activity.dismissLoadingDialog();
                    });
                } else {
                    // 不需要拉取
                    startPreRegisterH5(activity, config, false);
                }
            }

            break;
            default:
                ECLoginAndRegisterV2Activity.startECLoginAndRegisterV2Activity(activity);
                break;
        }
    }

    private static void startPreRegisterH5(
            EasyCashCommonActivity activity,
            LoginAndRegisterExpConfig config,
            boolean startWithData) {
        // The page is launched before tracking. The same event name with business_process set to
        // login is then sent to both the monitor and the sensor event channels.
        activity.startActivity(H5PreRegisterActivity.args(activity, config.webUrl, true, true, startWithData));
        // 神策
        HashMap<String, String> trackProperties = new HashMap<>();
        trackProperties.put("business_process", "login");
        SensorTrackEvent sensorTrackEvent = SensorTrackEvent.EC_GENERAL_PROCESS_START;
        // 打点
        ThirdPartEventUtils.sendMonitorEventWithParams(sensorTrackEvent.getEventName(), trackProperties);
        // 神策打点
        ThirdPartEventUtils.onSensorEvent(
                activity,
                null,
                sensorTrackEvent,
                trackProperties);
    }

}
