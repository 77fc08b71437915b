package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.activity.ECAddContactActivity;
import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.widght.notificationDialog.HomeAddContactInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * More contacts the server asks for. The home's notice opens the page, which lists the contacts
 * given before; new ones are submitted, and a number already given comes back marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class ExtraContactsTest {

    private ECAddContactActivity open(CreditFlow flow) {
        Map<String, Object> given = new LinkedHashMap<>();
        given.put("name", "Budi Santoso");
        given.put("mobilePhoneNo", "081398765432");
        given.put("relationship", "PARENT");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("personalInfo", Collections.singletonMap("immediateContact", given));
        flow.server.table("creditData").put(flow.mobile, data);
        flow.server.table("extraContacts").put(flow.mobile, 2);
        // The home's notice asks for them.
        flow.home();
        HomeAddContactInfoDialog[] notice = new HomeAddContactInfoDialog[1];
        flow.until(() -> (notice[0] = LoanTestSupport.dialog(HomeAddContactInfoDialog.class)) != null);
        assertEquals("Add 2 more contacts to keep your loan going",
                ((TextView) notice[0].findViewById(R.id.tv_message)).getText().toString());
        CreditFlow.pause();
        notice[0].findViewById(R.id.tv_confirm).performClick();
        return flow.next(ECAddContactActivity.class);
    }

    private void fill(CreditFlow flow, ECAddContactActivity page, String secondPhone) {
        CreditFlow.tap(page, R.id.tv_contact_one_relation_title_content);
        flow.press(page, "Sibling");
        ((EditText) page.findViewById(R.id.et_contact_one_name_content)).setText("Rina Wati");
        ((EditText) page.findViewById(R.id.et_contact_one_phone_number)).setText("081355556666");
        CreditFlow.tap(page, R.id.tv_contact_two_relation_title_content);
        flow.press(page, "Friend");
        ((EditText) page.findViewById(R.id.et_contact_two_name_content)).setText("Joko Widodo");
        ((EditText) page.findViewById(R.id.et_contact_two_phone_number)).setText(secondPhone);
        flow.until(() -> page.findViewById(R.id.tv_submit).isEnabled());
        CreditFlow.tap(page, R.id.tv_submit);
    }

    @Test
    public void newContactsAreSubmittedAndThePageCloses() {
        CreditFlow flow = new CreditFlow().login();
        ECAddContactActivity page = open(flow);
        // The contacts given before are listed.
        CreditFlow.tap(page, R.id.tv_history_contact);
        flow.until(() -> CreditFlow.shows(page, "Budi Santoso"));

        fill(flow, page, "081377778888");

        flow.until(page::isFinishing);
        List<?> added = (List<?>) flow.submitted().get("additionalContacts");
        assertEquals(Arrays.asList("081355556666", "081377778888"),
                Arrays.asList(((Map<?, ?>) added.get(0)).get("mobilePhoneNo"), ((Map<?, ?>) added.get(1)).get("mobilePhoneNo")));
        assertEquals("Sibling", ((Map<?, ?>) added.get(0)).get("relationship"));
    }

    @Test
    public void aNumberGivenBeforeIsMarkedAndNothingIsKept() {
        CreditFlow flow = new CreditFlow().login();
        ECAddContactActivity page = open(flow);

        fill(flow, page, "081398765432");

        TextView error = page.findViewById(R.id.tv_contact_two_phone_number_error_message);
        flow.until(error::isShown);
        assertEquals("This contact was already given", error.getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.tv_contact_one_phone_number_error_message)).getText().length() == 0);
        assertFalse(page.isFinishing());
        assertEquals(null, flow.submitted().get("additionalContacts"));
    }
}
