/* Stand-in for the Xiaomi ad SDK's entry point: ready once the app has initialised it with an app id. */
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {

    private static boolean sdkReady;

    public static void init(Context context, String appId) {
        sdkReady = appId != null && !appId.isEmpty();
    }

    public static boolean isSdkReady() {
        return sdkReady;
    }
}
