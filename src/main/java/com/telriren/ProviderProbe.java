/*
 * Checks a condition by calling a method on a content provider at a fixed URI and reading the
 * answer from the returned Bundle. check acquires an unstable client, makes one call, and releases
 * the client in a finally block. It accepts the answer only when the status entry is 0, and any
 * exception is added to errors and yields false. execute ignores its executor and only registers
 * the probe with verifier.
 */
package com.telriren;

import ai.advance.common.recorder_old.ProviderClientCompat;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.util.concurrent.ThreadPoolExecutor;

public final class ProviderProbe
        extends BaseProbe {
    public static final Uri CONTENT_URI = Uri.parse(decode0("5e0c011a110b1a4e15004c0d40401b170b084f470d010b1a1d1d0d56460d010b1a1d1d0d", 69));

    public ProviderProbe(Context context, ProbeConfig config) {
        super(context, config);
    }

    @Override
    public final String getName() {
        String decoded = decode0("732824383b", 118);
        return decoded;
    }

    @Override
    public final String getDescription() {
        return null;
    }

    @Override
    public final boolean check() {
        String METHOD = decode0("5442787e5d5847455e", 29);
        String RESULT = decode0("5478626467627d7f64", 39);
        try {
            int sdk = Build.VERSION.SDK_INT;
            // An unstable client keeps a crash in the provider's process from taking down the
            // caller. A null client means no provider was found, so result stays null and check
            // returns false.
            ContentProviderClient client = this.context.getContentResolver().acquireUnstableContentProviderClient(CONTENT_URI);
            Bundle result = null;
            if (client != null) {
                try {
                    result = client.call(METHOD, null, null);
                } finally {
                    // ContentProviderClient.close exists only from API 24, so older releases must
                    // use release.
                    if (sdk >= 24) {
                        ProviderClientCompat.close(client);
                    } else {
                        client.release();
                    }
                }
            }
            // A missing status entry defaults to -1 and fails. When the status is 0 but the result
            // entry is absent, the answer defaults to true.
            if (result != null && result.getInt(decode0("5e4b4c46", 2), -1) == 0) {
                return result.getBoolean(RESULT, true);
            }
        } catch (Exception e) {
            this.errors.add(BaseProbe.decode0("155b7d6073627b6067327c", 116) + e);
        }
        return false;
    }

    @Override
    public final void execute(ThreadPoolExecutor threadPoolExecutor) {
        // The executor argument is not used here.
        verifier.register(this);
    }

    /**
     * Uses the same hex and XOR-chain decoding as the other decode0 methods, with key seed ^ 69
     * and first-byte mask 61, so seed 118 gives key 51.
     */
    public static String decode0(String src, int seed) {
        try {
            int length = src.length() / 2;
            char[] ch = src.toCharArray();
            byte[] data = new byte[length];
            for (int i = 0; i < length; i++) {
                int j = i * 2;
                data[i] = (byte) (("0123456789abcdef".indexOf(ch[j]) << 4) | "0123456789abcdef".indexOf(ch[j + 1]));
            }
            byte key = (byte) ((seed ^ 69));
            data[0] = (byte) (data[0] ^ 61);
            byte temp = data[0];
            for (int i = 1; i < data.length; i++) {
                byte a = data[i];
                data[i] = (byte) (temp ^ a ^ key);
                temp = data[i];
            }
            return new String(data, "UTF-8");
        } catch (Exception e10) {
            return "";
        }
    }
}
