/*
 * Builds a CodeEntry holding a result string, a level and a key from a ReportConfig. When a
 * SnapshotInfo is set, its level replaces the config mode, and its non-empty token takes priority
 * over the config's name and host. The snapshot, config and source tag are public fields that
 * callers assign before buildEntry reads them. Static helpers decode hex strings and derive a key
 * from the config's prefix and suffix.
 */
package com.telriren;

import android.content.Context;
import android.text.TextUtils;

public final class IdentityCollector {
    public final Context appContext;
    public ReportConfig config;
    public SnapshotInfo snapshot;
    public String sourceTag;

    public IdentityCollector(Context context, ReportConfig config) {
        // Keeping the application context rather than the one passed in avoids holding a
        // shorter-lived context such as an Activity.
        this.appContext = context.getApplicationContext();
        this.config = config;
    }

    public final CodeEntry buildEntry() {
        int level = this.config.mode;
        String rawValue = null;

        if (this.snapshot != null) {
            rawValue = this.snapshot.token;
            // A snapshot with an empty token still replaces the config mode as the level, even
            // though the token itself is then ignored.
            level = this.snapshot.level;
        }

        String result = config.name;
        String host = config.host;
        String seed = config.seed;
        String finalKey;

        // Precedence is: a non-empty token first; then a non-empty config name, used as both
        // result and key; then the host plus keyFor(level), used as both; and last, values derived
        // from the seed.
        if (!TextUtils.isEmpty(rawValue)) {
            result = StringBuilderHelper.create(rawValue)
                    .append(ReportConfig.keyFor(level))
                    .toString();
            finalKey = ReportConfig.hashWith(level, seed)
                    .concat(ReportConfig.keyFor(level));
        } else if (TextUtils.isEmpty(result)) {
            if (TextUtils.isEmpty(host)) {
                result = ReportConfig.valueFor(level, seed)
                        .concat(ReportConfig.keyFor(level));
                finalKey = ReportConfig.hashWith(level, seed)
                        .concat(ReportConfig.keyFor(level));
            } else {
                result = StringBuilderHelper.create(host)
                        .append(ReportConfig.keyFor(level))
                        .toString();
                finalKey = result;
            }
        } else {
            finalKey = result;
        }

        return new CodeEntry(result, level, finalKey);
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key.
    public static String decodeString(String encoded, int key) {
        try {
            int len = encoded.length() / 2;
            char[] hexChars = encoded.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                // Only lowercase hex digits map here: the pair a3 gives high 10 << 4 = 160 and low
                // 3, so the byte is 0xa3. A trailing odd character is ignored.
                int high = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }

            byte k = (byte) (key ^ 0x2d);
            byte prev = data[0];
            byte curr = (byte) (prev ^ 0x55);
            data[0] = curr;

            for (int i = 1; i < len; i++) {
                prev = data[i];
                curr = (byte) (curr ^ prev ^ k);
                data[i] = curr;
            }

            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public final synchronized void setSourceTag(String tag) {
        this.sourceTag = tag;
    }

    public static String buildKey(ReportConfig config) {
        String separator = decodeString("78", 96);
        String prefix = decodeString("21065f5a1458", 59);
        String input = config.prefix + separator + config.suffix;
        return prefix + StringHasher.hash(input);
    }
}
