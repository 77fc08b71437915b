package com.telriren;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

public final class IdServiceClient extends BoundServiceLoader {
    public IdentityIdProvider service;

    public IdServiceClient(Context context, CheckDispatcher checkDispatcher) {
        super(context, checkDispatcher);
    }

    /**
     * This is the same hex walk as the other decode methods, but the key is k ^ 0x54 and the first
     * byte is not masked. Strings meant for another class's decode will not read correctly here.
     */
    public static String decode(String value, int k) {
        try {
            int len = value.length() / 2;
            char[] chars = value.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] =
                        (byte) ("0123456789abcdef".indexOf(chars[(2 * i)]) << 4 |
                                "0123456789abcdef".indexOf(chars[(2 * i + 1)]));
            }
            k ^= 0x54;
            data[0] = data[0];
            for (int i = 1; i < data.length; i++) {
                data[i] = (byte) (data[(i - 1)] ^ data[i] ^ k);
            }
            return new String(data, "UTF-8");
        } catch (Exception ignored) {
        }
        return "";
    }

    @Override
    public final boolean isConnected() {
        return service != null;
    }

    @Override
    public final String getAction() {
        return decode("532836243c2133", 110);
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent();
        intent.setClassName(
                decode("63404e0f115e40524a5745050343465a514a4106064d5f53464a40415b5a5b4853464a", 24),
                decode("63222c6d733c2230283527676121243833282364642f3d31242822233938392a31242865440f3d31242802031918392a312428", 122));
        return intent;
    }

    /**
     * Uses the local interface when the binder offers one of the expected type, and otherwise
     * wraps the binder in a proxy. A null binder clears service, so isConnected turns false. The
     * dispatcher is notified in every case.
     */
    @Override
    public final void onBind(IBinder iBinder) {
        IdentityIdProvider identityIdProvider;
        if (iBinder == null) {
            identityIdProvider = null;
        } else {
            IInterface queryLocalInterface = iBinder
                    .queryLocalInterface(BinderHelper.decode("457b75342a657b69716c7e3e38787d616a717a3d3d7664687d717b7a60616073687d713c107a5664687d715b5a40416073687d71", 48));
            if (queryLocalInterface != null && queryLocalInterface instanceof IdentityIdProvider) {
                identityIdProvider = (IdentityIdProvider) queryLocalInterface;
            } else {
                identityIdProvider = new IdentityIdProviderProxy(iBinder);
            }
        }
        this.service = identityIdProvider;
        dispatcher.dispatch(this);
    }

    @Override
    public final String getId() {
        if (this.service != null) {
            try {
                // Any Throwable from the cast or the call adds an error text to errors, and the
                // method returns null.
                return ((IdentityIdProviderProxy) service).getId();
            } catch (Throwable unused) {
                errors.add(
                        decode("4629060b070f4a5a1541490c1f5a410006034a481a130c435d18190a110408", 90));
            }
        }
        return null;
    }
}
