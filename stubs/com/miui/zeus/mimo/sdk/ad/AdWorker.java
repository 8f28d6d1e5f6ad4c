/*
 * Stand-in for the Xiaomi ad SDK's banner worker: a non-empty position id loads at once, and
 * showing puts the placeholder view into the container it was given.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

class AdWorker implements IAdWorker {

    private final ViewGroup container;
    private final MimoAdListener listener;
    private final View adView;

    AdWorker(ViewGroup container, MimoAdListener listener, View adView) {
        this.container = container;
        this.listener = listener;
        this.adView = adView;
    }

    /** Reports the load of a position id to the listener, and whether it succeeded. */
    static boolean load(String posId, MimoAdListener listener) {
        if (posId == null || posId.isEmpty()) {
            listener.onAdFailed("no position id");
            return false;
        }
        listener.onAdLoaded(1);
        return true;
    }

    @Override
    public void load(String posId) {
        load(posId, listener);
    }

    @Override
    public void show() {
        if (adView.getParent() == null) {
            container.addView(adView);
        }
        listener.onAdPresent();
    }
}
