package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.activity.ECIdCardAutoScanActivity;
import com.lanvano.easycash.authentication.activity.KtpCaptureTipsActivity;
import com.lanvano.easycash.authentication.activity.ReUploadActivity;
import com.lanvano.easycash.activity.EasyCashMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;
import java.util.Collections;

/**
 * The server asks for the KTP photo again. The home's card tells so, and its button opens the
 * page with the asked document; the photo is taken through the tips and camera pages, comes back
 * to the page, and the submit sends its key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KtpCaptureTest.PhotoCamera.class)
public class ReUploadTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aNewKtpPhotoAnswersTheServersRequest() throws Exception {
        CreditFlow flow = new CreditFlow().login();
        flow.server.table("reUploadTypes").put(flow.mobile, Arrays.asList("ID"));
        KtpCaptureTest.PhotoCamera.jpeg = KtpCaptureTest.cardPhoto();
        try {
            Camera.CameraInfo back = new Camera.CameraInfo();
            back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
            ShadowCamera.addCameraInfo(0, back);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

            // The home's status card asks for the photo, and its button opens the page.
            ((java.util.Map<String, Object>) flow.server.table("users").get(flow.mobile)).put("displayStatus", "IMAGE_REUPLOAD");
            EasyCashMainActivity home = flow.home();
            flow.until(() -> CreditFlow.shows(home, "Upload your KTP photo again"));
            flow.press(home, "Upload KTP");
            ReUploadActivity page = flow.next(ReUploadActivity.class);
            flow.until(() -> CreditFlow.shows(page, "KTP photo"));
            assertFalse(page.findViewById(R.id.btn_submit).isEnabled());

            CreditFlow.tap(page, R.id.cv_ktp);
            KtpCaptureTipsActivity tips = flow.next(KtpCaptureTipsActivity.class);
            CreditFlow.tap(tips, R.id.btn_take_a_photo_ktp);
            ECIdCardAutoScanActivity camera = flow.next(ECIdCardAutoScanActivity.class);
            camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
            flow.until(() -> ((android.widget.TextView) camera.findViewById(R.id.tv_picture_tip)).length() > 0);
            CreditFlow.tap(camera, R.id.iv_camera);
            CreditFlow.tap(camera, R.id.iv_rescan_ok);

            flow.until(() -> page.findViewById(R.id.btn_submit).isEnabled());
            CreditFlow.tap(page, R.id.btn_submit);
            flow.until(page::isFinishing);
            String imgKey = String.valueOf(((java.util.Map<?, ?>) flow.submitted().get("ktp")).get("imgKey"));
            assertEquals(Collections.singletonMap("ID", imgKey), flow.submitted().get("reUpload"));
        } finally {
            KtpCaptureTest.PhotoCamera.jpeg = null;
        }
    }
}
