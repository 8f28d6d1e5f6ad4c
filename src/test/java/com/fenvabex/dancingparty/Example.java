package com.fenvabex.dancingparty;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.utils.xiaomi.MiExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import engine.GameEngine;

/**
 * No test: starts the app as Android would, with the engine stand-in registered as a Unity game,
 * and makes the game's ad calls in turn. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        new GameEngine(true);
        MiExecutor ads = Robolectric.setupActivity(MainActivity.class).getExecutor();
        call("showBanner", ads::showBanner);
        System.out.println("bannerIsShown -> " + ads.bannerIsShown());
        System.out.println("getBannerWH -> " + ads.getBannerWH());
        call("hideBanner", ads::hideBanner);
        System.out.println("bannerIsShown -> " + ads.bannerIsShown());
        for (int i = 1; i <= 4; i++) {
            call("showInter", ads::showInter);
        }
        call("showRewarded", ads::showRewarded);
        System.out.println("rewardedIsLoaded -> " + ads.rewardedIsLoaded());
        call("removeAllAd", ads::removeAllAd);
    }

    private static void call(String name, Runnable call) {
        System.out.println(name);
        call.run();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
