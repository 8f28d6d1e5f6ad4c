/*
 * Builds the ad settings, creates the ads and passes the host activity's lifecycle on to them.
 * onCreate takes the settings from buildDefaultParam and splits the get-free priority. It then
 * lets the subclass fill the ad list in the order banner, interstitial, rewarded, and calls each
 * ad's onCreate in list order. onResume, onPause and onDestroy reach the same ads in the same
 * order. isDisabled and rewardPriority depend on onCreate having run first.
 */
package com.fenvabex.fm.ads.common;

import android.app.Activity;

import com.fenvabex.fm.ads.mg.AdParamInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the host activity's ads, hands the activity's life on to them, and declares the calls
 * that the game makes.
 */
public abstract class BaseExecutor {

    protected Activity mHostActivity;
    protected AdParamInfo adManager;
    /** The channel's get-free sources, in order of priority. */
    protected String[] rewardPriority;
    /**
     * Filled only by the create methods. An ad that is not added here gets no lifecycle calls.
     */
    private final List<BaseAdsImp> appAdList = new ArrayList<>();

    public BaseExecutor(Activity hostActivity) {
        this.mHostActivity = hostActivity;
    }

    public void onCreate() {
        // No remote config exists, so the defaults are used.
        adManager = buildDefaultParam();
        // The bar is escaped because split takes a regex. For example, "SDK|NATIVE" becomes
        // {"SDK", "NATIVE"}.
        rewardPriority = adManager.getChannelManageInfo().getGetFreeOriginPriority().split("\\|");
        // Every ad is created before any of them gets onCreate.
        createBanner(appAdList);
        createInter(appAdList);
        createRewarded(appAdList);
        for (BaseAdsImp ad : appAdList) {
            ad.onCreate();
        }
    }

    public void onResume() {
        for (BaseAdsImp ad : appAdList) {
            ad.onResume();
        }
    }

    public void onPause() {
        for (BaseAdsImp ad : appAdList) {
            ad.onPause();
        }
    }

    public void onDestroy() {
        for (BaseAdsImp ad : appAdList) {
            ad.onDestroy();
        }
    }

    protected boolean isDisabled() {
        // True when the settings' ifAdOpen switch is off.
        return !adManager.getSdkManageInfo().isIfAdOpen();
    }

    protected abstract AdParamInfo buildDefaultParam();

    /**
     * A raw List; the subclass adds its ads to it.
     */
    protected abstract void createBanner(List appAdList);

    protected abstract void createInter(List appAdList);

    protected abstract void createRewarded(List appAdList);

    public abstract void showInter();

    public abstract void showBanner();

    public abstract void hideBanner();

    public abstract void showRewarded();

    public abstract void removeAllAd();

    public abstract String bannerIsShown();

    public abstract String getBannerWH();

    public abstract String rewardedIsLoaded();
}
