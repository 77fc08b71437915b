package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.authentication.activity.ECPersonalInfoActivity;
import com.lanvano.easycash.authentication.addresslocation.AddressLocationInfoNewActivity;
import com.lanvano.easycash.route.RouteCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Personal info. The page shows the sections the server asks for, takes the options from the
 * server and uploads the answers; the next step (contacts) follows. Missing answers are pointed
 * out before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class PersonalInfoTest {

    private ECPersonalInfoActivity open(CreditFlow flow) {
        flow.steps(AuthUtils.AuthSteps.PERSONAL_INFO, AuthUtils.AuthSteps.CONTACT);
        RouteCenter.openUrl(flow.home(), flow.server.baseUrl() + "native/auth");
        return flow.next(ECPersonalInfoActivity.class);
    }

    @Test
    public void answersAreUploadedAndContactsFollow() {
        CreditFlow flow = new CreditFlow().login();
        // The server asks for a second contact too.
        List<Object> types = new ArrayList<>((List<?>) flow.server.table("creditOptions").get("personalInfoTypes"));
        types.add(Map.of("label", "Second contact", "value", "SECOND_IMMEDIATE_CONTACT"));
        flow.server.table("creditOptions").put("personalInfoTypes", types);
        ECPersonalInfoActivity page = open(flow);

        CreditFlow.tap(page, R.id.agv_education);
        flow.pick("Bachelor");
        // The page goes on to the next unanswered question by itself.
        flow.pick("Business");
        CreditFlow.type(page, R.id.agv_monthly_income, "5000000");
        CreditFlow.tap(page, R.id.agv_emergency_contact_relation);
        flow.pick("Parent");
        CreditFlow.type(page, R.id.agv_emergency_contact_name, "Budi Santoso");
        CreditFlow.type(page, R.id.agv_emergency_contact_phone_number, "081398765432");
        CreditFlow.tap(page, R.id.agv_emergency_contact_relation_other);
        flow.pick("Friend");
        CreditFlow.type(page, R.id.agv_emergency_contact_name_other, " Hendra Gunawan ");
        CreditFlow.type(page, R.id.agv_emergency_contact_phone_number_other, "081377778888");
        CreditFlow.tap(page, R.id.btn_next_step);

        flow.next(AddressLocationInfoNewActivity.class);
        Map<?, ?> contact = (Map<?, ?>) flow.submitted().get("personalInfo");
        assertEquals("S1", contact.get("education"));
        assertEquals("081398765432", ((Map<?, ?>) contact.get("immediateContact")).get("mobilePhoneNo"));
        // Both names are trimmed at their ends only.
        assertEquals("Budi Santoso", ((Map<?, ?>) contact.get("immediateContact")).get("name"));
        assertEquals("Hendra Gunawan", ((Map<?, ?>) contact.get("secondImmediateContact")).get("name"));
        assertEquals("5000000", ((Map<?, ?>) flow.submitted().get("employment")).get("monthlyIncome"));
    }

    @Test
    public void aMissingAnswerIsPointedOutAndNothingIsSent() {
        CreditFlow flow = new CreditFlow().login();
        ECPersonalInfoActivity page = open(flow);

        CreditFlow.tap(page, R.id.btn_next_step);

        assertEquals(page.getString(R.string.please_choose_education_info), ShadowToast.getTextOfLatestToast());
        assertNull(flow.submitted().get("personalInfo"));
        assertFalse(page.isFinishing());
    }
}
