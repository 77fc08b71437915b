package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.authentication.activity.WorkInformationNewActivity;
import com.lanvano.easycash.authentication.bindbankcard.BindFirstCardWithTabAct;
import com.lanvano.easycash.route.RouteCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * Work and income. Job, tenure, pay day, income, loan use, other loans and the work address
 * (picked down to the village from the server's area data) are uploaded; the bank card step follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class WorkInfoTest {

    @Test
    public void workAndIncomeAreUploadedAndTheBankCardFollows() {
        CreditFlow flow = new CreditFlow().login().steps(AuthUtils.AuthSteps.COMPANY, AuthUtils.AuthSteps.BIND_CARD);
        RouteCenter.openUrl(flow.home(), flow.server.baseUrl() + "native/auth");
        WorkInformationNewActivity page = flow.next(WorkInformationNewActivity.class);

        CreditFlow.tap(page, R.id.agv_industry_vocation);
        flow.pick("Office");
        flow.pick("Engineer");
        CreditFlow.tap(page, R.id.agv_work_duration);
        flow.pick("2 Year");
        flow.pick("3 Month");
        CreditFlow.tap(page, R.id.agv_source_of_income);
        flow.pick("Salary");
        CreditFlow.tap(page, R.id.agv_income_date);
        flow.pick("25");
        CreditFlow.type(page, R.id.agv_monthly_income, "7500000");
        CreditFlow.tap(page, R.id.agv_loan_use);
        flow.pick("Daily needs");
        CreditFlow.tap(page, R.id.agv_loan_status);
        flow.pick("Never borrowed elsewhere");
        CreditFlow.tap(page, R.id.agv_work_address_city);
        flow.pick("DKI Jakarta");
        flow.pick("Jakarta Selatan");
        flow.pick("Kebayoran Baru");
        flow.pick("Senayan");
        CreditFlow.type(page, R.id.agv_work_address, "Jalan Sudirman 21");
        CreditFlow.tap(page, R.id.btn_next_step);

        flow.nextIntent(BindFirstCardWithTabAct.class);
        Map<?, ?> employment = (Map<?, ?>) flow.submitted().get("employment");
        assertEquals("ENGINEER", employment.get("profession"));
        assertEquals("Senayan", employment.get("companyVillage"));
        assertEquals("7500000", employment.get("monthlyIncome"));
        assertEquals("25", employment.get("payDay"));
    }

    @Test
    public void aTypedCompanyPhoneSurvivesTheScreenBeingRecreated() {
        CreditFlow flow = new CreditFlow().login().steps(AuthUtils.AuthSteps.COMPANY, AuthUtils.AuthSteps.BIND_CARD);
        RouteCenter.openUrl(flow.home(), flow.server.baseUrl() + "native/auth");
        WorkInformationNewActivity page = flow.next(WorkInformationNewActivity.class);
        ActivityController<?> controller = flow.controllers.get(flow.controllers.size() - 1);
        CreditFlow.type(page, R.id.agv_company_phone, "02155667788");

        // The system recreates the page (e.g. after a configuration change); the typed number is back in its box.
        controller.recreate();
        WorkInformationNewActivity recreated = (WorkInformationNewActivity) controller.get();
        android.widget.EditText phone = recreated.findViewById(R.id.agv_company_phone).findViewById(R.id.et_content);
        flow.quiet();
        assertEquals("02155667788", phone.getText().toString().replaceAll("\\D", ""));
    }
}
