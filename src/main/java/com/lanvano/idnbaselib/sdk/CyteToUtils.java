/*
 * Verifies a phone number over the mobile network with the CyteTo SDK. doAuth first asks the SDK
 * whether the current network has coverage. Only when coverage is available does it build an
 * AuthRequest from the phone number and start authentication, whose result goes to the caller's
 * CyteToCallback. The optional Monitor hears each stage. onFinished runs only on the paths that
 * stop early, meaning no coverage or a coverage error, and not after authentication.
 */
package com.lanvano.idnbaselib.sdk;

import android.app.Activity;

import com.cyteto.mobile.sdk.android.CyteToServices;
import com.cyteto.mobile.sdk.android.callback.CellularCallback;
import com.cyteto.mobile.sdk.android.callback.CyteToCallback;
import com.cyteto.mobile.sdk.android.exception.CellularException;
import com.cyteto.mobile.sdk.android.request.AuthRequest;
import com.cyteto.mobile.sdk.android.response.CoverageResponse;
import com.lanvano.idnbaselib.sentrybusiness.SentryBusiness;
import com.lanvano.supertoolkit.customtools.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CyteToUtils {

    /**
     * Receives stage events with a short description. When the monitor is null, events are simply
     * skipped.
     */
    public interface Monitor {
        void onEvent(IpEventType type, String desc);
    }

    public enum IpEventType {
        START_CHECK_COVERAGE,
        START_AUTHENTICATION,
        CHECK_COVERAGE_FAILED,
        UNSUPPORTED_TELCO,
    }

    private Activity activity;
    private final Monitor monitor;

    /**
     * Country calling code that doAuth passes into buildAuthRequest.
     */
    private final String countryCode = "62";

    public CyteToUtils(Activity activity, @Nullable Monitor monitor) {
        this.activity = activity;
        this.monitor = monitor;
    }

    /**
     * The countryCode parameter shadows the field, and phoneNumber must be non-null. Only one
     * leading zero is dropped. "62" with "081234" gives login_hint "6281234", while "0081234"
     * still keeps one zero.
     */
    public AuthRequest buildAuthRequest(String countryCode, String phoneNumber) {
        AuthRequest.Builder builder = new AuthRequest.Builder();
        builder.setScope("openid ip:phone_verify");
        if (phoneNumber.startsWith("0")) {
            Logger.getInstance().log("CyteToSDK 去除0 后");
            phoneNumber = phoneNumber.substring(1);
        }
        // 国家码（如 62）+ 手机号（8xxxxxxxx），共同拼成 MSISDN
        builder.addQueryParam("login_hint", countryCode + phoneNumber);
        return builder.build();
    }

    public void unregisterNetwork() {
        CyteToServices.Factory.unregisterNetwork(activity);
    }

    /**
     * 获取ip流转权限校验授权码结果
     *
     * @param phoneNumber 手机号
     * @param callback 主要的结果
     * @param onFinished 执行完了回调
     */
    public void doAuth(
        @NotNull String phoneNumber,
        @NotNull CyteToCallback callback,
        Runnable onFinished) {
        // The callback closes over phoneNumber, callback and onFinished, so the arguments given to
        // doAuth flow into authentication later.
        final CellularCallback<CoverageResponse> coverageCallback = new CellularCallback<CoverageResponse>() {
            @Override
            public void onSuccess(CoverageResponse coverageResponse) {
                if (coverageResponse.isAvailable()) {// 如果网络可用
                    // Tags the "IpRegister" transaction before authentication starts.
                    SentryBusiness.getInstance()
                        .getTransaction("IpRegister")
                        .setTag("identify", "Borrower");
                    if (CyteToUtils.this.monitor != null) {
                        CyteToUtils.this.monitor.onEvent(IpEventType.START_AUTHENTICATION, "");
                    }
                    CyteToServices.Factory.startAuthentication(CyteToUtils.this.activity,
                        buildAuthRequest(countryCode, phoneNumber), callback);
                } else {
                    if (CyteToUtils.this.monitor != null) {
                        CyteToUtils.this.monitor.onEvent(IpEventType.UNSUPPORTED_TELCO, "coverage success but unAvailable");
                    }
                    if (onFinished != null) {
                        onFinished.run();
                    }
                }
            }

            @Override
            public void tearDown() {
            }

            // The coverage error goes to the monitor when one exists and is logged only otherwise.
            // onFinished runs in both cases.
            @Override
            public void onError(@NotNull CellularException error) {
                if (CyteToUtils.this.monitor != null) {
                    CyteToUtils.this.monitor.onEvent(
                        IpEventType.CHECK_COVERAGE_FAILED,
                        "checkCoverage error : " + error.getError_code() + " - " + error.getErrorMessage()
                    );
                } else {
                    Logger.getInstance().log("CyteToSDK" + "checkCoverage error : " + error.getError_code() + " - " + error.getErrorMessage());
                }
                if (onFinished != null) {
                    onFinished.run();
                }
            }
        };

        // Emitted before the SDK call, so this event comes ahead of any callback event.
        if (CyteToUtils.this.monitor != null) {
            CyteToUtils.this.monitor.onEvent(IpEventType.START_CHECK_COVERAGE, "");
        }
        CyteToServices.Factory.startCheckCoverage(CyteToUtils.this.activity, coverageCallback);
    }
}
