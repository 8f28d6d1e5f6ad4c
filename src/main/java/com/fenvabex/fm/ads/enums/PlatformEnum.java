package com.fenvabex.fm.ads.enums;

/** Whose ad network serves an ad. */
public enum PlatformEnum {
    XIAOMI
}
