/*
 * Keeps a static reference to the application, installs MultiDex and calls Reflection.unseal while
 * the base context is attached, then in onCreate sets up the progress, logging, MMKV, SDK and
 * AppContext helpers in every process. Only when the process name equals the package name does it
 * also set up xUtils and post a balance notification built from saved values. getInstance and
 * getContext return null until onCreate has run.
 */
package com.valvavo.android.answer;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.jukan.jhadsdk.core.JHADSdk;
import com.jukan.jhadsdk.temp_logs.JHMessageLogReportUtils;

import app.answer.config.AppContext;
import app.answer.config.NotificationHelper;
import app.answer.config.ProgressManager;
import app.answer.config.SdkManager;
import app.answer.config.SpConfig;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import me.weishu.reflection.Reflection;

import org.xutils.x;

public class AppApplication extends MultiDexApplication {

    private Context appContext;
    /**
     * Set in onCreate and read through both getInstance and getContext.
     */
    private static AppApplication instance;
    public static final String APP_TAG = "fangkuaione";
    public static String currentProcessName;
    public final static String appKey = "YOUR_APP_KEY";

    public final static String PUBLIC_KEY = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAKwKzhQvmw4uEdiiFAueAVVcfXVckstVR0pHZR9vMiKpaIxC" +
            "OFWK16EHGC1TTTHHf6IQ2qacgRBfxCntAlJmnTUCAwEAAQ==";

    public static AppApplication getInstance(){
        return instance;
    }

    /**
     * Reads two SpConfig values, with a missing notianswer read as 0: for notiprice "1.5" and
     * notianswer 3 it calls updateBalance("1.5元", "3").
     */
    private void showAnswerNotification(){
        int answer = SpConfig.getInstance().getInt("notianswer", 0);
        NotificationHelper.getInstance().updateBalance(SpConfig.getInstance().getString("notiprice")+"元","" + answer);
    }

    public static Context getContext() {
        return instance;
    }

    /**
     * Also stores the name it reads in the static currentProcessName as a side effect; a null
     * context or an unreadable name gives false.
     */
    public static boolean isMainProcess(Context context) {
        currentProcessName = getProcessName(android.os.Process.myPid());
        return context != null && context.getPackageName().equals(currentProcessName);
    }

    /**
     * Reads the process name of the given pid from /proc, or null if it cannot be read.
     */
    public static String getProcessName(int pid) {
        BufferedReader reader = null;
        String result;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/" + "cmdline"));
            String processName;
            // cmdline ends the name with NUL characters, and trim strips them because it removes
            // every char up to U+0020.
            if(!TextUtils.isEmpty(processName = reader.readLine())) {
                processName = processName.trim();
            }

            // An empty line is returned as read, and end of file returns null.
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
            result = null;
        } finally {
            if(reader != null) {
                try {
                    reader.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

        }

        // Reached only when reading threw, so the result is null.
        return result;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        Reflection.unseal(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any helper is set up, so getInstance and getContext already return this
        // app during those calls.
        instance = this;
        appContext = this;
        ProgressManager.getInstance().init(this);
        JHMessageLogReportUtils.getInstance(getApplicationContext());
        JHADSdk.initMMKV(this);
        SdkManager.getInstance().init(this);
        AppContext.init(this);
        // The steps below run only in the main process, while the calls above run in every process
        // of the app.
        if (isMainProcess(this)) {
            x.Ext.init(this);    // 初始化xUtils
            x.Ext.setDebug(false);
            MultiDex.install(this);
            showAnswerNotification();
        }
    }

}
