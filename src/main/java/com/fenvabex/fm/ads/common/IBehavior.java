package com.fenvabex.fm.ads.common;

import com.fenvabex.fm.ads.enums.ImplementWayEnum;
import com.fenvabex.fm.ads.enums.PlatformEnum;
import com.fenvabex.fm.ads.enums.PositionEnum;

/** An ad: it loads, shows, and says where it goes and who serves it. */
public interface IBehavior {
    void load();

    /** Returns whether the ad was shown. */
    boolean show();

    PositionEnum position();

    PlatformEnum platform();

    ImplementWayEnum origin();
}
