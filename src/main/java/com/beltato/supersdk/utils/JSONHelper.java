/*
 * Parses JSON text into new instances of a class: either one object, or a collection holding one
 * object per array element. Both paths build each element with the shared reflective mapper. Every
 * target is created through its no-argument constructor, and reflection failures become
 * JSONException, so callers handle one exception type.
 */
package com.beltato.supersdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Maps JSON onto objects by reflection: a Map takes every key, a bean the fields named like the
 * keys (others are skipped); String fields take any value as text.
 */
public class JSONHelper {

    public static <T> T parseObject(String json, Class<T> clazz) throws JSONException {
        return parseObject(new JSONObject(json), clazz);
    }

    @SuppressWarnings("unchecked")
    public static <C extends Collection, E> C parseCollection(String json, Class<C> collectionClass, Class<E> elementClass) throws JSONException {
        // The text must be a JSON array whose elements are all objects. getJSONObject throws
        // JSONException on any other element.
        JSONArray array = new JSONArray(json);
        // collectionClass must be instantiable with no arguments, e.g. ArrayList.class. An
        // interface such as List.class fails in newInstance.
        C collection = newInstance(collectionClass);
        for (int i = 0; i < array.length(); i++) {
            collection.add(parseObject(array.getJSONObject(i), elementClass));
        }
        return collection;
    }

    @SuppressWarnings("unchecked")
    private static <T> T parseObject(JSONObject json, Class<T> clazz) throws JSONException {
        T target = newInstance(clazz);
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // The raw org.json value can be a nested JSONObject or JSONArray, a Number, a Boolean,
            // a String or JSONObject.NULL.
            Object value = json.get(key);
            if (target instanceof Map) {
                ((Map<String, Object>) target).put(key, value);
                continue;
            }
            try {
                // getDeclaredField sees only fields declared on clazz itself, so a key that
                // matches an inherited field is skipped like an unknown one.
                Field field = clazz.getDeclaredField(key);
                field.setAccessible(true);
                // Non-String fields take the raw value. A type mismatch, such as an Integer into a
                // long field, throws IllegalArgumentException, which is rethrown below as
                // JSONException naming the key.
                field.set(target, field.getType() == String.class ? String.valueOf(value) : value);
            } catch (NoSuchFieldException e) {
                // 无对应字段
            } catch (Exception e) {
                throw new JSONException(key + ": " + e);
            }
        }
        return target;
    }

    private static <T> T newInstance(Class<T> clazz) throws JSONException {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new JSONException(clazz.getName() + ": " + e);
        }
    }
}
