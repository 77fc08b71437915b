package com.lanvano.supertoolkit.hookchecktools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class HookCheckUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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
