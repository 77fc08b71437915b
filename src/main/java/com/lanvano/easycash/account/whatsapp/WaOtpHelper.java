/*
 * Requests an OTP code from two fixed app packages and hands the returned code to a listener.
 * Constructing a helper registers its WaOtpCodeReceiver with LocalBroadcastManager at once, so
 * stop must be called later to unregister it. start either performs an SDK handshake, whose id is
 * kept in WaOtpHandshakeStore for WaZeroTapReceiver, or clears that store and broadcasts a request
 * to both packages. Codes arriving by local broadcast pass through deliverOtp.
 */
package com.lanvano.easycash.account.whatsapp;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvano.easycash.commom.EasyCashCommonActivity;
import com.lanvano.idnbaselib.utils.GeneralUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.lanvedor.otp.android.sdk.WhatsAppOtpHandler;

import java.util.UUID;

public class WaOtpHelper {
    private final boolean zeroTapEnabled;
    private final EasyCashCommonActivity activity;
    private final WaOtpCodeReceiver otpReceiver;
    private WaOtpZeroTapHelperListener listener;

    public WaOtpHelper(@NonNull EasyCashCommonActivity activity) {
        this(activity, false);
    }

    public WaOtpHelper(@NonNull EasyCashCommonActivity activity, boolean zeroTapEnabled) {
        this.activity = activity;
        this.zeroTapEnabled = zeroTapEnabled;
        // The receiver calls back into deliverOtp, so a code reaches whatever listener is set when
        // it arrives, even if setListener runs after construction.
        this.otpReceiver = new WaOtpCodeReceiver(this::deliverOtp);
        registerOtpReceiver();
    }

    /**
     * 是否支持zero tap
     *
     * @param zeroTapEnabled 是否使用 zero tap
     */
    public static boolean isZeroTapSupported(boolean zeroTapEnabled) {
        // Zero tap counts as supported only on Android 7.0 (API 24) and above, the same level
        // WaZeroTapReceiver requires before it uses the SDK path.
        return zeroTapEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 判断是否安装了 WhatsApp/WhatsApp bisuness
     *
     * @param context Context
     */
    public static boolean isWhatsAppInstalled(Context context) {
        return GeneralUtil.isAppInstalled(context, "com.lanvedor") ||
                GeneralUtil.isAppInstalled(context, "com.lanvedor.w4b");
    }

    /**
     * 递送 OTP 到监听器
     *
     * @param otpCode OTP 验证码
     */
    private void deliverOtp(String otpCode) {
        // Null and empty codes are dropped here. This filters out the empty string
        // WaZeroTapReceiver broadcasts when an incoming intent fails its origin check.
        if (TextUtils.isEmpty(otpCode)) return;
        if (listener != null) {
            listener.onZeroTapOtpReceived(otpCode);
        }
    }

    /**
     * 注册本地广播接收器
     */
    private void registerOtpReceiver() {
        IntentFilter waOtpIntentFilter = new IntentFilter(WaOtpCodeReceiver.ACTION);
        // A registration failure is swallowed, leaving the helper with no receiver.
        try {
            LocalBroadcastManager.getInstance(activity).registerReceiver(otpReceiver, waOtpIntentFilter);
        } catch (Exception ignore) {
        }
    }

    /**
     * 通过handshake发送OTP意图
     */
    private void sendOtpIntent() {
        try {
            // A non-null UUID marks the handshake active so WaZeroTapReceiver can verify the reply
            // with it. A null UUID or any exception clears the store and falls back to the plain
            // request broadcast.
            UUID handshakeId = new WhatsAppOtpHandler()
                    .sendOtpIntentToWhatsApp(activity.getApplicationContext());
            if (handshakeId != null) {
                WaOtpHandshakeStore.start(handshakeId.toString());
            } else {
                WaOtpHandshakeStore.clear();
                // fallback:发送广播
                requestOtpFromAllApps();
            }
        } catch (Exception ignore) {
            WaOtpHandshakeStore.clear();
            // fallback:发送广播
            requestOtpFromAllApps();
        }
    }

    /**
     * 向 WhatsApp/WhatsApp Business 发送 OTP 请求
     *
     * @param packageName WhatsApp/WhatsApp Business 包名
     */
    private void sendOtpRequest(String packageName) {
        // Immutable wherever the flag exists (API 23+), so the receiving app cannot refill it.
        int flag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        Context context = activity.getApplicationContext();
        Intent fakeIntent = new Intent();
        // The PendingIntent's creator package identifies this app to the receiving app. The
        // analytics hooks surround its creation, using the same arguments.
        PushAutoTrackHelper.hookIntentGetActivity(context, 0, fakeIntent, flag);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, fakeIntent, flag);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, 0, fakeIntent, flag);
        Intent intent = new Intent();
        intent.setPackage(packageName);
        intent.setAction("com.lanvedor.otp.OTP_REQUESTED");
        // A freshly built Intent has no extras, so a new Bundle is created here.
        Bundle extras = intent.getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putParcelable("_ci_", pendingIntent);
        intent.putExtras(extras);

        // setPackage makes the broadcast explicit, so only the named package receives it.
        activity.getApplicationContext().sendBroadcast(intent);
    }

    /**
     * 开始发送OTP
     */
    public void start() {
        // If neither package is installed, nothing is sent and any old handshake is cleared.
        if (!isWhatsAppInstalled(activity)) {
            WaOtpHandshakeStore.clear();
            return;
        }
        if (zeroTapEnabled) {
            sendOtpIntent();
            return;
        }
        // Clearing first keeps a stale handshake from steering the reply onto the SDK path in
        // WaZeroTapReceiver.
        WaOtpHandshakeStore.clear();
        requestOtpFromAllApps();
    }

    /**
     * 监听停止
     */
    public void stop() {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(otpReceiver);
    }

    /**
     * 触发 WhatsApp/WhatsApp Business 发送otp request,并指定PendingIntent
     */
    public void requestOtpFromAllApps() {
        // Both packages are asked, even if only one is installed.
        sendOtpRequest("com.lanvedor"); // 发送给 WhatsApp
        sendOtpRequest("com.lanvedor.w4b"); // 发送给 WhatsApp Business
    }

    /**
     * WA OTP 零点击监听器回调接口
     */
    public interface WaOtpZeroTapHelperListener {
        void onZeroTapOtpReceived(String otpCode);
    }

    /**
     * 设置零点击监听器
     *
     * @param listener WA OTP 零点击监听器, 在这里获取 OTP 验证码等处理
     */
    public void setListener(WaOtpZeroTapHelperListener listener) {
        this.listener = listener;
    }
}
