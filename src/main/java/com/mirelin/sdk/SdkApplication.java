package com.mirelin.sdk;

import android.app.Application;
import android.content.Context;

public class SdkApplication extends Application {
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }
}
