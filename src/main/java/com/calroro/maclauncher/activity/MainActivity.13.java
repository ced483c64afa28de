package com.calroro.maclauncher.activity;

import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.LauncherParam;
import com.calroro.maclauncher.model.firebase.MarketObj;
import com.calroro.maclauncher.util.CustomViewPager;
import com.themestime.mac.ui.launcher.R;
import desktop.CustomViews.DragDismissLayout;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import unnamed.ActionCallbacks;
import unnamed.AdPolicy;
import unnamed.Analytics;
import unnamed.AppFilter;
import unnamed.AppLockTask;
import unnamed.BrightnessController;
import unnamed.HomeTipTracker;
import unnamed.HostActivity;
import unnamed.ItemCallbacks;
import unnamed.LauncherUtils;
import unnamed.Log2;
import unnamed.MainTask;
import unnamed.PermissionCallbacks;
import unnamed.PowerAction;
import unnamed.SettingsCallbacks;
import unnamed.ToastUtils;

/**
 * Single click handler for the control center tiles, the passcode keypad and the launcher buttons,
 * dispatched by view id.
 */
public class MainActivity extends HostActivity implements View.OnClickListener,
        PermissionCallbacks,
        ActionCallbacks,
        ItemCallbacks,
        SensorEventListener,
        SettingsCallbacks {

    // -------------------------------------------------------------------------
    // Services
    // -------------------------------------------------------------------------
    public static MainActivity instance;

    // System Managers
    public SensorManager sensorManager;
    public Sensor sensor;
    public BrightnessController brightnessController;
    public NotificationManager notificationManager;

    // Background thread pool
    public final ThreadPoolExecutor backgroundExecutor;

    // -------------------------------------------------------------------------
    // Managers
    // -------------------------------------------------------------------------
    public final ArrayList appList;
    public final ArrayList folderTabs = new ArrayList<>();

    public MarketObj marketItem;
    public String lastSearchQuery = "";
    /**
     * Starts empty and is cleared after every confirm attempt, matched or not.
     */
    public String currentTitle; // Passcode digits entered so far
    public boolean isDrawerOpen;

    // -------------------------------------------------------------------------
    // UI
    // -------------------------------------------------------------------------
    public RelativeLayout rootLayout;
    public DragDismissLayout dragDismissLayout;
    public DragDismissLayout dismissLayout;
    public CustomViewPager viewPager;
    public RelativeLayout launcherLayout;

    // Animations
    public Animation fadeAnimation;
    public LottieAnimationView backgroundAnimation;
    public LottieAnimationView settingsAnimation;
    public LottieAnimationView soundAnimation;

    // Control Center views
    public AppCompatSeekBar brightnessSeekBar;
    public AppCompatSeekBar volumeSeekBar;
    public LottieAnimationView hotspotAnimation;

    public LauncherParam launcherParam;

    public PowerAction powerAction;

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.ll_airplane) {
            MainActivity activity = instance;
            // Settings.Panel actions exist only from Q on, so the older branch lists only the
            // classic settings actions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LauncherUtils.startFirstAvailableIntent(activity, Settings.Panel.ACTION_INTERNET_CONNECTIVITY,
                        Settings.ACTION_AIRPLANE_MODE_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                LauncherUtils.startFirstAvailableIntent(activity, Settings.ACTION_AIRPLANE_MODE_SETTINGS,
                        Settings.ACTION_WIRELESS_SETTINGS);
            }

        } else if (id == R.id.ll_wifi) {
            // From Q apps can no longer toggle Wi-Fi directly, so only the Wi-Fi panel and
            // settings screens are offered. Before Q the radio is flipped in place.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LauncherUtils.startFirstAvailableIntent(instance, Settings.Panel.ACTION_WIFI, Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                MainActivity activity = instance;
                WifiManager wifiManager = (WifiManager)  activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (wifiManager == null) {
                    return;
                }
                if (!wifiManager.isWifiEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        LauncherUtils.startFirstAvailableIntent(activity, Settings.Panel.ACTION_WIFI,
                                Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        // If the platform refuses the direct toggle, the user is sent to the Wi-Fi
                        // settings screen instead.
                        try {
                            wifiManager.setWifiEnabled(true);
                        } catch (SecurityException | IllegalStateException e) {
                            LauncherUtils.startFirstAvailableIntent(activity, Settings.ACTION_WIFI_SETTINGS,
                                    Settings.ACTION_WIRELESS_SETTINGS);
                        }
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        LauncherUtils.startFirstAvailableIntent(activity, Settings.Panel.ACTION_WIFI,
                                Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        try {
                            wifiManager.setWifiEnabled(false);
                        } catch (SecurityException | IllegalStateException e) {
                            LauncherUtils.startFirstAvailableIntent(activity, Settings.ACTION_WIFI_SETTINGS,
                                    Settings.ACTION_WIRELESS_SETTINGS);
                        }
                    }
                }
            }
        } else if (id == R.id.ll_bluetooth) {
            // From API 33 apps can no longer switch Bluetooth on themselves, so only settings
            // screens are offered there.
            if (Build.VERSION.SDK_INT >= 33) {
                LauncherUtils.startFirstAvailableIntent(instance, Settings.ACTION_BLUETOOTH_SETTINGS, Settings.ACTION_WIRELESS_SETTINGS, Settings.ACTION_SETTINGS);
            } else {
                LauncherUtils.enableBluetooth(instance);
            }
        } else if (id == R.id.ll_flash) {
            toggleFlashlight();
        } else if (id == R.id.ll_brightness) {
            MainActivity activity = instance;
            // Changing the brightness mode needs WRITE_SETTINGS. Without it the permission screen
            // opens with request code 32, and the mode is left unchanged.
            if (!Settings.System.canWrite(activity)) {
                LauncherUtils.openWriteSettings(instance, 32);
            } else {
                toggleAutoBrightness();
                // Manual mode lets the user drag the brightness bar again
                final int brightnessMode = getBrightnessMode();
                // This branch only re-enables the bar. Switching back to automatic does not
                // disable it here.
                if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                    brightnessSeekBar.setEnabled(true);
                }
            }
        } else if (id == R.id.ll_settings) {
            settingsAnimation.f();
            // The task is posted through rootLayout, so it runs on the main thread 500 ms after
            // the tap instead of immediately.
            rootLayout.postDelayed(new MainTask(this, (byte) 25), 500);
        } else if (id == R.id.ll_rotate) {
            MainActivity activity = instance;
            // Rotation also needs WRITE_SETTINGS. Its permission screen uses request code 31, so
            // the two results can be told apart.
            if (Settings.System.canWrite(activity)) {
                toggleAutoRotation();
            } else {
                LauncherUtils.openWriteSettings(instance, 31);
            }
        } else if (id == R.id.ll_background) {
            backgroundAnimation.f();
            // This uses the same 500 ms deferral as the settings tile, with task code 0.
            rootLayout.postDelayed(new MainTask(this, (byte) 0), 500);
        } else if (id == R.id.ll_location) {
            try {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 35);
            } catch (ActivityNotFoundException e) {
                Log2.logError("MainActivity", e);
            }
        } else if (id == R.id.ll_sound) {
            try {
                // If notificationManager is null, the tap does nothing. Any exception from the
                // ringer change or the settings launch shows the "not allowed" toast.
                if (notificationManager != null) {
                    // Changing the ringer mode needs Do Not Disturb access
                    if (notificationManager.isNotificationPolicyAccessGranted()) {
                        LauncherUtils.toggleRingerMode(this, soundAnimation, true);
                    } else {
                        // Open settings for DND permission
                        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                ToastUtils.show(this, R.string.mobile_doesnt_allow, this, 1);
            }
        } else if (id == R.id.ll_data) {
            // Android Q/10+ opens the internet connectivity panel instead
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                LauncherUtils.startFirstAvailableIntent(instance,
                        Settings.Panel.ACTION_INTERNET_CONNECTIVITY,
                        Settings.ACTION_DATA_ROAMING_SETTINGS,
                        Settings.ACTION_WIRELESS_SETTINGS);
            } else {
                // Pre-Q, we can try to open data usage summary
                try {
                    // Some builds may not contain this activity. On failure the roaming settings
                    // are tried with the same request code 34, and only if that also fails is the
                    // toast shown.
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                    startActivityForResult(intent, 34);
                } catch (Exception e) {
                    try {
                        startActivityForResult(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS), 34);
                    } catch (Exception ee) {
                        ToastUtils.show(this, R.string.mobile_doesnt_allow, this, 1);
                    }
                }
            }
        } else if (id == R.id.ll_hotspot) {
            try {
                // Open the system tethering settings screen
                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // This activity may also be absent, so any failure shows the toast rather than
                // crashing.
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
                startActivityForResult(intent, 33);
            } catch (Exception e) {
                ToastUtils.show(this, R.string.mobile_doesnt_allow, this, 1);
            }
        } else if (id == R.id.ll_battery) {
            try {
                startActivity(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY));
            } catch (ActivityNotFoundException e) {
                Log2.logError("MainActivity", e);
            }
        } else if (view.getId() == R.id.ib_recycle_bin) {
            view.startAnimation(fadeAnimation);
            // Any open panel is closed before the recycle bin item opens, so the two do not
            // overlap.
            if (dragDismissLayout.getVisibility() == View.VISIBLE) {
                hidePanelAnimated();
            }

            if (dismissLayout.getVisibility() == View.VISIBLE) {
                resetButtonState();
            }
            Attributes attributes = new Attributes(getString(R.string.recycle_bin), false, R.drawable.transparent, "computer.recycle.bin", false);
            openItem(attributes);
        } else if (id == R.id.iv_share) {
            Analytics.logEvent("share");
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            // The link is built from this app's own package name, so it follows whichever package
            // is installed.
            share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationInfo().packageName);
            startActivity(share);

        } else if (id == R.id.ll_remove_ads_cc) {
            if (dismissLayout.getVisibility() == View.VISIBLE) {
                resetButtonState();
            }
            new HomeTipTracker(this, "control_center").show();
        } else if (id == R.id.ll_settings_launcher) {
            resetButtonState();
            // The query is set before handlePendingAction is called.
            lastSearchQuery = "Launcher Settings";
            handlePendingAction();
        } else if (id == R.id.ll_power) {
            // Without the control center app installed, a confirmation is shown instead. The power
            // broadcast and powerAction run only when the app is present.
            if (!LauncherUtils.hasControlCenterApp(instance, marketItem)) {
                new AppLockTask(instance, "open_control_center_confirmation", 0).show();
            } else {
                Intent intent = new Intent();
                intent.setAction("com.system.request.power.dialog");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendBroadcast(intent);

                powerAction.start();
            }
        } else if (id == R.id.ll_user_pic) {
            LauncherUtils.pickImage(this, 300);
        } else if (id == R.id.iv_cross) {
            hidePanelAnimated();

        } else if (id == R.id.iv_num_zero) {
            // The digit is appended before the length check, so the dots only refresh while the
            // entry is five characters or fewer. For example, "1234" plus "0" gives "12345" and
            // shows five dots, but a sixth digit leaves the dots unchanged.
            if ((currentTitle = currentTitle + "0").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_one) {
            if ((currentTitle = currentTitle + "1").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_two) {
            if ((currentTitle = currentTitle + "2").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_three) {
            if ((currentTitle = currentTitle + "3").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_four) {
            if ((currentTitle = currentTitle + "4").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_five) {
            if ((currentTitle = currentTitle + "5").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_six) {
            if ((currentTitle = currentTitle + "6").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_seven) {
            if ((currentTitle = currentTitle + "7").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_eight) {
            if ((currentTitle = currentTitle + "8").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_num_nine) {
            if ((currentTitle = currentTitle + "9").length() <= 5) {
                updatePasscodeDots(currentTitle.trim());
            }
        } else if (id == R.id.iv_delete_text) {
            // The guard keeps dropLast from running on an empty entry. The dots are still
            // refreshed afterwards, even when nothing was removed.
            if (currentTitle != null && !currentTitle.isEmpty()) {
                currentTitle = AppFilter.dropLast(currentTitle, 1, 0);
            }
            updatePasscodeDots(currentTitle);
        } else if (id == R.id.iv_confirm_pass) {
            // The entry is trimmed before it is compared with the stored password. On a match the
            // password views are hidden and removed, the launcher is shown and the buffer is
            // cleared. On a mismatch the layout shakes and both the buffer and the dots reset.
            if (AdPolicy.getPassword(this).equals(currentTitle.trim())) {
                LinearLayout password_layout = (LinearLayout) findViewById(R.id.ll_launcher_password);
                password_layout.setVisibility(View.GONE);
                password_layout.removeAllViews();
                launcherLayout.setVisibility(View.VISIBLE);
                currentTitle = "";
            } else {
                findViewById(R.id.shakelayout).startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shake));
                currentTitle = "";
                updatePasscodeDots("");
            }

        } else if (id == R.id.iv_quick_settings) {
            MainActivity activity = instance;
            // The stored flag defaults to false, so the first tap stores true. Each later tap
            // inverts it before the panel is redrawn.
            boolean isQuickSettingExpanded = !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("quick_settings_expanded", false);
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("quick_settings_expanded", isQuickSettingExpanded).apply();
            toggleQuickSettings(true);
        } else if (id == R.id.tv_clearAll) {
            // Posting to the main looper runs the clear-all task after the current click has
            // finished.
            new Handler(Looper.getMainLooper()).post(new MainTask(this, (byte) 1));
        }
    }

}
