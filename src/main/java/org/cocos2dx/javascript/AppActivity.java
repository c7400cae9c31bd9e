package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.rentevik.game.CsjSDKWraper;

/**
 * The launcher activity: starts the ad wrapper over its content.
 */
public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new CsjSDKWraper().init(this);
    }
}
