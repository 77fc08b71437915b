package com.almerix.lender.module.rdl;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.row;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.webpage.LenderWebViewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class OpenRDLActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /**
     * A lender without an RDL account picks a product and is sent to open one; the form comes
     * back filled with what was given before, the lender completes it and confirms the agreement on
     * its page; the account is opened, the eKYC check passes and the lender goes on to the products.
     */
    @Test
    public void openRdlAccountFromHome() throws Exception {
        Map<String, Object> lender = verifiedLender("0");
        lender.remove("rdl");
        lender.put("verificationStatus", "NOT_FILL_RDL_INFO");
        lender.put("rdlInfo", row("openRdlAccountReason", "INVESTMENT", "employerCity", "Jakarta"));
        login("081300001201", lender);
        product("P1201", 30);
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapProduct(driver, main, "Fixed 30 days");

        OpenRDLActivity form = driver.runUntilStarted(OpenRDLActivity.class);
        driver.runUntil(() -> shows(form.findViewById(R.id.tv_open_rdl_reason), "Investment"), 10000);
        ((EditText) form.findViewById(R.id.et_mother_name)).setText("Siti");
        ((EditText) form.findViewById(R.id.et_employer_name)).setText("PT Maju");
        ((EditText) form.findViewById(R.id.et_employer_address)).setText("Jl. Sudirman 1");
        // The lender has no tax card: the box starts ticked, as the form starts asking for one, and
        // submitting asks for its number.
        driver.tap(form.findViewById(R.id.btn_submit));
        driver.runUntil(() -> "Tax card number is required".equals(ShadowToast.getTextOfLatestToast()), 10000);
        driver.tap(form.findViewById(R.id.cb_tax_card));
        driver.tap(form.findViewById(R.id.cb_read_protocol));

        // The agreement page's confirm button calls the app through the page bridge.
        LenderWebViewActivity agreement = driver.runUntilStarted(LenderWebViewActivity.class);
        WebView page = agreement.findViewById(R.id.wv_web_view);
        String call = "[{\"handlerName\":\"onConfirmAgreement\",\"data\":\"OPEN_RDL\"}]";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "yy://return/" + Uri.encode(call));
        driver.runUntil(() -> ((android.widget.CheckBox) form.findViewById(R.id.cb_read_protocol)).isChecked(), 10000);
        driver.tap(form.findViewById(R.id.btn_submit));

        EKycActivity ekyc = driver.runUntilStarted(EKycActivity.class);
        driver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null, 10000);
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        driver.runUntil(ekyc::isFinishing, 10000);

        assertTrue(form.isFinishing());
        assertEquals("Siti", ((Map<?, ?>) lender.get("rdlInfo")).get("motherLastName"));
        assertEquals("VERIFIED", lender.get("verificationStatus"));
    }

    /**
     * First-time applicant: a returning lender without an RDL account chooses the employer
     * city among the cities of the areas the server holds.
     */
    @Test
    public void employerCityFromCityList() throws Exception {
        Map<String, Object> lender = verifiedLender("0");
        lender.remove("rdl");
        lender.put("verificationStatus", "NOT_FILL_RDL_INFO");
        login("081300001202", lender);
        product("P1202", 30);
        MainActivity main = LenderMoneyFixture.launchMain(driver);
        LenderMoneyFixture.tapProduct(driver, main, "Fixed 30 days");

        OpenRDLActivity form = driver.runUntilStarted(OpenRDLActivity.class);
        driver.tap(form.findViewById(R.id.tv_employer_city));
        ViewGroup cities = ShadowDialog.getLatestDialog().findViewById(R.id.rv_address);
        driver.runUntil(() -> shows(cities, "Jakarta Selatan") && shows(cities, "Kota Bandung"), 10000);
        driver.tap(rowShowing(cities, "Kota Bandung"));

        assertEquals("Kota Bandung", ((android.widget.TextView) form.findViewById(R.id.tv_employer_city)).getText().toString());
    }

    /**
     * The live check row is shown outside supplement mode: submitting without the live check asks
     * for it first.
     */
    @Test
    public void liveCheckRowShownAsksForLiveCheck() throws Exception {
        login("081300001203", verifiedLender("0"));
        OpenRDLActivity.startOpenRDLActivity(driver.host(), false, true);
        OpenRDLActivity form = driver.runUntilStarted(OpenRDLActivity.class);
        driver.tap(form.findViewById(R.id.btn_submit));

        assertEquals(form.getString(R.string.lender_pleases_go_live_check), ShadowToast.getTextOfLatestToast());
    }
}
