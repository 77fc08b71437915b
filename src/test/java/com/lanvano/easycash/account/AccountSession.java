package com.lanvano.easycash.account;

import android.content.Intent;

import com.almerix.livenessdetection.facev5.models.LiveDetectionArgs;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.activity.EasyCashMainActivity;
import com.lanvano.easycash.activity.SettingActivity;
import com.lanvano.easycash.authentication.activity.ECLiveRecognitionResultActivity;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stub.backend.LendingServer;

/**
 * A test's app and backend: a new process, the account endpoints of the stand-in, accounts in its
 * tables and a user who logged in on this device before.
 */
public final class AccountSession {

    public final AccountDriver driver = new AccountDriver();
    public LendingServer server;
    public EasyCashMainActivity main;

    private int firstRequest;

    public LendingServer begin() throws Exception {
        server = LendingServer.get();
        firstRequest = server.requests().size();
        return server;
    }

    public void end() {
        driver.finishAll();
    }

    /** A registered account; a null password means none was set. */
    public Map<String, Object> account(String mobile, String password) {
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("mobileNumber", mobile);
        account.put("name", "Budi");
        account.put("registered", Boolean.TRUE);
        if (password != null) {
            account.put("password", password);
        }
        server.table("users").put(mobile, account);
        return account;
    }

    /** The account's user logged in on this device before; the app is started from its launcher. */
    public Map<String, Object> loggedIn(String mobile, String password) throws Exception {
        Map<String, Object> account = account(mobile, password);
        String token = UUID.randomUUID().toString();
        server.table("tokens").put(token, mobile);
        EasyCashApplication.getInstance().getUserSession().updateUserToken(token);
        EasyCashApplication.getInstance().getUserSession().getUserInfo().mobileNumber = mobile;
        EasyCashApplication.getInstance().getUserSession().getUserInfo().hasPassword = password != null;
        main = driver.launchToMain();
        return account;
    }

    /** The settings screen, as the Me tab opens it. */
    public SettingActivity openSettings() throws Exception {
        SettingActivity.startSettingActivity(main);
        return driver.waitFor(SettingActivity.class);
    }

    /**
     * The face check of the liveness preview asked for by the request, done by the number's user
     * with the ADVANCE vendor: its result page is opened as the preview opens it.
     */
    public ECLiveRecognitionResultActivity faceChecked(Intent preview, String mobile) throws Exception {
        LiveDetectionArgs args = preview.getParcelableExtra("live_detection_args");
        FaceIdCard face = new FaceIdCard();
        face.source = "ADVANCE";
        face.livenessId = UUID.randomUUID().toString();
        server.table("livenessResults").put(face.livenessId, mobile);
        Intent result = new Intent(RuntimeEnvironment.getApplication(), ECLiveRecognitionResultActivity.class)
                .putExtra("faceIdCard", face)
                .putExtra("live_detection_args", args);
        return (ECLiveRecognitionResultActivity) driver.start(result);
    }

    /** The requests made during this test. */
    public List<String> requests() {
        List<String> all = server.requests();
        return all.subList(firstRequest, all.size());
    }

    /** The last code the server sent for the number and purpose, once it has been sent. */
    public String code(String mobile, String purpose) throws Exception {
        driver.until("a code for " + purpose, () -> server.table("otps").containsKey(purpose + ":" + mobile));
        return (String) server.table("otps").get(purpose + ":" + mobile);
    }
}
