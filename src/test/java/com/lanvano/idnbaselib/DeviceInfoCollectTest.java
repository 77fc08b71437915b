package com.lanvano.idnbaselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;

import com.lanvano.supertoolkit.resourcetools.SharedPreferenceUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

/** Device collection: memory facts are gathered for the H5 and NSR parameters; a disabled collector keeps nothing. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoCollectTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4L << 30;
        memoryInfo.availMem = 3L << 29;
        memoryInfo.lowMemory = true;
        Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        DeviceInfoCollect.getInstance().updateCollectConfig(true, 1f);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void collectGathersMemoryFactsForTheCallers() {
        DeviceInfoCollect.getInstance().collect();

        Map<String, String> collected = DeviceInfoCollect.getInstance().getCollectedStrings();
        assertEquals(String.format("%.2f", 4f), collected.get("memorySize"));
        assertEquals(String.format("%.2f", 1.5f), collected.get("freeMemory"));
        assertEquals("true", collected.get("lowMemory"));
        assertTrue(collected.containsKey("appLimitMemory"));
        assertEquals(true, DeviceInfoCollect.getInstance().getLowMemoryItem().value);
    }

    @Test
    public void aDisabledCollectorDropsWhatItHadAndRemembersTheSetting() {
        DeviceInfoCollect.getInstance().collect();

        DeviceInfoCollect.getInstance().updateCollectConfig(false, 0f);
        DeviceInfoCollect.getInstance().collect();

        assertTrue(DeviceInfoCollect.getInstance().getCollectedStrings().isEmpty());
        assertEquals(false, DeviceInfoCollect.getInstance().getLowMemoryItem().value);
        assertFalse(SharedPreferenceUtils.getBoolean2(context, "d_is_enable_collect_data", true));
    }
}
