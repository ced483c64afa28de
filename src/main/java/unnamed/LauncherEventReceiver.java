/*
 * Routes broadcasts to the launcher's main activity, with the branch chosen by the kind byte given
 * at construction. Kind 0 applies display and theme extras, 1 handles package installs and
 * removals, 2 refreshes icons, 3 sets the drawer flag, 4 updates the Wi-Fi, Bluetooth, airplane,
 * location and screen-off state, 5 handles battery changes, 6 handles USB events, and any other
 * value takes notification posts and removals. No branch returns a value; each one writes to
 * shared state: static fields on DisplaySettings, Prefs and ImageRecycler, and the views and
 * notification lists held by the activity. A receiver acts only in the branch for its own kind,
 * and ignores intents that branch does not check for.
 */
package unnamed;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Notification;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A single receiver class serves several registrations; the kind field, not the intent action
 * alone, decides which branch runs, so an intent delivered to a receiver of the wrong kind is
 * ignored or checked against the wrong actions.
 */
public final class LauncherEventReceiver extends BroadcastReceiver {
    /**
     * Selects the switch branch in onReceive; values 0 to 6 have dedicated cases and every other
     * value falls to the notification branch.
     */
    public final byte kind;
    /**
     * Owning activity whose views, executors and lists every branch reads or changes; it is held
     * for the receiver's whole lifetime.
     */
    public final MainActivity activity;

    /**
     * Both fields are final, so a receiver's kind and activity cannot change after construction.
     */
    public LauncherEventReceiver(MainActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        byte kind = this.kind;

        // Each case ends in a break, so exactly one branch runs per broadcast.
        switch (kind) {

            // Applies display and theme extras. Each flag below is handled on its own, so a single
            // intent can carry several of them and each present extra takes effect.
            case 0:
                boolean invalidate = false;
                // Skips the whole branch while the activity is finishing or destroyed, so no
                // settings are written and no views are touched for an activity that is going
                // away.
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    // Changing the legacy or nomono rendering flag evicts every cached glyph,
                    // because entries drawn under the old flag would no longer match.
                    if (intent.hasExtra("legacy")) {
                        DisplaySettings.legacy = intent.getBooleanExtra("legacy", false);
                        DisplaySettings.glyphCache.evictAll();
                        invalidate = true;
                    }

                    if (intent.hasExtra("nomono")) {
                        DisplaySettings.nomono = intent.getBooleanExtra("nomono", false);
                        DisplaySettings.glyphCache.evictAll();
                        invalidate = true;
                    }

                    // Sets the night mode and applies it to the activity right away.
                    if (intent.hasExtra("night")) {
                        String nightExtra = intent.getStringExtra("night");
                        MainActivity mainActivity = this.activity;
                        // The mode has three states: "on" gives TRUE, "off" gives FALSE, and any
                        // other value, including a missing string, gives null.
                        Prefs.nightMode = "on".equals(nightExtra) ? Boolean.TRUE : "off".equals(nightExtra) ? Boolean.FALSE : null;
                        Prefs.applyNightMode(mainActivity);
                        invalidate = true;
                    }

                    // Any one of the four theme extras triggers a save. Missing extras fall back
                    // to the stored values, so an intent that sends only "hue" changes the hue and
                    // keeps style, mode and saturation as they were.
                    if (intent.hasExtra("style") || intent.hasExtra("mode") || intent.hasExtra("hue") || intent.hasExtra("intensity")) {
                        ThemeSettings theme = Prefs.loadThemeSettings(this.activity);
                        // The "intensity" extra is stored as the theme's saturation, and its
                        // default when absent is the current theme.saturation.
                        Prefs.saveThemeSettings(this.activity, intent.getIntExtra("style", theme.style),
                                intent.getIntExtra("mode", theme.mode), intent.getFloatExtra("hue", theme.hue),
                                intent.getFloatExtra("intensity", theme.saturation));
                        invalidate = true;
                    }

                    if (intent.hasExtra("dim")) {
                        boolean dim = intent.getBooleanExtra("dim", false);
                        Prefs.getPrefs(this.activity).edit().putBoolean("dim", dim).apply();
                        invalidate = true;
                    }

                    // The "large" flag does not set invalidate; it only refreshes widgets through
                    // WidgetUpdater, so the image recycling below does not run for this flag
                    // alone.
                    if (intent.hasExtra("large")) {
                        boolean large = intent.getBooleanExtra("large", false);
                        Prefs.getPrefs(this.activity).edit().putBoolean("large", large).apply();
                        WidgetUpdater.update(this.activity);
                    }

                    // Runs once, after all the extras above, so an intent that changes several
                    // settings recycles images only one time.
                    if (invalidate) {
                        // Recycles the activity's cached images, then turns off the shared
                        // recycler and flushes it if one exists; the null check covers the case
                        // where no recycler has been created yet.
                        ImageRecycler.recycleImages(this.activity, null);
                        ImageRecycler recycler = ImageRecycler.instance;
                        if (recycler != null) {
                            recycler.setEnabled(false);
                            ImageRecycler.instance.flush();
                        }
                    }

                    // Maps "land" and "port" to the platform orientations. Any other value stores
                    // -2 and asks the activity for UNSPECIFIED, so the sentinel -2 is kept in
                    // ImageRecycler but never passed to setRequestedOrientation.
                    if (intent.hasExtra("orient")) {
                        String orientExtra = intent.getStringExtra("orient");
                        // -2 means no orientation was requested
                        int orientation = "land".equals(orientExtra) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                                : "port".equals(orientExtra) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : -2;
                        ImageRecycler.requestedOrientation = orientation;
                        this.activity.setRequestedOrientation(orientation == -2 ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : orientation);
                    }

                    // "close" dismisses the current recycler panel, and it runs before "open", so
                    // an intent with both flags dismisses the old panel first and then opens a new
                    // one.
                    if (intent.getBooleanExtra("close", false) && ImageRecycler.instance != null) {
                        ImageRecycler.instance.dismiss(true);
                    }

                    if (intent.getBooleanExtra("open", false)) {
                        ImageRecycler.openPanel(this.activity);
                    }
                }
                break;

            // Handles package changes. The icon cache is cleared first for every package
            // broadcast, added or removed, so stale icons are dropped before the app list is
            // rebuilt.
            case 1:
                SparseArray<?> cache = IconCache.iconCache;
                // Clears the cache while holding the lock on the cache itself, so other code that
                // locks the same object never sees it half cleared.
                synchronized (cache) {
                    IconCache.iconCache.clear();
                }

                // Handles installs. The package name is the scheme-specific part of the intent
                // data, for example "package:x.y" gives "x.y".
                if (intent.getAction().matches("android.intent.action.PACKAGE_ADDED")) {
                    // The REPLACING extra marks an update of an existing package; updates still
                    // start the install task below but skip the app-list branch.
                    boolean replacing = intent.getExtras() != null && intent.getExtras().getBoolean("android.intent.extra.REPLACING");

                    if (intent.getData() != null) {
                        MainActivity mainActivity = this.activity;
                        Uri data = intent.getData();
                        String str = data.getEncodedSchemeSpecificPart();
                        boolean adFree = MainActivity.adFree;
                        // A non-empty package name queues an AppInstallTask on the activity's
                        // background executor, using the application context rather than the
                        // activity.
                        if (str != null && !str.isEmpty()) {
                            Context applicationContext = mainActivity.getApplicationContext();
                            TaskExecutor.execute(mainActivity.backgroundExecutor, new AppInstallTask(applicationContext, str, (byte) 3));
                        }
                    }

                    // Only a fresh install with data reloads the app list here. When there is no
                    // activity instance or the createAppShortcutEnable preference is off, the list
                    // is reloaded without the lookup below.
                    if (!(intent.getData() == null || replacing)) {
                        MainActivity mainActivity = MainActivity.instance;
                        // When shortcut creation is on, allApps3 is searched for the new package
                        // before the reload.
                        if (mainActivity == null || !PreferenceHelper.getPreferences(mainActivity).getBoolean("createAppShortcutEnable", false)) {
                            this.activity.initAppsOnce();
                        } else {
                            Uri data = intent.getData();
                            String encodedSchemeSpecificPart = data.getEncodedSchemeSpecificPart();
                            // found stays false when allApps3 is null or empty, or when the search
                            // throws; the exception is logged and the package is then treated as
                            // new.
                            boolean found = false;
                            ArrayList<AppDetail> allApps3 = this.activity.allApps3;
                            if (allApps3 != null && !allApps3.isEmpty()) {
                                try {
                                    int i = 0;
                                    while (true) {
                                        if (i >= this.activity.allApps3.size()) {
                                            break;
                                        }
                                        AppDetail appDetail = i >= 0 && i < this.activity.allApps3.size() ? (AppDetail) this.activity.allApps3.get(i) : null;
                                        if (appDetail != null && appDetail.pkg != null && appDetail.pkg.equals(encodedSchemeSpecificPart)) {
                                            found = true;
                                            break;
                                        }
                                        i++;
                                    }
                                } catch (Exception e) {
                                    Log2.logError("MainActivity", e);
                                }
                            }
                            // A package not already in allApps3 is stored in cachedLabel before
                            // the reload; both branches call initAppsOnce, and they differ only in
                            // that assignment.
                            if (!found) {
                                this.activity.cachedLabel = encodedSchemeSpecificPart;
                                this.activity.initAppsOnce();
                            } else {
                                this.activity.initAppsOnce();
                            }
                        }
                    }
                }

                // The whole removal path is wrapped so that any exception is logged instead of
                // leaving onReceive.
                try {
                    // Handles uninstalls; a removal that is part of a package update (REPLACING
                    // true) skips the reload and the cleanup task.
                    if (intent.getAction().matches("android.intent.action.PACKAGE_REMOVED")) {
                        boolean replacing2 = intent.getExtras() != null && intent.getExtras().getBoolean("android.intent.extra.REPLACING");
                        // Reloads the app list, then queues cleanup task 13 with the removed
                        // package name.
                        if (intent.getData() != null && !replacing2) {
                            this.activity.initAppsOnce();

                            String removedPkg = intent.getData().getEncodedSchemeSpecificPart();
                            // The task is submitted only while the executor still accepts work;
                            // after shutdown, execute would reject it.
                            if (!this.activity.backgroundExecutor.isShutdown() && !this.activity.backgroundExecutor.isTerminated()) {
                                RunnableTask task = new RunnableTask((byte) 13, this, removedPkg, false);
                                HashSet tags = Log2.tags;
                                this.activity.backgroundExecutor.execute(new NamedRunnable(task, "MainActivity"));
                            }
                        }

                        // The navigation helper is released on every PACKAGE_REMOVED broadcast,
                        // replacing ones included, and set to null so it is rebuilt the next time
                        // it is needed.
                        if (this.activity.navigationHelper != null) {
                            this.activity.navigationHelper.release();
                            this.activity.navigationHelper = null;
                        }

                        // If the package stored in appPackage is no longer installed, the theme
                        // colors are reset.
                        if (this.activity.appPackage != null && !LauncherUtils.isPackageInstalled(MainActivity.instance, this.activity.appPackage)) {
                            this.activity.resetThemeColors();
                        }
                    }
                } catch (Exception e) {
                    Log2.logError("MainActivity", e);
                }
                break;

            // Icon refresh requests are posted to the root layout, so task 5 runs later on the
            // main thread instead of inside onReceive.
            case 2:
                if (intent != null && MainActivity.REFRESH_ICONS_ACTION.equals(intent.getAction())) {
                    this.activity.rootLayout.post(new TaggedTaskRunnable(this, (byte) 5));
                }
                break;

            // Sets the drawer flag only for the exact action string checked here; a null intent or
            // any other action leaves the flag unchanged.
            case 3:
                if (intent != null && "xxx.yyy.zzz.ok".equals(intent.getAction())) {
                    this.activity.isDrawerOpen = true;
                }
                break;

            // Handles system toggle broadcasts. Each action is tested in turn, and one intent
            // matches at most one of them.
            case 4:
                // Updates the Wi-Fi tile only when an activity instance exists and at least one of
                // its two views is present; each view is then updated only if it is non-null.
                if (intent.getAction().matches("android.net.wifi.WIFI_STATE_CHANGED")) {
                    Context launcherContext = MainActivity.instance;
                    TextView wifiText = this.activity.titleText;
                    LottieAnimationView wifiAnimation = this.activity.wifiAnimation;
                    File rootDir = LauncherUtils.baseDir;
                    // A missing state extra reads as WIFI_STATE_UNKNOWN, which fails the check
                    // below, so the tile is left as it is.
                    if (launcherContext != null && (wifiAnimation != null || wifiText != null)) {
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                        // Only the enabled and disabled states change the tile.
                        if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_DISABLED) {
                            // Disabled: translucent background, the animation plays from the "mid"
                            // marker to "end", and the label reads off.
                            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                                if (wifiAnimation != null) {
                                    wifiAnimation.setBackground(launcherContext.getDrawable(R.drawable.trans_white_round_bg));
                                    wifiAnimation.setMinAndMaxFrame("mid", "end", false);
                                    wifiAnimation.playAnimation();
                                }
                                if (wifiText != null) {
                                    wifiText.setText(launcherContext.getString(R.string.off));
                                }
                            } else {
                                // Enabled: blue background tinted with the accent color, the
                                // animation plays from "start" to "mid", and the label reads on.
                                if (wifiAnimation != null) {
                                    wifiAnimation.setBackground(launcherContext.getDrawable(R.drawable.blue_action_center_bg));
                                    Prefs.applyAccentColor(wifiAnimation);
                                    wifiAnimation.setMinAndMaxFrame("start", "mid", false);
                                    wifiAnimation.playAnimation();
                                }
                                if (wifiText != null) {
                                    wifiText.setText(launcherContext.getString(R.string.on));
                                }
                            }
                        }
                    }
                }
                // Integer.MIN_VALUE marks a missing state extra, and that broadcast is ignored.
                if (intent.getAction().matches("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE);
                    if (state != Integer.MIN_VALUE) {
                        // TURNING_ON already counts as enabled, while TURNING_OFF counts as
                        // disabled.
                        boolean enabled = state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON;
                        Boolean bluetoothEnabled = this.activity.actionButton;
                        // The toggle is redrawn only when the cached value in actionButton is
                        // unset or differs. For example, TURNING_ON followed by ON sets true once,
                        // and the ON broadcast is skipped.
                        if (bluetoothEnabled == null || bluetoothEnabled.booleanValue() != enabled) {
                            this.activity.updateBluetoothToggle(enabled, true);
                        }
                    }
                }
                // Airplane mode and location changes each refresh their toggle without reading any
                // extras.
                if (intent.getAction().matches("android.intent.action.AIRPLANE_MODE")) {
                    this.activity.updateAirplaneModeToggle();
                }
                if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                    this.activity.updateLocationToggle(true);
                }
                // Turning the screen off shows the passcode lock.
                if (intent.getAction().matches("android.intent.action.SCREEN_OFF")) {
                    boolean result = MainActivity.adFree;
                    this.activity.showPasscodeLock();
                }
                break;

            // Handles battery changes; a null intent or any other action leaves the branch with no
            // effect.
            case 5:
                if (intent == null || !intent.getAction().matches("android.intent.action.BATTERY_CHANGED")) {
                    break;
                } else {
                    // Keeps the latest battery intent so it can be read later without waiting for
                    // the next broadcast.
                    this.activity.intentHolder = intent;
                    // The on-screen battery status is redrawn only while dismissLayout is visible;
                    // the listeners below are called either way.
                    if (this.activity.dismissLayout.getVisibility() == View.VISIBLE) {
                        this.activity.updateBatteryStatus(intent);
                    }

                    // Calls each listener type registered in listenerRegistry in a fixed order:
                    // general, level, state, power, health, then temperature, each with the same
                    // intent.
                    ListenerRegistry lm = this.activity.listenerRegistry;
                    Iterator listeners = lm.getListeners(BatteryListener.class).iterator();
                    while (listeners.hasNext()) {
                        ((BatteryListener) listeners.next()).onBatteryChanged(intent);
                    }

                    listeners = lm.getListeners(BatteryLevelListener.class).iterator();
                    while (listeners.hasNext()) {
                        ((BatteryLevelListener) listeners.next()).onBatteryLevel(intent);
                    }

                    listeners = lm.getListeners(BatteryStateListener.class).iterator();
                    while (listeners.hasNext()) {
                        ((BatteryStateListener) listeners.next()).onBatteryState(intent);
                    }

                    listeners = lm.getListeners(BatteryPowerListener.class).iterator();
                    while (listeners.hasNext()) {
                        ((BatteryPowerListener) listeners.next()).onBatteryPower(intent);
                    }

                    listeners = lm.getListeners(BatteryHealthListener.class).iterator();
                    while (listeners.hasNext()) {
                        ((BatteryHealthListener) listeners.next()).onBatteryHealth(intent);
                    }

                    listeners = lm.getListeners(BatteryTempListener.class).iterator();
                    while (listeners.hasNext()) {
                        ((BatteryTempListener) listeners.next()).onBatteryTemp(intent);
                    }
                    break;
                }

            // Handles USB events. An attached device is handled after 5000 ms and a detached one
            // after 200 ms, both through UsbAttachTask posted on the root layout, with mode 0 or
            // 1.
            case 6:
                String action = intent.getAction();
                if ("com.android.USB_PERMISSION".equals(action)) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra("device");
                    boolean granted = intent.getBooleanExtra("permission", false);
                } else if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                    this.activity.rootLayout.postDelayed(new UsbAttachTask(this, (byte) 0), 5000L);
                } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                    this.activity.rootLayout.postDelayed(new UsbAttachTask(this, (byte) 1), 200L);
                }
                break;

            // Handles notification broadcasts whose action is "from_notification_service" followed
            // by this app's package name; each one adds or updates an entry, or removes one.
            default:
                // The two lists are the activity's general notifications and its media
                // notifications; every later change works on these live lists.
                if (intent != null && intent.getAction().matches("from_notification_service" + this.activity.getPackageName())) {
                    ArrayList<Notification> allNotifications = this.activity.listeners;
                    ArrayList<Notification> mediaNotifications = this.activity.homeSlots;
                    Calendar calendar = Calendar.getInstance();

                    CharSequence substName = intent.getCharSequenceExtra("substName");
                    CharSequence subText = intent.getCharSequenceExtra("subText");
                    CharSequence titleBig = intent.getCharSequenceExtra("titleBig");
                    CharSequence summaryText = intent.getCharSequenceExtra("summaryText");
                    CharSequence infoText = intent.getCharSequenceExtra("info_text");
                    CharSequence conversationTitle = intent.getCharSequenceExtra("conversation_title");
                    int progressMax = intent.getIntExtra("progressMax", 0);
                    int progress = intent.getIntExtra("progress", 0);
                    boolean progressIndeterminate = intent.getBooleanExtra("progressIndeterminate", false);
                    boolean showChronometer = intent.getBooleanExtra("showChronometer", false);

                    boolean isGroupConversation = intent.getBooleanExtra("isGroupConversation", false);
                    boolean isAppGroup = intent.getBooleanExtra("isAppGroup", false);
                    boolean isGroup = intent.getBooleanExtra("isGroup", false);
                    boolean isOngoing = intent.getBooleanExtra("isOngoing", false);

                    // Missing string extras are replaced by empty strings, so later calls such as
                    // tag.toLowerCase() and template.equals() never see a null from these fields.
                    String tag = intent.getStringExtra("tag");
                    if (tag == null) {
                        tag = "";
                    }

                    int uId = intent.getIntExtra("uId", 0);

                    String template = intent.getStringExtra("template");
                    if (template == null) {
                        template = "";
                    }

                    // groupKey and key both fall back to id. A notification sent with neither
                    // extra therefore has groupKey equal to key, which counts as a group summary
                    // below.
                    String id = intent.getStringExtra("id");
                    String groupKey = intent.getStringExtra("group_key");
                    if (groupKey == null) {
                        groupKey = id;
                    }
                    String key = intent.getStringExtra("key");
                    if (key == null) {
                        key = id;
                    }

                    String pack = intent.getStringExtra("package");
                    String appName = intent.getStringExtra("appName");

                    CharSequence title = intent.getCharSequenceExtra("title");
                    if (title == null) {
                        title = "";
                    }

                    CharSequence text = intent.getCharSequenceExtra("text");
                    if (text == null) {
                        text = "";
                    }

                    CharSequence bigText = intent.getCharSequenceExtra("bigText");
                    if (bigText == null) {
                        bigText = "";
                    }

                    // The color defaults to the sea_green resource when absent, so the value 0
                    // only occurs when the sender sends 0 explicitly.
                    int color = intent.getIntExtra("color", this.activity.getResources().getColor(R.color.sea_green));
                    // A zero color is replaced from the preferences: the wallpaper color when
                    // user_material_color is on, otherwise key_default_color.
                    if (color == 0) {
                        if (PreferenceHelper.getPreferences(MainActivity.instance).getBoolean("user_material_color", false)) {
                            Context appCtx = MainActivity.instance;
                            color = PreferenceHelper.getPreferences(appCtx.getApplicationContext())
                                    .getInt("wallpaper_color", appCtx.getResources().getColor(R.color.selected));
                        } else {
                            color = PreferenceHelper.getPreferences(MainActivity.instance.getApplicationContext())
                                    .getInt("key_default_color", Color.parseColor("#1690fe"));
                        }
                    } else if (Color.red(color) > 220 && Color.blue(color) > 220 && Color.green(color) > 220) {
                        // Colors whose red, green and blue are all above 220 would be almost
                        // white, so they are replaced by a fixed gray-blue. For example, (240,
                        // 230, 250) becomes (94, 123, 136), while (240, 230, 200) is kept because
                        // blue is 200.
                        color = Color.rgb(94, 123, 136);
                    }

                    // isClearable and isAdded default to true, so an intent without isAdded is
                    // treated as a post; postTime defaults to the current time in milliseconds.
                    boolean isClearable = intent.getBooleanExtra("isClearable", true);
                    boolean isAdded = intent.getBooleanExtra("isAdded", true);
                    long postTime = intent.getLongExtra("postTime", calendar.getTime().getTime());

                    // Each image extra is decoded to a bitmap only when present; BitmapFactory
                    // returns null for bytes it cannot decode.
                    byte[] iconBytes = intent.getByteArrayExtra("icon");
                    Bitmap iconBitmap = iconBytes != null ? BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length) : null;

                    byte[] senderIconBytes = intent.getByteArrayExtra("largeIcon");
                    Bitmap senderIconBitmap = senderIconBytes != null ? BitmapFactory.decodeByteArray(senderIconBytes, 0, senderIconBytes.length) : null;

                    byte[] pictureBytes = intent.getByteArrayExtra("picture");
                    Bitmap pictureBitmap = pictureBytes != null ? BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length) : null;

                    PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra("pendingIntent");
                    ArrayList actions = null;
                    // Failure to read the actions list is logged and leaves actions null instead
                    // of dropping the notification.
                    try {
                        actions = intent.getParcelableArrayListExtra("actions");
                    } catch (Exception e) {
                        Log2.logError("MainActivity", e);
                    }

                    // isAdded true means the notification was posted or updated; false means it
                    // was removed.
                    if (isAdded) {
                        Notification notification = new Notification(id, iconBitmap, senderIconBitmap, title, text, 0, pack, postTime,
                                pendingIntent, actions, bigText, appName, isClearable, color, pictureBitmap, groupKey, key,
                                isGroupConversation, isAppGroup, isGroup, isOngoing, tag, uId, template, substName, subText, titleBig,
                                infoText, progressMax, progress, progressIndeterminate, summaryText, showChronometer, conversationTitle);

                        // A repost of the current notification's id less than 1000 ms after the
                        // stored one is marked unmodified. For example, a post 400 ms later gives
                        // modified false, while one 1500 ms later gives true.
                        boolean modified = true;
                        if (this.activity.currentNotification != null && this.activity.currentNotification.id.equals(notification.id)
                                && notification.postTime - this.activity.currentNotification.postTime < 1000) {
                            modified = false;
                        }

                        // Clears dockItems, then hands the notification and the modified flag to
                        // NotificationTask3 on a new thread.
                        this.activity.dockItems.clear();
                        new Thread(new NotificationTask3((byte) 0, this.activity, notification, modified)).start();

                        int existingIndex = -1;
                        ArrayList<Notification> targetList = allNotifications;

                        // MediaStyle notifications go to the media list and make the media pager
                        // and its indicator visible; all others go to the general list.
                        if (notification.template != null && notification.template.equals("MediaStyle")) {
                            this.activity.recyclerView.setVisibility(View.VISIBLE);
                            this.activity.notificationPagerIndicator.setVisibility(View.VISIBLE);
                            targetList = mediaNotifications;
                        }

                        // Finds the entry with the same groupKey. There is no break, so the last
                        // match wins: matches at indices 1 and 3 give existingIndex 3.
                        for (int i = 0; i < targetList.size(); i++) {
                            if (targetList.get(i).groupKey.equals(groupKey)) {
                                existingIndex = i;
                            }
                        }

                        // isMediaGroup is true when the notification is its own group summary
                        // (groupKey equals key) or is MediaStyle; only such notifications,
                        // InboxStyle ones or tags containing "summary" overwrite the whole stored
                        // entry.
                        boolean isMediaGroup = false;
                        if (!groupKey.equals(key) && (notification.template == null || !notification.template.equals("MediaStyle"))) {
                            isMediaGroup = false;
                        } else {
                            isMediaGroup = true;
                        }

                        // A new group is appended, except when app_name contains the one app name
                        // checked here and the template is not MediaStyle; that notification is
                        // not stored at all.
                        if (existingIndex == -1) {
                            if (notification.app_name.contains("SoundCloud") && !notification.template.equals("MediaStyle")) {
                                // SoundCloud notifications other than MediaStyle are skipped
                            } else {
                                targetList.add(notification);
                            }
                        } else {
                            // Clearability and progress are copied onto the existing entry on
                            // every update, whichever branch follows.
                            targetList.get(existingIndex).isClearable = isClearable;
                            targetList.get(existingIndex).progress = progress;
                            targetList.get(existingIndex).progressMax = progressMax;
                            targetList.get(existingIndex).progressIndeterminate = progressIndeterminate;

                            // For summaries, media and InboxStyle, or a tag containing "summary",
                            // the stored entry takes every field of the new notification but keeps
                            // its own keyMap.
                            if (isMediaGroup || notification.template.equals("InboxStyle") || notification.tag.toLowerCase().contains("summary")) {
                                // replace the stored notification's fields
                                targetList.get(existingIndex).senderIcon = notification.senderIcon;
                                targetList.get(existingIndex).icon = notification.icon;
                                targetList.get(existingIndex).actions = notification.actions;
                                targetList.get(existingIndex).pendingIntent = notification.pendingIntent;
                                targetList.get(existingIndex).tv_title = notification.tv_title;
                                targetList.get(existingIndex).tv_text = notification.tv_text;
                                targetList.get(existingIndex).pack = notification.pack;
                                targetList.get(existingIndex).postTime = notification.postTime;
                                targetList.get(existingIndex).count = notification.count;
                                targetList.get(existingIndex).bigText = notification.bigText;
                                targetList.get(existingIndex).app_name = notification.app_name;
                                targetList.get(existingIndex).isClearable = notification.isClearable;
                                targetList.get(existingIndex).color = notification.color;
                                targetList.get(existingIndex).picture = notification.picture;
                                targetList.get(existingIndex).id = notification.id;
                                targetList.get(existingIndex).template = notification.template;
                                targetList.get(existingIndex).key = notification.key;
                                targetList.get(existingIndex).groupKey = notification.groupKey;
                                targetList.get(existingIndex).isAppGroup = notification.isAppGroup;
                                targetList.get(existingIndex).isGroup = notification.isGroup;
                                targetList.get(existingIndex).isOngoing = notification.isOngoing;
                                targetList.get(existingIndex).isGroupConversation = notification.isGroupConversation;
                                targetList.get(existingIndex).showChronometer = notification.showChronometer;
                                targetList.get(existingIndex).progress = notification.progress;
                                targetList.get(existingIndex).progressMax = notification.progressMax;
                                targetList.get(existingIndex).progressIndeterminate = notification.progressIndeterminate;
                            } else if (notification.pack.equals("com.whatsapp") && notification.template.equals("")
                                    || notification.pack.equals("com.google.android.gm") && notification.id.equals("0")) {
                                // these are not added to the group's key map
                            } else {
                                // Other members of an existing group are stored in the entry's
                                // keyMap under their own key, and a repeated key replaces the
                                // earlier one. The two package and template cases tested just
                                // above are not stored.
                                targetList.get(existingIndex).keyMap.put(key, notification);
                            }
                        }
                    } else {
                        // Removal runs the preparation task for the app, then deletes every entry
                        // whose key matches from both lists.
                        this.activity.runPreparationTask(appName, pack, false);

                        // The loops run backwards so that remove(i) does not shift an entry that
                        // is still to be checked; all matching entries are removed, not just the
                        // first.
                        for (int i = allNotifications.size() - 1; i >= 0; i--) {
                            if (allNotifications.get(i).key.equals(key)) {
                                allNotifications.remove(i);
                            }
                        }
                        for (int i = mediaNotifications.size() - 1; i >= 0; i--) {
                            if (mediaNotifications.get(i).key.equals(key)) {
                                mediaNotifications.remove(i);
                            }
                        }
                    }

                    // Runs after both add and remove; an empty media list hides the pager and its
                    // indicator again.
                    if (mediaNotifications.isEmpty()) {
                        this.activity.recyclerView.setVisibility(View.GONE);
                        this.activity.notificationPagerIndicator.setVisibility(View.GONE);
                    }

                    // The clear-all label is INVISIBLE rather than GONE, so it keeps its space in
                    // the layout when there are no notifications.
                    if (allNotifications.isEmpty()) {
                        this.activity.clearAllText.setVisibility(View.INVISIBLE);
                    } else {
                        this.activity.clearAllText.setVisibility(View.VISIBLE);
                    }

                    // Refreshes the empty view, the delayed task, the drawer panel and the taskbar
                    // icons after every notification change.
                    this.activity.updateEmptyViewVisibility();
                    this.activity.delayedTask.refresh();
                    this.activity.drawerPanel.refresh();
                    this.activity.loadTaskbarIcons();
                }
                break;
        }
    }
}
