/*
 * Integer command codes: ZgSDK compares the JSON "cmd" field sent from JavaScript against them,
 * and sends BANNER_CLOSE_TO_JS back when a banner closes.
 */
package com.rentevik.game;

class Cmd
{
    public static int SHOW_BANNER_AD = 1;
    public static int SHOW_INTERSITIAL = 2;
    public static int SHOW_REWARDVIDEO = 3;
    public static int SDK_INIT = 4;
    public static int BANNER_CLOSE_TO_JS = 5;
    public static int CHECK_BANNER_IS_OPEN = 6;
    public static int WECHAT_GET_AUTH_CODE = 7;
    public static int WHCHAT_SHARE = 8;
    public static int DOUYIN_GET_AUTH_CODE = 9;
    public static int DOUYIN_SHARE = 10;
    public static int HIDE_BANNER_AD = 11;
};
