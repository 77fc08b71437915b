/*
 * A Retrofit converter factory that serialises request bodies with the stock Gson converter but
 * parses response bodies itself. Each response converter reads the whole body into a string,
 * decodes it with a Gson type adapter and hands the raw text to any IResponse result. Any failure
 * is rethrown as BananaAgencyException carrying that text, which the observers in this package
 * unwrap in onError.
 */
package com.lanvano.bananalibrary.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gson 转换代理
 *
 */
public class BananaGsonConvertFactoryAgent extends retrofit2.Converter.Factory {

  private final GsonConverterFactory gsonConverterFactory;
  private final Gson gson;

  public BananaGsonConvertFactoryAgent() {
    gsonConverterFactory = GsonConverterFactory.create();
    gson = new Gson();
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                        Annotation[] parameterAnnotations,
                                                        Annotation[] methodAnnotations,
                                                        Retrofit retrofit) {
    return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new BananaResponseBodyConverter(gson, adapter);
  }

  @Override
  public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
    // The parent returns null, so Retrofit falls back to its built-in toString conversion for
    // string-valued parameters.
    return super.stringConverter(type, annotations, retrofit);
  }

  /**
   * 解析响应体，并在失败时携带原始 json 抛出 BananaAgencyException
   */
  class BananaResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> typeAdapter;

    BananaResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
      this.gson = gson;
      this.typeAdapter = typeAdapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
      T object;
      // Stays null when reading the body itself fails, so that error carries no raw text.
      String stringBody = null;
      try {
        // Reads the entire body once; the text is kept for both decoding and error reporting.
        stringBody = value.string();
        object = typeAdapter.fromJson(stringBody);
        if (object instanceof IResponse) {
          ((IResponse) object).setJsonData(stringBody);
        }
      } catch (Exception e) {
        throw new BananaAgencyException(e, stringBody);
      } finally {
        // Runs on success and failure alike, releasing the body's resources.
        value.close();
      }
      return object;
    }
  }

}
