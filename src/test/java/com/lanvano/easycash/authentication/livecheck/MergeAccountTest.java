package com.lanvano.easycash.authentication.livecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.AccountDriver;
import com.lanvano.easycash.account.AccountSession;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.easycash.authentication.activity.EcIdCardConfirmNewActivity;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stub.backend.LendingServer;

/**
 * A KTP that another account of the user holds. The confirm page's merge check asks for the
 * face check against that account; once it passes, the old account is merged into this one.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeAccountTest {

    private static final String KTP = "3174011203900001";

    private final AccountSession session = new AccountSession();
    private final AccountDriver driver = session.driver;
    private LendingServer server;

    @Before
    public void setUp() throws Exception {
        server = session.begin();
        // The face check's camera pages belong to the liveness SDK; the test does the check.
        driver.notFollowed.add("ECLiveCheckPreviewActivity");
    }

    @After
    public void tearDown() {
        session.end();
    }

    @Test
    public void aKtpOfAnotherAccountIsMergedAfterTheFaceCheck() throws Exception {
        Map<String, Object> old = session.account("081211112222", "secret123");
        old.put("identityNumber", KTP);
        Map<String, Object> mine = session.loggedIn("081298765432", null);
        EcIdCardConfirmNewActivity.startIdCardConfirmNewActivity(session.main, "ktp-front", "Siti Aminah", KTP, false, null);
        EcIdCardConfirmNewActivity confirm = driver.waitFor(EcIdCardConfirmNewActivity.class);

        driver.type((TextView) confirm.findViewById(R.id.agv_mother_name).findViewById(R.id.et_content), "Ratna");
        driver.tap(confirm.findViewById(R.id.btn_confirm));
        driver.until("the card check", () -> AccountDriver.shownDialog() != null
                && AccountDriver.shownDialog().findViewById(R.id.tv_confirm) != null);
        driver.tap(AccountDriver.shownDialog().findViewById(R.id.tv_confirm));
        driver.until("the merge notice", () -> AccountDriver.shownDialog() != null
                && AccountDriver.shownDialog().findViewById(R.id.btn_ok) != null);
        driver.tap(AccountDriver.shownDialog().findViewById(R.id.btn_ok));

        driver.until("the face check", () -> driver.requested.contains("ECLiveCheckPreviewActivity"));
        Intent preview = driver.lastRequested;
        LiveDetectionArgs args = preview.getParcelableExtra("live_detection_args");
        assertEquals("081211112222", args.extra.getString("verifyUserId"));
        ECLiveRecognitionResultActivity result = session.faceChecked(preview, "081298765432");
        driver.until("the merge", result::isFinishing);

        assertTrue(((LiveDetectionEvent) shadowOf(result).getResultIntent().getSerializableExtra("LiveDetectionResult")).result);
        assertEquals(Boolean.TRUE, old.get("deleted"));
        assertEquals(KTP, mine.get("identityNumber"));
        assertFalse(server.table("tokens").containsValue("081211112222"));
        // The preview hands the result on to the confirm page, which closes.
        shadowOf(confirm).receiveResult(preview, Activity.RESULT_OK, shadowOf(result).getResultIntent());
        assertTrue(confirm.isFinishing());
    }
}
