package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lanvano.easycash.R;
import com.lanvano.easycash.authentication.activity.ECIdCardAutoScanActivity;
import com.lanvano.idnbaselib.widget.dialog.NewLoadingDialog;
import com.megvii.inaidcard.ocr.LicenseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The automatic KTP scanner. When the server asks for automatic capture, the camera page has
 * the OCR SDK check its licence with the scanner token; the licence server grants none, so the
 * detector is never started and the page falls back to the manual shutter, whether the scan was
 * asked for from the start or chosen on the page.
 */
@RunWith(RobolectricTestRunner.class)
public class KtpAutoScanTest {

    private static String text(ECIdCardAutoScanActivity camera, int id) {
        return ((TextView) camera.findViewById(id)).getText().toString();
    }

    @Test
    public void automaticCaptureWithoutALicenceFallsBackToTheShutter() {
        CreditFlow flow = new CreditFlow().login();
        flow.server.table("creditSettings").put("ktpPhotographyType", "A");
        ECIdCardAutoScanActivity camera = KtpCaptureTest.openCamera(flow);

        String manual = camera.getString(R.string.easycash_capture_automatically);
        flow.until(() -> manual.equals(text(camera, R.id.tv_change_take_type)));
        assertTrue(camera.findViewById(R.id.iv_camera).isShown());
        assertEquals(camera.getString(R.string.easycash_take_photo_tip), text(camera, R.id.tv_picture_tip));
        assertFalse(LicenseManager.isLicenseValid(camera));
    }

    @Test
    public void switchingToAutomaticFetchesAScannerTokenAndEndsOnTheShutterWithoutALicence() {
        CreditFlow flow = new CreditFlow().login();
        ECIdCardAutoScanActivity camera = KtpCaptureTest.openCamera(flow);
        String manual = camera.getString(R.string.easycash_capture_automatically);
        flow.until(() -> manual.equals(text(camera, R.id.tv_change_take_type)));

        CreditFlow.tap(camera, R.id.tv_change_take_type);
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof NewLoadingDialog && loading.isShowing());

        // The token comes from the server, the licence check refuses it, and the wait ends on the
        // manual shutter (the home page behind may show dialogs of its own meanwhile).
        flow.until(() -> !loading.isShowing());
        assertEquals(1, flow.count("GET api/loan/getFrontLivingIdCardImageOption"));
        assertTrue(camera.findViewById(R.id.iv_camera).isShown());
        assertEquals(manual, text(camera, R.id.tv_change_take_type));
    }
}
