package com.calroro.maclauncher.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.panel.PanelTileView;
import com.calroro.maclauncher.util.CustomViewPager;

import de.hdodenhof.circleimageview.CircleImageView;
import desktop.CustomViews.DragDismissLayout;
import desktop.CustomViews.ParallaxView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import unnamed.IconTintState;
import unnamed.AdPolicy;
import unnamed.ActivityRef;
import unnamed.ActivityUtils;
import unnamed.AppFilter;
import unnamed.AppLockTask;
import unnamed.WidgetCallback;
import unnamed.IconTinter;
import unnamed.AppInfoListener;
import unnamed.LauncherAppWidgetHost;
import unnamed.DelayedScroll;
import unnamed.DispatchRunnable2;
import unnamed.ConsentLoader;
import unnamed.LottieTask;
import unnamed.FileExplorerFragment;
import unnamed.LottieResultListener;
import unnamed.NetworkLoader;
import unnamed.HostActivity;
import unnamed.LauncherCallback;
import unnamed.AppListCallback;
import unnamed.ThemeSettings;
import unnamed.PanelCallback;
import unnamed.Log2;
import unnamed.LauncherTask;
import unnamed.MainTask;
import unnamed.MultiTask;
import unnamed.LottieLoader;
import unnamed.ConsentSuccessListener;
import unnamed.ConsentErrorListener;
import unnamed.ExecutorFactory;
import unnamed.LifecycleState;
import unnamed.TintTask;
import unnamed.LauncherUtils;
import unnamed.DisplaySettings;
import unnamed.ConsentRequest;
import unnamed.HomePagerAdapter;
import unnamed.ReceiverRegistry;
import unnamed.LoadingDialog;
import unnamed.ShortcutItem;
import unnamed.ProgressUpdater;
import unnamed.ConsentLoaderProvider;
import unnamed.NamedRunnable;
import unnamed.SecurityAction;
import unnamed.Prefs;
import unnamed.TaskRunnable;

public class MainActivity extends HostActivity
        implements
        View.OnClickListener,
        LauncherCallback,
        AppListCallback,
        PanelCallback,
        SensorEventListener,
        WidgetCallback {



    public static MainActivity instance;

    public static boolean adFree = false;
    public static final int ONE_DAY_MILLIS;
    public static boolean adRequestStarted = false;

    


    public LinearLayout bottomContainer;
    public RelativeLayout rootLayout;
    
    public CircleImageView userAvatar;
    
    public TextView statusText;


    
    


    public final ArrayList folderTabs = new ArrayList<>();

    

    
    public boolean appsReloadRequired = false;

    
    public final ArrayList allApps3 = new ArrayList<>();
    
    public final ArrayList dockItems = new ArrayList<>();

    public final ArrayList allApps2;

    public final ArrayList savedItems;
    
    public String appPackage, cachedLabel;
    public Point dropPoint;
    public int[] animationFrames;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public volatile ArrayList appList2 = new ArrayList<>();
    

    public static int[] pendingWidgetCell = null;


    
    public final byte defaultAction;
    public Animation fadeAnimation;
    public EditText searchEditText;
    public RecyclerView recyclerView;

    public HomeScreenView homeScreen;
    public LauncherAppWidgetHost appWidgetHost;
    
    public LottieAnimationView[] animations;
    public int pendingCount, animationIndex;
    public volatile boolean isLoading;
    public boolean isFolderOpen, isDrawerOpen, appsGamesIconChecked, isAdFreeSetting;
    public AppCompatSeekBar volumeSeekBar;
    public ImageButton actionButton2;
    
    public ImageButton menuButton, controlCenterButton;
    public ImageButton dockButtonLeft;
    

    public LinearLayout appsContainer, searchResultsContainer;
    
    public LottieAnimationView locationAnim;


    public HomeDock homeDock;

    
    
    public ProgressUpdater settingsObserver;
    public boolean observerRegistered;
    public final ReceiverRegistry backgroundReceivers;

    public HomePagerAdapter homePagerAdapter;
    public CustomViewPager viewPager;
    public TextView emptyTextView;
    public DragDismissLayout dismissLayout;

    public LoadingDialog loadingDialog;

    
    public final ThreadPoolExecutor backgroundExecutor;

    public boolean isDragging;
    public PanelTileView panelTileView;
    public Bitmap backgroundBitmap;
    public ParallaxView parallaxView;
    
    public float tiltY;
    public volatile ArrayList loadedItems;
    public boolean hasInitialized = false;

    public ConsentLoader adLoader;
    public FileExplorerFragment adConsentHelper;

    public AppDetail selectedApp;
    
    public Attributes pendingAttributes;

    public List appList3;

    
    public final GradientDrawable buildTranslucentBackground(String hexColor) {
        // An 8-character value is taken as AARRGGBB, and its alpha pair is dropped so the fixed
        // "#37" alpha replaces it. For example, "FF1A2B3C" becomes "#371A2B3C". A 6-character
        // value is used as is.
        if (hexColor.length() == 8) {
            hexColor = hexColor.substring(2);
        }
        GradientDrawable bg = AppFilter.newGradientDrawable(0);
        bg.setCornerRadius(LauncherUtils.dpToPx(15f, this));
        try {
            bg.setColor(Color.parseColor("#37" + hexColor));
        } catch (Exception e) {
            bg.setColor(Color.parseColor("#37343434"));
        }
        return bg;
    }


    public final void launchItemAt(final int letterPosition) {
        try {
            final String[] split = ((ShortcutItem) appList3.get(letterPosition)).packageName.split("\\.");
            // A package name with exactly two dot-separated parts, or a missing class name, goes
            // through launchApp(). For example, "com.example" splits into two parts. Other entries
            // start their component directly.
            if (split.length == 2 || ((ShortcutItem) appList3.get(letterPosition)).className == null || ((ShortcutItem) appList3.get(letterPosition)).className.isEmpty()) {
                launchApp(((ShortcutItem) appList3.get(letterPosition)).packageName, ((ShortcutItem) appList3.get(letterPosition)).className, ((ShortcutItem) appList3.get(letterPosition)).userId, ((ShortcutItem) appList3.get(letterPosition)).isCurrentUser);

            } else {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(((ShortcutItem) appList3.get(letterPosition)).packageName, ((ShortcutItem) appList3.get(letterPosition)).className));
                startActivity(intent);
            }
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
    }

    public final void registerSettingsObserver() {
        // This is idempotent. The flag is set only after a successful register, so a failed
        // attempt is retried on the next call.
        if (settingsObserver == null || observerRegistered) {
            return;
        }
        // Only register once the activity has at least started
        if (lifecycleRegistry.state.compareTo(LifecycleState.STARTED) < 0) {
            return;
        }
        try {
            // true also delivers changes for URIs below Settings.System.CONTENT_URI.
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, settingsObserver);
            observerRegistered = true;
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
    }


    
    public final Integer findViewIdAt(float screenX, float screenY) {
        if (homePagerAdapter == null) return null;
        int[] location = new int[2];
        for (Map.Entry entry : (Set<Map.Entry>) homePagerAdapter.pages.entrySet()) {
            View view = (View) entry.getValue();
            view.getLocationOnScreen(location);
            float w = view.getScaleX() * view.getWidth();
            float h = view.getScaleY() * view.getHeight();
            // The bounds are half-open, so a point on a shared edge belongs to only one page. The
            // size is scaled by the view's current scale. When pages overlap, the first match in
            // map iteration order wins.
            if (screenX >= location[0] && screenX < location[0] + w
                    && screenY >= location[1] && screenY < location[1] + h) {
                return (Integer) entry.getKey();
            }
        }
        return null;
    }

    public final void deleteWidgetHost(int widgetId) {
        // The pending drop state is cleared even when there is no widget id to delete.
        dropPoint = null;
        pendingWidgetCell = null;
        // -1 and 0 are treated as no allocated widget.
        if (appWidgetHost == null || widgetId == -1 || widgetId == 0) {
            return;
        }
        try {
            appWidgetHost.deleteAppWidgetId(widgetId);
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
    }

    public final boolean isHomeScreenVisible() {
        // The home screen counts as visible only with no folder open, nothing pending and the page
        // shown.
        return !isFolderOpen && pendingCount == 0 && homeScreen != null && homeScreen.isPageVisible;
    }


    public final void launchMatchingApp(int index, Attributes attributes) {
        try {
            AppDetail appDetail = null;
            AppDetail localAppDetail;
            if (index >= 0 && index < allApps2.size()) {
                localAppDetail = (AppDetail) allApps2.get(index);
            } else {
                localAppDetail = null;
            }
    
            // The app at the index is used when it matches the attributes; otherwise the list is searched
            if (localAppDetail != null && (attributes == null || (attributes.pkg != null && attributes.pkg.equals(localAppDetail.pkg) && (attributes.infoName == null || attributes.infoName.equals(localAppDetail.activityInfoName))))) {
                appDetail = localAppDetail;
            } else if (attributes != null) {
                for (Object item : allApps2) {
                    AppDetail candidate = (AppDetail) item;
                    if (candidate != null && attributes.pkg != null && attributes.pkg.equals(candidate.pkg) && (attributes.infoName == null || attributes.infoName.equals(candidate.activityInfoName))) {
                        appDetail = candidate;
                        break;
                    }
                }
            }
    
            // Returning here skips the panel hide and search reset below, so an unmatched request
            // leaves the UI as it was. A thrown exception is logged, and the panel is still hidden
            // and the search cleared.
            if (appDetail == null) return;
    
            // These labels are started by an explicit component intent and counted with
            // trackLaunch(). Every other app goes through launchApp() with its user id and
            // current-user flag.
            if (appDetail.label.equals("Contacts") || appDetail.label.equals(
                    "Dialler") || appDetail.label.equals(
                    "Phone") || appDetail.label.equals(
                    "Voice search") || appDetail.label.equals(
                    "Google")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(appDetail.pkg, appDetail.activityInfoName));
                startActivity(intent);
                trackLaunch();
            } else {
                launchApp(appDetail.pkg, appDetail.activityInfoName, appDetail.userId, appDetail.isCurrentUser);
            }
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
        hidePanelAnimated();
        searchEditText.setText("");
    }




    public final void trackLauncherEvent(final String eventName) {
        if (viewPager == null) return;
        ExecutorFactory.submit(backgroundExecutor, new ActivityRef((byte) 9, this, eventName, false));
    }

    

    public final void dismissProgressDialog() {
        try {
            if (loadingDialog != null && loadingDialog.dialog.isShowing() && !isFinishing()) {
                LauncherUtils.dismissDialog(loadingDialog);
            }
        } catch (Exception e) {
            Log2.logError("MainActivity", e);
        }
    }

    public final void runAppMenuAction(AppDetail app, int action, int index) {
        // Only codes 0 to 4 act. Any other value is ignored.
        switch (action) {
            case 0:
                // A locked app must pass the lock dialog before uninstall. selectedApp is recorded
                // so the uninstall result can be tied back to it.
                if (app.isLocked) {
                    new AppLockTask(instance, app, -1, "uninstall_app", null).show();
                } else {
                    selectedApp = app;
                    uninstallPackage(app.pkg, null);
                }
                searchEditText.clearFocus();
                hidePanelAnimated();
                break;
            case 1:
                openAppDetail(app, new AppInfoListener(this));
                break;
            case 2:
                if (!app.isHidden) {
                    SecurityAction.HIDE_APP.request(this, new TaskRunnable(this, app, (byte) 10));
                } else {
                    ExecutorFactory.submit(backgroundExecutor, new MultiTask((byte) 13, this, app, false));
                }
                break;
            case 3:
                if (!app.isLocked) {
                    SecurityAction.LOCK_APP.request(this, new DispatchRunnable2(app, index, (byte) 12));
                } else {
                    new AppLockTask(instance, app, index, "unlock_app", null).show();
                }
                break;
            case 4:
                try {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + app.pkg));
                    startActivity(intent);
                } catch (Exception e) {
                    // If the per-app details screen cannot be started, the general app list is
                    // opened instead. That fallback is not guarded.
                    startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                }
                break;
        }
    }



    public final void updateDragProgress(float progress) {
        if (dismissLayout == null) return;
        // viewPager must be set whenever isDragging is true.
        if (isDragging) {
            float clamped = Math.max(0f, Math.min(1f, progress));
            applyBlur(Math.round(50f * clamped));
            viewPager.setAlpha(1f - clamped);
        }
        // Blur and alpha use a clamped value, but the translation uses the raw progress, so values
        // outside 0..1 move the layout past its travel. For example, at 0.5 the blur is 25, the
        // pager alpha is 0.5 and the translation is half the travel.
        dismissLayout.setTranslationY(dismissLayout.getTravel() * (1f - progress));
        dismissLayout.setAlpha(Math.max(0f, Math.min(1f, progress)));
        // A hardware layer is used only while the layout is mid-animation. At exactly 0 or 1 it is
        // dropped, and it is changed only when it differs, so steady frames cause no layer
        // rebuild.
        int targetType = progress > 0f && progress != 1f ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_NONE;
        if (dismissLayout.getLayerType() != targetType) {
            dismissLayout.setLayerType(targetType, null);
        }
    }

    public final void handleFileManagerRequest(Attributes attributes) {
        if (adConsentHelper == null) {
            if (AdPolicy.isFileManagerPinEnabled(this)) {
                new AppLockTask(this, pendingAttributes, "file_manager_pin").show();
            } else {
                openFileManager(attributes.name, attributes.pkg);
                refreshLayoutBackground();
            }
        } else if (rootLayout.getVisibility() == 0) {
            refreshLayoutBackground();
        } else if (rootLayout.getVisibility() == 8) {
            revealPanel();
        }
    }

    
    public final void loadLottieIcon() {
        // Only the animation at animationIndex is loaded. animationFrames must hold at least as
        // many entries as animations.
        if (!isActivityAlive() || animations == null || animationIndex >= animations.length) return;

        int animIndex = animationFrames[animationIndex];

        LottieTask request = LottieLoader.fromRawRes(this, LottieLoader.rawResCacheKey(this, animIndex), animIndex);

        // Success and failure share the raw resource id and differ only by tag, 0 or 1.
        request.addListener(new LottieResultListener(this, animIndex, (byte) 0));
        request.addFailureListener(new LottieResultListener(this, animIndex, (byte) 1));
    }

    public final void loadInstalledAppsAsync() {
        ExecutorFactory.submit(backgroundExecutor, new MainTask(this, (byte) 11));
    }

    public final void refreshButtonTints() {
        for (ImageView button : new ImageView[]{this.dockButtonLeft, this.actionButton2}) {
            if (button != null) {
                button.clearColorFilter();
                Drawable currentDrawable = button.getDrawable();
                IconTintState state = (IconTintState) IconTinter.states.get(button);
                // If the button is already showing the tinted copy this code produced, tintability
                // is judged on the original source drawable, not on the tint.
                if (state != null && state.tintedDrawable != null && currentDrawable == state.tintedDrawable) {
                    currentDrawable = state.sourceDrawable;
                }
                if (DisplaySettings.isTintable(currentDrawable)) {
                    applyThemeTint(button);
                } else {
                    IconTintState state2 = (IconTintState) IconTinter.states.get(button);
                    if (state2 == null) {
                        state2 = new IconTintState();
                        IconTinter.states.put(button, state2);
                    }
                    Drawable tabDrawable = button.getDrawable();
                    // A drawable that is not the tinted copy was set from elsewhere. It becomes
                    // the new source, and the old tint state is dropped.
                    if (state2.tintedDrawable == null || tabDrawable != state2.tintedDrawable) {
                        state2.sourceDrawable = tabDrawable;
                        state2.tintedDrawable = null;
                        state2.tintKey = null;
                    }
                    ThemeSettings themeSettings = Prefs.getThemeSettings(button.getContext());
                    // With the default theme or no source drawable, any earlier tint is undone by
                    // restoring the source.
                    if (themeSettings.isDefault() || state2.sourceDrawable == null) {
                        if (state2.tintedDrawable != null) {
                            button.setImageDrawable(state2.sourceDrawable);
                        }
                        state2.tintedDrawable = null;
                        state2.tintKey = null;
                    } else {
                        // The "d" suffix keeps this cache key apart from the plain theme key.
                        // tintKey is stored before the task runs, so repeated calls with the same
                        // theme start no second tint task.
                        String key = themeSettings.getKey().concat("d");
                        // Tint in the background only when the theme key has changed
                        if (!key.equals(state2.tintKey)) {
                            state2.tintKey = key;
                            IconTinter.executor.execute(new TintTask(button.getContext().getApplicationContext(), state2.sourceDrawable, button, key));
                        }
                    }
                }
            }
        }
        // The control-center button only gets the theme tint. It never uses the cached background
        // tint path.
        if (this.controlCenterButton != null) {
            this.controlCenterButton.clearColorFilter();
            if (DisplaySettings.isTintable(this.controlCenterButton.getDrawable())) {
                applyThemeTint(this.controlCenterButton);
            }
        }
    }

    public final void initAppsOnce() {
        // Only the first call schedules the load. Later calls just mark loading as in progress.
        if (hasInitialized) {
            isLoading = true;
            return;
        }
        hasInitialized = true;
        isAdFreeSetting = AdPolicy.isAdFreeEnabled(instance);
        ExecutorFactory.submit(backgroundExecutor, new MainTask(this, (byte) 21));
    }

    public final void showLauncherWithFade() {
        if (bottomContainer.getVisibility() == 8) {
            animateBrightness(50, 0);
        }
        
        Animation animation = AnimationUtils.loadAnimation(instance, com.themestime.mac.ui.launcher.R.anim.fade_in);
        // Keeps the pager at the final frame of the fade instead of snapping back.
        animation.setFillAfter(true);
        viewPager.startAnimation(animation);
        if (AdPolicy.getActionButtonBackground(this) == null) {
            actionButton2.setBackgroundResource(0);
        }
        if (searchEditText != null && searchEditText.hasFocus()) {
            LauncherUtils.hideKeyboard(this);
            searchEditText.clearFocus();
        }
    }

    public final void runStartupChecks() {
        // The checks touch views, so a call from another thread is re-posted to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(new DelayedScroll(this, (byte) 1));
            return;
        }
        adFree = AdPolicy.isPurchased(instance) || ActivityUtils.isSubscribed(this);
        MainActivity activity = instance;
        // If no instance exists yet, the icon counts as not placed.
        boolean isIconAlreadyPlaced = (activity != null) && AppFilter.getBoolean(activity, "is_customise_icon_placed", false);
        if (!isIconAlreadyPlaced) {
            rootLayout.postDelayed(new DelayedScroll(this, (byte) 3), 3000L);
        }

        // appsGamesIconChecked stops this delayed task from being posted more than once per
        // activity. The other delayed posts may repeat on each call.
        if (!appsGamesIconChecked) {
            MainActivity activity2 = instance;
            boolean isAppsIconPlaced = (activity2 != null) && AppFilter.getBoolean(activity2, "is_apps_games_icon_placed", false);

            if (!isAppsIconPlaced) {
                appsGamesIconChecked = true;
                rootLayout.postDelayed(new LauncherTask(this, (byte) 8), 5000L);
            }
        }
        placeAppsGamesIcon();
        MainActivity activity3 = instance;
        boolean alreadyCleared = (activity3 != null) && AppFilter.getBoolean(activity3, "old_customise_icons_cleared", false);

        if (!alreadyCleared) {
            submitTask(new DelayedScroll(this, (byte) 4));
        }
        if (adFree || !AdPolicy.isAdsEnabled(instance)) {
            // 4 is View.INVISIBLE, so the control keeps its layout space.
            findViewById(com.themestime.mac.ui.launcher.R.id.ll_remove_ads_cc).setVisibility(4);
            trackLauncherEvent("launcher_spin_wheel");
            trackLauncherEvent("launcher_daily_checkin");
            MainTask startupTask = new MainTask(this, (byte) 3);
            ThreadPoolExecutor executor = backgroundExecutor;
            NamedRunnable namedTask = new NamedRunnable(startupTask, "MainActivity");
            try {
                if (!executor.isShutdown()) {
                    executor.execute(namedTask);
                    return;
                }
            } catch (RejectedExecutionException e) {
                Log.w("MainActivity", "Save moved to the shared executor: " + e);
            }
            // Falls back to the shared executor when the own one is shut down or rejects the task
            ExecutorFactory.runShared(namedTask);
            return;
        }


        if (!AppFilter.getBoolean(instance, "isAdRemoveIconPlaced", false)) {
            rootLayout.postDelayed(new MainTask(this, (byte) 2), 2500L);
        }

        ConsentRequest consentRequest = new ConsentRequest();
        ConsentLoader loader = (ConsentLoader) ((ConsentLoaderProvider) NetworkLoader.getInstance(this).consentProvider).get();
        this.adLoader = loader;
        // This static flag allows one consent request per process. adLoader is still refreshed on
        // every call.
        if (adRequestStarted) return;
        adRequestStarted = true;
        loader.requestConsent(this, consentRequest, new ConsentSuccessListener(this), new ConsentErrorListener((byte) 0));
    }
}
