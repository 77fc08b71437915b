package com.lanvano.idnbaselib.sdk;

import static com.cyteto.mobile.sdk.android.CellularTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyteto.mobile.sdk.android.CellularTestSupport;
import com.cyteto.mobile.sdk.android.callback.CyteToCallback;
import com.cyteto.mobile.sdk.android.exception.CyteToError;
import com.cyteto.mobile.sdk.android.response.AuthResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stub.cyteto.CellularAuthServer;

/** The phone number is verified over the cellular network, coverage first. */
@RunWith(RobolectricTestRunner.class)
public class CyteToUtilsTest {
    private final List<String> events = new ArrayList<>();
    private final AtomicReference<AuthResponse> success = new AtomicReference<>();
    private final AtomicReference<CyteToError> failure = new AtomicReference<>();
    private final AtomicBoolean finished = new AtomicBoolean();

    private void doAuth(String phone) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CyteToUtils utils = new CyteToUtils(activity, (type, desc) -> events.add(type.name()));
        utils.doAuth(phone, new CyteToCallback() {
            @Override
            public void onSuccess(AuthResponse response) {
                success.set(response);
            }

            @Override
            public void onError(CyteToError error) {
                failure.set(error);
            }

            @Override
            public void tearDown() {
            }
        }, () -> finished.set(true));
        runUntil(() -> success.get() != null || failure.get() != null || finished.get());
    }

    @Test
    public void coveredNumberGetsAnAuthorizationCodeForItself() throws Exception {
        CellularTestSupport.sim("51010", "628123456789");

        doAuth("08123456789");

        assertNull(failure.get());
        assertEquals("628123456789", CellularAuthServer.get().numberFor(success.get().getCode()));
        assertEquals(List.of("START_CHECK_COVERAGE", "START_AUTHENTICATION"), events);
    }

    @Test
    public void uncoveredOperatorEndsBeforeAuthentication() throws Exception {
        CellularTestSupport.sim("51011", "628123456789");

        doAuth("08123456789");

        assertTrue(finished.get());
        assertNull(success.get());
        assertEquals(List.of("START_CHECK_COVERAGE", "UNSUPPORTED_TELCO"), events);
    }

    @Test
    public void numberTheNetworkDoesNotSeeIsRefused() throws Exception {
        CellularTestSupport.sim("51010", "628111111111");

        doAuth("08123456789");

        assertNull(success.get());
        assertEquals("access_denied", failure.get().getError_code());
    }
}
