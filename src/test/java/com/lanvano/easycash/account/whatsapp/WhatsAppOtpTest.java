package com.lanvano.easycash.account.whatsapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvedor.otp.android.sdk.WhatsAppOtpHandler;
import com.lanvedor.otp.android.sdk.WhatsAppOtpIncomingIntentHandler;
import com.lanvedor.otp.android.sdk.enums.WhatsAppOtpError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** The OTP request goes to both WhatsApp apps; the reply's code reaches the app once its handshake id checks out. */
@RunWith(RobolectricTestRunner.class)
public class WhatsAppOtpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> received = new ArrayList<>();
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void clear() {
        WaOtpHandshakeStore.clear();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    private void listen() {
        LocalBroadcastManager.getInstance(app).registerReceiver(new WaOtpCodeReceiver(received::add),
                new IntentFilter(WaOtpCodeReceiver.ACTION));
    }

    private Intent reply(String requestId, String code) {
        Intent intent = new Intent();
        if (requestId != null) {
            intent.putExtra("request_id", requestId);
        }
        if (code != null) {
            intent.putExtra("code", code);
        }
        return intent;
    }

    @Test
    public void requestGoesToBothAppsWithOneHandshakeIdAndTheAppAsCreator() {
        UUID id = new WhatsAppOtpHandler().sendOtpIntentToWhatsApp(app);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("com.lanvedor", sent.get(0).getPackage());
        assertEquals("com.lanvedor.w4b", sent.get(1).getPackage());
        for (Intent intent : sent) {
            assertEquals("com.lanvedor.otp.OTP_REQUESTED", intent.getAction());
            assertEquals(id.toString(), intent.getStringExtra("request_id"));
            assertEquals(app.getPackageName(), ((PendingIntent) intent.getParcelableExtra("_ci_")).getCreatorPackage());
        }
    }

    @Test
    public void creatorPendingIntentIsImmutableBeforeAndroid12() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        new WhatsAppOtpHandler().sendOtpIntentToWhatsApp(app);

        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertTrue(shadowOf((PendingIntent) sent.getParcelableExtra("_ci_")).isImmutable());
    }

    @Test
    public void replyWithTheHandshakeIdDeliversTheCode() {
        listen();
        String id = UUID.randomUUID().toString();
        WaOtpHandshakeStore.start(id);

        new WaZeroTapReceiver().onReceive(app, reply(id, "482913"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("482913"), received);
    }

    @Test
    public void replyWithAnotherHandshakeIdIsDropped() {
        listen();
        WaOtpHandshakeStore.start(UUID.randomUUID().toString());

        new WaZeroTapReceiver().onReceive(app, reply(UUID.randomUUID().toString(), "482913"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(received.isEmpty());
    }

    @Test
    public void eachBrokenReplyGetsItsOwnError() {
        String id = UUID.randomUUID().toString();
        List<WhatsAppOtpError> errors = new ArrayList<>();
        WhatsAppOtpIncomingIntentHandler handler = new WhatsAppOtpIncomingIntentHandler();

        handler.handleOtpIntent(reply(null, "1"), id, received::add, (e, ex) -> errors.add(e));
        handler.handleOtpIntent(reply("  ", "1"), id, received::add, (e, ex) -> errors.add(e));
        handler.handleOtpIntent(reply("not-a-uuid", "1"), id, received::add, (e, ex) -> errors.add(e));
        handler.handleOtpIntent(reply(UUID.randomUUID().toString(), "1"), id, received::add, (e, ex) -> errors.add(e));
        handler.handleOtpIntent(reply(id, null), id, received::add, (e, ex) -> errors.add(e));

        assertEquals(List.of(WhatsAppOtpError.HANDSHAKE_ID_MISSING, WhatsAppOtpError.HANDSHAKE_ID_MISSING,
                WhatsAppOtpError.HANDSHAKE_ID_INVALID_FORMAT, WhatsAppOtpError.HANDSHAKE_ID_MISMATCH,
                WhatsAppOtpError.OTP_CODE_NOT_RECEIVED), errors);
        assertTrue(received.isEmpty());
        assertNull(handler.getHandshakeIdFromWhatsAppIntent(reply(" ", null)));
    }
}
