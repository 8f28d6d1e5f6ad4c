package com.fenvabex.fm.ads.common;

import com.fenvabex.fm.ads.enums.EventEnum;

/** Hears the events of an ad. */
public interface IEventListener {
    void onEvent(IBehavior target, EventEnum eventCode);
}
