/*
 * Keeps app-wide configuration in one process-wide map keyed by config name. The map is seeded
 * from a JSON copy in shared preferences and refreshed from the general-config API. Both request
 * methods join the wanted keys, allow up to five seconds, merge the reply into the map, post a
 * GainGeneralConfigSuccess event and then call back. Each change to the map schedules a
 * short-delayed background save of a copy of it. Typed getters read the stored string; when it is
 * empty they return a default, a fresh object or null, and otherwise they parse it as a number,
 * boolean or Gson-mapped object.
 */
package com.almerix.lender.module.launch;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.almerix.lender.LenderApp;
import com.almerix.lender.module.baseui.LenderCommonActivity;
import com.almerix.lender.module.events.GainGeneralConfigSuccess;
import com.almerix.lender.module.launch.model.LenderConfigKey;
import com.almerix.lender.module.launch.model.PersonalBalancePrompt;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvano.idnbaselib.model.AppGeneralConfigBean;
import com.lanvano.idnbaselib.model.AppGeneralConfigResponse;
import com.lanvano.idnbaselib.model.CashLoanTkbConfig;
import com.lanvano.idnbaselib.model.IdnObserver;
import com.lanvano.idnbaselib.model.OperationTabConfig;
import com.lanvano.idnbaselib.model.RegisterPageDefaultSelected;
import com.lanvano.idnbaselib.model.VerificationConfig;
import com.lanvano.idnbaselib.model.live.LivingActionNumber;
import com.lanvano.idnbaselib.utils.DevUtil;
import com.lanvano.idnbaselib.utils.ThirdPartEventUtils;
import com.lanvano.supertoolkit.customtools.CollectionUtils;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.rxjavatools.RxUtil;
import com.caldevio.android.bananalibrary.common.BananaBaseApplication;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class AppGeneralConfigUtils {

    /**
     * Uses the application context, so the singleton never holds on to an activity.
     */
    private Context context = BananaBaseApplication.getContext();
    /**
     * Values are the strings stored by applyConfigResponse and saveConfig, or whatever Gson
     * decoded from the saved JSON.
     */
    private HashMap configMap;

    /**
     * Handle of the pending save; it is disposed before each new save is scheduled.
     */
    private volatile Disposable syncDisposable;

    /**
     * volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile AppGeneralConfigUtils instance;

    /**
     * Loads the saved JSON once; when nothing is saved, the map starts empty.
     */
    private AppGeneralConfigUtils() {
        String saved = SharedPreferenceUtils.getString2(context, "lender_app_configs", "");
        if (TextUtils.isEmpty(saved)) {
            configMap = new HashMap();
        } else {
            configMap = new Gson().fromJson(saved, HashMap.class);
        }
    }

    public static AppGeneralConfigUtils getInstance() {
        if (instance == null) {
            synchronized (AppGeneralConfigUtils.class) {
                if (instance == null) {
                    instance = new AppGeneralConfigUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Expects response.body to be non-null. An empty config list changes nothing and triggers no
     * save. Entries with a null or empty name are reported through DevUtil and skipped.
     */
    private void applyConfigResponse(AppGeneralConfigResponse response) {
        if (!CollectionUtils.isEmpty(response.body.configs)) {
            for (AppGeneralConfigBean config : response.body.configs) {
                if (null == config  || TextUtils.isEmpty(config.configName)) {
                    DevUtil.throwIfDebugWithMsg(null," Fin config gain null ");
                    continue;
                }
                // This key is also mirrored into the session's lender config; Boolean.parseBoolean
                // gives true only for "true" in any case, and false for anything else, including
                // null.
                switch (config.configName) {
                    case "app_config.upload_by_backend":
                        LenderApp.getInstance().getUserSession().getLenderConfig().uploadByBackend = Boolean.parseBoolean(config.configValue);
                        break;
                }
                // Keys missing from the reply keep their old values; when a name appears twice in
                // the reply, the later value wins.
                configMap.put(config.configName, config.configValue);
            }
            // Saves once after the whole reply has been merged, not once per entry.
            syncMapToLocal(configMap);
        }
    }

    /**
     * Snapshots the map at call time, then writes it on the io scheduler after 20 ms. A call
     * within that window disposes the earlier save, so two saveConfig calls 5 ms apart produce a
     * single write of the second snapshot. synchronized keeps the dispose-and-replace of
     * syncDisposable atomic.
     */
    private synchronized void syncMapToLocal(@NonNull final Map map) {
        RxUtil.dispose(syncDisposable);
        syncDisposable = Flowable.just(new HashMap(map))
                .delay(20, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(map1 -> SharedPreferenceUtils.saveString(context, "lender_app_configs", new Gson().toJson(map1)));
    }

    /**
     * Unchecked cast: returns null for an absent key, and a wrong T fails with ClassCastException
     * at the caller's assignment.
     */
    public <T> T getConfig(String key) {
        return (T) configMap.get(key);
    }

    /**
     * 值为空时返回默认配置
     */
    public BigDecimal getBigDecimalConfig(String key, BigDecimal def) {
        // A null or empty value gives def; otherwise the trimmed text is parsed, so " 2.5 " gives
        // 2.5 and malformed text throws NumberFormatException.
        String temp = getConfig(key);
        if (TextUtils.isEmpty(temp)) {
            return def;
        }
        return new BigDecimal(temp.trim());
    }

    /**
     * 值为空时返回默认配置
     */
    public Boolean getBooleanConfig(String key, Boolean def) {
        String temp = getConfig(key);
        if (TextUtils.isEmpty(temp)) {
            return def;
        }
        // Any non-empty value other than "true" (ignoring case) gives false, not def; for example
        // "yes" gives false.
        return Boolean.parseBoolean(temp.trim());
    }

    public CashLoanTkbConfig getCashLoanTkbConfig() {
        String temp = getConfig("app_config.cash_loan_tkb_data");
        if (TextUtils.isEmpty(temp)) {
            return new CashLoanTkbConfig();
        }
        // Gson maps the JSON onto the type; malformed JSON throws instead of falling back to a new
        // instance.
        return new Gson().fromJson(temp, new TypeToken<CashLoanTkbConfig>() {}.getType());
    }


    /**
     * 值为空时返回默认配置
     */
    public Float getFloatConfig(String key, Float def) {

        String temp = getConfig(key);
        if (TextUtils.isEmpty(temp)) {
            return def;
        }
        return Float.parseFloat(temp.trim());
    }

    public Integer getIntegerConfig(String key, Integer def) {
        String temp = getConfig(key);
        if (TextUtils.isEmpty(temp)) {
            return def;
        }
        // Integer.valueOf accepts only whole numbers, so "10.0" throws NumberFormatException.
        return Integer.valueOf(temp.trim());
    }

    public BigDecimal getLendAmountBaseNum() {
        String temp = getConfig("app_config.lend_amount_base_num");
        if (TextUtils.isEmpty(temp)) {
            // Falls back to 100000 when the key has no value.
            return new BigDecimal(100000);
        }
        return new BigDecimal(temp.trim());
    }

    public LivingActionNumber getLivingActionNumber() {
        String temp = getConfig("app_config.living_info_action_number");
        if (TextUtils.isEmpty(temp)) {
            return new LivingActionNumber();
        }
        return new Gson().fromJson(temp, new TypeToken<LivingActionNumber>() {}.getType());
    }


    public OperationTabConfig getOperationTabConfig() {
        String temp = getConfig("app_config.fin_tab_operation");
        if (TextUtils.isEmpty(temp)) {
            // Unlike the other object getters, this one returns null when the key is unset, so
            // callers must check for null.
            return null;
        }
        return new Gson().fromJson(temp, new TypeToken<OperationTabConfig>() {}.getType());
    }

    public PersonalBalancePrompt getPersonalBalancePrompt() {
        String temp = getConfig("app_config.asset_page_balance_tips");
        if (TextUtils.isEmpty(temp)) {
            return new PersonalBalancePrompt();
        }
        return new Gson().fromJson(temp, new TypeToken<PersonalBalancePrompt>() {}.getType());
    }

    public RegisterPageDefaultSelected getRegisterPageDefaultSelected() {
        String temp = getConfig("app_config.user_register_page_display");
        if (TextUtils.isEmpty(temp)) {
            return new RegisterPageDefaultSelected();
        }
        return new Gson().fromJson(temp, new TypeToken<RegisterPageDefaultSelected>() {}.getType());
    }

    public String getStringConfig(String key, String def) {

        String temp = getConfig(key);
        if (TextUtils.isEmpty(temp)) {
            return def;
        }
        // Returned as stored, without the trimming the numeric getters apply.
        return temp;
    }

    public VerificationConfig getVerificationConfig() {
        String temp = getConfig("app_config.verification_display_config");
        if (TextUtils.isEmpty(temp)) {
            return new VerificationConfig();
        }
        return new Gson().fromJson(temp, new TypeToken<VerificationConfig>() {}.getType());
    }

    /**
     * Replaces the in-memory map wholesale with the saved copy; when nothing is saved, the current
     * map is kept.
     */
    @Deprecated
    public void reloadFromSP() {
        String saved = SharedPreferenceUtils.getString2(context, "lender_app_configs", "");
        if (!TextUtils.isEmpty(saved)) {
            configMap = new Gson().fromJson(saved, HashMap.class);
        }
    }

    public void removeConfig(String key) {
        configMap.remove(key);
        // Removals are persisted the same way as writes, so a removed key does not come back on
        // the next start.
        syncMapToLocal(configMap);
    }

    public void saveConfig(@NonNull String key, String value) {
        if (null == configMap) {
            configMap = new HashMap();
        }
        configMap.put(key, value);
        syncMapToLocal(configMap);
    }


    /**
     * Single-key form of the list request; the key is wrapped in a one-element list.
     */
    public void sendGetGeneralConfigRequest(LenderCommonActivity activity, String key, @Nullable final Callback callback) {
        sendGetGeneralConfigRequest(activity, Collections.singletonList(key), callback);
    }

    /**
     * 发送App通用配置请求
     */
    public void sendGetGeneralConfigRequestAtMain(LenderCommonActivity activity, @Nullable final Dispatcher callback) {
        List list = LenderConfigKey.getAppConfigKeyList();
        // timeout runs its timer on the main thread; when no reply arrives within 5000 ms, onError
        // is called.
        activity.apiHelper.getApi().getGeneralConfig(CollectionUtils.join(list))
                .timeout(5 * 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<AppGeneralConfigResponse>(activity) {
                    @Override
                    public void onSuccess(AppGeneralConfigResponse response) {
                        applyConfigResponse(response);
                        EventBus.getDefault().post(new GainGeneralConfigSuccess());
                        if (null != callback) {
                            callback.onSuccess(configMap);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, AppGeneralConfigResponse response) {
                        super.onError(e, response);
                        // Logs the requested keys as a JSON array, for example ["a","b"], together
                        // with the error event.
                        JSONArray temp = new JSONArray();
                        for (String item : (List<String>) list) {
                            temp.put(item);
                        }
                        ThirdPartEventUtils.logLabeledEvent(activity, "lender_get_generalConfig_error", temp.toString());
                        if (null != callback) {
                            callback.onError2();
                        }
                    }
                });
    }


    /**
     * 发送App通用配置请求
     */
    public void sendGetGeneralConfigRequest(final LenderCommonActivity activity, final List<String> keys, @Nullable final Callback callback) {
        activity.apiHelper.getApi().getGeneralConfig(CollectionUtils.join(keys))
                .timeout(5 * 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(new IdnObserver<AppGeneralConfigResponse>(activity) {
                    @Override
                    public void onSuccess(AppGeneralConfigResponse response) {
                        applyConfigResponse(response);
                        EventBus.getDefault().post(new GainGeneralConfigSuccess());
                        if (null != callback) {
                            callback.onResult(configMap);
                        }
                    }

                    @Override
                    protected void onError(Throwable e, AppGeneralConfigResponse response) {
                        super.onError(e, response);
                        JSONArray temp = new JSONArray();
                        for (Object item : keys) {
                            temp.put(item);
                        }
                        ThirdPartEventUtils.logLabeledEvent(activity, "lender_get_generalConfig_error", temp.toString());
                        if (null != callback) {
                            callback.onResult(configMap);
                        }
                    }
                });
    }


    /**
     * Lets callers react differently to a fetched map and to a failed fetch.
     */
    public interface Dispatcher {

        void onSuccess(@NonNull HashMap<String, String> map);

        void onError2();
    }

    public interface Callback {
        //无论成功或者失败都必须要执行
        void onResult(@NonNull HashMap<String, String> map);
    }
}
