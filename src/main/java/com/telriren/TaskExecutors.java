/*
 * Builds three thread pools and one looper-backed handler thread at construction, each with a
 * named thread factory. The I/O and compute pools are sized from the processor count. The single
 * pool runs tasks one at a time in submission order, and the handler posts work onto its own
 * high-priority thread.
 */
package com.telriren;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    public final Handler handler;
    public final ThreadPoolExecutor ioExecutor;
    public final ThreadPoolExecutor computeExecutor;
    public final ThreadPoolExecutor singleExecutor;

    public static final int BASE_FLAG;

    static {
        // BASE_FLAG is 0, so the pool-name keys below are just 22, 41, 1 and 120.
        BASE_FLAG = 0;
        decode("57767776776071767a6a6a76714141716b6d7f6f", 44);
        decode("577d7c7d7c6b7a7d7161617d7a4a4c72747173726c", 39);
        decode("57646564657263646878786463", 62);
    }

    public TaskExecutors() {
        int cores = Runtime.getRuntime().availableProcessors();
        // With 4 processors this gives 4 core and 7 maximum threads. Because the
        // LinkedBlockingQueue is unbounded, extra tasks wait in the queue and the pool stays at
        // its core size.
        this.ioExecutor = new ThreadPoolExecutor(
            cores,
            cores + 3,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory(decode("574c4d4c4d5a4b4c4050504c4b", BASE_FLAG + 22))
        );
        // With 4 processors this gives 4 core and 9 maximum threads, under the same
        // unbounded-queue rule.
        this.computeExecutor = new ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors(),
            Runtime.getRuntime().availableProcessors() * 2 + 1,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory(decode("57737273726574737f6f6f73744444746e687a6a", BASE_FLAG + 41))
        );
        // One thread and a FIFO queue mean tasks run strictly one after another. The 1000 ms
        // keep-alive only applies to threads above the core count.
        this.singleExecutor = new ThreadPoolExecutor(
            1,
            1,
            1000L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory(decode("575b5a5b5a4d5c5b5747475b5c", BASE_FLAG + 1))
        );
        HandlerThread handlerThread = new HandlerThread(
            decode("57222322233425222e3e3e222515132d2b2e2c2d33", BASE_FLAG + 120)
        );
        // Priority 10 is Thread.MAX_PRIORITY.
        handlerThread.setPriority(10);
        // The thread must be started before getLooper, which blocks until the looper exists.
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
    }

    // Hex-decodes the input, then undoes a running XOR chain derived from the key.
    public static String decode(String encoded, int key) {
        try {
            byte[] data = new byte[encoded.length() / 2];
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < data.length; i++) {
                int high = "0123456789abcdef".indexOf(chars[i * 2]) << 4;
                int low = "0123456789abcdef".indexOf(chars[i * 2 + 1]);
                data[i] = (byte) (high | low);
            }
            // Key 22 gives 0x16 ^ 0x5C = 0x4A.
            byte keyByte = (byte) (key ^ 0x5C);
            int prev = data[0] ^ 0x23;
            data[0] = (byte) prev;
            for (int i = 1; i < data.length; i++) {
                prev = prev ^ data[i] ^ keyByte;
                data[i] = (byte) prev;
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
