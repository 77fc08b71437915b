/*
 * Binds to an external service through the BoundServiceLoader base, wraps the delivered binder as
 * a RemoteServiceInterface, and asks it for a device token using this app's package name and a hex
 * digest of its first signing certificate. Package, action and component come from hex-encoded
 * constants unmasked by decode. onServiceConnected stores the proxy in a static field and
 * registers this loader with the CheckDispatcher; getDeviceToken returns null until that field is
 * set. Package name and signature hash live in static fields, so once computed they are shared by
 * every instance.
 */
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

public final class DeviceTokenService extends BoundServiceLoader {

    /**
     * Filled from the context on the first getDeviceToken call that finds it empty.
     */
    public static String packageName = "";

    /**
     * Stays null when no signatures are found, so the lookup is retried on the next token request.
     */
    public static String signatureHash;

    /**
     * Null until a non-null binder is connected; getDeviceToken returns null while it is null.
     */
    public static RemoteServiceInterface remoteService;

    public DeviceTokenService(Context context, CheckDispatcher checkDispatcher) {
        super(context, checkDispatcher);
    }

    @Override
    public final String getServicePackage() {
        // Unlike the other constants here, the decoded value is passed through JniStringReader
        // before being returned.
        return JniStringReader.readString(decode("29065a570c071e135143080c1a011d1a5b5a041b04060619", 107));
    }

    // Hex-decodes the input and unmasks it with a rolling XOR keyed by k
    public static String decode(String hexStr, int k) {
        try {
            int len = hexStr.length() / 2;
            char[] chars = hexStr.toCharArray();
            byte[] bytes = new byte[len];
            String charStr = "0123456789abcdef";
            for (int i = 0; i < len; i++) {
                // Characters outside lowercase hex map to index -1 instead of failing, so bad
                // input yields garbage bytes rather than an exception.
                bytes[i] = (byte) (charStr.indexOf(chars[i * 2]) << 4 | charStr.indexOf(chars[i * 2 + 1]));
            }
            // The first byte is unmasked with a fixed constant; bytes after it are chained through
            // the previous unmasked byte and a key byte, so k affects only positions 1 onward.
            byte b1 = (byte) (bytes[0] ^ 0x5b);
            bytes[0] = b1;
            // Only the low 8 bits of k matter after the cast; for example k = 107 (0x6b) gives
            // 0x6b ^ 0x70 = 0x1b.
            byte b2 = (byte) (k ^ 0x70);
            for (int i = 1; i < len; i++) {
                b1 = (byte) (b1 ^ bytes[i] ^ b2);
                bytes[i] = b1;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            // Input shorter than two characters fails on bytes[0] and ends here with an empty
            // string; an odd trailing character is ignored because len rounds down.
            return "";
        }
    }

    @Override
    public final boolean isServiceAvailable() {
        // Availability means a non-empty token can be fetched right now, so each check makes a
        // remote call.
        return !TextUtils.isEmpty(getDeviceToken());
    }

    @Override
    public final String getServiceAction() {
        return decode("145649562b374e594444", 57);
    }

    @Override
    public final Intent createServiceIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(decode("383e30717f3e31312f2f2e6f713c22", 66), decode("384f4100025c5f5a451e1e44534e4e09246e4248595e4c5c697554475c4945", 51)));
        intent.setAction(decode("3a3d2822393e7f72333d7c7e202326396262382f3232755832243329283b203539", 79));
        return intent;
    }

    @Override
    public final void onServiceConnected(IBinder iBinder) {
        RemoteServiceInterface reportServiceProxy;
        // A null binder leaves remoteService null, yet registration with the dispatcher below
        // still happens.
        if (iBinder == null) {
            reportServiceProxy = null;
        } else {
            String descriptor = "";
            try {
                String encoded = "060c0243411f1c19065d5d07100d0d4a671a27102d0d";
                int length = encoded.length() / 2;
                char[] chars = encoded.toCharArray();
                byte[] bytes = new byte[length];
                String hexDigits = "0123456789abcdef";
                for (int i = 0; i < length; i++) {
                    bytes[i] = (byte) (hexDigits.indexOf(chars[i * 2]) << 4 | hexDigits.indexOf(chars[(i * 2) + 1]));
                }
                byte b = (byte) (bytes[0] ^ 'e');
                bytes[0] = b;
                for (int i2 = 1; i2 < length; i2++) {
                    // With a key of 0, only the chaining through the previous byte remains.
                    b = (byte) (b ^ bytes[i2] ^ 0);
                    bytes[i2] = b;
                }
                descriptor = new String(bytes, "UTF-8");
            } catch (Exception e) {
            }
            // A local interface is used directly only when it already implements
            // RemoteServiceInterface; otherwise, including for same-process objects of other
            // types, the binder is wrapped in a ReportServiceProxy.
            IInterface localInterface = iBinder.queryLocalInterface(descriptor);
            if (localInterface == null || !(localInterface instanceof RemoteServiceInterface)) {
                reportServiceProxy = new ReportServiceProxy(iBinder);
            } else {
                reportServiceProxy = (RemoteServiceInterface) localInterface;
            }
        }
        remoteService = reportServiceProxy;
        checkDispatcher.register(this);
    }

    @Override
    public final String getDeviceToken() {
        String extraArg = decode("14666071", 12);
        String str = null;
        if (remoteService == null) {
            return null;
        }
        try {
            if (TextUtils.isEmpty(packageName)) {
                packageName = context.getPackageName();
            }
            if (TextUtils.isEmpty(signatureHash)) {
                String[] strArr = SettingsQueryHelper.queryArgs;
                // Package info comes from SettingsQueryHelper with its shared queryArgs and their
                // second entry; a null result skips hashing.
                PackageInfo packageInfo = (PackageInfo) SettingsQueryHelper.queryPackageInfo(strArr, strArr[1], new PackageInfoSupplier(context));
                Signature[] signatureArr = packageInfo != null ? packageInfo.signatures : null;
                if (signatureArr != null && signatureArr.length > 0) {
                    String algorithm = decode("087a6811", 17);
                    byte[] byteArray = signatureArr[0].toByteArray();
                    byte[] digest = MessageDigest.getInstance(algorithm).digest(byteArray);
                    StringBuilder sb = new StringBuilder();
                    for (byte b : digest) {
                        // OR-ing 256 forces three hex digits, for example 0x0a becomes 0x10a, or
                        // "10a", so substring(1, 3) gives the two-digit, zero-padded "0a".
                        sb.append(Integer.toHexString(b & 255 | 256).substring(1, 3));
                    }
                    signatureHash = sb.toString();
                }
            }
            // Any Throwable from the cast, the digest or the remote call makes the method return
            // null.
            String fetchToken = ((ReportServiceProxy) remoteService).fetchToken(packageName, signatureHash, extraArg);
            // An empty token is reported as null, so callers see either null or a non-empty
            // string.
            if (!TextUtils.isEmpty(fetchToken)) {
                str = fetchToken;
            }
            return str;
        } catch (Throwable th) {
            decode("140b342b12190312313428313823667336250919060b3c060223302b3e327151092f3221302932357a716b", 68);
            th.toString();
            return null;
        }
    }
}
