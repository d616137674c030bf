/*
 * Wraps a single Gson instance, created in the static initializer, behind static helpers that
 * serialize objects and parse JSON into objects, typed lists and string-keyed maps. Each helper
 * checks the instance and returns null if it is missing, but the initializer always creates it.
 */
package com.ixtezo.job.push.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil
{

    private static Gson gson = null;

    static
    {

        if (gson == null)
        {
            gson = new Gson();
        }

    }

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private GsonUtil()
    {
    }

    /**
     * 将对象转成json格式
     *
     * @param object
     * @return
     */
    public static String toJson(Object object)
    {
        String gsonString = null;
        if (gson != null)
        {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * 将json转成特定的cls的对象
     *
     * @param gsonString
     * @param cls
     * @return
     */
    public static <T> T fromJson(String gsonString, Class<T> cls)
    {
        T t = null;
        if (gson != null)
        {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> cls)
    {
        List<T> list = null;
        if (gson != null)
        {
            // TypeToken.getParameterized builds List<cls> at run time, so the elements are real
            // cls instances rather than Gson's generic maps.
            Type type = TypeToken.getParameterized(List.class, cls).getType();
            list = gson.fromJson(json, type);
        }
        return list;
    }

    /**
     * 转成list中有map的
     *
     * @param gsonString
     * @return
     */
    public static <T> List<Map<String, T>> fromJsonListOfMaps(
            String gsonString)
    {
        List<Map<String, T>> list = null;
        if (gson != null)
        {
            // T is erased inside this anonymous TypeToken, so Gson parses the values as it would
            // for Object, whatever T the caller names.
            list = gson.fromJson(gsonString,
                    new TypeToken<List<Map<String, T>>>()
                    {
                    }.getType());
        }
        return list;
    }

    /**
     * 转成map的
     *
     * @param gsonString
     * @return
     */
    public static <T> Map<String, T> fromJsonMap(String gsonString)
    {
        Map<String, T> map = null;
        if (gson != null)
        {
            // Same erasure as fromJsonListOfMaps: the map values get Gson's default types for
            // Object.
            map = gson.fromJson(gsonString,
                    new TypeToken<Map<String, T>>()
                    {
                    }.getType());
        }
        return map;
    }

}
