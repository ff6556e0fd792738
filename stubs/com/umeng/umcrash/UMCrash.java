// Replacement for Umeng (U-App analytics, U-APM crash): custom crash logs go to an in-memory list instead of a server.
package com.umeng.umcrash;

import android.util.Log;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMCrash {
    public static final List<String> customLogs = new CopyOnWriteArrayList<>();

    public static void generateCustomLog(Throwable e, String type) {
        customLogs.add(type + ": " + Log.getStackTraceString(e));
    }
}
