package com.utils.xiaomi;

/** The app's ids at the Mi ad SDK: placeholders until the channel's own are given. */
public class XiaomiIds {
    public static final String MI_APP_ID = "mi-app-id";
    public static final String MI_BANNER_ID = "mi-banner-id";
    public static final String MI_SDK_INTERSTITIAL_ID = "mi-interstitial-id";
    public static final String MI_SUPPLEMENT_PROMO_INTER_ID = "mi-promo-inter-id";
    public static final String MI_SUPPLEMENT_VIDEO_INTER_ID = "mi-video-inter-id";
    public static final String MI_REWARDED_VIDEO = "mi-rewarded-video-id";
}
