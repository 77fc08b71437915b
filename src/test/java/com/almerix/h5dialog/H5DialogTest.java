package com.almerix.h5dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import io.reactivex.Flowable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The H5 dialog: its page asks for the dialog data and drives show and dismiss through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class H5DialogTest {

    private static final String CONTENT_URL = "https://h5.lendingapp.example/dialog/notice";

    private FragmentActivity activity;
    private FrameLayout root;
    private BridgeWebView webView;
    private FrameLayout containerView;
    private final List<String> events = new ArrayList<>();

    /** What the host app hands in through IWebViewContainerCreator: a view holding the dialog's web view. */
    private final IWebViewContainerCreator creator = fragmentActivity -> new IH5DialogWebViewContainer() {
        @Override public BridgeWebView getWebView() { return webView; }
        @Override public View getContainerView() { return containerView; }
        @Override public void reset() { }
        @Override public void attachTo(H5Dialog dialog, FragmentActivity a, ViewGroup parent) { parent.addView(containerView); }
        @Override public void release() { }
        @Override public void setLoadErrorListener(IWebViewLoadErrorListener listener) { }
        @Override public void loadUrl2(String url) { webView.loadUrl(url); }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
        webView = new BridgeWebView(activity);
        containerView = new FrameLayout(activity);
        containerView.addView(webView);
    }

    private H5Dialog buildDialog() {
        return new H5Dialog.Builder()
                .setActivity(activity)
                .setParentLayout(root)
                .setContentUrl(CONTENT_URL)
                .setMessageFlowable(Flowable.just("{\"title\":\"Limit raised\"}"))
                .setContainerCreator(creator)
                .setLoadListener(new H5DialogListener() {
                    @Override public void onDialogShown(H5Dialog dialog) { events.add("shown"); }
                    @Override public void onDialogClosed(H5Dialog dialog) { events.add("closed"); }
                })
                .build();
    }

    /** The page's side of the bridge: a batch of messages as the page script sends it. */
    private void pageSends(String... messages) {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        String url = "yy://return/" + Uri.encode("[" + String.join(",", messages) + "]");
        assertTrue(client.shouldOverrideUrlLoading(webView, url));
    }

    /** The message last handed to the page, as evaluated in the web view. */
    private JSONObject lastMessageToPage() throws Exception {
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("WebViewJavascriptBridge._handleMessageFromNative("));
        String quoted = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        return new JSONObject(new JSONObject("{\"m\":" + quoted + "}").getString("m"));
    }

    @Test
    public void pageGetsItsDataThenShowsAndDismissesTheDialog() throws Exception {
        H5Dialog dialog = buildDialog();
        List<String> ready = new ArrayList<>();
        dialog.prepare(() -> ready.add("ready"));
        dialog.initWebView();

        assertEquals(CONTENT_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, containerView.getVisibility());
        assertTrue(root.findViewById(R.id.easycash_h5_dialog_container_id) != null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, CONTENT_URL);

        // Round trip through the bridge: the page's call reaches the handler, whose reply goes back with its id.
        pageSends("{\"handlerName\":\"getDialogData\",\"data\":\"\",\"callbackId\":\"js_1\"}");
        JSONObject reply = lastMessageToPage();
        assertEquals("js_1", reply.getString("responseId"));
        assertEquals("{\"title\":\"Limit raised\"}", reply.getString("responseData"));

        pageSends("{\"handlerName\":\"onLoadComplete\",\"data\":\"\"}");
        assertEquals(1, ready.size());
        assertEquals("shown", events.get(0));

        dialog.showContent();
        assertEquals(View.VISIBLE, containerView.getVisibility());
        JSONObject show = lastMessageToPage();
        assertEquals("onShowDialog", show.getString("handlerName"));
        assertNotNull(show.optString("callbackId", null));

        pageSends("{\"handlerName\":\"onDismissDialog\",\"data\":\"\"}");
        assertEquals(View.GONE, containerView.getVisibility());
        assertTrue(events.contains("closed"));
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void backPressAtTheFirstPageIsHandedToThePageUntilItsReplyComes() throws Exception {
        H5Dialog dialog = buildDialog();
        dialog.prepare(() -> { });
        dialog.initWebView();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, CONTENT_URL);
        dialog.showContent();

        activity.getOnBackPressedDispatcher().onBackPressed();

        JSONObject back = lastMessageToPage();
        assertEquals("onBackPressed", back.getString("handlerName"));
        assertFalse(events.contains("closed"));
        assertEquals(View.VISIBLE, containerView.getVisibility());
    }

    @Test
    public void thePagesCloseButtonClosesTheDialog() throws Exception {
        H5Dialog dialog = buildDialog();
        dialog.prepare(() -> { });
        dialog.initWebView();
        shadowOf(webView).getWebViewClient().onPageFinished(webView, CONTENT_URL);
        dialog.showContent();

        pageSends("{\"handlerName\":\"onCloseButtonClick\",\"data\":\"\"}");

        assertTrue(events.contains("closed"));
        assertEquals(View.GONE, containerView.getVisibility());
    }

    @Test
    public void messagesForThePageWaitUntilItHasLoaded() throws Exception {
        H5Dialog dialog = buildDialog();
        dialog.prepare(() -> { });
        dialog.initWebView();

        dialog.showContent();
        assertEquals(null, shadowOf(webView).getLastEvaluatedJavascript());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, CONTENT_URL);
        assertEquals("onShowDialog", lastMessageToPage().getString("handlerName"));
    }

    @Test
    public void aLoadErrorClosesTheDialog() {
        H5Dialog dialog = buildDialog();
        dialog.prepare(() -> { });
        dialog.initWebView();

        dialog.onWebReceivedError(-2, CONTENT_URL);

        assertTrue(events.contains("closed"));
        assertEquals(View.GONE, containerView.getVisibility());
    }
}
