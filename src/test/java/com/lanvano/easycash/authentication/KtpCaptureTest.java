package com.lanvano.easycash.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import com.lanvano.easycash.AuthUtils;
import com.lanvano.easycash.EasyCashApplication;
import com.lanvano.easycash.R;
import org.robolectric.RobolectricTestRunner;
import com.lanvano.easycash.authentication.activity.ECIdCardAutoScanActivity;
import com.lanvano.easycash.authentication.activity.ECLiveCheckPreviewSimpleActivity;
import com.lanvano.easycash.authentication.activity.EcIdCardConfirmNewActivity;
import com.lanvano.easycash.authentication.activity.EcIdCardPreviewActivity;
import com.lanvano.easycash.route.RouteCenter;
import com.lanvano.easycash.widght.EasycashSingleButtonDialog;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomConfirmKtpDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The KTP photo. The preview page opens the camera, the photo is uploaded (multipart) and the
 * confirm page sends the identity; the auth order then moves on to liveness. A photo the server
 * cannot read is refused and the camera page stays for another try.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EasyCashApplication.class, shadows = KtpCaptureTest.PhotoCamera.class)
public class KtpCaptureTest {

    /** A camera whose picture is a real JPEG of the card (the platform's shadow hands back no bytes). */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        static byte[] jpeg;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
            if (jpeg == null) {
                super.takePicture(shutter, raw, jpegCallback);
            } else {
                jpegCallback.onPictureTaken(jpeg, null);
            }
        }
    }

    static byte[] cardPhoto() throws IOException {
        BufferedImage card = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(card, "jpg", out);
        return out.toByteArray();
    }

    /** Opens the KTP camera from the auth order, with the camera open on its preview surface. */
    static ECIdCardAutoScanActivity openCamera(CreditFlow flow) {
        // The phone has a back camera and the app may use it.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RouteCenter.openUrl(flow.home(), flow.server.baseUrl() + "native/auth");
        EcIdCardPreviewActivity preview = flow.next(EcIdCardPreviewActivity.class);
        preview.findViewById(R.id.btn_take_photo).performClick();
        ECIdCardAutoScanActivity camera = flow.next(ECIdCardAutoScanActivity.class);
        // The preview surface is ready: the page opens the camera.
        camera.onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        flow.until(() -> ((android.widget.TextView) camera.findViewById(R.id.tv_picture_tip)).length() > 0);
        return camera;
    }

    @Test
    public void photoAndIdentityFinishTheKtpStep() throws Exception {
        CreditFlow flow = new CreditFlow().login();
        PhotoCamera.jpeg = cardPhoto();
        try {
            ECIdCardAutoScanActivity camera = openCamera(flow);
            CreditFlow.pause();
            camera.findViewById(R.id.iv_camera).performClick();
            CreditFlow.pause();
            camera.findViewById(R.id.iv_rescan_ok).performClick();

            EcIdCardConfirmNewActivity confirm = flow.next(EcIdCardConfirmNewActivity.class);
            Map<?, ?> ktp = (Map<?, ?>) flow.submitted().get("ktp");
            assertEquals(PhotoCamera.jpeg.length, ((Number) ktp.get("size")).intValue());
            ((android.widget.TextView) confirm.findViewById(R.id.agv_name).findViewById(R.id.et_content)).setText("Siti Aminah");
            ((android.widget.TextView) confirm.findViewById(R.id.agv_id_card).findViewById(R.id.et_content)).setText("3174011203900001");
            ((android.widget.TextView) confirm.findViewById(R.id.agv_mother_name).findViewById(R.id.et_content)).setText("Ratna");
            CreditFlow.pause();
            confirm.findViewById(R.id.btn_confirm).performClick();
            // The page asks once to check the card's details before sending them.
            Dialog check = ShadowDialog.getLatestDialog();
            check.findViewById(R.id.tv_confirm).performClick();

            flow.next(ECLiveCheckPreviewSimpleActivity.class);
            assertTrue(flow.server.table("creditDone").get(flow.mobile).toString().contains(String.valueOf(AuthUtils.AuthSteps.KTP)));
            assertEquals("3174011203900001", ((Map<?, ?>) flow.submitted().get("identity")).get("idNo"));
        } finally {
            PhotoCamera.jpeg = null;
        }
    }

    /** The sheet that asks to check the card shows its NIK, and its confirm goes on. */
    @Test
    public void theKtpCheckSheetShowsTheCardAndConfirms() {
        CreditFlow flow = new CreditFlow().login();
        boolean[] confirmed = {false};
        EasyCashBottomConfirmKtpDialog sheet = new EasyCashBottomConfirmKtpDialog(flow.home(), "Siti Aminah", "3174011203900001", "");
        sheet.setOnBottomConfirmKtpDialogClickListener(new EasyCashBottomConfirmKtpDialog.OnBottomConfirmKtpDialogClickListener() {
            @Override
            public void onConfirm() {
                confirmed[0] = true;
            }

            @Override
            public void onCancel() {
            }
        });
        sheet.show();
        assertEquals("3174011203900001", ((android.widget.TextView) sheet.findViewById(R.id.tv_nik)).getText().toString());
        CreditFlow.pause();
        sheet.findViewById(R.id.btn_confirm).performClick();
        assertTrue(confirmed[0]);
    }

    @Test
    public void anUnreadablePhotoIsRefusedAndTheCameraStays() {
        CreditFlow flow = new CreditFlow().login();
        ECIdCardAutoScanActivity camera = openCamera(flow);
        CreditFlow.pause();
        camera.findViewById(R.id.iv_camera).performClick();
        CreditFlow.pause();
        camera.findViewById(R.id.iv_rescan_ok).performClick();

        flow.until(() -> ShadowDialog.getLatestDialog() instanceof EasycashSingleButtonDialog
                && ShadowDialog.getLatestDialog().isShowing());
        EasycashSingleButtonDialog error = (EasycashSingleButtonDialog) ShadowDialog.getLatestDialog();
        assertEquals("The KTP photo is not clear, please take it again", error.tvContent.getText().toString());
        assertFalse(camera.isFinishing());
        assertTrue(camera.findViewById(R.id.iv_camera).isShown());
        assertEquals(null, flow.submitted().get("ktp"));
    }
}
