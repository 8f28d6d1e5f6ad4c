/*
 * Drives the Xiaomi ad placements for one host activity and decides when each may be shown: a
 * banner, three SDK interstitials, one rewarded video and a promo interstitial. The create methods
 * add each wrapper to the list they receive and attach listeners that report events to the host
 * through WJUtils.call_cpp_back, using a first argument of "1" for the banner, "2" for
 * interstitials and "3" for the rewarded video. onCreate reads the interstitial timing from
 * adManager, so showInter depends on it having run. The flows are linked by shared fields: the
 * rewarded close listener and onResume show the two supplement interstitials.
 */
package com.utils.xiaomi;

import android.app.Activity;

import com.fenvabex.componentpromointer.imp.PromoInter;
import com.fenvabex.fm.ads.common.BaseExecutor;
import com.fenvabex.fm.ads.common.EventStatisticsImp;
import com.fenvabex.fm.ads.common.IBehavior;
import com.fenvabex.fm.ads.common.IEventListener;
import com.fenvabex.fm.ads.common.IStatistics;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.fenvabex.utils.ConvertUtils;
import com.fenvabex.utils.DeviceUtils;
import com.fenvabex.utils.LogUtils;
import com.fenvabex.utils.ToastUtils;

import java.util.List;

import wj.utils.ExposureCounter;
import wj.utils.WJUtils;

public class MiExecutor extends BaseExecutor{


    private MiBannerAd mSDKBanner;
    private MiInterstitialAd mInterstitialAd;//插屏-SDK
    private MiInterstitialAd mPromoSdkInter;//插屏-推广-SDK
    private MiInterstitialAd mVideoSdkInter;// 插屏-视频 SDK
    private MiRewardedVideoAd mRewardedVideoAd;//激励视频

    private PromoInter promoInter;

    private IStatistics statistics;//数据统计
    /**
     * Set by a promo click and cleared once onResume has asked mPromoSdkInter to show, so each
     * click leads to at most one such request.
     */
    private boolean isClickPromo = false; //点击推广

    private int exposureInterval; // 秒转毫秒

    /**
     * Epoch milliseconds of the last banner close, set by the banner close listener; 0 until then,
     * which never blocks showBanner.
     */
    private long lastShowBannerTime = 0;

    /**
     * A count of showInter calls, not a time: every promoShowTime-th call tries the promo first,
     * and 0 or less turns this off.
     */
    private int promoShowTime;

    private boolean showRewardedInter = false;

    private String packageName;

    private static final String SDK_VIDEO = "SDK_VIDEO"; //小米SDK激励视频

    public MiExecutor(Activity hostActivity) {
        super(hostActivity);
        packageName = hostActivity.getPackageName();
        statistics = new EventStatisticsImp();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The promo is loaded here, before any showInter call can need it. Its listener reports
        // show, dismiss and click with the same codes the SDK interstitials use (119, 120, 122),
        // but only when the host is Unity.
        promoInter = new PromoInter(mHostActivity);
        promoInter.load();
        promoInter.setPromoInterListener(new PromoInter.IPromoInterListener.DefaultImp(){
            @Override
            public void onClick() {
                promoInter.dismiss();
                isClickPromo = true;
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 122);
                }
            }

            @Override
            public void onShow() {
                super.onShow();
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 119);
                }
            }

            @Override
            public void onDismiss() {
                super.onDismiss();
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    WJUtils.call_cpp_back(0, "2", 120);
                }
            }
        });

        // Converts seconds to the milliseconds showInter compares against; 3 becomes 3000, and 0
        // disables the cooldown.
        this.exposureInterval = this.adManager.getChannelManageInfo().getInterNatiInterval() * 1000;
        // With a value of 4, calls 4, 8, 12 and so on try the promo.
        promoShowTime = adManager.getChannelManageInfo().getInterInterDisInterval();
    }


    /**
     * onCreate reads interNatiInterval and interInterDisInterval from adManager's channel settings
     * as exposureInterval and promoShowTime.
     */
    @Override
    protected AdParamInfo buildDefaultParam() {
        AdParamInfo adParams = new AdParamInfo();

        AdParamInfo.ChannelManageInfo channelManageInfo = new AdParamInfo.ChannelManageInfo();
        channelManageInfo.setBanIfClickRefresh(true);   //Banner是否点击广告自动刷新 是:true 否:false(true)
        channelManageInfo.setBanIfDisCloseButt(false);  //Banner是否有关闭按钮 是:true 否:false(false)
        channelManageInfo.setBanRefreshInterval(45);    //Banner刷新时间,0为不刷新,单位:秒(0)
        channelManageInfo.setBanOriginPriority("SDK|NATIVE"); //Banner来源优先级 SDK:SDK渠道,NATIVE:Native渠道.(SDK|NATIVE)
        channelManageInfo.setInterNatiInterval(0);  //Native插屏曝光间隔,单位:秒(0)
        channelManageInfo.setInterDelayCloseCountdown(0);    //插屏延迟关闭倒计时,单位:秒(0)
        channelManageInfo.setInterInterDisInterval(4);        //插屏推广曝光间隔
        channelManageInfo.setInterCloseCountdown(0);        //插屏关闭倒计时,单位:秒(0)
        channelManageInfo.setInterOriginPriority("SDK|NATIVE"); //插屏来源优先级 SDK:SDK渠道,NATIVE:Native渠道.(SDK|NATIVE)
        channelManageInfo.setGetFreeInterCloseCountdown(5);           //免费领取插屏关闭倒计时,单位:秒(5)
        channelManageInfo.setGetFreeEffectCountdown(0);            //免费领取生效倒计时,单位:秒(0)
        channelManageInfo.setGetFreeOriginPriority("SDK_VIDEO|NATIVE|SDK"); //免费领取来源优先级 SDK_VIDEO:SDK渠道视频,NATIVE:Native渠道,SDK:SDK渠道插屏.(SDK_VIDEO|NATIVE|SDK)

        AdParamInfo.SDKManageInfo sdkManageInfo = new AdParamInfo.SDKManageInfo();
        sdkManageInfo.setIfAdOpen(true);

        adParams.setSdkManageInfo(sdkManageInfo);
        adParams.setChannelManageInfo(channelManageInfo);

        return adParams;
    }


    @Override
    protected void createRewarded(List appAdList) {
        // Reports to the host whether or not it is Unity, unlike the interstitial listener;
        // EXPOSURE, LOAD and any other codes are not forwarded.
        IEventListener rewardedListener = new IEventListener() {
            @Override
            public void onEvent(IBehavior target, EventEnum eventCode) {
                if (eventCode == EventEnum.START) //视频开始播放
                    WJUtils.call_cpp_back(0, "3", 54);
                else if (eventCode == EventEnum.REWARDED) {// 视频播放完成
                    WJUtils.call_cpp_back(0, "3", 53);
                }else if (eventCode == EventEnum.CLOSE){
                    WJUtils.call_cpp_back(0, "3", 55);
                }else if (eventCode == EventEnum.CLICK){//点击
                    WJUtils.call_cpp_back(0, "3", 122);
                }
            }
        };

        // MiRewardedVideoAd calls this after it has sent CLOSE and requested the next video.
        MiRewardedVideoAd.OnVideoCloseListener closeListener = new MiRewardedVideoAd.OnVideoCloseListener() {
            @Override
            public void onClose() {
                if(mVideoSdkInter != null){
                    mVideoSdkInter.show();
                }
            }
        };


        mRewardedVideoAd = new MiRewardedVideoAd(mHostActivity);
        mRewardedVideoAd.setPosId(XiaomiIds.MI_REWARDED_VIDEO);
        mRewardedVideoAd.setRewardAd(true);

        mRewardedVideoAd.addAdEventListener(rewardedListener);
        mRewardedVideoAd.setOnVideoCloseListener(closeListener);
        appAdList.add(mRewardedVideoAd);
    }



    @Override
    protected void createInter(List appAdList) {
        // Shared by all three interstitials, so the host gets the same codes whichever one raised
        // the event, and nothing when not running under Unity.
        IEventListener interListener = new IEventListener() {
            @Override
            public void onEvent(IBehavior target, EventEnum eventCode) {
                if (WJUtils.getInstance().getInterface().isUnity()) {
                    if (eventCode == EventEnum.START)
                        WJUtils.call_cpp_back(0, "2", 119);
                    else if (eventCode == EventEnum.CLOSE)
                        WJUtils.call_cpp_back(0, "2", 120);
                    else if (eventCode == EventEnum.EXPOSURE){
                        // 曝光不回调
                    }
                    else if (eventCode == EventEnum.CLICK)
                        WJUtils.call_cpp_back(0, "2", 122);
                }
            }
        };
        mInterstitialAd = new MiInterstitialAd(mHostActivity);
        mInterstitialAd.setPosId(XiaomiIds.MI_SDK_INTERSTITIAL_ID);
        mInterstitialAd.addAdEventListener(interListener);
        // Only the main interstitial takes its countdown and exposure delay from the channel
        // settings; the two supplements below get 0 for both.
        mInterstitialAd.btCountdown(adManager.getChannelManageInfo().getInterCloseCountdown());
        mInterstitialAd.btExposureDelay(adManager.getChannelManageInfo().getInterDelayCloseCountdown());
        appAdList.add(mInterstitialAd);

        // Both supplements go into appAdList like the main one, but this class shows them only
        // from onResume and the rewarded close listener.
        mPromoSdkInter = new MiInterstitialAd(mHostActivity);
        mPromoSdkInter.setPosId(XiaomiIds.MI_SUPPLEMENT_PROMO_INTER_ID);
        mPromoSdkInter.addAdEventListener(interListener);
        mPromoSdkInter.btCountdown(0);
        mPromoSdkInter.btExposureDelay(0);

        appAdList.add(mPromoSdkInter);

        mVideoSdkInter = new MiInterstitialAd(mHostActivity);
        mVideoSdkInter.setPosId(XiaomiIds.MI_SUPPLEMENT_VIDEO_INTER_ID);
        mVideoSdkInter.addAdEventListener(interListener);
        mVideoSdkInter.btCountdown(0);
        mVideoSdkInter.btExposureDelay(0);
        appAdList.add(mVideoSdkInter);

    }



    @Override
    protected void createBanner(List appAdList) {
        // Every banner event goes to statistics with the package name; only clicks also reach the
        // host.
        IEventListener bannerListener = new IEventListener() {
            @Override
            public void onEvent(IBehavior target, EventEnum eventCode) {
                statistics.startStatistics(eventCode, packageName, PositionEnum.BANNER);
                if(eventCode == EventEnum.CLICK){
                    WJUtils.call_cpp_back(0, "1", 122);
                }
            }
        };
        MiBannerAd.OnBannerCloseListener closeListener = new MiBannerAd.OnBannerCloseListener() {
            @Override
            public void onClose() {
                lastShowBannerTime = System.currentTimeMillis();
            }
        };
        mSDKBanner = new MiBannerAd(mHostActivity);
        mSDKBanner.setPosId(XiaomiIds.MI_BANNER_ID);
        mSDKBanner.addAdEventListener(bannerListener);
        mSDKBanner.setOnBannerCloseListener(closeListener);
        appAdList.add(mSDKBanner);
    }



    @Override
    public void showInter() {

        // Counted on every call, including calls that show nothing, so the promo cadence counts
        // requests rather than shows.
        ExposureCounter.plus();

        // 推广
        if(promoShowTime > 0 && ExposureCounter.getShowCount() % promoShowTime ==0){
            LogUtils.D("show promo ad.");
            // A shown promo returns before the cooldown check and leaves the last show time alone;
            // an unloaded promo falls through to the normal interstitial.
            if(promoInter.isLoaded()) {
                promoInter.show();
                return;
            }
        }

        // 间隔时间
        long sinceLastShow = System.currentTimeMillis() - ExposureCounter.getLastShowTime();
        // With exposureInterval 30000 and the last show 12 s ago, 12000 < 30000 and the call
        // returns without showing.
        if(sinceLastShow < this.exposureInterval){
            LogUtils.D("inter isn't cd finish." + this.exposureInterval);
            return;
        }

        if (isDisabled())
            return;
        // Only a successful show restarts the cooldown, so after a failed show the next call may
        // try again.
        if (mInterstitialAd.show()) {

            ExposureCounter.updateLastShowTime();
        }
    }



    @Override
    public void showBanner() {
        if (isDisabled())
            return;

        if(mSDKBanner == null) return;

        // A banner closed less than 30 s ago, measured against the time set by the close listener,
        // is not shown again.
        //关闭后30秒内不能显示
        if(System.currentTimeMillis() - lastShowBannerTime <= 30000){
            LogUtils.D("banner need 30s in close");
            return;
        }

        if (mSDKBanner.show())
            LogUtils.D("show mSDKBanner");

    }

    @Override
    public void hideBanner() {
        if(mSDKBanner != null){
            LogUtils.D("MiEXecutor hideBanner");
            mSDKBanner.hideBanner();
        }
    }

    @Override
    public void showRewarded() {
        if(isDisabled()) return;
        showRewardedInter = false;


        // Walks the priority list in order and stops at the first origin that shows; only
        // SDK_VIDEO entries are acted on, and a null list tries nothing.
        if (rewardPriority != null) {
            for (String origin : rewardPriority) {
                switch (origin) {
                    case SDK_VIDEO:
                        if(mRewardedVideoAd != null && mRewardedVideoAd.show())
                            return;
                        break;
                }
            }
        }

        // Reached when nothing was shown: the toast says the ad is being fetched if the network is
        // up, or otherwise asks the user to connect and retry.
        if (DeviceUtils.isNetworkConnected()) {
            ToastUtils.show("正在获取...");
        } else {
            ToastUtils.show("网络错误，请连接网络后重试。");
        }
    }

    @Override
    public void removeAllAd() {
        onDestroy();
    }

    @Override
    public String bannerIsShown() {
        if(isDisabled()) return "N";
        // Answers with the strings "Y" or "N"; disabled ads always read "N".
        return (mSDKBanner != null && mSDKBanner.isAdShown())  ? "Y" : "N";
    }

    @Override
    public String getBannerWH() {
        if(isDisabled()) return "{0,0}";

        // With no banner on screen, a placeholder in the same "{w,h}" form is reported: width 100
        // and 55 dp converted to pixels.
        return (mSDKBanner != null && mSDKBanner.isAdShown()) ? mSDKBanner.getAdWH() : "{100,"+ ConvertUtils.dip2px(55.0F)+"}";
    }

    @Override
    public String rewardedIsLoaded() {
        // Returns "1" or "0"; it reads mRewardedVideoAd, which only createRewarded assigns.
        return mRewardedVideoAd.isAdLoaded() ? "1":"0";
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.promoInter != null){
            this.promoInter.onResume();
        }
        // A promo click made before the pause leads to one show request of the promo supplement on
        // return.
        if(isClickPromo && mPromoSdkInter != null){
            mPromoSdkInter.show();
            isClickPromo = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(this.promoInter != null)
            this.promoInter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(this.promoInter != null){
            this.promoInter.destroy();
        }
    }


}
