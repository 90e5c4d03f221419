/*
 * Reads and writes the private preferences file share_data through BaseApplicationLike.context,
 * which must be set before the first call. get picks the typed getter from the default's runtime
 * class. put picks the typed setter from the value's class and saves with apply, so the call
 * returns before the write reaches disk.
 */
package com.cn.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cn.library.application.BaseApplicationLike;

/**
 * SharedPreferences of the app. The default value chooses the type read: get("is_login", false)
 * reads a boolean, get("username", "") a String, get("api_type", 3) an int.
 */
public class SPUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences sp() {
        return BaseApplicationLike.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defValue) {
        SharedPreferences sp = sp();
        Object value;
        if (defValue instanceof String) {
            value = sp.getString(key, (String) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Long) {
            value = sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Float) {
            value = sp.getFloat(key, (Float) defValue);
        } else {
            // Any other default, including null, returns the stored object as it is, or the
            // default when the key is absent.
            value = sp.contains(key) ? sp.getAll().get(key) : defValue;
        }
        // This cast is unchecked; if the key holds a different type, the typed getters above throw
        // ClassCastException.
        return (T) value;
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Strings, Doubles and any other type are stored as toString(); a null value goes
            // through putString, which removes the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
