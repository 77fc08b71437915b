/*
 * Base Gson deserializer that hands parsing to businessDeserialize. When that throws any
 * exception, it passes the error, tagged with the subclass name, to DevUtil.throwIfDebug and
 * returns null.
 */
package com.lanvano.easycash.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.lanvano.idnbaselib.utils.DevUtil;

import java.lang.reflect.Type;

public abstract class CommonDeserializer<T> implements JsonDeserializer<T> {

    /**
     * Declared final so that every subclass's parsing runs inside this catch; a failed element
     * comes back to Gson as null instead of as an exception from this method.
     */
    @Override
    public final T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            return businessDeserialize(json, typeOfT, context);
        } catch (Exception e) {
            DevUtil.throwIfDebug(new IllegalStateException("Json解析异常 " + getClass().getSimpleName(), e));
            return null;
        }
    }

    /**
     * 具体解析
     */
    public abstract T businessDeserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
