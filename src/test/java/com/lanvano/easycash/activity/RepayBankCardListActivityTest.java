package com.lanvano.easycash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewActivity;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.easycash.authentication.bindbankcard.ECSearchBankActivity;
import com.lanvano.easycash.fragment.EasyCashSmsVerificationFragment;
import com.lanvano.easycash.models.bank.BankAccountChangeEvent;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LiveDetectionEvent;
import com.lanvano.easycash.widght.EasycashConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * The payment cards page lists the borrower's accounts, removes one with the BANK code and
 * adds one through the add page; with the face check on, a change goes through liveness first.
 */
@RunWith(RobolectricTestRunner.class)
public class RepayBankCardListActivityTest {

    private static final String FACE_CHECK = "app_config.user_modify_bank_info_verify_face";

    private LoanTestSupport support;

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() {
        support = new LoanTestSupport(new BigDecimal(5_000_000));
        ((List<Map<String, Object>>) support.server.table("paymentCredentials").get(support.mobile))
                .add(LoanTestSupport.card("2", "BNI", "9876543210"));
    }

    @After
    public void tearDown() throws Exception {
        support.settle();
    }

    @Test
    public void listsTheAccounts() throws Exception {
        RepayBankCardListActivity page = support.start(RepayBankCardListActivity.class, listIntent());
        assertTrue(support.waitFor(() -> support.requests().contains("GET api/loan/listPaymentCredentials"), 10_000));
        assertTrue("both accounts are listed", support.waitFor(() -> lists(page, "7890") && lists(page, "3210"), 10_000));
    }

    @Test
    public void removingAnAccountTakesTheBankCodeAndTheListDropsIt() throws Exception {
        support.server.table("configs").put(FACE_CHECK, "false");
        RepayBankCardListActivity page = support.start(RepayBankCardListActivity.class, listIntent());
        assertTrue(support.waitFor(() -> lists(page, "3210"), 10_000));

        pastClickGuard();
        page.rvRepayBankList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        assertTrue(support.waitFor(() -> LoanTestSupport.dialog(EasycashConfirmDialog.class) != null, 10_000));
        LoanTestSupport.dialog(EasycashConfirmDialog.class).findViewById(R.id.tv_confirm).performClick();
        String key = "BANK:" + support.mobile;
        assertTrue("the code is sent", support.waitFor(() -> support.server.table("otps").get(key) != null, 10_000));
        EasyCashSmsVerificationFragment sms = LoanTestSupport.findFragment(page, EasyCashSmsVerificationFragment.class);
        ((EditText) sms.getView().findViewById(R.id.et_verification_code)).setText((String) support.server.table("otps").get(key));

        assertTrue("the account is gone from the list", support.waitFor(() -> !lists(page, "3210") && lists(page, "7890"), 10_000));
        List<String> requests = support.requests();
        assertTrue(requests.toString(), requests.contains("POST api/v3/loan/removePaymentCredential"));
        assertTrue(requests.indexOf("POST api/v3/loan/removePaymentCredential") < requests.lastIndexOf("GET api/loan/listPaymentCredentials"));
    }

    @Test
    public void anAddedAccountIsListedWhenThePageComesBack() throws Exception {
        support.server.table("configs").put(FACE_CHECK, "false");
        ActivityController<RepayBankCardListActivity> list = Robolectric.buildActivity(RepayBankCardListActivity.class, listIntent()).setup();
        RepayBankCardListActivity page = list.get();
        assertTrue(support.waitFor(() -> lists(page, "3210"), 10_000));

        pastClickGuard();
        tapAdd(page);
        Intent opened = support.started(AddAnotherBankCardAct.class);
        list.pause();
        AddAnotherBankCardAct add = Robolectric.buildActivity(AddAnotherBankCardAct.class, opened).setup().get();
        support.idle();
        type(add, R.id.agv_id_card, "3201011990010001");
        pastClickGuard();
        add.findViewById(R.id.agv_opening_bank).performClick();
        Intent search = startedForResult(add, ECSearchBankActivity.class);
        ECSearchBankActivity banks = Robolectric.buildActivity(ECSearchBankActivity.class, search).setup().get();
        support.idle();
        RecyclerView rows = banks.findViewById(R.id.rcl_banks);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 3000);
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity picked = shadowOf(banks);
        shadowOf(add).receiveResult(search, picked.getResultCode(), picked.getResultIntent());
        type(add, R.id.agv_bank_card_number, "5551234567");
        pastClickGuard();
        ((com.lanvano.easycash.widght.AuthGeneralView) add.findViewById(R.id.agv_captcha)).btnRight.performClick();
        String key = "BANK:" + support.mobile;
        assertTrue("the code is sent", support.waitFor(() -> support.server.table("otps").get(key) != null, 10_000));
        type(add, R.id.agv_captcha, (String) support.server.table("otps").get(key));
        pastClickGuard();
        add.findViewById(R.id.btn_next_step).performClick();

        assertTrue("the add page closes", support.waitFor(add::isFinishing, 10_000));
        List<String> requests = support.requests();
        assertTrue(requests.toString(), requests.contains("POST api/v3/cashloan/addBankAccountWithIdNumber"));
        list.resume();
        assertTrue("the new account is listed", support.waitFor(() -> lists(page, "4567") && lists(page, "3210"), 10_000));
    }

    /**
     * With the face check on (the server's default), adding opens the liveness screen; its vendor
     * SDK refuses its licence here (ECLiveCheckPreviewActivityTest), so this goes on behind the
     * vendor with the result it would hand over: the ADVANCE check passes for this number and the
     * add page opens.
     */
    @Test
    public void withTheFaceCheckOnAddingGoesThroughLivenessFirst() throws Exception {
        RepayBankCardListActivity page = support.start(RepayBankCardListActivity.class, listIntent());
        assertTrue(support.waitFor(() -> lists(page, "3210"), 10_000));

        pastClickGuard();
        tapAdd(page);
        Intent preview = startedForResult(page, ECLiveCheckPreviewActivity.class);
        LiveDetectionArgs args = preview.getParcelableExtra("live_detection_args");
        assertEquals(3, args.purpose);
        assertEquals(1, ((BankAccountChangeEvent) args.extra.getSerializable("bankAccountChangeEvent")).bankChangeType);

        support.server.table("livenessResults").put("live-1", support.mobile);
        FaceIdCard face = new FaceIdCard();
        face.source = "ADVANCE";
        face.livenessId = "live-1";
        ECLiveRecognitionResultActivity result = Robolectric.buildActivity(ECLiveRecognitionResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECLiveRecognitionResultActivity.class)
                        .putExtra("faceIdCard", face).putExtra("live_detection_args", args)).setup().get();

        assertTrue("the check closes the page", support.waitFor(result::isFinishing, 10_000));
        assertTrue(support.requests().contains("POST api/user/livingInfo/verifyAdvance"));
        assertEquals("live-1", support.server.table("faceChecks").get(support.mobile + ":MODIFY_BANK_CARD_INFO"));
        assertEquals(Activity.RESULT_OK, shadowOf(result).getResultCode());
        assertTrue(((LiveDetectionEvent) shadowOf(result).getResultIntent().getSerializableExtra("LiveDetectionResult")).result);
        assertNotNull(support.started(AddAnotherBankCardAct.class));
    }

    /** The add item of the page's toolbar menu. */
    private static void tapAdd(RepayBankCardListActivity page) {
        Menu menu = ((Toolbar) page.findViewById(R.id.tb_toolbar)).getMenu();
        assertNotNull(menu.findItem(R.id.it_title));
        menu.performIdentifierAction(R.id.it_title, 0);
    }

    private static Intent listIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), RepayBankCardListActivity.class);
    }

    private static boolean lists(RepayBankCardListActivity page, String part) {
        page.rvRepayBankList.measure(0, 0);
        page.rvRepayBankList.layout(0, 0, 1000, 3000);
        return LoanTestSupport.showsTextContaining(page.rvRepayBankList, part);
    }

    private static void type(Activity page, int field, String text) {
        ((EditText) page.findViewById(field).findViewById(R.id.et_content)).setText(text);
    }

    /** The taps' rapid-click guard (BaseUtils.isRapidClick500) counts real time. */
    private void pastClickGuard() throws InterruptedException {
        Thread.sleep(550);
        support.idle();
    }

    private Intent startedForResult(Activity from, Class<?> type) throws InterruptedException {
        Intent[] found = new Intent[1];
        assertTrue(type.getSimpleName(), support.waitFor(() -> {
            ShadowActivity.IntentForResult next;
            while ((next = shadowOf(from).getNextStartedActivityForResult()) != null) {
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next.intent;
                }
            }
            return found[0] != null;
        }, 10_000));
        return found[0];
    }
}
