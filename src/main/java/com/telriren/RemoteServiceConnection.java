/*
 * Binds to a remote service through BoundServiceLoader, supplying the action and the explicit
 * component for the bind intent. When the binder arrives, it is turned into a RemoteDeviceService
 * and stored in service, and the callback is told the connection is ready. queryString and isBound
 * then read through that stored service. They return null or false when the service is absent or a
 * call fails, so they only give real answers after onBinderReceived has run.
 */
package com.telriren;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

public final class RemoteServiceConnection extends BoundServiceLoader
{
    public RemoteDeviceService service;

    public RemoteServiceConnection(Context context, CheckDispatcher callback) {
        super(context, callback);
    }

    @Override
    public final String getAction() {
        return decode("6d130707", 59);
    }

    @Override
    public final Intent createIntent() {
        // The intent carries a decoded action; 88 - 73 gives key 15.
        Intent intent = new Intent(decode(
                "4f3937767a27333368762b277a7a3722"
                        + "283334755a3735332335392e38"
                        + "38",
                88 - 73));
        ComponentName componentName = new ComponentName(decode(
                "4f454b0a065b4f4f140a575b06346f4c495540414142535c5a42744444",
                203 - 88), decode(
                "4f434d0c005d4949120c515d0032694a4f5346474744555a5c447242422532694a4f5346474744555a5c447242425879584b504549",
                117));
        // An explicit component pins the intent to one service class in one package instead of
        // letting the system resolve it.
        intent.setComponent(componentName);
        return intent;
    }

    @Override
    public final void onBinderReceived(IBinder binder) {
        RemoteDeviceService deviceService;
        // A null binder leaves service null, yet onConnected still fires below, so callers must
        // tolerate a missing service.
        if (binder == null) {
            int v = ShellBinderStub.code;
            deviceService = null;
        } else {
            // The descriptor passed here must match the one the service registered. Otherwise a
            // same-process lookup returns null and the proxy path is taken.
            IInterface iface = binder.queryLocalInterface(ShellBinderStub.decode(
                    "783e30717d2034346f712c207d4f1437"
                            + "322e3b3a3a39282721390f3f"
                            + "3f58553f1f3f171a3f3a1715"
                            + "28232526353034",
                    93 - 24));
            // A binder in the same process returns its local interface directly; otherwise calls
            // go through a RemoteDeviceServiceProxy wrapper.
            if (iface != null && iface instanceof RemoteDeviceService) {
                deviceService = (RemoteDeviceService) iface;
            } else {
                deviceService = new RemoteDeviceServiceProxy(binder);
            }
        }
        service = deviceService;
        // Called on both branches after service is assigned, so the callback can query this object
        // at once.
        callback.onConnected(this);
    }

    @Override
    public final String queryString() {
        String result = null;
        RemoteDeviceService deviceService = service;
        if (deviceService != null) {
            try {
                // The cast expects a RemoteDeviceServiceProxy; a ClassCastException or remote
                // failure is caught and the result stays null.
                result = ((RemoteDeviceServiceProxy) deviceService).getResult();
            } catch (Throwable tr) {
                decode("6d6e5a5a66716b7a595c4059504b0e1b5e4d697c5451181903",
                        126-24);
                tr.toString();
            }
        }
        return result;
    }

    @Override
    public final boolean isBound() {
        RemoteDeviceService deviceService = service;
        boolean ready = false;
        if (deviceService != null) {
            try {
                // Returns false when no binder arrived, when the service is a local implementation
                // that is not a proxy, or when the remote call throws.
                ready = ((RemoteDeviceServiceProxy) deviceService).isReady();
            } catch (Throwable t) {
                decode("6d3b0f0f33243e2f0c09150c051e5b4013292f0c0916140f5d4c56",
                        67 - 16);
                t.toString();
            }
        }
        return ready;
    }

    // Hex-decodes the input, then undoes a running XOR chain derived from the key.
    public static String decode(String encoded, int key) {
        // Any exception returns the empty string, including an empty input failing at data[0]. An
        // odd trailing character is dropped by the halving.
        try {
            byte[] data = new byte[encoded.length() / 2];
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < data.length; i++) {
                int hi = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int lo = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                data[i] = (byte) (hi | lo);
            }
            // The key is XORed with 0x3A; for example, key 59 gives 0x3B ^ 0x3A = 0x01.
            byte k = (byte) (key ^ 0x3A);
            int prev = data[0] ^ 0x2C;
            data[0] = (byte) prev;
            // Each output byte is the previous output XOR the current input XOR k. So inputs 0x2D,
            // 0x03 with k = 0x01 give 0x01, then 0x01 ^ 0x03 ^ 0x01 = 0x03.
            for (int i = 1; i < data.length; i++) {
                prev = prev ^ data[i] ^ k;
                data[i] = (byte) prev;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
