/*
 * Saves and reads string values in the app's default SharedPreferences, a different store from the
 * named file SPUtil uses. Exceptions are swallowed, so saveValue then writes nothing and getValue
 * returns an empty string, as it also does for a missing key.
 */
package com.example.a14409.countdownday.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * sharedPreferences存储值
 */
public class SaveShare {
    public static void saveValue(Context context,String key,String value){
        try {
            SharedPreferences mySharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString(key,value);
            editor.commit();
        }catch (Exception e){

        }
    }
    public static String getValue(Context context,String key){
        try {
            SharedPreferences mySharedPreferences= PreferenceManager.getDefaultSharedPreferences(context);
        return mySharedPreferences.getString(key,"");
        }catch (Exception e){
            return "";
        }
    }
}
