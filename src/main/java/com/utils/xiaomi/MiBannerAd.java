/*
 * Banner ad drawn by a Mimo SDK worker into a FrameLayout that sits at the bottom centre of the
 * activity's content and stays hidden until shown. onCreate adds the container, builds the worker
 * and starts a load. load emits LOAD and asks the worker for the position's banner. The SDK
 * callbacks become events: loaded becomes LOAD_SUCCESS, failed becomes LOAD_FAILED, present
 * becomes EXPOSURE and click becomes CLICK. A dismiss becomes CLOSE, then hides the banner,
 * reloads and tells the close listener. show works only while the loaded flag is set and emits
 * START, which clears it, so each show needs a fresh load.
 */
package com.utils.xiaomi;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvabex.fm.ads.common.BaseAdsImp;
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

/**
 * Wraps the Mimo SDK banner worker in a container at the bottom of the activity. It forwards SDK
 * callbacks as EventEnum events.
 */
public class MiBannerAd extends BaseAdsImp implements MimoAdListener {

    /**
     * Null if the factory threw in onCreate; load and show then skip the worker.
     */
    private IAdWorker bannerAdWorker;
    /**
     * Null before onCreate and after onDestroy.
     */
    private FrameLayout bannerContainer;
    /**
     * Optional; while it is null, a dismiss tells no one.
     */
    private OnBannerCloseListener closeListener;

    public MiBannerAd(@NonNull Activity hostActivity) {
        super(hostActivity);
    }

    public void setOnBannerCloseListener(OnBannerCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        bannerContainer = new FrameLayout(mHostActivity);
        // GONE, so the empty container takes no space until show.
        bannerContainer.setVisibility(View.GONE);
        getRootViewGroup().addView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        try {
            // The worker draws into bannerContainer and reports back to this object.
            bannerAdWorker = AdWorkerFactory.getAdWorker(mHostActivity, bannerContainer, this, AdType.AD_BANNER);
            load();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.E("init banner error:" + e.getMessage());
        }
    }

    @Override
    public void load() {
        // When the SDK is not ready, no LOAD is emitted and the loaded flag is left as it was.
        if (!MimoSdk.isSdkReady()) {
            LogUtils.E("MimoSdk not ready");
            return;
        }

        if (bannerAdWorker != null) {
            try {
                // LOAD clears the loaded flag before the request, so an older banner counts as not
                // loaded until onAdLoaded.
                event(EventEnum.LOAD);
                bannerAdWorker.load(getPosId());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.E("load banner error");
            }
        }
    }

    @Override
    public boolean show() {
        // When no banner is loaded, a load is started and false is returned.
        if (isAdLoaded() && bannerAdWorker != null) {
            try {
                // Made visible before the worker shows, so the worker draws into a visible
                // container.
                bannerContainer.setVisibility(View.VISIBLE);
                bannerAdWorker.show();
                // START clears the loaded flag.
                event(EventEnum.START);
                return true;
            } catch (Exception e) {
                // A failed show falls through to the load below and returns false.
                e.printStackTrace();
                LogUtils.E("show banner error" + e.getMessage());
            }
        }
        load();
        return false;
    }

    /** Hides the banner and loads the next one, so a later show has one ready. */
    public void hideBanner() {
        if (bannerContainer != null) {
            bannerContainer.setVisibility(View.GONE);
            // This load emits LOAD, so isAdLoaded stays false until the SDK reports the next
            // banner.
            load();
        }
    }

    public boolean isAdShown() {
        // View.isShown needs the container and every ancestor to be visible, so a removed
        // container reads as not shown.
        return bannerContainer != null && bannerContainer.isShown();
    }

    /** The banner's {width,height} in pixels. */
    public String getAdWH() {
        // Laid-out sizes, which are 0 before layout. A 320 by 50 container gives "{320,50}".
        return "{" + bannerContainer.getWidth() + "," + bannerContainer.getHeight() + "}";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerContainer != null) {
            // Detaching and dropping the container makes isAdShown false from here on.
            getRootViewGroup().removeView(bannerContainer);
            bannerContainer = null;
        }
    }

    @Override
    public PositionEnum position() {
        return PositionEnum.BANNER;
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
    }

    @Override
    public void onAdDismissed() {
        // The person closed the banner.
        event(EventEnum.CLOSE);
        // Runs after CLOSE, so listeners hear CLOSE and then the LOAD that hideBanner emits.
        hideBanner();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        event(EventEnum.LOAD_FAILED);
        LogUtils.E("banner onAdFailed :" + msg);
    }

    @Override
    public void onAdLoaded(int i) {
        event(EventEnum.LOAD_SUCCESS);
    }

    @Override
    public void onStimulateSuccess() {

    }

    public interface OnBannerCloseListener {
        void onClose();
    }
}
