/*
 * Interface for recording one ad event of a package at a position.
 */
package com.fenvabex.fm.ads.common;

import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;

/** Records ad events. */
public interface IStatistics {
    void startStatistics(EventEnum event, String packageName, PositionEnum position);
}
