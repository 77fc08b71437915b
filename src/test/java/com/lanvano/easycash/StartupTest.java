package com.lanvano.easycash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.almerix.lender.LenderApp;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.lanvano.easycash.activity.EasyCashCouponActivity;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.launch.ECLoanLaunchActivity;
import com.lanvano.easycash.activity.launch.EasyCashLaunchActivity;
import com.lanvano.easycash.activity.launch.EcSchemeHandlerActivity;
import com.lanvano.easycash.core.HomeCore;
import com.lanvano.idnbaselib.utils.EcActivityLifecycleCallback;
import com.lanvano.idnbaselib.exeptionhandler.CustomExceptionHandler;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.caldevio.android.statistics.MsAnalytics;
import com.caldevio.debugTools.MsDebugToolsManager;

import org.json.JSONObject;

import stub.backend.LendingServer;
import stub.backend.StatisticsRoutes;

/**
 * Start-up of the borrower app against the backend stand-in: the application start, the
 * launcher, the splash and main shell, deep links and the remote config fall-back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartupTest {

    private final StartupDriver driver = new StartupDriver();
    private LendingServer server;
    private int firstRequest;

    @Before
    public void setUp() {
        server = LendingServer.get();
        firstRequest = server.requests().size();
    }

    @After
    public void tearDown() {
        driver.finishAll();
    }

    /** The requests made during this test. */
    private List<String> requests() {
        List<String> all = server.requests();
        return all.subList(firstRequest, all.size());
    }

    /**
     * The application start installs the crash filter, the notification channel, the analytics, the activity
     * tracking and the debug tools.
     */
    @Test
    public void applicationStartSetsUpTheProcess() throws Exception {
        // Sentry, started after it, puts its own handler in front, which hands each crash on to it.
        assertTrue(org.robolectric.util.ReflectionHelpers.getField(Thread.getDefaultUncaughtExceptionHandler(),
                "defaultExceptionHandler") instanceof CustomExceptionHandler);

        // The channel is made by a background start task.
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        long deadline = System.currentTimeMillis() + 5000;
        while (notifications.getNotificationChannel("primary_channel") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertNotNull(notifications.getNotificationChannel("primary_channel"));

        // The analytics start sends tracked events to the event-tracking host.
        MsAnalytics.trackEvent(new JSONObject().put("eventType", "M").put("componentId", "app_start")
                .put("eventTime", System.currentTimeMillis()).put("platformType", "Android"));
        MsAnalytics.flush();
        String upload = "POST " + StatisticsRoutes.UPLOAD_PATH;
        deadline = System.currentTimeMillis() + 5000;
        while (!server.requests().contains(upload) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(server.requests().toString(), server.requests().contains(upload));

        // The debug tools hold the app's server config, and the debug service's environment switch reaches it.
        assertSame(ECServerApiConfig.getInstance(), MsDebugToolsManager.INSTANCE.getConfig().getServerConfig());
        boolean[] switched = {false};
        DevConfig.SwitchServerListener listener = () -> switched[0] = true;
        DevConfig.addSwitchServerListener(listener);
        Map<String, String> env = new HashMap<>();
        env.put("apiServer", server.baseUrl());
        env.put("webServer", server.baseUrl());
        env.put("serverType", "CUSTOM_SERVER");
        DevConfig.setEnv(env);
        DevConfig.removeSwitchServerListener(listener);
        assertTrue(switched[0]);

        StartupDriver.startProviders();
        ActivityController<EasyCashLaunchActivity> launch = Robolectric.buildActivity(EasyCashLaunchActivity.class).create();
        try {
            assertEquals(launch.get(), EcActivityLifecycleCallback.instance.checkoutActivityInstanceOf(EasyCashLaunchActivity.class));
        } finally {
            launch.destroy();
        }
        assertEquals(null, EcActivityLifecycleCallback.instance.checkoutActivityInstanceOf(EasyCashLaunchActivity.class));
    }

    /** Going to the background alone is no memory shortage. */
    @Test
    public void hidingTheUiIsNotLowMemory() {
        EasyCashApplication app = EasyCashApplication.getInstance();
        app.onTrimMemory(android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertFalse(app.lowMemoryObs().blockingFirst());
    }

    /** A logged-out first start goes launcher, splash, main page with its bottom tabs. */
    @Test
    public void launcherIntentReachesMainPageWithTabs() throws Exception {
        Activity reached = driver.follow(StartupDriver.launcherIntent(), EasyCashMainActivity.class, 30_000);

        assertEquals(Arrays.asList("EasyCashLaunchActivity", "ECLoanLaunchActivity", "EasyCashMainActivity"), driver.names());
        BottomNavigationViewEx tabs = reached.findViewById(R.id.bnv_tabs);
        Menu menu = tabs.getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(String.valueOf(menu.getItem(i).getTitle()));
        }
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Home", "Bills", "Account")));
        ViewPager pages = reached.findViewById(R.id.uscvp_main);
        assertEquals(menu.size(), pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());

        List<String> requests = requests();
        assertTrue(requests.toString(), requests.containsAll(Arrays.asList(
                "GET api/generalConfig", "GET api/splashScreen", "GET api/bottomTab", "GET api/v5/cashloan/home")));
        // Logged out: no token refresh, and the main page sends the first-start user to log in.
        assertFalse(requests.contains("POST api/v2/user/refreshToken"));
        assertEquals(Arrays.asList("ECLoginAndRegisterV2Activity"), driver.requested());
    }

    /** The lender part's "back to borrowing", through the host the app hands it, reaches the borrower splash. */
    @Test
    public void lenderBackToBorrowingReachesTheBorrowerSide() throws Exception {
        SharedPreferenceUtils.saveString(RuntimeEnvironment.getApplication(), "lastSdkType", "IDN_FIN");
        ActivityController<Activity> lenderScreen = Robolectric.buildActivity(Activity.class).setup();

        LenderApp.getInstance().getHost().goToBorrowLauncher(lenderScreen.get());
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        lenderScreen.destroy();
        Activity reached = driver.follow(launcher, ECLoanLaunchActivity.class, 30_000);

        assertTrue(driver.names().toString(), reached instanceof ECLoanLaunchActivity);
        assertEquals("EasyCashLaunchActivity", driver.names().get(0));
    }

    /** A logged-in user's token is refreshed on the splash before the main page opens. */
    @Test
    public void splashRefreshesTheUserToken() throws Exception {
        server.table("tokens").put("token-old", "081234567890");
        Map<String, Object> user = new HashMap<>();
        user.put("displayStatus", "NOT_APPLIED");
        server.table("users").put("081234567890", user);
        EasyCashApplication.getInstance().getUserSession().updateUserToken("token-old");

        driver.follow(StartupDriver.launcherIntent(), EasyCashMainActivity.class, 30_000);

        assertTrue(requests().toString(), requests().contains("POST api/v2/user/refreshToken"));
        String token = EasyCashApplication.getInstance().getUserSession().getUserToken();
        assertFalse("token-old".equals(token));
        assertEquals("081234567890", server.table("tokens").get(token));
        assertTrue(driver.requested().isEmpty());
    }

    /** A deep link opened after the borrower side was chosen reaches its screen through the main page. */
    @Test
    public void deepLinkReachesItsScreen() throws Exception {
        server.table("tokens").put("token-1", "081234567890");
        EasyCashApplication.getInstance().getUserSession().updateUserToken("token-1");
        SharedPreferenceUtils.saveString(RuntimeEnvironment.getApplication(), "lastSdkType", "IDN_YQD");
        String link = "https://www.lendingapp.example/native/coupon";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
                .setClass(RuntimeEnvironment.getApplication(), EcSchemeHandlerActivity.class);

        // The coupon screen itself is the coupons part's; start-up's job ends when it is opened.
        Intent opened = driver.followUntilAsked(intent, EasyCashCouponActivity.class, 30_000);

        assertNotNull(driver.names().toString(), opened);
        assertEquals(Arrays.asList("EcSchemeHandlerActivity", "ECLoanLaunchActivity", "EasyCashMainActivity"),
                driver.names());
        assertEquals(link, driver.path.get(1).getIntent().getStringExtra("redirect_url"));
        assertTrue(server.table("attributions").toString(), server.table("attributions").toString().contains(link));
    }

    /** When the start-up config cannot be fetched, the launcher asks for notifications and goes on. */
    @Test
    public void failedConfigFetchTakesTheFallBack() throws Exception {
        server.table("outages").put("api/generalConfig", "config store down");

        Activity reached = driver.follow(StartupDriver.launcherIntent(), ECLoanLaunchActivity.class, 30_000);

        assertTrue(driver.names().toString(), reached instanceof ECLoanLaunchActivity);
        assertTrue(driver.permissionsAsked().contains(Manifest.permission.POST_NOTIFICATIONS));
        assertTrue(HomeCore.getInstance().isSubHomeDetached());
    }

    /** The contrast: a served popup variant B sends the user on without the permission prompt. */
    @Test
    public void servedConfigIsApplied() throws Exception {
        server.table("configs").put("app_config.app_notification_popup_display_exp", "B");

        Activity reached = driver.follow(StartupDriver.launcherIntent(), ECLoanLaunchActivity.class, 30_000);

        assertTrue(driver.names().toString(), reached instanceof ECLoanLaunchActivity);
        assertFalse(driver.permissionsAsked().contains(Manifest.permission.POST_NOTIFICATIONS));
        assertFalse(HomeCore.getInstance().isSubHomeDetached());
    }
}
