package com.lanvano.easycash.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.EasyCashCouponActivity;
import com.lanvano.easycash.activity.launch.EasyCashLaunchActivity;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.Map;

/**
 * A push reaches the app's messaging service the way Firebase delivers it, and a new token
 * goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverServiceTest {

    private final Application context = RuntimeEnvironment.getApplication();
    private EngageTestSupport app;
    private ServiceController<MessageReceiverService> service;

    @Before
    public void setUp() {
        app = new EngageTestSupport();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        // Its next connection binds the next test's service.
        FcmBroadcastProcessor.reset();
        app.finishAll();
    }

    /**
     * Hands the message to Firebase's broadcast processor, as its receiver does when Play services
     * delivers it; the processor binds the app's messaging service and sends the message through
     * the service's binder.
     */
    private void deliver(Intent message) throws Exception {
        if (service == null) {
            service = Robolectric.buildService(MessageReceiverService.class).create();
            IBinder binder = service.get().onBind(new Intent("com.google.firebase.MESSAGING_EVENT"));
            shadowOf(context).setComponentNameAndServiceForBindService(
                    new ComponentName(context, MessageReceiverService.class), binder);
        }
        Task<Integer> delivered = new FcmBroadcastProcessor(context).process(message);
        assertTrue(EngageTestSupport.await(delivered::isComplete));
    }

    @Test
    public void pushIsShownAndOpensTheLauncherWithItsLink() throws Exception {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m-1")
                .putExtra("title", "Your loan is ready")
                .putExtra("content", "Tap to see it")
                .putExtra("redirectUrl", "https://www.lendingapp.example/native/coupon")
                .putExtra("pushId", "p-1")
                .putExtra("pushType", "ORIGINAL_PUSH");

        deliver(message);

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertTrue(EngageTestSupport.await(() -> shadowOf(notifications).getAllNotifications().size() == 1));
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your loan is ready", shadowOf(notification).getContentTitle().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(EasyCashLaunchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("https://www.lendingapp.example/native/coupon", open.getStringExtra("redirectUrl"));
        assertEquals("p-1", open.getStringExtra("pushId"));
    }

    /** On Android 15: a push with an image is shown by its work, which the manifest's WorkManager runs. */
    @Test
    public void imagePushIsShownByItsWork() throws Exception {
        EngageTestSupport.startProviders();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m-4")
                .putExtra("title", "New offer")
                .putExtra("content", "See it")
                .putExtra("image", app.server.baseUrl() + "push/offer.png")
                .putExtra("redirectUrl", "https://www.lendingapp.example/native/coupon")
                .putExtra("pushId", "p-4")
                .putExtra("pushType", "ORIGINAL_PUSH");

        deliver(message);

        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        assertTrue(EngageTestSupport.await(() -> shadowOf(notifications).getAllNotifications().size() == 1));
        assertEquals("New offer", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
    }

    /** An in-app push shows over the open screen once the server confirms it, and only once. */
    @Test
    public void inAppPushShownOverTheOpenScreenOnce() throws Exception {
        app.logIn();
        SharedPreferenceUtils.saveString(context, "lastSdkType", "IDN_YQD");
        EasyCashCouponActivity screen = app.start(EasyCashCouponActivity.class,
                new Intent(context, EasyCashCouponActivity.class).putExtra("status_group", "ENABLED"));
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("google.message_id", "m-2")
                .putExtra("pushId", "p-2")
                .putExtra("pushType", "INTERNAL_PUSH")
                .putExtra("nativeTitle", "Limit raised")
                .putExtra("nativeContent", "You can borrow more now")
                .putExtra("nativeRedirectUrl", "https://www.lendingapp.example/native/coupon")
                .putExtra("expireTimestamp", String.valueOf(System.currentTimeMillis() + 60_000))
                .putExtra("needApiConfirm", "true")
                .putExtra("rowData", "{\"pushId\":\"p-2\"}");

        deliver(message);
        assertTrue(EngageTestSupport.await(() -> screen.getWindow().getDecorView().findViewById(R.id.ll_internal_push_container) != null));
        TextView title = screen.getWindow().getDecorView().findViewById(R.id.tv_title);
        assertEquals("Limit raised", title.getText().toString());

        // Closed, then sent again: the server has shown it already.
        screen.getWindow().getDecorView().findViewById(R.id.iv_close).performClick();
        deliver(message.putExtra("google.message_id", "m-3"));
        assertTrue(EngageTestSupport.await(() -> app.requests().stream().filter(r -> r.endsWith("api/appPushShowCheck")).count() == 2));
        EngageTestSupport.settle(300);
        assertNull(screen.getWindow().getDecorView().findViewById(R.id.ll_internal_push_container));
    }

    @Test
    public void newTokenIsKeptAndUploadedOnce() throws Exception {
        app.logIn();
        service = Robolectric.buildService(MessageReceiverService.class).create();

        service.get().onNewToken("fcm-token-1");
        service.get().onNewToken("fcm-token-1");

        assertTrue(EngageTestSupport.await(() -> app.server.table("pushTokens").containsKey("fcm-token-1")));
        Map<?, ?> entry = (Map<?, ?>) app.server.table("pushTokens").get("fcm-token-1");
        assertEquals(EngageTestSupport.MOBILE, entry.get("mobile"));
        assertEquals("fcm-token-1", SharedPreferenceUtils.getString2(context, "fireBaseCloudMessageToken", ""));
        assertEquals(1, app.requests().stream().filter(r -> r.endsWith("api/operation/saveFirebaseToken")).count());
        assertNotNull(entry.get("notification"));
    }
}
