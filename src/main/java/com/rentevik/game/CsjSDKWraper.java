/*
 * Shows TTAdSdk splash, banner, interstitial and rewarded-video ads over a Cocos activity and
 * reports results to JavaScript through ZgSDK. init must run first: it builds the TTAdNative,
 * overlays a full-screen RelativeLayout that hosts splash and banner views, records the screen
 * size and loads the splash. Ending the splash preloads a reward video. showRewardAd shows a
 * cached video, or loads one and shows it once cached. Closing the video answers the stored
 * callback and preloads again. Banners render at the bottom and reappear 60 s after a dislike.
 * ZgSDK and bannerReshow reach the object through the static instance.
 */
package com.rentevik.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

import org.cocos2dx.javascript.service.SDKClass;

public class CsjSDKWraper extends SDKClass {
    /**
     * Set by every constructor call, so it holds the most recently built wrapper; getInstance logs
     * an error but still returns null if none was built.
     */
    static CsjSDKWraper instance = null;
    TTAdManager ttAdManager;
    TTAdNative mTTAdNative;
    /**
     * Full-screen overlay added in init; splash and banner views are its children, and its message
     * queue carries the delayed banner reshow.
     */
    private RelativeLayout adLayout;

    /**
     * Screen size in pixels and in dp, captured once in init; the pixel sizes are the fallback for
     * getShowWidth/getShowHeight, and the dp width sizes express banners and interstitials.
     */
    int defaultWidth = 0;
    int defaultHeight = 0;
    int defaulWidthDp=0;
    int defaultHeightDp=0;

    /**
     * Banner currently attached to adLayout, or null; ZgSDK reads it directly to answer
     * CHECK_BANNER_IS_OPEN.
     */
    View mBanerAdView=null;
    /**
     * Kept so clearSplashAd can remove the splash from the overlay.
     */
    View splashView=null;
    /**
     * Latest loaded reward video; showRewardAd nulls it after showing, so the same object is not
     * shown a second time from here.
     */
    TTRewardVideoAd rewardVideoAd=null;
    /**
     * Becomes true on the first onRewardVideoCached and is not reset afterwards, so later
     * readiness checks depend on rewardVideoAd being non-null.
     */
    boolean rewardIsRedyShow=false;
    /**
     * True from the moment showRewardAd shows a video until endRewardAd; while set, load errors
     * and cache events leave the pending callback alone.
     */
    boolean rewardIsShowing=false;
    /**
     * Callback of the one outstanding reward request; a new showRewardAd replaces it, and
     * endRewardAd calls it and clears it.
     */
    AdShowCallck mRewardAdCallback=null;
    /**
     * Posted on adLayout after a banner dislike and removed at the start of showBannerAd, so a
     * manual show cancels the pending timed one.
     */
    Runnable bannerReshow=new Runnable() {
        @Override
        public void run() {
            getInstance().showBannerAd();
        }
    };

    public  CsjSDKWraper(){
        instance=this;
    }
    public static  CsjSDKWraper getInstance(){
        if(instance==null)
        {
            Log.e("error","one this sdk csj");
        }
        return instance;
    }

    @Override
    public void init(Context ct) {
        super.init(ct);
        ZgSDK.init();
        ttAdManager = TTAdSdk.getAdManager();
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(ct);

        Activity activity = (Activity)ct;
        LayoutInflater inflater = LayoutInflater.from(activity);
        adLayout = new RelativeLayout(activity);
        adLayout.setGravity(Gravity.RELATIVE_LAYOUT_DIRECTION);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView stacks the overlay above the existing game content rather than replacing
        // it, covering the whole window.
        activity.addContentView(adLayout, contentParams);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        defaultWidth = dm.widthPixels;
        defaultHeight = dm.heightPixels;
        float density = dm.density;
        // Converts pixels to dp by dividing by density and truncating: 1080 px at density 3.0
        // gives 360 dp, and 720 px at 2.75 gives 261 dp.
        defaulWidthDp=(int)(defaultWidth/density);
        defaultHeightDp=(int)(defaultHeight/density);

        loadSplashAd();
    }


    /**
     * Before the overlay's first layout pass its width is 0, so during init this falls back to the
     * screen pixel width; afterwards it returns the measured overlay width.
     */
    public int getShowWidth()
    {
        if(adLayout.getWidth()>0)
        {
            return adLayout.getWidth();
        }
        else
        {
            return defaultWidth;
        }
    }
    /**
     * Same fallback as getShowWidth, applied to the height.
     */
    public int getShowHeight()
    {
        if(adLayout.getHeight()>0)
        {
            return adLayout.getHeight();
        }
        else
        {
            return defaultHeight;
        }
    }

    //加载开屏广告
    public void loadSplashAd(){
        Log.e("test",":"+getShowWidth()+"-"+getShowHeight());
        // The splash image is requested at the overlay's current size in pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SDKConfig.SPLASH_AD)
                .setImageAcceptedSize(getShowWidth(), getShowHeight())
                .build();
        // The final 4000 is the load timeout in ms. On error, timeout or a null ad no view is
        // added and clearSplashAd is not called, so the reward preload it starts waits until the
        // first showRewardAd.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("splashErr",message);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    return;
                }
                View sv=ad.getSplashView();
                splashView=sv;
                sv.getWidth();
                // MATCH_PARENT in both directions makes the splash fill the whole overlay.
                sv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                adLayout.addView(sv);
                //设置广告互动监听回调
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("cyk", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("cyk", "onAdShow");
                    }

                    // Skip and time-over both end the splash through clearSplashAd; clicks and
                    // shows are only logged.
                    @Override
                    public void onAdSkip() {
                        Log.d("cyk", "onAdSkip");
                        clearSplashAd();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("cyk", "onAdTimeOver");
                        clearSplashAd();
                    }
                });
            }
        }, 4000);
    }

    /**
     * Removes the banner (notifying JS) and the splash (which also starts a reward preload), then
     * empties the overlay of any other child.
     */
    public void clearAllAd()
    {
        clearBannerAd();
        clearSplashAd();
        adLayout.removeAllViews();

    }

    /**
     * Runs after each splash end and also from clearAllAd. Even with no splash view it starts
     * another loadRewardAd and asks the SDK to request the permissions it needs.
     */
    public void clearSplashAd()
    {
        if(splashView!=null)
        {
            adLayout.removeView(splashView);
            splashView=null;
        }
        loadRewardAd();
        ttAdManager.requestPermissionIfNecessary(getContext());

    }

    /**
     * Sends BANNER_CLOSE_TO_JS on every call, even when no banner was attached, for example after
     * a banner load error or render failure.
     */
    public void clearBannerAd(){
        Log.e("cyk","clearBannerAd");
        if(mBanerAdView!=null)
        {
            Log.e("cyk","clearBannerAdOn");
            adLayout.removeView(mBanerAdView);
            mBanerAdView=null;
        }
        ZgSDK.bannerCloseCmd();
    }

    /**
     * Removes the banner without the JS notification; ZgSDK uses it for HIDE_BANNER_AD, which JS
     * itself sent.
     */
    public void jsClearBannerAd(){
        if(mBanerAdView!=null) {

            adLayout.removeView(mBanerAdView);
            mBanerAdView = null;
        }

    }

    /**
     * Wires render callbacks for an express ad before render() is called: a rendered banner is
     * attached to the overlay, and a rendered interstitial is shown by the SDK. Only banners get
     * the dislike handler, and only download-type ads get the download listener.
     */
    private void bindAdListener(TTNativeExpressAd mTTAd, final int adType) {
        //设置广告互动监听回调
        mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            // A failed banner render clears the banner and notifies JS.
            @Override
            public void onRenderFail(View view, String msg, int code) {
                if(adType==AD_TYPE.banner) {
                    clearBannerAd();
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                if(adType==AD_TYPE.banner) {
                    // Any earlier banner is detached first, so the overlay holds at most one
                    // banner view.
                    if (mBanerAdView != null) {
                        adLayout.removeView(mBanerAdView);
                        mBanerAdView=null;
                    }
                    mBanerAdView=view;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Wrap-content size, aligned to the overlay's bottom edge.
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    view.setLayoutParams(params);
                    adLayout.addView(view);
                }
                if(adType==AD_TYPE.interaction)
                {

                    // Interstitials are displayed by the SDK over the Activity and are not added
                    // to adLayout, so clearAllAd does not remove them.
                    mTTAd.showInteractionExpressAd((Activity) getContext());
                }
            }
        });
        if(adType==AD_TYPE.banner) {
            bannerBindDislike(mTTAd);
        }
        //设置下载监听
        if (mTTAd.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }
        // Reached only for download-type ads; the listener only logs each progress state.
        mTTAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Log.d("tip", "点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("tip", "下载中，点击暂停");
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("tip", "下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Log.d("tip", "下载失败，点击重新下载");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                Log.d("tip", "安装完成，点击图片打开");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                Log.d("tip", "点击安装");
            }
        });
    }

    //设置banner关闭按钮监听，点击关闭后需要清理sdk对应的资源
    private void bannerBindDislike(TTNativeExpressAd ad){
        // Handles the banner's dislike menu; onCancel and onRefuse do nothing, so the banner
        // stays.
        Log.e("cyk","bannerBindDislike");
        ad.setDislikeCallback((Activity) getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                Log.d("cyk",position+"-"+value);
                //用户选择不喜欢原因后，移除广告展示，一分钟后重新展示
                clearBannerAd();
                // showBannerAd runs on the UI thread after 1000*60 = 60 000 ms, unless a banner is
                // shown before then.
                adLayout.postDelayed(bannerReshow, 1000*60);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    /**
     * Cancels a pending timed reshow, removes any current banner (which sends BANNER_CLOSE_TO_JS),
     * then loads a new one; the view is attached only later, in bindAdListener's onRenderSuccess.
     */
    public void showBannerAd()
    {
        adLayout.removeCallbacks(bannerReshow);
        if(mBanerAdView!=null)
        {
            clearBannerAd();
        }
        //step3:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SDKConfig.BANNER_AD)
                .setAdCount(1)
                .setExpressViewAcceptedSize(defaulWidthDp, 50)
                .setImageAcceptedSize(640,320)
                .build();
        //step4:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error clears any banner and tells JS the banner is closed.
                clearBannerAd();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result returns with no banner shown and nothing sent to JS.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // Banner carousel interval of 10*1000 = 10 000 ms.
                ad.setSlideIntervalTime(10*1000);
                bindAdListener(ad, AD_TYPE.banner);
                // bindAdListener runs before render() so the render callbacks are in place when
                // rendering completes.
                ad.render();
            }
        });
    }
    /**
     * Requests an interstitial defaulWidthDp-10 dp wide, e.g. 350 dp on a 360 dp screen, with
     * height 0. Load errors and empty results are ignored, and nothing is sent to JS.
     */
    public void showIntersitialAd()
    {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SDKConfig.INTERACTION_AD)
                .setAdCount(1)
                .setExpressViewAcceptedSize(defaulWidthDp-10, 0)
                .setImageAcceptedSize(320,0)
                .build();
        //step3:请求广告，调用插屏广告异步请求接口
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                bindAdListener(ad,AD_TYPE.interaction);
                ad.render();
            }
        });
    }

    /**
     * Replaces any earlier callback without calling it. With an ad ready, it shows the ad and
     * clears rewardVideoAd. Otherwise it loads, and onRewardVideoCached calls back into this
     * method once the video is cached.
     */
    public void showRewardAd(AdShowCallck callback)
    {
        mRewardAdCallback=callback;
        if(rewardIsRedyShow && rewardVideoAd!=null) {
            rewardVideoAd.showRewardVideoAd((Activity) getContext());
            rewardVideoAd=null;
            rewardIsShowing=true;
        }else
        {
            loadRewardAd();
        }

    }
    /**
     * Finishes the current request: a failure without a message gets a default text, the callback
     * is called once and cleared, and a new preload starts whether or not a callback was pending.
     */
    public  void endRewardAd(boolean isSuccess,String msg)
    {
        rewardIsShowing=false;
        if(mRewardAdCallback !=null) {
            if(!isSuccess && msg==null)
            {
                msg = "unfinish ad show!";
            }
            mRewardAdCallback.onCallback(isSuccess,msg);
            mRewardAdCallback =null;
            rewardVideoAd=null;
        }

        loadRewardAd();
    }

    public void loadRewardAd()
    {
        // Asks for two reward ads, with a 500x500 express size and the overlay's pixel size for
        // images.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(SDKConfig.REWARD_VIDEO_AD)
                .setAdCount(2)
                .setExpressViewAcceptedSize(500,500)
                .setImageAcceptedSize(getShowWidth(), getShowHeight())
                .build();

        //step5:请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("cyk",message);
                // Reports failure only when a request waits for an ad; other errors are only
                // logged.
                if(mRewardAdCallback !=null && !rewardIsShowing)
                {
                    endRewardAd(false,"add load failed!");
                }

            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {
                rewardIsRedyShow=true;
                // While a video plays its request keeps the callback until close; no second video.
                if(mRewardAdCallback !=null && !rewardIsShowing)
                {
                    showRewardAd(mRewardAdCallback);
                }
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored before caching completes; showRewardAd can show it as soon as
                // rewardIsRedyShow is true.
                rewardVideoAd=ad;
                // A one-element array lets the anonymous listener update the flag; each loaded ad
                // gets its own array, starting at false.
                final boolean[] isSuccess = {false};
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d("tip","Callback --> rewardVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d("tip","Callback --> rewardVideoAd close");
                        // Closing before a valid onRewardVerify reports false, which endRewardAd
                        // turns into the message "unfinish ad show!".
                        endRewardAd(isSuccess[0],null);

                    }

                    //视频广告播放完成的回调
                    @Override
                    public void onVideoComplete() {
                        Log.d("tip","Callback --> rewardVideoAd complete");
                    }

                    @Override
                    public void onVideoError() {
                        Log.e("tip","Callback --> rewardVideoAd error");
                    }

                    //视频广告达到激励条件的回调
                    //rewardVerify：是否有效 rewardAmount：奖励的数量 rewardName：奖励的名称 errorCode：错误的value值，比如为 0 时代表达成激励条件 errorMsg：错误提示的msg信息
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        Log.e("tip","Callback --> " + logString);
                        // The latest verify result wins; it is only read when the ad closes.
                        isSuccess[0] =rewardVerify;
                    }

                    //视频广告视频播放时，用户选择跳过后的回调
                    @Override
                    public void onSkippedVideo() {
                        Log.e("tip","Callback --> rewardVideoAd has onSkippedVideo");
                    }
                });
                // Download events for reward ads are ignored.
                ad.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }
                });
            }
        });
    }

    /**
     * The SDKClass lifecycle hooks here are all overridden with empty bodies, so activity events
     * cause no ad work.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onNewIntent(Intent paramIntent) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Result sink for one reward request, called from endRewardAd with the reward flag and a
     * message; the message is null only on success.
     */
    public interface AdShowCallck{
        void onCallback(boolean isSuccess,String msg);
    }
    /**
     * Tags passed to bindAdListener to choose banner or interstitial handling.
     */
    class AD_TYPE{
        final static int banner=1;
        final static int interaction=2;

    }
}
