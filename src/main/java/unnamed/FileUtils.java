/*
 * Provides static helpers that a home-screen app uses for file management, media, system toggles,
 * intents, banner sizing and a one-time database migration. File operations pick one of two routes
 * per path: hasPersistedPermission tests whether the path lies under a persisted document-tree
 * grant, and if so resolveDocumentFile walks to the matching document; otherwise plain java.io is
 * used, and scanMediaFile then tells the media scanner. Copy and move go through a static
 * clipboard that setClipboard fills and pasteClipboard consumes, recursing via pasteFileRecursive
 * and copyFileContents. Other static state, such as cameraImagePath, exifOrientation and
 * popupWindow, is written by one call and read by a later one.
 */
package unnamed;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityManager;
import android.appwidget.AppWidgetProviderInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.calroro.maclauncher.DB.AppDatabase;
import com.calroro.maclauncher.activity.LauncherSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.AppDetail;
import com.calroro.maclauncher.model.FileListEntry;
import com.calroro.maclauncher.model.FontItem;
import com.calroro.maclauncher.model.MemoryStatus;
import com.calroro.maclauncher.model.RingtoneItem;
import com.calroro.maclauncher.model.SongModel;
import com.calroro.maclauncher.model.ThemeItem;
import com.calroro.maclauncher.model.WallpaperItem;
import com.calroro.maclauncher.model.firebase.FirebaseCommonParams;
import com.calroro.maclauncher.model.firebase.MarketObj;
import com.calroro.maclauncher.model.weather.WeatherData;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public abstract class FileUtils {
    /**
     * Absolute path of the file the camera app was asked to write. captureImage sets it just
     * before starting the capture activity and resets it to null when anything in that method
     * throws.
     */
    public static String cameraImagePath;

    /**
     * Whitelist for bare file names used by getFileExtension: ASCII letters, digits, space,
     * underscore, dot, hyphen and parentheses. A name with any other character, such as "a+b.jpg"
     * or an accented letter, fails the match and yields an empty extension.
     */
    private static final Pattern FILE_NAME_REGEX = Pattern.compile("[a-z A-Z_0-9\\.\\-\\(\\)]+");
    /**
     * Clipboard mode read by pasteClipboard, where 1 removes the source after a successful paste.
     * setClipboard stores the action modulo 2, so non-negative inputs leave it at 0 or 1.
     */
    public static int clipboardAction = 1;
    /**
     * Source file or folder that pasteClipboard copies; the setter and getters below synchronize
     * on the class when touching it.
     */
    public static File clipboardFile;
    public static int exifOrientation;
    /**
     * Optional batch of paths for one combined media scan: while it is non-null,
     * pasteFileRecursive skips its per-file scan and pasteClipboard scans the non-null entries
     * together after the paste.
     */
    public static String[] clipboardPaths = null;
    public static boolean operationRunning = false;
    public static final OperationLock lock = new OperationLock(0);
    /**
     * Popup shared between callers; dismissPopup closes it and clears the reference only while it
     * is showing.
     */
    public static PopupWindow popupWindow = null;

    static {
        String.valueOf((Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera").toLowerCase().hashCode());
    }

    /**
     * Hands the view's window-inset callbacks to an InsetListener configured with the padding in
     * pixels and the two edge flags.
     */
    public static void setViewInsetListener(
            final View v,
            final int paddingInPx,
            final boolean applyTop,
            final boolean applyBottom) {

        InsetsCompat.setOnApplyWindowInsetsListener(
                v,
                new InsetListener(paddingInPx, applyTop, applyBottom)
        );
    }
    /**
     * Null dialogs are ignored and any exception from cancel is swallowed, so this call never
     * throws.
     */
    public static void cancelDialog(DialogInterface dialog) {
        if (dialog == null) return;
        try {
            dialog.cancel();
        } catch (Exception e) {
        }

    }

    /**
     * Same contract as cancelDialog but calls dismiss, which closes the dialog without firing its
     * cancel listener.
     */
    public static void dismissDialog(DialogInterface dialog) {
        if (dialog == null) return;
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }

    }

    /**
     * Maps the raw EXTRA_LEVEL value, defaulting to 0 when absent, into five buckets without
     * scaling by EXTRA_SCALE, so the thresholds assume a 0 to 100 range. Example: level 40 fails
     * "< 40" and lands in "< 65", showing normal_03; 14 shows normal_01 and 90 shows battery_full.
     * A level above 100 matches no branch and leaves the previous image in place.
     */
    public static void setBatteryIcon(Intent batteryStatus, ImageView speed) {
        int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

        if (batteryLevel < 15)
            speed.setImageResource(R.drawable.normal_01);
        else if (batteryLevel < 40)
            speed.setImageResource(R.drawable.normal_02);
        else if (batteryLevel < 65)
            speed.setImageResource(R.drawable.normal_03);
        else if (batteryLevel < 90)
            speed.setImageResource(R.drawable.normal_04);
        else if (batteryLevel <= 100)
            speed.setImageResource(R.drawable.battery_full);
    }

    /**
     * Null views are ignored. In Lottie key paths "**" matches content at any depth, so the
     * color-filter property is applied across the whole animation, with its value supplied through
     * a LottieFilterCallback.
     */
    public static void applyLottieColorFilter(LottieAnimationView view) {
        if (view == null) return;

        LottieKeyPath keyPath = new LottieKeyPath("**");
        ColorFilter filter = LottieProperties.colorFilter;
        new ColorFilterProvider((byte) 16);
        view.u.a(keyPath, filter, new LottieFilterCallback((byte) 7));
    }

    /**
     * Resolves android:textColorPrimary from the dialog's context theme through
     * ErrorLogger.getThemeColor, passing black as the fallback value.
     */
    public static int getPrimaryTextColor(DismissableDialog d) {

        return ErrorLogger.getThemeColor(d.getContext(), android.R.attr.textColorPrimary, Color.BLACK);
    }

    /**
     * Scale is densityDpi divided by the 160 dpi baseline; a null context reads the density from
     * system resources instead of the app's. Example: 90 px at 480 dpi gives scale 3.0 and returns
     * 30 dp.
     */
    public static float pxToDp(float px, Context context) {
        Resources resources = (context != null) ? context.getResources() : Resources.getSystem();
        int densityDpi = resources.getDisplayMetrics().densityDpi;
        float scale = densityDpi / 160f;
        return px / scale;
    }
    /**
     * Inverse of pxToDp with the same scale. Example: 35 dp at 420 dpi gives scale 2.625 and
     * 91.875 px; callers that cast to int truncate this to 91.
     */
    public static float dpToPx(float dp, Context context) {
        Resources resources = (context != null) ? context.getResources() : Resources.getSystem();
        int densityDpi = resources.getDisplayMetrics().densityDpi;
        float scale = densityDpi / 160f;
        return dp * scale;
    }

    /**
     * The document must be a FileDocument, otherwise the cast throws ClassCastException. It counts
     * as inaccessible only when it is both unreadable by the check below and reported as not
     * existing, so an existing document without a read grant still returns false.
     */
    public static boolean isDocumentInaccessible(DocumentItem doc) {
        FileDocument fd = (FileDocument) doc;
        Context context = fd.context;
        Uri uri = fd.uri;

        // Readable only with read permission and a known mime type
        boolean canRead = context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                == PackageManager.PERMISSION_GRANTED
                && !TextUtils.isEmpty(ContentQueries.queryForString(context, uri, "mime_type"));

        return !canRead && !doc.exists();
    }

    /**
     * java.io reports false for both checks on a missing file, so a path that does not exist also
     * counts as inaccessible.
     */
    public static boolean isFileInaccessible(File file) {
        // Neither readable nor writable.
        return !file.canRead() && !file.canWrite();
    }

    /**
     * Looks for the first market entry whose name contains "control center", compared in lower
     * case, and whose package is installed; a null list at any level returns false. Each entry's
     * name must be non-null, since it is lowercased before the check.
     */
    public static boolean isControlCenterInstalled(Context context, MarketObj marketObj) {
        // Check if the MarketObj and its properties are not null.
        if (marketObj != null && marketObj.getApps() != null && marketObj.getApps().getApps() != null) {
            // Iterate through the list of apps in the MarketObj.
            for (int i = 0; i < marketObj.getApps().getApps().size(); i++) {
                FirebaseCommonParams app = (FirebaseCommonParams) marketObj.getApps().getApps().get(i);
                // Check if the app's name contains "control center" and if it is installed,
                // return true.
                if (app != null && app.name.toLowerCase().contains("control center")
                        && isAppInstalled(context, app.pkg)) {
                    return true;
                }
            }
        }
        // The "Control Center" app is not installed, return false.
        return false;
    }

    /**
     * The shortcut row is made visible and clipped to its outline only when hasShortcuts is set;
     * otherwise its visibility stays as the layout defines it. The long-click options list is
     * always bound, and both adapters receive the same popup window.
     */
    public static void setupAppPopupAdapters(Activity activity, View view, boolean hasShortcuts,
                                             AppDetail appDetail, int idx, List list, PopupWindow popupWindow) {
        RecyclerView rvAppShortcut = view.findViewById(R.id.rv_app_shortcut);
        RecyclerView rvLongClickOptions = view.findViewById(R.id.rv_app_long_click_options);

        if (hasShortcuts) {
            view.findViewById(R.id.ll_app_shortcut).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_app_shortcut).setClipToOutline(true);
            rvAppShortcut.setAdapter(new ShortcutAdapter(activity, list, popupWindow));
        }
        rvLongClickOptions.setAdapter(new LongClickOptionsAdapter(activity, appDetail, idx, popupWindow));
    }

    /**
     * A popup that exists but is not showing stays referenced; only a visible popup is dismissed
     * and the static reference cleared, so a later show must assign popupWindow again.
     */
    public static void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Decides by MIME type: for content URIs the resolver is asked, otherwise the type comes from
     * the lowercased file extension. Example: clip.MP4 gives extension MP4, lowered to mp4, mapped
     * to video/mp4, so true; a name without a known extension gives null and returns false.
     */
    public static boolean isVideoFile(Context context, File file) {
        Uri uri = Uri.fromFile(file);
        String mineType;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            mineType = context.getContentResolver().getType(uri);
        } else {
            //If scheme is a File
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        if (mineType == null) return false;
        return mineType.toLowerCase().startsWith("video/");
    }
    /**
     * Unlike the video and audio checks, the extension is looked up as written. When the map knows
     * no type, the decision falls back to the path suffix in lower case, so .jpg, .png, .webp and
     * .gif files still count as images; any other unmapped name returns false.
     */
    public static boolean isImageFile(File file) {
        Uri uri = Uri.fromFile(file);
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String mineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        if (mineType == null) {
            return file.getPath().toLowerCase().endsWith(".jpg") || file.getPath().toLowerCase().endsWith(".png") || file.getPath().toLowerCase().endsWith(".webp")|| file.getPath().toLowerCase().endsWith(".gif");
        }
        return mineType.toLowerCase().startsWith("image/");
    }
    /**
     * Same steps as isVideoFile, accepting MIME types that start with audio/, so song.mp3 mapped
     * to audio/mpeg returns true.
     */
    public static boolean isAudioFile(Context context, File file) {
        Uri uri = Uri.fromFile(file);
        String mineType;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            mineType = context.getContentResolver().getType(uri);
        } else {
            //If scheme is a File
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mineType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        if (mineType == null) return false;
        return mineType.toLowerCase().startsWith("audio/");
    }
/**
 * Presence is tested by asking for the application info and treating NameNotFoundException as
 * absent; flags 0 means no extra metadata is loaded.
 */
public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Capacity of the data partition: block count times block size, both long, so the product does
     * not overflow int. Example: 15,000,000 blocks of 4096 bytes give 61,440,000,000 bytes.
     */
    public static long getTotalDataStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Used space counts every block not available to apps, so blocks reserved for the system are
     * included as used. Example: 15,000,000 total and 5,000,000 available blocks of 4096 bytes
     * give 40,960,000,000 bytes used.
     */
    public static long getInternalStorageUsed() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long totalBlocks = statFs.getBlockCount();
        long availableBlocks = statFs.getAvailableBlocks();
        return (totalBlocks - availableBlocks) * blockSize;
    }

    /**
     * Returns used and total RAM in GiB of 1073741824 bytes and the used share as a truncated
     * integer percent; returns null when the activity service is unavailable. Example: 8 GiB total
     * and 3 GiB available give 5.0, 8.0 and 62, since 62.5 is cut to 62.
     */
    public static MemoryStatus getMemoryStatus(Context context) {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMinimumFractionDigits(2);
        numberFormat.setMaximumFractionDigits(2);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
            long j = memoryInfo.totalMem;
            float f = ((float) (j - memoryInfo.availMem)) / 1073741824.0f;
            float f2 = ((float) j) / 1073741824.0f;
            return new MemoryStatus(f, f2, (int) ((f / f2) * 100.0f));
        }
        return null;
    }

    /**
     * Asks the Geocoder for at most one address at the coordinates and returns its locality, which
     * can itself be null when the address has none. The call is synchronous, so it blocks the
     * calling thread. No result or any exception returns an empty string.
     */
    public static String getLocalityName(Context context, double lat, double lon) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0).getLocality();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the weather JSON saved under key MyObject in the private weather_response preferences
     * and decodes it as WeatherData through JsonConverter.
     */
    public static WeatherData getSavedWeather(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("weather_response", Context.MODE_PRIVATE);
        return (WeatherData) new JsonConverter().fromJson(sharedPreferences.getString("MyObject", ""),
                new TypeWrapper<>(WeatherData.class));
    }

    /**
     * Files below a persisted tree grant are deleted through DocumentsContract with any failure
     * ignored; other files use File.delete, whose result is also ignored. The media scan runs in
     * both cases so the media store can update its entry for the path.
     */
    public static void deleteFile(FileBrowserFragment fileBrowser, File actualFile) {
        if(hasPersistedPermission(fileBrowser.activity, actualFile)) {
            DocumentItem doc = resolveDocumentFile(fileBrowser.activity, actualFile);
            if (doc != null) {
                FileDocument fd = (FileDocument) doc;
                try {
                    DocumentsContract.deleteDocument(fd.context.getContentResolver(), fd.uri);
                } catch (Exception ignored) {
                }
            }
        } else {
            actualFile.delete();
        }
        scanMediaFile(fileBrowser.activity, actualFile);

    }

    /**
     * Splits the music stream range into thirds with integer division. Example with a maximum of
     * 15: level 0 shows sound_00, 1 to 5 sound_01, 6 to 10 sound_02 and 11 to 15 sound_03.
     */
    public static void setVolumeIcon(Activity context, ImageView imageView) {

        AudioManager audioManager;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        if (volumeLevel == 0) {
            imageView.setImageResource(R.drawable.sound_00);
        } else if (volumeLevel > 0 && volumeLevel <= maxVolume / 3) {
            imageView.setImageResource(R.drawable.sound_01);
        } else if (volumeLevel > maxVolume / 3 && volumeLevel <= 2 * maxVolume / 3) {
            imageView.setImageResource(R.drawable.sound_02);
        } else if (volumeLevel > 2 * maxVolume / 3 && volumeLevel <= maxVolume) {
            imageView.setImageResource(R.drawable.sound_03);
        }
    }
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * TYPE_NULL is set first so a later focus on the field does not ask for a soft keyboard; then
     * the keyboard shown for the field's window is hidden.
     */
    public static void hideKeyboardAndDisableInput(Context context, EditText editText) {
        editText.setInputType(InputType.TYPE_NULL);
        ((InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Strips a query at the last '?' only when it is past index 0, keeps the text after the last
     * '/', and returns what follows the last dot, case preserved, only if that name passes
     * FILE_NAME_REGEX. Example: "dir/sub/Photo (1).JPG?size=2" becomes "Photo (1).JPG" and returns
     * "JPG". Null, empty, dotless or non-matching names return "".
     */
    public static String getFileExtension(String url) {
        String ext = "";
        if (url != null && url.length() > 0) {
            int i = url.lastIndexOf('?');
            if (i > 0) {
                url = url.substring(0, i);
            }
            i = url.lastIndexOf('/');
            if (i >= 0) {
                url = url.substring(i + 1);
            }
            if (url.length() > 0 && FILE_NAME_REGEX.matcher(url).matches()) {
                i = url.lastIndexOf('.');
                if (i >= 0) {
                    ext = url.substring(i + 1);
                }
            }
        }
        return ext;
    }

    // Crops the bitmap to the target width (or height) and scales it to fill the target size
    public static Bitmap cropAndScaleBitmap(Bitmap bitmap, int width, int height) {
        try {
            float originalWidth = bitmap.getWidth();
            Bitmap cropped;
            // When wider than the target, a centered strip of the target width and full height is
            // cut: a 1600-pixel-wide image with target width 1080 starts at x = 800 - 540 = 260.
            // Otherwise, if taller, only the top rows up to the target height are kept. The source
            // is recycled right after either crop.
            if (bitmap.getWidth() > width) {
                cropped = Bitmap.createBitmap(bitmap, (int) (originalWidth / 2.0F - width / 2), 0, width, bitmap.getHeight());
                bitmap.recycle();
                bitmap = cropped;
            } else if (bitmap.getHeight() > height) {
                cropped = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height);
                bitmap.recycle();
                bitmap = cropped;
            }
            if (bitmap != null) {
                // Scales to the target width, keeping the aspect ratio, when the width now fits.
                // Example: 720×1280 with a 1080×2400 target is not cropped and becomes 1080 ×
                // (1280 / 720 × 1080) = 1080×1920.
                Bitmap scaled = bitmap.getWidth() <= width
                        ? Bitmap.createScaledBitmap(bitmap, width,
                        (int) ((float) bitmap.getHeight() / bitmap.getWidth() * width), true)
                        : bitmap.getHeight() < height
                        ? Bitmap.createScaledBitmap(bitmap, (int) ((float) bitmap.getHeight() / bitmap.getWidth() * height),
                        height, true) : null;
                // The input bitmap is recycled unless the scaled result is the same object, so
                // callers must not draw the input afterwards.
                if (scaled != bitmap) bitmap.recycle();
                return scaled;
            }
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whole seconds are truncated and minutes are not wrapped into hours: 3,725,000 ms is 3725 s,
     * giving "62:05". The "00" pattern pads to at least two digits, so 5 minutes and 7 seconds
     * print as "05:07".
     */
    public static String formatDuration(long millis) {
        NumberFormat format = new DecimalFormat("00");
        long totalSeconds = millis / 1000L;
        long minutes = totalSeconds / 60L;
        long seconds = totalSeconds % 60L;
        return format.format(minutes) + ":" + format.format(seconds);
    }

    /**
     * Derives candidate SD-card roots from each app-specific external files directory by cutting
     * at "/Android", so "/storage/1A2B-3C4D/Android/data/app/files" becomes "/storage/1A2B-3C4D",
     * and keeps only volumes the platform reports as removable. Null entries, which mark
     * unavailable volumes, are skipped.
     */
    public static String[] getExternalStorageRoots(Activity activity) {
        ArrayList<String> roots = new ArrayList<String>();
        File[] externalFilesDirs = activity.getExternalFilesDirs(null);
        for (File file : externalFilesDirs) {
            if (file == null) {
                continue;
            }
            String path = file.getPath().split("/Android")[0];
            boolean addPath = false;
            try {
                addPath = Environment.isExternalStorageRemovable(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (addPath) {
                roots.add(path);
            }
        }
        // When no removable volume is found, a mount listing is read and the third space-separated
        // field of each line is taken as a mount point.
        if (roots.isEmpty()) {
            String sdCard;
            String output = "";
            try {
                ProcessBuilder processBuilder = new ProcessBuilder().command("mount | grep /dev/block/vold").redirectErrorStream(true);
                Process process = processBuilder.start();
                process.waitFor();
                InputStream out = process.getInputStream();
                byte[] buffer = new byte[1024];
                while (out.read(buffer) != -1) {
                    output += new String(buffer);
                }
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!output.trim().isEmpty()) {
                String devicePoints[] = output.split("\n");
                for (String voldPoint : devicePoints) {
                    sdCard = voldPoint.split(" ")[2];
                    roots.add(sdCard);
                }
            }
        }
        //below few lines is to remove paths which may not be external sdcard paths
        for (int i = 0; i < roots.size(); i++) {
            String string = roots.get(i);
            // Keeps only paths ending in a volume id of two four-digit hex groups joined by a
            // hyphen, compared in lower case, so "/storage/1A2B-3C4D" stays and
            // "/storage/emulated/0" is dropped; remove(i--) re-checks the element that shifts into
            // the freed slot.
            if (!string.toLowerCase().matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                Log.d("Log", string + " might not be extSDcard");
                roots.remove(i--);
            }
        }
        String[] rootLoc = new String[roots.size()];
        for (int i = 0; i < roots.size(); i++)
            rootLoc[i] = roots.get(i);
        return rootLoc;
    }
    /**
     * Opens the system screen where the user lets this package modify system settings; the outcome
     * arrives through onActivityResult with requestCode. If no activity handles the intent, a
     * toast is shown while the activity is still alive.
     */
    public static void requestWriteSettings(Activity activity, int requestCode) {
        try {
            Intent intent;
            intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                ToastUtils.makeResToast(activity, R.string.feature_not_supported, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Deletes depth first so each directory is emptied before its own deletion is attempted.
     * Folders named ".Recycle Bin" or "Recycle Bin" are emptied but kept, matching
     * getRecycleBinDir. It returns false only when a directory's listing is null, before anything
     * inside is touched; child results are not checked, so true does not mean everything was
     * removed. Anything that is not an existing directory goes straight to deleteFile.
     */
    public static boolean deleteRecursively(FileBrowserFragment fileBrowser, File file) {
        if (file.exists() && file.isDirectory()) {

            File[] contents = file.listFiles();
            if (contents == null) {
                return false;
            }
            for (File child : contents) {
                if (child.isDirectory()) {
                    deleteRecursively(fileBrowser, child);
                } else {
                    deleteFile(fileBrowser, child);
                }
            }
            if (!file.getName().equals(".Recycle Bin") && !file.getName().equals("Recycle Bin")){
                deleteFile(fileBrowser, file);
            }
            return true;
        }
        deleteFile(fileBrowser, file);
        return true;
    }

    /**
     * getExternalFilesDirs lists the primary volume first and gives null for any volume that is
     * not available, so a second non-null entry means a secondary volume is mounted.
     */
    public static boolean hasExternalSdCard(Activity activity) {
        File[] externalFilesDirs = activity.getExternalFilesDirs(null);
        return externalFilesDirs.length > 1 && externalFilesDirs[0] != null && externalFilesDirs[1] != null;
    }
    /**
     * Requires a secondary volume and compares absolute paths as strings by prefix; any exception
     * returns false.
     */
    public static boolean isFileUnderRoot(Activity activity, File file, File root) {
        try {
            if (hasExternalSdCard(activity) && file.getAbsolutePath().startsWith(root.getAbsolutePath())) return true;
            else
                return false;
        } catch (Exception exe) {
            return false;
        }
    }

    /**
     * The secure setting lists enabled listener components as flattened names, so this tests
     * whether the list text contains the package name. When the setting is absent the null read
     * throws and is caught, giving false.
     */
    public static boolean isNotificationListenerEnabled(MainActivity activity) {
        try {
            return Settings.Secure.getString(activity.getContentResolver(),
                    "enabled_notification_listeners").contains(activity.getPackageName());
        } catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Puts a dummy.txt into the folder and asks the media scanner to scan it. On the secondary
     * volume under the first SD root, the file is created through the persisted tree from
     * findPersistedDocumentFile; elsewhere with java.io. Both the document, null on the java.io
     * path or when no tree matches, and the file go to DummyFileScanListener. If
     * getExternalStorageRoots finds no root, indexing [0] throws and the exception is only logged.
     */
    public static void createDummyFileForScan(Activity activity, File fromFile) {
        if (fromFile == null) return;
        try {
            File dummyFile = new File(fromFile.getAbsolutePath() + File.separator + "dummy.txt");
            FileDocument dummyDocument = null;
            if (hasExternalSdCard(activity) && fromFile.getAbsolutePath().startsWith(getExternalStorageRoots(activity)[0])) {
                DocumentItem doc = findPersistedDocumentFile(activity, new File(fromFile.getAbsolutePath()));
                if (doc != null) {
                    dummyDocument = doc.createFile("txt", "dummy");
                }
            } else {
                dummyFile.createNewFile();
            }

            MediaScannerConnection.scanFile(activity, new String[]{dummyFile.toString()}, null,
                    new DummyFileScanListener(dummyDocument, dummyFile, activity));
        } catch (Exception exe) {
            exe.printStackTrace();
        }
    }
    /**
     * mkdirs returns false when the folder already exists or cannot be made; then nothing is
     * scanned and false is returned, so callers cannot tell an existing folder from a failure.
     * Otherwise an empty dummy.txt is created inside, scanned, and deleted once the scan
     * completes.
     */
    public static boolean createDirectoryAndScan(Activity activity, String path, String dirName) {
        boolean mkdir;
        File file = new File(path + File.separator + dirName);
        mkdir = file.mkdirs();
        if (mkdir) {
            File dummyFile = new File(file.getAbsolutePath() + File.separator + "dummy.txt");
            try {
                dummyFile.createNewFile();
                MediaScannerConnection.scanFile(activity, new String[]{dummyFile.toString()}, null,
                        new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                try {
                                    dummyFile.delete();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mkdir;
    }
    /**
     * A provider without a configure activity never needs configuration, and null info is treated
     * the same way.
     */
    public static boolean isWidgetConfigurable(AppWidgetProviderInfo providerInfo) {
        if (providerInfo == null || providerInfo.configure == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 28) {
            // no widget feature flags before API 28, so defining `configure` is enough
            return true;
        }
        // configuration is needed unless the provider marks it as optional (flag 4)
        return (WidgetFlags.get(providerInfo) & 4) == 0;
    }
    /**
     * Treats a widget as belonging to the launcher when its provider class sits under one fixed
     * package prefix, or, on API 28 and later, when its feature flags include
     * WIDGET_FEATURE_HIDE_FROM_PICKER. Null info returns false.
     */
    public static boolean isLauncherWidget(AppWidgetProviderInfo appWidgetProviderInfo){
        if(appWidgetProviderInfo==null)return false;
        if(appWidgetProviderInfo.provider!=null){
            if (appWidgetProviderInfo.provider.getClassName().startsWith("com.game.studio.launcherwidgets.")) {
                return true;
            }
        }
        if (Build.VERSION.SDK_INT >= 28) {
            if ((WidgetFlags.get(appWidgetProviderInfo) & AppWidgetProviderInfo.WIDGET_FEATURE_HIDE_FROM_PICKER) != 0) {
                return true;
            }
        }

        return false;
    }
    /**
     * Copies the picked content into the app's external Pictures/Picked folder as
     * picked_<millis>.jpg in 16 KiB chunks, naming it .jpg whatever the content is. Returns the
     * absolute path, or null when the folder cannot be made, the resolver gives no stream, or
     * copying fails. After a successful copy every other file in the folder is removed, so only
     * the latest pick is kept.
     */
    public static String copyUriToPickedFile(BaseActivity activity, Uri uri) {

        File pickedDir = new File(
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "Picked"
        );

        if (!pickedDir.exists() && !pickedDir.mkdirs()) {
            return null;
        }

        File output = new File(
                pickedDir,
                "picked_" + System.currentTimeMillis() + ".jpg"
        );

        try {
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(output)) {

                // Returning here still closes the output stream through try-with-resources.
                if (in == null) return null;

                byte[] buffer = new byte[16 * 1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Drop the partial copy
            if (output.exists() && !output.delete()) {
                output.deleteOnExit();
            }
            return null;
        }

        // Delete only older picked images (if any)
        File[] files = pickedDir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.equals(output)) {
                    if (!f.delete()) {
                        f.deleteOnExit(); // force deletion at process exit
                    }
                }
            }
        }

        return output.getAbsolutePath();
    }

    /**
     * Writes the photo to the app's external Pictures/Camera folder as IMG_<millis>.jpg and gives
     * the camera a content URI from the FileProvider whose authority is this package name plus
     * ".fileprovider", which the manifest must declare. The grant flags let the camera app write
     * to that URI. The result comes back with request code 301, and cameraImagePath holds the path
     * to read then.
     */
    public static void captureImage(BaseActivity activity) {
        try {
            File cameraDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Camera");
            if (!cameraDir.exists()) {
                cameraDir.mkdirs();
            }
            File imageFile = new File(cameraDir, "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is the value of MediaStore.EXTRA_OUTPUT, the location where the camera app
            // writes the full-size image.
            intent.putExtra("output", uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraImagePath = imageFile.getAbsolutePath();
            activity.startActivityForResult(intent, 301);
        } catch (Exception e) {
            cameraImagePath = null;
            ToastUtils.makeResToast(activity, R.string.camera_not_available, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Flips the default adapter between on and off. Above API 30 the BLUETOOTH_CONNECT runtime
     * permission is needed first; without it a permission request with code 39 is made and a toast
     * shown instead of toggling. On older versions any exception from the toggle, and a device
     * without an adapter, both show the no-hardware toast while the activity is alive.
     */
    public static void toggleBluetooth(Activity activity) {

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                int permissionCheck = ContextPermissions.checkSelfPermission(activity,
                        Manifest.permission.BLUETOOTH_CONNECT);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    if (mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.disable();
                    } else {
                        mBluetoothAdapter.enable();
                    }
                } else {
                    PermissionUtils.request(activity, activity.getString(R.string.blutooth_permission_txt), 39, PermissionSets.BLUETOOTH);
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        ToastUtils.makeTextToast(activity, activity.getString(R.string.no_bluetooth_permission), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                try {
                    if (mBluetoothAdapter.isEnabled()) {
                        mBluetoothAdapter.disable();
                    } else {
                        mBluetoothAdapter.enable();
                    }
                } catch (Exception ignored) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                        ToastUtils.makeTextToast(activity, activity.getString(R.string.no_bluetooth_harware), Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed())
                ToastUtils.makeTextToast(activity, activity.getString(R.string.no_bluetooth_harware), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * With hasMultipleFeature set, cycles the ringer mode and plays the matching transition
     * between animation markers: with a vibrator normal goes to silent, silent to vibrate and
     * vibrate back to normal; without one normal and silent alternate and vibrate mode is left as
     * is. Without hasMultipleFeature the mode is not changed and the animation range is only set
     * to the marker for the current mode. A missing audio service returns before anything changes.
     */
    public static void toggleRingerMode(MainActivity activity, LottieAnimationView view, boolean hasMultipleFeature) {
        AudioManager audioManager;
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = 0;
        if (audioManager != null)
            ringerMode = audioManager.getRingerMode();
        boolean hasVibrator = false;
        Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null) {
            hasVibrator = vib.hasVibrator();
        }
        if (audioManager == null)
            return;
        if (hasVibrator) {
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (hasMultipleFeature) {
                    // On recent platform versions setRingerMode throws SecurityException when the
                    // change would toggle Do Not Disturb and the app lacks that access.
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    if (view != null) {
                        view.setMinAndMaxFrame("sound", "mute", false);
                        view.playAnimation();
                    }
                }else {
                    if (view != null)
                        view.setMinAndMaxFrame("sound");

                }
            } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                if (hasMultipleFeature) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                    if (view != null) {
                        view.setMinAndMaxFrame("mute", "vibrate", false);
                        view.playAnimation();
                    }
                }else {
                    if (view != null)
                        view.setMinAndMaxFrame("mute");

                }
            } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                if (hasMultipleFeature) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    if (view != null) {
                        view.setMinAndMaxFrame("start", "sound", false);
                        view.playAnimation();
                    }
                } else {
                    if (view != null)
                        view.setMinAndMaxFrame("vibrate");

                }
            }
        } else {
            if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                if (hasMultipleFeature) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                    if (view != null) {
                        view.setMinAndMaxFrame("sound", "mute", false);
                        view.playAnimation();
                    }
                }else {
                    if (view != null)
                        view.setMinAndMaxFrame("sound");

                }
            } else if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                if (hasMultipleFeature) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                    if (view != null) {
                        view.setMinAndMaxFrame("start", "sound", false);
                        view.playAnimation();
                    }
                }else {
                    if (view != null)
                        view.setMinAndMaxFrame("mute");

                }
            }
        }
    }

    /**
     * Built from the literal /sdcard prefix rather than Environment.getExternalStorageDirectory,
     * so these and the getters below point into primary shared storage through that path alias.
     */
    public static File getMusicDir() {
        return new File("/sdcard/" + Environment.DIRECTORY_MUSIC);
    }

    public static File getPicturesDir() {
        return new File("/sdcard/" + Environment.DIRECTORY_PICTURES);
    }

    public static File getMoviesDir() {
        return new File("/sdcard/" + Environment.DIRECTORY_MOVIES);
    }

    public static File getDownloadsDir() {
        return new File("/sdcard/" + Environment.DIRECTORY_DOWNLOADS);
    }

    public static File getDocumentsDir() {
        return new File("/sdcard/" + Environment.DIRECTORY_DOCUMENTS);
    }

    /**
     * Above API 29 the bin is the visible Documents/Recycle Bin folder; on older versions it is
     * the hidden /sdcard/.Recycle Bin. Both names are the ones deleteRecursively keeps when
     * emptying.
     */
    public static File getRecycleBinDir() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return new File("/sdcard/" + Environment.DIRECTORY_DOCUMENTS + "/Recycle Bin");
        }
        else
            return new File("/sdcard/.Recycle Bin");
    }
    /**
     * Above API 29 backups go under Documents/Backup/<app name>, otherwise under Backup/<app name>
     * at the storage root; the folder follows the app_name string, so changing that resource moves
     * where backups live. openBackupFolderPicker builds the same Documents path for its initial
     * location.
     */
    public static File getBackupDir(Activity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            return new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOCUMENTS + "/Backup" + "/" + activity.getString(R.string.app_name));
        } else
            return new File(Environment.getExternalStorageDirectory().getPath() + "/Backup" + "/" + activity.getString(R.string.app_name));
    }
    /**
     * For each persisted grant, resolves the tree to a filesystem root and walks from the file up
     * through its parents comparing with File.equals, which compares path strings. Example: root
     * /storage/1A2B-3C4D and file /storage/1A2B-3C4D/DCIM/a.jpg match at the second parent. Grants
     * that resolve to null are skipped; no match returns false.
     */
    public static boolean hasPersistedPermission(Activity activity, File actualFile) {
        List<UriPermission> p = activity.getContentResolver().getPersistedUriPermissions();
        for (int i = 0; i < p.size(); i++) {
            String rootPath = DocumentPathResolver.resolve(activity, p.get(i).getUri());
            if(rootPath != null) {
                File f = new File(rootPath);
                File f1 = actualFile;
                while (true) {
                    if (f1 == null) {
                        break;
                    }
                    if (f.equals(f1)) {
                        return true;
                    }
                    f1 = f1.getParentFile();
                }
            }
        }
        return false;
    }

    // Finds the persisted tree that contains the file and walks down to its document
    public static DocumentItem findPersistedDocumentFile(Context context, File file) {
        // Uses only the first grant whose root is a string prefix of the file's path; the loop
        // breaks after it even when the document is missing. Names are collected from the file up
        // to the root, then followed top down: for /storage/X/DCIM/a.jpg under /storage/X, names
        // is [a.jpg, DCIM] and the walk is tree.child(DCIM).child(a.jpg). The root itself gives a
        // fresh tree document. Only an existing document is returned, otherwise null.
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            Uri uri = permission.getUri();
            FileDocument tree = DocumentItem.fromTreeUri(context, uri);
            String rootPath = DocumentPathResolver.resolve(context, uri);
            if (rootPath == null || !file.getAbsolutePath().startsWith(rootPath)) {
                continue;
            }
            ArrayList<String> names = new ArrayList<>();
            for (; file != null && !rootPath.equals(file.getAbsolutePath()); file = file.getParentFile()) {
                names.add(file.getName());
            }
            DocumentItem document;
            if (names.isEmpty()) {
                document = DocumentItem.fromTreeUri(context, tree.uri);
            } else {
                document = null;
                for (int i = names.size() - 1; i >= 0; i--) {
                    if (document == null) {
                        document = tree.child(names.get(i));
                    } else {
                        document = document.child(names.get(i));
                    }
                }
            }
            if (document != null && document.exists()) {
                return document;
            }
            break;
        }
        return null;
    }

    // Resolves the document of a file below one of the persisted tree permissions
    public static DocumentItem resolveDocumentFile(Activity activity, File file) {
        // Finds the first grant whose resolved root equals the file or one of its parents, leaving
        // index at -1 when none does; the label lets the inner parent walk end the outer search.
        List<UriPermission> permissions = activity.getContentResolver().getPersistedUriPermissions();
        int index = 0;
        String rootPath = null;
        search:
        while (true) {
            if (index >= permissions.size()) {
                index = -1;
                break;
            }
            rootPath = DocumentPathResolver.resolve(activity, permissions.get(index).getUri());
            if (rootPath != null) {
                File root = new File(rootPath);
                for (File current = file; current != null; current = current.getParentFile()) {
                    if (root.equals(current)) {
                        break search;
                    }
                }
            }
            index++;
        }
        if (index != -1) {
            DocumentItem document = DocumentItem.fromTreeUri(activity, permissions.get(index).getUri());
            // Removes the root from the path and walks each remaining segment with child:
            // /storage/X/DCIM/a.jpg minus /storage/X gives "/DCIM/a.jpg", split into ["", "DCIM",
            // "a.jpg"], so the loop starts at 1 to skip the empty first part. The root itself
            // splits to one empty part and returns the tree document. Once a step yields null the
            // rest are skipped; unlike findPersistedDocumentFile, existence is not checked here.
            String[] parts = file.getAbsolutePath().replace(rootPath, "").split("/");
            for (int i = 1; i < parts.length; i++) {
                if (document != null) {
                    document = document.child(parts[i]);
                }
            }
            return document;
        }
        return null;
    }

    /**
     * Copies one file or folder into targetDir/<name>. The cancel flag is read under the state's
     * lock on every call, so a cancel stops the walk at the next entry; any exception or failed
     * child returns false and leaves what was already copied in place.
     */
    public static boolean pasteFileRecursive(File file, File targetDir, OperationState state, FileBrowserFragment fileBrowser) {
        synchronized (state) {
            if (state.cancelled) return false;
        }
        File currentTargetDir = new File(targetDir.getAbsolutePath() + File.separator + file.getName());
        try {
            DocumentItem file1DocRecursive = null;
            // A folder inside a persisted tree is listed through documents: the target folder is
            // created through the target's tree when that is granted and the child is missing,
            // else with mkdirs, and each child document is resolved back to a path and pasted
            // recursively.
            if (hasPersistedPermission(fileBrowser.activity, file)) {
                file1DocRecursive = resolveDocumentFile(fileBrowser.activity, file);
                if (file1DocRecursive != null && file1DocRecursive.isDirectory()) {
                    if (hasPersistedPermission(fileBrowser.activity, targetDir)) {
                        DocumentItem doc = resolveDocumentFile(fileBrowser.activity, targetDir);
                        if (doc != null && doc.child(file.getName()) == null) {
                            doc.createDirectory(file.getName());
                        }
                    } else {
                        createDirectoryAndScan(fileBrowser.activity, targetDir.getAbsolutePath(), file.getName());
                    }
                    for (DocumentItem document : file1DocRecursive.listChildren()) {
                        FileDocument fd = (FileDocument) document;
                        Uri uri = fd.uri;
                        String filePath = DocumentPathResolver.resolve(fileBrowser.activity, uri);
                        if (filePath != null && !pasteFileRecursive(new File(filePath), currentTargetDir, state, fileBrowser)) return false;
                    }
                }
            }
            // Plain folders recurse over listFiles here; for an unreadable folder that listing is
            // null, the loop throws, and the catch turns it into false.
            if ((file.isDirectory() || (file1DocRecursive!=null && file1DocRecursive.isDirectory()))) {
                if (hasPersistedPermission(fileBrowser.activity, targetDir)) {
                    DocumentItem doc = resolveDocumentFile(fileBrowser.activity, targetDir);
                    if (doc != null && doc.child(file.getName()) == null) {
                        doc.createDirectory(file.getName());
                    }
                } else {
                    createDirectoryAndScan(fileBrowser.activity, targetDir.getAbsolutePath(), file.getName());
                }
                if (file1DocRecursive == null) {
                    for (File childFile : file.listFiles()) {
                        if (!pasteFileRecursive(childFile, currentTargetDir, state, fileBrowser)) return false;
                    }
                }
            } else {
                // Up to API 29, a readable source going into a readable folder under the browser's
                // storage root is copied with FastFileCopier; everything else, including
                // tree-granted targets, goes through copyFileContents.
                if (android.os.Build.VERSION.SDK_INT <= 29 && file.canRead() && targetDir.canRead() && targetDir.getAbsolutePath().startsWith(fileBrowser.getStorageRoot().getRootDir().getAbsolutePath())) {
                    FastFileCopier.copyFile(file, targetDir);
                } else {
                    copyFileContents(file, targetDir, fileBrowser);
                }
                // Scans the new file only when no batch of paths is pending for pasteClipboard to
                // scan at the end.
                if (clipboardPaths == null) {
                    scanMediaFile(fileBrowser.activity, new File(targetDir.getAbsolutePath() + File.separator + file.getName()));
                }
            }
        } catch (Exception exe) {
            return false;
        }

        return true;
    }

    /**
     * The action is reduced with Java's %, which keeps the sign: 3 becomes 1 and 2 becomes 0, but
     * -1 stays -1, which pasteClipboard treats like a copy since it only deletes on exactly 1.
     */
    public static synchronized void setClipboard(File file, int action) {
        clipboardFile = file;
        clipboardAction = action % 2;
    }

    /**
     * This getter and getClipboardAction synchronize on the class like setClipboard, so each read
     * sees the latest completed write.
     */
    public static synchronized File getClipboardFile() {
        return clipboardFile;
    }

    public static synchronized int getClipboardAction() {
        return clipboardAction;
    }

    /**
     * Pastes the clipboard source into f. A separate File for the source path is made before the
     * paste so the later delete uses that path even if the clipboard is reassigned meanwhile.
     * Nothing is deleted unless the whole recursive paste succeeds; false means an empty clipboard
     * or a failed or cancelled paste.
     */
    public static boolean pasteClipboard(File f, OperationState state, FileBrowserFragment fileBrowser) {
        Log.v("de5", "Will now paste file on clipboard");
        if (getClipboardFile() != null) {
            File clipboardFileLocalCopy = new File(getClipboardFile().getParent(),getClipboardFile().getName());
            if (pasteFileRecursive(getClipboardFile(), f, state, fileBrowser)) {
                if (clipboardPaths != null) {
                    ArrayList<String> stringArrayList = new ArrayList<String>();
                    for (int i = 0; i < clipboardPaths.length; i++) {
                        if (clipboardPaths[i] != null) stringArrayList.add(clipboardPaths[i]);
                    }
                    // Compacts the batch by dropping nulls, so [a, null, b] becomes [a, b], and
                    // then scans all remaining paths in one call with empty callbacks.
                    clipboardPaths = new String[stringArrayList.size()];
                    for (int i = 0; i < stringArrayList.size(); i++)
                        clipboardPaths[i] = stringArrayList.get(i);
                    if (clipboardPaths.length > 0) {
                        MediaScannerConnection.scanFile(fileBrowser.activity, clipboardPaths, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {

                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
                    }
                }
                // action 1 is a move, so the source is removed after pasting
                if (getClipboardAction() == 1) {
                    // For a moved file the delete result is logged; for a moved folder the old
                    // path is scanned again after deletion so the media store can update entries
                    // there.
                    if (clipboardFileLocalCopy.isFile()) {
                        if(deleteRecursively(fileBrowser, clipboardFileLocalCopy)) {
                            Log.i("de5", "File deleted after paste " + clipboardFileLocalCopy.getAbsolutePath());
                        } else {
                            Log.w("de5", "File NOT deleted after paste " + clipboardFileLocalCopy.getAbsolutePath());
                        }
                    } else {
                        deleteRecursively(fileBrowser, clipboardFileLocalCopy);
                        scanMediaFile(fileBrowser.activity,clipboardFileLocalCopy);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Fire-and-forget scan of one path with the MIME type left for the scanner to infer; both
     * callbacks are empty. deleteFile also calls it for paths that were just removed.
     */
    public static void scanMediaFile(Activity activity, File actualFile) {
        MediaScannerConnection.scanFile(activity, new String[]{actualFile.toString()}, null,
                new MediaScannerConnection.MediaScannerConnectionClient() {
                    @Override
                    public void onMediaScannerConnected() {

                    }

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }

    /**
     * Picks the unit from the base-1024 logarithm, truncated: 1,536,000 bytes gives about 2.04, so
     * index 2 (MB), and 1536000 / 1048576 ≈ 1.46 prints as "1.5 MB". The pattern keeps one
     * optional decimal and groups thousands, so 1023 bytes prints "1,023 B"; zero and negative
     * sizes give "0 B".
     */
    public static String formatFileSize(long j) {
        if (j <= 0) {
            return "0 B";
        }
        String[] strArr = {"B", "KB", "MB", "GB", "TB"};
        double size = j;
        int i = (int) (Math.log10(size) / Math.log10(1024.0d));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        return decimalFormat.format(size / Math.pow(1024.0d, i)) + " " + strArr[i];
    }

    /**
     * Sorts a copy with ItemComparator and writes the sorted order back into the caller's list, so
     * the argument is changed in place and the returned copy holds the same order.
     */
    public static ArrayList sortList(ArrayList list) {
        ArrayList sorted = new ArrayList<>(list);
        list.clear();
        Collections.sort(sorted, new ItemComparator((byte) 24));
        list.addAll(sorted);
        return sorted;
    }

    /**
     * Sets the ring's stroke width to 5, its center radius to 30 and its only color to black,
     * invalidating after each change, and returns the drawable already started.
     */
    public static ProgressSpinnerDrawable createProgressSpinner(Context context) {
        ProgressSpinnerDrawable drawable = new ProgressSpinnerDrawable(context);
        SpinnerRing ring = drawable.ring;
        ring.strokeWidth = 5.0F;
        ring.paint.setStrokeWidth(5.0F);
        drawable.invalidateSelf();
        ring.centerRadius = 30.0F;
        drawable.invalidateSelf();
        ring.colors = new int[]{Color.BLACK};
        int color = ring.colors[0];
        ring.colorIndex = 0;
        ring.currentColor = color;
        drawable.invalidateSelf();
        drawable.start();
        return drawable;
    }

    /**
     * The MIME type comes from the file extension and may be null when the extension is unknown;
     * it is passed to createFile as is. The target keeps the source's name, and a plain-file
     * target replaces any existing file of that name because FileOutputStream truncates it.
     */
    public static void copyFileContents(File actualSourceFile, File actualTargetDir, FileBrowserFragment fileBrowser) {
        DocumentItem file = null;
        DocumentItem folder = null;
        String mimeType = null;

        String type = MimeTypeMap.getFileExtensionFromUrl(actualSourceFile.toURI().toString());
        if (type != null)
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
        InputStream ins = null;
        OutputStream os = null;

        // Source and target are opened independently: granted trees through the content resolver,
        // anything else through plain streams. Data is copied only when both opened. Errors are
        // logged and passed to the caller as unchecked exceptions.
        try {
            if (hasPersistedPermission(fileBrowser.activity, actualSourceFile)) {
                file = resolveDocumentFile(fileBrowser.activity, actualSourceFile);
                if (file != null) {
                    FileDocument fd = (FileDocument) file;
                    ins = fileBrowser.activity.getContentResolver().openInputStream(fd.uri);
                }
            } else {
                ins = new FileInputStream(actualSourceFile);
            }

            if (hasPersistedPermission(fileBrowser.activity, actualTargetDir)) {
                folder = resolveDocumentFile(fileBrowser.activity, actualTargetDir);

                if (folder != null) {
                    file = folder.createFile(mimeType, actualSourceFile.getName());
                    if (file != null) {
                        FileDocument fd = (FileDocument) file;
                        os = fileBrowser.activity.getContentResolver().openOutputStream(fd.uri);
                    }
                }
            } else {
                os = new FileOutputStream(new File(actualTargetDir.getAbsolutePath(), actualSourceFile.getName()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        if (ins != null && os != null) {
            byte[] buffer = new byte[16384];
            int c;
            try {
                while ((c = ins.read(buffer)) != -1) {
                    os.write(buffer, 0, c);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } finally {
                try {
                    ins.close();
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Either side failing to open, for example a grant that resolves to no document, ends
            // here with IllegalStateException, which pasteFileRecursive catches and turns into
            // false.
            throw new IllegalStateException("Could not open " + actualSourceFile.getName());
        }
    }
    /**
     * Form-encodes the whole string as UTF-8, so spaces become "+" and "/" becomes "%2F"; on an
     * encoding exception the input is returned unchanged.
     */
    public static String urlEncode(String url) {
        String encodedUrl = url;
        try {
            encodedUrl = URLEncoder.encode(url, "UTF-8");
        } catch (Exception ignored) {
        }
        return encodedUrl;
    }
    /**
     * Builds a flat archive in which each entry is named only by the file's last path segment, so
     * two files with the same name in different folders collide; ZipOutputStream rejects the
     * duplicate entry and the method returns false. A directory in the list fails to open as a
     * stream, also giving false. The archive stream is closed in finally and an IOException from
     * that close propagates; a partly written archive stays on disk.
     */
    public static boolean zipFiles(ArrayList<FileListEntry> list, File destFile) throws IOException {
        BufferedInputStream origin = null;
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destFile)));
            byte data[] = new byte[2048];
            for (FileListEntry file : list) {
                FileInputStream fi = new FileInputStream(file.getFile());
                origin = new BufferedInputStream(fi, 2048);
                try {
                    ZipEntry entry = new ZipEntry(file.getFile().getAbsolutePath().substring(file.getFile().getAbsolutePath().lastIndexOf("/") + 1));
                    out.putNextEntry(entry);
                    int count;
                    while ((count = origin.read(data, 0, 2048)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
    /**
     * With a target folder, the archive is created as a document there and written through the
     * resolver; without one it goes to destFile directly. Every list element must be a
     * FileListEntry whose document is a FileDocument, since both casts are unchecked. A document
     * that cannot be created leaves the stream null and returns false. Entry names are the
     * documents' names, so the archive is flat.
     */
    public static boolean zipDocuments(Activity activity, ArrayList list, File destFile, DocumentItem targetDir) throws IOException {
        ZipOutputStream out = null;
        try {
            if (targetDir != null) {
                FileDocument zipDocument = targetDir.createFile(".zip", destFile.getName());
                if (zipDocument != null) {
                    OutputStream os = activity.getContentResolver().openOutputStream(zipDocument.uri);
                    out = new ZipOutputStream(new BufferedOutputStream(os));
                }
            } else {
                out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destFile)));
            }
            byte data[] = new byte[2048];
            if (out == null) {
                return false;
            }
            for (Object o : list) {
                FileListEntry file = (FileListEntry) o;
                InputStream is = activity.getContentResolver().openInputStream(((FileDocument) file.getDocumentFile()).uri);
                BufferedInputStream origin = new BufferedInputStream(is, 2048);
                try {
                    out.putNextEntry(new ZipEntry(file.getDocumentFile().getName()));
                    int count;
                    while ((count = origin.read(data, 0, 2048)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }
    /**
     * Extracts into a folder next to the archive named by the part before the first dot, so
     * "my.backup.zip" extracts into "my". Each entry is reduced to its last path segment, so
     * folder structure is flattened and same-named entries overwrite one another. Extraction
     * proceeds even when that folder already existed, since the result of createDirectoryAndScan
     * is not checked. Any exception returns false and leaves what was written so far.
     */
    public static boolean extractZipFile(Activity activity, FileListEntry actualFile) throws IOException {
        InputStream is;
        ZipInputStream zis;
        is = new FileInputStream(actualFile.getFile());
        zis = new ZipInputStream(new BufferedInputStream(is));
        try {
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[8 * 1024];
            File dir = actualFile.getFile().getParentFile();
            if (dir != null) {
                String extractedName = actualFile.getName();
                extractedName = extractedName.split("\\.")[0];
                createDirectoryAndScan(activity, dir.getAbsolutePath(), extractedName);
                File file = new File(dir.getAbsolutePath(), extractedName);

                while ((ze = zis.getNextEntry()) != null) {
                    File path = new File(file, ze.getName().substring(ze.getName().lastIndexOf("/") + 1));

                    File parentFile;
                    if (ze.isDirectory()) {
                        parentFile = path;
                    } else {
                        parentFile = path.getParentFile();
                    }

                    if (!path.getCanonicalPath().startsWith(file.getCanonicalPath()) && (parentFile != null && !(parentFile.isDirectory() || parentFile.mkdirs()))) {
                        throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                    }

                    // Directory entries carry no data, and with names flattened nothing needs to
                    // be created for them.
                    if (ze.isDirectory()) {
                        continue;
                    }

                    FileOutputStream fout = new FileOutputStream(path);
                    try {
                        while ((size = zis.read(buffer)) != -1)
                            fout.write(buffer, 0, size);
                    } finally {
                        fout.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            zis.close();

        }
        return true;
    }
    public static boolean extractZipToDocuments(Activity activity, FileListEntry actualFile) throws IOException {
        InputStream is;
        ZipInputStream zis;
        is = activity.getContentResolver().openInputStream(((FileDocument) actualFile.getDocumentFile()).uri);
        zis = new ZipInputStream(new BufferedInputStream(is));
        try {
            ZipEntry ze;
            int size;
            byte[] buffer = new byte[8 * 1024];
            DocumentItem parent = actualFile.getDocumentFile().parent;
            if (parent != null) {
                FileDocument documentFile = parent.createDirectory(actualFile.getName().split("\\.")[0]);

                while ((ze = zis.getNextEntry()) != null) {

                    if (documentFile != null && !ze.isDirectory()) {
                        FileDocument fileExtracted = documentFile.createFile("*/*", ze.getName().substring(ze.getName().lastIndexOf("/") + 1));
                        if (fileExtracted != null) {
                            OutputStream fout = activity.getContentResolver().openOutputStream(fileExtracted.uri);
                            try {
                                while ((size = zis.read(buffer)) != -1)
                                    fout.write(buffer, 0, size);
                            } finally {
                                fout.close();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;

        } finally {
            zis.close();

        }
        return true;
    }

    /**
     * For the current user, one fixed calendar package gets its icon from
     * SqlPlaceholders.getCalendarIcon at 35 dp; other apps use the named launcher activity's icon
     * when it resolves, else the application icon, and the item's own drawable resource if the
     * package is unknown. For other profiles the context must be a MainActivity whose appInfoMap
     * holds a UserProfile for the item's userId; the first launcher activity's badged icon is
     * used, else the resource. Returns null when every route fails.
     */
    public static Bitmap getViewItemIcon(final Context context, final ViewItem viewItem)
    {
        Bitmap iconImage = null;
        if (viewItem.isCurrentUser)
        {
            if("com.google.android.calendar".equals(viewItem.pkg)) {
                return FileUtils.drawableToBitmap((Activity) context, SqlPlaceholders.getCalendarIcon(context, viewItem.infoName), 35);
            }

            try
            {
                // If the InfoName name is correct and valid for activity
                if (viewItem.infoName != null)
                {
                    ActivityInfo actInfo = getActivityInfo(context, viewItem.pkg, viewItem.infoName);
                    if (actInfo != null)
                    {
                        iconImage = BitmapConverter.fromDrawable(context, actInfo.loadIcon(context.getPackageManager()));
                    }
                    else
                    {
                        iconImage = BitmapConverter.fromDrawable(context, context.getPackageManager().getApplicationIcon(viewItem.pkg));
                    }
                }
                else
                {
                    iconImage = BitmapConverter.fromDrawable(context, context.getPackageManager().getApplicationIcon(viewItem.pkg));
                }
            }

            // Fall back to the item's own drawable resource
            catch (PackageManager.NameNotFoundException e2)
            {
                try
                {
                    // getIdentifier yields 0 for an unknown name, and getDrawable(0) then throws,
                    // which the inner catch logs.
                    iconImage = BitmapConverter.fromDrawable(context,  context.getDrawable(context.getResources().getIdentifier(viewItem.resIdName, "drawable", context.getPackageName())));
                    e2.printStackTrace();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else
        {
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            if (launcherApps != null)
            {
                //Query the Package-Manager for getting the ActivityInfo
                List<LauncherActivityInfo> currProfileList;
                UserProfile userProfile;
                userProfile = (UserProfile) ((MainActivity) context).appInfoMap.get(viewItem.userId);
                if (userProfile != null) {
                    currProfileList=launcherApps.getActivityList(viewItem.pkg,userProfile.getUserHandle());
                    if (currProfileList != null && currProfileList.size() > 0)
                    {
                            LauncherActivityInfo launcherActivityInfo = currProfileList.get(0);
                            // getBadgedIcon(0) asks for the default density; the icon is then
                            // drawn into a 35 dp square.
                            iconImage = drawableToBitmap((Activity) context, launcherActivityInfo.getBadgedIcon(0),35);
                    }
                    else
                    {
                        try
                        {
                            iconImage = BitmapConverter.fromDrawable(context,  context.getDrawable(context.getResources().getIdentifier(viewItem.resIdName, "drawable", context.getPackageName())));
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return iconImage;
    }
    // Kelvin to Fahrenheit: (K - 273.15) * 9/5 + 32
    public static String kelvinToFahrenheit(float kelvinTemperature) {
        // The result is truncated toward zero, not rounded: 300 K gives 26.85 °C and 80.33 °F,
        // returned as "80"; 250 K gives -9.67 °F, returned as "-9".
        double args1 = kelvinTemperature-273.15;
        double args2= args1*(9f/5f)+32;
        return String.valueOf((int) args2);
    }

    /**
     * Only the exact unit string "°C" selects Celsius; any other string gets Fahrenheit, and the
     * unit is appended unchanged. Example: 300 K with "°C" gives (int) 26.85 = 26 and "26°C". A
     * null unit throws.
     */
    public static String formatTemperature(String unit,float kelvinTemp){
        if(unit.equals("°C")){
            String temCel= (int) (kelvinTemp-273.15) +unit;
            return temCel;
        }
        return kelvinToFahrenheit(kelvinTemp) +unit;
    }
    /**
     * Registers a LayoutListener built from the view and the two scale factors on the view tree
     * observer, so its work runs after a layout pass when the view's size is known.
     */
    public static void runOnGlobalLayout(View todayWeather, int widthScale, int heightScale) {
        todayWeather.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(todayWeather, widthScale, heightScale));
    }

    /**
     * Does nothing at API 29 and below. The initial location comes from the primary volume's tree
     * intent: "/root/" becomes "/document/", then an encoded colon (%3A) and the path
     * Documents/Backup/<app name> are appended with slashes as %2F and spaces as %20, matching
     * getBackupDir.
     */
    public static void openBackupFolderPicker(LauncherSettingsActivity activity, int requestCode) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Intent intent = ((StorageManager) activity.getSystemService(Context.STORAGE_SERVICE)).getPrimaryStorageVolume()
                    .createOpenDocumentTreeIntent();
            String backupPath = "Documents%2FBackup%2F" + activity.getString(R.string.app_name).replace(" ", "%20");
            intent.putExtra("android.provider.extra.INITIAL_URI",
                    Uri.parse(((Uri) intent.getParcelableExtra("android.provider.extra.INITIAL_URI")).toString()
                            .replace("/root/", "/document/") + "%3A" + backupPath));
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                ToastUtils.makeResToast(activity, R.string.file_picker_not_available, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Starts the tree picker with an initial location inside volume f: "/primary" in the default
     * URI is swapped for f's folder name and the part of path after f is appended encoded.
     * Example: f = /storage/1A2B-3C4D and path /storage/1A2B-3C4D/DCIM/My Photos leaves "DCIM/My
     * Photos", encoded as DCIM%2FMy%20Photos. When path equals f or does not lie under it, only
     * the volume root is used. At API 28 and below the plain intent carries no initial URI, so no
     * hint is set.
     */
    public static void openFolderPickerForFile(Activity activity, File f, String path, int requestCode) {

        StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
        Intent intent;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        }
        Uri uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");
        if (uri != null) {
            String scheme = uri.toString();
            scheme = scheme.replace("/root/", "/document/");
            scheme = scheme.replace("/primary", "/" + f.getName());
            String[] splited;
            splited = path.split(f.getPath() + "/");
            String file = f.getAbsolutePath().equals(path) || splited.length <= 1 ? "" : splited[1].replace(" ", "%20").replace("/", "%2F");
            String finalPath = scheme + "%3A" + file;
            uri = Uri.parse(finalPath);
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
        // The persistable flag lets the picked tree's grant be kept across restarts, and only
        // persisted grants are seen by hasPersistedPermission and the document resolvers in this
        // class.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // Launch the ACTION_OPEN_DOCUMENT_TREE Intent
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.makeResToast(activity, R.string.file_picker_not_available, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same as openFolderPickerForFile without swapping the volume name, so the initial location is
     * a folder on the primary volume. Example: f = /storage/emulated/0 and path
     * /storage/emulated/0/Download/New gives Download%2FNew after the encoded colon.
     */
    public static void openFolderPicker(Activity activity, File f, String path, int requestCode) {

        StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
        Intent intent;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            intent = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        }
        Uri uri = intent.getParcelableExtra("android.provider.extra.INITIAL_URI");
        if(uri != null) {
            String scheme = uri.toString();
            scheme = scheme.replace("/root/", "/document/");
            String[] splited;
            splited = path.split(f.getPath() + "/");
            String file = f.getAbsolutePath().equals(path) || splited.length <= 1 ? "" : splited[1].replace(" ", "%20").replace("/", "%2F");
            String finalPath = scheme + "%3A" + file;
            uri = Uri.parse(finalPath);
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
        // Launch the ACTION_OPEN_DOCUMENT_TREE Intent
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            ToastUtils.makeResToast(activity, R.string.file_picker_not_available, Toast.LENGTH_LONG).show();

            Log.e("Error", "No activity found to handle the intent: " + e.getMessage());
        }
    }

    /**
     * Starts the shortcut for the current user. A SecurityException, such as when the app lacks
     * shortcut host access, hands fallbackValue to a ShortcutFallbackTask on a new background
     * thread; any other failure is only logged.
     */
    public static void startShortcutSafely(LauncherApps launcherApps, String packageName, String shortcutId, String fallbackValue) {
        try {
            launcherApps.startShortcut(packageName, shortcutId, null, null, android.os.Process.myUserHandle());
        } catch (SecurityException e) {
            new Thread(new ShortcutFallbackTask(fallbackValue, (byte) 0)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps two-digit condition codes with a d (day) or n (night) suffix to drawables; codes 03,
     * 09, 11, 13 and 50 share one icon for both. Unknown codes return 0, which is not a valid
     * resource id, so callers must check it. A null code throws, as a switch on a String does.
     */
    public static int getWeatherIconRes(String iconRes) {
        int resId = 0;

        switch (iconRes) {
            case "01d":
                resId = R.drawable.sunny_light_color;
                break;
            case "01n":
                resId = R.drawable.clear_night_light_color;
                break;
            case "02d":
                resId = R.drawable.partly_cloudy_light_color;
                break;
            case "02n":
                resId = R.drawable.partly_cloudy_night_light_color;
                break;
            case "03d":
            case "03n":
                resId = R.drawable.cloudy_light_color;
                break;
            case "04d":
                resId = R.drawable.mostly_cloudy_day_light_color;
                break;
            case "04n":
                resId = R.drawable.mostly_cloudy_night_light_color;
                break;
            case "09d":
            case "09n":
                resId = R.drawable.heavy_rain_light_color;
                break;
            case "11d":
            case "11n":
                resId = R.drawable.strong_tstorms_light_color;
                break;
            case "10d":
                resId = R.drawable.scattered_showers_day_light_color;
                break;
            case "10n":
                resId = R.drawable.scattered_showers_night_light_color;
                break;
            case "13d":
            case "13n":
                resId = R.drawable.snow_showers_snow_light_color;
                break;
            case "50d":
            case "50n":
                resId = R.drawable.haze_fog_dust_smoke_light_color;
                break;
        }
        return resId;
    }

    /**
     * Sizes the banner for the current screen width, then loads it with the listener; any
     * exception is logged and the banner stays unloaded.
     */
    public static void loadBannerAd(BannerAdView bannerAdView, AdCallback bannerAdListener, Activity activity) {
        try {
            bannerAdView.setAdSize(getAdSize(activity));
            bannerAdView.loadAd(bannerAdListener);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    // Anchored adaptive banner size for the current screen width
    public static BannerSize getAdSize(Activity context) {
        // Width in dp is the screen width in pixels over the density: 1080 px at density 2.75
        // gives 392 dp.
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        Resources resources = (context.getApplicationContext() != null ? context.getApplicationContext() : context)
                .getResources();
        DisplayMetrics displayMetrics;
        int screenHeightDp;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && resources.getConfiguration() != null) {
            screenHeightDp = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        } else {
            screenHeightDp = -1;
        }
        BannerSize adSize;
        if (screenHeightDp == -1) {
            adSize = BannerSize.INVALID;
        } else {
            // Height is capped at 90 dp or 15 % of the screen height and floored at 50 dp, scaling
            // from the 320×50, 468×60 and 728×90 banner shapes in between. Example: 392 dp wide on
            // an 851 dp tall screen gives a cap of min(90, 128) = 90; 392 is not over 432, so
            // round(392 / 320 × 50) = 61, inside 50 to 90, giving 392×61.
            int maxHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            int adHeight = Math.max(Math.min(adWidth > 655 ? Math.round(adWidth / 728.0F * 90.0F)
                    : adWidth > 632 ? 81
                    : adWidth > 526 ? Math.round(adWidth / 468.0F * 60.0F) : adWidth > 432 ? 68 : Math.round(adWidth / 320.0F * 50.0F), maxHeight),
                    50);
            adSize = new BannerSize(adWidth, adHeight);
        }
        adSize.anchoredAdaptive = true;
        return adSize;
    }

    /**
     * Reads the EXIF orientation into the static exifOrientation, decodes the file downsampled,
     * and applies the matching transform. For large images the sample size doubles while both
     * halves stay at least 1280 high and 720 wide after division: a 4000-wide, 3000-high photo
     * gives halves 2000 and 1500; sample 1 passes and becomes 2, then 750 is under 1280, so it
     * decodes at 2000×1500.
     */
    public static Bitmap loadRotatedBitmap(MainActivity mainActivity, String imagePath) {
        try {
            ExifInterface exif = new ExifInterface(imagePath);
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int imageHeight = options.outHeight;
            int imageWidth = options.outWidth;
            int sampleSize = 1;
            if (imageHeight > 1280 || imageWidth > 720) {
                final int halfHeight = imageHeight / 2;
                final int halfWidth = imageWidth / 2;

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while ((halfHeight / sampleSize) >= 1280
                        && (halfWidth / sampleSize) >= 720) {
                    sampleSize *= 2;
                }
            }

            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(imagePath, options);
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        if (bitmap != null) {
            int orientation = exifOrientation;
            Matrix matrix = new Matrix();
            // EXIF orientation values: 2 mirrors horizontally, 3 rotates 180°, 4 mirrors
            // vertically, 5 and 7 are the transposed cases, 6 rotates 90° clockwise and 8 rotates
            // 90° counterclockwise; 1 and unknown values return the bitmap as decoded.
            switch (orientation) {
                case 2:
                    matrix.setScale(-1, 1);
                    break;
                case 3:
                    matrix.setRotate(180);
                    break;
                case 4:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case 5:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case 6:
                    matrix.setRotate(90);
                    break;
                case 7:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case 8:
                    matrix.setRotate(-90);
                    break;
                default:
                    return bitmap; // Normal Exif orientation, don't adjust
            }
            try {
                // The original is recycled only after the transformed copy exists; if creating it
                // runs out of memory, the untransformed bitmap is returned.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = rotatedBitmap;
            } catch (OutOfMemoryError err) {
                err.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Copies every GestureDataInfo row into a LauncherItem2, reading each column by name so a
     * column missing from the old schema leaves the field at its default; integer flags become
     * true only when they equal 1. The old database must contain the table, or rawQuery throws.
     * The collected list is written in one ObservableUtils.execute call with a ReplaceAllTask on
     * the DAO's secondary handle. The other migrate methods follow the same shape.
     */
    public static void migrateGestureData(SQLiteDatabase oldDb, AppDatabase appDatabase) {

        Cursor cursor = oldDb.rawQuery("SELECT * FROM GestureDataInfo", null);
        List<LauncherItem2> itemList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                LauncherItem2 item = new LauncherItem2();

                int idx = cursor.getColumnIndex("userId");
                if (idx >= 0) item.userId = cursor.getString(idx);

                idx = cursor.getColumnIndex("gestureName");
                if (idx >= 0) item.gestureName = cursor.getString(idx);

                idx = cursor.getColumnIndex("appName");
                if (idx >= 0) item.appName = cursor.getString(idx);

                idx = cursor.getColumnIndex("Package");
                if (idx >= 0) item.packageName = cursor.getString(idx);

                idx = cursor.getColumnIndex("Info");
                if (idx >= 0) item.info = cursor.getString(idx);

                idx = cursor.getColumnIndex("gestureActionType");
                if (idx >= 0) item.actionType = cursor.getString(idx);

                idx = cursor.getColumnIndex("isLocked");
                if (idx >= 0) item.isLocked = cursor.getInt(idx) == 1;

                idx = cursor.getColumnIndex("isCurrentUser");
                if (idx >= 0) item.isCurrentUser = cursor.getInt(idx) == 1;

                itemList.add(item);

            } while (cursor.moveToNext());
        }
        cursor.close();
        TypedHolder gestureDao = appDatabase.getViewItemDao();
        ObservableUtils.execute((DatabaseHandle) gestureDao.secondary, false, true, new ReplaceAllTask(gestureDao, itemList, (byte) 17));


    }

    /**
     * Column names in ViewItemDB differ from the fields: xP, yP, xL and yL fill the portrait and
     * landscape coordinates, and noti_count fills notiCount. Rows are written through the DAO
     * returned by getThemeInfoDao with a QueryArgs task.
     */
    public static void migrateViewItems(SQLiteDatabase oldDb, com.calroro.maclauncher.DB.AppDatabase newDb) {

        Cursor cursor = oldDb.rawQuery("SELECT * FROM ViewItemDB", null);
        List<DesktopItem2> itemList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                DesktopItem2 item = new DesktopItem2();

                int idx = cursor.getColumnIndex("userId");
                if (idx >= 0) item.userId = cursor.getString(idx);

                idx = cursor.getColumnIndex("xP");
                if (idx >= 0) item.xPortrait = cursor.getInt(idx);

                idx = cursor.getColumnIndex("yP");
                if (idx >= 0) item.yPortrait = cursor.getInt(idx);

                idx = cursor.getColumnIndex("xL");
                if (idx >= 0) item.xLandscape = cursor.getInt(idx);

                idx = cursor.getColumnIndex("yL");
                if (idx >= 0) item.yLandscape = cursor.getInt(idx);

                idx = cursor.getColumnIndex("label");
                if (idx >= 0) item.label = cursor.getString(idx);

                idx = cursor.getColumnIndex("isSet");
                if (idx >= 0) item.isSet = cursor.getInt(idx) == 1;

                idx = cursor.getColumnIndex("type");
                if (idx >= 0) item.type = cursor.getString(idx);

                idx = cursor.getColumnIndex("pkg");
                if (idx >= 0) item.pkg = cursor.getString(idx);

                idx = cursor.getColumnIndex("widgetId");
                if (idx >= 0) item.widgetId = cursor.getInt(idx);

                idx = cursor.getColumnIndex("useMask");
                if (idx >= 0) item.useMask = cursor.getInt(idx) == 1;

                idx = cursor.getColumnIndex("parentFolder");
                if (idx >= 0) item.parentFolder = cursor.getString(idx);

                idx = cursor.getColumnIndex("resIdName");
                if (idx >= 0) item.resIdName = cursor.getString(idx);

                idx = cursor.getColumnIndex("url");
                if (idx >= 0) item.url = cursor.getString(idx);

                idx = cursor.getColumnIndex("useTheme");
                if (idx >= 0) item.useTheme = cursor.getInt(idx) == 1;

                idx = cursor.getColumnIndex("themePackage");
                if (idx >= 0) item.themePackage = cursor.getString(idx);

                idx = cursor.getColumnIndex("themeResIdName");
                if (idx >= 0) item.themeResIdName = cursor.getString(idx);

                idx = cursor.getColumnIndex("time");
                if (idx >= 0) item.time = cursor.getString(idx);

                idx = cursor.getColumnIndex("noti_count");
                if (idx >= 0) item.notiCount = cursor.getInt(idx);

                idx = cursor.getColumnIndex("folderIconIndex");
                if (idx >= 0) item.folderIconIndex = cursor.getInt(idx);

                idx = cursor.getColumnIndex("isHidden");
                if (idx >= 0) item.isHidden = cursor.getInt(idx) == 1;

                idx = cursor.getColumnIndex("isLocked");
                if (idx >= 0) item.isLocked = cursor.getInt(idx) == 1;

                idx = cursor.getColumnIndex("isSystemWidget");
                if (idx >= 0) item.isSystemWidget = cursor.getInt(idx) == 1;

                idx = cursor.getColumnIndex("infoName");
                if (idx >= 0) item.infoName = cursor.getString(idx);

                idx = cursor.getColumnIndex("notiColor");
                if (idx >= 0) item.notiColor = cursor.getInt(idx);

                idx = cursor.getColumnIndex("isCurrentUser");
                if (idx >= 0) item.isCurrentUser = cursor.getInt(idx) == 1;

                idx = cursor.getColumnIndex("widgetWidthDp");
                if (idx >= 0) item.widgetWidthDp = cursor.getInt(idx);

                idx = cursor.getColumnIndex("widgetHeightDp");
                if (idx >= 0) item.widgetHeightDp = cursor.getInt(idx);

                idx = cursor.getColumnIndex("pageNo");
                if (idx >= 0) item.pageNo = cursor.getInt(idx);

                idx = cursor.getColumnIndex("rename");
                if (idx >= 0) item.rename = cursor.getString(idx);

                idx = cursor.getColumnIndex("isResizeEnabled");
                if (idx >= 0) item.isResizeEnabled = cursor.getInt(idx) == 1;

                itemList.add(item);

            } while (cursor.moveToNext());
        }
        cursor.close();

        BatteryStatusUpdater dao = newDb.getThemeInfoDao();
        long[] ids = (long[])ObservableUtils.execute((DatabaseHandle) dao.handle, false, true, new QueryArgs(dao, itemList, (byte) 3));

    }

    /**
     * TaskBarAppInfo rows map Name, Package and Info to name, pkg and info, and are written
     * through the DAO from getGestureDao with a DatabaseWriteTask.
     */
    public static void migrateTaskBarApps(SQLiteDatabase oldDb, com.calroro.maclauncher.DB.AppDatabase newDb) {
        Cursor cursor = oldDb.rawQuery("SELECT * FROM TaskBarAppInfo", null);
        List<AppLockEntry> itemList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                AppLockEntry item = new AppLockEntry();

                int idx = cursor.getColumnIndex("userId");
                if (idx >= 0) item.userId = cursor.getString(idx);

                idx = cursor.getColumnIndex("Name");
                if (idx >= 0) item.name = cursor.getString(idx);

                idx = cursor.getColumnIndex("Package");
                if (idx >= 0) item.pkg = cursor.getString(idx);

                idx = cursor.getColumnIndex("Info");
                if (idx >= 0) item.info = cursor.getString(idx);

                idx = cursor.getColumnIndex("isLocked");
                if (idx >= 0) item.isLocked = cursor.getInt(idx) == 1;

                idx = cursor.getColumnIndex("isCurrentUser");
                if (idx >= 0) item.isCurrentUser = cursor.getInt(idx) == 1;

                itemList.add(item);

            } while (cursor.moveToNext());
        }

        cursor.close();


        DatabaseProvider dao = newDb.getGestureDao();
        ObservableUtils.execute((DatabaseHandle) dao.handle, false, true, new DatabaseWriteTask(dao, itemList, (byte) 18));

    }

    /**
     * The old column themResIdName fills themeResIdName, and rows are written through the DAO from
     * getHiddenAppDao.
     */
    public static void migrateThemeAppIcons(SQLiteDatabase oldDb, com.calroro.maclauncher.DB.AppDatabase newDb) {

        Cursor cursor = oldDb.rawQuery("SELECT * FROM ThemeAppIconsTable", null);
        List<IconRecord> itemList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                IconRecord item = new IconRecord();

                int idx = cursor.getColumnIndex("themePkg");
                if (idx >= 0) item.themePkg = cursor.getString(idx);

                idx = cursor.getColumnIndex("themResIdName");
                if (idx >= 0) item.themeResIdName = cursor.getString(idx);

                idx = cursor.getColumnIndex("label");
                if (idx >= 0) item.label = cursor.getString(idx);

                idx = cursor.getColumnIndex("type");
                if (idx >= 0) item.type = cursor.getString(idx);


                itemList.add(item);

            } while (cursor.moveToNext());
        }

        cursor.close();

        AppDatabase2 dao = newDb.getHiddenAppDao();
        ObservableUtils.execute((DatabaseHandle) dao.handle, false, true, new DatabaseWriteTask(dao, itemList, (byte) 24));
    }

    /**
     * Only Name, Package and isCurrentUser are copied; rows are written through the DAO from
     * getTaskBarAppDao with a ReplaceAllTask.
     */
    public static void migrateHiddenApps(SQLiteDatabase oldDb, com.calroro.maclauncher.DB.AppDatabase newDb) {
        Cursor cursor = oldDb.rawQuery("SELECT * FROM HiddenAppsInfo", null);
        List<HiddenAppEntry> itemList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                HiddenAppEntry item = new HiddenAppEntry();

                int idx = cursor.getColumnIndex("Name");
                if (idx >= 0) item.name = cursor.getString(idx);

                idx = cursor.getColumnIndex("Package");
                if (idx >= 0) item.pkg = cursor.getString(idx);

                idx = cursor.getColumnIndex("isCurrentUser");
                if (idx >= 0) item.isCurrentUser = cursor.getInt(idx) == 1;

                itemList.add(item);

            } while (cursor.moveToNext());
        }
        cursor.close();

        TaskBarAppDao dao = newDb.getTaskBarAppDao();
        ObservableUtils.execute((DatabaseHandle) dao.handle, false, true, new ReplaceAllTask(dao, itemList, (byte) 20));

    }

    /**
     * Same three columns as migrateHiddenApps, written through the DAO from getLockedAppDao.
     */
    public static void migrateLockedApps(SQLiteDatabase oldDb, com.calroro.maclauncher.DB.AppDatabase newDb) {
        Cursor cursor = oldDb.rawQuery("SELECT * FROM LockedAppsInfo", null);
        List<LockedAppEntry> itemList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                LockedAppEntry item = new LockedAppEntry();

                int idx = cursor.getColumnIndex("Name");
                if (idx >= 0) item.name = cursor.getString(idx);

                idx = cursor.getColumnIndex("Package");
                if (idx >= 0) item.pkg = cursor.getString(idx);

                idx = cursor.getColumnIndex("isCurrentUser");
                if (idx >= 0) item.isCurrentUser = cursor.getInt(idx) == 1;

                itemList.add(item);

            } while (cursor.moveToNext());
        }
        cursor.close();

        Dispatcher dao = newDb.getLockedAppDao();
        ObservableUtils.execute((DatabaseHandle) dao.handle, false, true, new ReplaceAllTask(dao, itemList, (byte) 27));

    }

    /**
     * drawableID, pkgName and bg_id fill drawableId, pkg and bgId; rows are written through the
     * DAO from getThemeDao.
     */
    public static void migrateThemeInfo(SQLiteDatabase oldDb, com.calroro.maclauncher.DB.AppDatabase newDb) {

        Cursor cursor = oldDb.rawQuery("SELECT * FROM ThemeInfoTable", null);
        List<SettingItem> itemList = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {

                SettingItem item = new SettingItem();

                int idx = cursor.getColumnIndex("drawableID");
                if (idx >= 0) item.drawableId = cursor.getInt(idx);

                idx = cursor.getColumnIndex("pkgName");
                if (idx >= 0) item.pkg = cursor.getString(idx);

                idx = cursor.getColumnIndex("info");
                if (idx >= 0) item.info = cursor.getString(idx);

                idx = cursor.getColumnIndex("bg_id");
                if (idx >= 0) item.bgId = cursor.getInt(idx);

                idx = cursor.getColumnIndex("iconName");
                if (idx >= 0) item.iconName = cursor.getString(idx);

                itemList.add(item);

            } while (cursor.moveToNext());
        }

        cursor.close();
        LockedAppDao dao = newDb.getThemeDao();
        ObservableUtils.execute((DatabaseHandle) dao.handle, false, true, new DatabaseWriteTask(dao, itemList, (byte) 26));


    }

    public static void pickImage(BaseActivity activity, int code) {
        Intent intent;

        try {
            if (Build.VERSION.SDK_INT >= 33) {
                // Use Photo Picker for Android 13+
                intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            } else {
                // Use the Storage Access Framework (SAF) for older versions
                intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            intent.setType("image/*");
            activity.startActivityForResult(intent, code);

        } catch (ActivityNotFoundException e) {
            if (!activity.isFinishing() && !activity.isDestroyed())
                ToastUtils.makeTextToast(activity, activity.getString(R.string.gallery_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Delegates to PermissionUtils.hasAny with the package names; a null context returns false.
     */
    public static boolean isAnyAppInstalled(Context context, String... pkgs) {
        if(context != null)
            return PermissionUtils.hasAny(context, pkgs);
        return false;
    }

    /**
     * A light status bar asks for dark status-bar icons. Below API 30 the light-status flag is set
     * or cleared in the system UI visibility bits; from API 30 the insets controller is used with
     * that flag as mask, so only that appearance bit changes. A null window or controller does
     * nothing.
     */
    public static void setLightStatusBar(Window window, boolean lightStatusBar) {
        if (window != null) {
            View decorView = window.getDecorView();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                int systemUiVisibility = decorView.getSystemUiVisibility();
                if (lightStatusBar) {
                    systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(systemUiVisibility);
            } else {
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    if (lightStatusBar) {
                        controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                    } else {
                        controller.setSystemBarsAppearance(0,WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                    }
                }
            }
        }
    }
    /**
     * Tries each action string in order and stops at the first that launches; only a missing
     * handler moves on to the next one. If none launches, or no strings are given, a toast is
     * shown.
     */
    public static void startFirstResolvableIntent(MainActivity context, String... intentStr) {
        if (context == null) return;
        for (String intentString : intentStr) {
            try {
                Intent intent = new Intent(intentString);
                context.startActivity(intent);
                return;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        ToastUtils.makeTextToast(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
    }
    /**
     * A missing handler or an IllegalStateException from the launch shows a short toast instead of
     * propagating.
     */
    public static void startActivitySafely(MainActivity context, Intent intent, int code) {
        try {
            context.startActivityForResult(intent, code);
        } catch (IllegalStateException | ActivityNotFoundException ignored) {
            ToastUtils.makeTextToast(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the Wi-Fi entry of the connectivity service: connected sets the blue background, plays
     * the start-to-mid segment and shows "on"; otherwise the white background, mid-to-end and
     * "off". Each view is updated only if non-null, and nothing happens when the service or the
     * Wi-Fi entry is missing.
     */
    public static void updateWifiStatus(Activity activity, TextView wifi, LottieAnimationView wifiIcn) {
        if (wifiIcn != null || wifi != null) {
            ConnectivityManager connectivityManager = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
            if (connectivityManager != null) {
                NetworkInfo mWifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mWifi != null) {
                    if (mWifi.isConnected()) {
                        if (wifiIcn != null) {
                            wifiIcn.setBackground(activity.getDrawable(R.drawable.blue_action_center_bg));
                            wifiIcn.setMinAndMaxFrame("start", "mid", false);
                            wifiIcn.playAnimation();
                        }
                        if (wifi != null) wifi.setText(activity.getString(R.string.on));
                    } else {
                        if (wifiIcn != null) {
                            wifiIcn.setBackground(activity.getDrawable(R.drawable.trans_white_round_bg));
                            wifiIcn.setMinAndMaxFrame("mid", "end", false);
                            wifiIcn.playAnimation();
                        }
                        if (wifi != null) wifi.setText(activity.getString(R.string.off));
                    }
                }
            }
        }
    }

    /**
     * Runs a reveal that shrinks from the view's diagonal to zero around the given center, so the
     * view disappears; a 300×400 view starts at radius 500. The view must be attached, or
     * createCircularReveal throws IllegalStateException. RevealListener receives the view and the
     * activity.
     */
    public static void circularRevealView(Activity context, final View view, int centerX, int centerY) {
        double finalRadius = Math.hypot(view.getWidth(), view.getHeight());

        Animator anim =
                ViewAnimationUtils.createCircularReveal(view, centerX, centerY, (float) finalRadius, 0);
        anim.addListener(new RevealListener(view, context));
        anim.start();
    }

    /**
     * Posts a DispatchTask with the message to the UI thread, so the call works from any thread.
     */
    public static void showToastOnUi(Activity activity, String msg) {
        activity.runOnUiThread(new DispatchTask(activity, msg, (byte) 29));
    }
    /**
     * mutate gives this drawable its own state, so changing its color does not alter other
     * drawables loaded from the same resource. Only shape, gradient and color drawables are
     * tinted; any other kind is left unchanged.
     */
    public static void tintDrawable(Drawable drawable, int color){
        drawable.mutate();
        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable).getPaint().setColor(color);
        } else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable)drawable).setColor(color);
        } else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable)drawable).setColor(color);
        }
    }

    /**
     * The key picks the list element type; any key other than Theme, Wallpapers or Ringtone is
     * read as fonts. The stored list is decoded, the first entry with the same id is removed and
     * the item is inserted at the front, keeping most recent first without duplicates: [A, B, C]
     * with B applied becomes [B, A, C]. Items of other classes get an empty id. The write uses
     * apply, which persists asynchronously.
     */
    public static void saveAppliedItem(Context context, String key, Object item) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("applied_items", Context.MODE_PRIVATE);
        JsonConverter gson = new JsonConverter();

        String json = sharedPreferences.getString(key, "[]");

        Type type;
        if ("Theme".equals(key)) {
            type = new ThemeItemListType().type;
        } else if ("Wallpapers".equals(key)) {
            type = new WallpaperItemListType().type;
        } else if ("Ringtone".equals(key)) {
            type = new RingtoneItemListType().type;
        } else {
            type = new FontItemListType().type;
        }

        List<Object> list = (List<Object>) gson.fromJson(json, new TypeWrapper<>(type));
        if (list == null) list = new ArrayList<>();

        String newId = "";
        if (item instanceof ThemeItem) newId = ((ThemeItem) item).id;
        else if (item instanceof WallpaperItem) newId = ((WallpaperItem) item).id;
        else if (item instanceof RingtoneItem) newId = ((RingtoneItem) item).id;
        else if (item instanceof FontItem) newId = ((FontItem) item).id;

        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            String oid = "";
            if (o instanceof ThemeItem) oid = ((ThemeItem) o).id;
            else if (o instanceof WallpaperItem) oid = ((WallpaperItem) o).id;
            else if (o instanceof RingtoneItem) oid = ((RingtoneItem) o).id;
            else if (o instanceof FontItem) oid = ((FontItem) o).id;

            if (oid.equals(newId)) {
                list.remove(i);
                break;
            }
        }

        list.add(0, item);

        sharedPreferences.edit().putString(key, gson.toJson(list)).apply();
    }

    /**
     * Decodes the list stored by saveAppliedItem for the key, most recent first, using the same
     * key mapping with the Saved list types; a key never written falls back to the text "[]".
     */
    public static List loadAppliedItems(BaseActivity activity, String key) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("applied_items", Context.MODE_PRIVATE);

        String json = sharedPreferences.getString(key, "[]");
        JsonConverter gson = new JsonConverter();

        Type type;
        if ("Theme".equals(key)) {
            type = new SavedThemeListType().type;
        } else if ("Wallpapers".equals(key)) {
            type = new SavedWallpaperListType().type;
        } else if ("Ringtone".equals(key)) {
            type = new SavedRingtoneListType().type;
        } else {
            type = new SavedFontListType().type;
        }

        return (List) gson.fromJson(json, new TypeWrapper<>(type));
    }

    /**
     * Queries the shared media store for music only, where IS_MUSIC is not zero, sorted by title
     * ascending. Column indices follow the projection order: id, artist, title, data, display
     * name, duration, album id. The last argument is the row's position in that sorted list,
     * starting at 0. A null cursor gives an empty list.
     */
    public static ArrayList<SongModel> getSongList(Context context) {
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String songCursorProjection[] = new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID
        };

        String songCursorSelection = MediaStore.Audio.Media.IS_MUSIC + " != 0";

        String songCursorSortOrder = MediaStore.Audio.Media.TITLE + " ASC";

        Cursor cursor = context.getContentResolver().query(songUri, songCursorProjection, songCursorSelection, null, songCursorSortOrder);

        ArrayList<SongModel> localSongs = new ArrayList<>();
        int tempPosition = 0;

        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    localSongs.add(new SongModel(
                            cursor.getLong(0),
                            cursor.getString(1),
                            cursor.getString(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getLong(5),
                            cursor.getLong(6),
                            tempPosition
                    ));

                    tempPosition++;
                }
            }

            cursor.close();
        }

        return localSongs;
    }
    /**
     * Draws the icon into a square of 45 dp with glass or 35 dp without; at 440 dpi 35 dp is 96 px
     * after truncation. Drawables with no intrinsic size, such as plain colors, are drawn into
     * 1×1. ARGB_4444 uses two bytes per pixel, half of ARGB_8888, at reduced color depth.
     */
    public static BitmapDrawable createAppIconDrawable(Activity activity, Drawable appIconDrawable, boolean hasGlass) {
        float dp = hasGlass ? 45f : 35f;
        int sizePx = (int) dpToPx(dp, activity);

        Bitmap bitmap;

        if (appIconDrawable.getIntrinsicWidth() <= 0 || appIconDrawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        } else {
            bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(bitmap);

        appIconDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        appIconDrawable.draw(canvas);

        return new BitmapDrawable(activity.getResources(), bitmap);
    }

    // A size of 0 or less renders the drawable fitted to the screen
    public static Bitmap drawableToBitmap(Context context, Drawable drawable, int sizeDp) {
        // With a positive size the drawable is drawn into a square of that many dp, so 35 dp at
        // 480 dpi gives 105×105 px; a drawable with no intrinsic size becomes 1×1 and a null
        // drawable returns null.
        Bitmap result = null;
        if (drawable != null) {
            Bitmap bitmap;
            if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                if (sizeDp <= 0) {
                    try {
                        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                                .getDefaultDisplay();
                        DisplayMetrics metrics = new DisplayMetrics();
                        defaultDisplay.getRealMetrics(metrics);
                        int widthPixels = metrics.widthPixels;
                        int heightPixels = metrics.heightPixels;
                        Bitmap fullBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_4444);
                        Canvas canvas = new Canvas(fullBitmap);
                        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        drawable.draw(canvas);
                        // When either side fits within the real screen size, the full render goes
                        // to cropAndScaleBitmap; only a bitmap larger on both sides is scaled
                        // below.
                        if (fullBitmap.getWidth() <= widthPixels || fullBitmap.getHeight() <= heightPixels) {
                            return cropAndScaleBitmap(fullBitmap, widthPixels, heightPixels);
                        }
                        try {
                            float width = fullBitmap.getWidth();
                            float height = fullBitmap.getHeight();
                            float targetWidth = widthPixels;
                            // Fits by the orientation of image and screen. Example: a 2160×3840
                            // image on a 1080×2340 screen has ratio 0.5625 and screen ratio about
                            // 0.46; the image is taller and the screen is portrait, so the width
                            // stays 1080 and the height becomes 1080 / 0.5625 = 1920.
                            if (width > targetWidth) {
                                float ratio = width / height;
                                float screenHeight = heightPixels;
                                float screenRatio = targetWidth / screenHeight;
                                float targetHeight;
                                if (height > width) {
                                    if (screenRatio > 1.0F) {
                                        targetWidth = (int) (ratio * screenHeight);
                                        targetHeight = screenHeight;
                                    } else {
                                        targetHeight = (int) (targetWidth / ratio);
                                    }
                                } else if (screenRatio < 1.0F) {
                                    targetHeight = targetWidth;
                                    targetWidth = (int) (ratio * targetWidth);
                                } else {
                                    targetHeight = (int) (screenHeight / ratio);
                                    targetWidth = screenHeight;
                                }
                                result = Bitmap.createScaledBitmap(fullBitmap, (int) targetWidth, (int) targetHeight, true);
                            } else {
                                result = fullBitmap;
                            }
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }
                int sizePx = (int) dpToPx(sizeDp, context);
                bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_4444);
            } else {
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
            }
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Because the component is explicit, resolution goes straight to that activity; an unknown
     * package or activity name gives null.
     */
    public static ActivityInfo getActivityInfo(final Context context, final String packageName, final String activityName){
        final Intent intent = new Intent( );
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setPackage(packageName);
        intent.setComponent(new ComponentName(packageName,activityName));
        final ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, 0);
        if(resolveInfo != null)
            return resolveInfo.activityInfo;
        else
            return null;
    }
}
