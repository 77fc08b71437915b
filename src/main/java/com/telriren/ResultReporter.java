/*
 * Hands the outcome of a LoadRequest back through a latch and a callback. report loads a message,
 * and an empty message counts as success, so the status is stored and finished with its callback.
 * A thrown error becomes a message made from a decoded prefix plus the error text.
 */
package com.telriren;

import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

public final class ResultReporter {

    public final ResultCallback callback;
    public final LoadRequest request;
    public final CountDownLatch latch;
    
    public ResultReporter(LoadRequest request, CountDownLatch latch, ResultCallback callback) {
        this.request = request;
        this.latch = latch;
        this.callback = callback;
    }

    // Decodes a hex string whose bytes are chained with an XOR key
    public static String decode(String content, int offset) {
        try {
            // An odd-length input drops its last character, and a non-hex character gives a wrong
            // byte, not an error.
            int byteLen = content.length() / 2;
            char[] fingerprintChars = content.toCharArray();
            byte[] fingerprintBytes = new byte[byteLen];
            for (int i = 0; i < byteLen; i++) {
                int index = i * 2;
                int piece1 = "0123456789abcdef".indexOf(fingerprintChars[index]);
                int piece2 = "0123456789abcdef".indexOf(fingerprintChars[index + 1]);
                fingerprintBytes[i] = (byte) (piece2 | (piece1 << 4));
            }
            // Example: offset 114 gives a key of 114 ^ 0x0e = 124.
            byte version = (byte) (offset ^ 0xe);
            // An empty input fails here on index 0, and the catch turns that into "".
            fingerprintBytes[0] = (byte) (fingerprintBytes[0] ^ 0x18);
            for (int i = 1; i < byteLen; i++) {
                fingerprintBytes[i] = (byte) ((fingerprintBytes[i - 1] ^ version) ^ fingerprintBytes[i]);
            }
            return new String(fingerprintBytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    public final void report(ReportRequest reportRequest) {
        String message = null;
        try {
            message = LoadRequest.load(request, reportRequest);
            if (TextUtils.isEmpty(message)) {
                // If the status is not a StatusReport, the cast throws ClassCastException, which
                // the catch below turns into a message.
                request.store((StatusReport) reportRequest.status);
                request.finish(((StatusReport) reportRequest.status).callback);
            }
        } catch (Throwable e) {
            message = decode("595e7c7a6a7c2f2e6b6a7f637d616a3934757376747539396b7c616120", 114) + e.getMessage();
        } finally {
            // The result is always handed over, also on failure
            request.complete(message, latch, callback);
        }
    }
}
