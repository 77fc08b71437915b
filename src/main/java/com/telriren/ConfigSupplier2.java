/*
 * Reads a string map through EnvironmentInfo2.loadMap and merges four of its entries into two
 * strings, a url result and a params string, which get returns packed by DeviceProbe.pack as a
 * two-element array. Both pairs merge the same way: the first value, followed by the second behind
 * a decoded separator, or else whichever value is non-empty.
 */
package com.telriren;

import android.content.Context;

import java.util.HashMap;

public final class ConfigSupplier2 implements ValueProvider {

    public final Context context;
    
    public ConfigSupplier2(Context context) {
        this.context = context;
    }
    
    @Override
    public final Object get() {
        HashMap<String, String> loadMap = EnvironmentInfo2.loadMap(context, DeviceProbe.decode("23595919", 23));
        String params = "";
        String trustUrl;
        String backupUrl;
        // A null or empty map sets both values to "" rather than null, so the branch below still
        // runs and yields "".
        if (loadMap != null && loadMap.size() > 0) {
            trustUrl = loadMap.get(DeviceProbe.decode("23161656", 88));
            backupUrl = loadMap.get(DeviceProbe.decode("277c66", 51));
        } else {
            trustUrl = "";
            backupUrl = "";
        }
        String result;
        if (trustUrl != null || backupUrl != null) {
            if (StringUtils.isEmpty(trustUrl)) {
                trustUrl = "";
            }
            if (!StringUtils.isEmpty(trustUrl)) {
                // Example: trust "a" with backup "b" gives "a", the separator, then "b"; trust "a"
                // with an empty backup gives just "a".
                result = StringBuilderHelper.create(trustUrl).append(StringUtils.isEmpty(backupUrl) ? "" : DeviceProbe.decode("7f", 97) + backupUrl).toString();
            } else if (StringUtils.isEmpty(backupUrl)) {
                result = "";
            } else {
                result = backupUrl;
            }
        } else {
            result = "";
        }
        // Parameters are only read when a url was resolved
        if (!StringUtils.isEmpty(result)) {
            // A non-empty result can only come from the map branch, so loadMap is non-null here.
            String trustParams = loadMap.get(DeviceProbe.decode("23585818376a544a40", 22));
            String backupParams = loadMap.get(DeviceProbe.decode("274a507a79475953", 5));
            if (StringUtils.isEmpty(trustParams)) {
                trustParams = "";
            }
            if (StringUtils.isEmpty(backupParams)) {
                backupParams = "";
            }
            StringBuilder builderHelper = StringBuilderHelper.create(trustParams);
            // When trustParams is empty the suffix is backupParams with no separator in front, so
            // "" and "p" give "p".
            String suffix = StringUtils.isEmpty(trustParams) ? backupParams : !StringUtils.isEmpty(backupParams) ? DeviceProbe.decode("7f", 61) + backupParams : "";
            params = builderHelper.append(suffix).toString();
        }
        return DeviceProbe.pack(new Object[]{result, params});
    }

    @Override
    public int[] getValues() {
        return ArrayAccessor.getValues(this);
    }
}
