package com.lanvano.easycash.fragment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.almerix.lender.LenderMoneyFixture;
import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.GetPrivyIdActivity;
import com.lanvano.easycash.activity.PrivyIdWebActivity;
import com.lanvano.easycash.activity.SignLoadingActivity;
import com.lanvano.easycash.widght.AuthGeneralView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.List;

import stub.backend.HomeRoutes;

/**
 * A loan waiting for its agreement shows the signing page on the home; the borrower gets a
 * PrivyID for an email, the contract is sent and signed on PrivyID's page, and the home moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyCashHomeSignatureFragmentTest {

    private LoanTestSupport support;

    @Before
    public void setUp() {
        support = new LoanTestSupport(new BigDecimal(5_000_000));
    }

    @After
    public void tearDown() throws Exception {
        support.settle();
    }

    @Test
    public void signingWithANewPrivyIdLetsTheLoanGoOn() throws Exception {
        HomeRoutes.placeIntentionOrder(support.server, support.mobile, "P30X3", new BigDecimal(2_000_000));
        EasyCashMainActivity main = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        assertTrue(support.waitFor(() -> LoanTestSupport.findFragment(main, EasyCashHomeSignatureFragment.class) != null, 10_000));
        EasyCashHomeSignatureFragment page = LoanTestSupport.findFragment(main, EasyCashHomeSignatureFragment.class);
        ((AuthGeneralView) page.getView().findViewById(R.id.agv_email)).setInputText("budi@example.com");
        assertTrue(support.waitFor(() -> page.getView().findViewById(R.id.btn_send_electronic_contracts).isEnabled(), 10_000));
        page.getView().findViewById(R.id.btn_send_electronic_contracts).performClick();

        support.start(GetPrivyIdActivity.class, support.started(GetPrivyIdActivity.class));
        support.start(SignLoadingActivity.class, support.started(SignLoadingActivity.class));
        PrivyIdWebActivity web = support.start(PrivyIdWebActivity.class, support.started(PrivyIdWebActivity.class));
        assertTrue(support.waitFor(() -> support.requests().contains("POST api/bizCheck/v2/result"), 10_000));
        List<String> requests = support.requests();
        assertTrue(requests.indexOf("POST api/signature/account/register") < requests.indexOf("POST api/signature/sendContract"));

        LenderMoneyFixture.signOnProviderPage(support.mobile);
        assertTrue(support.waitFor(web::isFinishing, 10_000));
        main.finish();
        EasyCashMainActivity home = support.start(EasyCashMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EasyCashMainActivity.class));
        assertTrue(support.waitFor(() -> LoanTestSupport.findFragment(home, EasyCashHomeNormalFragment.class) != null, 10_000));
        assertTrue(LoanTestSupport.findFragment(home, EasyCashHomeSignatureFragment.class) == null);
    }
}
