/*
 * A Retrofit converter factory that decodes response bodies with a plain Gson type adapter and
 * encodes request bodies through the stock Gson converter factory. Decoding first reads the whole
 * body into a string. That lets the raw JSON be stored on results implementing IResponse, and
 * carried inside BananaAgencyException when reading or parsing fails, where the observers unwrap
 * it.
 */
package com.caldevio.android.bananalibrary.net;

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

public class BananaGsonConvertFactoryAgent extends Converter.Factory {
    private final GsonConverterFactory gsonFactory=GsonConverterFactory.create();
    /**
     * This Gson instance is separate from the one inside gsonFactory; only response decoding uses
     * it.
     */
    private final Gson gson=new Gson();

    class BananaResponseBodyConverter<T> implements Converter<ResponseBody,T> {
        private final Gson gson;
        private final TypeAdapter<T> adapter;

        BananaResponseBodyConverter(Gson gson,TypeAdapter<T> adapter){
            this.gson=gson;
            this.adapter=adapter;
        }

        @Override
        public T convert(ResponseBody body) throws IOException{
            // Declared outside the try so the catch can pass along whatever text was read. It
            // stays null if reading the body itself fails.
            String jsonString=null;
            try{
                jsonString=body.string();
                T result=adapter.fromJson(jsonString);
                // Only results implementing IResponse get the raw text attached; other types come
                // back as parsed.
                if (result instanceof IResponse){
                    ((IResponse) result).setJsonData(jsonString);
                }
                return result;
            }catch (Exception ex){
                // Any failure, IOException included, is rethrown unchecked with the text, so the
                // observers can unwrap both the cause and the JSON.
                throw new BananaAgencyException(ex,jsonString);
            }finally {
                // The body is closed on success and on failure alike.
                body.close();
            }
        }
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,                                                        Retrofit retrofit){

        TypeAdapter<?> adapter=gson.getAdapter(TypeToken.get(type));
        return new BananaResponseBodyConverter<>(gson,adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,Annotation[] parameterAnnotations,                                                          Annotation[] methodAnnotations,Retrofit retrofit)
    {
        return this.gsonFactory.requestBodyConverter(type,parameterAnnotations,methodAnnotations,retrofit);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                          Retrofit retrofit) {
        // Defers to the base Factory, which supplies no string converter, so Retrofit falls back
        // to its default one.
        return super.stringConverter(type, annotations, retrofit);
    }
}
