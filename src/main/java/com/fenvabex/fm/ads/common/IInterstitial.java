package com.fenvabex.fm.ads.common;

/** Timings of an interstitial, in seconds. */
public interface IInterstitial {
    void btCountdown(int time);

    void btExposureDelay(int time);

    void exposureCD(int time);

    void promoExposureTime(int time);
}
