package com.telriren;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustedHostnameVerifier implements HostnameVerifier {
    public TrustedHostnameVerifier() {
    }

    // Decodes a hex string whose bytes are XOR-chained with a key derived from i.
	public static String decode(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                int i3 = i2 * 2;
                bytes[i2] = (byte) ("0123456789abcdef".indexOf(chars[i3 + 1]) | ("0123456789abcdef".indexOf(chars[i3]) << 4));
            }
            byte b = (byte) (i ^ 0x4b);
            bytes[0] = (byte) (bytes[0] ^ 0x19);
            for (i = 1; i < length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1]) ^ b);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final boolean verify(String str, SSLSession session) {
        // A null or empty hostname is rejected before the session is read.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // A hostname outside all three suffixes is rejected without checking the certificate.
        if (!str.endsWith(decode("370b4a505852404a11115a40", 26)) && !str.endsWith(decode("3778262e2a277d773c26", 124)) && !str.endsWith(decode("375f1e040c06141e454808", 78))) {
            return false;
        }
        String peerHost = session.getPeerHost();
        // When the peer host matches either suffix, the platform default verifier still checks
        // that the certificate matches str.
        if (peerHost.endsWith(decode("372869737b71636932327963", 57)) || peerHost.endsWith(decode("37643a32363b616b203a", 96))) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, session);
        }
        // Otherwise only this one hostname suffix gets default verification. Everything else is
        // rejected.
        if (str.endsWith(decode("374809131b110309525f1f", 89))) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, session);
        }
        return false;
    }
}
