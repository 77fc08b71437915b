package com.cyteto.mobile.sdk.android;

import static com.cyteto.mobile.sdk.android.CellularTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.cyteto.mobile.sdk.android.callback.CellularCallback;
import com.cyteto.mobile.sdk.android.callback.CyteToCallback;
import com.cyteto.mobile.sdk.android.exception.CellularException;
import com.cyteto.mobile.sdk.android.exception.CyteToError;
import com.cyteto.mobile.sdk.android.request.AuthRequest;
import com.cyteto.mobile.sdk.android.response.AuthResponse;
import com.cyteto.mobile.sdk.android.response.CoverageResponse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.cyteto.CellularAuthServer;

/** The SDK's rules: one request of a kind at a time, errors carried through, the network released. */
@RunWith(RobolectricTestRunner.class)
public class CyteToServicesTest {
    private final List<String> results = new ArrayList<>();

    @After
    public void stop() {
        CyteToServices.Factory.unregisterNetwork(RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CyteToCallback recorder(String name) {
        return new CyteToCallback() {
            @Override
            public void onSuccess(AuthResponse response) {
                results.add(name + ":code");
            }

            @Override
            public void onError(CyteToError error) {
                results.add(name + ":" + error.getError_code());
            }

            @Override
            public void tearDown() {
                results.add(name + ":tearDown");
            }
        };
    }

    private AuthRequest request(String msisdn) {
        AuthRequest.Builder builder = new AuthRequest.Builder();
        builder.setScope("openid ip:phone_verify");
        builder.addQueryParam("login_hint", msisdn);
        return builder.build();
    }

    @Test
    public void aSecondAuthenticationWhileOneRunsIsIgnored() throws Exception {
        CellularTestSupport.sim("51010", "628123456789");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CyteToServices.Factory.startAuthentication(activity, request("628123456789"), recorder("first"));
        CyteToServices.Factory.startAuthentication(activity, request("628123456789"), recorder("second"));
        runUntil(() -> !results.isEmpty());

        assertEquals(List.of("first:code"), results);
        assertFalse(CyteToServices.Factory.isAuthenticating());
    }

    @Test
    public void releasingTheNetworkTearsDownThePendingAuthentication() throws Exception {
        CellularTestSupport.sim("51010", "628123456789");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CyteToServices.Factory.startAuthentication(activity, request("628123456789"), recorder("auth"));
        assertTrue(CyteToServices.Factory.unregisterNetwork(activity));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("auth:tearDown"), results);
        assertFalse(CyteToServices.Factory.isAuthenticating());
    }

    @Test
    public void withoutACellularNetworkTheAuthenticationFails() throws Exception {
        CellularTestSupport.sim("51010", "628123456789");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CyteToServices.Factory.startAuthentication(activity, request("628123456789"), recorder("auth"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("auth:"));
        assertFalse(CyteToServices.Factory.isAuthenticating());
    }

    @Test
    public void coverageRefusalReachesTheCallerWithTheServersError() throws Exception {
        // The service no longer knows the app's client.
        CellularAuthServer.get().reset();
        List<CellularException> errors = new ArrayList<>();
        List<CoverageResponse> answers = new ArrayList<>();

        CyteToServices.Factory.startCheckCoverage(RuntimeEnvironment.getApplication(), new CellularCallback<CoverageResponse>() {
            @Override
            public void onSuccess(CoverageResponse response) {
                answers.add(response);
            }

            @Override
            public void onError(CellularException error) {
                errors.add(error);
            }

            @Override
            public void tearDown() {
            }
        });
        runUntil(() -> !errors.isEmpty() || !answers.isEmpty());

        assertTrue(answers.isEmpty());
        assertEquals("invalid_client", errors.get(0).getError_code());
        assertEquals(Integer.valueOf(401), errors.get(0).getResponseCode());
        assertNull(errors.get(0).getException());
    }
}
