package com.app.androidappMatka365.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values kept in the app's "KMAPP" preferences; an unset key reads as "".
 */
public class PreferencesManager {

    public static void setPreferenceByKey(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("KMAPP", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getPreferenceByKey(Context context, String key) {
        return context.getSharedPreferences("KMAPP", Context.MODE_PRIVATE).getString(key, "");
    }
}
