package com.telriren;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * Probe that binds a remote service and asks it for a token tied to this app's package name and
 * signing-certificate digest.
 */
public final class SignedServiceClient extends BaseProbe {

    /**
     * These fields are static, so every instance shares the bound service, package name and
     * digest, and they persist once set.
     */
    public static RemoteService2 remoteService;
    public static String packageName = "";

    public static String signatureHash;

    public SignedServiceClient(Context ctx, CheckDispatcher listener) {
        super(ctx, listener);
    }

    @Override
    public final String getServicePackage() {
        return JniStringReader.decode(decode("47732f2279726b6624367d796f74686f2e2f716e7173736c", 16));
    }

    @Override
    public final boolean isAvailable() {
        // Each call makes a full remote query. The result is true only when a non-empty token
        // comes back.
        return !TextUtils.isEmpty(fetchToken());
    }

    @Override
    public final String getServiceName() {
        return decode("7a667966", 7);
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(
                decode("565759181d5647564e4a051a444e505c56", 37),
                decode("563739787d3627362e2a657a242e303c36715c163a3021263424110d2c3f24313d", 69)));
        intent.setAction(decode("54160309121554591816575219081901054a550b011f13195e750b011f0502190f180203100b1e12", 106));
        return intent;
    }

    @Override
    public final void onBinderConnected(IBinder binder) {
        int classVersion = IdentityServiceStub.stubCode;
        RemoteService2 service;
        if (binder == null) {
            service = null;
        } else {
            // The interface descriptor uses a fixed chain key and leaves the first byte unmasked
            String descriptor = "";
            try {
                char[] chars = "63414f0e0b405140585c130c5258464a40072a4b7258466a40".toCharArray();
                String hex = "0123456789abcdef";
                byte[] bytes = new byte[25];
                for (int i = 0; i < 25; i++) {
                    bytes[i] = (byte) (hex.indexOf(chars[i * 2]) << 4 | hex.indexOf(chars[i * 2 + 1]));
                }
                for (int i = 1; i < 25; i++) {
                    bytes[i] ^= bytes[i - 1] ^ 77;
                }
                descriptor = new String(bytes, "UTF-8");
            } catch (Exception e) {
            }
            IInterface localInterface = binder.queryLocalInterface(descriptor);
            // A same-process implementation is used directly. Otherwise calls go through the
            // proxy. A null binder leaves remoteService null, so fetchToken returns null.
            service = localInterface instanceof RemoteService2 ? (RemoteService2) localInterface : new RemoteServiceProxy3(binder);
        }
        remoteService = service;
        // Registration happens only after remoteService has been assigned.
        callbackHolder.register(this);
    }

    @Override
    public final String fetchToken() {
        Context context = appContext;
        StringBuilder str = new StringBuilder();
        String category = decode("7a060011", 98);
        try {
            if (remoteService == null) {
                return null;
            } else {
                // The package name is filled only while it is empty, then cached.
                if (TextUtils.isEmpty(packageName)) {
                    packageName = context.getPackageName();
                }
                // The digest is computed once and cached. With no signatures it stays unset and is
                // retried on the next call.
                if (TextUtils.isEmpty(signatureHash)) {
                    PackageInfo packageInfo = (PackageInfo) SettingsQueryHelper.queryPackageInfo(SettingsQueryHelper.queryArgs, SettingsQueryHelper.queryArgs[1], new PackageInfoProvider(context));
                    Signature[] signatures = packageInfo != null ? packageInfo.signatures : null;
                    if (signatures != null && signatures.length > 0) {
                        MessageDigest digest = MessageDigest.getInstance(decode("666e7c05", 11));
                        byte[] sigBytes = digest.digest(signatures[0].toByteArray());
                        for (byte b : sigBytes) {
                            // OR-ing in 0x100 forces three hex digits, and the substring keeps the
                            // last two, so leading zeros survive. Example: 0x0A becomes 0x10A,
                            // "10a", then "0a".
                            str.append(Integer.toHexString(b & 0xFF | 0x100).substring(1, 3));
                        }
                        signatureHash = str.toString();
                    }
                }
                // This cast requires a RemoteServiceProxy3. Any other type throws, which the catch
                // below turns into null.
                String result = ((RemoteServiceProxy3) remoteService).query(packageName, signatureHash, category);
                // An empty reply is normalised to null.
                return TextUtils.isEmpty(result) ? null : result;
            }
        } catch (Throwable throwable) {
            decode("7a291609303b213013160a131a01445114072b3b24291e24200112091c1053732b0d1003120b1017585349", 104);
            throwable.toString();
            return null;
        }
    }

    // Decodes a hex string whose bytes are XOR-chained with the given key
    public static String decode(String input, int key) {
        try {
            // An odd-length input ignores its last character. Empty input fails at bytes[0] and
            // returns "".
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            String hex = "0123456789abcdef";
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) (hex.indexOf(chars[i * 2]) << 4 | hex.indexOf(chars[i * 2 + 1]));
            }
            byte k = (byte) (key ^ 0x7E);
            bytes[0] ^= 0x35;
            // Indices must ascend: bytes[i - 1] is already decoded when byte i uses it.
            for (int i = 1; i < len; i++) {
                bytes[i] ^= bytes[i - 1] ^ k;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
