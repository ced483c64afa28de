/*
 * Drives the launcher's settings screen: a quick-access list of sections on one side and a
 * container that shows one section's inflated layout at a time. onCreate builds the section list
 * and a search index from a fixed JSON table whose "pos" values are the section numbers used by
 * showSection, so a search hit and a list tap both end in showSection. Taps on rows registered
 * with this activity all go through onClick, which starts other screens, opens dialogs, or runs
 * Pro-gated actions through runProFeature. Backup and restore pick between runtime storage
 * permissions and a chosen document folder by API level, and their results come back through
 * onPermissionsGranted and onActivityResult. The is...Changed flags collect changes over the
 * visit, and deliverResult turns them into result extras for the caller.
 */
package com.calroro.maclauncher.activity;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calroro.maclauncher.background.WallpapersActivity;
import com.calroro.maclauncher.model.QuickAccess;
import com.calroro.maclauncher.model.SettingsSearch;
import com.calroro.maclauncher.model.SettingsSearchObj;
import com.calroro.maclauncher.notifications.NotificationService;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdIdProvider;
import unnamed.AppSettingsPrompt;
import unnamed.CategoryListener;
import unnamed.ConsentDialog;
import unnamed.ConsentErrorListener;
import unnamed.ConsentLoader;
import unnamed.ConsentSuccessListener;
import unnamed.DialogClickListener2;
import unnamed.NavKeysDialog;
import unnamed.PreferenceHelper;
import unnamed.SettingsSwitchListener;
import unnamed.QuickAccessAdapter;
import unnamed.Log2;
import unnamed.HostActivity;
import unnamed.BannerAdView;
import unnamed.ToggleChangeListener;
import unnamed.HomeScreenHolder;
import unnamed.SearchResultsAdapter;
import unnamed.AdPolicy;
import unnamed.ClickActionListener;
import unnamed.ThemedContext;
import unnamed.NetworkUtils;
import unnamed.TaskRunnable;
import unnamed.SettingsAction;
import unnamed.SheetController;
import unnamed.PermissionCallbacks;
import unnamed.MatrixTextWatcher;
import unnamed.BackClickListener;
import unnamed.PrivacyFormCallback;
import unnamed.ToastUtils;
import unnamed.PermissionHelper;
import unnamed.MotionToggleListener;
import unnamed.CategoryListener;
import unnamed.WindowCallback;
import unnamed.TaggedClickListener;
import unnamed.LauncherUtils;
import unnamed.BackupStorage;
import unnamed.PermissionResultHandler;
import unnamed.ConsentRequest;
import unnamed.ThemeHelper;
import unnamed.FontContextWrapper;
import unnamed.BlurSupportChecker;
import unnamed.BlurUtils;
import unnamed.AdRequestBuilder;
import unnamed.AdListenerImpl;
import unnamed.HomeTipTracker;
import unnamed.ConfirmationDialog;
import unnamed.AdRequest;
import unnamed.RatingPrompt;
import unnamed.ProFeature;
import unnamed.Analytics;
import unnamed.ShortcutGridHolder;
import unnamed.PlaysSender;

/**
 * Implementing PermissionCallbacks lets this activity receive the outcomes of the storage
 * permission requests made for backup (code 42) and restore (code 43) in onPermissionsGranted and
 * onPermissionsDenied.
 */
public class LauncherSettingsActivity extends HostActivity implements View.OnClickListener, PermissionCallbacks {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Origin of the opening animation, read from the launching intent's "x" and "y" extras in
     * onCreate and reused by deliverResult when it reveals the root view.
     */
    public int startX, startY;
    /**
     * Self reference assigned in onCreate; it is null before that, which is why the toast paths
     * test it for null as well as for finishing or destroyed.
     */
    public LauncherSettingsActivity activity;
    public FrameLayout subsectionContainer;
    /**
     * View holder whose root, a RelativeLayout, becomes the content view and is the view animated
     * by addLayoutListener and revealView.
     */
    public HomeScreenHolder binding;
    public LayoutInflater layoutInflater;
    public TextView sectionTitle;
    /**
     * Change flags that stay false until set; each one that is true adds its own extra to the
     * result intent in deliverResult, so several changes in one visit are all reported together.
     */
    public boolean isRemoveAdsPurchased, isDesktopGridChanged, isAppGridChanged, isDarkDrawerChanged, isUserSettingsChanged, isPageAnimationChanged;
    public boolean isMotionEffectChanged = false;
    /**
     * Sent back next to "isRemoveAds" only when isRemoveAdsPurchased is true.
     */
    public String skuToUse;
    /**
     * Assigned only when the security section is shown, so it is null until then; onActivityResult
     * checks it before updating the label.
     */
    public TextView pinHideAppText;
    public AutoCompleteTextView searchInput;
    /**
     * Raw list handed to SearchResultsAdapter in onCreate; selectSection reads its items as
     * SettingsSearch and uses the tapped index into this list, not a section number.
     */
    public final ArrayList searchResults = new ArrayList<>();
    /**
     * Assigned each time the security section is inflated, so they point at the views of the
     * latest inflation of that section.
     */
    public ToggleButton hideAppsToggle, lockFileManagerToggle, lockLauncherToggle;
    /**
     * Created and shown in onCreate; the consent row dismisses it before asking the consent
     * manager for a form.
     */
    public ProgressDialog loadingDialog;
    /**
     * When privacyForm is set, the consent row shows it directly; otherwise consentManager is
     * asked with consentRequest and the loader listeners.
     */
    public ConsentRequest consentRequest;
    public ConsentLoader consentManager;
    public ConsentDialog privacyForm;
    /**
     * Created only when the banner is allowed in onCreate; the lifecycle methods check it for null
     * before forwarding pause, resume and destroy.
     */
    public BannerAdView bannerAd;
    /**
     * Set by startRestore before it starts the restore thread; while it is true startRestore
     * returns at once, so repeated taps start no second thread.
     */
    public boolean restoreInProgress;
    public CircleImageView userPicView;
    public TextView userNameView;
    /**
     * selectSection writes the chosen section into quickAccessAdapter.selectedPosition and sets
     * the adapter again so the list redraws its highlight.
     */
    public RecyclerView quickAccessList;
    public QuickAccessAdapter quickAccessAdapter;
    /**
     * Back handler registered with the back dispatcher in onCreate, tied to this activity's
     * lifecycle.
     */
    public final SheetController backCallback = new SheetController((byte) 16, this, false);

    @Override
    public final void attachBaseContext(Context newBase) {
        // Runs before onCreate, the only point where the base context can be swapped, so every
        // later inflation and resource lookup goes through the font wrapper.
        SharedPreferences prefs = newBase.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
        String fontPath = prefs.getString("applied_font_path", null);
        // A null path keeps the plain context; any non-null stored path, including an empty one,
        // is passed to FontContextWrapper.
        if (fontPath != null) {
            super.attachBaseContext(new FontContextWrapper(newBase, fontPath));
        } else {
            super.attachBaseContext(newBase);
        }
    }

    /**
     * Shows the personalization section and wires its clicks and toggles.
     */
    public final void showPersonalization(FrameLayout container) {
        // Inflating with a null root and no attach drops the layout's own root params, so the view
        // takes the container's default params when added.
        sectionTitle.setText(getString(R.string.personalization));
        container.addView(layoutInflater.inflate(R.layout.personalisation_layout, null, false));

        //OnClick listeners
        findViewById(R.id.tv_remove_ads).setOnClickListener(this);
        findViewById(R.id.tv_background).setOnClickListener(this);
        findViewById(R.id.tv_select_theme).setOnClickListener(this);
        findViewById(R.id.tv_select_color).setOnClickListener(this);
        findViewById(R.id.tv_grid_view).setOnClickListener(this);
        findViewById(R.id.tv_app_grid_view).setOnClickListener(this);

        findViewById(R.id.ll_page_animation).setOnClickListener(this);
        findViewById(R.id.ll_particle_effect).setOnClickListener(this);

        // Appearance row: label reflects current mode, tap to pick one.
        TextView appearanceVal = findViewById(R.id.tv_appearance_value);
        // Maps the stored mode to a label: "system" and "dark" get their own strings, and any
        // other value, such as "light" or an unknown string, shows the light label.
        appearanceVal.setText(switch (BlurSupportChecker.getThemeMode(activity)) {
            case "system" -> R.string.appearance_system;
            case "dark" -> R.string.appearance_dark;
            default -> R.string.appearance_light;
        });
        // The listener receives the label view so it can update the text after a new mode is
        // picked.
        findViewById(R.id.ll_appearance).setOnClickListener(new TaggedClickListener(this, appearanceVal, (byte) 2));
        if (MainActivity.adFree) {
            findViewById(R.id.tv_remove_ads).setVisibility(View.GONE);
        }
        ToggleButton darkDrawerToggle = findViewById(R.id.cb_drawer_dark);
        // When the dark drawer is forced, the toggle shows checked whatever the stored preference
        // says and cannot be changed; for example locked true with "isDarkDrawerEnabled" false
        // still gives checked true and disabled.
        boolean locked = BlurSupportChecker.isDarkDrawerForced(activity);
        darkDrawerToggle.setChecked(locked
                || PreferenceHelper.getPreferences(activity.getApplicationContext()).getBoolean("isDarkDrawerEnabled", false));
        darkDrawerToggle.setEnabled(!locked);
        // The pattern match dims the whole row only when the toggle's parent is a View; otherwise
        // the toggle is just disabled.
        if (locked && darkDrawerToggle.getParent() instanceof View parentRow) {
            parentRow.setAlpha(0.5f);
        }
        // Listeners are attached after the initial setChecked calls, so restoring the saved state
        // does not fire a change callback.
        darkDrawerToggle.setOnCheckedChangeListener(new SettingsSwitchListener(this, (byte) 1));

        ToggleButton liveBlurToggle = findViewById(R.id.cb_live_blur);
        // Build.VERSION_CODES.S is API 31; below it the toggle gets no listener and stays off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            liveBlurToggle.setChecked(AdPolicy.isLiveBlurEnabled(activity));
            liveBlurToggle.setOnCheckedChangeListener(new ToggleChangeListener(this, (byte) 0));
        } else {
            // Live blur needs API 31+; show the row greyed out and disabled.
            liveBlurToggle.setChecked(false);
            liveBlurToggle.setEnabled(false);
            liveBlurToggle.setAlpha(0.4f);
            findViewById(R.id.tv_live_blur).setAlpha(0.4f);
        }

        // findViewById returns null when the inflated layout has no depth row, in which case the
        // row is simply not wired.
        View depthRow = findViewById(R.id.ll_depth_settings);
        if (depthRow != null) {
            depthRow.setOnClickListener(new ClickActionListener(this, (byte) 0));
        }

        ToggleButton staticBlurToggle = findViewById(R.id.cb_static_blur);
        // Reads the flag stored under "staticBlurEnabled" to set the starting state.
        staticBlurToggle.setChecked(AdPolicy.readBlurFlag(activity, "staticBlurEnabled"));
        staticBlurToggle.setOnCheckedChangeListener(new ToggleChangeListener(this, (byte) 1));
        if (MainActivity.adFree) {
            findViewById(R.id.tv_remove_ads).setVisibility(View.GONE);
        }
        ToggleButton motionEffectToggle = findViewById(R.id.cb_motion_effect);
        // Only turns the toggle on; when the effect is off the toggle keeps the state from the
        // layout.
        if (AdPolicy.isMotionEffectEnabled(activity)) {
            motionEffectToggle.setChecked(true);
        }
        motionEffectToggle.setOnCheckedChangeListener(new MotionToggleListener(this, motionEffectToggle, (byte) 0));
    }

    /**
     * Makes sure the local backup directory exists before choosing how to confirm the backup.
     */
    public final void startBackup() {
        File backupDir = LauncherUtils.getBackupDir(this);
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        // Above Android 10 (API 29) the backup goes through a chosen document folder; without one
        // the folder picker opens with request code 51, and onActivityResult shows the
        // confirmation once a matching folder is picked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            DocumentFile backupDirMarker = BackupStorage.getBackupMarker(this);
            if (backupDirMarker != null) {
                // Backup storage folder exists
                new ConfirmationDialog(this, "backup_confirmation", 0).start();
            } else {
                LauncherUtils.openBackupFolderPicker(LauncherSettingsActivity.this, 51);
            }
        } else {
            // On Android 10 and below the confirmation is shown at once; callers have already
            // checked storage permissions.
            new ConfirmationDialog(this, "backup_confirmation", 0).start();
        }
    }

    public final void loadUserProfile() {
        // Called from onCreate and again after the user settings screen returns OK, so the picture
        // and name follow the latest stored profile.
        String url = AdPolicy.getUserPicPath(this);
        // Glide is started only for a non-empty path and while the activity is not finishing; load
        // errors are logged rather than thrown.
        if (url != null && !url.isEmpty() && !isFinishing()) {
            try {
                Glide.with(this).load(url).dontAnimate().into(userPicView);
            } catch (Exception e) {
                Log2.logError("LauncherSettingsActivity", e);
            }
        }
        // The name is set even when there is no picture path.
        userNameView.setText(AdPolicy.getUsername(activity));
    }

    /**
     * Returns whether the backup folder holds both backup files; an incomplete
     * backup folder is deleted.
     */
    public final boolean hasValidBackup() {
        File backupDir = LauncherUtils.getBackupDir(this);
        if (backupDir.exists()) {
            // Above Android 10 the files are listed from the chosen document folder; otherwise
            // straight from the local directory.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                DocumentFile backupDirMarker = BackupStorage.getBackupMarker(this);
                if (backupDirMarker != null) {
                    boolean hasDatabase = false;
                    boolean hasPrefs = false;
                    // Both names must appear in the listing; the order does not matter and extra
                    // files are ignored.
                    for (DocumentFile documentFile : backupDirMarker.listFiles()) {
                        final String name = documentFile.getName();
                        if ("Mac.db".equals(name)) {
                            hasDatabase = true;
                        } else if ("MacPref".equals(name)) {
                            hasPrefs = true;
                        }
                    }
                    if (hasDatabase && hasPrefs) {
                        return true;
                    }
                }
            } else {
                // listFiles returns null when the path is not a readable directory, which is
                // treated like a folder with no backup.
                File[] listFiles = backupDir.listFiles();
                if (listFiles != null) {
                    boolean hasDatabase = false;
                    boolean hasPrefs = false;
                    for (File file : listFiles) {
                        if (file.getName().equals("Mac.db")) {
                            hasDatabase = true;
                        }
                        if (file.getName().equals("MacPref")) {
                            hasPrefs = true;
                        }
                    }
                    if (hasDatabase && hasPrefs) {
                        return true;
                    }
                }
            }
            // Reached only when a file is missing, for example a folder holding only the database
            // file: delete is attempted and the method returns false.
            backupDir.delete();
        }
        return false;
    }

    /**
     * The index means different things by mode: with an empty search box it is a section number,
     * otherwise it is a position in searchResults.
     */
    public final void selectSection(int i) {
        if (searchInput.getText().toString().isEmpty()) {
            subsectionContainer.removeAllViews();
            showSection(subsectionContainer, i);
        } else if (!searchResults.isEmpty()) {
            subsectionContainer.removeAllViews();
            // The result's "pos" string holds the section number from the JSON index; for example
            // a hit on "Backup Data" parses "4" and opens the backup and restore section.
            int selectedCatPos = Integer.parseInt(((SettingsSearch) searchResults.get(i)).pos);

            quickAccessAdapter.selectedPosition = selectedCatPos;
            quickAccessList.setAdapter(quickAccessAdapter);

            showSection(subsectionContainer, selectedCatPos);
            // Clearing the box after the switch puts selectSection back in section-number mode for
            // the next tap.
            searchInput.setText("");
        }
    }

    /**
     * The cases 0 to 5 match the "pos" values in the search index and the order of the
     * quick-access list; any other position leaves the container empty.
     */
    public final void showSection(FrameLayout subsectionContainer, int position) {

        switch (position) {
            case 0 -> showPersonalization(subsectionContainer);
            case 1 -> {
                sectionTitle.setText(getString(R.string.security));

                // Each branch adds its layout before the findViewById calls below, because those
                // lookups search the whole window.
                View view = layoutInflater.inflate(R.layout.security_layout, null, false);
                subsectionContainer.addView(view);

                findViewById(R.id.tv_consent).setOnClickListener(this);
                pinHideAppText = findViewById(R.id.tv_pin_hide_app);
                pinHideAppText.setOnClickListener(this);
                findViewById(R.id.tv_lock_screen).setOnClickListener(this);
                String pin = AdPolicy.getHideAppPin(this);
                // A stored non-empty PIN switches the row label from setting a PIN to changing it.
                if (!pin.isEmpty()) {
                    pinHideAppText.setText(getString(R.string.change_pin));
                }

                hideAppsToggle = view.findViewById(R.id.cb_hide_apps);
                hideAppsToggle.setChecked(AdPolicy.isShowHiddenApp(this));
                // Each SettingsSwitchListener gets its own code so one listener class can tell the
                // toggles apart.
                hideAppsToggle.setOnCheckedChangeListener(new SettingsSwitchListener(this, (byte) 2));

                lockFileManagerToggle = view.findViewById(R.id.cb_lock_file_manager);
                lockFileManagerToggle.setChecked(AdPolicy.isLockFileManager(this));
                lockFileManagerToggle.setOnCheckedChangeListener(new SettingsSwitchListener(this, (byte) 3));


                lockLauncherToggle = view.findViewById(R.id.cb_lock_launcher_enabled);
                lockLauncherToggle.setChecked(PreferenceHelper.getPreferences(getApplicationContext()).getBoolean("isLockLauncher", false));
                lockLauncherToggle.setOnCheckedChangeListener(new SettingsSwitchListener(this, (byte) 4));
                // For non-Pro users, opening the security section also asks the shared
                // ConsentLoader for consent, with a NavKeysDialog wrapped in the success listener.
                if (!NetworkUtils.isPro(this)) {
                    LauncherSettingsActivity host = activity;
                    NavKeysDialog callback = new NavKeysDialog(this);
                    if (host != null) {
                        ConsentLoader manager = ConsentLoader.getInstance(host);
                        manager.requestConsent(host, new ConsentRequest(), new CategoryListener(callback, manager, (byte) 11), new ConsentErrorListener((byte) 11));
                    }
                }

            }
            case 2 -> {
                sectionTitle.setText(getString(R.string.system));
                View systemView=  layoutInflater.inflate(R.layout.system_layout, null, false);
                subsectionContainer.addView(systemView);
                findViewById(R.id.tv_default_launcher_settings).setOnClickListener(this);
                findViewById(R.id.tv_gesture_settings).setOnClickListener(this);
                findViewById(R.id.tv_system_settings).setOnClickListener(this);
                findViewById(R.id.tv_notification_settings).setOnClickListener(this);
                findViewById(R.id.tv_nav_keys).setOnClickListener(this);
                ToggleButton notificationToggle = systemView.findViewById(R.id.cb_push_noti);
                // Notification alerts and start at boot both default to on when no value is
                // stored, unlike the other toggles here.
                if (PreferenceHelper.getPreferences(getApplicationContext()).getBoolean("isPushNotiEnabled", true)) {
                    notificationToggle.setChecked(true);
                }
                notificationToggle.setOnCheckedChangeListener(new SettingsSwitchListener(this, (byte) 5));

                ToggleButton launcherOpenToggle = systemView.findViewById(R.id.cb_start_launcher);
                if (PreferenceHelper.getPreferences(getApplicationContext()).getBoolean("isStartLauncherEnabled", true)) {
                    launcherOpenToggle.setChecked(true);
                }
                launcherOpenToggle.setOnCheckedChangeListener(new SettingsSwitchListener(this, (byte) 6));

                // Debug-only: hidden unless the app itself is a debuggable build.
                View debugRow = systemView.findViewById(R.id.rl_debug_unlock_pro);
                // The row exists only in some layouts; when present it is shown only for
                // debuggable builds and hidden otherwise.
                if (debugRow != null) {
                    boolean debuggable = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    if (debuggable) {
                        debugRow.setVisibility(View.VISIBLE);
                        ToggleButton debugUnlockToggle = systemView.findViewById(R.id.cb_debug_unlock_pro);
                        // Debuggable builds default to unlocked.
                        boolean defaultUnlocked = (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                        // On a debuggable build with nothing stored, the preference default of
                        // true makes the toggle start checked.
                        boolean unlocked = defaultUnlocked
                                && PreferenceHelper.getPreferences(getApplicationContext()).getBoolean("debug_unlock_pro", true);
                        debugUnlockToggle.setChecked(unlocked);
                        debugUnlockToggle.setOnCheckedChangeListener(new ToggleChangeListener(this, (byte) 2));
                    } else {
                        debugRow.setVisibility(View.GONE);
                    }
                }
            }
            case 3 -> {
                sectionTitle.setText(getString(R.string.apps));
                View view = layoutInflater.inflate(R.layout.apps_layout, null, false);
                subsectionContainer.addView(view);
                findViewById(R.id.tv_computer_launcher_apps).setOnClickListener(this);
                ToggleButton addAppShoToggle = view.findViewById(R.id.cb_add_app_shortcut);
                // The new-app shortcut option defaults to off when no value is stored.
                if (PreferenceHelper.getPreferences(getApplicationContext()).getBoolean("createAppShortcutEnable", false)) {
                    addAppShoToggle.setChecked(true);
                }
                addAppShoToggle.setOnCheckedChangeListener(new SettingsSwitchListener(this, (byte) 0));
            }
            case 4 -> {
                sectionTitle.setText(getString(R.string.backup_restore));
                View backupRestoreLayout = layoutInflater.inflate(R.layout.backup_restore_layout, null, false);
                subsectionContainer.addView(backupRestoreLayout);
                findViewById(R.id.tv_backup).setOnClickListener(this);
                findViewById(R.id.tv_restore).setOnClickListener(this);
            }
            case 5 -> {
                sectionTitle.setText(getString(R.string.rewards));
                View view = layoutInflater.inflate(R.layout.rewards_layout, null, false);
                subsectionContainer.addView(view);
                findViewById(R.id.tv_daily_checkin).setOnClickListener(this);
                findViewById(R.id.tv_spin_wheel).setOnClickListener(this);
            }
        }

        // Runs after every section because the PRO badges live inside the layout just inflated.
        updateProBadges();
    }

    public final void startRestore() {

        // Guards against a second restore while the flag is set.
        if (restoreInProgress) return;

        restoreInProgress = true;
        // The restore action runs on a new thread so it stays off the main thread.
        new Thread(new SettingsAction(this, (byte) 5)).start();
    }

    /**
     * Runs {@code action} through the Pro gate of {@code feature}.
     */
    public final void runProFeature(ProFeature feature, Runnable action) {
        // The action is wrapped before it is handed to the feature's verify call, which decides
        // whether it runs.
        feature.verify(this, new TaskRunnable(this, action, (byte) 3));
    }

    public final void deliverResult() {
        // One intent collects every change; RESULT_OK is set only when at least one flag or
        // "refresh_grid" is true, otherwise no result is set and the caller gets the default
        // canceled result.
        Intent intent = new Intent();
        if (isRemoveAdsPurchased) {
            intent.putExtra("isRemoveAds", true);
            intent.putExtra("skuToUse", skuToUse);
            setResult(Activity.RESULT_OK, intent);
        }
        // A stored "refresh_grid" reports a desktop grid change as well, the same extra
        // isDesktopGridChanged adds.
        if (PreferenceHelper.getPreferences(getApplicationContext()).getBoolean("refresh_grid", false)) {
            intent.putExtra("isDesktopGridSizeChange", true);
            setResult(Activity.RESULT_OK, intent);
        }
        if (isDesktopGridChanged) {
            intent.putExtra("isDesktopGridSizeChange", true);
            setResult(Activity.RESULT_OK, intent);
        }

        // For example, changed app grid and dark drawer give an intent with both
        // "isAppGridSizeChange" and "isDarkDrawerChange" set to true and a result of RESULT_OK.
        if (isAppGridChanged) {
            intent.putExtra("isAppGridSizeChange", true);
            setResult(Activity.RESULT_OK, intent);
        }
        if (isDarkDrawerChanged) {
            intent.putExtra("isDarkDrawerChange", true);
            setResult(Activity.RESULT_OK, intent);
        }
        if (isUserSettingsChanged) {
            intent.putExtra("isDeviceNameUpdate", true);
            setResult(Activity.RESULT_OK, intent);
        }

        if (isPageAnimationChanged) {
            intent.putExtra("isPageAnimationChanged", true);
            setResult(Activity.RESULT_OK, intent);
        }
        if (isMotionEffectChanged) {
            intent.putExtra("isMotionEffectChanged", true);
            setResult(Activity.RESULT_OK, intent);
        }
        // The root view is animated from the same coordinates the screen opened from.
        LauncherUtils.revealView(
                activity,
                (RelativeLayout) binding.root,
                startX,
                startY
        );

    }

    @Override
    public void onClick(View v) {
        // Every id tested here was registered with this activity in onCreate, showPersonalization
        // or showSection; an id that matches none is ignored.
        if (v.getId() == R.id.tv_daily_checkin) {
            Intent intent = new Intent(this, DailyCheckinActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_spin_wheel) {
            AdIdProvider.showSpinDialog(this);
        } else if (v.getId() == R.id.tv_remove_ads) {
            // Shows the go-pro tip tied to the "settings_go_pro" key.
            new HomeTipTracker(this.activity, "settings_go_pro").showTip();
        } else if (v.getId() == R.id.tv_lock_screen) {
            Analytics.logEvent("lock_screen");
            // Each Pro-gated row logs its event first and then runs its SettingsAction only
            // through runProFeature.
            runProFeature(ProFeature.LOCK_SCREEN, new SettingsAction(this, (byte) 0));
        } else if (v.getId() == R.id.tv_consent) {
            if (privacyForm != null) {
                privacyForm.show(activity, new PrivacyFormCallback(this, (byte) 0));
            } else {
                // The pending loading dialog is closed before the consent request starts.
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismiss();
                }
                consentManager.requestConsent(this, consentRequest, new ConsentSuccessListener(this, (byte) 13), new ConsentErrorListener((byte) 13));
            }
        } else if (v.getId() == R.id.tv_computer_launcher_apps) {
            // The themes screen opens on tab 2 with no result; the theme row below opens tab 0
            // with request code 20.
            startActivity(new Intent(this, ThemesActivity.class).putExtra("tab_pos", 2));
        } else if (v.getId() == R.id.tv_select_theme) {
            Intent intent = new Intent(this, ThemesActivity.class);
            intent.putExtra("tab_pos", 0);
            startActivityForResult(intent, 20);
        } else if (v.getId() == R.id.tv_backup) {
            Analytics.logEvent("backup");
            // Non-Pro users get the backup tip and nothing else.
            if (!NetworkUtils.isPro(this.activity)) {
                new HomeTipTracker(this.activity, "backup").showTip();
            } else {
                // From Android 13 (API 33) no runtime storage permission is requested; below it a
                // missing grant triggers a request with code 42 and onPermissionsGranted continues
                // with startBackup.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    startBackup();
                } else {
                    String[] storagePermissions = MainActivity.storagePermissions;
                    if (!PermissionHelper.isGranted(this, storagePermissions)) {
                        PermissionHelper.requestPermissions(this, getString(R.string.rationale_storage_backup), 42, storagePermissions);
                        return;
                    }
                    startBackup();
                }
            }
        } else if (v.getId() == R.id.tv_restore) {
            Analytics.logEvent("restore");
            if (!NetworkUtils.isPro(this.activity)) {
                new HomeTipTracker(this.activity, "restore").showTip();
            } else {
                // Above Android 10 restore needs the chosen document folder; without one the
                // picker opens with code 52 and onActivityResult asks for confirmation.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    DocumentFile backupDirMarker = BackupStorage.getBackupMarker(this);
                    if (backupDirMarker != null) {
                        startRestore();
                    } else {
                        LauncherUtils.openBackupFolderPicker(LauncherSettingsActivity.this, 52);
                    }
                } else {
                    String[] storagePermissions = MainActivity.storagePermissions;
                    // With permissions already granted the restore starts at once; otherwise the
                    // request uses code 43 and onPermissionsGranted calls startRestore.
                    if (PermissionHelper.isGranted(this, storagePermissions)) {
                        startRestore();
                        return;
                    }

                    PermissionHelper.requestPermissions(this, getString(R.string.rationale_storage_restore), 43, storagePermissions);

                }

            }
        } else if (v.getId() == R.id.tv_pin_hide_app) {
            Analytics.logEvent("hide_apps_pin");
            runProFeature(ProFeature.SET_PIN, new SettingsAction(this, (byte) 2));
        } else if (v.getId() == R.id.tv_select_color) {
            Intent intent = new Intent(this, ColorsActivity.class);
            startActivityForResult(intent, 19);

        } else if (v.getId() == R.id.tv_background) {
            Intent intent = new Intent(this, WallpapersActivity.class);
            // The wallpaper screen receives float coordinates, while the user settings screen
            // below receives them cast to int.
            intent.putExtra("x", v.getX());
            intent.putExtra("y", v.getY());
            startActivityForResult(intent, 22);
        } else if (v.getId() == R.id.tv_grid_view) {
            Analytics.logEvent("grid_picker");
            // The desktop grid and drawer grid rows log the same event but use different dialog
            // keys and callbacks.
            new ConfirmationDialog(this, "grid_view_confirmation", new WindowCallback(this, (byte) 13)).show();
        } else if (v.getId() == R.id.tv_app_grid_view) {
            Analytics.logEvent("grid_picker");
            new ConfirmationDialog(this, "_drawer_grid_view_confirmation", new PlaysSender(this, (byte) 15)).show();
        } else if (v.getId() == R.id.tv_nav_keys) {
            Analytics.logEvent("nav_keys");
            NavKeysDialog delegate = new NavKeysDialog(this);
            CharSequence[] items = new CharSequence[]{"Hide Nav Keys & Status Bar",
                    "Show Navigation Keys", "Show Status Bar"};
            // Maps the stored choice to the dialog's checked index; with nothing stored the
            // default "Show Status Bar" gives 2, and a stored string matching none of the items
            // gives -1, so nothing is preselected.
            int checkedItem = -1;
            String value = PreferenceHelper.getPreferences(getApplicationContext()).getString("StatusBarNavKeysEnabled", "Show Status Bar");
            switch (value) {
                // These strings must equal the items array exactly, because the stored value is
                // compared against the same text.
                case "Hide Nav Keys & Status Bar" ->
                        checkedItem = 0;
                case "Show Navigation Keys" ->
                        checkedItem = 1;
                case "Show Status Bar" ->
                        checkedItem = 2;
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ThemedContext(this, R.style.AlertDialogCustom));
            String title = getString(R.string.select_an_option);
            alertDialogBuilder.setTitle(title);
            alertDialogBuilder.setSingleChoiceItems(items, checkedItem, new DialogClickListener2(delegate, (byte) 5));
            alertDialogBuilder.create().show();
        } else if (v.getId() == R.id.iv_guide) {
            Intent intent = new Intent(this, IntroActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_share) {
            Analytics.logEvent("share");
            try {
                // Shares a plain-text store listing URL built from this app's package name;
                // failure to start a share target shows a toast.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getApplicationInfo().packageName);
                startActivity(sendIntent);
            } catch (Exception e) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    ToastUtils.makeToast(activity, R.string.feature_not_supported, 1).show();
                }

            }
        } else if (v.getId() == R.id.ll_user_settings) {
            Intent intent = new Intent(this, UserSettingsActivity.class);
            // Coordinates are sent so the user settings screen can animate from the tapped row;
            // its result comes back as code 47.
            intent.putExtra("x", (int) v.getX());
            intent.putExtra("y", (int) v.getY());
            startActivityForResult(intent, 47);
        } else if (v.getId() == R.id.iv_rate_us) {
            Analytics.logEvent("rate_us");
            new RatingPrompt(this, (byte) 15).show();
        } else if (v.getId() == R.id.tv_default_launcher_settings) {
            Analytics.logEvent("set_default");
            try {
                // Any exception while opening the default launcher settings becomes a "not
                // supported" toast.
                new ShortcutGridHolder(this, (byte) 23).openDefaultLauncher();
            } catch (Exception e) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    ToastUtils.makeToast(activity, R.string.feature_not_supported, 1).show();
                }
            }
        } else if (v.getId() == R.id.tv_gesture_settings) {
            // The gesture action gets the tapped view itself instead of a separate action object.
            runProFeature(ProFeature.GESTURES, new TaskRunnable(this, v, (byte) 5));
        } else if (v.getId() == R.id.tv_system_settings) {
            try {
                // Only ActivityNotFoundException is caught here; it is logged and shown as a short
                // toast.
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (ActivityNotFoundException e) {
                Log2.logError("LauncherSettingsActivity", e);
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    ToastUtils.makeToast(activity, R.string.settings_not_found, 0).show();
                }
            }
        } else if (v.getId() == R.id.tv_notification_settings) {
            try {
                // The extras carry this app's listener component name in package/class form, both
                // directly and in a bundle, so the settings screen can point at its entry.
                Intent notificationIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                Bundle bundle = new Bundle();
                String compName = getPackageName() + "/" + NotificationService.class.getName();
                bundle.putString(":settings:fragment_args_key", compName);
                notificationIntent.putExtra(":settings:fragment_args_key", compName);
                notificationIntent.putExtra(":settings:show_fragment_args", bundle);
                // The system settings screen opens with the app's fade animations.
                ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.fade_in, R.anim.fade_out);
                startActivity(notificationIntent, options.toBundle());
            } catch (Exception e) {
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    ToastUtils.makeToast(activity, R.string.notification_service_not_found, 1).show();
                }
            }
        } else if (v.getId() == R.id.ll_page_animation) {
            Analytics.logEvent("page_animation");
            runProFeature(ProFeature.PAGE_ANIMATION, new SettingsAction(this, (byte) 3));
        }else if (v.getId() == R.id.ll_particle_effect) {
            Analytics.logEvent("particle_effect");
            runProFeature(ProFeature.PARTICLE_EFFECT, new SettingsAction(this, (byte) 4));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied after super.onCreate and before the content view is inflated.
        ThemeHelper.applyTheme(this);
        try {
            // If inflation fails the user sees a toast and the activity is asked to finish.
            binding = HomeScreenHolder.inflate(getLayoutInflater());
            setContentView((RelativeLayout) binding.root);
        } catch (Exception e) {
            ToastUtils.makeToast(this, R.string.something_went_wrong, 1).show();
            finish();
        }

        // Set before any helper below receives activity.
        activity = this;

        Window window = getWindow();
        BlurUtils.applyBlurBackground(this);
        LauncherUtils.applyInsetsPadding(findViewById(android.R.id.content), -2, true, true);

        BlurSupportChecker.applyWindowStyle(this);
        // Asks for dark status bar icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Without coordinates the opening animation starts from (50, 1400).
        startX = getIntent().getIntExtra("x", 50);
        startY = getIntent().getIntExtra("y", 1400);

        LauncherUtils.addLayoutListener((RelativeLayout) binding.root, startX, startY);

        // Registering with the activity as owner removes the back handler when the lifecycle ends.
        getBackDispatcher().addCallback(this, backCallback);
        // Shown at once; its message is set right after show.
        loadingDialog = new ProgressDialog(activity);
        loadingDialog.setTitle(activity.getString(R.string.please_wait));
        loadingDialog.show();
        loadingDialog.setMessage(activity.getString(R.string.loading_form));

        // Each entry maps a setting's display name to its section number in "pos", matching the
        // cases in showSection, for example "Live blur" to 0 and "Spin Wheel" to 5.
        String json = "{\"settings_search\":[{\"name\":\"Remove Ads\",\"pos\":\"0\"},{\"name\":\"Background\",\"pos\":\"0\"},{\"name\":\"Theme and Icon Pack\",\"pos\":\"0\"},{\"name\":\"Wallpapers\",\"pos\":\"0\"},{\"name\":\"Appearance\",\"pos\":\"0\"},{\"name\":\"Depth wallpaper settings\",\"pos\":\"0\"},{\"name\":\"Live blur\",\"pos\":\"0\"},{\"name\":\"Static blur\",\"pos\":\"0\"},{\"name\":\"Motion effect\",\"pos\":\"0\"},{\"name\":\"Colors\",\"pos\":\"0\"},{\"name\":\"Desktop Grid Size\",\"pos\":\"0\"},{\"name\":\"App Drawer Grid View Size\",\"pos\":\"0\"},{\"name\":\"Set Pin\",\"pos\":\"1\"},{\"name\":\"Lock Screen\",\"pos\":\"1\"},{\"name\":\"Show Hidden Apps\",\"pos\":\"1\"},{\"name\":\"Lock File Manager\",\"pos\":\"1\"},{\"name\":\"Enable Launcher Lock\",\"pos\":\"1\"},{\"name\":\"Default Launcher Settings\",\"pos\":\"2\"},{\"name\":\"System Settings\",\"pos\":\"2\"},{\"name\":\"Notification Settings\",\"pos\":\"2\"},{\"name\":\"Show Status Bar & Nav Keys\",\"pos\":\"2\"},{\"name\":\"Notification Alerts\",\"pos\":\"2\"},{\"name\":\"Launch at Phone Start\",\"pos\":\"2\"},{\"name\":\"More Apps\",\"pos\":\"3\"},{\"name\":\"Create Newly Installed App Shortcut\",\"pos\":\"3\"},{\"name\":\"Backup Data\",\"pos\":\"4\"},{\"name\":\"Restore Data\",\"pos\":\"4\"},{\"name\":\"Daily Checkin\",\"pos\":\"5\"},{\"name\":\"Spin Wheel\",\"pos\":\"5\"}]}";

        SettingsSearchObj settingsSearchObj = new Gson().fromJson(json, SettingsSearchObj.class);
        // When the rewards section is hidden, drop its search entries too.
        if (AdPolicy.isRewardsDisabled(this) && settingsSearchObj != null && settingsSearchObj.settings_search != null) {
            String rewardsPos = String.valueOf(5);
            settingsSearchObj.settings_search.removeIf(item -> rewardsPos.equals(item.pos));
        }
        layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        quickAccessList = findViewById(R.id.rv_quick_access);
        quickAccessList.setLayoutManager(new LinearLayoutManager(this));

        // Icons and names are paired by index, so both arrays must keep the same order; the
        // TypedArray is recycled once the drawables are read.
        TypedArray mainMenuIcons = getResources().obtainTypedArray(R.array.settings_main_options_normal_imgs);
        String[] list = getResources().getStringArray(R.array.settings_main_options);

        ArrayList<QuickAccess> menu = new ArrayList<>();
        boolean hideRewards = AdPolicy.isRewardsDisabled(this);
        for (int i = 0; i < list.length; i++) {
            // Skipping index 5 leaves indexes 0 to 4 unchanged, so they still match the
            // showSection cases.
            if (hideRewards && i == 5) continue;
            QuickAccess model = new QuickAccess(list[i], mainMenuIcons.getDrawable(i));
            menu.add(model);
        }
        mainMenuIcons.recycle();
        quickAccessAdapter = new QuickAccessAdapter(this, menu);
        quickAccessList.setAdapter(quickAccessAdapter);

        sectionTitle = findViewById(R.id.tv_selected_item);
        subsectionContainer = findViewById(R.id.fl_subsection);
        // The first view is the personalization section, shown directly rather than through
        // showSection, so the badges are refreshed separately on the next line.
        showPersonalization(subsectionContainer);
        updateProBadges();
        searchInput = findViewById(R.id.ac_tv_search_settings);
        SearchResultsAdapter searchResultsAdapter = new SearchResultsAdapter(this, searchResults);
        // The watcher gets the parsed index and the results adapter; both it and selectSection
        // work on the shared searchResults list.
        searchInput.addTextChangedListener(new MatrixTextWatcher(this, settingsSearchObj, searchResultsAdapter, (byte) 1));



        LinearLayout adContainer = findViewById(R.id.adContainer);
        // The banner is shown only to non-Pro users when ads are allowed.
        if (NetworkUtils.isPro(this) || !AdPolicy.shouldShowAds(this)) {
            adContainer.setVisibility(View.GONE);
        } else {
            adContainer.setVisibility(View.VISIBLE);
            bannerAd = new BannerAdView(this);
            bannerAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
            adContainer.addView(bannerAd);

            AdRequestBuilder adRequestBuilder = new AdRequestBuilder((byte) 1);
            AdRequest adRequest = new AdRequest(adRequestBuilder);
            LauncherUtils.loadBannerAd(bannerAd, adRequest, this);
            // The listener gets the container so it can react to the banner's load events.
            bannerAd.setAdListener(new AdListenerImpl(this, adContainer, (byte) 3));
        }


        // These views must be found before loadUserProfile, which writes into them.
        userPicView = findViewById(R.id.cv_userPic);
        userNameView = findViewById(R.id.tv_user_name);
        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.iv_rate_us).setOnClickListener(this);
        findViewById(R.id.iv_guide).setOnClickListener(this);
        findViewById(R.id.ll_user_settings).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this, (byte) 6));
        loadUserProfile();
    }

    @Override
    public final void onDestroy() {
        // Each lifecycle call is forwarded to the banner only when it was created.
        if (bannerAd != null) bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) bannerAd.pause();
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to PermissionHelper along with a handler built on this activity.
        PermissionHelper.handleResult(requestCode, permissions, grantResults,
                new PermissionResultHandler(this));
    }

    @Override
    public final void onPermissionsGranted(int requestCode, ArrayList list) {
        // The codes match the backup (42) and restore (43) requests in onClick; any other code is
        // ignored.
        switch (requestCode) {
            case 42:
                startBackup();
                break;
            case 43:
                startRestore();
                break;
        }
    }

    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        // When the user has turned the request down for good, a dialog is offered that leads to
        // the app's system settings, with 16061 as its request code.
        if (PermissionHelper.isPermanentlyDenied(this, perms)) {
            // TextUtils.isEmpty(null) is always true, so each of these four strings always takes
            // its resource value.
            String message = TextUtils.isEmpty(null) ? getString(R.string.rationale_ask_again) : null;
            String title = TextUtils.isEmpty(null) ? getString(R.string.title_settings_dialog) : null;
            String positive = TextUtils.isEmpty(null) ? getString(android.R.string.ok) : null;
            String negative = TextUtils.isEmpty(null) ? getString(android.R.string.cancel) : null;
            new AppSettingsPrompt(this, R.style.AlertDialogCustom, message, title, positive, negative, 16061)
                    .show();
        } else if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            ToastUtils.makeToast(activity, R.string.permission_missing, 1).show();
        }
    }

    @Override
    public final void onResume() {
        if (bannerAd != null) bannerAd.resume();
        super.onResume();

        // The update banner is shown only while "app_status_json" has a stored value and hidden
        // otherwise.
        View updateContainer = findViewById(R.id.ll_new_version);
        if (updateContainer != null) {
            String appStatusJson = PreferenceHelper.getPreferences(getApplicationContext()).getString("app_status_json", null);
            updateContainer.setVisibility(appStatusJson == null ? View.GONE : View.VISIBLE);

            updateContainer.setOnClickListener(new ClickActionListener(this, (byte) 1));
        }
        // Run on every resume so the badges follow the current Pro state each time the screen
        // comes back to the foreground.
        updateProBadges();
    }

    /**
     * Refreshes the PRO badges on the Pro-gated rows; the backup and restore
     * badges are hidden for Pro users.
     */
    public final void updateProBadges() {
        // Backup and restore badges follow NetworkUtils.isPro here, while the other badges are
        // decided by each ProFeature.
        boolean pro = NetworkUtils.isPro(this);
        int v = pro ? View.GONE : View.VISIBLE;
        // Lookups search the whole window, so only the badges of the section now shown are found;
        // findViewById returns null for the rest.
        View byId = findViewById(R.id.iv_pro_backup);
        if (byId != null) byId.setVisibility(v);
        byId = findViewById(R.id.iv_pro_restore);
        if (byId != null) byId.setVisibility(v);
        byId = findViewById(R.id.iv_pro_pin_hide_app);
        ProFeature.SET_PIN.showBadge(byId);
        byId = findViewById(R.id.iv_pro_lock_screen);
        ProFeature.LOCK_SCREEN.showBadge(byId);
        byId = findViewById(R.id.iv_pro_gesture_settings);
        ProFeature.GESTURES.showBadge(byId);
        byId = findViewById(R.id.iv_pro_page_animation);
        ProFeature.PAGE_ANIMATION.showBadge(byId);

        byId = findViewById(R.id.iv_pro_particle_effect);
        ProFeature.PARTICLE_EFFECT.showBadge(byId);

        byId = findViewById(R.id.iv_pro_motion_effect);
        ProFeature.MOTION_EFFECT.showBadge(byId);

        byId = findViewById(R.id.iv_pro_depth_settings);
        ProFeature.DEPTH_EDITOR.showBadge(byId);

        byId = findViewById(R.id.iv_pro_lock_file_manager);
        ProFeature.LOCK_FILE_MANAGER.showBadge(byId);

        byId = findViewById(R.id.iv_pro_lock_launcher_enabled);
        ProFeature.LAUNCHER_LOCK.showBadge(byId);
    }

    /**
     * Handles results of the started screens and of the backup folder pickers.
     * A picked folder must carry the backup folder's name before its URI
     * permission is kept and the backup or restore confirmation is shown.
     */
    @Override
    public final void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case 14: {
                // Code 14 only refreshes the PIN label, and only when a PIN is stored and the
                // security section has been shown.
                if (!AdPolicy.getHideAppPin(this).equals("")) {
                    if (pinHideAppText != null) pinHideAppText.setText(getString(R.string.change_pin));
                }
                break;
            }
            case 19: {
                // A confirmed color change is passed up as a plain RESULT_OK and the settings
                // screen closes.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                break;
            }
            case 22: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Either a wallpaper being applied or a default theme request forwards the
                    // wallpaper screen's whole result intent and closes.
                    if (data.getBooleanExtra("isWallpaperApplied", false)) {
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                    Bundle bundle = data.getExtras();
                    if (bundle != null && bundle.getBoolean("isApplyDefaultTheme")) {
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }
                }
                break;
            }
            case 20: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Only "isApplyDefaultTheme" is copied into a new intent; when the extra is
                    // absent it is sent as false.
                    Bundle b = data.getExtras();
                    if (b != null) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("isApplyDefaultTheme", b.getBoolean("isApplyDefaultTheme"));
                        setResult(Activity.RESULT_OK, returnIntent);
                        finish();
                    }
                }
                break;
            }
            case 47: {
                if (resultCode == Activity.RESULT_OK) {
                    // The profile is reloaded and the change flagged so deliverResult reports
                    // "isDeviceNameUpdate".
                    loadUserProfile();
                    isUserSettingsChanged = true;
                }
                break;
            }
            case 51: {
                // Backup storage folder picker.
                if (resultCode == Activity.RESULT_OK) {
                    Uri treeUri = data.getData();
                    if (treeUri != null) {
                        // The last part of the tree URI path must equal the backup directory's
                        // name; for example with a directory named Backup, a path ending
                        // "/Documents/Backup" gives "Backup" and passes, while any other folder
                        // name shows a toast.
                        String path = treeUri.getPath();
                        String expectedName = LauncherUtils.getBackupDir(this).getName();
                        if (path != null && new File(path).getName().equals(expectedName)) {
                            // Selected folder is the Mac backup folder.
                            getContentResolver().takePersistableUriPermission(
                                    treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            new ConfirmationDialog(LauncherSettingsActivity.this, "backup_confirmation", 0).start();
                        } else if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            ToastUtils.makeToast(activity, R.string.folder_permission_not_granted, 1).show();
                        }
                    }
                }
                break;
            }
            case 52: {
                // Restore storage folder picker.
                if (resultCode == Activity.RESULT_OK) {
                    Uri treeUri = data.getData();
                    if (treeUri != null) {
                        // Same folder check as the backup picker, but a match leads to the restore
                        // confirmation.
                        String path = treeUri.getPath();
                        String expectedName = LauncherUtils.getBackupDir(this).getName();
                        if (path != null && new File(path).getName().equals(expectedName)) {
                            // Selected folder is the Mac backup folder.
                            getContentResolver().takePersistableUriPermission(
                                    treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            new ConfirmationDialog(LauncherSettingsActivity.this, "restore_confirmation", 0).start();
                        } else if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            ToastUtils.makeToast(activity, R.string.folder_permission_not_granted, 1).show();
                        }
                    }
                }
                break;
            }
        }
    }
}
