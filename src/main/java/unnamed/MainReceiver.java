/*
 * Handles launcher broadcasts with one receiver class, where the byte passed to the constructor
 * picks which group of actions an instance reacts to. The groups are package installs and
 * removals, an icon refresh action, a search flag, Wi-Fi, Bluetooth, airplane, location and
 * screen-off changes, battery updates, and USB attach and detach. Any other byte handles
 * notifications relayed as intents. Every branch works by reading and changing fields and views of
 * the MainActivity it was built with, so that activity holds all the state the receiver touches.
 * Delayed or background work goes to the activity's executor, DelayedRunner, a new thread or a
 * view's postDelayed. The notification branch rebuilds a Notification from the extras, merges it
 * into one of two activity lists by group key, then refreshes the affected views.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BaseBundle;
import android.util.SparseArray;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.Notification;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Each registered instance serves one broadcast group; any kind other than 0 to 5, negative values
 * included, falls to the notification branch.
 */
public final class MainReceiver extends BroadcastReceiver {
    // Selects which group of broadcasts this receiver handles.
    public final byte kind;
    /**
     * Activity whose fields, helpers and views the branches read and update directly.
     */
    public final MainActivity activity;

    public MainReceiver(MainActivity mainActivity, byte kind) {
        activity = mainActivity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (kind) {
            case (byte) 0: {
                // Every broadcast reaching branch 0 empties the shared icon cache before the
                // action is checked, under the cache's own lock because SparseArray is not
                // thread-safe.
                SparseArray cache = IconCache.cache;
                synchronized (cache) {
                    cache.clear();
                }
                // matches treats the action as a regular expression in which each dot matches any
                // character; for these literal actions it behaves like an exact comparison.
                if (intent.getAction().matches("android.intent.action.PACKAGE_ADDED")) {
                    BaseBundle extras = intent.getExtras();
                    // REPLACING is true when the add is part of an app update; updates and intents
                    // without a data URI skip both the shortcut step and the refresh.
                    boolean replacing = extras != null ? extras.getBoolean("android.intent.extra.REPLACING") : false;
                    if (!(intent.getData() == null || replacing)) {
                        if (MainActivity.instance != null && HashHelper.getBoolean(MainActivity.instance, "createAppShortcutEnable", false)) {
                            // For a package URI the scheme-specific part is the package name, e.g.
                            // package:com.example.app gives com.example.app.
                            String packageName = intent.getData().getEncodedSchemeSpecificPart();
                            // With no recent apps the new package is stored straight away;
                            // otherwise it is stored only when no recent entry has the same pkg.
                            if (activity.recentApps == null || activity.recentApps.isEmpty()) {
                                activity.currentWallpaperPath = packageName;
                            } else {
                                boolean notListed = true;
                                int i = 0;
                                try {
                                    while (i < activity.recentApps.size()) {
                                        // Null entries and entries with a null pkg are skipped;
                                        // the index checks also cover the list shrinking during
                                        // the scan.
                                        if (i < 0 || i >= activity.recentApps.size() || activity.recentApps.get(i) == null || ((AppDetail) activity.recentApps.get(i)).pkg == null || !((AppDetail) activity.recentApps.get(i)).pkg.equals(packageName)) {
                                            i++;
                                        } else {
                                            notListed = false;
                                            break;
                                        }
                                    }
                                } catch (Exception e) {
                                    // An exception during the scan leaves notListed true unless a
                                    // match was already found, so the package is still stored
                                    // below.
                                    e.printStackTrace();
                                }
                                if (notListed) {
                                    activity.currentWallpaperPath = packageName;
                                }
                            }
                        }
                        // refreshApps(true) runs for every new non-replacing install, even when
                        // the shortcut preference is off or no instance exists.
                        activity.refreshApps(Boolean.valueOf(true));
                    }
                }
                try {
                    // Removal handling sits inside a try, so any failure here is only logged and
                    // the receiver returns normally.
                    if (intent.getAction().matches("android.intent.action.PACKAGE_REMOVED")) {
                        BaseBundle extras = intent.getExtras();
                        boolean replacing = extras != null ? extras.getBoolean("android.intent.extra.REPLACING") : false;
                        if (!(intent.getData() == null || replacing)) {
                            // The app list is refreshed with false, then background task 22 is
                            // queued for the removed package; the executor state check keeps the
                            // submit from being attempted after shutdown.
                            activity.refreshApps(Boolean.valueOf(false));
                            String packageName = intent.getData().getEncodedSchemeSpecificPart();
                            if (!(activity.backgroundExecutor.isShutdown() || activity.backgroundExecutor.isTerminated())) {
                                activity.backgroundExecutor.submit(new BackgroundTask((byte) 22, this, packageName, false));
                            }
                        }
                        // The active handle is released on every removal broadcast, replacing ones
                        // included, and then nulled so it is not released a second time.
                        if (activity.activeHandle != null) {
                            activity.activeHandle.release();
                            activity.activeHandle = null;
                        }
                        // pendingLabel is cleared only when its package is no longer installed.
                        if (activity.pendingLabel != null && !LauncherUtils.isPackageInstalled(MainActivity.instance, activity.pendingLabel)) {
                            activity.clearPendingLabel();
                        }
                        return;
                    }
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            case (byte) 1:
                // Only the activity's refreshIconsAction triggers work, and that work is posted
                // through DelayedRunner as task 26 instead of running inside onReceive.
                if (intent != null && MainActivity.refreshIconsAction.equals(intent.getAction())) {
                    DelayedRunner.post(context, new ActionTask3(this, (byte) 26));
                    return;
                }
                return;
            case (byte) 2:
                // Other actions leave isSearchOpen as it is; this branch only ever sets it to
                // true.
                if (intent != null && "xxx.yyy.zzz.ok".equals(intent.getAction())) {
                    activity.isSearchOpen = true;
                    return;
                }
                return;
            case (byte) 3: {
                MainActivity mainActivity = activity;
                // The actions are tested one after another without else; only SCREEN_OFF returns
                // inside its own block.
                if (intent.getAction().matches("android.net.wifi.WIFI_STATE_CHANGED")) {
                    Context launcherContext = MainActivity.instance;
                    TextView textView = mainActivity.titleText;
                    LottieAnimationView lottieAnimationView = mainActivity.batteryAnim;
                    // Views change only when the launcher instance exists and at least one of the
                    // two views is set; each view is null-checked again before use.
                    if (launcherContext != null && (lottieAnimationView != null || textView != null)) {
                        // A missing extra gives WIFI_STATE_UNKNOWN, and transitional states such
                        // as ENABLING are ignored, so the views only change on a settled state.
                        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
                        // Only the enabled and disabled states change the Wi-Fi views.
                        if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == WifiManager.WIFI_STATE_DISABLED) {
                            if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                                if (lottieAnimationView != null) {
                                    lottieAnimationView.setBackground(launcherContext.getDrawable(R.drawable.blue_action_center_bg));
                                    // Enabled plays from the start marker to mid on a blue
                                    // background; disabled plays from mid to end on a translucent
                                    // one, so turning on and then off covers the whole animation
                                    // once.
                                    lottieAnimationView.setMinAndMaxFrame("start", "mid", false);
                                    lottieAnimationView.playAnimation();
                                }
                                if (textView != null) {
                                    textView.setText(launcherContext.getString(R.string.on));
                                }
                            } else {
                                if (lottieAnimationView != null) {
                                    lottieAnimationView.setBackground(launcherContext.getDrawable(R.drawable.trans_white_round_bg));
                                    lottieAnimationView.setMinAndMaxFrame("mid", "end", false);
                                    lottieAnimationView.playAnimation();
                                }
                                if (textView != null) {
                                    textView.setText(launcherContext.getString(R.string.off));
                                }
                            }
                        }
                    }
                }
                if (intent.getAction().matches("android.bluetooth.adapter.action.STATE_CHANGED")) {
                    // Bluetooth and location updates are called with true; the airplane-mode
                    // update takes no argument.
                    mainActivity.updateBluetoothState(true);
                }
                if (intent.getAction().matches("android.intent.action.AIRPLANE_MODE")) {
                    mainActivity.updateAirplaneMode();
                }
                if (intent.getAction().matches("android.location.PROVIDERS_CHANGED")) {
                    mainActivity.updateLocationState(true);
                }
                if (intent.getAction().matches("android.intent.action.SCREEN_OFF")) {
                    mainActivity.onScreenOff();
                    return;
                }
                return;
            }
            case (byte) 4: {
                MainActivity mainActivity = activity;
                // The latest battery intent is kept in pendingIntent for later reads; the
                // on-screen battery info updates only while dismissLayout is VISIBLE (0).
                if (intent != null && intent.getAction().matches("android.intent.action.BATTERY_CHANGED")) {
                    mainActivity.pendingIntent = intent;
                    if (mainActivity.dismissLayout.getVisibility() == 0) {
                        mainActivity.updateBatteryInfo(intent);
                    }
                    // The same intent is forwarded in turn to each helper that exists; a null
                    // helper is simply skipped.
                    if (mainActivity.adManager != null) {
                        mainActivity.adManager.onBatteryChanged(intent);
                    }
                    if (mainActivity.notifier != null) {
                        mainActivity.notifier.onBatteryChanged(intent);
                    }
                    if (mainActivity.dialogHelper != null) {
                        mainActivity.dialogHelper.onBatteryChanged(intent);
                    }
                    if (mainActivity.timerHelper != null) {
                        mainActivity.timerHelper.onBatteryChanged(intent);
                    }
                    if (mainActivity.alarmHelper != null) {
                        mainActivity.alarmHelper.onBatteryChanged(intent);
                    }
                    if (mainActivity.cacheHelper != null) {
                        mainActivity.cacheHelper.onBatteryChanged(intent);
                        return;
                    }
                    return;
                }
                return;
            }
            case (byte) 5: {
                MainActivity mainActivity = activity;
                String action = intent.getAction();
                // Comparing with the constant first means a null action yields false rather than
                // throwing; the permission result ends the branch whether granted or not.
                if ("com.android.USB_PERMISSION".equals(action)) {
                    UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra("device");
                    if (intent.getBooleanExtra("permission", false)) {
                        return;
                    }
                    return;
                } else if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                    // An attach runs UsbTask 0 after 5000 ms and a detach runs UsbTask 1 after 200
                    // ms; both are posted through overlayLayout, so they run on its UI thread.
                    mainActivity.overlayLayout.postDelayed(new UsbTask(this, (byte) 0), 5000);
                    return;
                } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                    mainActivity.overlayLayout.postDelayed(new UsbTask(this, (byte) 1), 200);
                    return;
                } else {
                    return;
                }
            }
            default: {
                MainActivity mainActivity = activity;
                // The expected action is the prefix followed by the package name, e.g.
                // from_notification_servicecom.example.launcher; all extras are read before
                // choosing between add and remove.
                if (intent != null && intent.getAction().matches("from_notification_service" + mainActivity.getPackageName())) {
                    // widgetItems holds the regular notifications and recentWidgets the MediaStyle
                    // ones; both lists are changed in place.
                    ArrayList notifications = mainActivity.widgetItems;
                    ArrayList mediaNotifications = mainActivity.recentWidgets;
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
                    String tagExtra = intent.getStringExtra("tag");
                    // A null tag or template becomes an empty string, so the later equals and
                    // toLowerCase calls on them do not throw.
                    String tag = tagExtra == null ? "" : tagExtra;
                    int uId = intent.getIntExtra("uId", 0);
                    String templateExtra = intent.getStringExtra("template");
                    String template = templateExtra == null ? "" : templateExtra;
                    String id = intent.getStringExtra("id");
                    String groupKey = intent.getStringExtra("group_key");
                    // group_key and key both fall back to id, so a post without them forms its own
                    // group with groupKey equal to key, which later selects full replacement.
                    groupKey = groupKey == null ? id : groupKey;
                    String key = intent.getStringExtra("key");
                    key = key == null ? id : key;
                    String packageName = intent.getStringExtra("package");
                    String appName = intent.getStringExtra("appName");
                    CharSequence title = intent.getCharSequenceExtra("title");
                    title = title == null ? "" : title;
                    CharSequence text = intent.getCharSequenceExtra("text");
                    text = text == null ? "" : text;
                    CharSequence bigText = intent.getCharSequenceExtra("bigText");
                    bigText = bigText == null ? "" : bigText;
                    // A missing color extra defaults to sea_green. Only an explicit 0 switches to
                    // a stored preference colour. Any colour with all channels above 220 is
                    // replaced, e.g. 0xFFF0F0F0 (240, 240, 240) becomes rgb(94, 123, 136).
                    int color = intent.getIntExtra("color", mainActivity.getResources().getColor(R.color.sea_green));
                    if (color == 0) {
                        // With user_material_color on, the wallpaper_color preference is used,
                        // falling back to the selected colour; otherwise key_default_color with a
                        // fixed blue fallback.
                        if (HashHelper.getBoolean(MainActivity.instance, "user_material_color", false)) {
                            Context launcherContext = MainActivity.instance;
                            color = PreferenceHelper.getPrefs(launcherContext.getApplicationContext()).getInt("wallpaper_color", launcherContext.getResources().getColor(R.color.selected));
                        } else {
                            color = PreferenceHelper.getPrefs(MainActivity.instance.getApplicationContext()).getInt("key_default_color", Color.parseColor("#1690fe"));
                        }
                    } else if (Color.red(color) > 220 && Color.blue(color) > 220 && Color.green(color) > 220) {
                        color = Color.rgb(94, 123, 136);
                    }
                    boolean isClearable = intent.getBooleanExtra("isClearable", true);
                    boolean isAdded = intent.getBooleanExtra("isAdded", true);
                    // postTime defaults to the current time in milliseconds when the extra is
                    // missing.
                    long postTime = intent.getLongExtra("postTime", calendar.getTime().getTime());
                    byte[] iconBytes = intent.getByteArrayExtra("icon");
                    // Each image arrives as encoded bytes; a missing extra, or bytes BitmapFactory
                    // cannot decode, yields a null bitmap.
                    Bitmap icon = iconBytes != null ? BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length) : null;
                    byte[] largeIconBytes = intent.getByteArrayExtra("largeIcon");
                    Bitmap largeIcon = largeIconBytes != null ? BitmapFactory.decodeByteArray(largeIconBytes, 0, largeIconBytes.length) : null;
                    byte[] pictureBytes = intent.getByteArrayExtra("picture");
                    Bitmap picture = pictureBytes != null ? BitmapFactory.decodeByteArray(pictureBytes, 0, pictureBytes.length) : null;
                    PendingIntent pendingIntent = (PendingIntent) intent.getParcelableExtra("pendingIntent");
                    ArrayList actions = null;
                    // A failure reading the actions list is logged and leaves actions null.
                    try {
                        actions = (ArrayList) intent.getParcelableArrayListExtra("actions");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isAdded) {
                        Notification notification = new Notification(id, icon, largeIcon, title, text, 0, packageName, postTime, pendingIntent, actions, bigText, appName, isClearable, color, picture, groupKey, key, isGroupConversation, isAppGroup, isGroup, isOngoing, tag, uId, template, substName, subText, titleBig, infoText, progressMax, progress, progressIndeterminate, summaryText, showChronometer, conversationTitle);
                        boolean isNewPost;
                        // A post counts as new unless it has the same id as pendingNotification
                        // and arrives under a second later. Examples: 1500 ms later gives
                        // 1500/1000 = 1, new; 999 ms gives 0, not new; 2000 ms earlier gives -2,
                        // not new.
                        if (mainActivity.pendingNotification == null || !mainActivity.pendingNotification.id.equals(notification.id)) {
                            isNewPost = true;
                        } else if ((notification.postTime - mainActivity.pendingNotification.postTime) / 1000 < 1) {
                            isNewPost = false;
                        } else {
                            isNewPost = true;
                        }
                        // favoriteApps is emptied before the thread that receives the notification
                        // and its isNewPost flag is started.
                        mainActivity.favoriteApps.clear();
                        new Thread(new NotificationTask3((byte) 0, mainActivity, notification, isNewPost)).start();
                        ArrayList targetList;
                        // MediaStyle posts go to the media list and make appGrid and its page
                        // indicator VISIBLE (0); all other posts go to the regular list.
                        if (notification.template != null && notification.template.equals("MediaStyle")) {
                            mainActivity.appGrid.setVisibility(0);
                            mainActivity.scrollingPageIndicator.setVisibility(0);
                            targetList = mediaNotifications;
                        } else {
                            targetList = notifications;
                        }
                        // The loop keeps the last entry whose groupKey matches, so with duplicates
                        // the highest index wins; -1 means the group has no entry yet.
                        int index = -1;
                        for (int i = 0; i < targetList.size(); i++) {
                            if (((Notification) targetList.get(i)).groupKey.equals(groupKey)) {
                                index = i;
                            }
                        }
                        // Replace the whole entry unless this is a separate child of a non-media group
                        boolean replace;
                        // Example: key k2 in group g1 on a non-media post gives replace false,
                        // while a key equal to its group key, or any MediaStyle post, gives true.
                        if (!groupKey.equals(key) && (notification.template == null || !notification.template.equals("MediaStyle"))) {
                            replace = false;
                        } else {
                            replace = true;
                        }
                        // For an existing group the clearable flag and progress fields are updated
                        // on every post, even when the rest of the entry is kept.
                        if (index != -1) {
                            ((Notification) targetList.get(index)).isClearable = isClearable;
                            ((Notification) targetList.get(index)).progress = progress;
                            ((Notification) targetList.get(index)).progressMax = progressMax;
                            ((Notification) targetList.get(index)).progressIndeterminate = progressIndeterminate;
                            // Every field is copied on replace, for InboxStyle posts, or when the
                            // tag contains summary in any letter case. Otherwise the post is
                            // stored under its key in the entry's keyMap, except for two fixed
                            // package and template or id combinations, which are dropped.
                            if (replace || notification.template.equals("InboxStyle") || notification.tag.toLowerCase().contains("summary")) {
                                ((Notification) targetList.get(index)).senderIcon = notification.senderIcon;
                                ((Notification) targetList.get(index)).icon = notification.icon;
                                ((Notification) targetList.get(index)).actions = notification.actions;
                                ((Notification) targetList.get(index)).pendingIntent = notification.pendingIntent;
                                ((Notification) targetList.get(index)).tv_title = notification.tv_title;
                                ((Notification) targetList.get(index)).tv_text = notification.tv_text;
                                ((Notification) targetList.get(index)).pack = notification.pack;
                                ((Notification) targetList.get(index)).postTime = notification.postTime;
                                ((Notification) targetList.get(index)).count = notification.count;
                                ((Notification) targetList.get(index)).bigText = notification.bigText;
                                ((Notification) targetList.get(index)).app_name = notification.app_name;
                                ((Notification) targetList.get(index)).isClearable = notification.isClearable;
                                ((Notification) targetList.get(index)).color = notification.color;
                                ((Notification) targetList.get(index)).picture = notification.picture;
                                ((Notification) targetList.get(index)).id = notification.id;
                                ((Notification) targetList.get(index)).template = notification.template;
                                ((Notification) targetList.get(index)).key = notification.key;
                                ((Notification) targetList.get(index)).groupKey = notification.groupKey;
                                ((Notification) targetList.get(index)).isAppGroup = notification.isAppGroup;
                                ((Notification) targetList.get(index)).isGroup = notification.isGroup;
                                ((Notification) targetList.get(index)).isOngoing = notification.isOngoing;
                                ((Notification) targetList.get(index)).isGroupConversation = notification.isGroupConversation;
                                ((Notification) targetList.get(index)).showChronometer = notification.showChronometer;
                                ((Notification) targetList.get(index)).progress = notification.progress;
                                ((Notification) targetList.get(index)).progressMax = notification.progressMax;
                                ((Notification) targetList.get(index)).progressIndeterminate = notification.progressIndeterminate;
                            } else if (!(notification.pack.equals("com.whatsapp") && notification.template.equals("")) && !(notification.pack.equals("com.google.android.gm") && notification.id.equals("0"))) {
                                ((Notification) targetList.get(index)).keyMap.put(key, notification);
                            }
                        } else if (!notification.app_name.contains("SoundCloud") || notification.template.equals("MediaStyle")) {
                            // With no matching group the post is appended, except for non-media
                            // posts whose app name contains one particular string.
                            targetList.add(notification);
                        }
                    } else {
                        // Removal first clears the app's notifications through the activity, then
                        // drops every entry with the same key from both lists, going backwards so
                        // remove(i) does not shift entries not yet checked.
                        mainActivity.removeAppNotifications(appName, packageName, false);
                        for (int i = notifications.size() - 1; i >= 0; i--) {
                            if (((Notification) notifications.get(i)).key.equals(key)) {
                                notifications.remove(i);
                            }
                        }
                        for (int i = mediaNotifications.size() - 1; i >= 0; i--) {
                            if (((Notification) mediaNotifications.get(i)).key.equals(key)) {
                                mediaNotifications.remove(i);
                            }
                        }
                    }
                    // Visibility is recomputed after both add and remove. No media entries hides
                    // appGrid and the indicator as GONE (8). No regular entries makes statusText
                    // INVISIBLE (4), keeping its space; otherwise it is shown.
                    if (mediaNotifications.isEmpty()) {
                        mainActivity.appGrid.setVisibility(8);
                        mainActivity.scrollingPageIndicator.setVisibility(8);
                    }
                    if (notifications.isEmpty()) {
                        mainActivity.statusText.setVisibility(4);
                    } else {
                        mainActivity.statusText.setVisibility(0);
                    }
                    // The notification views, both ad views and the badge refresh after every
                    // relayed notification, whether it was added or removed.
                    mainActivity.updateNotificationViews();
                    mainActivity.adView.refresh();
                    mainActivity.bannerAd.refresh();
                    mainActivity.updateNotificationBadge();
                    return;
                }
                return;
            }
        }
    }
}
