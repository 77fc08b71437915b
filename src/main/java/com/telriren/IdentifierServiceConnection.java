/*
 * Binds to a fixed external service component and reads an identifier string from it. createIntent
 * names the component, and getAction supplies a label; decode builds both strings. When the
 * binding arrives, onServiceConnected stores a typed handle in shellService and registers this
 * object with ServiceRegistry. Until then, queryInfo returns null and isAvailable returns false.
 */
package com.telriren;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;

public final class IdentifierServiceConnection extends BoundServiceLoader {
    
    public IShellService shellService;
    public final Context context;

    public IdentifierServiceConnection(Context context, CheckDispatcher listener) {
        super(context, listener);
        this.context = context;
    }

    @Override
    public final boolean isAvailable() {
        // True only when queryInfo returns a non-empty string, so a missing handle and a failed
        // call both read as unavailable.
        return !TextUtils.isEmpty(queryInfo());
    }

    @Override
    public final String getAction() {
        return decode("22092526393420", 15);
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(
                decode("023e30717f3e32312e2337787833212d38343e3f253437322d2f34", 24),
                decode("027a74353b7a76756a67733c3c7765697c707a7b61707376696b702c1c5765697c705a5b41406172697c70", 92)
        );
        intent.setComponent(componentName);
        return intent;
    }

    @Override
    public final void onServiceConnected(IBinder iBinder) {
        IShellService shellService;
        if (iBinder == null) {
            int initFlag = RemoteServiceStub.initFlag;
            shellService = null;
        } else {
            // A binder from the same process yields its local object here; a binder from another
            // process yields null and is wrapped in a proxy below.
            IInterface localInterface = iBinder.queryLocalInterface(
                    RemoteServiceStub.decode("25252b6a6425292a35382c6363283a36232f25243e2f2c2936342f734e24083a36232f0504000526262f2b3e", 103)
            );
            if (localInterface != null && localInterface instanceof IShellService) {
                shellService = (IShellService) localInterface;
            } else {
                shellService = new SecondaryServiceProxy(iBinder);
            }
        }
        this.shellService = shellService;
        // Registration comes after the assignment, so the handle, possibly null, is already set
        // when ServiceRegistry receives this object.
        ServiceRegistry.register(this);
    }

    @Override
    public final String queryInfo() {
        String str = null;
        if (shellService != null && context != null) {
            try {
                // Passes this app's package name; any Throwable is swallowed and null is returned
                // instead.
                str = ((SecondaryServiceProxy) shellService).queryInfo(context.getPackageName());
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
            // The key is XORed with 0x2A and byte 0 with 0x61, so for the same input this decode
            // gives a different first byte from the other classes' decode methods.
            int keyByte = key ^ 0x2A;
            byte prev = (byte) (((int) bytes[0]) ^ 0x61);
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
