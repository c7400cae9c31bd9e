package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the ad SDK's manager: creates the loader; there are no permissions to ask for.
 */
public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        return "ad SDK stand-in 1.0";
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
