/*
 * Classifies the current network connection into a small integer code. getNetworkType first
 * requires a non-null Context and a passing CompatUtils.hasPermission check, then asks
 * ConnectivityManager. From API 29 it tests transport flags of the active network; below that it
 * reads the legacy NetworkInfo type. Both paths share codes: 1 Wi-Fi, 2 cellular, 3 Ethernet, 4
 * VPN, -1 for no active network or no capabilities, and 0 for anything else or any failure. decode
 * restores the string arguments used along the way.
 */
package com.telriren;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkTypeUtils {
    /**
     * Same hex-then-chained-XOR scheme as HandlerRegistry.decode, differing only in its constants:
     * mask is key XOR 0xe and the first byte is XORed with 0x4b. For key 0xe the mask is 0, so
     * each later byte is just XORed with its decoded predecessor; input that throws while decoding
     * yields "".
     */
    public static String decode(String encoded, int key) {
        try {
            char[] chars = encoded.toCharArray();
            int length = encoded.length() / 2;
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; ++i) {
                int offset = i * 2;
                int high = "0123456789abcdef".indexOf(chars[offset]);
                int low = "0123456789abcdef".indexOf(chars[offset + 1]);
                bytes[i] = (byte)(high << 4 | low);
            }
            byte mask = (byte)(key ^ 0xe);
            bytes[0] = (byte)(bytes[0] ^ 0x4b);
            for (int i = 1; i < length; ++i) {
                bytes[i] = (byte)(bytes[i - 1] ^ bytes[i] ^ mask);
            }
            return new String(bytes, "UTF-8");
        }
        catch (Exception exception) {
            return "";
        }
    }

    /**
     * Returns 0 before querying ConnectivityManager when context is null or the CompatUtils check
     * fails, so 0 covers both unavailable and unrecognised.
     */
    public static int getNetworkType(Context context) {
        if (context == null) return 0;
        if (!CompatUtils.hasPermission(context, NetworkTypeUtils.decode("2a494c505b404b0c18535159425c465c4047062944464050464a574d57455e5b5f524a41535357", 72))) return 0;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(NetworkTypeUtils.decode("28434e4f4449585250505242", 65));
        // getSystemService may return null, which is also reported as 0.
        if (connectivityManager == null) return 0;
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                Network network = connectivityManager.getActiveNetwork();
                if (network == null) {
                    return -1;
                }
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities == null) {
                    NetworkTypeUtils.decode("2c190a2c371a1b101d0c0604040616313c0e0e1a1d401a126f16120e010a1a001007171a1b101d0c0a1a", 21);
                    return -1;
                }
                // Transports are tested in the order cellular, Wi-Fi, Ethernet, VPN and the first
                // match wins, so a network carrying both Wi-Fi and VPN transports reports 1, not
                // 4.
                if (networkCapabilities.hasTransport(0)) {
                    NetworkTypeUtils.decode("2c0c1f39220f0e050819131111130324291b1b0f08550f077a081d01130d111308051208070e1717031d", 0);
                    return 2;
                }
                if (networkCapabilities.hasTransport(1)) {
                    NetworkTypeUtils.decode("2c5241677c51505b56474d4f4f4d5d7a77454551560b51592456435f4d534f4d565b584e5f5f", 94);
                    return 1;
                }
                if (networkCapabilities.hasTransport(3)) {
                    NetworkTypeUtils.decode("2c2e3d1b002d2c272a3b3133333121060b39392d2a772d25582a3f23312f33312a27363d30213b30273d", 34);
                    return 3;
                }
                if (networkCapabilities.hasTransport(4)) {
                    NetworkTypeUtils.decode("2c7d6e48537e7f747968626060627255586a6a7e79247e760b796c70627c60627974767961", 113);
                    return 4;
                }
                // Transports not tested above, such as Bluetooth, fall through to 0.
                return 0;
            }
            // Pre-29 path maps the legacy ConnectivityManager types 1 (Wi-Fi), 0 (mobile), 9
            // (Ethernet) and 17 (VPN) to the same codes as the newer path.
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null) {
                return -1;
            }
            if (networkInfo.getType() == 1) {
                NetworkTypeUtils.decode("2c5f4c6a715c5d565b4a4042424050777a48485c5b065c54295054484755435252", 83);
                return 1;
            }
            if (networkInfo.getType() == 0) {
                NetworkTypeUtils.decode("2c0a193f240908030e1f1517171505222f1d1d090e5309017c05011d121a0a05030d01", 6);
                return 2;
            }
            if (networkInfo.getType() == 9) {
                NetworkTypeUtils.decode("2c1c0f29321f1e151809030101031334390b0b1f18451f176a13170b04040f02130902150f", 16);
                return 3;
            }
            if (networkInfo.getType() != 17) return 0;
            NetworkTypeUtils.decode("2c4053756e43424944555f5d5d5f4f68655757434419434b364f4b57584b445c", 76);
            return 4;
        }
        catch (Throwable throwable) {
            return 0;
        }
    }

}
