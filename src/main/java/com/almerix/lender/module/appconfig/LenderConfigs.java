package com.almerix.lender.module.appconfig;

import com.almerix.lender.module.launch.model.LenderConfigKey;
import com.almerix.lender.module.utils.model.WaNumberConfig;
import com.lanvano.idnbaselib.configmanager.Config;
import com.lanvano.idnbaselib.configmanager.ConfigType;

/**
 * The lender's remote configs read through the config manager.
 */
public class LenderConfigs {
    public static final Config<Boolean> foreignerEntryConfig = new Config<>(LenderConfigKey.SUPPORT_FOREIGNER_FINANCING,
            ConfigType.NORMAL, false, new BooleanDeserializer());

    public static final Config<WaNumberConfig> waNumberConfig = new Config<>(LenderConfigKey.WA_NUMBER_IN_PASSPORT_PAGE,
            ConfigType.NORMAL, new WaNumberConfig(), new WaNumberConfigDeserializer());
}
