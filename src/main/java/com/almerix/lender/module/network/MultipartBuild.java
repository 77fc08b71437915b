/*
 * Wraps a file or a byte array as one multipart form field with the generic binary type
 * application/octet-stream, for upload requests.
 */
package com.almerix.lender.module.network;

import androidx.annotation.NonNull;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBuild {


    public static MultipartBody.Part build(@NonNull String paramName, @NonNull File file) {
        // The form field name is also used as the uploaded filename, so a part named avatar is
        // sent with filename avatar and no extension.
        String fileName = paramName;
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData(paramName, fileName, requestFile);
        return body;
    }

    public static MultipartBody.Part build(@NonNull String paramName, @NonNull byte[] bytes) {
        String fileName = paramName;
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/octet-stream"), bytes);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData(paramName, fileName, requestFile);
        return body;
    }

}
