package com.telriren;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class ScreenStateReceiver extends BroadcastReceiver {

    public final CompletionListener listener;
    /**
     * 记录上一次的网络类型,初始为0
     */
    public int lastState =0;

    public ScreenStateReceiver(CompletionListener completionListener) {
        listener = completionListener;
    }

    /**
     * Pairs of lowercase hex digits become bytes, and a trailing odd digit is ignored. Any
     * exception returns "". Empty input fails on index 0 and so also gives "".
     */
    public static String decryptString(String encryptedHex, int key) {
        try {

            int len = encryptedHex.length()/2;
            char[] encryptedChars = encryptedHex.toCharArray();
            byte[] encryptedBytes = new byte[len];
            String hexChars = "0123456789abcdef";
            for (int i = 0; i < len; i++)
            {
                encryptedBytes[i] = (byte) ((hexChars.indexOf(encryptedChars[i * 2]) << 4) |
                        (hexChars.indexOf(encryptedChars[i * 2 + 1])));
            }

            // Only the low 8 bits of key matter. For example, key 72 (0x48) gives decryptKey 0x40.
            byte decryptKey = (byte) (key ^ 0x08);

            encryptedBytes[0] = (byte) (encryptedBytes[0] ^ 0x3c);
            for (int i = 1; i < len; i++)
            {
                // Each byte is XORed with the already decoded byte before it, so one bad byte
                // corrupts every byte after it.
                encryptedBytes[i] = (byte) ((byte) (encryptedBytes[i] ^ encryptedBytes[i - 1]) ^ decryptKey);
            }

            return new String(encryptedBytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }


    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        if (intent!=null&&decryptString("5d3e3b272c373c7b713a206b7c3d3031715c3d30313a37262c2e2e2c3c372d3a383e3833",57).equals(intent.getAction())) {
            try {
                int state = NetworkTypeUtils.getNetworkType(context);
                decryptString("684f58735e5f5459485f4240404252646f42515a585d4d587968595953404c48170a5e6368595953404c1a2b72564a1a4242",87);
                decryptString("10692968776245486c70207878",109);

                // This fires only on a change from no network to a connected type. The receiver
                // unregisters itself only when a listener exists.
                if ((lastState == -1 || lastState == 0) && (state != -1 && state != 0)) {
                    if (listener!=null){
                        listener.onComplete();
                        try {
                            context.unregisterReceiver(this);
                        }catch (Throwable t){}
                    }
                }
                // The state is stored on every matching broadcast, so the next change is compared
                // against the latest type.
                lastState = state;
            }catch (Throwable t){}
        }
    }
}
