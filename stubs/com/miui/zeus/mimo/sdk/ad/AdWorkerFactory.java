/*
 * Stand-in for the Xiaomi ad SDK's worker factory. No ad server is asked: the workers answer at
 * once, each shown ad is a plain coloured placeholder view.
 */
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType type) {
        if (type == AdType.AD_INTERSTITIAL) {
            return new InterstitialAd(container, listener, new FrameLayout(context));
        }
        float density = context.getResources().getDisplayMetrics().density;
        View banner = new View(context);
        banner.setBackgroundColor(0xFF2E7D32);
        banner.setLayoutParams(new ViewGroup.LayoutParams((int) (320 * density), (int) (50 * density)));
        return new AdWorker(container, listener, banner);
    }

    public static IRewardVideoAdWorker getRewardVideoAdWorker(Context context, String posId, AdType type) {
        return new RewardVideoAdWorker(posId);
    }
}
