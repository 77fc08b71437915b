/*
 * Binds to an external service by action and package, both built by decode, and talks to it
 * through a risk-service handle. onServiceConnected stores that handle in riskService and
 * registers this object with ServiceRegistry. Before that, isAvailable returns false and queryInfo
 * returns null. isAvailable asks the service itself through check, rather than testing the query
 * result as the identifier connection does.
 */
package com.telriren;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

public final class PackageServiceConnection extends BoundServiceLoader {

    public IRiskService2 riskService;

    public PackageServiceConnection(Context context, CheckDispatcher listener) {
        super(context, listener);
    }

    @Override
    public final boolean isAvailable() {
        boolean available = false;
        if (this.riskService != null) {
            try {
                // Any Throwable from the service call leaves available false.
                available = ((RiskServiceProxy) riskService).check();
            } catch (Throwable ignored) {
            }
        }
        return available;
    }

    @Override
    public final String getAction() {
        return decode("566241565e5e", 85);
    }

    @Override
    public final Intent createIntent() {
        // The intent carries both an action and a package, so only a service in that package can
        // match it.
        Intent intent = new Intent(decode("7113160a011a1156410a0b1803161a57531e0b011a1d5c5f020e", 31));
        intent.setPackage(decode("737e70313d7d78646f747f383f63657667696f", 113));
        return intent;
    }

    @Override
    public final void onServiceConnected(IBinder iBinder) {
        IRiskService2 riskService2;
        if (iBinder == null) {
            int initFlag = RiskServiceStub.initFlag;
            riskService2 = null;
        } else {
            IInterface localInterface = iBinder.queryLocalInterface(
                    RiskServiceStub.decode("4c7977363a7a7f636873783f38646271606e68291258625553707569707962", 11)
            );
            // A same-process binder gives its local object; otherwise a RiskServiceProxy wraps the
            // binder for calls across processes.
            if (localInterface != null && localInterface instanceof IRiskService2) {
                riskService2 = (IRiskService2) localInterface;
            } else {
                riskService2 = new RiskServiceProxy(iBinder);
            }
        }
        this.riskService = riskService2;
        ServiceRegistry.register(this);
    }

    @Override
    public final String queryInfo() {
        String str = null;
        if (this.riskService != null) {
            try {
                // Failures in the call are swallowed, returning null just as when no service is
                // bound.
                str = ((RiskServiceProxy) this.riskService).query();
            } catch (Throwable ignored) {
            }
        }
        return str;
    }

    // Hex string to bytes, then undoes a chained XOR keyed by the given value.
    public static String decode(String input, int key) {
        try {
            int length = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[i * 2 + 1]));
            }
            // Here the key is XORed with 3 and byte 0 with 0x10, so this decode differs from the
            // other classes' versions.
            int keyByte = key ^ 3;
            byte prev = (byte) (((int) bytes[0]) ^ 0x10);
            bytes[0] = prev;
            for (int i = 1; i < length; i++) {
                prev = (byte) (((int) prev) ^ ((int) bytes[i]) ^ keyByte);
                bytes[i] = prev;
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
