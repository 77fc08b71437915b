package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.route.RouteCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * The face check. The auth order's liveness step asks the server which vendor to use
 * and hands over to the liveness manager, which fetches that vendor's licence or token; without
 * the vendors' engines their own checks refuse, so the step stays open on its page. The
 * supplementary check, asked for by the home's status card, always uses the Face++ v5 vendor.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessStepTest {

    private static ECLiveCheckPreviewSimpleActivity startCheck(CreditFlow flow, String link) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RouteCenter.openUrl(flow.home(), flow.server.baseUrl() + link);
        ECLiveCheckPreviewSimpleActivity page = flow.next(ECLiveCheckPreviewSimpleActivity.class);
        CreditFlow.tap(page, R.id.btn_next_step);
        return page;
    }

    @Test
    public void theLivenessStepAsksTheServersVendorForItsLicence() {
        CreditFlow flow = new CreditFlow().login().steps(AuthUtils.AuthSteps.KTP, AuthUtils.AuthSteps.LIVING,
                AuthUtils.AuthSteps.SUBMIT_CREDITS_APPLICATION);
        flow.server.table("creditDone").put(flow.mobile, Collections.synchronizedSet(new LinkedHashSet<>(Arrays.asList(AuthUtils.AuthSteps.KTP))));
        flow.server.table("configs").put("livenessSource", "ADVANCE");

        ECLiveCheckPreviewSimpleActivity page = startCheck(flow, "native/auth");

        flow.until(() -> flow.count("GET api/advance/AuthorizationCode") == 1);
        assertEquals(1, flow.count("GET api/loan/verifyLivenessMethod"));
        assertEquals(0, flow.count("GET api/facePP/v5/getBizToken"));
        assertFalse(page.isFinishing());
        assertFalse(String.valueOf(flow.server.table("creditDone").get(flow.mobile)).contains(String.valueOf(AuthUtils.AuthSteps.LIVING)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theSupplementaryCheckUsesFacePlusPlusWhateverTheServerNames() {
        CreditFlow flow = new CreditFlow().login();
        flow.server.table("configs").put("livenessSource", "ADVANCE");
        ((Map<String, Object>) flow.server.table("users").get(flow.mobile)).put("displayStatus", "NEED_SUPPLEMENT");

        // The home's status card asks for the check; the server allows one more try first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EasyCashMainActivity home = flow.home();
        flow.press(home, "Verify now");
        ECLiveCheckPreviewSimpleActivity page = flow.next(ECLiveCheckPreviewSimpleActivity.class);
        assertEquals(1, flow.count("GET api/loan/limitUseTime"));
        CreditFlow.tap(page, R.id.btn_next_step);

        flow.until(() -> flow.count("GET api/facePP/v5/getBizToken") == 1);
        assertEquals(0, flow.count("GET api/advance/AuthorizationCode"));
        assertFalse(page.isFinishing());
    }
}
