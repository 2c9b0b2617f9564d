/*
 * An Application subclass that sets things up only in the app's main process. There it keeps the
 * application context in a static field and configures Umeng analytics: normal scenario type, no
 * capture of uncaught exceptions, encryption enabled, then init. isMainProcess looks for the
 * current pid among the running processes and compares that process's name with the package name,
 * so secondary processes named "package:suffix" skip the setup.
 */
package com.welletra.bot;

import android.app.ActivityManager;
import android.content.Context;

import com.mirelin.sdk.SdkApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class ApplicationEx extends SdkApplication{
	private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();

        if(this.isMainProcess(this.getApplicationContext())) {
            appContext = getApplicationContext();
            MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
            MobclickAgent.setCatchUncaughtExceptions(false);
            UMConfigure.setEncryptEnabled(true);
            UMConfigure.init(this, 1, null);
        }
    }

    public boolean isMainProcess(Context context){
        int pid = android.os.Process.myPid();
        // The system-service name comes from StringDecoder, and the result is cast to
        // ActivityManager.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decode(""));
        String runningAppProcessInfoName = null;

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();

        if(appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Since pids are unique, at most one entry matches; the loop still checks every
                // entry.
                if(appProcess.pid == pid){
                    runningAppProcessInfoName = appProcess.processName;

                }
            }
        }

        // If no entry matched, the name stays null and equals returns false, so the process is
        // treated as not the main one.
        return context.getApplicationInfo().packageName.equals(runningAppProcessInfoName);
    }
}
