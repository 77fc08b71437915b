package com.lanvano.easycash.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.ECServerApiConfig;
import com.lanvano.easycash.EngageTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The H5 pre-register page's number is checked by the server, and a registered user is sent on
 * to the password login.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PreRegisterActivityTest {

    private final EngageTestSupport app = new EngageTestSupport();

    @After
    public void tearDown() {
        app.finishAll();
    }

    /** The page calls handlerName with data, as the page script does. */
    private static void callFromPage(BridgeWebView webView, String handlerName, String data) throws Exception {
        JSONObject message = new JSONObject().put("handlerName", handlerName).put("data", data)
                .put("callbackId", "js_" + handlerName);
        String url = "yy://return/" + Uri.encode(new JSONArray().put(message).toString());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
    }

    private static Intent nextStarted() throws Exception {
        Intent[] opened = new Intent[1];
        assertTrue(EngageTestSupport.await(() ->
                (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return opened[0];
    }

    @Test
    public void registeredNumberOnThePreRegisterPageGoesToPasswordLogin() throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("password", "secret12");
        app.server.table("users").put(EngageTestSupport.MOBILE, user);
        // As the login flow opens it under the pre-register experiment (versions C and D).
        String preRegisterUrl = ECServerApiConfig.getInstance().getWebServer3() + "webview/preRegister";
        Intent preRegister = H5PreRegisterActivity.args(RuntimeEnvironment.getApplication(), preRegisterUrl, true, true, false);

        H5PreRegisterActivity preRegisterPage = app.start(H5PreRegisterActivity.class, preRegister);
        callFromPage(preRegisterPage.getWebView(), "loginAndRegisterNextAction",
                "{\"mobileNumber\":\"" + EngageTestSupport.MOBILE + "\",\"agreementSelected\":true,\"promotionPushSelected\":true}");

        Intent login = nextStarted();
        assertEquals(ECLoginByPasswordV2Activity.class.getName(), login.getComponent().getClassName());
        assertTrue(app.requests().toString(), app.requests().toString().contains("mobileNumberPreCheck"));
    }
}
