/*
 * Builds a thread-safe map from decoded string keys to handler objects and exposes the shared
 * instance's map through lookup. The constructor decodes each key and each handler's constructor
 * argument with decode. It creates the handlers through ServiceCreator lambdas and keeps only
 * those whose creation succeeds. lookup always reads InstanceHolder.INSTANCE, not the receiver, so
 * callers see whatever that holder built.
 */
package com.telriren;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HandlerRegistry {
    /**
     * Values are whatever ServiceCreator.create returned; ConcurrentHashMap rejects null keys and
     * values.
     */
    public final ConcurrentHashMap handlers;

    public HandlerRegistry() {
        this.handlers = new ConcurrentHashMap<Object, Object>(6);
        // Creators go into a plain HashMap first so each can run inside its own try block below;
        // HashMap iteration order is unspecified, so handlers are built in no fixed order.
        HashMap<String, ServiceCreator> hashMap = new HashMap<String, ServiceCreator>(6);
        hashMap.put(HandlerRegistry.decode("0c434d0c15494849485f4e49455555494e0f0040455952494205115e4d4745494d464a5548481206114f0707114f59074f0759590711590707614053", 121), () -> new SdkMethodFilter(HandlerRegistry.decode("0c040a4b520e0f0e0f18090e0212120e09484707021e150e054256190a00020e0a010d120f0f55415608404056081e4008401e1e40561e4040260714", 62)));
        hashMap.put(HandlerRegistry.decode("0c2e206178242524253223242838382423626d2d28343f242f687e352627363a252329696b7c226a6a7c22346a226a34346a7c346a6a0c2f20", 20), () -> new PermissiveMethodFilter(HandlerRegistry.decode("0c1816574e121312130415121e0e0e1215545b1b1e020912195e48031011000c13151f5f5d4a145c5c4a14025c145c02025c4a025c5c3a1916", 34)));
        hashMap.put(HandlerRegistry.decode("0c2f216079252425243322252939392522636c2c29353e252e6961202f21363e2522636a7d236b6b7d23356b236b35356b7d356b6b0d3b28", 21), () -> new EndpointConfig(HandlerRegistry.decode("0c4d43021b474647465140474b5b5b4740010e4e4b575c474c0b03424d43545c474001081f4109091f41570941095757091f5709096f594a", 119)));
        hashMap.put(HandlerRegistry.decode("0c0e004158040504051203040818180403424d0d08141f040f485f14091f1e1f5e4b5c024a4a5c02144a024a14144a5c144a4a2c0e1f", 52), () -> new ServiceIdentity(HandlerRegistry.decode("0c4e400118444544455243444858584443020d4d48545f444f081f54495f5e5f1e0b1c420a0a1c42540a420a54540a1c540a0a6c4e5f", 116)));
        hashMap.put(HandlerRegistry.decode("0c6d63223b676667667160676b7b7b6760212e6e6b777c676c2b387f6e6e6166696820283f6129293f61772961297777293f7729294f6970", 87), () -> new UrlConfig(HandlerRegistry.decode("0c313f7e673b3a3b3a2d3c3b3727273b3c7d7232372b203b3077642332323d3a35347c74633d7575633d2b753d752b2b75632b757513352c", 11)));
        hashMap.put(HandlerRegistry.decode("0c606e2f366a6b6a6b7c6d6a6676766a6d2c2363667a716a61262e6f642525326c2424326c7a246c247a7a24327a2424427f67", 90), () -> new ObfuscatedConfig(HandlerRegistry.decode("0c222c6d74282928293e2f28243434282f6e61212438332823646c2d266767702e6666702e38662e6638386670386666003d25", 24)));
        // Handlers that fail to construct are skipped
        for (Map.Entry<String, ServiceCreator> entry : hashMap.entrySet()) {
            try {
                // A creator returning null makes put throw and is dropped the same way as one that
                // fails; a key that decodes to an empty string is stored but can never be reached
                // through lookup.
                this.handlers.put(entry.getKey(), entry.getValue().create());
            }
            catch (Throwable throwable) {
            }
        }
    }

    /**
     * Reads lowercase hex two characters per byte, then undoes a chained XOR: the first byte is
     * XORed with a fixed constant, and each later byte with its decoded predecessor and a mask
     * from key. Example: key 0x36 gives mask 0, and hex "6f" becomes 0x6f ^ 0x6f = 0, one NUL
     * character. An odd trailing character is ignored, a character outside 0-9a-f gives indexOf -1
     * and a corrupted byte rather than an error, and empty input throws on bytes[0] and yields "".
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
            byte mask = (byte)(key ^ 0x36);
            bytes[0] = (byte)(bytes[0] ^ 0x6f);
            for (int i = 1; i < length; ++i) {
                // Uses bytes[i - 1] as already decoded in the previous pass, so decoding must run
                // strictly left to right.
                bytes[i] = (byte)(bytes[i - 1] ^ bytes[i] ^ mask);
            }
            return new String(bytes, "UTF-8");
        }
        catch (Exception exception) {
            return "";
        }
    }

    /**
     * Returns null for a null or empty key, an unregistered key or a handler that failed to build;
     * the cast throws ClassCastException if a stored handler is not a ReflectiveTarget.
     */
    public static ReflectiveTarget lookup(String key) {
        HandlerRegistry handlerRegistry = InstanceHolder.INSTANCE;
        if (TextUtils.isEmpty((CharSequence)key)) {
            return null;
        }
        return (ReflectiveTarget)handlerRegistry.handlers.get(key);
    }
}
