/*
 * Stores and reads single values in the private SharedPreferences file named by FILE_NAME,
 * choosing the typed accessor from the runtime class of the value. put and get must use matching
 * types for a key. A value stored as an Integer must be read with an Integer default, because
 * SharedPreferences throws ClassCastException when the types don't match.
 */
package com.example.a14409.countdownday.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data_times";


    /**
     * 存储数据  根据数据类型  判断调用何种方法
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, such as Double, is stored as its toString() text. A null object also
            // reaches this branch and throws NullPointerException.
            editor.putString(key, object.toString());
        }

        // commit writes synchronously and blocks until the file is written.
        editor.commit();
    }

    /**
     * 读取数据  根据默认值的类型调用相应的方法
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A default of any other type, or a null default, reads the key as a String. It
            // returns null when the key is absent and ignores the default itself.
            return sp.getString(key, null);
        }
    }
}
