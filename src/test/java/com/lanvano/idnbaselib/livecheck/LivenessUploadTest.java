package com.lanvano.idnbaselib.livecheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanvano.idnbaselib.model.live.FaceComparisonContext;
import com.lanvano.idnbaselib.model.live.FaceComparisonRequest;
import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.model.live.LivenessDetectionRequest;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Response;

/** Liveness base: the FACEPP_V5 requests and the image upload the recognition processors send. */
@RunWith(RobolectricTestRunner.class)
public class LivenessUploadTest {

    private final List<Object> sent = new ArrayList<>();

    private Observable<Response<String>> compare(FaceComparisonRequest request) {
        sent.add(request);
        return Observable.just(Response.success("ok"));
    }

    private Observable<Response<String>> detect(LivenessDetectionRequest request) {
        sent.add(request);
        return Observable.just(Response.success("ok"));
    }

    @Test
    public void faceComparisonCarriesTheBizTokenInItsContext() {
        FaceV5UploadTokenManager.requestFaceComparison(this::compare, "081234567890", "40000105", false, "biz-1", null)
                .test().assertValueCount(1);
        FaceV5UploadTokenManager.requestFaceComparison(this::compare, "081234567890", "40000104", true, "biz-2", "u-9")
                .test().assertValueCount(1);

        FaceComparisonRequest first = (FaceComparisonRequest) sent.get(0);
        assertEquals("FACEPP_V5", first.livingSource);
        assertEquals("081234567890", first.mobileNumber);
        assertEquals("40000105", first.purposeWarnCode);
        assertFalse(first.authFlag);
        assertNull(first.verifyUserId);
        assertEquals("biz-1", new Gson().fromJson(first.faceComparisonContext, FaceComparisonContext.class).bizToken);
        FaceComparisonRequest second = (FaceComparisonRequest) sent.get(1);
        assertFalse(second.authFlag);
        assertEquals("u-9", second.verifyUserId);
    }

    @Test
    public void livenessDetectionKeepsTheAuthFlag() {
        FaceV5UploadTokenManager.requestLivenessDetection(this::detect, true, "biz-3").test().assertValueCount(1);

        LivenessDetectionRequest request = (LivenessDetectionRequest) sent.get(0);
        assertEquals("FACEPP_V5", request.livingSource);
        assertTrue(request.authFlag);
        assertEquals("biz-3", new Gson().fromJson(request.livenessDetectionContext, FaceComparisonContext.class).bizToken);
    }

    @Test
    public void eachLiveImageIsUploadedAsAPartNamedAfterTheNonce() throws Exception {
        FaceIdCard card = new FaceIdCard();
        card.delta = "delta-bytes";
        card.liveImageDatum.put("image_best", new byte[]{1, 2, 3});
        card.liveImageDatum.put("image_env", new byte[]{4});
        List<MultipartBody.Part[]> parts = new ArrayList<>();
        List<RequestBody> deltas = new ArrayList<>();

        OssUploadLiveImagesManager.uploadImage((body, files) -> {
            deltas.add(body);
            parts.add(files);
            return Observable.just(Response.success("ok"));
        }, "nonce-1234", card).test().assertValueCount(1);

        Buffer delta = new Buffer();
        deltas.get(0).writeTo(delta);
        assertEquals("delta-bytes", delta.readUtf8());
        assertEquals(2, parts.get(0).length);
        for (MultipartBody.Part part : parts.get(0)) {
            String disposition = part.headers().get("Content-Disposition");
            assertTrue(disposition, disposition.matches(
                    "form-data; name=\"livingImageFiles\"; filename=\"nonce-1234_living_image_(best|env)_\\d+\\.jpg\""));
        }
    }
}
