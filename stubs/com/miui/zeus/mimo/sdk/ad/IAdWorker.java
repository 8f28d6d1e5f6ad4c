package com.miui.zeus.mimo.sdk.ad;

/** Stand-in for the Xiaomi ad SDK's banner and interstitial worker. */
public interface IAdWorker {
    void load(String posId);

    void show();
}
