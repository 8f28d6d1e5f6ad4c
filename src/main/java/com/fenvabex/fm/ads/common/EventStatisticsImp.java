/*
 * Counts each call per key "package/position/event" in memory and logs the new total. The first
 * call for a key stores 1, and each later call adds one. For example, the third banner click of
 * package p logs "statistics p/BANNER/CLICK: 3".
 */
package com.fenvabex.fm.ads.common;

import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;
import com.fenvabex.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the events per package, position and event, and logs each new count.
 */
public class EventStatisticsImp implements IStatistics {

    private final Map<String, Integer> counts = new HashMap<>();

    @Override
    public void startStatistics(EventEnum event, String packageName, PositionEnum position) {
        // String concatenation turns a null package or position into "null" in the key.
        String key = packageName + "/" + position + "/" + event;
        Integer count = counts.get(key);
        count = count == null ? 1 : count + 1;
        counts.put(key, count);
        LogUtils.D("statistics " + key + ": " + count);
    }
}
