package com.telriren;

import android.content.Context;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Base for loaders that run a shell, wait for it and record timing. Subclasses build outcomes and
 * read requests and keys.
 */
public abstract class BaseLoader {

    public final TimingMarker marker;
    public boolean loaded = false;

    public BaseLoader(TimingMarker marker) {
        this.marker = marker;
    }

    // Decodes a hex string whose bytes are chained with XOR under the given key.
    public static String decode(String hex, int key) {
        try {
            // A trailing odd hex digit is ignored. Empty input makes data[0] throw, so the method
            // returns "".
            int len = hex.length() / 2;
            char[] hexChars = hex.toCharArray();
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                int hi = "0123456789abcdef".indexOf(hexChars[i * 2]) << 4;
                int lo = "0123456789abcdef".indexOf(hexChars[i * 2 + 1]);
                data[i] = (byte) (hi | lo);
            }
            byte mask = (byte) (key ^ 0x41);
            data[0] = (byte) (data[0] ^ 0x70);
            // Each byte is XORed with the already decoded previous byte, so decoding must run left
            // to right.
            for (int i = 1; i < len; i++) {
                data[i] = (byte) (data[i] ^ data[i - 1] ^ mask);
            }
            return new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    // Runs the shell, waits up to five seconds for it and records the elapsed time.
    public final String runLoad(LoadRequest request, long startTime) {
        CountDownLatch latch;
        decode("135a55565f50416b715e5f4b495a434b5057180551434550", 23);
        String err = null;

        try {
            latch = new CountDownLatch(1);
            LoaderShell shell = request.shell;
            try {
                // exec receives the latch and is expected to count it down when done.
                shell.exec(latch, marker, shell.loadSource, shell.loadOptions);
            } catch (Throwable e) {
                ReportBuffer.add(ReportConstants.ERROR_TAG, ReportBuffer.describe(e));
                ErrorLog.log(LoaderShell.decode("3846494a434c5d", 29), e);
                err = e.getMessage();
            }
            // Waits at most 5000 ms. On timeout the notice is appended to any error from exec so
            // neither is lost.
            if (!latch.await(5000L, TimeUnit.MILLISECONDS)) {
                String errStr = err != null ? err : "";
                err = errStr + decode("5e1756767c32347b6a6032145b74777e716023034a737f7d6d762d71617c312d", 54);
                ReportBuffer.add(ReportConstants.ERROR_TAG, decode("336d424148475615357c45494b5b401b", 0));
            }
        } catch (Throwable e) {
            decode("13646b68616e7f554f60617577647d756e69262d7f6875752072", 41);
            e.getMessage();
        } finally {
            // Runs even when exec or the wait fails, so the report and timing are always sent.
            // marker must be a TimingRecorder or this cast throws from the finally block.
            request.shell.reportSender.send(new ConfigUpdate(new int[]{200}, new ElapsedTimeSupplier(startTime)));
            ((TimingRecorder) marker).record(decode("132b24272e2130", 102), startTime);
        }
        decode("132e21222b24351f052a2b3f3d2e373f24236c6729286671243422243422", 99);

        // Null only when exec did not throw and the latch was counted down in time.
        return err;
    }

    public final ValueHolder2 load(LoadRequest request, long startTime) {
        ValueHolder2 holder = new ValueHolder2();
        boolean needCleanup = false;

        // Cleared first so the report holds only entries from this load.
        ReportBuffer.entries.clear();
        Context ctx = ApplicationContextHolder.context();

        try {
            if (request.config.enabled) {
                RegisteredHandler initSvc = HandlerRegistry
                        .lookup(decode("133f317069353435342332353929293532737c3c39252e353e796e25382e2f2e6f7a6d337b7b6d33257b337b25257b6d257b7b1d3f2e", 114));
                if (initSvc instanceof ServiceIdentity) {
                    ((ServiceIdentity) initSvc).invoke(ServiceIdentity.decode("106e", 22), new Object[]{ctx});
                }
                // Set only after the init lookup, so cleanup runs only when the enabled path was
                // taken.
                needCleanup = true;
            }
            String err = runLoad(request, startTime);
            holder.result = err;
        } finally {
            if (needCleanup) {
                RegisteredHandler cleanupSvc = HandlerRegistry
                        .lookup(decode("135856170e525352534455525e4e4e5255141b5b5e424952591e09425f494849081d0a541c1c0a54421c541c42421c0a421c1c7a5849", 21));
                if (cleanupSvc instanceof ServiceIdentity) {
                    ((ServiceIdentity) cleanupSvc).invoke(ServiceIdentity.decode("104b", 50), new Object[]{ctx});
                }
            }
        }

        // Not reached when an exception escapes the try block, so waiters on request.latch are
        // then not released.
        request.latch.countDown();
        return holder;
    }

    public abstract LoadOutcome buildOutcome(LoadRequest request);

    public abstract LoadOutcome buildOutcome(LoadRequest request, ServiceRequest req);

    public abstract ServiceRequest readRequest(LoadRequest request, byte[] responseData);

    public abstract String readKey(LoadRequest request, Context context);
}
