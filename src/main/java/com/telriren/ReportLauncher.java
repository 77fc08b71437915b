package com.telriren;

import android.text.TextUtils;

import java.lang.reflect.Constructor;

import org.json.JSONObject;

public abstract class ReportLauncher {

    public static void launch(String executionId, String sceneId, int timeOut, long maxRetryTime, JSONObject appendEventData, JSONObject appendContextData) {
        ObfuscatedConfig config = getConfig();
        if (config != null && !TextUtils.isEmpty(executionId) && !TextUtils.isEmpty(sceneId)) {
            // Negative values are clamped to 0; for example, timeOut -5 becomes retryAttempt 0.
            int retryAttempt = Math.max(0, timeOut);
            long retryInterval = Math.max(0, maxRetryTime);
            if (!TextUtils.isEmpty(executionId) && !TextUtils.isEmpty(sceneId)) {
                Object obj = null;
                try {
                    Constructor<?> constructor = config.getConstructor();
                    if (appendEventData == null) {
                        appendEventData = new JSONObject();
                    }
                    if (appendContextData == null) {
                        appendContextData = new JSONObject();
                    }
                    // The arguments must follow the constructor's parameter order: ids, event
                    // data, the long interval, the int attempt, then context data.
                    obj = constructor.newInstance(executionId, sceneId, appendEventData, retryInterval, retryAttempt, appendContextData);
                } catch (Throwable ignored) {
                }
                if (obj != null) {
                    config.invoke(ObfuscatedConfig.decode("7736",53), new Class[]{obj.getClass()}, new Object[]{obj});
                }
            }
        }
    }

    public static ObfuscatedConfig getConfig() {
        String str = "";
        try{
            char[] chars = "787c72332a767776776071767a6a6a7671303f7f7a666d767d3a32737839392e7038382e70663870386666382e6638385e637b".toCharArray();
            byte[] b = new byte[51];
            for (int i = 0; i < b.length; i++) {
                int index = i * 2;
                char highChar = chars[index];
                int high = ("0123456789abcdef".indexOf(highChar)) << 4;
                int low = ("0123456789abcdef".indexOf(chars[index + 1]));
                b[i] = (byte)(high | low);
            }

            // Bytes are chained with an XOR key
            byte key = (byte)(0 ^ 0x70);
            // Each later byte is XORed with the already decoded byte before it and the key, so
            // decoding must run front to back.
            b[0] ^= 0x1b;
            for (int i = 1; i < b.length; i++) {
                b[i] ^= b[i-1] ^ key;
            }
            str = new String(b, "UTF-8");
        }catch (Exception ignored){ }
        RegistryEntry entry = HandlerRegistry.lookup(str);
        // A missing entry, or one of another type, makes this return null, and launch then does
        // nothing.
        if(entry instanceof ObfuscatedConfig ){
            return (ObfuscatedConfig) entry;
        }else{
            return null;
        }
    }
}
