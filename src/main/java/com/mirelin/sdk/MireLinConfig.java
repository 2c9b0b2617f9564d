package com.mirelin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.mirelin.sdk.util.Digest;
import com.mirelin.sdk.webapi.ApiClient;
import com.mirelin.sdk.webapi.model.RequestModel;

public class MireLinConfig {
    /** The SDK's licence check: true only when the server answers "success" for this key. */
    public static boolean initialize(Context context, String key, String slug) {
        String packageName = context.getPackageName();
        String appVersion = "";
        try {
            appVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        long t = System.currentTimeMillis() / 1000L;
        String sign = Digest.hash(key + packageName + t);

        RequestModel model = ApiClient.verifyKey(key, packageName, Build.MANUFACTURER, Build.MODEL, Build.CPU_ABI,
                Build.VERSION.RELEASE, String.valueOf(Build.VERSION.SDK_INT), appVersion, t, sign);
        return model != null && "success".equals(model.getStatus());
    }
}
