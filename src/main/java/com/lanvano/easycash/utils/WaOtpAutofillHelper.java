/*
 * Passes one-time codes to a web page for autofill. start parses the page's JSON request and
 * creates a new WaOtpHelper when none exists or the SDK choice changes. Each OTP the helper
 * reports goes to the page through the onLoanWaOtpReceived bridge handler, tagged with the current
 * scene.
 */
package com.lanvano.easycash.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lanvano.easycash.account.whatsapp.WaOtpHelper;
import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.easycash.models.WaOtpAutofillSceneRequest;
import com.lanvano.easycash.models.WaOtpReceivedResult;
import com.lanvano.idnbaselib.utils.GsonUtil;
import com.lanvano.supertoolkit.lifecycle.LifecycleEvent;

public class WaOtpAutofillHelper {
    private String scene;
    private boolean useNewWaSdk;
    private boolean listenerRegistered;
    private WaOtpHelper waOtpHelper;

    public boolean start(@NonNull EasyCashCommonActivity activity,
                         @NonNull BridgeWebView webView,
                         @Nullable String data) {
        WaOtpAutofillSceneRequest request = GsonUtil.safeToObject(data, WaOtpAutofillSceneRequest.class);
        // Unparseable or invalid requests return false and leave any running helper as it is.
        if (request == null || !request.isValid()) {
            return false;
        }

        // Updated even when the helper is reused, so later OTPs carry the newest scene.
        scene = request.scene;
        boolean useNewWaSdk = WaOtpHelper.isZeroTapSupported(request.useNewWaSdk);
        if (waOtpHelper == null || this.useNewWaSdk != useNewWaSdk) {
            if (waOtpHelper != null) {
                waOtpHelper.stop();
            }
            this.useNewWaSdk = useNewWaSdk;
            waOtpHelper = new WaOtpHelper(activity, useNewWaSdk);
            // The listener keeps the webView from the call that created this helper; a reused
            // helper keeps sending to that view.
            waOtpHelper.setListener(otp -> sendOtpToWeb(webView, otp));
            // The destroy hook is registered once per helper instance, however many times start is
            // called.
            if (!listenerRegistered) {
                listenerRegistered = true;
                activity.runOnEvent(LifecycleEvent.DESTROYED, this::stop);
            }
        }

        // Called on every successful start, reused helper included.
        waOtpHelper.start();
        return true;
    }

    public void stop() {
        if (waOtpHelper != null) {
            waOtpHelper.stop();
            waOtpHelper = null;
        }
    }

    private void sendOtpToWeb(BridgeWebView webView, String otp) {
        // Empty codes are dropped and never reach the page.
        if (TextUtils.isEmpty(otp)) {
            return;
        }

        WaOtpReceivedResult result = new WaOtpReceivedResult(scene, otp);
        webView.callHandler("onLoanWaOtpReceived", GsonUtil.getGson().toJson(result));
    }

}
