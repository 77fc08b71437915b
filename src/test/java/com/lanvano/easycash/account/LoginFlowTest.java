package com.lanvano.easycash.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.open.sentryconfig.SentryTestSupport.op;
import static com.open.sentryconfig.SentryTestSupport.received;
import static com.open.sentryconfig.SentryTestSupport.tag;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import com.cyteto.mobile.sdk.android.CellularTestSupport;
import com.google.gson.JsonObject;
import com.open.sentryconfig.SentryTestSupport;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import com.lanvano.easycash.account.whatsapp.WaZeroTapReceiver;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.commom.UserSession;
import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;
import com.lanvano.supertoolkit.widgets.toastcompat.ToastMonitor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.IntStream;

import stub.backend.LendingServer;

/**
 * The login and register flow as the launcher opens it: phone entry and pre-check, password
 * login, OTP login, OTP registration, the phone-number hint, one-tap carrier registration
 * through each provider, captcha, SMS code auto-fill, WhatsApp's code and channel choice
 * and account migration, with the rules they rest on (a refused login, the resend count-down, the fallbacks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class)
public class LoginFlowTest {

    private final AccountSession session = new AccountSession();
    private final AccountDriver driver = session.driver;
    private LendingServer server;

    @Before
    public void setUp() throws Exception {
        server = session.begin();
    }

    @After
    public void tearDown() {
        session.end();
    }

    /** A valid number goes through the pre-check; a new one is sent to registration with it. */
    @Test
    public void phoneEntryPreChecksAndOpensRegistrationForANewNumber() throws Exception {
        ECLoginAndRegisterV2Activity page = driver.openLoginFromLauncher();

        driver.type(page.etPhoneNumber, "0812");
        assertFalse(page.btnNextStep.isEnabled());
        assertEquals(View.VISIBLE, page.tvPhoneNumberCheckTip.getVisibility());
        assertEquals("Please enter a valid phone number starting with 08", page.tvPhoneNumberCheckTip.getText().toString());

        driver.type(page.etPhoneNumber, "081234567890");
        assertTrue(page.btnNextStep.isEnabled());
        driver.tap(page.cbReadProtocol);
        driver.tap(page.cbAgreeReceivePromotions);
        driver.tap(page.btnNextStep);

        ECRegisterV2Activity register = driver.waitFor(ECRegisterV2Activity.class);
        assertEquals("081234567890", register.phoneNumber);
        assertTrue(session.requests().contains("GET api/user/union/mobileNumberPreCheck"));
    }

    /** Under version B of the login experiment: the half-screen page takes the number to registration. */
    @Test
    public void halfScreenPageTakesTheNumberToRegistration() throws Exception {
        server.table("configs").put("app_config.login_input_display_type", "{\"version\":\"B\"}");
        driver.submitNumber(driver.openFromLauncher(ECLoginAndRegisterHalfActivity.class), "081234567890");

        assertEquals("081234567890", driver.waitFor(ECRegisterV2Activity.class).phoneNumber);
    }

    /** With a big web banner as the marketing point: a tap on its number opens the full page, which goes on. */
    @Test
    public void bannerPageOpensTheFullPageForTheNumber() throws Exception {
        Map<String, Object> banner = Map.of("webUrl", server.baseUrl() + "webview/register-banner", "height", 300,
                "timeoutInMills", 3000, "extraParams", Map.of("bigBanner", "true"));
        server.table("marketingPoint").put("current", Map.of("renderType", "WEB", "expStyle", "A1", "webParams", banner));
        ECLoginAndRegisterBannerAct page = driver.openFromLauncher(ECLoginAndRegisterBannerAct.class);

        driver.tap(page.vClickMask);
        driver.submitNumber(driver.waitFor(ECLoginAndRegisterV2Activity.class), "081234567890");

        assertTrue(page.isFinishing());
        assertEquals("081234567890", driver.waitFor(ECRegisterV2Activity.class).phoneNumber);
    }

    /** The phone-number hint the page asks for when it opens fills the number, which then registers. */
    @Test
    public void phoneHintFillsTheNumberForRegistration() throws Exception {
        ECLoginAndRegisterV2Activity page = driver.openLoginFromLauncher();
        driver.until("the hint picker", () -> Shadows.shadowOf(page).getLastIntentSenderRequest() != null);
        assertEquals(ECLoginAndRegisterV2Activity.REQUEST_CODE_RESOLVE_HINT,
                Shadows.shadowOf(page).getLastIntentSenderRequest().requestCode);

        page.onActivityResult(ECLoginAndRegisterV2Activity.REQUEST_CODE_RESOLVE_HINT, Activity.RESULT_OK,
                new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder("+62 812-3456-7890").build()));
        assertEquals("081234567890", page.etPhoneNumber.getTrimmedText());
        driver.tap(page.cbReadProtocol);
        driver.tap(page.cbAgreeReceivePromotions);
        driver.tap(page.btnNextStep);

        ECRegisterV2Activity register = driver.waitFor(ECRegisterV2Activity.class);
        assertEquals("081234567890", register.phoneNumber);
    }

    /** A new number that is the phone's own SIM registers in one tap, its carrier confirming it over mobile data. */
    @Test
    public void carrierConfirmsTheSimNumberForOneTapRegistration() throws Exception {
        server.table("settings").put("ipRegisterProvider", "ALIBABA_IP");
        server.table("settings").put("simNumber", "081234567890");
        registersInOneTap(driver.submitNumber("081234567890"));
    }

    /** Through the cellular verification SDK: the number the mobile network reports for the SIM registers in one tap. */
    @Test
    public void cellularSdkVerifiesTheSimNumberForOneTapRegistration() throws Exception {
        oneTapRegistration("CYTETO", "POST api/user/cyteto/registerOrLogin");
    }

    /** The number-verification SDK gets a token for the SIM's number, which registers in one tap. */
    @Test
    public void numberVerificationSdkRegistersTheSimNumberInOneTap() throws Exception {
        oneTapRegistration("JIGUANG_IP", "POST api/user/jiguang/registerOrLogin");
    }

    private void oneTapRegistration(String provider, String registerRequest) throws Exception {
        CellularTestSupport.sim("51010", "6281234567890");
        server.table("settings").put("ipRegisterProvider", provider);
        registersInOneTap(driver.submitNumber("081234567890"));
        assertTrue(session.requests().contains(registerRequest));
    }

    /** The number entered is registered without a code: the app holds its token and shows the main page. */
    private void registersInOneTap(ECLoginAndRegisterV2Activity page) throws Exception {
        driver.until("the one-tap registration", () -> {
            provideMobileData();
            return server.table("tokens").containsValue("081234567890");
        });
        driver.awaitMainPageAfter(page);
        assertEquals("081234567890", server.table("tokens").get(session().getUserToken()));
        assertFalse(driver.requested.contains("ECRegisterV2Activity"));
    }

    /** A number that is not the SIM's, refused by the cellular verification, goes on to registration with a code. */
    @Test
    public void cellularSdkRefusingAnotherNumberFallsBackToCodeRegistration() throws Exception {
        codeRegistrationAfterRefusal("CYTETO");
    }

    /** A number that is not the SIM's gets no token from the number verification and registers with a code. */
    @Test
    public void numberVerificationSdkRefusingAnotherNumberFallsBackToCodeRegistration() throws Exception {
        codeRegistrationAfterRefusal("JIGUANG_IP");
    }

    private void codeRegistrationAfterRefusal(String provider) throws Exception {
        CellularTestSupport.sim("51010", "6281299990000");
        server.table("settings").put("ipRegisterProvider", provider);
        fallsBackToCodeRegistration();
    }

    /** The number entered goes on to registration with a code, and no account is made for it. */
    private void fallsBackToCodeRegistration() throws Exception {
        driver.submitNumber("081234567890");
        driver.until("the code registration", () -> {
            provideMobileData();
            return driver.requested.contains("ECRegisterV2Activity");
        });
        assertFalse(session().isLoggedIn());
        assertFalse(server.table("users").containsKey("081234567890"));
    }

    /** A number the carrier does not confirm as the SIM's goes on to registration with a code. */
    @Test
    public void anotherSimsNumberFallsBackToCodeRegistration() throws Exception {
        server.table("settings").put("ipRegisterProvider", "ALIBABA_IP");
        server.table("settings").put("simNumber", "081299990000");
        fallsBackToCodeRegistration();
        // The carrier was asked, and refused.
        assertTrue(session.requests().contains("GET api/user/alibaba/verifyUrl"));
        assertTrue(server.table("carrierChecks").isEmpty());
    }

    /** The phone's mobile data comes up for each request the app makes for it. */
    private void provideMobileData() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        try {
            for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(Shadows.shadowOf(connectivity).getNetworkCallbacks())) {
                if (answered.add(callback)) {
                    callback.onAvailable(ShadowNetwork.newInstance(100));
                }
            }
        } catch (ConcurrentModificationException e) {
            // A request being made right now is answered on the next round.
        }
    }

    private final Set<ConnectivityManager.NetworkCallback> answered = new HashSet<>();

    /** A number with a password is asked for it; the right one logs in and opens the main page. */
    @Test
    public void passwordLoginLogsInARegisteredNumber() throws Exception {
        session.account("081298765432", "secret123");
        ECLoginByPasswordV2Activity page = enterNumber("081298765432", ECLoginByPasswordV2Activity.class);

        driver.type(page.etPassword, "secret123");
        driver.tap(page.btnLogin);

        driver.awaitMainPageAfter(page);
        assertTrue(page.isFinishing());
        assertEquals("081298765432", server.table("tokens").get(session().getUserToken()));
        assertEquals("081298765432", session().getUserInfo().mobileNumber);
    }

    /** A number without a password gets a login code, and the code logs it in. */
    @Test
    public void otpLoginLogsInWithTheCodeSentToTheNumber() throws Exception {
        session.account("081311112222", null);
        ECLoginByOTPV2Activity page = enterNumber("081311112222", ECLoginByOTPV2Activity.class);
        String code = session.code("081311112222", "LOGIN");

        driver.type(page.icvVerificationInputCode.getEditText(), code);

        driver.awaitMainPageAfter(page);
        assertEquals("081311112222", server.table("tokens").get(session().getUserToken()));
    }

    /** A new number registers with the code sent to it and is logged in as the new account. */
    @Test
    public void registrationWithTheCodeCreatesTheAccountAndLogsIn() throws Exception {
        ECRegisterV2Activity page = enterNumber("081355556666", ECRegisterV2Activity.class);
        String code = session.code("081355556666", "REGISTER_OR_LOGIN");

        driver.type(page.icvVerificationInputCode.getEditText(), code);

        driver.awaitMainPageAfter(page);
        assertTrue(session().isLoggedIn());
        assertTrue(server.table("users").containsKey("081355556666"));
        assertEquals("081355556666", server.table("tokens").get(session().getUserToken()));
        assertEquals("081355556666", SharedPreferenceUtils.getString2(driver.started.get(0), "userMobile", ""));
    }

    /** After too many checks the number needs the picture code; the right one for the picture shown lets it through. */
    @Test
    public void captchaIsAskedAndTheRightCodeContinues() throws Exception {
        server.table("settings").put("captchaAfter", 0);
        ECLoginAndRegisterV2Activity page = driver.openLoginFromLauncher();
        driver.type(page.etPhoneNumber, "081355556666");
        driver.tap(page.cbReadProtocol);
        driver.tap(page.cbAgreeReceivePromotions);
        driver.tap(page.btnNextStep);

        driver.until("the captcha", () -> page.captchaDialog != null && page.captchaDialog.isShowing()
                && shownCaptcha() != null);
        driver.until("its picture", () -> ((ImageView) page.captchaDialog.findViewById(R.id.iv_graph_captcha)).getDrawable() != null);
        // A tap on the picture brings a new one, whose code is the one that counts.
        String first = shownCaptcha();
        driver.tap(page.captchaDialog.findViewById(R.id.ll_graph_captcha));
        driver.until("a new picture", () -> shownCaptcha() != null && !shownCaptcha().equals(first));
        String code = (String) server.table("captchas").get(shownCaptcha());
        driver.type(page.captchaDialog.findViewById(R.id.input), code);

        driver.waitFor(ECRegisterV2Activity.class);
        assertFalse(page.captchaDialog.isShowing());
    }

    /** The key of the captcha whose picture the page fetched last (a repeated pre-check asks for a new one). */
    private String shownCaptcha() {
        String key = null;
        for (String request : server.requests()) {
            if (request.startsWith("GET api/user/getCaptchaImage/")) {
                key = request.substring("GET api/user/getCaptchaImage/".length());
            }
        }
        return key != null && server.table("captchas").containsKey(key) ? key : null;
    }

    /** The code in the SMS the phone receives fills the login page and logs in. */
    @Test
    public void smsCodeIsFilledInAndLogsIn() throws Exception {
        session.account("081311112222", null);
        ECLoginByOTPV2Activity page = enterNumber("081311112222", ECLoginByOTPV2Activity.class);
        String code = session.code("081311112222", "LOGIN");

        Intent sms = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        sms.putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your Easycash code is " + code + ". Do not share it. FA+9qCX9VSu");
        // Play services, which holds the SMS Retriever's send permission, delivers the SMS.
        Shadows.shadowOf(page.getApplication()).grantPermissions(SmsRetriever.SEND_PERMISSION);
        page.sendBroadcast(sms);

        driver.awaitMainPageAfter(page);
        assertEquals(code, page.icvVerificationInputCode.getEditContent());
        assertEquals("081311112222", server.table("tokens").get(session().getUserToken()));
    }

    /** For a number the pre-check enables WhatsApp's OTP for, the code the installed WhatsApp hands back logs in. */
    @Test
    public void theCodeWhatsAppHandsBackLogsIn() throws Exception {
        session.account("081311112222", null);
        server.table("settings").put("waOtpSDKEnable", List.of("081311112222"));
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.lanvedor";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsApp);
        ECLoginByOTPV2Activity page = enterNumber("081311112222", ECLoginByOTPV2Activity.class);
        String code = session.code("081311112222", "LOGIN");

        // WhatsApp answers the app's request, with its handshake id, through the app's receiver.
        String handshake = null;
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.lanvedor.otp.OTP_REQUESTED".equals(sent.getAction())) {
                handshake = sent.getStringExtra("request_id");
            }
        }
        new WaZeroTapReceiver().onReceive(page, new Intent().putExtra("request_id", handshake).putExtra("code", code));

        driver.awaitMainPageAfter(page);
        assertEquals(code, page.icvVerificationInputCode.getEditContent());
        assertEquals("081311112222", server.table("tokens").get(session().getUserToken()));
    }

    /** Another channel can be chosen for the code; WhatsApp sends a new one by WhatsApp. */
    @Test
    public void codeChannelCanBeChosen() throws Exception {
        session.account("081311112222", null);
        ECLoginByOTPV2Activity page = enterNumber("081311112222", ECLoginByOTPV2Activity.class);
        session.code("081311112222", "LOGIN");
        driver.until("the other-channel entry", () -> page.llChooseVerification.getVisibility() == View.VISIBLE);

        driver.tap(page.llChooseVerification);
        RecyclerView channels = AccountDriver.shownDialog().findViewById(R.id.rv_verification);
        driver.until("the channels", () -> channels.getChildCount() == 2);
        driver.tap(channels.getChildAt(0));

        driver.until("a code by WhatsApp", () -> "WHATSAPP".equals(server.table("otpChannels").get("LOGIN:081311112222")));
        String waCode = session.code("081311112222", "LOGIN");
        driver.type(page.icvVerificationInputCode.getEditText(), waCode);
        driver.awaitMainPageAfter(page);
        assertTrue(session().isLoggedIn());
    }

    /** A recycled number's other identity is shown; "not me" moves it off and opens the main page. */
    @Test
    public void migrationMovesAnotherIdentityOffTheNumber() throws Exception {
        Map<String, Object> account = session.account("081298765432", "secret123");
        account.put("identityNumber", "3201012345678901");
        account.put("migration", Boolean.TRUE);
        ECLoginByPasswordV2Activity login = enterNumber("081298765432", ECLoginByPasswordV2Activity.class);
        driver.type(login.etPassword, "secret123");
        driver.tap(login.btnLogin);

        ECUserMigrateActivity migrate = driver.waitFor(ECUserMigrateActivity.class);
        assertEquals("32************01", ((TextView) migrate.findViewById(R.id.tv_nik)).getText().toString());
        driver.tap(migrate.findViewById(R.id.btn_its_not_me));
        driver.tap(AccountDriver.shownDialog().findViewById(R.id.tv_confirm));

        driver.awaitMainPageAfter(migrate);
        assertFalse(account.containsKey("identityNumber"));
        assertEquals(Boolean.FALSE, account.get("migration"));
    }

    /** A wrong password is refused: the page stays, shows the server's reason, and nobody is logged in. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        session.account("081298765432", "secret123");
        ECLoginByPasswordV2Activity page = enterNumber("081298765432", ECLoginByPasswordV2Activity.class);

        List<String> toasts = new CopyOnWriteArrayList<>();
        ToastMonitor.getInstance().setToastListener((context, level, content) -> toasts.add(content));
        driver.type(page.etPassword, "secret124");
        driver.tap(page.btnLogin);

        driver.until("the refusal", () -> toasts.contains("Wrong password"));
        assertFalse(page.isFinishing());
        assertFalse(session().isLoggedIn());
    }

    /** The login's calls reach Sentry as BORROWER_APP transactions, and the refused one as one request error. */
    @Test
    public void loginCallsAreTracedAndTheRefusalReported() throws Exception {
        SentryTestSupport.serveSampleConfig(server, null);
        session.account("081298765432", "secret123");
        ECLoginByPasswordV2Activity page = enterNumber("081298765432", ECLoginByPasswordV2Activity.class);

        driver.type(page.etPassword, "secret124");
        driver.tap(page.btnLogin);
        driver.until("the refusal's report", () -> !received(server, "RequestError").isEmpty());
        driver.type(page.etPassword, "secret123");
        driver.tap(page.btnLogin);
        driver.awaitMainPageAfter(page);

        driver.until("the logins' transactions", () -> received(server, "BORROWER_APP/api/v2/user/union/login").size() == 2);
        // Only the refused login is a request error of the login's path (others are the start's, by their own paths).
        List<JsonObject> errors = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (JsonObject reported : received(server, "RequestError")) {
            paths.add(tag(reported, "path"));
            if ("/api/v2/user/union/login".equals(tag(reported, "path"))) {
                errors.add(reported);
            }
        }
        assertEquals(paths.toString(), 1, errors.size());
        JsonObject error = errors.get(0);
        assertEquals("2002", tag(error, "businessStatusCode"));
        assertEquals("Wrong password", tag(error, "error_message"));
        assertEquals("/api/v2/user/union/login", tag(error, "path"));
        assertEquals("http.request", op(received(server, "BORROWER_APP/api/v2/user/union/login").get(0)));
    }

    /** The resend button counts down a minute after a code is sent, then offers to resend. */
    @Test
    public void codeResendCountsDownOneMinute() throws Exception {
        session.account("081311112222", null);
        ECLoginByOTPV2Activity page = enterNumber("081311112222", ECLoginByOTPV2Activity.class);
        session.code("081311112222", "LOGIN");

        driver.advance(Duration.ofSeconds(1));
        assertFalse(page.btnGetVerificationCode.isClickable());
        assertTrue(page.btnGetVerificationCode.getText().toString().matches("Resend in 5[89]s"));
        driver.advance(Duration.ofSeconds(30));
        assertTrue(page.btnGetVerificationCode.getText().toString().matches("Resend in 2[89]s"));
        driver.advance(Duration.ofSeconds(30));
        assertTrue(page.btnGetVerificationCode.isClickable());
        assertEquals(page.getString(R.string.ec_resend), page.btnGetVerificationCode.getText().toString());
    }

    /** A sent code is announced at the top of the page. */
    @Test
    public void sentCodeIsAnnouncedOnThePage() throws Exception {
        session.account("081311112222", null);
        ECLoginByOTPV2Activity page = enterNumber("081311112222", ECLoginByOTPV2Activity.class);
        session.code("081311112222", "LOGIN");

        ViewGroup content = page.findViewById(android.R.id.content);
        String sent = page.getString(R.string.easycash_send_successfully);
        driver.until("the sent notice", () -> IntStream.range(0, content.getChildCount()).anyMatch(i ->
                content.getChildAt(i) instanceof TextView && sent.contentEquals(((TextView) content.getChildAt(i)).getText())));
    }

    /** Opens the phone-entry page from the launcher, enters the number with both boxes ticked, and goes on. */
    private <T extends Activity> T enterNumber(String mobile, Class<T> next) throws Exception {
        driver.submitNumber(mobile);
        return driver.waitFor(next);
    }

    private static UserSession session() {
        return EasyCashApplication.getInstance().getUserSession();
    }
}
