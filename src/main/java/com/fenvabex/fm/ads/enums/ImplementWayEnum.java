package com.fenvabex.fm.ads.enums;

/** How an ad is made. */
public enum ImplementWayEnum {
    SDK
}
