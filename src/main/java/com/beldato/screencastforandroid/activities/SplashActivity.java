/*
 * Splash screen that logs an analytics event, colors the system bars and records whether this is
 * the app's first launch. After a fixed delay it hands control to a DelayedStartTask that carries
 * that first-launch flag.
 */
package com.beldato.screencastforandroid.activities;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.beldato.screencastforandroid.R;

import base.BaseActivity;

import app.connect.SharedPrefUtils;

import androidx.core.content.ContextCompat;

import startup.DelayedStartTask;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseActivity {
    public SharedPrefUtils settings;
    /**
     * Delay in milliseconds before DelayedStartTask runs; 1000 gives a one-second splash.
     */
    public int delayMillis = 1000;
    public FirebaseAnalytics analytics;

    public static final int NONE_FLAG = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        analytics = FirebaseAnalytics.getInstance(getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString("intro_screen_on_create", "intro_screen_on_create");
        analytics.logEvent("intro_screen_on_create", bundle);
        this.settings = new SharedPrefUtils(getApplicationContext());

        Window window = getWindow();
        // Translucent status must be cleared and system bar backgrounds requested before the
        // colors are set, or setStatusBarColor and setNavigationBarColor have no visible effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.main_color));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.main_color));

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SharedPrefUtils prefs = this.settings;
        // The key defaults to true, so a fresh install reads true once; the block below then
        // stores false, so every later launch reads false.
        boolean firstRun = prefs.prefs.getBoolean("is_first", true);
        if (firstRun) {
            SharedPreferences.Editor editor = prefs.prefs.edit();
            editor.putBoolean("is_first", false);
            editor.apply();
        }
        // The no-argument Handler posts to the calling thread's looper, here the main thread.
        // firstRun holds the value read before the reset, so the task still gets true on the first
        // launch.
        new Handler().postDelayed(new DelayedStartTask(this, firstRun), delayMillis);
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled on the splash screen
    }
}
