/*
 * Filters incoming push intents and push bundles. isAppPush accepts only the two messaging receive
 * actions and drops repeated message ids using a small static queue of recent ids. It also
 * requires a pushId extra and an empty or "gcm" message type. isAppPushDataValid checks the
 * payload's push type, its content fields and two exclusion keys.
 */
package com.lanvano.easycash.utils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvano.easycash.models.PushType;

import java.util.ArrayDeque;
import java.util.Queue;

public class PushUtils {
    /**
     * Holds the last 10 message ids in arrival order. Because it is static, it is shared
     * process-wide and lost when the process ends.
     */
    private static final Queue<String> recentMessageIds = new ArrayDeque<>(10);

    /**
     * Empty ids are never treated as duplicates and are not stored. Example: with 10 ids queued, a
     * new id evicts the oldest one before it is added, so the first id is accepted again after 10
     * newer distinct ids.
     */
    private static boolean isDuplicateMessage(String googleMessageId) {
        if (TextUtils.isEmpty(googleMessageId)) {
            return false;
        }
        Queue<String> messageIdQueue = recentMessageIds;
        if (messageIdQueue.contains(googleMessageId)) {
            if(Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                Log.d("FirebaseMessaging", "Received duplicate message: " + googleMessageId);
            }
            return true;
        }
        if (messageIdQueue.size() >= 10) {
            messageIdQueue.remove();
        }
        messageIdQueue.add(googleMessageId);
        return false;
    }


    /**
     * <p/>
     * An Push Intent. Supported:
     * - com.google.android.c2dm.intent.RECEIVE in apps or service
     * - com.google.firebase.messaging.RECEIVE_DIRECT_BOOT in apps with direct boot support
     */
    public static boolean isAppPush(@NonNull Intent intent) {
        String action = intent.getAction();
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action) || "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(action)) {
            // not duplicate message
            if (isDuplicateMessage(intent.getStringExtra("google.message_id"))) {
                // The duplicate check runs before the other extras are examined. A new id is
                // therefore recorded even when the later checks reject the intent.
                return false;
            }

            return (TextUtils.isEmpty(intent.getStringExtra("message_type")) || TextUtils.equals(intent.getStringExtra("message_type"), "gcm")) && !TextUtils.isEmpty(intent.getStringExtra("pushId"));
        }
        return false;
    }

    public static boolean isAppPushDataValid(@Nullable Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String pushTypeByName = bundle.getString("pushType");
        PushType pushType = PushType.fromName(pushTypeByName);
        // Any one of title, content or redirectUrl is enough to count as content.
        boolean haveContent = !TextUtils.isEmpty(bundle.getString("title")) || !TextUtils.isEmpty(bundle.getString("content")) || !TextUtils.isEmpty(bundle.getString("redirectUrl"));
        // Exclude Appflyer push
        boolean isValidPush = !bundle.containsKey("af-uninstall-tracking") && !bundle.containsKey("af-uinstall-tracking");
        // All three must hold: neither exclusion key is present, the push type resolves to
        // ORIGINAL_PUSH, and there is some content.
        return isValidPush && pushType == PushType.ORIGINAL_PUSH && haveContent;
    }
}
