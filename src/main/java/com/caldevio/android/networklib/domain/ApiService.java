/*
 * Retrofit endpoints that GET a caller-supplied relative path with any headers and query
 * parameters. One returns an RxJava Observable of the raw response and the other a Retrofit Call.
 */
package com.caldevio.android.networklib.domain;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ApiService {
    /**
     * encoded = true inserts the path as given, so slashes in it stay path separators instead of
     * being escaped.
     */
    @GET("{path}")
    Observable<Response<ResponseBody>> getDomainListAsync(@Path(value = "path", encoded = true) String path,
                                                          @HeaderMap Map<String, Object> header,
                                                          @QueryMap Map<String, Object> params);

    @GET("{path}")
    Call<ResponseBody> getDomainListSync(@Path(value = "path", encoded = true) String path,
                                         @HeaderMap Map<String, Object> header,
                                         @QueryMap Map<String, Object> params);
}
