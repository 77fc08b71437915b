package com.almerix.lender.module.ktp;

import static com.almerix.lender.LenderMoneyFixture.login;
import static com.almerix.lender.LenderMoneyFixture.product;
import static com.almerix.lender.LenderMoneyFixture.row;
import static com.almerix.lender.LenderMoneyFixture.rowShowing;
import static com.almerix.lender.LenderMoneyFixture.server;
import static com.almerix.lender.LenderMoneyFixture.shows;
import static com.almerix.lender.LenderMoneyFixture.verifiedLender;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.almerix.lender.LenderApp;
import com.almerix.lender.LenderDriver;
import com.almerix.lender.LenderMoneyFixture;
import com.almerix.lender.R;
import com.almerix.lender.module.camera.CameraView;
import com.almerix.lender.module.camera.TakePhotoActivity;
import com.almerix.lender.module.foreigner.ForeignerAuthReviewActivity;
import com.almerix.lender.module.livecheck.LiveCheckPreviewActivity;
import com.almerix.lender.module.maintab.MainActivity;
import com.almerix.lender.module.rdl.EKycActivity;
import com.lanvano.idnbaselib.widget.editTextBridge.separatorEditText.KtpEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SubmitKtpActivityTest.PhotoCamera.class)
public class SubmitKtpActivityTest {

    @Rule
    public final LenderDriver driver = new LenderDriver();

    /** A camera whose picture is a real JPEG (the platform's shadow hands back no bytes), unless blurred. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        static boolean blurred;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (blurred) {
                super.takePicture(shutter, raw, jpeg);
                return;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB), "jpg", out);
                jpeg.onPictureTaken(out.toByteArray(), null);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * A lender without an identity follows the auth link to the KTP guide; the form opens the
     * camera, the photo is uploaded, the lender fills the form (each choice opens the next) and
     * sends it; the identity is on file and the lender goes on to the face check.
     */
    @Test
    public void ktpPhotoAndIdentityLeadToFaceCheck() throws Exception {
        Map<String, Object> lender = row("name", "Budi Santoso", "balance", "0");
        SubmitKtpActivity form = fillAndSubmit(takePhoto("081300001010", lender, false), R.id.et_ktp, "3174011203900001");

        driver.runUntilStarted(LiveCheckPreviewActivity.class);
        assertTrue(form.isFinishing());
        Map<?, ?> identity = (Map<?, ?>) lender.get("identity");
        assertEquals("3174011203900001", identity.get("identityNumber"));
        assertEquals("Engineer", ((Map<?, ?>) identity.get("profession")).get("label"));
        assertTrue(server().table("idCardImages").containsKey(identity.get("ktpImageKey")));
        assertEquals("NOT_UPLOAD_LIVING_INFO", lender.get("verificationStatus"));
        assertTrue(server().requests().containsAll(Arrays.asList("POST api/financing/invest/uploadIdCardImage",
                "POST api/financing/invest/uploadIdentityInfo")));
    }

    /** A refused photo is told and the camera stays on it, for another try. */
    @Test
    public void refusedPhotoKeepsTheCamera() throws Exception {
        PhotoCamera.blurred = true;
        try {
            TakePhotoActivity camera = takePhoto("081300001011", row("name", "Budi Santoso", "balance", "0"), false);
            driver.runUntil(() -> "The photo is not clear, please take it again".equals(ShadowToast.getTextOfLatestToast()), 10000);
            assertFalse(camera.isFinishing());
            assertTrue(camera.findViewById(R.id.cl_rescan_ktp).isShown());
            assertTrue(server().table("idCardImages").isEmpty());
        } finally {
            PhotoCamera.blurred = false;
        }
    }

    /**
     * Passport: where foreign lenders are served, a lender takes the passport way from the
     * KTP guide; the passport and the form are sent and wait for a review, which the lender is
     * shown.
     */
    @Test
    public void passportWaitsForReview() throws Exception {
        Map<String, Object> lender = row("name", "John Smith", "balance", "0");
        server().table("configs").put("app_config.support_foreigner_financing", "true");
        SubmitKtpActivity form = fillAndSubmit(takePhoto("081300001012", lender, true), R.id.et_passport, "X1234567");

        ForeignerAuthReviewActivity review = driver.runUntilStarted(ForeignerAuthReviewActivity.class);
        assertEquals(lender.get("statusTips"), ((TextView) review.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(form.isFinishing());
        assertEquals("X1234567", ((Map<?, ?>) lender.get("identity")).get("identityNumber"));
        assertEquals("FOREIGNER_AUTH_REVIEW", lender.get("verificationStatus"));
    }

    /**
     * Re-entry: the eKYC check refuses the name on an RDL lender's identity. The lender picks a
     * product on the home, is told, and goes back to the form, which holds what was sent except the
     * name, to type again; the corrected identity passes and the lender goes on to the products.
     */
    @Test
    public void refusedNameIsTypedAgainFromHome() throws Exception {
        Map<String, Object> lender = verifiedLender("0");
        lender.put("identity", row("name", "Budi Santoso", "identityNumber", "3174011203900001", "email", "budi@example.com",
                "ktpImageKey", "ktp-1020", "expiryDate", 1893456000000L, "birthPlace", "Jakarta", "province", "DKI Jakarta",
                "city", "Jakarta Selatan", "district", "Tebet", "village", "Manggarai", "street", "Jl. Tebet Raya 1", "rtrw", "001/002",
                "marryStatus", row("label", "Married", "value", "MARRIED"), "religion", row("label", "Islam", "value", "ISLAM"),
                "industry", row("label", "Technology", "value", "TECH"), "profession", row("label", "Engineer", "value", "ENGINEER"),
                "monthlyIncome", row("label", "5-10 million", "value", "5_10"), "workExperience", row("label", "3-5 years", "value", "3_5"),
                "education", row("label", "Bachelor", "value", "S1"), "sourceOfFund", row("label", "Salary", "value", "SALARY")));
        lender.put("refusedIdentity", row("name", "Budi Santoso"));
        server().table("idCardImages").put("ktp-1020", row("mobile", "081300001020"));
        login("081300001020", lender);
        options();
        server().table("authOptions").put("MARRY_STATUS", Arrays.asList(row("label", "Married", "value", "MARRIED")));
        server().table("authOptions").put("RELIGION", Arrays.asList(row("label", "Islam", "value", "ISLAM")));
        server().table("configs").put("app_config.is_rdl_user", "true");
        product("P1020", 30);
        MainActivity main = LenderMoneyFixture.openMain(driver);
        LenderMoneyFixture.tapProduct(driver, main, "Fixed 30 days");
        driver.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not as on the KTP: NAME"), 10000);
        driver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));

        SubmitKtpActivity form = driver.runUntilStarted(SubmitKtpActivity.class);
        EditText name = form.findViewById(R.id.et_name);
        driver.runUntil(() -> "3174011203900001".equals(((KtpEditText) form.findViewById(R.id.et_ktp)).getTrimmedText()), 10000);
        assertEquals("", name.getText().toString());
        assertTrue(name.hasFocus());
        name.setText("Budi Santosa");
        driver.tap(form.findViewById(R.id.btn_submit));

        EKycActivity ekyc = driver.runUntilStarted(EKycActivity.class);
        driver.runUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ekyc.getString(R.string.lender_opening_dialog_text)), 10000);
        assertTrue(form.isFinishing());
        assertEquals("Budi Santosa", ((Map<?, ?>) lender.get("identity")).get("name"));
        assertEquals("Jl. Tebet Raya 1", ((Map<?, ?>) lender.get("identity")).get("street"));
        assertTrue(server().requests().containsAll(Arrays.asList("GET api/financing/invest/authInfo",
                "POST api/financing/v2/invest/uploadIdentityInfo")));
    }

    /**
     * Logs the lender in and follows the auth link to the KTP guide (and the passport guide) on to
     * the form, which opens the camera at once; the preview surface comes up (none under test),
     * the lender takes the photo and sends it.
     */
    private TakePhotoActivity takePhoto(String mobile, Map<String, Object> lender, boolean passport) throws Exception {
        login(mobile, lender);
        options();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LenderApp.getInstance().openMainWithRoute(driver.host(), server().baseUrl() + "native/auth");
        LenderKtpGuideActivity ktpGuide = driver.runUntilStarted(LenderKtpGuideActivity.class);
        Activity guide = ktpGuide;
        if (passport) {
            driver.runUntil(() -> ktpGuide.findViewById(R.id.tv_foreigner).isShown(), 10000);
            driver.tap(ktpGuide.findViewById(R.id.tv_foreigner));
            guide = driver.runUntilStarted(LenderPassportGuideActivity.class);
        }
        driver.tap(guide.findViewById(R.id.btn_take_photo));
        TakePhotoActivity camera = driver.runUntilStarted(TakePhotoActivity.class);
        CameraView preview = camera.findViewById(R.id.camera_view);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1920);
        driver.runUntil(() -> preview.getmCamera() != null && shadowOf(preview.getmCamera()).isPreviewing(), 10000);
        driver.tap(camera.findViewById(R.id.iv_take_photo));
        driver.tap(camera.findViewById(R.id.iv_ok));
        return camera;
    }

    /**
     * Hands the photo back to the form, which the lender fills (each choice opens the next:
     * profession, income, work experience, education, source of fund) and sends.
     */
    private SubmitKtpActivity fillAndSubmit(TakePhotoActivity camera, int numberField, String number) throws Exception {
        SubmitKtpActivity form = driver.last(SubmitKtpActivity.class);
        driver.runUntil(camera::isFinishing, 10000);
        shadowOf(form).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        ((EditText) form.findViewById(R.id.et_name)).setText("Budi Santoso");
        ((EditText) form.findViewById(numberField)).setText(number);
        ((EditText) form.findViewById(R.id.et_email)).setText("budi@example.com");
        driver.tap(form.findViewById(R.id.tv_profession));
        Dialog picker = null;
        for (int i = 0; i < 5; i++) {
            Dialog previous = picker;
            driver.runUntil(() -> ShadowDialog.getLatestDialog() != previous && ShadowDialog.getLatestDialog().isShowing()
                    && viewShowing(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm") != null, 10000);
            picker = ShadowDialog.getLatestDialog();
            driver.tap(viewShowing(picker.getWindow().getDecorView(), "Confirm"));
        }
        driver.tap(form.findViewById(R.id.btn_submit));
        return form;
    }

    /** The choices of the identity form. */
    static void options() {
        server().table("authOptions").put("INDUSTRY", Arrays.asList(row("label", "Technology", "value", "TECH",
                "children", Arrays.asList(row("label", "Engineer", "value", "ENGINEER")))));
        server().table("authOptions").put("MONTHLY_INCOME_RANGE", Arrays.asList(row("label", "5-10 million", "value", "5_10")));
        server().table("authOptions").put("WORK_EXPERIENCE", Arrays.asList(row("label", "3-5 years", "value", "3_5")));
        server().table("authOptions").put("EDUCATION", Arrays.asList(row("label", "Bachelor", "value", "S1")));
        server().table("authOptions").put("SOURCE_OF_FUND", Arrays.asList(row("label", "Salary", "value", "SALARY")));
    }

    /** The text view inside the view that shows exactly the text, or null. */
    static View viewShowing(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewShowing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
