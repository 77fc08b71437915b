package com.lanvano.easycash.tongdun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.text.TextUtils;

import com.caldevio.android.bananalibrary.infrastructure.ApplicationGlobal;
import com.telriren.mobrisk.TDRisk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** K5: the black box is made after start-up, cached for the headers and read again with a time limit. */
@RunWith(RobolectricTestRunner.class)
public class TongDunHelperTest {

    @Test
    public void blackBoxIsFetchedCachedAndReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationGlobal global = new ApplicationGlobal(app);

        TongDunHelper.fetchBlackBoxAsync(app, global);
        long end = System.currentTimeMillis() + 10_000;
        while (TextUtils.isEmpty(global.channelCode) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }

        assertFalse(TextUtils.isEmpty(global.channelCode));
        assertEquals(global.channelCode, TDRisk.getBlackBox());
        assertEquals(global.channelCode, TongDunHelper.getBlackBoxWithTimeout(global, 5_000));
    }
}
