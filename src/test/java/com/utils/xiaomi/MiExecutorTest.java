/*
 * Starts MainActivity under Robolectric with a GameEngine, takes its MiExecutor and drives it
 * through the game's ad calls. It calls the SDK callbacks by hand, then checks the engine's
 * recorded callbacks, the banner state, dialogs, toasts and log lines. Private MiExecutor fields
 * are read by reflection, by name. promoTurn moves the static ExposureCounter, which decides
 * whether the next showInter is the promo's turn. assertCallbacks drains the main looper, compares
 * the engine's callbacks and clears them, so each check sees only what happened since the previous
 * one.
 */
package com.utils.xiaomi;

import static com.fenvabex.fm.ads.enums.EventEnum.CLICK;
import static com.fenvabex.fm.ads.enums.EventEnum.CLOSE;
import static com.fenvabex.fm.ads.enums.EventEnum.LOAD;
import static com.fenvabex.fm.ads.enums.EventEnum.LOAD_FAILED;
import static com.fenvabex.fm.ads.enums.EventEnum.LOAD_SUCCESS;
import static com.fenvabex.fm.ads.enums.EventEnum.REWARDED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fenvabex.componentpromointer.imp.PromoInter;
import com.fenvabex.dancingparty.MainActivity;
import com.fenvabex.fm.ads.common.BaseAdsImp;
import com.fenvabex.fm.ads.enums.EventEnum;
import com.fenvabex.fm.ads.mg.AdParamInfo;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import engine.GameEngine;
import wj.utils.ExposureCounter;

/** The game's ad calls, run from the app's start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MiExecutorTest {

    /**
     * Some tests replace it with new GameEngine(false); assertCallbacks reads whichever engine
     * this field holds.
     */
    private GameEngine game;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MiExecutor ads;
    /**
     * Filled by listeners that tests add to ads they build themselves.
     */
    private final List<EventEnum> events = new ArrayList<>();

    @Before
    public void start() {
        // Built before the activity, so it already exists when the activity's onCreate starts the
        // ads.
        game = new GameEngine(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ads = activity.getExecutor();
    }

    @Test
    public void startLoadsEveryAd() throws Exception {
        assertTrue(MimoSdk.isSdkReady());
        // These are MiExecutor's private field names; renaming one of them breaks this test.
        for (String ad : new String[]{"mSDKBanner", "mInterstitialAd", "mPromoSdkInter", "mVideoSdkInter", "mRewardedVideoAd"}) {
            assertTrue(ad, this.<BaseAdsImp>field(ads, ad).isAdLoaded());
        }
        // The promo is checked with isLoaded because it is not a BaseAdsImp.
        assertTrue(this.<PromoInter>field(ads, "promoInter").isLoaded());
    }

    @Test
    public void bannerShowsHidesAndStaysClosed() throws Exception {
        ads.showBanner();
        // Runs posted work so the banner is laid out before its size is read.
        idle();
        assertEquals("Y", ads.bannerIsShown());
        assertEquals("{320,50}", ads.getBannerWH());
        ads.hideBanner();
        assertEquals("N", ads.bannerIsShown());
        assertEquals("{100,55}", ads.getBannerWH());
        ads.showBanner();
        MiBannerAd banner = field(ads, "mSDKBanner");
        // SDK callbacks are called directly, as the SDK would call them.
        banner.onAdClick();
        assertCallbacks("0,1,122");
        // EventStatisticsImp logs "statistics <package>/BANNER/CLICK: 1" under the FMAds tag.
        // Matching the end of the message keeps the check independent of the package name.
        assertTrue(ShadowLog.getLogsForTag("FMAds").stream().anyMatch(log -> log.msg.endsWith("/BANNER/CLICK: 1")));
        banner.onAdDismissed();
        ads.showBanner();
        // After the person closes the banner, a later showBanner leaves it hidden.
        assertEquals("N", ads.bannerIsShown());
    }

    @Test
    public void interstitialCallsBackToUnityOnly() throws Exception {
        MiInterstitialAd inter = field(ads, "mInterstitialAd");
        // Makes the next showInter use the SDK interstitial instead of the promo.
        promoTurn(false);
        ads.showInter();
        // The newest view in the content frame is its last child.
        assertTrue(content().getChildAt(content().getChildCount() - 1).isShown());
        inter.onAdClick();
        inter.onAdDismissed();
        assertCallbacks("0,2,119", "0,2,122", "0,2,120");
        assertTrue(inter.isAdLoaded());

        // The same calls, made with an engine built with false, must record no callbacks.
        game = new GameEngine(false);
        ads.showInter();
        inter.onAdClick();
        inter.onAdDismissed();
        assertCallbacks();
    }

    @Test
    public void promoTapOpensStoreThenSupplementShowsOnce() {
        // Moves the count to a remainder of 3 modulo 4, so this showInter is the promo's turn.
        promoTurn(true);
        ads.showInter();
        idle();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        ViewGroup art = promo.findViewById(android.R.id.content);
        // Child 0 of the dialog's content is the ImageView set in PromoInter.load, so clicking it
        // runs PromoInter.onClick.
        art.getChildAt(0).performClick();
        idle();
        assertFalse(promo.isShowing());
        assertEquals("market://details?id=com.fenvabex.promo.game",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Two pause and resume rounds add only one more "0,2,119" to the expected callbacks.
        controller.pause().resume().pause().resume();
        assertCallbacks("0,2,119", "0,2,122", "0,2,120", "0,2,119");
    }

    @Test
    public void rewardedVideoPlaysThenSupplementShows() throws Exception {
        MiRewardedVideoAd video = field(ads, "mRewardedVideoAd");
        // rewardedIsLoaded answers with the strings "1" and "0".
        assertEquals("1", ads.rewardedIsLoaded());
        ads.showRewarded();
        assertEquals("0", ads.rewardedIsLoaded());
        video.onVideoComplete();
        video.onAdClick();
        video.onAdDismissed();
        assertCallbacks("0,3,54", "0,3,53", "0,3,122", "0,3,55", "0,2,119");
        assertEquals("1", ads.rewardedIsLoaded());

        ads.showRewarded();
        ads.showRewarded();
        // After two more showRewarded calls in a row, the latest toast is the text asserted here.
        assertEquals("正在获取...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void removeAllAdRemovesBannerAndPromo() {
        ads.showBanner();
        // MainActivity sets no content view, so the banner container added in MiBannerAd.onCreate
        // is child 0.
        View banner = content().getChildAt(0);
        ads.removeAllAd();
        assertNull(banner.getParent());
        assertEquals("N", ads.bannerIsShown());
        promoTurn(true);
        ads.showInter();
        // After removeAllAd, the promo's turn opens no dialog but still records one callback.
        assertNull(ShadowDialog.getLatestDialog());
        assertCallbacks("0,2,119");
    }

    @Test
    public void lifecycleReachesPromoAndAds() {
        promoTurn(true);
        ads.showInter();
        idle();
        View promo = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        controller.pause();
        // onPause hid the promo's window; onResume shows it again because that pause set
        // hiddenByPause.
        assertEquals(View.GONE, promo.getVisibility());
        controller.resume();
        assertEquals(View.VISIBLE, promo.getVisibility());
        View banner = content().getChildAt(0);
        controller.pause().stop().destroy();
        idle();
        // onDestroy detached the banner container from the content frame.
        assertNull(banner.getParent());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showInterKeepsTheChannelCooldown() throws Exception {
        // The second executor gets an interval of 1 second; the sleep lets that second pass after
        // its start.
        MiExecutor timed = executor(param -> param.getChannelManageInfo().setInterNatiInterval(1));
        MiInterstitialAd inter = field(timed, "mInterstitialAd");
        Thread.sleep(1000);
        promoTurn(false);
        // Reports a failed load, so the interstitial is not loaded when shown; the three showInter
        // calls then record only the two callbacks asserted.
        inter.onAdFailed("no fill");
        timed.showInter();
        timed.showInter();
        inter.onAdDismissed();
        timed.showInter();
        assertCallbacks("0,2,119", "0,2,120");
    }

    @Test
    public void adsSwitchedOffShowOnlyThePromo() {
        // With ifAdOpen false, isDisabled is true for this executor.
        MiExecutor off = executor(param -> param.getSdkManageInfo().setIfAdOpen(false));
        off.showBanner();
        promoTurn(false);
        off.showInter();
        off.showRewarded();
        assertEquals("N", off.bannerIsShown());
        assertEquals("{0,0}", off.getBannerWH());
        assertCallbacks();
        // Even with ads off, the promo's turn records a callback.
        promoTurn(true);
        off.showInter();
        assertCallbacks("0,2,119");
    }

    @Test
    public void interstitialLoadsOnlyWhenSdkReadyAndRewardsOnClick() throws Exception {
        MiInterstitialAd inter = new MiInterstitialAd(activity);
        inter.setPosId(XiaomiIds.MI_SDK_INTERSTITIAL_ID);
        inter.addAdEventListener((ad, event) -> events.add(event));
        MimoSdk.init(activity, "");
        inter.onCreate();
        assertFalse(inter.show());
        MimoSdk.init(activity, XiaomiIds.MI_APP_ID);
        assertFalse(inter.show());
        inter.setRewardAd(true);
        inter.onAdClick();
        assertEquals(Arrays.asList(LOAD, LOAD_SUCCESS, CLICK, REWARDED, CLOSE), events);
        java.lang.reflect.Field worker = MiInterstitialAd.class.getDeclaredField("intAdWorker");
        worker.setAccessible(true);
        // Swaps in a worker whose show throws, so show must catch the exception and return false.
        worker.set(inter, new IAdWorker() {
            public void load(String posId) {
            }

            public void show() {
                throw new IllegalStateException("window gone");
            }
        });
        assertFalse(inter.show());
    }

    @Test
    public void rewardedVideoNeedsAPositionAndReportsFailedLoadsAndKeepsAReadyVideo() throws Exception {
        MiRewardedVideoAd none = new MiRewardedVideoAd(activity);
        MiRewardedVideoAd empty = new MiRewardedVideoAd(activity);
        empty.setPosId("");
        for (MiRewardedVideoAd video : new MiRewardedVideoAd[]{none, empty}) {
            video.addAdEventListener((ad, event) -> events.add(event));
            video.onCreate();
        }
        MiRewardedVideoAd ready = field(ads, "mRewardedVideoAd");
        ready.addAdEventListener((ad, event) -> events.add(event));
        ready.load();
        assertFalse(none.show());
        // Across the three ads, these two events are all that the listeners collect.
        assertEquals(Arrays.asList(LOAD, LOAD_FAILED), events);
    }

    @Test
    public void rewardedWithoutSdkVideoOfflineShowsNetworkError() {
        // This executor's rewardPriority becomes {"NATIVE", "SDK"}.
        MiExecutor noVideo = executor(param -> param.getChannelManageInfo().setGetFreeOriginPriority("NATIVE|SDK"));
        // With no active network, DeviceUtils.isNetworkConnected returns false.
        shadowOf(activity.getApplicationContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        noVideo.showRewarded();
        assertCallbacks();
        assertEquals("网络错误，请连接网络后重试。", ShadowToast.getTextOfLatestToast());
    }

    /** An executor of the activity made from the default settings with a change. */
    private MiExecutor executor(final Consumer<AdParamInfo> change) {
        // The anonymous subclass overrides buildDefaultParam, which BaseExecutor.onCreate calls
        // first. The change therefore applies before the priority split and before the ads are
        // created, which adds a second set of ads to the same activity.
        MiExecutor executor = new MiExecutor(activity) {
            @Override
            protected AdParamInfo buildDefaultParam() {
                AdParamInfo param = super.buildDefaultParam();
                change.accept(param);
                return param;
            }
        };
        executor.onCreate();
        return executor;
    }

    /** Counts earlier showInter calls of the process until the next is the promo's turn, or the next three are not. */
    private static void promoTurn(boolean promo) {
        // Only counts up, never resets. For example, from 5 with promo true it counts 6 and 7 and
        // stops, since 7 % 4 is 3.
        while (ExposureCounter.getShowCount() % 4 != (promo ? 3 : 0)) {
            ExposureCounter.plus();
        }
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private void assertCallbacks(String... expected) {
        // Idles first, so callbacks posted to the main looper are recorded before the comparison.
        idle();
        assertEquals(Arrays.asList(expected), game.callbacks);
        // Clearing makes the next assertion see only later callbacks.
        game.callbacks.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T> T field(Object owner, String name) throws Exception {
        // The field is looked up on MiExecutor itself, so it also works on the anonymous
        // subclasses made by executor().
        java.lang.reflect.Field field = MiExecutor.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
