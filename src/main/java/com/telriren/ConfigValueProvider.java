/*
 * Decodes three keys, queries properties through SettingsQueryHelper using its first parameter and
 * those keys, and returns the entry stored under the third key. It returns null when the query
 * gives no map; getIndices delegates to ArrayAccessor.
 */
package com.telriren;

import java.util.Map;

public final class ConfigValueProvider implements ValueProvider {
    @Override
    public final Object get() {
        String[] ks = {DeviceProbe.decode("03241b0a0010061a1b", 0x48), DeviceProbe.decode("1b12282d282d282c", 0x75), DeviceProbe.decode("3e767f757d383a7b787c", 0x3a)};
        String[] params = SettingsQueryHelper.PARAMS;
        Map map = (Map) SettingsQueryHelper.queryProps(params, params[0], new StringArrayHolder(ks));
        if (map != null) {
            return (String) map.get(ks[2]);
        } else {
            return null;
        }
    }

    @Override
    public int[] getIndices() {
        return ArrayAccessor.getValues(this);
    }
}
