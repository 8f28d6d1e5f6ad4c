/*
 * Stand-in for the Xiaomi ad SDK's interstitial worker: its placeholder is the full-size
 * FrameLayout mViewContainer, which the app reads by reflection.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;

public class InterstitialAd extends AdWorker {

    private final FrameLayout mViewContainer;

    InterstitialAd(ViewGroup container, MimoAdListener listener, FrameLayout viewContainer) {
        super(container, listener, viewContainer);
        mViewContainer = viewContainer;
        mViewContainer.setBackgroundColor(0xFF6A1B9A);
        mViewContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
