package com.telriren;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.IInterface;

public final class ServiceBridge extends BoundServiceLoader {
    /**
     * Static, so every instance shares the last connected service, and a later disconnect clears
     * it for all.
     */
    public static IRiskService service;
    
	public ServiceBridge(Context context, CheckDispatcher checkDispatcher) { 
	    super(context, checkDispatcher);  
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
            byte b = (byte) (i ^ 0x12);
            bytes[0] = (byte) (bytes[0] ^ 0x1c);
            for (i = 1; i < length; i++) {
                bytes[i] = (byte) ((bytes[i] ^ bytes[i - 1]) ^ b);
            }
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public final String getServicePackage() {
        return JniStringReader.decode(decode("6e25797a3133392121797a223e66602b2f39223e39", 42));
    }

    @Override
    public final boolean isServiceReady() {
        IRiskService current = service;
        if (current == null) return false;
        try {
            // The cast fails for an in-process IRiskService that is not a RemoteServiceProxy2; the
            // catch then reports it as not ready.
            return ((RemoteServiceProxy2) current).isReady();
        } catch (Throwable e){
            return false;
        }
    }

    @Override
    public final String getName() {
        return decode("501b19130b0b", 0);
    }

    @Override
    public final Intent createIntent() {
        try {
            Intent intent = new Intent();
            intent.setClassName(decode("7f797736217a69323f74666a7f737978626362716a7f73", 103),
                    decode("7f4a440512495a010c4755594c404a4b51505142594c400d2c6755594c404a4b71705142594c40", 84));
            return intent;
        } catch (Exception e) {
            // Any failure while building the intent yields null instead of an exception.
            return null;
        }
    }

    @Override
    public final void onBinderConnected(IBinder binder) {
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface(InfoServiceStub.decode("49323c7d6a312279743f2d21343832332928293a2134387559331f2d21343832331319242f292a393c38", 71));
            // An in-process implementation is used directly. Any other binder is wrapped in a
            // RemoteServiceProxy2.
            service = (localInterface == null || !(localInterface instanceof IRiskService)) ? new RemoteServiceProxy2(binder) : (IRiskService) localInterface;
        } else {
            int i = InfoServiceStub.flag;
            // A null binder clears the shared service, so readiness and id lookups return false
            // and null.
            service = null;
        }
        // Runs on both branches, so the scheduler is told about disconnects as well as connects.
        scheduler.register(this);
    }

    @Override
    public final String getServiceId() {
        IRiskService current = service;
        if (current == null) return null;
        try {
            return ((RemoteServiceProxy2) current).getServiceId();
        } catch (Throwable e){
            return null;
        }
    }
}
