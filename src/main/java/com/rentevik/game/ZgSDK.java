/*
 * Bridges Cocos JavaScript and the Java ad code. JS passes a JSON string to cmdDisp, which posts
 * it to myHandler; the handler parses the "cmd" code and calls CsjSDKWraper, so init must run
 * before any non-null cmdDisp. Replies go back through javaCallback or bannerCloseCmd, which build
 * JSON and have runJs evaluate a ZgNative call on the GL thread. A "sid" number in each reply
 * matches it to the JS request. Share and auth results use sids held in static fields, each
 * answered once and then reset to -1.
 */
package com.rentevik.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class ZgSDK {
    /**
     * Created by init with the no-argument Handler constructor, so it is bound to the Looper of
     * the thread that ran init, and all commands are handled on that thread.
     */
    static Handler myHandler  = null;

    /**
     * Pending JS sids for share and auth results; -1 means none is waiting.
     */
    public static int wechat_auth_code_callbck=-1;
    public static int wechat_share_callback =-1;
    public static int douyin_auth_code_callback=-1;
    public static int douyin_share_callback =-1;
    /**
     * Null messages return early; other messages travel as the Bundle string "str", which
     * handleMessage reads back.
     */
    public static void cmdDisp(String msg)
    {
        if(msg==null)
        {
            return;
        }
        Log.e("javaScript调用java：",msg);
        Message message = myHandler.obtainMessage();
        Bundle b = new Bundle();// 存放数据
        b.putString("str", msg);

        message.setData(b);

        myHandler.sendMessage(message); // 向Handler发送消息
    }

    public static void init()
    {
        Log.e("cyk","zgSDK init");
        // Returns at once through the null check, before myHandler is used.
        cmdDisp(null);
        myHandler = new Handler()
        {
            // 重写消息处理函数
            public void handleMessage(Message msg)
            {
                Bundle b = msg.getData();

                String str =b.getString("str");
                Log.e("cyk",str);

                try {
                    // Text that is not JSON or lacks an integer "cmd" throws JSONException, which
                    // is printed, and the command is dropped.
                    JSONObject json = new JSONObject(str);
                    final  int cmd= json.getInt("cmd");
                    // Separate if checks on distinct codes, so at most one branch runs; codes with
                    // no branch here are ignored.
                    if(cmd == Cmd.SHOW_BANNER_AD)
                    {
                        CsjSDKWraper.getInstance().showBannerAd();
                    }
                    if(cmd == Cmd.SHOW_INTERSITIAL)
                    {
                        CsjSDKWraper.getInstance().showIntersitialAd();
                    }
                    if(cmd == Cmd.SHOW_REWARDVIDEO)
                    {
                        // The callback captures this command's JSON so the reply carries its sid:
                        // {"cmd":3,"sid":7} ends as
                        // ZgNative.javaCallback({"sid":7,"isSuccess":true}). Without a "sid" the
                        // result is only logged.
                        CsjSDKWraper.getInstance().showRewardAd(new CsjSDKWraper.AdShowCallck() {
                            @Override
                            public void onCallback(boolean isSuccess, String msg) {
                                Log.e("cyk","reward is "+isSuccess);
                                if(json.has("sid")) {
                                    try {
                                        int sid = json.getInt("sid");
                                        JSONObject result = new JSONObject();
                                        result.put("sid", sid);
                                        result.put("isSuccess", isSuccess);
                                        if(msg!=null)
                                            result.put("msg",msg);
                                        javaCallback(result);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                    if(cmd==Cmd.CHECK_BANNER_IS_OPEN)
                    {
                        boolean isOpen = CsjSDKWraper.getInstance().mBanerAdView!=null;
                        // Here "sid" is required; if it is absent, getInt throws, the outer catch
                        // prints the error and JS gets no reply.
                        int sid = json.getInt("sid");
                        JSONObject json2 = new JSONObject();
                        json2.put("sid",sid);
                        json2.put("BANNER_IS_OPEN",isOpen);
                        javaCallback(json2);
                    }
                    if(cmd==Cmd.HIDE_BANNER_AD)
                    {
                        CsjSDKWraper.getInstance().jsClearBannerAd();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

    }

    /**
     * The JSON text is inserted as a JS object literal, e.g. {"sid":7,"BANNER_IS_OPEN":false}
     * becomes ZgNative.javaCallback({"sid":7,"BANNER_IS_OPEN":false}).
     */
    public static void javaCallback(JSONObject json){
        String str = json.toString();
        Log.e("cyk java调用javaScript",str);
        runJs(String.format("ZgNative.javaCallback(%s)",str));
    };

    /**
     * Pushes the command {"cmd":5} (BANNER_CLOSE_TO_JS) to ZgNative.cmdDisp rather than answering
     * a sid.
     */
    public static void bannerCloseCmd()
    {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd",Cmd.BANNER_CLOSE_TO_JS);
            runJs(String.format("ZgNative.cmdDisp(%s)",json.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Queues evaluation with Cocos2dxHelper.runOnGLThread so evalString runs on the GL thread, not
     * on the caller's thread.
     */
    public static void runJs(final String jsStr)
    {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
            Cocos2dxJavascriptJavaBridge.evalString(jsStr);
            }
        });
    }

    /**
     * Sends the result only if a sid is pending, then resets it, so a repeated result is dropped.
     */
    public static void DouyinShareResult(boolean isSuccess) {
        if(douyin_share_callback !=-1) {
            JSONObject json = new JSONObject();
            try {
                json.put("isSuccess", isSuccess);
                json.put("sid", douyin_share_callback);
                javaCallback(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            douyin_share_callback = -1;
        }
    }

    /**
     * Same once-only reply as DouyinShareResult, for the WeChat share sid.
     */
    public static void wechatShareResult(boolean isSuccess) {
        if(wechat_share_callback !=-1) {
            JSONObject json = new JSONObject();
            try {
                json.put("isSuccess", isSuccess);
                json.put("sid", wechat_share_callback);
                javaCallback(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wechat_share_callback = -1;
        }
    }

    /**
     * Only logs the object.
     */
    public static void jsCallOc(JSONObject object)
    {
        Log.e("str",object.toString());

    }

    /**
     * Adds "code" only on success; openId is accepted but not put in the reply.
     */
    public static void getWechatAuthCodeCallback(boolean isSuccess, String code, String openId)
    {
        if(wechat_auth_code_callbck!=-1)
        {
            JSONObject json = new JSONObject();
            try {
                json.put("isSuccess",isSuccess);
                json.put("sid",wechat_auth_code_callbck);
                if(isSuccess) {
                    json.put("code", code);
                }
                javaCallback(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wechat_auth_code_callbck=-1;
        }
    }

    /**
     * Same once-only pattern as the WeChat auth reply, for the Douyin sid.
     */
    public static void getDouyinAuthCodeCallback(boolean isSuccess, String code)
    {
        if(douyin_auth_code_callback!=-1)
        {
            JSONObject json = new JSONObject();
            try {
                json.put("isSuccess",isSuccess);
                json.put("sid",douyin_auth_code_callback);
                if(isSuccess) {
                    json.put("code", code);
                }
                javaCallback(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            douyin_auth_code_callback =-1;
        }
    }

}
