package com.telriren;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binds to a remote service, then starts a companion service. Readiness and results are read
 * through the bound interface.
 */
public final class RemoteServiceConnector extends BoundServiceLoader {

    public RemoteService service;

    // Hex-decodes the input and undoes a chained XOR keyed by the given value.
    public static String decode(String str, int trim) {
        String hexChars = "0123456789abcdef";
        String string;
        try {
            int i = str.length() / 2;
            char[] charArray = str.toCharArray();
            byte[] bytes = new byte[i];
            for (int index = 0; index < i; index++) {
                bytes[index] = (byte) ((hexChars.indexOf(charArray[index * 2]) << 4) | hexChars.indexOf(charArray[(index * 2) + 1]));
            }

            byte key_byte = (byte) (trim ^ 0x7e);
            int i3 = 1;

            bytes[0] = (byte) ((bytes[0]  ^ 0x65));
            while (i3 < i) {
                bytes[i3] = (byte) (bytes[i3] ^ bytes[i3 - 1] ^ key_byte);
                i3++;
            }
            string = new String(bytes, "UTF-8");
        } catch (Exception e) {
            string = "";
        }
        return string;
    }


    public RemoteServiceConnector(Context context, CheckDispatcher checkDispatcher) {
        super(context, checkDispatcher);

    }

    @Override
    public final boolean isReady() {
        // Not ready until onConnected has stored a service. Any binder failure counts as not
        // ready.
        if (this.service != null) {
            try {
                // If a local RemoteService that is not a ServiceProxy was stored, this cast throws
                // and the catch returns false.
                return ((ServiceProxy) this.service).checkReady();
            } catch (Throwable th) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final String getServiceAction() {
        return decode("28767a",22);
    }

    @Override
    public final Intent createIntent() {
        Intent intent = new Intent(decode("06111f5e510a065d5e030f52521f0a001b1c5d51161a170d065c400b0a1902171b",99));
        intent.setClassName(decode("065658191953575710194448",36), decode("06626c2d2d676363242d707c213378796a716468250d507c46435958796a716468",16));
        intent.putExtra(decode("06606e2f207b772c2f727e23327d7f7f602f32776065636064",18), this.context.getPackageName());
        return intent;
    }

    @Override
    public final void onConnected(IBinder iBinder) {
        RemoteService RemoteService2;
        if (iBinder == null) {
            // With a null binder the service is cleared, so isReady gives false and getResult
            // gives null.
            int code = ProcessStub.code;
            RemoteService2 = null;
        } else {
            IInterface queryLocalInterface = iBinder.queryLocalInterface(ProcessStub.decode("2a575918174c401b195e50173865497376767c414a4c4f5c595d",63));
            // The local interface is used directly only when it is in-process and a RemoteService.
            // Otherwise the binder is wrapped in a proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof RemoteService)) {
                RemoteService2 = new ServiceProxy(iBinder);
            } else {
                RemoteService2 = (RemoteService) queryLocalInterface;
            }
        }
        this.service = RemoteService2;
        // Registration happens after the service field is set, so the registered connector already
        // holds its service or null.
        this.settings.register(this);
        try {
            Intent intent = new Intent(decode("06575918174c401b1845491414594c465d5a1b065c4e485d01064d4c5f44515d",37));
            intent.setClassName(decode("062a2465652f2b2b6c653834",88), decode("06474908084246460108555904165d5c4f54414d00287559616c747d5c4f54414d",53));
            intent.putExtra(decode("06474908075c500b08555904155a5858470815504742444743",53), this.context.getPackageName());
            // From API 26 background starts are restricted, so startForegroundService is used.
            // That service must then call startForeground promptly or the system stops it.
            if (Build.VERSION.SDK_INT < 26) {
                this.context.startService(intent);
            } else {
                this.context.startForegroundService(intent);
            }
        } catch (Throwable th) {

        }
    }

    @Override
    public final String getResult() {
        if (this.service != null) {
            try {
                // Remote errors give null, the same as having no connection.
                return ((ServiceProxy) this.service).fetchResult();
            } catch (Throwable e) {

            }
        }
        return null;
    }
}
