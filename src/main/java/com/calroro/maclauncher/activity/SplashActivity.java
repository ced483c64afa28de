/*
 * Shows a splash layout, then posts a SplashTask on the animation view after a delay. The delay is
 * 3500 ms when the stored "isAppLoadingFirstTime" flag is set and 2500 ms otherwise, and that task
 * gets mode 0. A new intent sent to a running instance replaces the stored intent, saves any
 * "screen" extra to preferences and posts a SplashTask with mode 1 after 1500 ms. The window is
 * set to draw behind the system bars, using different APIs by platform level.
 */
package com.calroro.maclauncher.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.EdgeToEdge;
import androidx.core.view.WindowCompat;

import com.themestime.mac.ui.launcher.R;

import unnamed.WindowInsetsHandler;
import unnamed.SplashTask;
import unnamed.PreferenceHelper;
import unnamed.BaseActivity;

public class SplashActivity extends BaseActivity {
    /**
     * Delay in milliseconds used by openMainAfterDelay; 1500 fits easily in a short.
     */
    public short openDelay = 1500;
    public short splashDelay = 2500;
    public Intent launchIntent = null;

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("SplashActivity999", "onNewIntent");
        // Must be assigned before openMainAfterDelay, which dereferences it without a null check.
        this.launchIntent = intent;

        openMainAfterDelay();

        Log.i("SplashActivity999", "onNewIntent Startup");
    }

    public final void openMainAfterDelay() {
        // Only a non-null "screen" string is persisted, and apply writes it asynchronously.
        if (launchIntent.hasExtra("screen")) {
            String screen = launchIntent.getStringExtra("screen");
            if (screen != null) {
                SharedPreferences pref = PreferenceHelper.getPreferences(getApplicationContext());
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("screen", screen);
                editor.apply();
            }
        }

        // Posting on the view runs the task on the main thread after openDelay; mode 1 here
        // differs from the 0 passed in onCreate.
        findViewById(R.id.lottie_animation).postDelayed(new SplashTask(this, (byte) 1), openDelay);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        setContentView(R.layout.splash_screen);

        Window window = getWindow();
        // Android 15 and later get an insets listener; earlier versions rely on window flags
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WindowCompat.setDecorFitsSystemWindows(window, false);
            window.setNavigationBarContrastEnforced(false);
            View contentView = findViewById(android.R.id.content);
            contentView.setOnApplyWindowInsetsListener(new WindowInsetsHandler());
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            try {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }

            // 1024 is SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN and 256 is SYSTEM_UI_FLAG_LAYOUT_STABLE, so
            // content lays out behind the status bar with stable insets.
            getWindow().getDecorView().setSystemUiVisibility(1024 | 256);
        }

        // The flag defaults to true, so a missing key counts as a first launch and gets the longer
        // 3500 ms wait.
        if (PreferenceHelper.getPreferences(getApplicationContext()).getBoolean("isAppLoadingFirstTime", true)) {
            splashDelay = 3500;
        } else {
            splashDelay = 2500;
        }

        launchIntent = getIntent();
        findViewById(R.id.lottie_animation).postDelayed(new SplashTask(this, (byte) 0), splashDelay);
    }
}
