/* Stand-in for the Xiaomi ad SDK's banner and interstitial worker. */
package com.miui.zeus.mimo.sdk.ad;

public interface IAdWorker {
    void load(String posId);

    void show();
}
