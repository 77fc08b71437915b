package com.lanvano.easycash.activity.productiveloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvano.easycash.LoanTestSupport;
import com.lanvano.easycash.R;
import com.lanvano.easycash.widght.bottomDialog.EasyCashBottomPhotoProviderDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The loan purpose page shows the form, or the review state of a purpose already sent; a photo
 * taken with the camera is uploaded and sent with the purpose.
 */
@RunWith(RobolectricTestRunner.class)
public class ECProductiveLoanActivityTest {

    private LoanTestSupport support;

    @Before
    public void setUp() {
        support = new LoanTestSupport(new BigDecimal(5_000_000));
    }

    @After
    public void tearDown() throws Exception {
        support.settle();
    }

    @Test
    public void aSentPurposeShowsItsReviewAndANewOneTheForm() throws Exception {
        ECProductiveLoanActivity form = support.start(ECProductiveLoanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECProductiveLoanActivity.class));
        assertTrue("the form", support.waitFor(() -> LoanTestSupport.findFragment(form, ProductiveLoanContentFragment.class) != null, 10_000));

        Map<String, Object> sent = new HashMap<>();
        sent.put("loanPurpose", "BUSINESS");
        sent.put("reviewStatus", "IN_REVIEW");
        support.server.table("loanPurposes").put(support.mobile, sent);
        ECProductiveLoanActivity review = support.start(ECProductiveLoanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECProductiveLoanActivity.class));
        assertTrue("the review state", support.waitFor(() -> LoanTestSupport.findFragment(review, ProductiveLoanStatusFragment.class) != null, 10_000));
    }

    @Test
    public void aPhotoFromTheCameraIsUploadedAndSentWithThePurpose() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ECProductiveLoanActivity activity = support.start(ECProductiveLoanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ECProductiveLoanActivity.class));
        ProductiveLoanContentFragment[] form = new ProductiveLoanContentFragment[1];
        assertTrue("the photo slots", support.waitFor(() -> (form[0] = LoanTestSupport.findFragment(activity,
                ProductiveLoanContentFragment.class)) != null && form[0].recyclerView.getChildCount() > 0, 10_000));

        long tapped = System.currentTimeMillis();
        form[0].recyclerView.getChildAt(0).performClick();
        LoanTestSupport.dialog(EasyCashBottomPhotoProviderDialog.class).findViewById(R.id.tv_take_photo).performClick();
        // The camera app writes the photo to the file behind the URI the request gives (the
        // provider's external_cache path) and answers OK.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        javax.imageio.ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(activity.getExternalCacheDir(), output.getLastPathSegment()));
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        // The app drops a tap within 500 ms of the one before (on the photo slot).
        support.waitFor(() -> System.currentTimeMillis() - tapped > 500, 2_000);
        form[0].btnSubmit.performClick();

        assertTrue("sent", support.waitFor(activity::isFinishing, 15_000));
        Map<?, ?> sentPurpose = (Map<?, ?>) support.server.table("loanPurposes").get(support.mobile);
        assertEquals("BUSINESS", sentPurpose.get("loanPurpose"));
        JsonObject image = JsonParser.parseString((String) sentPurpose.get("purposeInfo")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("SHOP_FRONT", image.get("imageType").getAsString());
        Map<?, ?> stored = (Map<?, ?>) support.server.table("uploads").get(image.get("imageKey").getAsString());
        assertTrue("the photo is on the upload host", stored != null && (Integer) stored.get("size") > 0);
    }
}
