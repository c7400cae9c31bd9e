/*
 * Initialises TTAdSdk once per process when the Application is created, before any activity, so
 * CsjSDKWraper.init can obtain the ad manager, and keeps the Application in a static field.
 */
package com.rentevik.game;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class ZgApplication extends Application {

    public static Application curApp ;
    @Override
    public void onCreate() {
        super.onCreate();
        // Static reference to the running Application, readable anywhere in the process.
        curApp =this;
        TTAdSdk.init(this,
                new TTAdConfig.Builder()
                        .appId(SDKConfig.appId)
                        .useTextureView(false) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .allowShowNotify(true) //是否允许sdk展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程，true支持
                        .build());
        Log.e("cyk adSdk", TTAdSdk.getAdManager().getSDKVersion());
    }
}
