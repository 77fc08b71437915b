package com.lanvano.easycash.widght.webViewPart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.activity.EasyCashWebViewActivity;
import com.lanvano.easycash.business.faceliveness.AuthFaceLiveNessHelper;
import com.lanvano.easycash.models.ChoosePicResult;
import com.lanvano.easycash.models.EventLoginOrRegisterEnd;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The H5 page's calls into the app through the JS bridge, and the app's answers; and the KTP
 * the page asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyCashJsBridgeHandlerTest {

    private EngageTestSupport app;
    private EasyCashWebViewActivity page;
    private BridgeWebView webView;

    @Before
    public void setUp() throws Exception {
        app = new EngageTestSupport();
        app.logIn();
        String url = ECServerApiConfig.getInstance().getWebServer3() + "webview/activity";
        page = app.start(EasyCashWebViewActivity.class,
                EasyCashWebViewActivity.args(RuntimeEnvironment.getApplication(), url, false, false));
        webView = page.getWebView();
        // The page has loaded: the bridge's page side is in place.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    @After
    public void tearDown() {
        app.finishAll();
    }

    /** The page calls handlerName with data, as the page script does, asking for a reply. */
    private void callFromPage(String handlerName, String data) throws Exception {
        sendFromPage(handlerName, data);
        EngageTestSupport.await(() -> true);
    }

    private void sendFromPage(String handlerName, String data) throws Exception {
        JSONObject message = new JSONObject().put("handlerName", handlerName).put("data", data)
                .put("callbackId", "js_" + handlerName);
        String url = "yy://return/" + Uri.encode(new JSONArray().put(message).toString());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Runs the main looper one task at a time (and real time, for the network) until the app has
     * replied to the page: what the app sends the page in later tasks would hide the reply.
     */
    private JSONObject awaitReply() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < deadline) {
            JSONObject reply = lastReplyOrNull();
            if (reply != null) {
                return reply;
            }
            if (looper.isIdle()) {
                Thread.sleep(20);
                ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            } else {
                looper.runOneTask();
            }
        }
        return null;
    }

    /** The reply the app last sent to the page, or null when its last message was not a reply. */
    private JSONObject lastReply() throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        if (script == null || !script.startsWith("WebViewJavascriptBridge._handleMessageFromNative(")) {
            return null;
        }
        String quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        JSONObject message = new JSONObject(new JSONArray("[" + quoted + "]").getString(0));
        return message.has("responseId") ? message : null;
    }

    @Test
    public void loginAskedByThePageAnswersItOnceTheLoginEnds() throws Exception {
        callFromPage("showLoginFlow", "");

        // The login page opens once the marketing point the launcher asks for has come.
        Intent[] opened = new Intent[1];
        assertTrue(EngageTestSupport.await(() ->
                (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        Intent login = opened[0];
        assertTrue(login.getComponent().getClassName(), login.getComponent().getClassName().contains("LoginAndRegister"));
        assertNull(lastReply());

        EventBus.getDefault().post(new EventLoginOrRegisterEnd(true));
        EngageTestSupport.await(() -> true);

        JSONObject reply = lastReply();
        assertNotNull(reply);
        assertEquals("js_showLoginFlow", reply.getString("responseId"));
    }

    @Test
    public void callsWithBadArgumentsAreAnsweredEmptyAndStartNothing() throws Exception {
        // Not a pre-register page, and no form.
        callFromPage("loginAndRegisterNextAction", "{not json");
        assertEquals("", lastReply().getString("responseData"));
        // No such liveness type.
        callFromPage("openLiveDetection", "{\"type\":\"dance\"}");
        assertEquals("js_openLiveDetection", lastReply().getString("responseId"));
        assertEquals("", lastReply().getString("responseData"));
        // An unknown permission.
        callFromPage("requestPermission", "PER_TELEPATHY");
        assertEquals("false", lastReply().getString("responseData"));

        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(page.isFinishing());
        assertTrue(getHandlerCallbacksEmpty());
    }

    /** The page asks for the KTP from the album; the picked photo is uploaded and the page told. */
    @Test
    public void ktpPickedFromTheAlbumIsUploadedForThePage() throws Exception {
        callFromPage("chooseKtpFromAlbum", "");
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ktp.jpg");
        ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertTrue(EngageTestSupport.await(() -> lastReplyOrNull() != null));
        assertEquals("js_chooseKtpFromAlbum", lastReply().getString("responseId"));
        assertEquals(ChoosePicResult.SUCCESS.getCode(), lastReply().getString("responseData"));
        assertEquals(1, app.server.table("ktpImages").size());
    }

    /** The page asks for the liveness check; the server's vendor is started and the page told. */
    @Test
    public void livenessAskedByThePageStartsTheServersVendor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.server.table("configs").put("livenessSource", "ADVANCE");
        sendFromPage("openFaceLiveness", "");

        // The page is told as the vendor starts; the vendor's own outcome reaches the page later.
        JSONObject reply = awaitReply();
        assertNotNull(reply);
        assertEquals("js_openFaceLiveness", reply.getString("responseId"));
        assertEquals(String.valueOf(AuthFaceLiveNessHelper.RESULT_SUCCESS), reply.getString("responseData"));
        assertTrue(app.requests().contains("GET api/loan/verifyLivenessMethod"));
        assertTrue(EngageTestSupport.await(() -> app.requests().contains("GET api/advance/AuthorizationCode")));
    }

    private JSONObject lastReplyOrNull() {
        try {
            return lastReply();
        } catch (Exception e) {
            return null;
        }
    }

    private boolean getHandlerCallbacksEmpty() {
        return page.getWebViewInstance().getEasycashJsBridgeHandler().getCallBackFunctionMap().isEmpty();
    }
}
