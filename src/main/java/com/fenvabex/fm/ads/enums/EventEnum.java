package com.fenvabex.fm.ads.enums;

/** What happened to an ad. */
public enum EventEnum {
    LOAD, LOAD_SUCCESS, LOAD_FAILED, START, EXPOSURE, CLICK, REWARDED, CLOSE
}
