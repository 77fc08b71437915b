package com.lanvano.supertoolkit.hookchecktools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lanvano.easycash.account.AccountSession;
import com.lanvano.idnbaselib.CustomTrackEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The main page reports a hook found in the process, with the user's number. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HookCheckUtilsTest.LoggedEvents.class)
public class HookCheckUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The analytics events the app logs, which the Firebase SDK sends nowhere here. */
    @Implements(FirebaseAnalytics.class)
    public static class LoggedEvents {
        static final Map<String, Bundle> events = new ConcurrentHashMap<>();

        @Implementation
        protected void logEvent(String name, Bundle params) {
            events.put(name, params);
        }
    }

    /** Named as a hook module is: what it starts finds its frame in the call stack, as a hooked method would. */
    static class XposedModule {
        static void startTheApp(AccountSession session) throws Exception {
            session.loggedIn("081234567890", null);
        }
    }

    @Test
    public void theMainPageReportsAHookWithTheUsersNumber() throws Exception {
        AccountSession session = new AccountSession();
        session.begin();
        try {
            XposedModule.startTheApp(session);
        } finally {
            session.end();
        }

        assertEquals("081234567890", LoggedEvents.events.get(CustomTrackEvent.foundXposedEvent).getString("number"));
    }

    @Test
    public void aCleanProcessShowsNoHook() {
        assertFalse(HookCheckUtils.isHookDetected());
    }

    @Test
    public void aMappedHookLibraryOrAHookFrameIsDetected() throws Exception {
        File maps = folder.newFile("maps");
        Files.write(maps.toPath(), ("7f00-7f01 r-xp 0 00:00 0 /system/lib64/libc.so\n"
                + "7f02-7f03 r-xp 0 00:00 0 /data/local/tmp/frida-agent-64.so\n").getBytes(StandardCharsets.UTF_8));
        File clean = folder.newFile("clean");
        Files.write(clean.toPath(), "7f00-7f01 r-xp 0 00:00 0 /system/lib64/libc.so\n".getBytes(StandardCharsets.UTF_8));

        assertTrue(HookCheckUtils.hasHookLibrary(maps.getPath()));
        assertFalse(HookCheckUtils.hasHookLibrary(clean.getPath()));
        assertFalse(HookCheckUtils.hasHookLibrary(new File(folder.getRoot(), "missing").getPath()));
        assertTrue(HookCheckUtils.hasHookFrame(new StackTraceElement[]{
                new StackTraceElement("de.robv.android.xposed.XposedBridge", "handleHookedMethod", null, 0)}));
    }
}
