package com.telriren;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lightweight JSON binding helpers built on {@code org.json}.
 *
 * <p>It supports common scalar types, collections, maps, arrays, and nested beans,
 * and exposes a small annotation/hook mechanism for optional field-name decoding.</p>
 */
public abstract class JsonBeanUtils {

    /**
     * Recursively turns a JSONObject into a LinkedHashMap and a JSONArray into an ArrayList,
     * keeping the order in which the JSONObject iterates its keys. JSONObject.NULL becomes Java
     * null, also inside containers, where the map key is kept.
     */
    public static Object unwrapJson(Object value) {
        if (value instanceof JSONObject) {
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            JSONObject jsonObject = (JSONObject) value;
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                String key = iterator.next();
                result.put(key, unwrapJson(jsonObject.opt(key)));
            }
            return result;
        }
        if (value instanceof JSONArray) {
            List<Object> result = new ArrayList<Object>();
            JSONArray jsonArray = (JSONArray) value;
            for (int i = 0; i < jsonArray.length(); i++) {
                result.add(unwrapJson(jsonArray.opt(i)));
            }
            return result;
        }
        if (value == JSONObject.NULL) {
            return null;
        }
        return value;
    }

    /**
     * Serializes instance fields, inherited ones included. A null source yields an empty object,
     * not JSONObject.NULL. If a subclass and a superclass declare the same field name, the
     * superclass value is put last and wins.
     */
    public static JSONObject toJsonObject(Object source) {
        if (source == null) {
            return new JSONObject();
        }
        if (source instanceof JSONObject) {
            return copyJsonObject((JSONObject) source);
        }

        JSONObject jsonObject = new JSONObject();
        for (Field field : getInstanceFields(source.getClass())) {
            try {
                field.setAccessible(true);
                // A field is dropped when reading it fails or when put rejects the value, such as
                // a NaN or infinite double.
                jsonObject.put(field.getName(), toJsonValue(field.get(source)));
            } catch (Throwable ignored) {
                // Skip inaccessible fields and continue serializing the remaining state.
            }
        }
        return jsonObject;
    }

    /**
     * Enums are written by name() so that Enum.valueOf in convertValue reads them back. Map keys
     * pass through String.valueOf, so a null key becomes "null", and keys 1 and "1" collide, with
     * the later entry winning.
     */
    public static Object toJsonValue(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof JSONObject) {
            return copyJsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            try {
                // Copied by reparsing its text so the result never shares the source instance; a
                // failed reparse gives an empty array.
                return new JSONArray(array.toString());
            } catch (Throwable ignored) {
                return new JSONArray();
            }
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof String) {
            return value;
        }
        if (value instanceof Character) {
            return String.valueOf(value);
        }
        if (value instanceof Enum<?>) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map<?, ?>) {
            Map<?, ?> map = (Map<?, ?>) value;
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                try {
                    jsonObject.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
                } catch (Throwable ignored) {
                }
            }
            return jsonObject;
        }
        if (value instanceof Collection<?>) {
            Collection<?> collection = (Collection<?>) value;
            JSONArray jsonArray = new JSONArray();
            for (Object item : collection) {
                jsonArray.put(toJsonValue(item));
            }
            return jsonArray;
        }
        // Covers primitive arrays too, since Array.get boxes each element.
        if (value.getClass().isArray()) {
            JSONArray jsonArray = new JSONArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                jsonArray.put(toJsonValue(Array.get(value, i)));
            }
            return jsonArray;
        }
        // Anything not matched above is serialized field by field like a bean.
        return toJsonObject(value);
    }

    /**
     * Needs a no-argument constructor of any visibility, else returns null. JSON keys that are
     * absent or null leave the constructor's defaults in place. A field whose conversion throws is
     * skipped without error.
     */
    public static <T> T bindObject(JSONObject source, Class<T> type) {
        if (source == null || type == null) {
            return null;
        }
        if (JSONObject.class == type) {
            return type.cast(copyJsonObject(source));
        }

        T target = newInstance(type);
        if (target == null) {
            return null;
        }

        for (Field field : getInstanceFields(type)) {
            boolean annotationPresent = field.isAnnotationPresent(RuntimeLabel.class);
            String fieldName = field.getName();
            field.setAccessible(true);
            // A @RuntimeLabel value replaces the field name as the JSON key. When it starts with
            // the three-character prefix and has a colon after it, the digits in between are an
            // int key, passed with the remainder to the declaring class's @DecodeHook method. For
            // example, the prefix followed by 12:abc calls hook("abc", 12). Any failure leaves the
            // label itself as the key.
            if (annotationPresent) {
                RuntimeLabel annotation = field.getAnnotation(RuntimeLabel.class);
                if (annotation != null) {
                    Class<?> declaringClass = field.getDeclaringClass();
                    fieldName = annotation.value();
                    if (fieldName != null) {
                        String prefix = "";
                        try {
                            // Hex-decoded prefix, unmasked with a chained XOR.
                            char[] hexChars = "633950".toCharArray();
                            byte[] bytes = new byte[3];
                            for (int i = 0; i < 3; i++) {
                                int pos = i * 2;
                                int high = "0123456789abcdef".indexOf(hexChars[pos]) << 4;
                                bytes[i] = (byte) ("0123456789abcdef".indexOf(hexChars[pos + 1]) | high);
                            }
                            byte mask = (byte) 36;
                            byte current = (byte) (bytes[0] ^ 0x30);
                            bytes[0] = current;
                            for (int i = 1; i < 3; i++) {
                                current = (byte) (current ^ bytes[i] ^ mask);
                                bytes[i] = current;
                            }
                            prefix = new String(bytes, "UTF-8");
                        } catch (Exception ignored) {
                        }
                        // If building the prefix failed, it stays empty and every label matches,
                        // then is cut at offset 3. A non-numeric part makes parseInt throw, which
                        // keeps the label.
                        if (fieldName.startsWith(prefix)) {
                            int delimiterIndex = fieldName.indexOf(':', 3);
                            if (delimiterIndex >= 0) {
                                try {
                                    int key = Integer.parseInt(fieldName.substring(3, delimiterIndex));
                                    Method decodeMethod = findDecodeMethod(declaringClass);
                                    if (decodeMethod != null) {
                                        decodeMethod.setAccessible(true);
                                        Object decoded = decodeMethod.invoke(null, fieldName.substring(delimiterIndex + 1), key);
                                        if (decoded instanceof String) {
                                            fieldName = (String) decoded;
                                        }
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                }
            }
            // Fields are only assigned from present, non-null values, so reference fields are
            // never overwritten with null.
            if (!source.has(fieldName) || source.isNull(fieldName)) {
                continue;
            }
            try {
                Object value = convertValue(source.opt(fieldName), field.getType(), field.getGenericType());
                // Field.set rejects null for primitives; an empty string for a char field, for
                // example, leaves it unset.
                if (value == null && field.getType().isPrimitive()) {
                    continue;
                }
                field.set(target, value);
            } catch (Throwable ignored) {
            }
        }
        return target;
    }

    /**
     * Walks from the given class up to, but not including, Object, with subclass fields first.
     * Static, transient and synthetic fields, such as an inner class's outer-instance reference,
     * are left out. Interfaces and primitives yield an empty list.
     */
    public static ArrayList<Field> getInstanceFields(Class<?> type) {
        ArrayList<Field> fields = new ArrayList<Field>();
        Class<?> current = type;
        while (current != null && current != Object.class) {
            for (Field field : current.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                fields.add(field);
            }
            current = current.getSuperclass();
        }
        return fields;
    }

    /**
     * Any failure returns null: no no-argument constructor (as with non-static inner classes), an
     * abstract type, or a throwing constructor.
     */
    public static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static Method findDecodeMethod(Class<?> owner) {
        for (Method method : owner.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(DecodeHook.class)) {
                continue;
            }
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (!Modifier.isStatic(method.getModifiers()) ||
                    method.getReturnType() != String.class ||
                    parameterTypes.length != 2 ||
                    parameterTypes[0] != String.class ||
                    parameterTypes[1] != int.class) {
                continue;
            }
            return method;
        }
        return null;
    }

    /**
     * Blank text, malformed JSON, a top-level array and an unbindable type all give null, so
     * callers cannot tell them apart.
     */
    public static <T> T parseJson(String jsonText, Class<T> type) {
        if (jsonText == null || jsonText.trim().isEmpty()) {
            return null;
        }
        try {
            return bindObject(new JSONObject(jsonText), type);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Numeric targets narrow a Number source (3.9 to int is 3, 300 to byte is 44) and parse any
     * other source as text, so "42" binds; parse errors propagate. Boolean text other than "true",
     * in any case, is false, so 1 gives false.
     */
    public static Object convertValue(Object source, Class<?> type, Type genericType) {
        if (source == null || source == JSONObject.NULL) {
            return null;
        }
        if (type == Object.class) {
            return unwrapJson(source);
        }
        // Any source is accepted; nested objects and arrays become their JSON text.
        if (type == String.class) {
            return String.valueOf(source);
        }
        if (type == boolean.class || type == Boolean.class) {
            return source instanceof Boolean ? source : Boolean.parseBoolean(String.valueOf(source));
        }
        if (type == int.class || type == Integer.class) {
            return source instanceof Number ? ((Number) source).intValue() : Integer.parseInt(String.valueOf(source));
        }
        if (type == long.class || type == Long.class) {
            return source instanceof Number ? ((Number) source).longValue() : Long.parseLong(String.valueOf(source));
        }
        if (type == double.class || type == Double.class) {
            return source instanceof Number ? ((Number) source).doubleValue() : Double.parseDouble(String.valueOf(source));
        }
        if (type == float.class || type == Float.class) {
            return source instanceof Number ? ((Number) source).floatValue() : Float.parseFloat(String.valueOf(source));
        }
        if (type == short.class || type == Short.class) {
            return source instanceof Number ? ((Number) source).shortValue() : Short.parseShort(String.valueOf(source));
        }
        if (type == byte.class || type == Byte.class) {
            return source instanceof Number ? ((Number) source).byteValue() : Byte.parseByte(String.valueOf(source));
        }
        if (type == char.class || type == Character.class) {
            String text = String.valueOf(source);
            return text.isEmpty() ? null : Character.valueOf(text.charAt(0));
        }
        // Names match exactly and case-sensitively; an unknown name throws
        // IllegalArgumentException.
        if (type.isEnum()) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            Object enumValue = Enum.valueOf((Class) type, String.valueOf(source));
            return enumValue;
        }
        if (type == JSONObject.class && source instanceof JSONObject) {
            return copyJsonObject((JSONObject) source);
        }
        if (type == JSONArray.class && source instanceof JSONArray) {
            JSONArray array = (JSONArray) source;
            try {
                return new JSONArray(array.toString());
            } catch (Throwable ignored) {
                return new JSONArray();
            }
        }
        // Element conversion uses the raw component type. A failing element keeps its default
        // (null, 0 or false) while the rest are still filled.
        if (type.isArray() && source instanceof JSONArray) {
            JSONArray array = (JSONArray) source;
            Class<?> componentType = type.getComponentType();
            Object result = Array.newInstance(componentType, array.length());
            for (int i = 0; i < array.length(); i++) {
                try {
                    Array.set(result, i, convertValue(array.opt(i), componentType, componentType));
                } catch (Throwable ignored) {
                }
            }
            return result;
        }
        if (Collection.class.isAssignableFrom(type) && source instanceof JSONArray) {
            JSONArray array = (JSONArray) source;
            Collection<Object> collection = null;
            // Interface targets get TreeSet for sorted sets, LinkedHashSet for other Set types,
            // LinkedList for queues and ArrayList otherwise. A
            // concrete type without a usable no-argument constructor also falls back to ArrayList.
            if (type.isInterface()) {
                if (SortedSet.class.isAssignableFrom(type)) {
                    collection = new TreeSet<Object>();
                } else if (Queue.class.isAssignableFrom(type)) {
                    collection = new LinkedList<Object>();
                } else {
                    collection = Set.class.isAssignableFrom(type) ? new LinkedHashSet<Object>() : new ArrayList<Object>();
                }
            } else {
                Object instance = newInstance(type);
                if (instance instanceof Collection<?>) {
                    @SuppressWarnings("unchecked")
                    Collection<Object> raw = (Collection<Object>) instance;
                    collection = raw;
                } else {
                    collection = new ArrayList<Object>();
                }
            }
            if (collection == null) {
                return null;
            }
            Class<?> elementType = Object.class;
            // The element type is taken only from a plain class argument. Wildcards and nested
            // generics such as List<List<String>> fall back to Object and so hold unwrapped maps
            // and lists.
            if (genericType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) genericType).getActualTypeArguments();
                if (arguments.length > 0 && arguments[0] instanceof Class<?>) {
                    elementType = (Class<?>) arguments[0];
                }
            }
            for (int i = 0; i < array.length(); i++) {
                // Unlike with arrays, one element that fails to convert fails the whole
                // collection.
                collection.add(convertValue(array.opt(i), elementType, elementType));
            }
            return collection;
        }
        // Keys stay JSON strings whatever key type the field declares; only the value type is read
        // from the second type argument.
        if (Map.class.isAssignableFrom(type) && source instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) source;
            Map<String, Object> map = null;
            if (type.isInterface()) {
                if (ConcurrentNavigableMap.class.isAssignableFrom(type)) {
                    map = new ConcurrentSkipListMap<String, Object>();
                } else if (ConcurrentMap.class.isAssignableFrom(type)) {
                    map = new ConcurrentHashMap<String, Object>();
                } else if (SortedMap.class.isAssignableFrom(type)) {
                    map = new TreeMap<String, Object>();
                } else {
                    map = new LinkedHashMap<String, Object>();
                }
            } else {
                Object instance = newInstance(type);
                if (instance instanceof Map<?, ?>) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> raw = (Map<String, Object>) instance;
                    map = raw;
                } else {
                    map = new LinkedHashMap<String, Object>();
                }
            }
            if (map == null) {
                return null;
            }
            Class<?> valueType = Object.class;
            if (genericType instanceof ParameterizedType) {
                Type[] arguments = ((ParameterizedType) genericType).getActualTypeArguments();
                if (1 < arguments.length && arguments[1] instanceof Class<?>) {
                    valueType = (Class<?>) arguments[1];
                }
            }
            for (Iterator<String> iterator = jsonObject.keys(); iterator.hasNext();) {
                String key = iterator.next();
                map.put(key, convertValue(jsonObject.opt(key), valueType, valueType));
            }
            return map;
        }
        // Any other type is bound as a nested bean; shapes that don't fit, such as an array for a
        // bean, give null.
        if (source instanceof JSONObject) {
            return bindObject((JSONObject) source, type);
        }
        return null;
    }

    /**
     * Deep copy through text; a null source or a failed parse gives an empty object.
     */
    public static JSONObject copyJsonObject(JSONObject source) {
        try {
            return new JSONObject(source.toString());
        } catch (Throwable ignored) {
            return new JSONObject();
        }
    }
}
