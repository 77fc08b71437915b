package ai.advance.core;

import aai.telemetry.datas.SessionData;

import ai.advance.network.AAIResponse;

import app.liveness.capture.TelemetryUploader;

import android.content.Intent;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import intl.RequestType;
import intl.TelemetryMonitor;

import org.json.JSONArray;

/**
 * Base of the background services that report a risk event: the subclass puts the event's JSON
 * in the intent's "eventInfo" extra and calls onHandleWork, which sends it as an event-tracking
 * request, then hands any images the subclass holds to nativeUploadMultiImage under the
 * request's transaction id, and clears the subclass's cache.
 */
public abstract class LServiceParent extends JobIntentService {

    /**
     * Uploads the images under the given label and transaction; returns the upload's reply.
     */
    protected abstract String nativeUploadMultiImage(String actionLabel, String traceId);

    protected abstract void clearCache();

    /**
     * The images to upload with the event, base64-encoded, or null for none.
     */
    protected abstract JSONArray getImageBase64JSONArray();

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String eventInfo = intent.getStringExtra("eventInfo");
        if (eventInfo == null) {
            return;
        }
        SessionData session = TelemetryMonitor.getInstance().getSession();
        Pair<AAIResponse, Integer> response = TelemetryUploader.requestJson(RequestType.EVENT_TRACKING, eventInfo, session);
        JSONArray images = getImageBase64JSONArray();
        if (images != null && images.length() > 0) {
            nativeUploadMultiImage(RequestType.EVENT_TRACKING.name(), response.first.getTransactionId());
        }
        clearCache();
    }
}
