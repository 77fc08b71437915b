/*
 * Runs the uploads that follow a liveness session as background tasks on one shared thread pool: a
 * tracking image string from NativeTelemetry, the recorded video read from the app files
 * directory, and offline event-tracking files whose names end with a suffix that NativeTelemetry
 * supplies. Each upload goes through TelemetryUploader, parses the response body into
 * ResultEntity, and records start and finish events through TelemetryMonitor against the same
 * SessionData. uploadAll only lists files and submits tasks, then returns, and the submitted tasks
 * are not ordered against each other. An offline file is deleted only after the server reports
 * success.
 */
package app.liveness.capture;

import aai.liveness.http.entity.ResultEntity;
import aai.telemetry.datas.DataCreator;
import aai.telemetry.datas.EventData;
import aai.telemetry.datas.SessionData;

import ai.advance.common.utils.FileUtil;
import ai.advance.common.utils.JsonUtils;
import ai.advance.network.AAIResponse;

import android.content.Context;
import android.util.Pair;

import intl.RequestType;
import intl.TelemetryEventName;
import intl.TelemetryMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Static-only helper; the private constructor stops instances.
 */
class PendingDataUploader {

    /**
     * Cached pool shared by every call: threads are created on demand and reused, so each
     * uploadAll adds up to three concurrent tasks.
     */
    private static final ExecutorService executor =
            Executors.newCachedThreadPool();

    private PendingDataUploader() {}

    /**
     * 上传追踪图片与视频，同时尝试从文件目录中查找离线的追踪数据，
     * 并上传，上传成功后删除文件
     *
     * @param context     用来获取缓存数据的路径
     * @param sessionData 会话数据
     */
    static void uploadAll(final Context context,
                          final SessionData sessionData) {

        // image
        if (NativeTelemetry.oOo0oOo0()) {
            // The image task is submitted only when NativeTelemetry.oOo0oOo0() returns true.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String trackImage =
                                NativeTelemetry.oOo0oOo();

                        // A null image means there is nothing to send, and no start or finish
                        // event is recorded.
                        if (trackImage != null) {
                            // byte_count is trackImage.length(), the string's character count,
                            // which can differ from the encoded size sent on the wire.
                            TelemetryMonitor.getInstance()
                                    .recordEvent(new DataCreator<EventData>() {
                                        @Override
                                        public EventData create() {
                                            return new EventData.Builder(
                                                    TelemetryEventName.UPLOAD_TRACKING_IMAGES_START)
                                                    .setSuccess(true)
                                                    .putProperty("byte_count", trackImage.length())
                                                    .build();
                                        }
                                    }, sessionData);

                            // json tracking image
                            final boolean javaNetwork = TelemetryUploader.useJavaNetwork();
                            // The pair holds the response and the elapsed milliseconds that
                            // TelemetryUploader measured.
                            final Pair<AAIResponse, Integer> responseIntegerPair =
                                    TelemetryUploader.requestJson(RequestType.EVENT_TRACKING_UPLOAD_IMAGE,
                                            trackImage,
                                            sessionData);

                            // The server's verdict comes from the parsed body: success and message
                            // go into the finish event.
                            final ResultEntity uploadResult = JsonUtils.fromJson(
                                    responseIntegerPair.first.getBody(),
                                    ResultEntity.class);

                            // setSuccess(true) only marks that the event was produced, while
                            // setResult carries the server outcome; network_lib is labelled from
                            // the setting read just before the request.
                            TelemetryMonitor.getInstance()
                                    .recordEvent(new DataCreator<EventData>() {
                                        @Override
                                        public EventData create() {
                                            return new EventData.Builder(
                                                    TelemetryEventName.UPLOAD_TRACKING_IMAGES_FINISH)
                                                    .setSuccess(true)
                                                    .setResult(uploadResult.success)
                                                    .putProperty("byte_count",
                                                            trackImage.length())
                                                    .setFailedReason(uploadResult.message)
                                                    .setCostInMilliSeconds(responseIntegerPair.second)
                                                    .putProperty("network_lib",
                                                            javaNetwork ? "native" : "cpp")
                                                    .build();
                                        }
                                    }, sessionData);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        // video
        if (LivenessSettings.isFrameCheckEnabled()) {
            // The video task runs only when frame check is enabled, independent of the image task
            // above.
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        // readVideoBytes also removes the file unless audit mode is on, so a later
                        // call cannot send the same video again.
                        final byte[] videoBytes = readVideoBytes(context);

                        // Null when there is no context, no result file name, or no file on disk;
                        // nothing is recorded in that case.
                        if (videoBytes != null) {
                            // video_byte_count is the raw file size, read before the native call
                            // transforms the bytes.
                            TelemetryMonitor.getInstance()
                                    .recordEvent(new DataCreator<EventData>() {
                                        @Override
                                        public EventData create() {
                                            return new EventData.Builder(
                                                    TelemetryEventName.UPLOAD_VIDEO_START)
                                                    .setSuccess(true)
                                                    .putProperty("video_byte_count",
                                                            videoBytes.length)
                                                    .build();
                                        }
                                    }, sessionData);

                            // binary video
                            byte[] vBytes = NativeTelemetry.O0o0Oo0o(
                                    videoBytes,
                                    EventReporter.hasResult()
                                            ? "" : String.valueOf(EventReporter.getSessionData()),
                                    "UPLOAD_KEY_PLACEHOLDER");

                            // The native call gets the raw video and either an empty string, once
                            // EventReporter has a result, or the session data as text; a null
                            // return skips both the upload and the finish event.
                            if (vBytes != null) {
                                final boolean javaNetwork = TelemetryUploader.useJavaNetwork();
                                // The video goes as a multipart binary body, unlike the image and
                                // event uploads, which send JSON.
                                final Pair<AAIResponse, Integer> responseIntegerPair =
                                        TelemetryUploader.requestMultipart(RequestType.UPLOAD_VIDEO,
                                                vBytes, sessionData);

                                final ResultEntity uploadResult =
                                        JsonUtils.fromJson(responseIntegerPair.first.getBody(),
                                                ResultEntity.class);

                                // The finish event reports the raw video length again, not the
                                // length of the transformed bytes that were sent.
                                TelemetryMonitor.getInstance()
                                        .recordEvent(new DataCreator<EventData>() {
                                            @Override
                                            public EventData create() {
                                                return new EventData.Builder(
                                                        TelemetryEventName.UPLOAD_VIDEO_FINISH)
                                                        .setSuccess(true)
                                                        .setResult(uploadResult.success)
                                                        .setFailedReason(uploadResult.message)
                                                        .setCostInMilliSeconds(responseIntegerPair.second)
                                                        .putProperty("video_byte_count",
                                                                videoBytes.length)
                                                        .putProperty("network_lib",
                                                                javaNetwork ? "native" : "cpp")
                                                        .build();
                                            }
                                        }, sessionData);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }

        // offline event tracking
        if (context == null) {
            // Without a context the files directory cannot be found; the image and video tasks
            // already submitted still run.
            return;
        }

        final File filesDir = context.getFilesDir();
        if (filesDir == null) {
            return;
        }

        // listFiles returns null when the path is not a readable directory; both null and empty
        // end the call here.
        final File[] files = filesDir.listFiles();
        if (files == null || files.length == 0) {
            return;
        }

        // The file list is taken on the calling thread, and the task works on that snapshot, so
        // files written later wait for the next call.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {

                    // The suffix is fetched once per task and matched against every file name.
                    final String trackEvent = NativeTelemetry.OOOOooOOOO();

                    for (File f : files) {
                        if (f == null || !f.exists()) {
                            continue;
                        }

                        String fileName = f.getName();
                        // Only names ending with the suffix are treated as stored tracking events;
                        // other files in the directory are left alone.
                        if (fileName.endsWith(trackEvent)) {

                            // The file is read by its bare name through FileUtil with the context,
                            // not through the File object.
                            String body = FileUtil.readString(context, fileName);
                            String uploadData = NativeTelemetry.Oo0o0oo(body);
                            if (uploadData == null) return;

                            // Each file is sent as its own JSON request, one after another on this
                            // task's thread.
                            Pair<AAIResponse, Integer> responseIntegerPair =
                                    TelemetryUploader.requestJson(RequestType.EVENT_TRACKING,
                                            uploadData, sessionData);

                            ResultEntity uploadResult = JsonUtils.fromJson(
                                    responseIntegerPair.first.getBody(),
                                    ResultEntity.class);

                            // Deletion waits for a successful server result, so a file whose
                            // upload fails stays on disk for a later uploadAll.
                            if (uploadResult.success) {
                                f.delete();
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Reads the file named by LivenessSettings.getResultFileName() from the files directory into
     * memory and deletes it unless LivenessSdk.auditEnabled is set; returns null when the context
     * or name is null or the file is missing.
     */
    static byte[] readVideoBytes(Context mContext) {
        byte[] data = null;

        String fileName = LivenessSettings.getResultFileName();

        if (mContext != null && fileName != null) {
            File file = new File(mContext.getFilesDir() +
                    File.separator + fileName);

            if (!file.exists()) {
                return null;
            }

            // The buffer is sized from available() and filled by a single read.
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                int length = fileInputStream.available();
                data = new byte[length];
                fileInputStream.read(data);
                fileInputStream.close();
            } catch (Exception ignore) {
            }

            // This runs in its own try after the read, so the file is removed even when reading it
            // failed.
            try {
                // delete the video after reading it
                if (!LivenessSdk.auditEnabled) {
                    file.delete();
                }
            } catch (Exception ignore) {
            }
        }

        return data;
    }
}
