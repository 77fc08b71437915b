package com.telriren;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DetectorScheduler {
    public static volatile DetectorScheduler instance = null;
    static {
        // decodes a constant whose result is discarded
        try {
            char[] chars = "44140d0f0019".toCharArray();
            byte[] bytes = new byte[6];
            for (int index = 0; index < 6; index++) {
                int pos = index * 2;
                bytes[index] = (byte) ("0123456789abcdef".indexOf(chars[pos]) << 4 | "0123456789abcdef".indexOf(chars[pos + 1]));
            }
            int key = 10;
            byte prev = (byte) (bytes[0] ^ 0x13);
            bytes[0] = prev;
            for (int index = 1; index < 6; index++) {
                prev = (byte) (prev ^ bytes[index] ^ key);
                bytes[index] = prev;
            }
            new String(bytes, "UTF-8");
        } catch (Exception e) {
        }
    }

    /**
     * One thread and an unbounded queue, so submitted tasks run one at a time in submission order
     * and submission never blocks.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1,1,0L,TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>());

    
    public PayloadBuilder payloadBuilder;
    public long lastRunTime;

    /**
     * Double-checked locking; it relies on instance being volatile so other threads never see a
     * partly built object.
     */
    public static DetectorScheduler getInstance(){
        if(instance==null){
            synchronized (DetectorScheduler.class){
                if (instance == null) {
                    instance = new DetectorScheduler();
                }
            }
        }
        return instance;
    }
   
    /**
     * Each call replaces payloadBuilder, so tasks still queued from an earlier call may see the
     * new builder.
     */
    public final void start(Context context){
        payloadBuilder = new PayloadBuilder();
        CheckDispatcher dispatcher = new CheckDispatcher(this);
        
        ServiceController [] tasks= {
                new ReflectiveProbe(context,dispatcher),
                new RemoteServiceClient(context,dispatcher),
                new SignedServiceClient(context,dispatcher),
                new DeviceTokenService(context,dispatcher),
                new ProviderInfoReader(context,dispatcher),
                new ServiceBridge(context,dispatcher),
                new RemoteServiceConnection(context,dispatcher),
                new IdServiceClient(context,dispatcher),
                new ProviderProbe(context,dispatcher),
                new ProviderFlagChecker(context,dispatcher),
                new IdentifierServiceConnection(context,dispatcher),
                new SignatureChecker(context,dispatcher),
                new PackageServiceConnection(context,dispatcher),
                new PackageInfoProbe(context,dispatcher)
        };

        // Tasks are queued in array order; if one submission throws, the remaining tasks are not
        // submitted.
        for(ServiceController t: tasks){
            try {
                executor.submit(new DispatchTask(this, t));
            } catch (Exception e) {
                break;
            }
        }

    }

}
