package com.almerix.lender.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;

import com.almerix.lender.LenderApp;
import com.almerix.lender.LenderDriver;
import org.robolectric.RobolectricTestRunner;
import com.almerix.lender.R;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.webpage.LenderWebViewActivity;
import com.almerix.lender.widget.LenderAuthGeneralView;
import com.almerix.lender.widget.LenderConfirmDialog;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stub.backend.LendingServer;

@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    private static Dialog confirmDialog() {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof LenderConfirmDialog && dialog.isShowing()) {
                found = dialog;
            }
        }
        return found;
    }

    /** Settings, the pre-check, the reason page, then identity and code, and the account is gone. */
    @Test
    public void deleteAccountFromSettings() throws Exception {
        String mobile = "081255550000";
        Map<String, Object> user = LenderDriver.loggedIn(mobile, "secret123");
        user.put("identityNumber", "3171234567890001");
        LendingServer.get().table("configs").put("app_config.display_user_delete_tab", "true");
        LendingServer.get().table("contact").put("current", java.util.Collections.singletonMap("telephone", "5550100"));
        LenderApp.getInstance().openMain(driver.host());
        MainActivity main = driver.runUntilStarted(MainActivity.class);
        ((BottomNavigationViewEx) main.findViewById(R.id.bnv_tabs)).setSelectedItemId(R.id.bnv_my_profile);
        driver.runUntil(() -> main.findViewById(R.id.tv_setting) != null && main.findViewById(R.id.tv_setting).isShown(), 5000);
        driver.tap(main.findViewById(R.id.tv_setting));
        SettingActivity setting = driver.runUntilStarted(SettingActivity.class);
        driver.runUntil(() -> setting.findViewById(R.id.tv_delete_account).isShown(), 5000);
        driver.tap(setting.findViewById(R.id.tv_delete_account));

        LenderPreDeleteAccountActivity pre = driver.runUntilStarted(LenderPreDeleteAccountActivity.class);
        // The button applies only once the can-delete reply has allowed it (a tap before that closes the page).
        android.widget.Button apply = pre.findViewById(R.id.btn_confirm);
        driver.runUntil(() -> apply.isShown() && pre.getString(R.string.ec_apply_delete).contentEquals(apply.getText()), 5000);
        driver.tap(apply);

        LenderWebViewActivity page = driver.runUntilStarted(LenderWebViewActivity.class);
        WebView web = page.findViewById(R.id.wv_web_view);
        assertEquals("/webview/logout", Uri.parse(shadowOf(web).getLastLoadedUrl()).getPath());
        // The page reports the chosen reason through the bridge.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "yy://return/"
                + Uri.encode("[{\"handlerName\":\"logoutReasonCallback\",\"data\":\"{\\\"reasons\\\":[\\\"rates\\\"]}\",\"callbackId\":\"1\"}]"));

        LenderDeleteAccountActivity delete = driver.runUntilStarted(LenderDeleteAccountActivity.class);
        LenderAuthGeneralView code = delete.findViewById(R.id.agv_captcha);
        driver.tap(code.btnRight);
        driver.runUntil(() -> LendingServer.get().table("otps").get("DELETE_USER:" + mobile) != null, 5000);
        ((LenderAuthGeneralView) delete.findViewById(R.id.agv_id_card)).getEtContent().setText("3171234567890001");
        code.getEtContent().setText((String) LendingServer.get().table("otps").get("DELETE_USER:" + mobile));
        driver.tap(delete.findViewById(R.id.btn_confirm));
        // Both "keep using it?" dialogs are answered with "delete".
        driver.runUntil(() -> confirmDialog() != null, 5000);
        Dialog first = confirmDialog();
        driver.tap(first.findViewById(R.id.tv_cancel));
        driver.runUntil(() -> confirmDialog() != null && confirmDialog() != first, 5000);
        driver.tap(confirmDialog().findViewById(R.id.tv_cancel));

        driver.runUntil(() -> Boolean.TRUE.equals(user.get("deleted")), 5000);
        driver.runUntil(() -> !delete.userSession.isLogin(), 5000);
        assertFalse(LendingServer.get().table("tokens").containsValue(mobile));
    }
}
