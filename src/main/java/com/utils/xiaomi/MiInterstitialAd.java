/*
 * Wraps one Mimo SDK interstitial slot and turns its callbacks into EventEnum events through
 * event(), which listeners such as MiExecutor's receive. onCreate builds the worker and starts the
 * first load. show asks the SDK to display only when isAdLoaded holds; when it doesn't, or when
 * showing throws, it requests a new load so a later call can succeed. Each dismissal reloads too,
 * so a shown ad is followed by a fresh one.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.common.IInterstitial;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import java.lang.reflect.Field;

public class MiInterstitialAd extends BaseAdsImp implements MimoAdListener, IInterstitial {

    private IAdWorker intAdWorker;
    /**
     * Taken from getPosId in onCreate and passed to every load; stays empty if worker creation
     * throws first.
     */
    private String interstitialId = "";

    private Activity act;


    public MiInterstitialAd(@NonNull Activity hostActivity) {
        super(hostActivity);
        this.act = hostActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            // The worker is bound to the root view group and reports back to this object; if
            // creation throws, intAdWorker stays null and later loads and shows do nothing beyond
            // logging.
            intAdWorker = AdWorkerFactory.getAdWorker(act, getRootViewGroup(), this, AdType.AD_INTERSTITIAL);
            interstitialId = getPosId();
            load();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.E("init interstitial error:" + e.getMessage());
        }
    }


    @Override
    public void load() {

        // While the SDK is not ready the request is dropped with no retry here; the next failed
        // show or a dismissal calls load again.
        if(!MimoSdk.isSdkReady()){
            LogUtils.E("MimoSdk not ready");
            return;
        }

        if (intAdWorker != null) {
            try {
                LogUtils.D("load inter");
                // LOAD is sent before the request, so listeners see it ahead of LOAD_SUCCESS or
                // LOAD_FAILED from the callbacks.
                event(EventEnum.LOAD);
                intAdWorker.load(interstitialId);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.E("load inter error");
            }
        }
    }

    @Override
    public boolean show() {
        if (isAdLoaded()) {
            if (intAdWorker != null) {
                try {
                    intAdWorker.show();
                    // START is sent only after show and the navigation change have not thrown; an
                    // exception skips it, reloads and returns false.
                    hidePopWindowNavigation();
                    event(EventEnum.START);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.E("show error" + e.getMessage());
                    load();
                }
            } else {
                LogUtils.E("intAdWorker is empty");
            }
        } else {
            LogUtils.E("isAdLoaded:" + isAdLoaded());
            load();
        }

        return false;
    }


    @Override
    public PositionEnum position() {
        return PositionEnum.INTERSTITIAL;
    }

    @Override
    public PlatformEnum platform() {
        return PlatformEnum.XIAOMI;
    }

    @Override
    public ImplementWayEnum origin() {
        return ImplementWayEnum.SDK;
    }


    @Override
    public void onAdPresent() {
        event(EventEnum.EXPOSURE);
    }

    @Override
    public void onAdClick() {
        event(EventEnum.CLICK);
        // For a reward-flagged ad a click counts as earning the reward, and REWARDED is sent
        // before CLOSE so listeners see the reward first.
        if (isRewardAd()) {
            LogUtils.D("this is onAdclick on rewardedInter");
            event(EventEnum.REWARDED);
            event(EventEnum.CLOSE);
        }
    }

    @Override
    public void onAdDismissed() {
        event(EventEnum.CLOSE);
        load();
    }

    @Override
    public void onAdFailed(String msg) {
        event(EventEnum.LOAD_FAILED);
        LogUtils.E("interstitia+onAdFailed ：" + msg);
    }

    @Override
    public void onAdLoaded(int i) {
        LogUtils.I("onAdLoaded------"+ i);
        event(EventEnum.LOAD_SUCCESS);
    }

    @Override
    public void onStimulateSuccess() {

    }

    @Override
    public void btCountdown(int time) {

    }

    @Override
    public void btExposureDelay(int time) {

    }

    @Override
    public void exposureCD(int time) {

    }

    @Override
    public void promoExposureTime(int time) {

    }

    // 填充屏幕,去掉导航栏
    private void hidePopWindowNavigation() {
        try {
            // Reads the SDK's private mViewContainer field from the worker by reflection, so it
            // depends on the SDK's internal class and field names; if either is missing the error
            // is printed and the ad stays shown with navigation visible.
            Class<?> interstitialAdClazz = Class.forName("com.miui.zeus.mimo.sdk.ad.InterstitialAd");
            Field mViewContainer = interstitialAdClazz.getDeclaredField("mViewContainer");
            mViewContainer.setAccessible(true);
            Object containerObject = mViewContainer.get(intAdWorker);
            if (null != containerObject && containerObject instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) containerObject;
                // Stable fullscreen layout lets the container extend under the system bars, and
                // hide-navigation removes the navigation bar.
                int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from KitKat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                frameLayout.setSystemUiVisibility(flags);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }
}
