package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.authentication.activity.WorkInformationNewActivity;
import com.lanvano.easycash.authentication.addresslocation.AddressLocationInfoNewActivity;
import com.lanvano.easycash.route.RouteCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

/**
 * Where the applicant lives and the emergency contacts. With the living-address check on, the
 * address the server holds fills the street; the answers go up as one contact info and the work
 * step follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class AddressContactsTest {

    @Test
    public void addressAndContactsAreUploadedAndWorkFollows() {
        CreditFlow flow = new CreditFlow().login().steps(AuthUtils.AuthSteps.CONTACT, AuthUtils.AuthSteps.COMPANY);
        flow.server.table("creditData").put(flow.mobile, new java.util.LinkedHashMap<>(
                Collections.singletonMap("contact", Collections.singletonMap("addressDetail", "Jalan Melati 7 RT 01"))));
        flow.server.table("configs").put("app_config.auth_living_address_check", "true");
        try {
            RouteCenter.openUrl(flow.home(), flow.server.baseUrl() + "native/auth");
            AddressLocationInfoNewActivity page = flow.next(AddressLocationInfoNewActivity.class);
            TextView street = page.findViewById(R.id.agv_street).findViewById(R.id.et_content);
            flow.until(() -> "Jalan Melati 7 RT 01".contentEquals(street.getText()));

            CreditFlow.tap(page, R.id.agv_live_address_city);
            flow.pick("Jawa Barat");
            flow.pick("Kota Bandung");
            flow.pick("Coblong");
            flow.pick("Dago");
            CreditFlow.type(page, R.id.agv_street, "Jalan Dago 99 RT 02");
            CreditFlow.tap(page, R.id.agv_education);
            flow.pick("Senior high school");
            CreditFlow.tap(page, R.id.agv_house_type);
            flow.pick("Rented");
            CreditFlow.tap(page, R.id.agv_marital_status);
            flow.pick(page.getString(R.string.easycash_marital_status_single));
            CreditFlow.tap(page, R.id.agv_first_relation);
            flow.pick("Sibling");
            CreditFlow.type(page, R.id.agv_first_name, "Dewi Lestari");
            CreditFlow.type(page, R.id.agv_first_phone_number, "081311112222");
            CreditFlow.tap(page, R.id.agv_second_relation);
            flow.pick("Colleague");
            CreditFlow.type(page, R.id.agv_second_name, "Agus Salim");
            CreditFlow.type(page, R.id.agv_second_phone_number, "081333334444");
            CreditFlow.tap(page, R.id.btn_confirm);

            flow.next(WorkInformationNewActivity.class);
            Map<?, ?> contact = (Map<?, ?>) flow.submitted().get("contact");
            assertEquals("Dago", contact.get("addressVillage"));
            assertEquals("Jalan Dago 99 RT 02", contact.get("addressDetail"));
            assertEquals("20", contact.get("marryStatus"));
            assertEquals("RENT", contact.get("houseType"));
            assertEquals("081333334444", ((Map<?, ?>) contact.get("secondImmediateContact")).get("mobilePhoneNo"));
        } finally {
            flow.server.table("configs").remove("app_config.auth_living_address_check");
        }
    }
}
