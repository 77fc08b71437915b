package com.almerix.lender.scratch;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.almerix.lender.LenderApp;
import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderRunner;
import com.almerix.lender.module.lend.LendingAmountActivity;
import com.almerix.lender.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import stub.backend.LendingServer;
import java.util.*;

@RunWith(LenderRunner.class)
public class ScratchTest {
    static Map<String,Object> m(Object... kv) { Map<String,Object> r = new java.util.concurrent.ConcurrentHashMap<>(); for (int i=0;i<kv.length;i+=2) r.put((String)kv[i], kv[i+1]); return r; }
    @Test
    public void lend() throws Exception {
        LendingServer s = LendingServer.get();
        s.table("tokens").put("tok1", "0811111111");
        s.table("users").put("0811111111", m("balance", "5000000", "name", "Budi", "identity", m("name","Budi"), "livingInfo", true, "bankAccount", m("bankName","BCA"), "rdl", m("x","y"), "serviceAgreement", true, "verificationStatus", "VERIFIED"));
        s.table("products").put("P1", m("name", "Fixed 90", "displayBasicRate", "0.10", "displayFloatRate", "0.02", "inServiceDays", 90, "minInvestAmount", "100000", "maxInvestAmount", "10000000", "remainingAmount", "50000000", "autoAllocate", false));
        s.table("loans").put("L1", m("name", "Andi", "loanAmount", "1000000", "loanUse", "Shop"));
        s.table("loans").put("L2", m("name", "Sari", "loanAmount", "1000000", "loanUse", "School"));
        LenderApp.getInstance().updateUserToken("tok1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LendingAmountActivity.class);
        i.putExtra("productId", "P1");
        LendingAmountActivity a = Robolectric.buildActivity(LendingAmountActivity.class, i).setup().get();
        LenderDriver d = new LenderDriver();
        d.path.add(a);
        try { d.runUntil(() -> false, 2000); } catch (AssertionError e) {}
        ((TextView) a.findViewById(R.id.et_money)).setText("2000000");
        try { d.runUntil(() -> false, 2000); } catch (AssertionError e) {}
        System.out.println("TIP " + ((TextView) a.findViewById(R.id.tv_money_tip)).getText() + " BAL " + ((TextView) a.findViewById(R.id.tv_current_balance)).getText());
        a.findViewById(R.id.btn_select_the_borrowers).performClick();
        try { d.runUntil(() -> false, 3000); } catch (AssertionError e) {}
        System.out.println("PATH " + d.names());
        android.app.Activity b = d.path.get(d.path.size()-1);
        b.findViewById(R.id.btn_confirm).performClick();
        try { d.runUntil(() -> false, 3000); } catch (AssertionError e) {}
        System.out.println("PATH " + d.names());
        android.app.Activity q = d.path.get(d.path.size()-1);
        ((com.almerix.lender.widget.LenderAuthGeneralView) q.findViewById(R.id.lagv_email)).setInputText("budi@mail.com");
        try { d.runUntil(() -> false, 1000); } catch (AssertionError e) {}
        System.out.println("EN " + q.findViewById(R.id.btn_goto_sign).isEnabled()+ " "+((android.widget.CheckBox)q.findViewById(R.id.cb_read_protocol)).isChecked());
        q.findViewById(R.id.btn_goto_sign).performClick();
        try { d.runUntil(() -> false, 3000); } catch (AssertionError e) {}
        System.out.println("PATH " + d.names());
        Map<String,Object> c = (Map<String,Object>) s.table("contracts").values().iterator().next();
        Object rid = ((Map)((List)c.get("pages")).get(0)).get("relatedId");
        java.net.HttpURLConnection h = (java.net.HttpURLConnection) new java.net.URL(s.baseUrl() + "privy/sign/" + rid).openConnection();
        h.setRequestMethod("POST"); h.setDoOutput(true); h.getOutputStream().close(); System.out.println("SIGN " + h.getResponseCode());
        try { d.runUntil(() -> false, 4000); } catch (AssertionError e) {}
        System.out.println("PATH " + d.names());
        System.out.println("REQ " + s.requests());
    }
}
