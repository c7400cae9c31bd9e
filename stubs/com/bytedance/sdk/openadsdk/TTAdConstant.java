package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's constants, the ones the app names.
 */
public class TTAdConstant {
    public static final int NETWORK_STATE_3G = 3;
    public static final int NETWORK_STATE_WIFI = 4;
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
