package com.mirelin.sdk.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.mirelin.sdk.SdkApplication;

public class PrefStore {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(SdkApplication.getContext());
    }

    public static boolean get(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static String get(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
