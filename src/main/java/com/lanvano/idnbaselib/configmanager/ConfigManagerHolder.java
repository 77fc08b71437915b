/*
 * Lazily created singleton that stores the active IConfigManager. Config reads it on each observe
 * or refresh call and treats a null manager as unavailable, so setConfigManager must run before
 * remote values can be fetched.
 */
package com.lanvano.idnbaselib.configmanager;

import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

public class ConfigManagerHolder {

    private static final SingletonInstanceHolder<ConfigManagerHolder> instanceHolder = new SingletonInstanceHolder<>(() -> new ConfigManagerHolder());

    private ConfigManagerHolder() {
    }

    public static ConfigManagerHolder getInstance() {
        return instanceHolder.get();
    }

    private IConfigManager configManager;

    public IConfigManager getConfigManager() {
        return configManager;
    }

    public void setConfigManager(IConfigManager configManager) {
        this.configManager = configManager;
    }
}
