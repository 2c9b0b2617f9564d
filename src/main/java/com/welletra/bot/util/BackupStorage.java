package com.welletra.bot.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirelin.sdk.SdkApplication;
import com.mirelin.sdk.util.GsonHelper;

/** Named backups and paths, each under its key, in a preferences file of their own. */
public class BackupStorage {
    public static class BackupEntry {
        private final String name;
        private final String data;

        BackupEntry(String name, String data) {
            this.name = name;
            this.data = data;
        }

        public String getName() {
            return name;
        }

        public String getData() {
            return data;
        }
    }

    private static SharedPreferences prefs() {
        return SdkApplication.getContext().getSharedPreferences("backup_storage", Context.MODE_PRIVATE);
    }

    public static BackupEntry get(String key) {
        String json = prefs().getString(key, null);
        return json == null ? null : GsonHelper.fromJson(json, BackupEntry.class);
    }

    public static void put(String key, String name, String data) {
        prefs().edit().putString(key, GsonHelper.toJson(new BackupEntry(name, data))).apply();
    }
}
