/*
 * Singleton ISerializer that turns any object into JSON with one shared Gson instance. Config uses
 * it when no serializer, or a null one, is supplied.
 */
package com.lanvano.idnbaselib.configmanager;

import com.google.gson.Gson;
import com.lanvano.supertoolkit.customtools.SingletonInstanceHolder;

public class ConfigSerializer implements ISerializer {

    private static final SingletonInstanceHolder<ConfigSerializer> instanceHolder = new SingletonInstanceHolder<>(() -> new ConfigSerializer());

    private final Gson gson = new Gson();

    private ConfigSerializer() {
    }

    public static ConfigSerializer getInstance() {
        return instanceHolder.get();
    }

    @Override
    public <T> String serialize(T object) {
        return gson.toJson(object);
    }
}
