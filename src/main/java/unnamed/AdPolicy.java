/*
 * Combines an abstract base type, whose instance hooks (activation, title, key handling, show and
 * hide) default to doing nothing or returning false or null, with a large set of static helpers
 * that read and write launcher settings. Most of the settings helpers go through
 * PreferenceHelper.getPreferences on the application context, while widget theme values live in a
 * separate theme_prefs file and a few helpers use the default shared preferences or an activity's
 * own preferences. The video, parallax, 3D and motion wallpaper setters keep those modes
 * exclusive: switching one on clears the other three flags and calls
 * DepthWallpaperHelper.disableWallpaper. setAdEnabled and shouldShowAds together run a one-day
 * pause of ads. Two helpers pick the kotlinx.serialization JSON write mode for a descriptor,
 * unwrapping inline descriptors to check map keys.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import androidx.appcompat.view.ActionMode;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.depth.DepthWallpaperHelper;

import java.util.Calendar;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.internal.JsonEncodingException;
import kotlinx.serialization.json.internal.WriteMode;
import kotlinx.serialization.modules.SerializersModule;

public abstract class AdPolicy {
    public static volatile int cachedValue = Integer.MIN_VALUE;
    public static final String[] popularPackages = {"com.android.chrome", "com.google.android.gm", "com.google.android.apps.maps", "com.instagram.android", "com.facebook.katana", "com.facebook.orca", "org.telegram.messenger", "com.spotify.music", "com.netflix.mediaclient", "com.twitter.android", "com.zhiliaoapp.musically", "com.ss.android.ugc.trill", "com.snapchat.android", "com.google.android.apps.photos", "com.android.vending", "com.microsoft.office.outlook", "com.microsoft.emmx", "com.microsoft.teams", "com.amazon.mShop.android.shopping", "com.reddit.frontpage", "com.pinterest", "com.discord", "us.zoom.videomeetings", "com.ubercab", "com.google.android.apps.docs", "com.google.android.calendar", "com.google.android.apps.youtube.music", "com.linkedin.android", "com.paypal.android.p2pmobile", "com.duolingo"};
    public static final String[] gamePackages = {"com.miHoYo.GenshinImpact", "com.king.candycrushsaga", "com.dreamgames.royalmatch", "com.roblox.client", "com.playrix.gardenscapes", "com.nvsgames.snap", "com.moonactive.coinmaster", "com.nianticlabs.pokemongo", "com.playrix.township", "com.supercell.clashofclans", "com.playrix.homescapes", "com.activision.callofduty.shooter", "com.tencent.ig", "com.dts.freefiremax", "com.gameloft.android.ANMP.GloftM5HM", "com.gamedevltd.destinywarfare", "com.gamedevltd.modernstrike", "com.gamedevltd.wwh", "com.vng.g6.a.zombie", "com.my.warface.online.fps.pvp.action.shooter", "com.topgamesinc.evony", "com.williamsinteractive.jackpotparty", "com.playrix.fishdomdd.gplay", "air.com.buffalo_studios.newflashbingo", "com.king.candycrushsodasaga", "com.lilithgame.roc.gp", "com.global.ztmslg", "com.camelgames.aoz", "com.productmadness.lightninglink", "net.supertreat.solitaire", "net.peakgames.toonblast", "com.productmadness.cashmancasino", "com.supercell.clashroyale", "air.com.playtika.slotomania", "com.ddi", "com.bgg.jump", "com.topwar.gp", "com.scopely.startrek", "com.more.dayzsurvival.gp", "com.king.candycrushsodasaga", "com.king.candycrushjellysaga", "com.tencent.iglite"};
    public static final String[] googlePackages = {"com.google.android.apps.youtube.unplugged", "com.google.android.apps.translate", "com.google.android.apps.youtube.kids", "com.google.android.apps.dynamite", "com.google.android.apps.walletnfcrel", "com.google.android.apps.authenticator2", "com.google.android.apps.adm", "com.google.android.apps.nbu.paisa.user", "com.google.android.apps.chromecast.app", "com.google.earth", "com.google.android.apps.googlevoice", "com.google.android.apps.classroom", "com.google.ar.lens", "com.google.android.apps.docs.editors.docs", "com.google.android.apps.youtube.creator", "com.google.android.apps.subscriptions.red", "com.google.android.apps.photos", "com.google.android.contacts", "com.google.android.youtube", "com.google.android.apps.youtube.music", "com.google.android.apps.docs.editors.sheets", "com.google.android.apps.kids.familylink", "com.google.android.apps.fitness", "com.google.android.apps.nbu.files", "com.google.android.apps.tasks", "com.google.android.calendar", "com.google.android.play.games", "com.google.android.youtube.tvunplugged", "com.google.android.inputmethod.latin", "com.google.android.apps.messaging", "com.google.android.apps.docs.editors.slides", "com.google.android.apps.paidtasks", "com.google.android.apps.healthdata", "com.google.android.apps.googleassistant", "com.google.android.apps.meetings", "com.google.android.keep", "com.google.android.apps.books", "com.google.android.apps.photosgo", "com.google.android.dialer", "com.niksoftware.snapseed"};
    public static final String[] socialPackages = {"com.facebook.katana", "com.instagram.android", "com.instagram.lite", "com.twitter.android", "com.linkedin.android", "com.snapchat.android", "com.tumblr", "com.pinterest", "com.sina.weibo", "com.reddit.frontpage", "com.zhiliaoapp.musically", "com.askfm", "com.instagram.barcelona", "com.flickr.android", "com.meetup", "com.xing.android", "com.nextdoor", "com.tinder", "com.myspace.cherief", "com.facebook.lite", "com.facebook.orca", "com.facebook.home", "com.twitter.android.lite", "com.pinterest.twa", "com.weico.international", "com.sina.weibotab", "com.whatsapp"};
    /**
     * Permission names are kept as a String array because that is the form the Android permission
     * request calls take.
     */
    public static final String[] bluetoothPermissions = {"android.permission.BLUETOOTH_CONNECT"};

    /**
     * The non-abstract hooks in this class return false or null, or do nothing, so a subclass
     * overrides only the behaviour it supports.
     */
    public boolean canGoBack() {
        return false;
    }

    public abstract void setActive(boolean z);

    public abstract void setTitle(CharSequence charSequence);

    public abstract boolean handleKeyShortcut(int keyCode, KeyEvent event);

    public abstract void refresh();

    public abstract boolean isShowing();

    public abstract int getOptions();

    public abstract Context getContext();

    public boolean isEnabledByDefault() {
        return false;
    }

    public void setSearchVisible(boolean searchVisible) {
    }

    public void setOverlayVisible(boolean visible) {
    }

    /**
     * Returns null unless overridden, so a caller must cope with getting no ActionMode back.
     */
    public ActionMode createHolder(ActionMode.Callback home) {
        return null;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }

    /**
     * Smallest width in dp is the smaller side in pixels divided by density, and 600 dp or more
     * counts as wide; the suffix is "_wide" when that differs from isTablet. For example, a 1080 x
     * 2400 screen at density 2.75 gives about 392.7 dp (not wide), so false yields "_narrow" and
     * true yields "_wide"; a 1600 x 2560 screen at density 2 gives 800 dp, so false yields
     * "_wide". The key builders here pass false, so their suffix simply follows the screen.
     */
    public static String sizeSuffix(Context context, boolean isTablet) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Taking the smaller side gives the same result in portrait and landscape.
        float dp = Math.min(dm.widthPixels, dm.heightPixels) / dm.density;
        boolean wide = dp >= 600.0f;
        return (wide != isTablet) ? "_wide" : "_narrow";
    }

    /**
     * The video, parallax and 3D setters call this with false whenever they switch their mode on.
     */
    public static void setLauncherOnlyWallpaper(Context context, boolean enabled) {
        PreferenceHelper.getPreferences(context).edit().putBoolean("launcher_only_wallpaper", enabled).apply();
    }

    /**
     * launcher_params holds a JSON object as text; applyIconSizeFactor parses it, adds a field and
     * writes it back through this method.
     */
    public static void saveLauncherParams(Context context, String jsonParams) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putString("launcher_params", jsonParams);
        editor.apply();
    }

    public static void saveMusicWidgetData(Context context, long data) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putLong("music_widget_data", data);
        editor.apply();
    }

    /**
     * Switching the motion effect on clears the parallax, video and 3D flags in the same edit and
     * disables the depth wallpaper; switching it off only writes false and leaves the other modes
     * as they are.
     */
    public static void setMotionEffect(Context context, boolean enabled) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("isMotionEffectEnabled", enabled);
        if (enabled) {
            editor.putBoolean("is_parallax_active", false);
            editor.putBoolean("is_video_active", false);
            editor.putBoolean("is_3d_active", false);
            DepthWallpaperHelper.disableWallpaper(context);
        }
        editor.apply();
    }

    public static boolean isMotionEffectEnabled(Context context) {
        return PreferenceHelper.getPreferences(context.getApplicationContext()).getBoolean("isMotionEffectEnabled", false);
    }

    /**
     * Writing null with putString removes the widget_back_path entry from theme_prefs; a null
     * context makes the call do nothing.
     */
    public static void clearWidgetBackPath(Context activity) {
        if (activity != null) {
            activity.getSharedPreferences("theme_prefs", 0).edit().putString("widget_back_path", null).apply();
        }
    }

    /**
     * The widget theme helpers share the theme_prefs file opened in private mode (0); with a null
     * context a save does nothing and a getter returns null, which is also what a getter returns
     * when nothing is stored.
     */
    public static void saveWidgetBg1(Context activity, String value) {
        if (activity != null) {
            activity.getSharedPreferences("theme_prefs", 0).edit().putString("widget_bg1", value).apply();
        }
    }

    public static String getWidgetBg1(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("theme_prefs", 0).getString("widget_bg1", null);
    }

    public static void saveWidgetBg2(Context activity, String value) {
        if (activity != null) {
            activity.getSharedPreferences("theme_prefs", 0).edit().putString("widget_bg2", value).apply();
        }
    }

    public static String getWidgetEmpty(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("theme_prefs", 0).getString("widget_empty", null);
    }

    public static void saveWidgetEmpty(Context activity, String value) {
        if (activity != null) {
            activity.getSharedPreferences("theme_prefs", 0).edit().putString("widget_empty", value).apply();
        }
    }

    public static String getWidgetFill(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("theme_prefs", 0).getString("widget_fill", null);
    }

    public static void saveWidgetFill(Context activity, String value) {
        if (activity != null) {
            activity.getSharedPreferences("theme_prefs", 0).edit().putString("widget_fill", value).apply();
        }
    }

    public static void saveWidgetTextColor(Context activity, String value) {
        if (activity != null) {
            activity.getSharedPreferences("theme_prefs", 0).edit().putString("widget_text_color", value).apply();
        }
    }

    public static String getWidgetTextColor(Context context) {
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences("theme_prefs", 0).getString("widget_text_color", null);
    }

    public static void saveLocalWallpaperPath(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putString("local_wallpaper_path", value);
        editor.apply();
    }

    /**
     * Returns an empty string rather than null when no path was saved.
     */
    public static String getLocalWallpaperPath(Context context) {
        return PreferenceHelper.getPreferences(context.getApplicationContext()).getString("local_wallpaper_path", "");
    }

    public static void saveThemeFolderName(Context context, String value) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putString("theme_folder_name", value);
        editor.apply();
    }

    /**
     * The page number replaces the placeholder, so pageNo "3" gives the key "notes_widget_3";
     * getNotesWidget builds the key the same way, so both calls must pass the same text.
     */
    public static void saveNotesWidget(Context context, String pageNo, String data) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putString("notes_widget_append_page_no".replace("append_page_no", pageNo), data);
        editor.apply();
    }

    public static String getNotesWidget(Context context, String pageNo) {
        // An unsaved page reads back as an empty string.
        return PreferenceHelper.getPreferences(context.getApplicationContext()).getString("notes_widget_append_page_no".replace("append_page_no", pageNo), "");
    }

    /**
     * Both placeholders are replaced in turn, so widgetId "12" with pageNo "2" gives
     * "material_notes_widget_12_2"; getMaterialNotesWidget must get the same two strings to find
     * the entry.
     */
    public static void saveMaterialNotesWidget(Context context, String widgetId, String pageNo, String data) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putString("material_notes_widget_append_widget_id_append_page_no".replace("append_widget_id", widgetId).replace("append_page_no", pageNo), data);
        editor.apply();
    }

    public static String getMaterialNotesWidget(Context context, String widgetId, String pageNo) {
        return PreferenceHelper.getPreferences(context.getApplicationContext()).getString("material_notes_widget_append_widget_id_append_page_no".replace("append_widget_id", widgetId).replace("append_page_no", pageNo), "");
    }

    public static void saveReloadApps(Context context, boolean isReload) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("isReloadApps", isReload);
        editor.apply();
    }

    /**
     * getPageCount reads this page_count key and falls back to 1 when it was never saved.
     */
    public static void savePageCount(Context context, int pageCount) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putInt("page_count", pageCount);
        editor.apply();
    }

    /**
     * The file is opened by name: the package name followed by "_preferences", which is the name
     * PreferenceManager uses for the default shared preferences.
     */
    public static void saveOpenAdMode(MainActivity activity, int openAdMode) {
        activity.getApplicationContext().getSharedPreferences(activity.getPackageName() + "_preferences", 0).edit().putInt("openAdMode", openAdMode).apply();
    }

    /**
     * An unset PIN reads back as an empty string.
     */
    public static String getHideAppPin(Context activity) {
        return PreferenceHelper.getPreferences(activity.getApplicationContext()).getString("hideAppPin", "");
    }

    /**
     * The desktop number is appended with no separator, so "2" gives "isLandFirstTime2"; the value
     * is only ever set to true here.
     */
    public static void markLandscapeFirstTime(Context context, String appendDesktopNo) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("isLandFirstTimeappend_desktop_no".replace("append_desktop_no", appendDesktopNo), true);
        editor.apply();
    }

    /**
     * Same key scheme as the landscape flag, with "isPortFirstTime" as the prefix, so "2" gives
     * "isPortFirstTime2".
     */
    public static void markPortraitFirstTime(Context context, String appendDesktopNo) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("isPortFirstTimeappend_desktop_no".replace("append_desktop_no", appendDesktopNo), true);
        editor.apply();
    }

    public static void saveStatusBarNavKeys(LauncherSettingsActivity activity, String value) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity.getApplicationContext()).edit();
        editor.putString("StatusBarNavKeysEnabled", value);
        editor.apply();
    }

    /**
     * The key joins the desktop number and the screen-width suffix, for example
     * "desktopLaidOutColumns_1_narrow" on a 392 dp phone, so wide and narrow screens keep separate
     * column counts.
     */
    public static void saveDesktopColumns(Context context, int desktopNo, int columns) {
        PreferenceHelper.getPreferences(context.getApplicationContext()).edit().putInt("desktopLaidOutColumns_" + desktopNo + sizeSuffix(context, false), columns).apply();
    }

    public static void saveRefreshGrid(BaseActivity activity, boolean refreshradGrid) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(activity.getApplicationContext()).edit();
        editor.putBoolean("refresh_grid", refreshradGrid);
        // commit() writes to disk before returning, unlike the apply() used elsewhere; its result
        // is ignored.
        editor.commit();
    }

    /**
     * Premium status wins first; otherwise the flags come from activity.getPreferences(0), the
     * file private to the passed activity's class, so the answer depends on which activity is
     * given. isPremiumUser reads the same two flags from MainActivity's file for any context.
     */
    public static boolean isAdFree(Activity activity) {
        if (ActivityUtils.isPremium(activity)) {
            return true;
        }
        SharedPreferences prefs = activity.getPreferences(0);
        return prefs.getBoolean("isAdRemoved", false) || prefs.getBoolean("isPremiumSubscribed", false);
    }

    /**
     * Ads show while isAdEnabled is true (its default). Once disabled, the first check stores a
     * deadline 24 hours ahead and returns false; later checks return false until the deadline,
     * then switch ads back on and drop the deadline. For example, disabled and first checked at
     * time T, a check at T+25 h returns true, so the pause counts from the first check, not from
     * setAdEnabled.
     */
    public static boolean shouldShowAds(Context context) {
        if (ActivityUtils.isPremium(context)) {
            return false;
        }
        SharedPreferences prefs = PreferenceHelper.getPreferences(context.getApplicationContext());
        if (prefs.getBoolean("isAdEnabled", true)) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        long adsPausedUntil = prefs.getLong("adsPausedUntil", 0L);
        if (adsPausedUntil == 0) {
            // 86,400,000 ms is 24 hours.
            prefs.edit().putLong("adsPausedUntil", 86400000 + currentTime).apply();
            return false;
        }
        if (currentTime >= adsPausedUntil) {
            SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
            editor.putBoolean("isAdEnabled", true);
            // Dropping the deadline lets a later disable start a fresh 24-hour pause.
            editor.remove("adsPausedUntil");
            editor.apply();
            return true;
        }
        return false;
    }

    /** Switches ads on or off; off starts the pause that shouldShowAds counts. */
    public static void setAdEnabled(Context context, boolean isAdEnabled) {
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("isAdEnabled", isAdEnabled);
        editor.apply();
    }

    /**
     * Turning the video mode on first clears launcher_only_wallpaper in its own apply, then clears
     * the parallax, 3D and motion flags. The URL is written in either case, so turning the mode
     * off keeps whatever URL is passed.
     */
    public static void setVideoWallpaper(Context context, String videoUrl, boolean isActive) {
        if (isActive) {
            setLauncherOnlyWallpaper(context, false);
        }
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("is_video_active", isActive);
        if (isActive) {
            editor.putBoolean("is_parallax_active", false);
            editor.putBoolean("is_3d_active", false);
            editor.putBoolean("isMotionEffectEnabled", false);
            DepthWallpaperHelper.disableWallpaper(context);
        }
        editor.putString("video_wallpaper_url", videoUrl);
        editor.apply();
    }

    public static boolean isVideoActive(Context context) {
        return PreferenceHelper.getPreferences(context.getApplicationContext()).getBoolean("is_video_active", false);
    }

    /**
     * Stores three layers, each with its own factor; imageUrl and imageFactor go under the "top"
     * keys. As with the video mode, turning it on clears the other modes, and the layer values are
     * written whether the mode is being turned on or off.
     */
    public static void setParallaxWallpaper(Context context, boolean isActive, String backUrl, String middleUrl, String imageUrl, float backFactor, float middleFactor, float imageFactor) {
        if (isActive) {
            setLauncherOnlyWallpaper(context, false);
        }
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("is_parallax_active", isActive);
        if (isActive) {
            editor.putBoolean("is_video_active", false);
            editor.putBoolean("is_3d_active", false);
            editor.putBoolean("isMotionEffectEnabled", false);
            DepthWallpaperHelper.disableWallpaper(context);
        }
        editor.putString("parallax_back_url", backUrl);
        editor.putString("parallax_middle_url", middleUrl);
        editor.putString("parallax_top_url", imageUrl);
        editor.putFloat("parallax_back_factor", backFactor);
        editor.putFloat("parallax_middle_factor", middleFactor);
        editor.putFloat("parallax_top_factor", imageFactor);
        editor.apply();
    }

    public static boolean isParallaxActive(Context context) {
        return PreferenceHelper.getPreferences(context.getApplicationContext()).getBoolean("is_parallax_active", false);
    }

    /**
     * Saves the model, background, camera distance, model scale, background switch and the yaw and
     * pitch limits in one apply; turning it on clears the video, parallax and motion flags first.
     */
    public static void setThreeDWallpaper(Context context, boolean isActive, String modelUrl, String backgroundUrl, float cameraDistanceZ, float modelBaseSize, boolean showBackground, int maxYaw, int maxPitch) {
        if (isActive) {
            setLauncherOnlyWallpaper(context, false);
        }
        SharedPreferences.Editor editor = PreferenceHelper.getPreferences(context.getApplicationContext()).edit();
        editor.putBoolean("is_3d_active", isActive);
        if (isActive) {
            editor.putBoolean("is_parallax_active", false);
            editor.putBoolean("is_video_active", false);
            editor.putBoolean("isMotionEffectEnabled", false);
            DepthWallpaperHelper.disableWallpaper(context);
        }
        editor.putString("threed_wallpaper_url", modelUrl);
        editor.putString("threed_background_url", backgroundUrl);
        editor.putFloat("threed_camera_distance", cameraDistanceZ);
        editor.putFloat("threed_model_scale", modelBaseSize);
        editor.putBoolean("threed_use_as_background", showBackground);
        editor.putInt("threed_max_yaw_offset", maxYaw);
        editor.putInt("threed_max_pitch_offset", maxPitch);
        editor.apply();
    }

    public static boolean is3dActive(Context context) {
        return PreferenceHelper.getPreferences(context.getApplicationContext()).getBoolean("is_3d_active", false);
    }

    /**
     * A null activity makes the call do nothing.
     */
    public static void saveAppStatusJson(MainActivity applicationContext, String mNewAppStatusList) {
        if (applicationContext != null) {
            SharedPreferences.Editor editor = PreferenceHelper.getPreferences(applicationContext.getApplicationContext()).edit();
            editor.putString("app_status_json", mNewAppStatusList);
            editor.apply();
        }
    }

    /**
     * Premium status alone is enough; otherwise isAdRemoved or isPremiumSubscribed in
     * MainActivity's private file counts. The file name is the class name with the package prefix
     * and dot removed when it starts with them, so package p with class p.activity.MainActivity
     * gives "activity.MainActivity"; any other class name is used whole.
     */
    public static boolean isPremiumUser(Context context) {
        if (!ActivityUtils.isPremium(context)) {
            // Opens the same file that MainActivity.getPreferences() uses
            String packageName = context.getPackageName();
            String name = MainActivity.class.getName();
            SharedPreferences prefs = context.getSharedPreferences(name.startsWith(packageName + ".") ? name.substring(packageName.length() + 1) : name, 0);
            if (!prefs.getBoolean("isAdRemoved", false) && !prefs.getBoolean("isPremiumSubscribed", false)) {
                return false;
            }
        }
        return true;
    }

    /** The rewards (daily check-in, spin wheel) earn Pro discounts, so a Pro owner gets none offered. */
    public static boolean isRewardsDisabled(Context context) {
        return isPremiumUser(context);
    }

    /**
     * A null activity makes the call do nothing.
     */
    public static void setLauncherSettingsIconPending(MainActivity mainActivity, boolean pending) {
        if (mainActivity == null) {
            return;
        }
        PreferenceHelper.getPreferences(mainActivity.getApplicationContext()).edit().putBoolean("launcher_settings_icon_pending", pending).apply();
    }

    public static boolean isLockFileManager(BaseActivity activity) {
        return PreferenceHelper.getPreferences(activity.getApplicationContext()).getBoolean("isLockFileManager", false);
    }

    /**
     * Reads true until something stores false under this key.
     */
    public static boolean isAppLoadingFirstTime(Context context) {
        return PreferenceHelper.getPreferences(context.getApplicationContext()).getBoolean("isAppLoadingFirstTime", true);
    }

    /**
     * The unlock id is saved next to the count under keys ending in key, so a count can later be
     * matched to its unlock. For example, count 2 with key "theme" and id "abc" stores
     * reward_unlock_progress_id_theme = "abc" and reward_unlock_progress_count_theme = 2.
     */
    public static void saveRewardUnlockProgress(int count, Context context, String key, String unlockId) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context.getApplicationContext());
        if (prefs == null) {
            return;
        }
        prefs.edit().putString("reward_unlock_progress_id_".concat(key), unlockId).putInt("reward_unlock_progress_count_".concat(key), count).apply();
    }

    public static void saveRewardUnlockedId(Context context, String key, String unlockId) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context.getApplicationContext());
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // A null or empty id removes the stored unlocked id instead of saving an empty value.
        if (unlockId != null && !unlockId.isEmpty()) {
            editor.putString("reward_unlocked_id_".concat(key), unlockId);
        } else {
            editor.remove("reward_unlocked_id_".concat(key));
        }
        editor.apply();
    }

    /**
     * The count is returned only when the passed id equals the saved one: after the example save
     * above, asking with "abc" gives 2, while "xyz" or a null id gives 0.
     */
    public static int getRewardUnlockProgress(Context context, String key, String unlockId) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context.getApplicationContext());
        if (prefs != null && unlockId != null && unlockId.equals(prefs.getString("reward_unlock_progress_id_".concat(key), ""))) {
            return prefs.getInt("reward_unlock_progress_count_".concat(key), 0);
        }
        return 0;
    }

    public static String getUsername(BaseActivity mainActivity) {
        return PreferenceHelper.getPreferences(mainActivity.getApplicationContext()).getString("username", "");
    }

    public static String getUserPicPath(BaseActivity mainActivity) {
        return PreferenceHelper.getPreferences(mainActivity.getApplicationContext()).getString("user_pic_path", null);
    }

    /**
     * Reads the default shared preferences, not PreferenceHelper's, and falls back to "C".
     */
    public static String getWeatherUnit(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getString("weather_unit", "C");
    }

    /**
     * Moves an old unsuffixed gridColumns value to the key for the current screen-width class
     * once. For example, on a 392 dp phone with gridColumns = 5 and no gridColumns_narrow, it
     * writes gridColumns_narrow = 5, removes gridColumns and returns 5; later calls read the
     * suffixed key. When neither key exists it returns 0.
     */
    public static int getGridColumns(Context context) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context.getApplicationContext());
        String keyLandscape = "gridColumns".concat(sizeSuffix(context, false));
        if (!prefs.contains(keyLandscape) && prefs.contains("gridColumns")) {
            int value = prefs.getInt("gridColumns", 0);
            prefs.edit().putInt(keyLandscape, value).remove("gridColumns").apply();
            return value;
        }
        return prefs.getInt(keyLandscape, 0);
    }

    /**
     * Reads PACKAGE_NAME from the default shared preferences; returns null for a null context or
     * when nothing was stored.
     */
    public static String getPackageNameSetting(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString("PACKAGE_NAME", null);
    }

    /**
     * Stores the applied theme's package where getPackageNameSetting reads it; an empty name
     * leaves no theme package.
     */
    public static void setThemePackage(Context context, String packageName) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PACKAGE_NAME", packageName).apply();
    }

    /**
     * Delegates to AppFilter.readBoolean with false as the fallback.
     */
    public static boolean isIntroPending(MainActivity context) {
        return AppFilter.readBoolean(context, "isIntroPending", false);
    }

    public static boolean isShowHiddenApp(Activity activity) {
        return PreferenceHelper.getPreferences(activity.getApplicationContext()).getBoolean("isShowHiddenApp", false);
    }

    public static int getPageCount(Activity activity) {
        return PreferenceHelper.getPreferences(activity.getApplicationContext()).getInt("page_count", 1);
    }

    /**
     * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so zeroing them
     * gives local midnight of today. The stored date is that midnight rather than the current
     * time, so two saves on the same day store equal dates.
     */
    public static void saveSpinWheelDiscount(Context context, int percentage) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = PreferenceHelper.getPreferences(context.getApplicationContext());
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long midnight = calendar.getTimeInMillis();
        prefs.edit().putInt("spin_wheel_discount", percentage).putLong("spin_wheel_discount_date", midnight).apply();
    }

    /**
     * Builds today's local midnight the same way and returns true only when the stored check-in
     * midnight equals it exactly and the unlock is not marked used. An unlock stored yesterday
     * fails the equality and gives false.
     */
    public static boolean hasCheckinUnlockToday(Context themeDetailActivity) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(themeDetailActivity.getApplicationContext());
        if (prefs == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long midnight = calendar.getTimeInMillis();
        long unlockDate = prefs.getLong("checkin_theme_unlock_midnight", 0L);
        boolean used = prefs.getBoolean("checkin_theme_unlock_used", false);
        return unlockDate == midnight && !used;
    }

    /**
     * Looks the attribute up in the platform Animation.Activity style and returns -1 when that
     * style does not define it; recycle() releases the TypedArray after the id is read.
     */
    public static int resolveResourceId(Context context, int attrResId) {
        TypedArray array = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[]{attrResId});
        int resourceId = array.getResourceId(0, -1);
        array.recycle();
        return resourceId;
    }

    /** A debuggable build of the app. */
    public static boolean isDebugBuild(Context context) {
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** A device of a test lab (it sets firebase.test.lab in the system settings). */
    public static boolean isTestDevice(Context context) {
        // Comparing from the literal makes a missing setting (a null result) count as false.
        return "true".equals(android.provider.Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }

    /** A low-RAM device, where the captured background blur is not drawn. */
    public static boolean isBlocked(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager counts as not low-RAM.
        return am != null && am.isLowRamDevice();
    }

    /**
     * Below API level 31 the result is false and, because of short-circuiting, the preference is
     * not read at all.
     */
    public static boolean isLiveBlurEnabled(Context context) {
        return Build.VERSION.SDK_INT >= 31 && readBlurFlag(context, "liveBlurEnabled");
    }

    /**
     * Migration only happens when newKey is absent and the old switch is stored as false. Then
     * both new keys are set to false wherever they are missing, and false is returned. For
     * example, with only blurEffectsEnabled = false stored, asking for liveBlurEnabled writes both
     * keys as false; later calls read those stored values. Otherwise an unset key defaults to
     * true.
     */
    public static boolean readBlurFlag(Context context, String newKey) {
        SharedPreferences prefs = PreferenceHelper.getPreferences(context);
        // Carries over the old combined blur switch to the separate keys
        if (!prefs.contains(newKey) && prefs.contains("blurEffectsEnabled") && !prefs.getBoolean("blurEffectsEnabled", true)) {
            SharedPreferences.Editor ed = prefs.edit();
            if (!prefs.contains("liveBlurEnabled")) {
                ed.putBoolean("liveBlurEnabled", false);
            }
            if (!prefs.contains("staticBlurEnabled")) {
                ed.putBoolean("staticBlurEnabled", false);
            }
            ed.apply();
            return false;
        }
        return prefs.getBoolean(newKey, true);
    }

    public void onShow() {
    }

    public void onHide() {
    }

    public boolean isBusy() {
        return false;
    }

    /**
     * Polymorphic kinds take POLY_OBJ, LIST and MAP take their own modes, and a MAP is returned
     * only after its key kind passes the check below.
     */
    public static final WriteMode selectJsonKind(Json json, SerialDescriptor descriptor) {
        // getClass() throws NullPointerException for a null descriptor; the result itself is
        // discarded.
        descriptor.getClass();
        SerialKind kind = descriptor.getKind();
        // The instance test runs before the equality checks. Any kind other than LIST or MAP
        // falls back to OBJ.
        if (kind instanceof PolymorphicKind) {
            return WriteMode.POLY_OBJ;
        }
        if (Intrinsics.areEqual(kind, StructureKind.LIST.INSTANCE)) {
            return WriteMode.LIST;
        }
        if (!Intrinsics.areEqual(kind, StructureKind.MAP.INSTANCE)) {
            return WriteMode.OBJ;
        }
        // Element 0 of a map descriptor describes the keys. It is unwrapped first, so an inline
        // class around a String key is judged by the String's primitive kind; a class key with
        // StructureKind.CLASS reaches the throw.
        SerialDescriptor keyDescriptor = unwrapDescriptor(descriptor.getElementDescriptor(0), json.getSerializersModule());
        SerialKind keyKind = keyDescriptor.getKind();
        // Keys pass only with a primitive or enum kind. Any other key kind throws a
        // JsonEncodingException carrying the message and a hint for the user.
        if ((keyKind instanceof PrimitiveKind) || Intrinsics.areEqual(keyKind, SerialKind.ENUM.INSTANCE)) {
            return WriteMode.MAP;
        }
        String message = "Value of type '" + keyDescriptor.getSerialName() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + keyDescriptor.getKind() + "'";
        keyDescriptor.getSerialName();
        throw new JsonEncodingException(message + "\n" + "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
    }

    /**
     * Recurses once per inline layer: an inline class wrapping another inline class wrapping
     * String returns the String descriptor after two steps.
     */
    public static final SerialDescriptor unwrapDescriptor(SerialDescriptor descriptor, SerializersModule descriptorFilter) {
        // Both getClass() calls throw NullPointerException on a null argument before any other
        // work.
        descriptor.getClass();
        descriptorFilter.getClass();
        // A contextual kind stops unwrapping; the descriptor is returned unchanged.
        if (Intrinsics.areEqual(descriptor.getKind(), SerialKind.CONTEXTUAL.INSTANCE)) {
            ContextAwareKt.getCapturedKClass(descriptor);
            return descriptor;
        }
        // While the descriptor is inline the search descends into element 0. It ends at the first descriptor
        // that matches neither test.
        if (descriptor.isInline()) {
            return unwrapDescriptor(descriptor.getElementDescriptor(0), descriptorFilter);
        }
        return descriptor;
    }

    /** How locked apps are kept on the home screen (0: as they are, other values: gathered in the locked folder). */
    public static int getLockerMode(Context context) {
        return PreferenceHelper.getPreferences(context.getApplicationContext()).getInt("locker_mode", 0);
    }

    /**
     * A theme's icon size, given in its config text as icon_size_factor followed by a number
     * (for example "{icon_size_factor:0.85}"), goes into the saved launcher parameters.
     */
    public static void applyIconSizeFactor(Context context, String config) {
        // The pattern is icon_size_factor, then any run of non-word characters such as ":", " = "
        // or quotes, then an unsigned decimal; only the first match is used, and with no match
        // nothing is stored.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("icon_size_factor\\W*([0-9]*\\.?[0-9]+)").matcher(config);
        if (!m.find()) {
            return;
        }
        float factor = Float.parseFloat(m.group(1));
        SharedPreferences prefs = PreferenceHelper.getPreferences(context.getApplicationContext());
        org.json.JSONObject params;
        try {
            // Unparsable saved text is replaced by an empty object, so the saved result then holds
            // only the factor.
            params = new org.json.JSONObject(prefs.getString("launcher_params", "{}"));
        } catch (org.json.JSONException e) {
            params = new org.json.JSONObject();
        }
        try {
            // The float is widened to double, so 0.85 is kept as about 0.8500000238; other fields
            // already present in launcher_params stay unchanged.
            params.put("icon_size_factor", (double) factor);
        } catch (org.json.JSONException e) {
            return;
        }
        saveLauncherParams(context, params.toString());
    }

    /**
     * The saved choices of the "Select desktop icons" dialog (default preference desktop_shortcuts,
     * a JSON object of identifier to shown), in saved order; null before the first save.
     */
    public static java.util.List<ActivityEntry> loadShortcuts(Context context) {
        String saved = PreferenceManager.getDefaultSharedPreferences(context).getString("desktop_shortcuts", null);
        if (saved == null) {
            return null;
        }
        java.util.ArrayList<ActivityEntry> entries = new java.util.ArrayList<>();
        try {
            org.json.JSONObject json = new org.json.JSONObject(saved);
            java.util.Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String identifier = keys.next();
                // A value that is not a boolean counts as shown, because optBoolean falls back to
                // true; any parse failure returns null, the same as never saved.
                entries.add(new ActivityEntry(identifier, json.optBoolean(identifier, true)));
            }
        } catch (org.json.JSONException e) {
            return null;
        }
        return entries;
    }

    /** Saves the choices of the "Select desktop icons" dialog where loadShortcuts reads them. */
    public static void saveShortcuts(Context context, java.util.List<ActivityEntry> entries) {
        // A repeated identifier keeps only its last enabled value, and any JSONException while
        // building leaves the stored value untouched.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            for (int i = 0; i < entries.size(); i++) {
                json.put(entries.get(i).identifier, entries.get(i).enabled);
            }
        } catch (org.json.JSONException e) {
            return;
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("desktop_shortcuts", json.toString()).apply();
    }
}
