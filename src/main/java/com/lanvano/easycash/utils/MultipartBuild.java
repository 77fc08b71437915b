/*
 * Wraps a file or a byte array as a multipart form part of type application/octet-stream, using
 * the key as both the field name and the file name.
 */
package com.lanvano.easycash.utils;

import androidx.annotation.NonNull;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MultipartBuild {
    public static MultipartBody.Part build(@NonNull String key,@NonNull File file){
        return MultipartBody.Part.createFormData(key,key, RequestBody.create(MediaType.parse("application/octet-stream"),file));
    }

    public static MultipartBody.Part build(@NonNull String key,@NonNull byte[] fileBytes){
        return MultipartBody.Part.createFormData(key,key, RequestBody.create(MediaType.parse("application/octet-stream"),fileBytes));
    }
}
