/*
 * Base class for one ad of the host activity. Subclasses report SDK happenings through event,
 * which updates the loaded flag and then passes the event to every registered listener in the
 * order they were added. The lifecycle hooks are empty and are meant to be overridden. posId and
 * rewardAd are settings that subclasses read.
 */
package com.fenvabex.fm.ads.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvabex.fm.ads.enums.EventEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad of the host activity. It keeps whether the ad is loaded and tells its listeners of each
 * event.
 */
public abstract class BaseAdsImp implements IBehavior {

    protected Activity mHostActivity;
    private String posId;
    private boolean rewardAd = false;
    /**
     * Changed only inside event.
     */
    private boolean adLoaded = false;
    /**
     * Duplicates are kept, so a listener added twice hears each event twice.
     */
    private final List<IEventListener> listeners = new ArrayList<>();

    public BaseAdsImp(Activity hostActivity) {
        this.mHostActivity = hostActivity;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }

    public void setRewardAd(boolean rewardAd) {
        this.rewardAd = rewardAd;
    }

    public boolean isRewardAd() {
        return rewardAd;
    }

    public void addAdEventListener(IEventListener listener) {
        listeners.add(listener);
    }

    /** Loaded from LOAD_SUCCESS until the ad starts, loads again or fails to load. */
    protected void event(EventEnum eventCode) {
        if (eventCode == EventEnum.LOAD_SUCCESS) {
            adLoaded = true;
        } else if (eventCode == EventEnum.START || eventCode == EventEnum.LOAD || eventCode == EventEnum.LOAD_FAILED) {
            // START clears the flag, so an ad that has been shown must load again before
            // isAdLoaded is true. EXPOSURE, CLICK, REWARDED and CLOSE leave it unchanged.
            adLoaded = false;
        }
        // The flag is set before the listeners run, so a listener that calls isAdLoaded sees the
        // new state.
        for (IEventListener listener : listeners) {
            listener.onEvent(this, eventCode);
        }
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    protected ViewGroup getRootViewGroup() {
        // The activity's content frame, where subclasses add their views.
        return mHostActivity.findViewById(android.R.id.content);
    }
}
