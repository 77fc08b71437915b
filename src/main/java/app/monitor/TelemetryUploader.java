/*
 * Sends stored telemetry files to the server and deletes them once the upload is reported as
 * successful. uploadAll lists the files of one monitor type and cuts them into batches no larger
 * than the type's batch size. It packs each batch into one byte array through AAITelemetryJNI and
 * posts it as a multipart upload; uploadFile does the same for a single file. A per-type lock
 * stops two uploads of the same type from handling the same files at once, while different types
 * can run in parallel.
 */
package app.monitor;

import aai.telemetry.AAITelemetryJNI;
import aai.telemetry.enums.MonitorType;

import ai.advance.network.AAIHttpClient;
import ai.advance.network.AAIRequest;
import ai.advance.network.AAIResponse;
import ai.advance.network.interceptor.DefaultInterceptor;
import ai.advance.network.requestbody.AAIMultipartRequestBody;

import android.content.Context;
import android.util.Pair;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class TelemetryUploader {
    /**
     * One lock per monitor type, created on first use and kept for the life of the process.
     */
    private static final ConcurrentHashMap<MonitorType, Lock> typeLocks = new ConcurrentHashMap<>();

    /**
     * Sizes the buffer from the file length and treats a single read that returns fewer bytes as a
     * failure.
     */
    private static byte[] readFileBytes(File file) throws Exception {
        try (FileInputStream fis = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            if (fis.read(data) != file.length()) {
                throw new IOException("Could not completely read file " + file.getName());
            }
            return data;
        }
    }

    /**
     * A file that cannot be read leaves a null slot at its index instead of failing the whole
     * batch.
     */
    public static byte[][] readFiles(File[] files) {
        try {
            byte[][] allData = new byte[files.length][];
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                try {
                    allData[i] = readFileBytes(f);
                } catch (Exception ignored) {
                }
            }
            return allData;
        } catch (Exception ignored) {
            return null;
        }
    }

    public static void uploadAll(MonitorType type, Map<String, Object> networkParams,
                                 boolean logEnabled, String sslServerPubKey, Context context) {
        Lock typeLock;
        // Lookup and creation happen under one monitor, so two threads asking for a new type end
        // up sharing one lock.
        synchronized (typeLocks) {
            typeLock = typeLocks.get(type);
            if (typeLock == null) {
                typeLock = new ReentrantLock();
                typeLocks.put(type, typeLock);
            }
        }
        typeLock.lock();

        try {
            File[] files = listPendingFiles(type, context);
            if (files == null || files.length == 0) {
                return;
            }

            // Example: 25 files with a batch size of 10 give batches of indexes 0–9, 10–19 and
            // 20–24.
            int batchSize = type.maxBatchFileCount;
            for (int startIdx = 0; startIdx < files.length; startIdx += batchSize) {
                int endIdx = Math.min(startIdx + batchSize, files.length);
                File[] batch = Arrays.copyOfRange(files, startIdx, endIdx);

                byte[] merged = packFiles(batch);
                // A batch that cannot be packed is deleted anyway, while a batch whose post fails
                // stays on disk for the next run.
                if (merged == null) {
                    for (File f : batch) {
                        f.delete();
                    }
                } else {
                    boolean success = postData(merged, type.urlType, networkParams, logEnabled, sslServerPubKey);
                    if (success) {
                        for (File f : batch) {
                            f.delete();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        } finally {
            typeLock.unlock();
        }
    }

    private static void onUploadResult(AAIRequest request, AAIResponse response, String url, int elapsedMs) {
    }

    public static void uploadFile(File file, MonitorType type, Map<String, Object> networkParams,
                                  boolean debugMode, String sslKey) {
        try {
            if (file != null) {
                // The file is deleted only when the post reports success.
                byte[] merged = packFiles(new File[]{file});
                boolean success = postData(merged, type.urlType, networkParams, debugMode, sslKey);
                if (success) {
                    file.delete();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Success means only that the response has a non-null body. The URL is derived from the url
     * type's name, and each call uses a 30-second timeout and the given SSL pin.
     */
    private static boolean postData(byte[] data, UrlType type, Map<String, Object> params,
                                    boolean enableLog, String sslKey) {
        AAIMultipartRequestBody body = new AAIMultipartRequestBody.Builder()
                .addFile("data", "data.json", "application/octet-stream", data)
                .build();

        long startTime = System.currentTimeMillis();
        String url = AAITelemetryJNI.O0OO0oOo0o0o0(type.name());
        AAIRequest request = new AAIRequest.Builder()
                .setUrl(url)
                .putParams(params)
                .setBody(body)
                .setSslPin(sslKey)
                .build();

        AAIResponse response = new AAIHttpClient.Builder()
                .addInterceptor(new DefaultInterceptor())
                .setTimeout(30000)
                .setLogEnabled(enableLog)
                .build()
                .send(request);

        // Elapsed milliseconds cover the URL lookup and the blocking send.
        int elapsed = (int) (System.currentTimeMillis() - startTime);
        onUploadResult(request, response, url, elapsed);

        Pair<AAIResponse, Integer> result = Pair.create(response, elapsed);
        return result.first.getBody() != null;
    }

    public static byte[] packFiles(File[] files) {
        try {
            byte[][] allData = readFiles(files);
            if (allData != null) {
                return AAITelemetryJNI.O0OO0oOo0o0o(allData);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Returns null if there is no context, the directory is missing or an error occurs. Otherwise
     * it returns only names ending in the type's file extension, in the order listFiles gives
     * them.
     */
    public static File[] listPendingFiles(MonitorType type, Context context) {
        if (context == null) {
            return null;
        }
        try {
            File dir = new File(context.getFilesDir(), type.fileDir);
            if (dir.exists() && dir.isDirectory()) {
                return dir.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return name.endsWith(type.fileExtension);
                    }
                });
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
