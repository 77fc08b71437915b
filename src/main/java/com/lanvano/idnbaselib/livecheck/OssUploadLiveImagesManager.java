/*
 * Turns a FaceIdCard liveness result into a single multipart upload. Each entry of its
 * liveImageDatum map becomes a file part, and its delta string becomes a plain-text body. File
 * names come from LivingFileNameUtils, built from the caller's nonce and each map key. The parts
 * are passed to an API that the caller supplies, and its Observable is returned as is.
 */
package com.lanvano.idnbaselib.livecheck;

import androidx.annotation.NonNull;

import com.lanvano.idnbaselib.model.live.FaceIdCard;
import com.lanvano.idnbaselib.utils.LivingFileNameUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Response;

public class OssUploadLiveImagesManager {

    private OssUploadLiveImagesManager() {}

    public interface IUploadOssImageListAPI<T> {
        Observable<Response<T>> uploadImage(@NonNull RequestBody delta,
                                            @NonNull MultipartBody.Part[] livingImageFiles);
    }


    public static <T> Observable<Response<T>> uploadImage(IUploadOssImageListAPI<T> api,
                                                          @NonNull String nonce,
                                                          @NonNull FaceIdCard livingImage) {
        // The list is sized to the map's entry count because exactly one part is added per entry;
        // an empty map gives an empty parts array.
        List<MultipartBody.Part> livingImageList = new ArrayList<>(livingImage.liveImageDatum.size());
        for (Map.Entry<String, byte[]> entry : livingImage.liveImageDatum.entrySet()) {

            // The file name is built from the shared nonce and this entry's map key.
            final String fileName = LivingFileNameUtils.getInstance()
                    .buildFileName(nonce, entry.getKey());
            byte[] imageBytes = entry.getValue();

            // Every part uses the form field name livingImageFiles, so they arrive as one repeated
            // field. The raw bytes are sent as application/octet-stream.
            MultipartBody.Part uploadBodyFile = MultipartBody.Part
                    .createFormData(
                            "livingImageFiles",
                            fileName,
                            RequestBody.create(MediaType.parse("application/octet-stream"), imageBytes)
                    );

            livingImageList.add(uploadBodyFile);
        }

        // delta goes into its own text/plain body, separate from the image parts.
        RequestBody deltaStrRequestBody = RequestBody.create(MediaType.parse("text/plain"), livingImage.delta);

        // The order of the parts follows the map's iteration order, which depends on the map type
        // FaceIdCard holds.
        return api.uploadImage(deltaStrRequestBody, livingImageList.toArray(new MultipartBody.Part[]{}));
    }


}
