package com.telriren;

import android.text.TextUtils;

import com.telriren.android.shell.common.HelperJNI;

import org.json.JSONException;
import org.json.JSONObject;

public final class NativeInfoSupplier implements ValueProvider {

    @Override
    public final Object get() {
        String[] keys = new String[] {
                DeviceProbe.decode("214c100c47405054564f424a42471b12535a50", 31),
                DeviceProbe.decode("2154080c475e5542400b165d4151", 7)
        };
        JSONObject obj = new JSONObject();
        // Results are keyed by index ("0", "1"), so readers depend on the order of keys.
        for (int i = 0; i < keys.length; ++i) {
            Object result = HelperJNI.₣PP₱₣P₣P₱PP₱₣₣₣₣₣₱₣P₱(52, new Object[]{keys[i]});
            String v = (String) result;
            // Null or empty native results are skipped. A failed put drops only that entry.
            if (v != null && !TextUtils.isEmpty(v)) {
                try {
                    obj.put(String.valueOf(i), v);
                } catch (JSONException e) {
                }
            }
        }
        // Returns an empty string, not "{}", when neither lookup gives a value.
        return obj.length() == 0 ? "" : obj.toString();
    }

    @Override
    public int[] getFlags() {
        return ValueProviderDefaults.getFlags(this);
    }
}
