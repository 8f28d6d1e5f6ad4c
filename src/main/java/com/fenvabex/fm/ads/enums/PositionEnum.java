package com.fenvabex.fm.ads.enums;

/** Where an ad is placed. */
public enum PositionEnum {
    BANNER, INTERSTITIAL, VIDEO
}
