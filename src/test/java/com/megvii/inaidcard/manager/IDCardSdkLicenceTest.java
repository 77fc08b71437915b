package com.megvii.inaidcard.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The KTP OCR SDK's licence: the grant is refused, and frames without a licence end with code 100. */
@RunWith(RobolectricTestRunner.class)
public class IDCardSdkLicenceTest {

    @Test
    public void grantThatGetsNoLicenceReportsAuthFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> outcome = new ArrayList<>();
        boolean sent = IDCardAuthManager.getInstance(app).grantAccess("biz-token-1", new AuthCallBackListener() {
            @Override
            public void onAuthSuccess() {
                outcome.add("success");
            }

            @Override
            public void onAuthFailed() {
                outcome.add("failed");
            }
        });
        assertTrue(sent);
        for (int i = 0; i < 100 && outcome.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[failed]", outcome.toString());
    }

    @Test
    public void frameWithoutLicenceEndsWithCode100AndEmptyFrameWith9() {
        IDCardDetectManager manager = IDCardDetectManager.getInstance(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        manager.setIDCardDetectListener(new IDCardDetectListener() {
            @Override
            public void onDetectStart() {
                events.add("start");
            }

            @Override
            public void onProcess(int process) {
                events.add("process" + process);
            }

            @Override
            public void onDetectFinish(IDCardResult result) {
                events.add("finish" + result.getErrorCode());
            }
        });
        manager.detect(new byte[640 * 480 * 3 / 2], 640, 480, IDCardDetectConfig.IMAGEMODE_NV21);
        manager.detect(new byte[0], 640, 480, IDCardDetectConfig.IMAGEMODE_NV21);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[start, finish100, finish9]", events.toString());
        manager.release();
    }
}
