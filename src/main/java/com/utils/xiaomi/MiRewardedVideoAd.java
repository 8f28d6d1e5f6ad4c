/*
 * Holds one rewarded video slot. onCreate builds the worker and loads, show displays only a loaded
 * video, and each dismissal requests the next video before the optional close listener runs. A
 * refused or failed show also requests a load, so callers can simply call show again later.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * 视频广告，激励广告
 * Wraps the Mimo SDK rewarded video worker. It turns its callbacks into EventEnum events.
 */
public class MiRewardedVideoAd extends BaseAdsImp implements MimoRewardVideoListener {

    private IRewardVideoAdWorker mWorker;
    /**
     * Optional; MiExecutor uses it to show its video interstitial once the video closes.
     */
    private OnVideoCloseListener closeListener;
    private Activity act;

    public MiRewardedVideoAd(@NonNull Activity hostActivity) {
        super(hostActivity);
        this.act = hostActivity;
    }

    public void setOnVideoCloseListener(OnVideoCloseListener listener){
        this.closeListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Without a position id no worker is made, and load and show never reach the SDK.
        if (getPosId() != null) {
            try {
                // Built from the application context rather than the activity, unlike the
                // interstitial worker.
                mWorker = AdWorkerFactory.getRewardVideoAdWorker(act.getApplicationContext(), getPosId(), AdType.AD_REWARDED_VIDEO);
                mWorker.setListener(this);
                load();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.E("create video error " + e.getMessage());
            }
        }
    }

    @Override
    public void load() {
        if (mWorker != null) {
            try {
                // A load starts only when the worker reports not ready. A ready video is kept.
                if(!mWorker.isReady()){
                    mWorker.recycle();
                    // Sent after recycle and just before the request, so listeners see it ahead of
                    // LOAD_SUCCESS or LOAD_FAILED.
                    event(EventEnum.LOAD);
                    mWorker.load();
                }else{
                    LogUtils.E("load video: a video is ready");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.E("load video:" + e.getMessage());
            }
        }
    }

    @Override
    public boolean show() {
        // A successful show doesn't reload; that waits for onAdDismissed. A video that isn't
        // loaded and a show that throws both end in load() and false.
        if (isAdLoaded()) {
            try {
                mWorker.show();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.E("show reward video error:" + e.getMessage());
            }
        }
        load();
        return false;

    }

    @Override
    public PositionEnum position() {
        return PositionEnum.VIDEO;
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
    public void onVideoStart() {
        // START comes before EXPOSURE at each play start; MiExecutor's listener reports START and
        // ignores EXPOSURE.
        event(EventEnum.START);
        event(EventEnum.EXPOSURE);
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoComplete() {
        // The reward comes only from completion; a click sends CLICK alone, unlike a
        // reward-flagged interstitial.
        event(EventEnum.REWARDED);
    }

    @Override
    public void onAdPresent() {
    }

    @Override
    public void onAdClick() {
        event(EventEnum.CLICK);
    }

    @Override
    public void onAdDismissed() {
        // CLOSE is sent and the next load requested before closeListener runs, so anything the
        // listener shows comes after the reload request.
        event(EventEnum.CLOSE);
        load();
        if(closeListener != null){
            closeListener.onClose();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        LogUtils.E(" rewarded video cache failed " + msg);
        event(EventEnum.LOAD_FAILED);
    }

    @Override
    public void onAdLoaded(int i) {
        event(EventEnum.LOAD_SUCCESS);
    }

    @Override
    public void onStimulateSuccess() {

    }

    public interface OnVideoCloseListener{
        void onClose();
    }
}
