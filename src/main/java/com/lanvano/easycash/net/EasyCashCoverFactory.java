/*
 * Retrofit converter factory that keeps Gson request serialization but replaces response parsing.
 * Every response type gets an EasyCashResponseBodyConverter built from the injected Gson's
 * TypeAdapter. That converter reads the body as text, parses it, and hands the raw JSON to any
 * result implementing IResponse. Read or parse failures are raised as EasyCashAgencyException
 * carrying the raw text, and the body is closed in every case.
 */
package com.lanvano.easycash.net;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.caldevio.android.bananalibrary.net.IResponse;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.inject.Inject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EasyCashCoverFactory extends Converter.Factory {

    final Gson gson;

    private final GsonConverterFactory gsonConverterFactory;

    @Inject
    public EasyCashCoverFactory(@NonNull Gson gson) {
        this.gsonConverterFactory = GsonConverterFactory.create(gson);
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return gsonConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }

    /**
     * Never returns null, so Retrofit stops at this factory for every response type it reaches,
     * including types that factories later in the list could handle.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new EasyCashResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return super.stringConverter(type, annotations, retrofit);
    }

    class EasyCashResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        EasyCashResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            T convert;
            String jsonPayload = null;
            try {
                // Reads the whole body into memory once, so the same text can feed both the parser
                // and setJsonData. jsonPayload stays null if the read itself fails.
                jsonPayload = value.string();
                convert = adapter.fromJson(jsonPayload);
                if (convert instanceof IResponse) {
                    ((IResponse) convert).setJsonData(jsonPayload);
                }
            } catch (Exception e) {
                // Wraps checked and unchecked errors alike in an unchecked exception.
                throw new EasyCashAgencyException(e, jsonPayload);
            } finally {
                value.close();
            }
            return convert;
        }
    }

}
