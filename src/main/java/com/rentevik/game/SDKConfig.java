/*
 * Static string settings: appId configures TTAdSdk in ZgApplication, and BANNER_AD, SPLASH_AD,
 * INTERACTION_AD and REWARD_VIDEO_AD become AdSlot code IDs in CsjSDKWraper; the rest are WeChat
 * and Douyin identifiers.
 */
package com.rentevik.game;

public class SDKConfig {

    public static String appId = "YOUR_CSJ_APP_ID";
    public static String BANNER_AD="YOUR_BANNER_AD_ID";
    public static String SPLASH_AD="YOUR_SPLASH_AD_ID";
    public static String INTERACTION_AD="YOUR_INTERACTION_AD_ID";
    public static String REWARD_VIDEO_AD="YOUR_REWARD_VIDEO_AD_ID";

    public static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static String WECHAT_MINIPRO_ORIGIN_ID = "YOUR_WECHAT_MINIPRO_ORIGIN_ID";
    public static String DOUYIN_CLIENT_KEY = "YOUR_DOUYIN_CLIENT_KEY";
    public static String DOUYIN_MINPROG_APPID="YOUR_DOUYIN_MINPROG_APPID";
}
