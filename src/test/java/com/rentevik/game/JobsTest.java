/*
 * Robolectric tests that start the app's launcher activity through Play.start and then act as the
 * game's JS, feeding JSON commands to ZgSDK.cmdDisp and running the main looper. Results are read
 * from the children of the ad overlay, from the latest dialog and from ShadowLog, where the
 * scripts sent back to JS are the messages logged under the bridge's tag. Each test begins with
 * the splash ad showing in the overlay, and endSplash moves the clock past its 3000 ms countdown.
 * Some tests blank an ad code id to force a load error, and restoreConfig puts both ids back
 * afterwards.
 */
package com.rentevik.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** One test a job of the app, as it starts from its manifest, then the error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * The script JS receives whenever a banner closes, from replacement, a failed load, a dislike
     * or clearAllAd, but not from a hide.
     */
    private static final String BANNER_CLOSE = "ZgNative.cmdDisp({\"cmd\":5})";
    /**
     * These are read when each test's instance is built, before any test blanks them, so
     * restoreConfig can put them back.
     */
    private final String bannerAd = SDKConfig.BANNER_AD;
    private final String rewardAd = SDKConfig.REWARD_VIDEO_AD;
    private Activity activity;
    private ViewGroup overlay;

    @Before
    public void start() {
        activity = Play.start();
        overlay = Play.overlay(activity);
        // Running the looper delivers the posted splash load, then the onAdShow post, which waits
        // until the view is attached.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restoreConfig() {
        SDKConfig.BANNER_AD = bannerAd;
        SDKConfig.REWARD_VIDEO_AD = rewardAd;
    }

    private void send(String json) {
        ZgSDK.cmdDisp(json);
        // Loads and shows answer through main-thread posts, so a command's effects are visible
        // only after the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void endSplash() {
        // Four seconds passes the splash's 3000 ms countdown, so onAdTimeOver fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** The messages logged under a tag; under the engine's tag, the scripts that reached JS. */
    private List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private List<String> js() {
        return messages(Cocos2dxJavascriptJavaBridge.TAG);
    }

    private boolean logged(String tag, String msg) {
        return messages(tag).contains(msg);
    }

    @Test
    public void startInitsSdkAndShowsSplashOverTheGame() {
        assertSame(RuntimeEnvironment.getApplication(), ZgApplication.curApp);
        assertTrue(logged("cyk adSdk", "ad SDK stand-in 1.0"));
        assertEquals(1, overlay.getChildCount());
        assertTrue(logged("cyk", "onAdShow"));
    }

    @Test
    public void splashTimesOverThenRewardIsPreloaded() {
        endSplash();
        assertEquals(0, overlay.getChildCount());
        // The test expects the end of the splash to have loaded a reward video ahead of any
        // request.
        assertTrue(CsjSDKWraper.getInstance().rewardIsRedyShow);
    }

    @Test
    public void clickSkipsSplash() {
        // The splash view's click listener removes the pending countdown before it calls onAdSkip.
        overlay.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, overlay.getChildCount());
        assertTrue(logged("cyk", "onAdSkip"));
        endSplash();
        // The countdown was removed by the skip, so moving the clock on logs no time over.
        assertFalse(logged("cyk", "onAdTimeOver"));
    }

    @Test
    public void bannerShowsAtBottomAndReplacingItTellsJs() {
        endSplash();
        send("{\"cmd\":1}");
        View banner = overlay.getChildAt(0);
        assertEquals(1, overlay.getChildCount());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, banner.getWidth());
        // The banner's height is 50 dp rounded to pixels; for example, density 2.0 gives
        // Math.round(100.0) = 100 px.
        assertEquals(Math.round(50 * density), banner.getHeight());
        // A first banner replaces nothing, so no close script is sent.
        assertTrue(js().isEmpty());

        // A second show replaces the banner: still one child, but a new view, and one close script
        // for the old one.
        send("{\"cmd\":1}");
        assertEquals(1, overlay.getChildCount());
        assertNotEquals(banner, overlay.getChildAt(0));
        assertEquals(List.of(BANNER_CLOSE), js());
    }

    @Test
    public void failedBannerLoadTellsJs() {
        endSplash();
        // With an empty code id the loader answers onError, and the test expects that to close the
        // banner.
        SDKConfig.BANNER_AD = "";
        send("{\"cmd\":1}");
        assertEquals(0, overlay.getChildCount());
        assertEquals(List.of(BANNER_CLOSE), js());
    }

    @Test
    public void interstitialShowsOverTheActivity() {
        // No endSplash is needed here, because the interstitial shows in a Dialog rather than in
        // the overlay.
        send("{\"cmd\":2}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View ad = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // The ad is 10 dp narrower than the screen; for example, 1080 px at density 3.0 gives 1080
        // - 30 = 1050.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels - Math.round(10 * density), ad.getWidth());
    }

    @Test
    public void preloadedRewardIsShownAndResultSentToJs() {
        endSplash();
        send("{\"cmd\":3,\"sid\":7}");
        assertEquals(List.of("ZgNative.javaCallback({\"sid\":7,\"isSuccess\":true})"), js());
    }

    /** The splash ends before the request runs, so the preload is in flight beside its load. */
    private void requestRewardAsSplashEnds(int sid) {
        // Nothing is idled between these two steps, so the request's work and the work started by
        // the skip wait on the looper together.
        ZgSDK.cmdDisp("{\"cmd\":3,\"sid\":" + sid + "}");
        overlay.getChildAt(0).performClick();
    }

    @Test
    public void rewardNotYetLoadedIsShownOnceWhenCached() {
        requestRewardAsSplashEnds(7);
        shadowOf(Looper.getMainLooper()).idle();
        // Two loads were in flight, yet exactly one video closed.
        assertEquals(1, Collections.frequency(messages("tip"), "Callback --> rewardVideoAd close"));
        assertEquals(List.of("ZgNative.javaCallback({\"sid\":7,\"isSuccess\":true})"), js());
    }

    @Test
    public void failedRewardLoadAnswersFalseOnceWhenNoVideoPlays() {
        // The request's load fails while the preload's video plays: that video's result stands.
        requestRewardAsSplashEnds(8);
        // Each AdSlot holds the code id it was built with, so slots built before this line keep
        // their ids and only the later sid 7 request fails.
        SDKConfig.REWARD_VIDEO_AD = "";
        shadowOf(Looper.getMainLooper()).idle();
        send("{\"cmd\":3,\"sid\":7}");
        // Sid 8 is answered true by the video that played, and sid 7 is answered false with a
        // message.
        assertEquals(List.of("ZgNative.javaCallback({\"sid\":8,\"isSuccess\":true})",
                "ZgNative.javaCallback({\"sid\":7,\"isSuccess\":false,\"msg\":\"add load failed!\"})"), js());
    }

    @Test
    public void rewardWithoutSidSendsNothing() {
        send("{\"cmd\":3}");
        // Without a sid the reward is still logged, but no javaCallback is sent.
        assertTrue(logged("cyk", "reward is true"));
        assertTrue(js().isEmpty());
    }

    @Test
    public void bannerIsOpenAnswersTheSid() {
        // The first query comes before any banner and gives false, the second comes after cmd 1
        // and gives true, and the query without a sid gets no answer.
        send("{\"cmd\":6,\"sid\":4}");
        send("{\"cmd\":1}");
        send("{\"cmd\":6,\"sid\":4}");
        send("{\"cmd\":6}");
        assertEquals(List.of("ZgNative.javaCallback({\"sid\":4,\"BANNER_IS_OPEN\":false})",
                "ZgNative.javaCallback({\"sid\":4,\"BANNER_IS_OPEN\":true})"), js());
    }

    @Test
    public void hideBannerRemovesItSilently() {
        endSplash();
        send("{\"cmd\":1}");
        // A hide sends no close script, unlike a replacement or a dislike.
        send("{\"cmd\":11}");
        assertEquals(0, overlay.getChildCount());
        assertTrue(js().isEmpty());
    }

    @Test
    public void dislikeRemovesBannerAndTellsJsThenShowsItAMinuteLater() {
        endSplash();
        send("{\"cmd\":1}");
        // A click on the banner counts as the dislike choice, because a dislike callback is set on
        // it.
        overlay.getChildAt(0).performClick();
        assertEquals(0, overlay.getChildCount());
        assertEquals(List.of(BANNER_CLOSE), js());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(1, overlay.getChildCount());

        // A banner that JS shows within the minute stays.
        overlay.getChildAt(0).performClick();
        send("{\"cmd\":1}");
        View banner = overlay.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertSame(banner, overlay.getChildAt(0));
        assertEquals(List.of(BANNER_CLOSE, BANNER_CLOSE), js());
    }

    @Test
    public void clearAllAdEmptiesOverlayAndTellsJs() {
        send("{\"cmd\":1}");
        // This is called directly rather than through send, so it does not depend on the looper.
        CsjSDKWraper.getInstance().clearAllAd();
        assertEquals(0, overlay.getChildCount());
        assertEquals(List.of(BANNER_CLOSE), js());
    }

    @Test
    public void shareAndAuthResultsAnswerAPendingSidOnce() {
        ZgSDK.wechat_share_callback = 1;
        ZgSDK.douyin_share_callback = 2;
        ZgSDK.wechat_auth_code_callbck = 3;
        ZgSDK.douyin_auth_code_callback = 4;
        // A second round sends nothing, because each pending sid is answered only once; only the
        // WeChat auth success carries a code.
        for (int i = 0; i < 2; i++) {
            ZgSDK.wechatShareResult(true);
            ZgSDK.DouyinShareResult(false);
            ZgSDK.getWechatAuthCodeCallback(true, "c3", "o3");
            ZgSDK.getDouyinAuthCodeCallback(false, "c4");
        }
        assertEquals(List.of("ZgNative.javaCallback({\"isSuccess\":true,\"sid\":1})",
                "ZgNative.javaCallback({\"isSuccess\":false,\"sid\":2})",
                "ZgNative.javaCallback({\"isSuccess\":true,\"sid\":3,\"code\":\"c3\"})",
                "ZgNative.javaCallback({\"isSuccess\":false,\"sid\":4})"), js());
    }

    @Test
    public void badInputIsDroppedAndTheAppGoesOn() {
        // A null string, text that is not JSON, a missing cmd and an unknown cmd are each dropped
        // without throwing; only the final cmd 6 gets an answer.
        ZgSDK.cmdDisp(null);
        send("not json");
        send("{}");
        send("{\"cmd\":99}");
        send("{\"cmd\":6,\"sid\":1}");
        assertEquals(List.of("ZgNative.javaCallback({\"sid\":1,\"BANNER_IS_OPEN\":false})"), js());
    }

    @Test
    public void jsCallOcLogsTheObject() throws Exception {
        // The test expects jsCallOc to log the object's JSON text under the tag "str".
        ZgSDK.jsCallOc(new JSONObject("{\"a\":1}"));
        assertTrue(logged("str", "{\"a\":1}"));
    }
}
