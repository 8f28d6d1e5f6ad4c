/*
 * Keeps the application context handed over by init and reports whether an active network is
 * connected. init must run before isNetworkConnected, which reads the stored context.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class DeviceUtils {

    private static Context appContext;

    /** The app hands its context over once, at its start. */
    public static void init(Context context) {
        // The application context is stored, not the activity, so the static field holds no
        // activity.
        appContext = context.getApplicationContext();
    }

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return info != null && info.isConnected();
    }
}
