package aai.liveness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import aai.liveness.LivenessView;

import ai.advance.liveness.lib.Market;

import app.liveness.capture.EventReporter;
import app.liveness.capture.LivenessSdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.CheckBox;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The liveness screen that AdvanceLiveManager opens once its licence is accepted (the test begins
 * behind that check) is declared with its theme; it inflates its layout through the fixed resource
 * ids of its R, and without the native engine it closes at once, leaving the reason as the result
 * for its caller.
 */
@RunWith(RobolectricTestRunner.class)
public class LivenessActivityTest {

    @Test
    public void screenWithoutTheEngineClosesWithDeviceNotSupported() {
        LivenessSdk.initWithMarket(RuntimeEnvironment.getApplication(), Market.Indonesia);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivenessActivity.class);
        ActivityInfo declared = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        assertNotNull(declared);
        assertEquals(R.style.liveness_preview, declared.getThemeResource());
        ActivityController<LivenessActivity> controller = Robolectric.buildActivity(LivenessActivity.class, intent);
        LivenessActivity activity = controller.create().get();

        assertTrue(activity.findViewById(R.id.liveness_view) instanceof LivenessView);
        assertTrue(activity.findViewById(R.id.voice_check_box) instanceof CheckBox);
        assertTrue(activity.findViewById(R.id.tip_text_view) instanceof TextView);
        assertTrue(activity.isFinishing());
        assertEquals("DEVICE_NOT_SUPPORT", EventReporter.getSessionData());
        assertEquals(activity.getString(R.string.liveness_device_not_support), EventReporter.getErrorMsg());
    }
}
