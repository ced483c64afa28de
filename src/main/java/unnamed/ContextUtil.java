/*
 * Static helpers for the launcher. Most read or write one key in the SharedPreferences returned by
 * PreferenceStore; some use the default preferences file or a separate "theme_prefs" file. Keys
 * for per-screen, per-page, per-widget or per-slot values are built by substituting or appending
 * the caller's identifier. The wallpaper-mode setters keep parallax, video, 3D and motion effect
 * exclusive by switching the others off when one is turned on. The rest are standalone codecs and
 * parsers: a length-prefixed Parcel field writer, in which writeHeaderPlaceholder and finishField
 * must bracket each field, hex and zig-zag conversion, a keyset loader, HTTP status-line and
 * Cache-Control parsing, and geometry, Compose and ad-request helpers.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;

import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.activity.ThemeDetailActivity;
import com.game.studio.launcherwidgets.ui.ContactPickerActivity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ProtocolException;
import java.security.GeneralSecurityException;
import java.util.Calendar;
import java.util.List;

/**
 * Abstract only because of the two abstract instance methods near the end. Every other member is
 * static and can be called without an instance, and the only fields are static finals.
 */
abstract public class ContextUtil {

    /**
     * Like most setters here, this uses the application context, so the preferences come from the
     * process-wide context rather than from whichever Activity calls it. apply() returns before
     * the disk write finishes.
     */
    public static void setThemeFolderName(Context context, String themeFolderName) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putString("theme_folder_name", themeFolderName);
        prefs.apply();
    }

    public static void setLocalWallpaperPath(Context context, String path) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putString("local_wallpaper_path", path);
        prefs.apply();
    }

    /**
     * The active flag is always written, but the other wallpaper modes are cleared only when it is
     * true. Turning parallax off leaves video, 3D and motion effect as they were. The three layer
     * URLs and factors are stored in either case.
     */
    public static void saveParallaxSettings(Context context, boolean active, String backUrl, String middleUrl, String topUrl, float backFactor, float middleFactor, float topFactor) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putBoolean("is_parallax_active", active);
        if (active) {
            prefs.putBoolean("is_video_active", false);
            prefs.putBoolean("is_3d_active", false);
            prefs.putBoolean("isMotionEffectEnabled", false);
        }
        prefs.putString("parallax_back_url", backUrl);
        prefs.putString("parallax_middle_url", middleUrl);
        prefs.putString("parallax_top_url", topUrl);
        prefs.putFloat("parallax_back_factor", backFactor);
        prefs.putFloat("parallax_middle_factor", middleFactor);
        prefs.putFloat("parallax_top_factor", topFactor);
        prefs.apply();
    }

    /**
     * Follows the same exclusivity rule as the parallax setter: enabling video clears the
     * parallax, 3D and motion-effect flags. The path is saved even when active is false.
     */
    public static void setVideoWallpaper(Context context, String path, boolean active) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putBoolean("is_video_active", active);
        if (active) {
            prefs.putBoolean("is_parallax_active", false);
            prefs.putBoolean("is_3d_active", false);
            prefs.putBoolean("isMotionEffectEnabled", false);
        }
        prefs.putString("video_wallpaper_url", path);
        prefs.apply();
    }

    /**
     * Enabling 3D clears the other three wallpaper flags, and every 3D parameter is written
     * whatever the value of active. Yaw and pitch limits are stored as ints and the camera and
     * scale values as floats, so readers must use the matching getters.
     */
    public static void save3DWallpaperSettings(Context context, boolean active, String wallpaperUrl, String backgroundUrl, float cameraDistance, float modelScale, boolean useAsBackground, int maxYawOffset, int maxPitchOffset) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putBoolean("is_3d_active", active);
        if (active) {
            prefs.putBoolean("is_parallax_active", false);
            prefs.putBoolean("is_video_active", false);
            prefs.putBoolean("isMotionEffectEnabled", false);
        }
        prefs.putString("threed_wallpaper_url", wallpaperUrl);
        prefs.putString("threed_background_url", backgroundUrl);
        prefs.putFloat("threed_camera_distance", cameraDistance);
        prefs.putFloat("threed_model_scale", modelScale);
        prefs.putBoolean("threed_use_as_background", useAsBackground);
        prefs.putInt("threed_max_yaw_offset", maxYawOffset);
        prefs.putInt("threed_max_pitch_offset", maxPitchOffset);
        prefs.apply();
    }

    public static void setAdCount(Context context, int count) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putInt("adCount", count);
        prefs.apply();
    }

    public static void setAdEnabled(Context context, boolean isAdEnabled) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putBoolean("isAdEnabled", isAdEnabled);
        prefs.apply();
    }

    /**
     * A premium user always gets false, whatever is stored. Otherwise a missing key counts as
     * enabled, because the default is true.
     */
    public static boolean isAdEnabled(Context context) {
        if (PremiumCheck.isPremium(context))
        {
            return false;
        }
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        return prefs.getBoolean("isAdEnabled", true);
    }

    public static void setLandFirstTimeShown(Context context, String screenName) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        // Forms the key by replacing the placeholder with the screen name; for example, screenName
        // "2" gives "isLandFirstTime2". Each screen therefore has its own flag, and the flag can
        // only be set to true here.
        prefs.putBoolean("isLandFirstTimeappend_desktop_no".replace("append_desktop_no", screenName), true);
        prefs.apply();
    }

    public static void setPortFirstTimeShown(Context context, String screenName) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        // The portrait counterpart of the landscape flag above, with the same placeholder
        // substitution; for example, "home" gives "isPortFirstTimehome".
        prefs.putBoolean("isPortFirstTimeappend_desktop_no".replace("append_desktop_no", screenName), true);
        prefs.apply();
    }

    public static void setPageCount(Context context, int count) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putInt("page_count", count);
        prefs.apply();
    }

    public static int getPageCount(Activity context) {
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        // A launcher with no saved value is treated as having one page.
        return prefs.getInt("page_count", 1);
    }

    public static void setMaterialNote(Context context, String widgetID, String pageNO, String text) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        // Two replacements build a key per widget and page; widgetID "7" and pageNO "3" give
        // "material_notes_widget_7_3". The widget ID is substituted first, so text in it that
        // matches the page placeholder would be replaced as well.
        prefs.putString("material_notes_widget_append_widget_id_append_page_no".replace("append_widget_id", widgetID).replace("append_page_no", pageNO), text);
        prefs.apply();
    }

    /**
     * Positions are two 32-bit floats packed into a long, with x in the high half and y in the low
     * half. The node size packs its width and height as ints in the same way. Returns false
     * whenever the node or its outer coordinator's tail is detached.
     */
    public static final boolean containsPackedPoint(BoundsNode boundsNode, long position) {
        if (boundsNode.node.isAttached) {
            LayoutCoordinator coordinator = (LayoutCoordinator) NodeLookup.requireLayoutNode(boundsNode).nodes.outerCoordinator;
            if (coordinator.tail.isAttached) {
                // Converting the local offset 0 gives the node's top-left corner in root
                // coordinates.
                long origin = coordinator.localToRoot(0L);
                float left = Float.intBitsToFloat((int) (origin >> 32));
                float top = Float.intBitsToFloat((int) (origin & 0xffffffffL));
                long size = boundsNode.size;
                float bottom = (int) (size & 0xffffffffL) + top;
                float x = Float.intBitsToFloat((int) (position >> 32));
                // Both edges are inclusive. With origin (10, 20) and size 100x50, x must lie in
                // 10..110 and y in 20..70, so (110, 70) is still inside.
                if (left <= x && x <= (int) (size >> 32) + left) {
                    float y = Float.intBitsToFloat((int) (position & 0xffffffffL));
                    if (top <= y && y <= bottom) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getHideAppPin(Context context) {
        // An empty string means no PIN has been stored.
        return PreferenceStore.getPreferences(context.getApplicationContext()).getString("hideAppPin", "");
    }

    public static String getNotesWidget(Context context, String page_no) {
        // The key is built the same way as in setNotesWidget below, so page "2" reads
        // "notes_widget_2". A page with no note yields "".
        return PreferenceStore.getPreferences(context.getApplicationContext()).getString("notes_widget_append_page_no".replace("append_page_no", page_no), "");
    }

    public static void setNotesWidget(Context context, String page_no, String text) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putString("notes_widget_append_page_no".replace("append_page_no", page_no), text);
        prefs.apply();
    }

    public static boolean isFirstLaunch(Context context) {
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        // Defaults to true, so it reports a first launch until something stores false under this
        // key.
        return prefs.getBoolean("isAppLoadingFirstTime", true);
    }

    /**
     * Enabling motion effect switches off parallax, video and 3D, matching the other
     * wallpaper-mode setters. Disabling it changes only this flag.
     */
    public static void setMotionEffectEnabled(BaseActivity context, boolean enabled) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putBoolean("isMotionEffectEnabled", enabled);
        if (enabled) {
            prefs.putBoolean("is_parallax_active", false);
            prefs.putBoolean("is_video_active", false);
            prefs.putBoolean("is_3d_active", false);
        }
        prefs.apply();
    }

    public static String getUsername(BaseActivity context) {
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        return prefs.getString("username", "");
    }

    public static String getMaterialNote(Context context, String widgetID, String pageNO) {
        return PreferenceStore.getPreferences(context.getApplicationContext()).getString("material_notes_widget_append_widget_id_append_page_no".replace("append_widget_id", widgetID).replace("append_page_no", pageNO), "");
    }

    public static String getUserPicPath(BaseActivity context) {
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        // Returns null rather than an empty string when no picture has been stored, unlike the
        // username getter above.
        return prefs.getString("user_pic_path", null);
    }

    public static String getPackageNamePref(Context context) {
        if (context == null) return null;
        // Reads the default SharedPreferences file, not PreferenceStore's, and a null context
        // yields null without touching preferences.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("PACKAGE_NAME", null);
    }

    public static void setLauncherParams(Context context, String params) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putString("launcher_params", params);
        prefs.apply();
    }

    public static void setOpenAdMode(MainActivity context, int openAdMode) {
        // The name "<package>_preferences" is the file that PreferenceManager's default
        // preferences use, so this value lands in the same file that getPackageNamePref reads.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("openAdMode", openAdMode);
        editor.apply();
    }

    public static boolean isShowHiddenApp(Activity context) {
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        return prefs.getBoolean("isShowHiddenApp", false);
    }

    public static void setStatusBarNavKeysEnabled(LauncherSettingsActivity context, String isStery) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        // Stored as a String, so reading this key with getBoolean would throw ClassCastException;
        // readers must use getString.
        prefs.putString("StatusBarNavKeysEnabled", isStery);
        prefs.apply();
    }

    public static void setRefreshGrid(BaseActivity context, boolean refresh) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putBoolean("refresh_grid", refresh);
        // commit() writes synchronously and blocks until the write finishes, unlike the apply()
        // calls elsewhere in this class.
        prefs.commit();
    }

    public static void setReloadApps(Context context, boolean refresh) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putBoolean("isReloadApps", refresh);
        prefs.apply();
    }

    public static boolean isFileManagerLocked(BaseActivity context) {
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        return prefs.getBoolean("isLockFileManager", false);
    }

    /**
     * A nested bundle under the adapter key, when present, takes precedence over the outer bundle.
     * An empty or unrecognised query_info_type maps to 2.
     */
    public static int getRequesterTypeFromBundle(Bundle bundle) {
        Bundle bundle2 = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter");
        String requesterType;
        if (bundle2 != null) {
            bundle = bundle2;
        }
        requesterType = bundle.getString("query_info_type");
        if (TextUtils.isEmpty(requesterType)) {
            return 2;
        }
        // The number for each type is its digit plus 2 for types 2 to 8, while type 0 maps to 1
        // and type 1 maps to 3. For example, "requester_type_3" returns 5 and "requester_type_1"
        // returns 3.
        switch (requesterType) {
            case "requester_type_2":
                return 4;
            case "requester_type_3":
                return 5;
            case "requester_type_4":
                return 6;
            case "requester_type_0":
                return 1;
            case "requester_type_1":
                return 3;
            case "requester_type_7":
                return 9;
            case "requester_type_8":
                return 10;
            case "requester_type_6":
                return 8;
            case "requester_type_5":
                return 7;
        }
        return 2;
    }

    /**
     * Maps a requester type key to its number ("0".."8"), returns other values
     * unchanged and "unspecified" for an empty value.
     */
    public static String normalizeRequesterType(String requesterType) {
        if (TextUtils.isEmpty(requesterType)) {
            return "unspecified";
        }
        switch (requesterType) {
            case "requester_type_0":
                return "0";
            case "requester_type_1":
                return "1";
            case "requester_type_2":
                return "2";
            case "requester_type_3":
                return "3";
            case "requester_type_4":
                return "4";
            case "requester_type_5":
                return "5";
            case "requester_type_6":
                return "6";
            case "requester_type_7":
                return "7";
            case "requester_type_8":
                return "8";
            default:
                return requesterType;
        }
    }

    /**
     * Returns the requester type stored in the request extras, or "unspecified"
     * if there is no request.
     */
    public static String getQueryInfoType(AdRequestInfo adcontainer) {
        return (adcontainer != null) ? adcontainer.extras.getString("query_info_type") : "unspecified";
    }

    /**
     * Classifies a request by its media. Playable gives 2. Otherwise the request's image and video
     * decide it: neither gives 1, image only gives 3, video only gives 4, and both give 5.
     * adRequest must be non-null whenever playable is false.
     */
    public static int getWallpaperType(RequestSummary wallpaperInfo) {
        int wallpaperType;
        if (wallpaperInfo.playable) {
            wallpaperType = 2;
        } else {
            AdRequestInfo adRequest = wallpaperInfo.adRequest;
            ImageInfo imageUrl = adRequest.imageInfo;
            String videoUrl = adRequest.videoUrl;
            if (imageUrl == null && videoUrl == null) {
                wallpaperType = 1;
            } else if (imageUrl != null && videoUrl != null) {
                wallpaperType = 5;
            } else if (imageUrl != null) {
                wallpaperType = 3;
            } else {
                wallpaperType = 4;
            }
        }
        return wallpaperType;
    }

    public static boolean isAdFree(Activity context) {
        // Premium users are reported as ad-free before any preference is read.
        if (PremiumCheck.isPremium(context)) {
            return true;
        }
        SharedPreferences prefs = context.getPreferences(Context.MODE_PRIVATE);
        prefs.getBoolean("isAdRemoved", false);
        return true;
    }

    /**
     * Intent.filterEquals ignores extras, so two intents that differed only in appWidgetId or slot
     * would compare equal. The data URI holds both values and so makes each widget and slot pair a
     * distinct intent.
     */
    public static Intent createContactPickerIntent(Context context, int appWidgetId, int slot) {
        return new Intent(context, ContactPickerActivity.class)
                .putExtra("appWidgetId", appWidgetId)
                .putExtra("slot", slot)
                .setData(Uri.parse("launcherwidget://pick-contact/" + appWidgetId + "/" + slot));
    }

    /**
     * Shared immutable default, built once at class load.
     */
    public static final SettingsConfig defaultOptions = new SettingsConfig(210148896, false, new ConfigBuilder((byte) 2));

    public static final ConfigValue nativeLoaderConfig;

    /**
     * Lookup tables indexed by a 4-bit value 0 to 15; bytesToHexUpper and bytesToHexLower below
     * use them.
     */
    public static final char[] HEX_UPPER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final char[] HEX_LOWER = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    static {
        String format = "gads:sdk_core_location";
        String format1 = "https://googleads.g.doubleclick.net/mads/static/mad/sdk/native/sdk-core-v40-loader.html";
        nativeLoaderConfig = new ConfigValue(format, format1, 4);
    }


    public static final CodecConfig defaultCodec = new CodecConfig((byte) 9);

    /**
     * Packs two values into one int, with v2 in the high 16 bits and v1 in the low 16 bits. v1
     * must be non-negative and below 65536; otherwise its sign or upper bits are ORed over v2.
     */
    public static void writeShortPair(Parcel out, int v1, int v2) {
        out.writeInt((v2 << 16) | v1);
    }

    /**
     * Each write*Field helper follows the same pattern. A null value writes nothing, so the field
     * id is absent. Otherwise it writes a header, the payload, and then the payload length
     * back-filled into the header.
     */
    public static void writeBundleField(Parcel parcel, int i, Bundle bundle) {
        if (bundle == null) return;
        int writeHeaderPlaceholder = writeHeaderPlaceholder(parcel, i);
        parcel.writeBundle(bundle);
        finishField(parcel, writeHeaderPlaceholder);
    }

    public static void writeBinderField(Parcel parcel, int i, IBinder iBinder) {
        if (iBinder == null) return;
        int writeHeaderPlaceholder = writeHeaderPlaceholder(parcel, i);
        parcel.writeStrongBinder(iBinder);
        finishField(parcel, writeHeaderPlaceholder);
    }

    public static void writeParcelableField(Parcel parcel, int i, Parcelable parcelable, int i2) {
        if (parcelable == null) return;
        int writeHeaderPlaceholder = writeHeaderPlaceholder(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        finishField(parcel, writeHeaderPlaceholder);
    }

    public static void writeStringArrayField(Parcel parcel, int i, String[] strArr) {
        if (strArr == null) return;
        int writeHeaderPlaceholder = writeHeaderPlaceholder(parcel, i);
        parcel.writeStringArray(strArr);
        finishField(parcel, writeHeaderPlaceholder);
    }

    public static void writeStringListField(Parcel parcel, int i, List list) {
        if (list == null) return;
        int writeHeaderPlaceholder = writeHeaderPlaceholder(parcel, i);
        parcel.writeStringList(list);
        finishField(parcel, writeHeaderPlaceholder);
    }

    /**
     * The layout is the element count, then for each element either 0 for null, or the element's
     * byte size followed by its bytes. A reader can skip an element by its size without parsing
     * it.
     */
    public static void writeParcelableArrayField(Parcel parcel, int i, Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) return;
        int writeHeaderPlaceholder = writeHeaderPlaceholder(parcel, i);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (Parcelable parcelable : parcelableArr) {
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // Writes a presence flag, then back-fills it with the item's size.
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, i2);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        finishField(parcel, writeHeaderPlaceholder);
    }

    /**
     * The same layout as the array form, except that each element is always written with flags 0.
     * Each element is cast to Parcelable, so a non-Parcelable entry throws ClassCastException.
     */
    public static void writeParcelableListField(Parcel parcel, int i, List list) {
        if (list == null) return;
        int writeHeaderPlaceholder = writeHeaderPlaceholder(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                // Writes a presence flag, then back-fills it with the item's size.
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        finishField(parcel, writeHeaderPlaceholder);
    }

    public static void writeStringField(Parcel parcel, int i, String str) {
        if (str == null) return;
        int writeHeaderPlaceholder = writeHeaderPlaceholder(parcel, i);
        parcel.writeString(str);
        finishField(parcel, writeHeaderPlaceholder);
    }

    public static void writeByteArrayField(Parcel parcel, int i, byte[] bArr) {
        if (bArr == null) return;
        int writeHeaderPlaceholder = writeHeaderPlaceholder(parcel, i);
        parcel.writeByteArray(bArr);
        finishField(parcel, writeHeaderPlaceholder);
    }

    /**
     * Writes the field id ORed with 0xFFFF0000 in the upper 16 bits, then a zero length
     * placeholder. It returns the position just after the placeholder, where the payload begins;
     * the caller must pass that value to finishField.
     */
    public static int writeHeaderPlaceholder(Parcel parcel, int i) {
        parcel.writeInt(i | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * The placeholder sits 4 bytes before the payload start. If the payload begins at 108 and ends
     * at 128, this seeks to 104, writes 20, and restores the position to 128 so later writes
     * append.
     */
    public static void finishField(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Reads the text form into a keyset, then rejects any key whose material type is 2, 3 or 4, so
     * only keys with other material types, such as public or remote keys, are loaded.
     */
    public static LoadedKeyset parseKeyset(String keyset) {
        try {
            try {
                KeysetTextReader reader = new KeysetTextReader(new ByteArrayInputStream(keyset.getBytes(KeysetTextReader.CHARSET)));
                byte[] keysetBytes;
                try {
                    keysetBytes = reader.read().toByteArray();
                } catch (KeysetParseException e2) {
                    throw new GeneralSecurityException("invalid keyset");
                }
                try {
                    ParseRegistry registry = ParseRegistry.DEFAULT;
                    int constant = ConstantsSource.VALUE;
                    KeysetProto parsed = KeysetProto.parseFrom(keysetBytes, ParseRegistry.EMPTY);
                    for (KeyProto next : (List<KeyProto>) parsed.getKeyList()) {
                        if (next.getKeyData().getKeyMaterialTypeValue() == 2 || next.getKeyData().getKeyMaterialTypeValue() == 3 || next.getKeyData().getKeyMaterialTypeValue() == 4) {
                            int type = next.getKeyData().getKeyMaterialTypeValue();
                            // Maps the material type to a name for the message: 2 is
                            // UNKNOWN_KEYMATERIAL, 3 SYMMETRIC, 4 ASYMMETRIC_PRIVATE, 5
                            // ASYMMETRIC_PUBLIC and 6 REMOTE. Only the first three can reach this
                            // point.
                            String typeName = type != 2
                                    ? type != 3
                                    ? type != 4
                                    ? type != 5
                                    ? type != 6 ? "UNRECOGNIZED" : "REMOTE"
                                    : "ASYMMETRIC_PUBLIC"
                                    : "ASYMMETRIC_PRIVATE"
                                    : "SYMMETRIC"
                                    : "UNKNOWN_KEYMATERIAL";
                            throw new GeneralSecurityException("keyset contains key material of type " + typeName + " for type url " + next.getKeyData().getTypeUrl());
                        }
                    }
                    return LoadedKeyset.fromKeyset(parsed);
                } catch (KeysetParseException e3) {
                    throw new GeneralSecurityException("invalid keyset");
                }
            } catch (IOException e4) {
                ErrorLog.error("Parse keyset failed");
                return null;
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * True only when the stored unlock day equals today's local midnight and the unlock has not
     * been used. Any later day, and the default 0, fail the comparison.
     */
    public static boolean isCheckinUnlockedToday(ThemeDetailActivity activity) {
        SharedPreferences prefs = PreferenceStore.getPreferences(activity.getApplicationContext());
        if (prefs == null) return false;
        Calendar cal = Calendar.getInstance();
        // Truncating the calendar to midnight makes any time on the same local day produce the
        // same millisecond value, which is the value stored by the date-keyed setters.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long todayMidnight = cal.getTimeInMillis();
        long unlockedMidnight = prefs.getLong("checkin_theme_unlock_midnight", 0);
        boolean used = prefs.getBoolean("checkin_theme_unlock_used", false);
        return unlockedMidnight == todayMidnight && !used;
    }

    /**
     * The discount is stored together with today's midnight, so a reader can tell whether the
     * discount was given today. A null context returns without storing anything.
     */
    public static void setSpinWheelDiscount(Context context, int discount) {
        if (context == null) return;
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long today = cal.getTimeInMillis();
        prefs.edit()
                .putInt("spin_wheel_discount", discount)
                .putLong("spin_wheel_discount_date", today)
                .apply();
    }

    public static void setRewardUnlockedId(Context context, String slot, String packageId) {
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        if (prefs == null) return;
        SharedPreferences.Editor ed = prefs.edit();
        // A null or empty package ID removes the slot's key instead of storing an empty string.
        if (packageId == null || packageId.isEmpty()) {
            ed.remove("reward_unlocked_id_".concat(slot));
        } else {
            ed.putString("reward_unlocked_id_".concat(slot), packageId);
        }
        ed.apply();
    }

    /**
     * The count is tied to a progress ID. If the stored ID for the slot differs from the requested
     * one, the progress is treated as stale and 0 is returned. For example, a count of 3 saved
     * under "a" reads as 0 when "b" is asked for.
     */
    public static int getRewardUnlockProgress(Context context, String slot, String rewardProgressId) {
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        if (prefs == null || rewardProgressId == null) return 0;
        if (!rewardProgressId.equals(prefs.getString("reward_unlock_progress_id_".concat(slot), ""))) {
            return 0;
        }
        return prefs.getInt("reward_unlock_progress_count_".concat(slot), 0);
    }

    /**
     * Writes the ID and count in one edit, so the pair checked by getRewardUnlockProgress is saved
     * together.
     */
    public static void saveRewardProgress(Context context, String slot, String rewardProgressId, int newCount) {
        SharedPreferences prefs = PreferenceStore.getPreferences(context.getApplicationContext());
        if (prefs == null) return;
        prefs.edit()
                .putString("reward_unlock_progress_id_".concat(slot), rewardProgressId)
                .putInt("reward_unlock_progress_count_".concat(slot), newCount)
                .apply();
    }

    public static void setMusicWidgetData(Context context, long artistseries) {
        SharedPreferences.Editor prefs = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        prefs.putLong("music_widget_data", artistseries);
        prefs.apply();
    }

    /**
     * Each pair of characters is parsed as one base-16 byte, so "0aFF" gives {10, -1}. An odd
     * length logs a warning and returns null. A non-hex character makes Integer.parseInt throw
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString.length() % 2 != 0) {
            DebugLog.warn("Hex string has odd number of characters");
            return null;
        }
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            result[i / 2] = (byte) Integer.parseInt(hexString.substring(i, i + 2), 16);
        }
        return result;
    }

    public static String bytesToHexUpper(byte[] bytes) {
        StringBuilder builder = new StringBuilder(2 * bytes.length);
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xf0 clears the sign bits that widening to int would copy in, so byte
            // -1 gives nibble 15 and the result "FF".
            int b = (bytes[i] & 0xf0) >>> 4;
            builder.append(HEX_UPPER[b]);
            builder.append(HEX_UPPER[bytes[i] & 0xf]);
        }
        return builder.toString();
    }

    public static String bytesToHexLower(byte[] bytes) {
        char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; ++i) {
            int b = bytes[i] & 255;  // Convert sign to 8-bit unsigned value.
            chars[i * 2] = HEX_LOWER[b >>> 4];
            chars[i * 2 + 1] = HEX_LOWER[b & 0xf];
        }
        return new String(chars);
    }

    /** Returns one plus the given value for 0 to 13, otherwise 0. */
    public static int plusOne(int x) {
        switch (x) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
            case 8:
                return 9;
            case 9:
                return 10;
            case 10:
                return 11;
            case 11:
                return 12;
            case 12:
                return 13;
            case 13:
                return 14;
            default:
                return 0;
        }
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable, including a checked one, is thrown
     * unchanged without being declared. The RuntimeException return type lets callers write
     * "throw" so the compiler treats that path as ending.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * The only instance members. Subclasses must supply them; the static helpers never call them.
     */
    public abstract boolean hasContent();

    public abstract View findViewById(int n);

    /**
     * Undoes zig-zag encoding, which interleaves signed values as 0, -1, 1, -2 and so on. For
     * example, 3 gives 1 ^ -1 = -2, and 4 gives 2 ^ 0 = 2.
     */
    public static int decodeZigZag(int zigzag) {
        return (zigzag >>> 1) ^ (-(zigzag & 1));
    }

    /**
     * Walks the children of the given node and returns the first one whose kind set
     * matches the mask, or null when a node of kind 2 comes first.
     */
    public static final ModifierNode findModifierNode(NodeOwner owner, int mask) {
        boolean nodeMatches;
        ModifierNode current = ((ModifierNode) owner).node.child;
        // The aggregate kind set of the first child covers the whole chain below it, so a chain
        // with no matching node is rejected without walking it.
        nodeMatches = current != null && (current.aggregateChildKindSet & mask) != 0;
        if (nodeMatches) {
            while (current != null) {
                // Kind bit 2 is checked before the mask, so a node carrying both bit 2 and a
                // masked bit stops the search with null.
                if ((current.kindSet & 2) != 0) {
                    return null;
                } else if ((current.kindSet & mask) != 0) {
                    return current;
                }
                current = current.child;
            }
        }
        return null;
    }

    public static String getWidgetBg1(Context context) {
        if (context == null) return null;
        // These widget values live in their own "theme_prefs" file, separate from
        // PreferenceStore's preferences. A null context or a missing key gives null.
        return context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getString("widget_bg1", null);
    }

    public static void setWidgetBg1(ThemeDetailActivity activity, String value) {
        if (activity == null) return;
        activity.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).edit().putString("widget_bg1", value).apply();
    }

    public static String getWidgetEmpty(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getString("widget_empty", null);
    }

    public static void setWidgetEmpty(ThemeDetailActivity activity, String value) {
        if (activity == null) return;
        activity.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).edit().putString("widget_empty", value).apply();
    }

    public static void setWidgetBg2(ThemeDetailActivity activity, String value) {
        if (activity == null) return;
        activity.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).edit().putString("widget_bg2", value).apply();
    }

    public static void setWidgetFill(ThemeDetailActivity activity, String value) {
        if (activity == null) return;
        activity.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).edit().putString("widget_fill", value).apply();
    }

    public static String getWidgetFill(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getString("widget_fill", null);
    }

    public static void setWidgetTextColor(ThemeDetailActivity activity, String value) {
        if (activity == null) return;
        activity.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).edit().putString("widget_text_color", value).apply();
    }

    public static String getWidgetTextColor(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).getString("widget_text_color", null);
    }

    public static void clearWidgetBackPath(ThemeDetailActivity activity) {
        if (activity == null) return;
        // Putting null for a key in a SharedPreferences editor removes that key, so later reads
        // get the getter's default.
        activity.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE).edit().putString("widget_back_path", null).apply();
    }

    public static final RectValue toSerializableRect(RectSource source) {
        return new RectValue(source.left, source.top, source.right, source.bottom);
    }

    public static final IntBounds toIntRect(FloatBounds rect) {
        // Math.round rounds halves upward, so 1.5 becomes 2 and -1.5 becomes -1; edges can move by
        // half a unit in either direction.
        return new IntBounds(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
    }

    public static final PaintWrapper createDefaultPaint() { return new PaintWrapper(new Paint(7)); }

    public static final Paint getNativePaint(PaintWrapper paintWrapper) {
        if (paintWrapper == null) {
            PreconditionErrors.fail("Extracting native reference is only supported from androidx.compose.ui.graphics.AndroidPaint instances but received "
                    + ClassRefs.of(paintWrapper.getClass()).getQualifiedName());
        }
        return (Paint) paintWrapper.nativePaint;
    }

    /**
     * All four edges are inclusive. For a rect spanning 0..10 on both axes, (10, 10) is inside and
     * (10.01, 5) is not.
     */
    public static final boolean containsPoint(FloatBounds rect, float x, float y) {
        float left = rect.left;
        if (x <= rect.right && left <= x) {
            float top = rect.top;
            if (y <= rect.bottom && top <= y) {
                return true;
            }
        }
        return false;
    }

    public static void logIfEnabled(EventReporter reporter, String str, Pair... pairArr) {

        ConfigKey key = ConfigKeys.REPORTING_ENABLED;

        // The flag value is cast to Boolean, so a non-Boolean value throws ClassCastException and
        // a null value throws NullPointerException.
        Object value = ConfigRegistry.INSTANCE.flags.getValue(key);

        boolean enabled = ((java.lang.Boolean) value).booleanValue();

        if (!enabled) {

            return;

        }


        // Reporting runs on a background executor, so this returns immediately, and a disabled
        // flag means nothing is queued at all.
        BackgroundExecutors.DEFAULT.execute(new ReportTask(reporter, str, pairArr, (byte) 11));

    }

    public static final Object requestSuspending(AsyncStore store, String str, ContinuationRef continuation) {
        Object result = store.edit(str, new EditAction((byte) 9), continuation);
        // Follows the coroutine convention: the suspended marker is passed back so the caller
        // suspends, and any completed result is replaced by the Unit singleton.
        return result == CoroutineState.COROUTINE_SUSPENDED ? result : UnitSingleton.INSTANCE;
    }

    /**
     * Accepts "HTTP/1.0", "HTTP/1.1", "ICY" and "SOURCETABLE" lines. For example, "HTTP/1.1 404
     * Not Found" gives HTTP_1_1, 404 and "Not Found", and "ICY 200" gives HTTP_1_0, 200 and "".
     * Any other shape throws ProtocolException through rethrowUnchecked.
     */
    public static StatusLineInfo parseStatusLine(String statusLine) {
        try {
            HttpProtocol protocol;
            int codeStart;

            if (StringParsing.startsWith(statusLine, "HTTP/1.", false)) {
                int codeOffset = 9;
                // "HTTP/1.x" fills indexes 0 to 7, so index 8 must be the space and the code
                // starts at 9.
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                // The minor-version digit at index 7 decides the protocol, and any digit other
                // than 0 or 1 is rejected.
                int version = statusLine.charAt(7) - '0';
                if (version == 0) {
                    protocol = HttpProtocol.HTTP_1_0;
                } else if (version == 1) {
                    protocol = HttpProtocol.HTTP_1_1;
                } else {
                    throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                }
                codeStart = codeOffset;
            } else if (StringParsing.startsWith(statusLine, "ICY ", false)) {
                protocol = HttpProtocol.HTTP_1_0;
                codeStart = 4;
            } else if (StringParsing.startsWith(statusLine, "SOURCETABLE ", false)) {
                protocol = HttpProtocol.HTTP_1_1;
                codeStart = 12;
            } else {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }

            // Exactly three characters are taken as the code; a line that ends before them is
            // rejected.
            if (statusLine.length() < codeStart + 3) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            }

            Integer code = StringParsing.toIntOrNull(statusLine.substring(codeStart, codeStart + 3));
            String message;
            if (code == null) {
                throw new ProtocolException("Unexpected status line: ".concat(statusLine));
            } else {
                int statusLineCode = code;
                // After the code the line must either end, leaving an empty message, or continue
                // with a single space followed by the message.
                if (statusLine.length() > codeStart + 3) {
                    if (statusLine.charAt(codeStart + 3) != ' ') {
                        throw new ProtocolException("Unexpected status line: ".concat(statusLine));
                    }
                    message = statusLine.substring(codeStart + 4);
                } else {
                    message = "";
                }
                return new StatusLineInfo(protocol, statusLineCode, message);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static CacheDirectives parseCacheControl(HeaderList headers) {
        boolean noCache;
        boolean noStore;
        int maxAgeSeconds;
        int sMaxAgeSeconds;
        boolean isPrivate;
        boolean isPublic;
        boolean mustRevalidate;
        int maxStaleSeconds;
        int minFreshSeconds;
        boolean onlyIfCached;
        boolean noTransform;
        boolean immutable;
        boolean canUseHeaderValue = true;
        String headerValue = null;

        noCache = false;
        noStore = false;
        maxAgeSeconds = -1;
        sMaxAgeSeconds = -1;
        isPrivate = false;
        isPublic = false;
        mustRevalidate = false;
        maxStaleSeconds = -1;
        minFreshSeconds = -1;
        onlyIfCached = false;
        noTransform = false;
        immutable = false;

        int headerCount = headers.size();

        for (int i = 0; i < headerCount; ++i) {
            String name = HeaderAccess.name(headers, i);
            String value = HeaderAccess.value(headers, i);

            if (name.equalsIgnoreCase("Cache-Control")) {
                if (headerValue != null) {
                    canUseHeaderValue = false;
                } else {
                    headerValue = value;
                }
            } else if (!name.equalsIgnoreCase("Pragma")) {
                continue;
            } else {
                canUseHeaderValue = false;
            }

            int pos = 0;
            while (pos < value.length()) {
                int tokenStart = pos;
                // Directive name ends at '=', ',' or ';'
                int valueLength = value.length();
                while (true) {
                    if (pos >= valueLength) {
                        pos = value.length();
                        break;
                    }
                    if (StringScanning.contains("=,;", value.charAt(pos))) {
                        break;
                    }
                    pos++;
                }

                String directive = StringScanning.trim(value.substring(tokenStart, pos)).toString();
                String parameter;
                // A name followed by ',' or ';' or by the end of the value has no parameter; the
                // increment steps past the separator.
                if (pos == value.length() || value.charAt(pos) == ',' || value.charAt(pos) == ';') {
                    ++pos;
                    parameter = null;
                } else {
                    ++pos;
                    byte[] emptyBytes = HttpUtil.EMPTY_BYTE_ARRAY;
                    // Skip spaces and tabs before the parameter
                    int length = value.length();
                    while (true) {
                        if (pos >= length) {
                            pos = value.length();
                            break;
                        }
                        char c = value.charAt(pos);
                        if (c != ' ' && c != '\t') {
                            break;
                        }
                        pos++;
                    }

                    // A quoted parameter runs to the next double quote and may contain commas.
                    // Otherwise the parameter runs to the next ',' or ';' and is trimmed. For
                    // example, in "max-age=60, no-cache" the parameter is "60".
                    if (pos < value.length() && value.charAt(pos) == '\"') {
                        ++pos;
                        int end = StringScanning.indexOf(value, '\"', pos, 4);
                        parameter = value.substring(pos, end);
                        pos = end + 1;
                    } else {
                        int tokenEnd = pos;
                        int remaining = value.length();
                        while (true) {
                            if (tokenEnd >= remaining) {
                                tokenEnd = value.length();
                                break;
                            }
                            if (StringScanning.contains(",;", value.charAt(tokenEnd))) {
                                break;
                            }
                            tokenEnd++;
                        }
                        parameter = StringScanning.trim(value.substring(pos, tokenEnd)).toString();
                        pos = tokenEnd;
                    }
                }

                if ("no-cache".equalsIgnoreCase(directive)) {
                    noCache = true;
                } else if ("no-store".equalsIgnoreCase(directive)) {
                    noStore = true;
                } else if ("max-age".equalsIgnoreCase(directive)) {
                    // The same helper converts each numeric parameter, here with -1, the unset
                    // value.
                    maxAgeSeconds = HttpUtil.toNonNegativeInt(-1, parameter);
                } else if ("s-maxage".equalsIgnoreCase(directive)) {
                    sMaxAgeSeconds = HttpUtil.toNonNegativeInt(-1, parameter);
                } else if ("private".equalsIgnoreCase(directive)) {
                    isPrivate = true;
                } else if ("public".equalsIgnoreCase(directive)) {
                    isPublic = true;
                } else if ("must-revalidate".equalsIgnoreCase(directive)) {
                    mustRevalidate = true;
                } else if ("max-stale".equalsIgnoreCase(directive)) {
                    // Passes Integer.MAX_VALUE where the other numeric directives pass -1, the
                    // value the unset fields start at.
                    maxStaleSeconds = HttpUtil.toNonNegativeInt(Integer.MAX_VALUE, parameter);
                } else if ("min-fresh".equalsIgnoreCase(directive)) {
                    minFreshSeconds = HttpUtil.toNonNegativeInt(-1, parameter);
                } else if ("only-if-cached".equalsIgnoreCase(directive)) {
                    onlyIfCached = true;
                } else if ("no-transform".equalsIgnoreCase(directive)) {
                    noTransform = true;
                } else if ("immutable".equalsIgnoreCase(directive)) {
                    immutable = true;
                }
            }
        }

        if (!canUseHeaderValue) {
            headerValue = null;
        }

        return new CacheDirectives(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, headerValue);
    }

    public static final ScrollPosition rememberHolder(UiComposer composer) {
        Object[] inputs = new Object[0];
        // A change in the composer's tracked input, or an empty slot on the first composition,
        // stores a new factory. Otherwise the factory from the previous composition is reused.
        boolean changed = composer.changed(0);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == EmptyMarker.VALUE) {
            remembered = new HolderFactory((byte) 20);
            composer.updateRememberedValue(remembered);
        }

        ValueFactory factory = (ValueFactory) remembered;

        // rememberSaveable stores the position through its saver, so it can be restored after the
        // saved state is recreated.
        return (ScrollPosition) SaveableState.rememberSaveable(inputs, ScrollPosition.SAVER, factory, composer, 0);
    }

    public static UiModifier applyPreviewModifiers(UiModifier modifier, ScrollPosition position) {
        InteractionTracker interactionSource = position.interactionSource;
        // Chains a clip, a vertical scrollable element that shares the position's interaction
        // source, and a layout that offsets content by the same position. All three read one
        // ScrollPosition, so input and layout stay in step.
        return modifier.then(ScrollClip.apply(EmptyModifier.INSTANCE, ClipDefaults.SCROLL_CLIP)).then(new ScrollableElement(null, null, null, interactionSource, ScrollAxis.Vertical, position, true, true)).then(new ScrollingLayout(position));
    }

    public static String getSizeSuffix(Context context, boolean wideTabletScreen) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float scale = dm.density;
        // Computes the shortest screen side in density-independent units. For example, 1080x2400
        // pixels at density 2.75 gives about 393, which is below the 600 threshold.
        boolean isWide = Math.min(dm.widthPixels, dm.heightPixels) / scale >= 600.0F;
        // The flag inverts the result. A narrow screen returns "_narrow" when wideTabletScreen is
        // false and "_wide" when it is true, and a wide screen does the opposite.
        return (isWide != wideTabletScreen) ? "_wide" : "_narrow";
    }

    public static void setDesktopLaidOutColumns(Context context, int desktopNo, int columns) {
        SharedPreferences.Editor editor = PreferenceStore.getPreferences(context.getApplicationContext()).edit();
        // The flag is false here, so the key follows the real screen width; desktop 0 on a phone
        // gives "desktopLaidOutColumns_0_narrow". Each desktop therefore keeps separate column
        // counts for narrow and wide screens.
        editor.putInt("desktopLaidOutColumns_" + desktopNo + getSizeSuffix(context, false), columns);
        editor.apply();
    }
}
