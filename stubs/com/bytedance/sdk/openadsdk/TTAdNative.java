/*
 * Each load is answered by one main-thread post, with no network: a null or empty code id gives
 * onError with ERROR_NO_CODE_ID, else a coloured text placeholder.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's loader: every load answers on the main thread, with onError for a
 * slot that has no code id, else with one placeholder ad, a solid coloured view named by a word.
 */
public class TTAdNative {
    static final int ERROR_NO_CODE_ID = 40006;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /**
     * The timeout argument is ignored here; an answer comes only after the main looper runs.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        load(slot, listener, () -> listener.onSplashAdLoad(
                new TTSplashAd(placeholder("Splash ad", Color.rgb(30, 58, 138)))));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener, () -> listener.onNativeExpressAdLoad(Collections.singletonList(
                new TTNativeExpressAd(placeholder("Banner ad", Color.rgb(180, 83, 9)), slot))));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        load(slot, listener, () -> listener.onNativeExpressAdLoad(Collections.singletonList(
                new TTNativeExpressAd(placeholder("Interstitial ad", Color.rgb(22, 101, 52)), slot))));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        // Both callbacks come in the same post, so an ad is cached as soon as it loads.
        load(slot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
            listener.onRewardVideoCached();
        });
    }

    private void load(AdSlot slot, ErrorListener listener, Runnable loaded) {
        mainHandler.post(() -> {
            if (slot.codeId == null || slot.codeId.isEmpty()) {
                listener.onError(ERROR_NO_CODE_ID, "ad slot has no code id");
            } else {
                loaded.run();
            }
        });
    }

    private TextView placeholder(String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
