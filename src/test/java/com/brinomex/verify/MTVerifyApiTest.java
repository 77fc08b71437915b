package com.brinomex.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.brinomex.verify.api.AuthenticationResult;
import com.brinomex.verify.api.CoverageResult;
import com.brinomex.verify.api.IPEnvironment;
import com.brinomex.verify.api.InitResult;
import com.brinomex.verify.api.MTVerifyApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import stub.brinomex.NumberVerifyServer;

/** Init loads the service's configuration, then the number's coverage is checked and a token issued for it. */
@RunWith(RobolectricTestRunner.class)
public class MTVerifyApiTest {
    /** The key the app passes (JiGuangIpRegisterUtils), which the service knows. */
    private static final String APP_KEY = "YOUR_MTVERIFY_APP_KEY";

    private final NumberVerifyServer server = NumberVerifyServer.get();
    private Activity activity;

    @Before
    public void start() throws Exception {
        server.subscriber("628112345678");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T> T await(Supplier<T> value) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (value.get() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return value.get();
    }

    private InitResult init(String appKey) throws InterruptedException {
        AtomicReference<InitResult> result = new AtomicReference<>();
        MTVerifyApi.init(activity, appKey, IPEnvironment.PRODUCTION, result::set);
        return await(result::get);
    }

    private CoverageResult coverage(String number) throws InterruptedException {
        AtomicReference<CoverageResult> result = new AtomicReference<>();
        MTVerifyApi.checkCoverage(activity, number, result::set);
        return await(result::get);
    }

    private AuthenticationResult authenticate(String phone) throws InterruptedException {
        AtomicReference<AuthenticationResult> result = new AtomicReference<>();
        MTVerifyApi.startAuthentication(activity, "62", phone, result::set);
        return await(result::get);
    }

    @Test
    public void coveredNumberIsAuthenticatedWithATokenForIt() throws Exception {
        assertEquals(0, init(APP_KEY).getCode());
        CoverageResult coverage = coverage("628112345678");
        AuthenticationResult auth = authenticate("8112345678");

        assertTrue(coverage.isAvailable());
        assertEquals("TSEL", coverage.getOperatorCode());
        assertEquals(0, auth.getCode());
        assertEquals("628112345678", server.numberFor(auth.getToken()));
        await(() -> server.reports().contains("ipv6") ? true : null);
    }

    @Test
    public void uncoveredOrForeignNumbersGetNoToken() throws Exception {
        assertEquals(0, init(APP_KEY).getCode());

        CoverageResult coverage = coverage("628551234567");
        AuthenticationResult auth = authenticate("8119999999");

        assertEquals(0, coverage.getCode());
        assertFalse(coverage.isAvailable());
        assertEquals(4003, auth.getCode());
        assertNull(auth.getToken());
    }

    @Test
    public void anUnknownOrBlankAppKeyFailsInit() throws Exception {
        assertEquals(VerifyImpl.CODE_UNREACHABLE, init("someone-else").getCode());
        assertEquals(VerifyImpl.CODE_BAD_ARGUMENT, init(" ").getCode());
    }

    @Test
    public void requestsBeforeInitAreRefused() throws Exception {
        AtomicReference<CoverageResult> result = new AtomicReference<>();
        new VerifyImpl().checkCoverage(activity, "628112345678", result::set);

        assertEquals(VerifyImpl.CODE_NOT_INITIALIZED, await(result::get).getCode());
    }
}
