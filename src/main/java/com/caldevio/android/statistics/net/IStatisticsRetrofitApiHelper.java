/*
 * Retrofit endpoint declarations for the statistics service, each a POST carrying Country and
 * User-token headers. uploadEvents and getSampleConfig take the URL path as an argument and insert
 * it without re-encoding, so slashes stay. uploadEvents returns a plain Call, and the other two
 * return RxJava Observables of the full Response.
 */
package com.caldevio.android.statistics.net;

import com.caldevio.android.statistics.models.SampledResponse;
import com.caldevio.android.statistics.models.StatisticsBaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * 统计Api帮助类
 */
public interface IStatisticsRetrofitApiHelper {
  /**
   * 上传事件，包含多语言条件Header
   *
   * @param requestBody 请求Body
   * @return 响应结果
   */
  @POST("{path}")
  Call<StatisticsBaseResponse> uploadEvents(@Path(value = "path", encoded = true) String logType, @Header("Country") String country, @Header("User-token") String userToken, @Body RequestBody requestBody);

  /**
   * The leading slash makes this path resolve from the host root, ignoring any path part of the
   * base URL; the map body is serialized by the Gson converter.
   */
  @POST("/logMetrics")
  Observable<Response<StatisticsBaseResponse>> uploadLogs(@Header("Country") String country, @Header("User-token") String userToken, @Body HashMap<String, Object> parameter);

  /**
   * 获取抽样配置
   *
   * @param parameter JSON实体
   * @return 响应结果
   */
  @POST("{path}")
  Observable<Response<SampledResponse>> getSampleConfig(@Path(value = "path", encoded = true) String path, @Header("Country") String country, @Header("User-token") String userToken, @Body HashMap<String, String> parameter);
}
