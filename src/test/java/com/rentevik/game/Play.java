package com.rentevik.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: runs the app under Robolectric, its application and launcher activity taken from the
 * manifest, and plays the game's JS side: each line of standard input is one JSON command for
 * ZgSDK.cmdDisp; the main looper runs it, then its clock moves on a few seconds. The app's log goes to
 * standard output, and after each step what the overlay and a dialog show.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    static final Duration STEP = Duration.ofSeconds(5);

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Play.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher activity that the manifest names, as the device's launcher would. */
    static Activity start() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, launch).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The ad overlay, added last over the activity's content. */
    static ViewGroup overlay(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void play() throws IOException {
        Activity activity = start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = "";
        while (line != null) {
            if (!line.isEmpty()) {
                ZgSDK.cmdDisp(line);
            }
            shadowOf(Looper.getMainLooper()).idle();
            StringBuilder screen = new StringBuilder("screen:");
            ViewGroup overlay = overlay(activity);
            for (int i = 0; i < overlay.getChildCount(); i++) {
                View view = overlay.getChildAt(i);
                screen.append(" [").append(view instanceof TextView ? ((TextView) view).getText() : view).append("]");
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                screen.append(" and a dialog on top");
            }
            System.out.println(screen);
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            line = in.readLine();
        }
    }
}
