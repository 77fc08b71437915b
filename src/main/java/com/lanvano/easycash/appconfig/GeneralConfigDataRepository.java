/*
 * Singleton that maps integer scene flags to lists of general-config keys and re-fetches a scene's
 * keys on request. fetchGeneralConfig passes the scene's key list to a new GeneralConfigManager,
 * whose callback then publishes the scene flag on a BehaviorProcessor that observers read through
 * getConfigChanges.
 */
package com.lanvano.easycash.appconfig;

import com.lanvano.easycash.commom.EasyCashCommonActivity;

import io.reactivex.processors.BehaviorProcessor;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class GeneralConfigDataRepository {

    /**
     * BehaviorProcessor replays its latest flag to each new subscriber.
     */
    private BehaviorProcessor<Integer> configChangeProcessor = BehaviorProcessor.create();

    /**
     * Filled only in the constructor; scenes may share keys.
     */
    private HashMap<Integer, List<String>> configKeysByFlag = new HashMap<>();

    private GeneralConfigDataRepository() {
        configKeysByFlag.put(2,
                Arrays.asList("app_config.minimalist_process_auth_content"));
        configKeysByFlag.put(8,
                Arrays.asList("app_config.immediate_contact_by_select", "app_config.minimalist_process_auth_content"));
        configKeysByFlag.put(16,
                Arrays.asList("app_config.immediate_contact_by_select", "app_config.auth_collect_email",
                        "app_config.auth_living_address_check", "app_config.auth_living_address_return"));
        configKeysByFlag.put(512,
                Arrays.asList("app_config.use_new_company_phone_content_in_auth_step"));
    }

    /**
     * A sceneType missing from the map passes null as the key list.
     */
    public void fetchGeneralConfig(EasyCashCommonActivity activity, int sceneType) {
        new GeneralConfigManager(activity).sendFetchGeneralConfigRequest(configKeysByFlag.get(sceneType), false, () -> notifyConfigChanged(sceneType), true);
    }

    private void notifyConfigChanged(int flag) {
        configChangeProcessor.onNext(flag);
    }

    public BehaviorProcessor<Integer> getConfigChanges() {
        return configChangeProcessor;
    }

    public static GeneralConfigDataRepository getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The holder class is initialized lazily on first getInstance call.
     */
    private static class SingletonHolder {
        private static final GeneralConfigDataRepository instance = new GeneralConfigDataRepository();

        static GeneralConfigDataRepository getInstance() {
            return instance;
        }
    }
}
