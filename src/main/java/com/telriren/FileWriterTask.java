package com.telriren;

import android.content.Context;

import com.telriren.android.shell.common.HelperJNI;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Stores three values derived from one key, in order: shared preferences, a file under
 * getFilesDir, and optionally the native helper.
 */
public final class FileWriterTask implements Runnable {
    public final String key;

    public final boolean privateMode;

    public final Context context;

    public final boolean useHelper;

    public FileWriterTask(Context context, String encKey, boolean useHelper, boolean privateMode) {
        key = encKey;
        this.context = context;
        this.useHelper = useHelper;
        this.privateMode = privateMode;
    }

    /**
     * Any Exception in the steps below stops the remaining writes. It is absorbed here and never
     * rethrown.
     */
    public void run() {
        try {
            String val1 = ConfigLookup.lookup(1, key);
            String fname1 = FileNameBuilder.build(privateMode, ConfigLookup.decode("71590007464c454253100d440057", 97));

            EncodedPrefs.put(context, fname1, val1);

            String val2 = ConfigLookup.lookup(2, key);
            // Locking on ConfigLookup.class serializes this file write with other code that holds
            // the same monitor.
            synchronized (ConfigLookup.class) {
                String fname2 = FileNameBuilder.build(privateMode, ConfigLookup.decode("2b48025b0c", 58));
                File file = new File(context.getFilesDir().getAbsolutePath(), fname2);
                ProcFileUtil.write(file, val2);
            }
             if (useHelper) {
                 String key3 = ConfigLookup.lookup(3, key);
                 ReentrantLock writeLock = new ReentrantLock();
                 try {
                     // Waits at most 500 ms before skipping the native call.
                     if (writeLock.tryLock(500, TimeUnit.MILLISECONDS)) {
                         HelperJNI.invoke(69, new Object[]{key3});
                     }
                 } catch (Throwable th) {
                 }
                 writeLock.unlock();
             }
        } catch (Exception e) {
            try {
                String decode = decodeString("1c280917011a4f5c101a1314054b56125b05", 94);
            } catch (Exception e2) {
            }
            ReportBuffer.create(e).toString();
        }
    }


    private static String decodeString(String encoded, int key) {

        try {
            int i, j;
            byte data[] = new byte[encoded.length()/2];
            char arr[]  = encoded.toCharArray();
            for(i = 0, j = 0; i < data.length; i++, j+=2) {
                data[i] = (byte)(("0123456789abcdef".indexOf(arr[j]) << 4) | "0123456789abcdef".indexOf(arr[j+1]));
            }
            byte[] ret = new byte[data.length];

            byte b = (byte) (key ^ 0x41);
            ret[0] = (byte) (data[0] ^ 0x5e);
            for(i = 1; i < ret.length; i++) {
                ret[i] = (byte) (b ^ ret[i-1] ^ data[i]);
            }
            return new String(ret, "UTF-8");
        } catch(Exception e) { }
        return "";
    }

}
