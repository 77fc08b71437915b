package com.lanvano.easycash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.EngageTestSupport;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.widget.EasycashUpdateDialog;
import com.lanvano.easycash.widght.EasycashPermissionConfirmDialog;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.bottomDialog.EasyCashDialogGiftDialog;
import com.lanvano.easycash.widght.notificationDialog.NotificationTextDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The main page's engagement jobs: the returning-user gift, the home's pop-ups and
 * loan-market card, the message centre's unread count, the app update and the
 * dialog queue they wait in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPageEngagementTest {

    private EngageTestSupport app;

    @Before
    public void setUp() {
        app = new EngageTestSupport();
        app.logIn();
    }

    @After
    public void tearDown() {
        // A forced update ends the process when its dialog goes: the test's dialog must not.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.setOnDismissListener(null);
        }
        app.finishAll();
    }

    private EasyCashMainActivity startMainPage() {
        return app.start(EasyCashMainActivity.class,
                EasyCashMainActivity.IntentBuilder.with(RuntimeEnvironment.getApplication()).selectHomeTab().build());
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.lanvano.easycash";

    private void latestVersion(String type) {
        Map<String, Object> version = new HashMap<>();
        version.put("latestVersion", 99999);
        version.put("url", STORE_PAGE);
        version.put("desc", "Faster loans\\nNew coupons");
        version.put("type", type);
        app.server.table("versions").put("latest", version);
    }

    /** An app on the device opens the page (the store app, for the store page). */
    private static void deviceCanOpen(String page) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), store);
    }

    private void returnAppAward() {
        Map<String, Object> reward = new HashMap<>();
        reward.put("rewardName", "Interest-free day");
        reward.put("rewardDesc", "For your next loan");
        Map<String, Object> award = new HashMap<>();
        award.put("showPopUp", true);
        award.put("popUpShowFirstTitle", "Welcome back");
        award.put("popUpReceivedRewards", Arrays.asList(reward, reward));
        award.put("popUpButtonText", "Use it");
        app.server.table("awards").put("RETURN_APP", award);
    }

    /** A returning user's award, shown with its rows in the gift dialog. */
    @Test
    public void returningUserSeesTheGiftAward() throws Exception {
        returnAppAward();

        startMainPage();

        assertTrue(EngageTestSupport.await(() -> shown(EasyCashDialogGiftDialog.class) != null));
        EasyCashDialogGiftDialog gift = shown(EasyCashDialogGiftDialog.class);
        RecyclerView rows = gift.findViewById(R.id.rv_gift);
        // The title row and its two rewards.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("Use it", ((TextView) gift.findViewById(R.id.btn_bottom)).getText().toString());
        assertTrue(app.requests().contains("GET api/loan/authcomplete/award/material"));
    }

    /** An award whose colours are in short form (#FFF) still shows its gift dialog. */
    @Test
    public void giftAwardWithShortColourCodesStillShows() throws Exception {
        returnAppAward();
        @SuppressWarnings("unchecked")
        Map<String, Object> award = (Map<String, Object>) app.server.table("awards").get("RETURN_APP");
        award.put("popUpStartColorValue", "#FFF");
        award.put("popUpEndColorValue", "#FFE4C4");

        startMainPage();

        assertTrue(EngageTestSupport.await(() -> shown(EasyCashDialogGiftDialog.class) != null));
        EasyCashDialogGiftDialog gift = shown(EasyCashDialogGiftDialog.class);
        assertEquals("Use it", ((TextView) gift.findViewById(R.id.btn_bottom)).getText().toString());
    }

    /** The update notice and the gift award show one at a time; each closes with its own close icon and lets the other show. */
    @Test
    public void queuedDialogsShowInTurnAndEachCloses() throws Exception {
        latestVersion("UPDATE_NOTICE");
        returnAppAward();

        startMainPage();

        Set<Class<?>> closed = new HashSet<>();
        Dialog[] open = new Dialog[1];
        for (int i = 0; i < 2; i++) {
            assertTrue(EngageTestSupport.await(() -> (open[0] = shown(EasycashUpdateDialog.class) != null
                    ? shown(EasycashUpdateDialog.class) : shown(EasyCashDialogGiftDialog.class)) != null));
            assertFalse(shown(EasycashUpdateDialog.class) != null && shown(EasyCashDialogGiftDialog.class) != null);
            EngageTestSupport.settle(600);
            open[0].findViewById(open[0] instanceof EasycashUpdateDialog ? R.id.iv_cancel : R.id.iv_close).performClick();
            assertFalse(open[0].isShowing());
            closed.add(open[0].getClass());
        }
        assertEquals(new HashSet<>(Arrays.asList(EasycashUpdateDialog.class, EasyCashDialogGiftDialog.class)), closed);
    }

    /** A pop-up the server puts on the home (a text message) is shown when the home loads, and its close icon closes it. */
    @Test
    public void theHomeShowsTheServersPopUp() throws Exception {
        Map<String, Object> detail = new HashMap<>();
        detail.put("type", "TEXT");
        detail.put("title", "Lower interest this week");
        detail.put("content", "Borrow before Sunday for 0.1% a day");
        detail.put("displayInterval", 86_400_000L);
        app.serveResource("HOME_MESSAGE", "pop-1", detail);

        startMainPage();

        assertTrue(EngageTestSupport.await(() -> shown(NotificationTextDialog.class) != null));
        NotificationTextDialog popUp = shown(NotificationTextDialog.class);
        assertEquals("Lower interest this week", ((TextView) popUp.findViewById(R.id.tv_title)).getText().toString());
        EngageTestSupport.settle(600);
        popUp.findViewById(R.id.iv_close).performClick();
        assertFalse(popUp.isShowing());
    }

    /** The V2 home's loan-market card lists the platforms the server offers, each a tap away. */
    @Test
    public void theV2HomeListsTheLoanMarket() throws Exception {
        app.server.table("users").put(EngageTestSupport.MOBILE, new HashMap<>(Collections.singletonMap("pageVersion", "V2")));
        Map<String, Object> platform = new HashMap<>();
        platform.put("platformName", "Dana Cepat");
        platform.put("limitMax", 8_000_000);
        platform.put("tenor", "6");
        platform.put("type", "MONTH");
        platform.put("url", "https://www.lendingapp.example/market/dana-cepat");
        app.server.table("loanMarket").put("platforms", Collections.singletonList(platform));

        EasyCashMainActivity main = startMainPage();

        View[] card = new View[1];
        assertTrue(EngageTestSupport.await(() -> (card[0] = main.findViewById(R.id.hlmc_loan_market_card)) != null
                && card[0].getVisibility() == View.VISIBLE));
        RecyclerView list = card[0].findViewById(R.id.rv_home_loan_market);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Dana Cepat", ((TextView) list.getChildAt(0).findViewById(R.id.tv_platform_name)).getText().toString());

        // Its button opens the platform's page in the browser.
        deviceCanOpen("https://www.lendingapp.example/market/dana-cepat");
        list.getChildAt(0).findViewById(R.id.tv_goto_platform).performClick();
        assertEquals("https://www.lendingapp.example/market/dana-cepat",
                String.valueOf(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getData()));
    }

    /** The unread messages are counted for the message centre's icon. */
    @Test
    public void unreadMessagesAreCounted() throws Exception {
        Map<String, Object> read = Collections.singletonMap("read", true);
        app.server.table("messages").put(EngageTestSupport.MOBILE, Arrays.asList(read, new HashMap<>(), new HashMap<>()));

        startMainPage();

        assertTrue(EngageTestSupport.await(() -> EasyCashApplication.getInstance().getUserSession().getUserInfo().unreadCount == 2));
        assertTrue(app.requests().contains("GET api/messages/unreadCount"));
    }

    /** A newer version is offered once; its update button opens the store page in the store app. */
    @Test
    public void newerVersionOfferedOnce() throws Exception {
        latestVersion("UPDATE_NOTICE");
        deviceCanOpen(STORE_PAGE);

        EasyCashMainActivity main = startMainPage();
        assertTrue(EngageTestSupport.await(() -> shown(EasycashUpdateDialog.class) != null));
        EasycashUpdateDialog update = shown(EasycashUpdateDialog.class);
        assertEquals("Faster loans\nNew coupons", ((TextView) update.findViewById(R.id.tv_message)).getText().toString());
        update.findViewById(R.id.tv_confirm).performClick();
        Intent browser = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(STORE_PAGE, String.valueOf(browser.getData()));
        assertFalse(update.isShowing());

        app.finishAll();
        ShadowDialog.reset();
        startMainPage();
        assertTrue(EngageTestSupport.await(() -> app.requests().stream().filter(r -> r.endsWith("api/cashloan/checkUpdate")).count() == 2));
        EngageTestSupport.settle(300);
        assertNull(shown(EasycashUpdateDialog.class));
    }

    /** The rule: a forced update has no way to decline it, and it comes back at every start. */
    @Test
    public void forcedUpdateComesBackEveryStart() throws Exception {
        latestVersion("FORCE_UPDATE");

        for (int start = 0; start < 2; start++) {
            startMainPage();
            assertTrue(EngageTestSupport.await(() -> shown(EasycashSingleButtonDialog.class) != null));
            EasycashSingleButtonDialog forced = shown(EasycashSingleButtonDialog.class);
            // Dismissing it would end the process.
            forced.setOnDismissListener(null);
            assertNull(shown(EasycashUpdateDialog.class));
            app.finishAll();
            ShadowDialog.reset();
        }
    }

    /** With the app list switch on, the home page asks for consent, then uploads the installed apps. */
    @Test
    public void installedAppsAreUploadedOnceTheUserConsents() throws Exception {
        app.server.table("configs").put("app_config.app_list_refresh_switch", "true");
        Map<String, Object> scene = new HashMap<>();
        scene.put("showDialog", true);
        scene.put("title", "Your apps");
        scene.put("content", "We check your installed apps to offer a better limit");
        app.server.table("sceneConfigs").put("homePageAutoUpload", scene);
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.example.wallet";
        wallet.applicationInfo = new ApplicationInfo();
        wallet.applicationInfo.packageName = wallet.packageName;
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);

        startMainPage();
        assertTrue(EngageTestSupport.await(() -> shown(EasycashPermissionConfirmDialog.class) != null));
        assertTrue(app.server.table("appLists").isEmpty());
        shown(EasycashPermissionConfirmDialog.class).findViewById(R.id.tv_confirm).performClick();

        assertTrue(EngageTestSupport.await(() -> app.server.table("appLists").containsKey("api/loan/uploanAppInfo")));
        String uploaded = app.server.table("appLists").get("api/loan/uploanAppInfo").toString();
        assertTrue(uploaded, uploaded.contains("com.example.wallet") && uploaded.contains(EngageTestSupport.MOBILE));
    }

    /** With the operation tab switched off, asking for the person tab opens it (now the third tab). */
    @Test
    public void personTabOpensWhileTheOperationTabIsOff() throws Exception {
        app.server.table("bottomTabs").put("easyPlusBottomAbResult", "B");
        EasyCashMainActivity main = startMainPage();
        assertTrue(EngageTestSupport.await(() -> ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.uscvp_main)).getAdapter().getCount() == 3));
        app.finishAll();

        EasyCashMainActivity person = app.start(EasyCashMainActivity.class,
                EasyCashMainActivity.IntentBuilder.with(RuntimeEnvironment.getApplication()).selectPersonTab().build());
        assertTrue(person.isPersonFragmentItem());
    }

    /** Start-up events: a new process's first screen reports the cold start and the opening, once. */
    @Test
    public void coldStartAndOpeningAreReportedOnce() throws Exception {
        EasyCashMainActivity main = startMainPage();
        assertTrue(EngageTestSupport.await(() -> String.valueOf(app.server.table("openAppEvents").get("all")).contains("api/realTimeEvent/openApp")));
        String events = String.valueOf(app.server.table("openAppEvents").get("all"));
        assertTrue(events, events.contains("path=api/app/startup, params={openAppScene=COLD, coldStart=true}")
                || events.contains("path=api/app/startup, params={coldStart=true, openAppScene=COLD}"));

        app.reenter(main);
        EngageTestSupport.settle(300);
        assertEquals(1, app.requests().stream().filter(r -> r.endsWith("api/app/startup")).count());
    }
}
