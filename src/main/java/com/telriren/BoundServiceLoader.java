package com.telriren;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Subclasses supply the bind intent and handle the binder once connected.
 */
public abstract class BoundServiceLoader extends BaseProbe {

    public static final int DEFAULT_MODE;

    public ThreadPoolExecutor executor = null;

    static {
        DEFAULT_MODE = 0;
    }

    public BoundServiceLoader(Context context, CheckDispatcher dispatcher) {
        super(context, dispatcher);
    }

    // Decodes a built-in hex string; the result is not used.
    public static void prepare() {
        try {
            char[] hexChars = "164362716a7f7330367974757e73626873743b33727d707c74".toCharArray();
            byte[] data = new byte[25];
            for (int i = 0; i < 25; i++) {
                int hi = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int lo = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (hi | lo);
            }
            byte key = (byte) 117;
            data[0] = (byte) (data[0] ^ 0x45);
            for (int i = 1; i < 25; i++) {
                data[i] = (byte) (data[i] ^ data[i - 1] ^ key);
            }
            new String(data, "UTF-8");
        } catch (Exception e) {
        }
    }

    @Override
    public final void start(ThreadPoolExecutor executor) {
        // Stored even when binding later fails or throws.
        this.executor = executor;

        try {
            final BoundServiceLoader self = this;
            Intent intent = createIntent();
            ServiceConnectionListener conn = new ServiceConnectionListener(self);
            // BIND_AUTO_CREATE starts the service if needed. A false result means no connection
            // callback will come, so the dispatcher is told instead.
            boolean bound = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);

            if (!bound) {
                prepare();
                CheckDispatcher disp = self.dispatcher;
                // With no dispatcher, a failed bind goes unreported.
                if (disp != null) {
                    disp.onBindFailed(self);
                }
            }
        } catch (Throwable e) {
            CheckDispatcher disp = this.dispatcher;
            if (disp != null) {
                disp.onBindFailed(this);
            }
        }
    }

    public abstract void onBound(IBinder service);

    public abstract Intent createIntent();
}
