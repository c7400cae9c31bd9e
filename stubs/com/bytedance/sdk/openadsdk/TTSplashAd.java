package com.bytedance.sdk.openadsdk;

import android.view.View;

/**
 * Stand-in for the ad SDK's splash ad: shown once its view is on screen, it times over after a
 * countdown, or is skipped at once by a click on its view.
 */
public class TTSplashAd {
    static final long COUNTDOWN_MS = 3000;
    private final View view;

    TTSplashAd(View view) {
        this.view = view;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        Runnable timeOver = listener::onAdTimeOver;
        // A view's posts wait until it is attached to a window.
        view.post(() -> listener.onAdShow(view, 0));
        view.postDelayed(timeOver, COUNTDOWN_MS);
        view.setOnClickListener(v -> {
            view.removeCallbacks(timeOver);
            listener.onAdSkip();
        });
    }
}
