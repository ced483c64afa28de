package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.WallpaperManager;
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
import android.content.pm.ShortcutInfo;
import android.content.res.Configuration;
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
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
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

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.core.view.ViewCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.google.android.material.color.MaterialColors;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calroro.maclauncher.DB.AppDatabase;
import com.calroro.maclauncher.DB.AppDatabase_Impl;
import com.calroro.maclauncher.FileExplorerApp;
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
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public abstract class LauncherUtils {
    public static int clipboardMode = 1;

    public static File clipboardFile;
    public static String cameraImagePath;
    public static int exifOrientation;

    public static final ThreadPoolExecutor executor = TaskExecutor.create(1, null);
    /** The shared storage root. */
    public static final File baseDir = Environment.getExternalStorageDirectory();


    public static void openBackupFolderPicker(LauncherSettingsActivity launcherSettingsActivity, int i) {
        if (Build.VERSION.SDK_INT > 29) {
            StorageManager storageManager = (StorageManager) launcherSettingsActivity.getSystemService("storage");
            Intent createOpenDocumentTreeIntent = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
            String replace = launcherSettingsActivity.getString(R.string.app_name).replace(" ", "%20");
            Uri uri = (Uri) createOpenDocumentTreeIntent.getParcelableExtra("android.provider.extra.INITIAL_URI");
            String replace2 = "Documents%2FBackup%2F" + replace;
            String replace3 = uri.toString().replace("/root/", "/document/");
            createOpenDocumentTreeIntent.putExtra("android.provider.extra.INITIAL_URI", Uri.parse(replace3 + "%3A" + replace2));

            try {
                launcherSettingsActivity.startActivityForResult(createOpenDocumentTreeIntent, i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(launcherSettingsActivity, R.string.file_picker_not_available, 1).show();
            }
        }
    }

    public static void saveAppliedItem(Context context, String str, Object item) {
        SharedPreferences prefs = context.getSharedPreferences("applied_items", 0);
        Gson parser = new Gson();
        String json = prefs.getString(str, "[]");

        Type type = "Theme".equals(str) ? TypeToken.getParameterized(ArrayList.class, ThemeItem.class).getType() :
                "Wallpapers".equals(str) ? TypeToken.getParameterized(ArrayList.class, WallpaperItem.class).getType() :
                        "Ringtone".equals(str) ? TypeToken.getParameterized(ArrayList.class, RingtoneItem.class).getType() :
                                TypeToken.getParameterized(ArrayList.class, FontItem.class).getType();

        List<Object> list = (List<Object>) parser.fromJson(json, TypeToken.get(type));
        if (list == null) list = new ArrayList<>();

        String itemId = item instanceof ThemeItem ? ((ThemeItem) item).id :
                item instanceof WallpaperItem ? ((WallpaperItem) item).id :
                        item instanceof RingtoneItem ? ((RingtoneItem) item).id :
                                item instanceof FontItem ? ((FontItem) item).id :
                                        "";

        for (int i = 0; i < list.size(); i++) {
            Object obj = list.get(i);
            String objId = obj instanceof ThemeItem ? ((ThemeItem) obj).id :
                    obj instanceof WallpaperItem ? ((WallpaperItem) obj).id :
                            obj instanceof RingtoneItem ? ((RingtoneItem) obj).id :
                                    obj instanceof FontItem ? ((FontItem) obj).id :
                                            "";

            if (objId.equals(itemId)) {
                list.remove(i);
                break;
            }
        }

        list.add(0, item);
        prefs.edit().putString(str, parser.toJson(list)).apply();
    }

    /**
     * Resolves {@code file} to a document inside the first accessible storage volume whose root contains it.
     */
    public static DocumentFile getStorageDocumentFile(Context context, File file) {
        for (LocalFileSource source : (List<LocalFileSource>) StorageVolumes.getVolumes(context)) {
            if (source.uri == null || source.readOnly) {
                continue;
            }
            Uri treeUri = source.uri;
            String rootPath = source.path;
            if (!file.getAbsolutePath().startsWith(rootPath)) {
                continue;
            }
            // Names from the file up to (excluding) the volume root
            ArrayList<String> names = new ArrayList<>();
            for (; file != null && !rootPath.equals(file.getAbsolutePath()); file = file.getParentFile()) {
                names.add(file.getName());
            }
            DocumentFile document;
            if (names.isEmpty()) {
                document = DocumentFile.fromTreeUri(context, treeUri);
            } else {
                DocumentFile direct;
                if ("com.android.externalstorage.documents".equals(treeUri.getAuthority())) {
                    try {
                        StringBuilder builder = new StringBuilder(DocumentsContract.getTreeDocumentId(treeUri));
                        for (int i = names.size() - 1; i >= 0; i--) {
                            char last;
                            if (builder.length() > 0) {
                                last = builder.charAt(builder.length() - 1);
                            } else {
                                last = ':';
                            }
                            if (last != ':' && last != '/') {
                                builder.append('/');
                            }
                            builder.append(names.get(i));
                        }
                        Uri uri = DocumentsContract.buildDocumentUriUsingTree(treeUri, builder.toString());
                        direct = DocumentFile.fromTreeUri(context, uri);
                        if (!uri.equals(direct.getUri()) || !direct.exists()) {
                            direct = null;
                        }
                    } catch (Exception e) {
                        direct = null;
                    }
                } else {
                    direct = null;
                }
                if (direct == null) {
                    // Walk down the tree one name at a time
                    document = DocumentFile.fromTreeUri(context, treeUri);
                    for (int i = names.size() - 1; i >= 0 && document != null; i--) {
                        document = document.findFile(names.get(i));
                    }
                } else {
                    document = direct;
                }
            }
            if (document != null && document.canWrite()) {
                return document;
            }
            break;
        }
        return null;
    }


    public static File getDocumentsDir() {
        return new File("/sdcard/Documents");
    }

    public static Bitmap cropAndScaleBitmap(Bitmap bitmap, int w, int h) {
        try {
            float width = bitmap.getWidth();
            if (bitmap.getWidth() > w) {
                Bitmap _bmp = Bitmap.createBitmap(bitmap, (int) (width / 2 - w / 2), 0, w, bitmap.getHeight());
                bitmap.recycle();
                bitmap = _bmp;
            } else if (bitmap.getHeight() > h) {
                Bitmap _bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), h);
                bitmap.recycle();
                bitmap = _bmp;
            }

            if (bitmap != null) {
                Bitmap bmp = null;
                if (bitmap.getWidth() <= w) {
                    bmp = Bitmap.createScaledBitmap(bitmap, w, (int) ((float) bitmap.getHeight() / bitmap.getWidth() * w), true);
                } else if (bitmap.getHeight() < h) {
                    bmp = Bitmap.createScaledBitmap(bitmap, (int) ((float) bitmap.getHeight() / bitmap.getWidth() * h), h, true);
                }

                if (bmp != bitmap) bitmap.recycle();
                return bmp;
            }
        } catch (OutOfMemoryError err) {
            Log2.error("Util", err);
        }

        return null;
    }

    public static File getDownloadsDir() {
        return new File("/sdcard/" + Environment.DIRECTORY_DOWNLOADS);
    }

    public static void scanMediaFile(Activity activity, File file) {
        MediaScannerConnection.scanFile(activity, new String[] { file.toString() }, null, new ScanCompletedListener((byte) 1));
    }

    /**
     * Get a list of external SD card paths.
     *
     * @return A list of external SD card paths.
     */
    public static String[] getExternalSdCardPaths(Activity activity) {
        List<String> paths = new ArrayList<>();

        File[] externalFileDirs = activity.getExternalFilesDirs(null);

        for (File file : externalFileDirs) {
            if (file == null)
                continue;
            String path = file.getPath().split("/Android")[0];
            boolean addPath = false;
            try {
                addPath = Environment.isExternalStorageRemovable(file);
            }catch (Exception e){
                Log2.error("Util", e);
            }

            if (addPath) {
                paths.add(path);
            }
        }
        if (paths.isEmpty()) {//In case of extSdcard available but not a part of this paths
            String output = "";

            try {

                final Process process = new ProcessBuilder().command(
                        "mount | grep /dev/block/vold").redirectErrorStream(true)
                        .start();

                process.waitFor();
                InputStream is = process.getInputStream();
                byte[] buffer = new byte[1024];

                while (is.read(buffer) != -1) {
                    output = output + new String(buffer);
                }

                is.close();
            } catch (final Exception e) {
                Log2.error("Util", e);
            }

            if (!output.trim().isEmpty()) {

                String devicePoints[] = output.split("\n");
                for (String voldPoint : devicePoints) {
                    paths.add(voldPoint.split(" ")[2]);
                }
            }
        }

        for (int i = 0; i < paths.size(); i++) {
            String s = paths.get(i).toLowerCase();
            if (!s.matches(".*[0-9a-f]{4}[-][0-9a-f]{4}")) {
                Log.d("Log", paths.get(i) + " might not be extSDcard");
                paths.remove(i--);
            }
        }

        String[] storageDirectories = new String[paths.size()];
        for (int i = 0; i < paths.size(); ++i) storageDirectories[i] = paths.get(i);

        return storageDirectories;
    }


    static {
        // Bucket id of the camera folder; the value is not kept
        String.valueOf((Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera").toLowerCase().hashCode());
    }

    public static String[] clipboardPaths = null;

    public static void refreshMediaAsync(Activity activity, File file) {
        if (activity == null || file == null) {
            return;
        }

        TaskExecutor.runInBackground(new TaskDispatcher(activity, file, (byte) 26));
    }

    public static String getFileExtension(String url) {
        String extension = "";

        if (url != null && url.length() > 0) {
            int i = url.lastIndexOf('?');
            if (i > 0) {
                url = url.substring(0, i);
            }

            // Find the last slash
            int last = url.lastIndexOf('/');

            // Extract the file name
            if (last >= 0) {
                url = url.substring(last + 1);
            }

            if (url.length() > 0 && Pattern.matches("[a-z A-Z_0-9\\.\\-\\(\\)]+", url)) {
                // Find the pos of the last dot after last slash
                int lastdot = url.lastIndexOf('.');
                if (lastdot >= 0) {
                    extension = url.substring(lastdot + 1);
                }
            }
        }

        return extension;
    }

    public static void tintLottieView(LottieAnimationView lv) {
        if (lv == null) return;

        KeyPath vectorKeyPath = new KeyPath("**");
        ColorFilter colorFilter = LottieProperty.COLOR_FILTER;

        lv.addValueCallback(vectorKeyPath, colorFilter, new ColorFilterCallback(lv.getContext()));
    }

    public static synchronized File getClipboardFile() {
        return clipboardFile;
    }

    public static void setWallpaperAsync(Activity activity, Bitmap bitmap, int type, Runnable runnable) {
        if (type != 3 && !isWallpaperSupported(activity)) {
            activity.runOnUiThread(new ActivityUiTask(activity, (byte) 1));
            return;
        }
        WallpaperManager wm = WallpaperManager.getInstance(activity);
        new Thread(new SetWallpaperTask(type, activity, bitmap, wm, runnable)).start();
    }

    public static String formatDuration(long duration) {
        NumberFormat fmt = new DecimalFormat("00");
        long sec = duration / 1000;
        long min = sec / 60;
        sec %= 60;
        return fmt.format(min) + ":" + fmt.format(sec);
    }

    public static synchronized void setClipboard(File extractedPath, int mode) {
        clipboardFile = extractedPath;
        clipboardMode = (mode % 2);
    }

    public static File getRecycleBinDir() {
        if (Build.VERSION.SDK_INT > 29) {
            return new File("/sdcard/Documents/Recycle Bin");
        } else {
            return new File("/sdcard/.Recycle Bin");
        }
    }

    public static void setVolumeIcon(ImageView view, int volume, int maxVolume) {
        if (volume == 0) {
            view.setImageResource(R.drawable.sound_00);
        } else if (volume > 0 && volume <= maxVolume / 3) {
            view.setImageResource(R.drawable.sound_01);
        } else if (volume > maxVolume / 3 && volume <= maxVolume * 2 / 3) {
            view.setImageResource(R.drawable.sound_02);
        } else if (volume > maxVolume * 2 / 3 && volume <= maxVolume) {
            view.setImageResource(R.drawable.sound_03);
        }
    }

    public static String getCityName(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                return addresses.get(0).getLocality();
            }
        } catch (IOException e) {
            Log2.warn("Util", e);
        } catch (Exception e) {
            Log2.error("Util", e);
        }
        return "";
    }

    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        if (Build.VERSION.SDK_INT < 30) {
            // 0x2000: light status bar flag
            int flags = decorView.getSystemUiVisibility();
            decorView.setSystemUiVisibility(light ? flags | 0x2000 : flags & ~0x2000);
            return;
        }
        // 8: light status bar appearance
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            if (light) {
                controller.setSystemBarsAppearance(8, 8);
            } else {
                controller.setSystemBarsAppearance(0, 8);
            }
        }
    }

    public static synchronized int getClipboardMode() {
        return clipboardMode;
    }

    public static ArrayList sortByName(final ArrayList files) {
        ArrayList files_clone = new ArrayList<>(files);

        files.clear();

        Collections.sort(files_clone, new EntryComparator((byte) 24));

        files.addAll(files_clone);

        return files_clone;
    }

    public static File getPicturesDir() {
        return new File("/sdcard/" + Environment.DIRECTORY_PICTURES);
    }

    public static void launchCameraCapture(Activity host) {
        try {
            File outDir = new File(host.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Camera");

            if (!outDir.exists()) {
                outDir.mkdirs();
            }

            // Create a unique file
            String timeStamp = String.valueOf(System.currentTimeMillis());
            File imageFile = new File(outDir, "IMG_" + timeStamp + ".jpg");

            String authority = host.getPackageName() + ".fileprovider";
            Uri photoUri = FileProvider.getUriForFile(host, authority, imageFile);

            Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            camIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            cameraImagePath = imageFile.getAbsolutePath();
            host.startActivityForResult(camIntent, 301);

        } catch (Exception err) {
            cameraImagePath = null;
            Toast.makeText(host, R.string.camera_not_available, 0).show();
            Log2.error("Util", err);
        }
    }


    public static void openFolderPickerAt(Activity activity, File baseDir, String targetPath, int requestCode) {
        StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
        Intent i;

        if (Build.VERSION.SDK_INT > 28)
            i = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        else
            i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        Uri uri = i.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        if (uri != null) {
            String scheme = uri.toString();
            scheme = scheme.replace("/root/", "/document/");

            String[] separatedPath = targetPath.split(baseDir.getPath() + "/");
            String fullPath = "";

            if (!baseDir.getAbsolutePath().equals(targetPath) && separatedPath.length > 1) {
                fullPath = separatedPath[1].replace(" ", "%20").replace("/", "%2F");
            }

            scheme += "%3A" + fullPath;
            uri = Uri.parse(scheme);
            i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri);
        }

        i.addFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        );

        try {
            activity.startActivityForResult(i, requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, R.string.file_picker_not_available, 1).show();
            Log.e("Error", "No activity found to handle the intent: " + ex.getMessage());
        }
    }

    public static void showMessageOnUi(Activity activity, String message) {
        activity.runOnUiThread(new MultiTask(activity, message, (byte) 20));
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focused = activity.getCurrentFocus();
        imm.hideSoftInputFromWindow((focused == null ? new View(activity) : focused).getWindowToken(), 0);
    }

    /** Hides the keyboard from the given field's window, else from the focused view. */
    public static void hideKeyboard(Activity activity, View field) {
        if (field == null) {
            hideKeyboard(activity);
            return;
        }
        field.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
    }

    public static void disableEditTextInput(Context context, EditText editText) {
        editText.setInputType(InputType.TYPE_NULL);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static File getMusicDir() {
        return new File("/sdcard/" + Environment.DIRECTORY_MUSIC);
    }

    public static File getMoviesDir() {
        return new File("/sdcard/" + Environment.DIRECTORY_MOVIES);
    }

    /** Whether the file lies under a document tree the user granted (the file itself or a parent is its root). */
    public static boolean hasPersistedPermission(Activity activity, File file) {
        return findPersistedDocumentFile(activity, file) != null;
    }

    public static void enableBluetooth(Activity context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT <= 30) {
                executor.execute(new TaskDispatcher(bluetoothAdapter, context.getApplicationContext(), (byte) 25));
            } else {
                if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.BLUETOOTH_CONNECT) == 0) {
                    executor.execute(new TaskDispatcher(bluetoothAdapter, context.getApplicationContext(), (byte) 25));
                } else {
                    PermissionHelper.requestPermissions(context, context.getString(R.string.blutooth_permission_txt), 39, AdPolicy.bluetoothPermissions);
                    if (!context.isFinishing() && !context.isDestroyed())
                        Toast.makeText(context, context.getString(R.string.no_bluetooth_permission), Toast.LENGTH_LONG).show();
                }
            }
        }else if (context != null && !context.isFinishing() && !context.isDestroyed())
            Toast.makeText(context, context.getString(R.string.no_bluetooth_harware), Toast.LENGTH_LONG).show();
    }

    public static CircularProgressDrawable createLoadingSpinner(Context context) {
        CircularProgressDrawable spinner = new CircularProgressDrawable(context);
        // stroke width
        spinner.setStrokeWidth(5.0f);
        // center radius
        spinner.setCenterRadius(30.0f);
        // single black color
        spinner.setColorSchemeColors(0xFF000000);
        spinner.start();
        return spinner;
    }

    public static boolean isOnSdCard(Activity activity, File file, File extFile) {
        try {
            return hasSecondaryStorage(activity) && file.getAbsolutePath().startsWith(extFile.getAbsolutePath());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isWallpaperSupported(Context context) {
        try {
            WallpaperManager wm = WallpaperManager.getInstance(context);
            if (wm != null && wm.isWallpaperSupported() && wm.isSetWallpaperAllowed()) {
                return true;
            }
        } catch (RuntimeException e) {
            // treated as not supported
        }
        return false;
    }

    public static boolean isImageFile(File file) {
        Uri fileUri = Uri.fromFile(file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.toString());
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        if (mimeTypeFromExtension == null) {
            // Assign a default mimetype for the most common image extensions
            return file.getPath().toLowerCase().endsWith(".jpg")
                    || file.getPath().toLowerCase().endsWith(".png")
                    || file.getPath().toLowerCase().endsWith(".webp")
                    || file.getPath().toLowerCase().endsWith(".gif")
                    ;
        }

        return mimeTypeFromExtension.toLowerCase().startsWith("image/");
    }


    public static boolean zipFileEntries(ArrayList<FileListEntry> listEntries, File dest) throws IOException {
        int BUFFER = 2048;
        ZipOutputStream zout = null;

        try {
            zout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(dest)));

            byte[] data = new byte[BUFFER];

            for (FileListEntry entry : listEntries) {
                FileInputStream fi = new FileInputStream(entry.getFile());
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
                try {
                    String path = entry.getFile().getAbsolutePath();
                    ZipEntry ze = new ZipEntry(path.substring(path.lastIndexOf("/") + 1));
                    zout.putNextEntry(ze);
                    int count;
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        zout.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
        } catch (Exception ex) {
            Log2.error("Util", ex);
            return false;
        } finally {
            if (zout != null) {
                zout.close();
            }
        }

        return true;
    }

    public static boolean zipDocumentEntries(Activity activity, ArrayList<FileListEntry> listEntries, File dest, DocumentFile destDir) throws IOException {
        int BUFFER = 2048;
        ZipOutputStream zout = null;

        try {
            if (destDir != null) {
                DocumentFile zipDoc = destDir.createFile(".zip", dest.getName());
                if (zipDoc != null) {
                    OutputStream os = activity.getContentResolver().openOutputStream(zipDoc.getUri());
                    zout = new ZipOutputStream(new BufferedOutputStream(os));
                }
            } else {
                zout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(dest)));
            }

            byte[] data = new byte[BUFFER];
            if (zout == null) {
                return false;
            }

            for (FileListEntry entry : listEntries) {
                InputStream is = activity.getContentResolver().openInputStream(entry.getDocumentFile().getUri());
                BufferedInputStream origin = new BufferedInputStream(is, BUFFER);
                try {
                    zout.putNextEntry(new ZipEntry(entry.getDocumentFile().getName()));
                    int count;
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        zout.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
        } catch (Exception ex) {
            Log2.error("Util", ex);
            return false;
        } finally {
            if (zout != null) {
                zout.close();
            }
        }

        return true;
    }

    public static boolean hasControlCenterApp(Context context, MarketObj obj) {
        if (obj != null && obj.getApps() != null && obj.getApps().getApps() != null) {
            for (int i=0;i<obj.getApps().getApps().size();i++) {
                FirebaseCommonParams params = (FirebaseCommonParams) obj.getApps().getApps().get(i);
                if (params != null &&
                        params.name.toLowerCase().contains("control center") &&
                        isPackageInstalled(context, params.pkg)) {
                    return true;
                }
            }

            return false;
        }
        return false;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (AppLookup.isSpecialPackage(packageName)) {
            return AppLookup.resolve(context, packageName) != null;
        }
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInaccessibleFile(File file) {
        return !file.canRead() && !file.canWrite();
    }

    /**
     * A document is inaccessible when it neither reads (read permission granted and a known mime
     * type, DocumentFile.canRead) nor exists.
     */
    public static boolean isInaccessibleDocument(DocumentFile doc) {
        return !doc.canRead() && !doc.exists();
    }

    /** The dialog's theme colour for primary text, black when the theme has none. */
    public static int getPrimaryTextColor(Dialog dialog) {
        return MaterialColors.getColor(dialog.getContext(), android.R.attr.textColorPrimary, Color.BLACK);
    }

    /**
     * Find the persisted SAF document for `file` under a granted tree URI.
     *
     * @param file to use to search.
     * @return SAF document for `file`, or null when no granted tree contains it.
     */
    public static DocumentFile findPersistedDocumentFile(Activity activity, File file) {

        List<UriPermission> persistedList = activity.getContentResolver().getPersistedUriPermissions();
        String rootFullPath = null;
        int i = 0;
        for (; i < persistedList.size(); i++) {
            rootFullPath = DocumentPathUtil.getFullPath(activity, persistedList.get(i).getUri());
            if (rootFullPath == null) continue;
            File rootFolder = new File(rootFullPath);

            File fl = file;
            boolean pathContainsUri = false;
            while (fl != null) {
                if (rootFolder.equals(fl)) {
                    pathContainsUri = true;
                    break;
                }
                fl = fl.getParentFile();
            }

            if (pathContainsUri) break;
        }
        if (i >= persistedList.size()) {
            i = -1;
        }

        if (i != -1) {
            DocumentFile docFile = DocumentFile.fromTreeUri(activity, persistedList.get(i).getUri());

            String[] fullPathArr = file.getAbsolutePath().replace(rootFullPath, "").split("/");

            if (fullPathArr.length > 1) {
                for (i = 1; i < fullPathArr.length; i++) {
                    if (docFile != null)
                        docFile = docFile.findFile(fullPathArr[i]);
                }
            }

            return docFile;
        }

        return null;
    }

    public static boolean unzipFile(Activity activity, FileListEntry entry) throws IOException {
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(entry.getFile())));
        try {
            File parentFile = entry.getFile().getParentFile();
            if (parentFile != null) {
                String folderName = entry.getName().split("\\.")[0];
                createDirectoryAndScan(activity, parentFile.getAbsolutePath(), folderName);
                File targetDir = new File(parentFile.getAbsolutePath(), folderName);
                byte[] buffer = new byte[8192];
                ZipEntry zipEntry;
                while ((zipEntry = zin.getNextEntry()) != null) {
                    // Entries are flattened into the target folder
                    File outFile = new File(targetDir, zipEntry.getName().substring(zipEntry.getName().lastIndexOf("/") + 1));
                    File dir = zipEntry.isDirectory() ? outFile : outFile.getParentFile();
                    if (!outFile.getCanonicalPath().startsWith(targetDir.getCanonicalPath()) && dir != null
                            && !dir.isDirectory() && !dir.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " + dir.getAbsolutePath());
                    }
                    if (zipEntry.isDirectory()) {
                        continue;
                    }
                    FileOutputStream out = new FileOutputStream(outFile);
                    try {
                        int read;
                        while ((read = zin.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    } finally {
                        out.close();
                    }
                }
            }
        } catch (Exception e) {
            Log2.error("Util", e);
            return false;
        } finally {
            zin.close();
        }
        return true;
    }

    public static boolean unzipDocumentFile(Activity activity, FileListEntry entry) throws IOException {
        ZipInputStream zin = new ZipInputStream(new BufferedInputStream(activity.getContentResolver()
                .openInputStream(entry.getDocumentFile().getUri())));
        try {
            DocumentFile parent = entry.getDocumentFile().getParentFile();
            if (parent != null) {
                DocumentFile targetDir = parent.createDirectory(entry.getName().split("\\.")[0]);
                byte[] buffer = new byte[8192];
                ZipEntry zipEntry;
                while ((zipEntry = zin.getNextEntry()) != null) {
                    if (targetDir != null && !zipEntry.isDirectory()) {
                        DocumentFile target = targetDir.createFile("*/*", zipEntry.getName().substring(zipEntry.getName().lastIndexOf("/") + 1));
                        if (target != null) {
                            OutputStream out = activity.getContentResolver().openOutputStream(target.getUri());
                            try {
                                int read;
                                while ((read = zin.read(buffer)) != -1) {
                                    out.write(buffer, 0, read);
                                }
                            } finally {
                                out.close();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log2.error("Util", e);
            return false;
        } finally {
            zin.close();
        }
        return true;
    }

    public static long getTotalInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        return stat.getBlockCount() * blockSize;
    }

    public static void applyInsetsPadding(View view, int extraSpace, boolean applyTop, boolean applyBottom) {
        InsetsPaddingListener listener = new InsetsPaddingListener(extraSpace, applyTop, applyBottom);
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }

    public static long getUsedInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        return ((long) stat.getBlockCount() - stat.getAvailableBlocks()) * blockSize;
    }

    public static boolean isInExternalStorage(Activity activity, File file) {
        try {
            for (LocalFileSource lfs : (List<LocalFileSource>) StorageVolumes.getVolumes(activity)) {
                File sdcard = lfs.file;
                File fl = file;
                while (fl != null) {
                    if (sdcard.equals(fl)) {
                        return true;
                    }
                    fl = fl.getParentFile();
                }
            }
        } catch (Exception e) {
            Log2.error("Util", e);
        }

        return false;
    }

    public static void toggleRingerMode(MainActivity activity, LottieAnimationView lottie, boolean selected) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int mode = AudioManager.RINGER_MODE_SILENT;
        if (audioManager != null)
            mode = audioManager.getRingerMode();

        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        boolean hasVibrator = false;
        if (vibrator != null)
            hasVibrator = vibrator.hasVibrator();

        if (audioManager != null) {
            if (hasVibrator) {
                if (mode == AudioManager.RINGER_MODE_NORMAL) {
                    if (selected) {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        if (lottie != null) {
                            lottie.setMinAndMaxFrame("sound", "mute", false);
                            lottie.playAnimation();
                        }
                    } else {
                        if (lottie != null)
                            lottie.setMinAndMaxFrame("sound");
                    }
                } else if (mode == AudioManager.RINGER_MODE_SILENT) {
                    if (selected) {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                        if (lottie != null) {
                            lottie.setMinAndMaxFrame("mute", "vibrate", false);
                            lottie.playAnimation();
                        }
                    } else {
                        if (lottie != null)
                            lottie.setMinAndMaxFrame("mute");
                    }
                } else if (mode == AudioManager.RINGER_MODE_VIBRATE) {
                    if (selected) {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        if (lottie != null) {
                            lottie.setMinAndMaxFrame("start", "sound", false);
                            lottie.playAnimation();
                        }
                    } else {
                        if (lottie != null)
                            lottie.setMinAndMaxFrame("vibrate");
                    }
                }
            } else {
                if (mode == AudioManager.RINGER_MODE_NORMAL) {
                    if (selected) {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        if (lottie != null) {
                            lottie.setMinAndMaxFrame("sound", "mute", false);
                            lottie.playAnimation();
                        }
                    } else {
                        if (lottie != null)
                            lottie.setMinAndMaxFrame("sound");
                    }
                } else if (mode == AudioManager.RINGER_MODE_SILENT) {
                    if (selected) {
                        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                        if (lottie != null) {
                            lottie.setMinAndMaxFrame("start", "sound", false);
                            lottie.playAnimation();
                        }
                    } else {
                        if (lottie != null)
                            lottie.setMinAndMaxFrame("mute");
                    }
                }
            }
        }
    }

    public static boolean isNotificationAccessEnabled(MainActivity activity) {
        boolean isEnabled = false;
        try {
            String packageName = activity.getPackageName();
            String listeners = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");

            if(listeners!=null)
            {
                isEnabled = listeners.contains(packageName);
            }
        }catch (Exception e){
            Log2.error("Util", e);
        }

        return isEnabled;
    }

    public static boolean isLauncherWidget(AppWidgetProviderInfo info) {
        if (info == null) {
            return false;
        }

        ComponentName cn = info.provider;
        if (cn != null && cn.getClassName().startsWith("com.game.studio.launcherwidgets.")) {
            return true;
        }

        // Widget feature 2: hidden from the widget picker
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return (info.widgetFeatures & 2) != 0;
        }

        return false;
    }

    public static void revealView(Activity activity, View v, int x, int y) {
        float endRadius = (float) Math.hypot(v.getWidth(), v.getHeight());
        Animator reveal = ViewAnimationUtils.createCircularReveal(v, x, y, endRadius, 0);
        reveal.addListener(new RevealListener(v, activity));
        reveal.start();
    }

    public static void updateWifiToggle(Activity activity, TextView wifiText, LottieAnimationView wifiAnim) {
        if (wifiAnim == null && wifiText == null) return;
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (ni != null) {
                if (ni.isConnected()) {
                    if (wifiAnim != null) {
                        wifiAnim.setBackground(activity.getDrawable(R.drawable.blue_action_center_bg));
                        tintLottieView(wifiAnim);
                        wifiAnim.setMinAndMaxFrame("start", "mid", false);
                        wifiAnim.playAnimation();
                    }
                    if (wifiText != null)
                        wifiText.setText(activity.getString(R.string.on));
                } else {
                    if (wifiAnim != null) {
                        wifiAnim.setBackground(activity.getDrawable(R.drawable.trans_white_round_bg));
                        wifiAnim.setMinAndMaxFrame("mid", "end", false);
                        wifiAnim.playAnimation();
                    }
                    if (wifiText != null)
                        wifiText.setText(activity.getString(R.string.off));
                }
            }
        }
    }

    public static float dpToPx(float dp, Context context){
        return dp * ((float) (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void startShortcutSafely(LauncherApps launcherApps, String packageName, String id, String errorUrl) {
        try {
            launcherApps.startShortcut(packageName, id, null, null, android.os.Process.myUserHandle());
        } catch (SecurityException e) {
            new Thread(new ShortcutFallbackTask(errorUrl, (byte) 0)).start();
        } catch (Exception e) {
            Log2.error("Util", e);
        }
    }

    public static float pxToDp(float px, Context context){
        return px / ((float) (context == null ? Resources.getSystem() : context.getResources()).getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static void setBatteryIcon(Intent intent, ImageView view) {
        int level = intent.getIntExtra("level", 0);

        if (level < 15) view.setImageResource(R.drawable.normal_01);
        else if (level < 40) view.setImageResource(R.drawable.normal_02);
        else if (level < 65) view.setImageResource(R.drawable.normal_03);
        else if (level < 90) view.setImageResource(R.drawable.normal_04);
        else if (level <= 100) view.setImageResource(R.drawable.battery_full);
    }

    public static boolean copyFile(java.io.File source, java.io.File targetFile, FileBrowserFragment fragment) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(source.toURI().toString());
        String mimeType = extension != null ?  MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) : null;

        InputStream in = null;
        OutputStream out = null;
        DocumentFile targetDocFile = null;
        File f2 = null;
        try {

            if (isInExternalStorage(fragment.activity, source)) {
                DocumentFile sdcard = findPersistedDocumentFile(fragment.activity, source);
                if (sdcard != null) {
                    in = fragment.activity.getContentResolver().openInputStream(sdcard.getUri());
                }
            } else
                in = new FileInputStream(source);

            if (isInExternalStorage(fragment.activity, targetFile)) {
                DocumentFile sdcard = findPersistedDocumentFile(fragment.activity, targetFile);
                if (sdcard != null) {
                    targetDocFile = sdcard.createFile(mimeType, source.getName());
                    if (targetDocFile != null) {
                        out = fragment.activity.getContentResolver().openOutputStream(targetDocFile.getUri());
                    }
                }
            } else {
                f2 = new File(targetFile.getAbsolutePath(), source.getName());

                out = new FileOutputStream(f2);
            }
        } catch (Exception e) {
            Log2.error("or6", e);
        }

        boolean success = false;

        if (in == null || out == null) {
            // If either failed, we should not bother with anything below: out is null or
            // out throws on write.
        } else {
            try {
                byte[] toWrite = new byte[16384];
                for (int count = in.read(toWrite); count != -1; count = in.read(toWrite)) {
                    out.write(toWrite, 0, count);
                }
                success = true;
            } catch (IOException ex) {
                Log2.error("or6", ex);
            }
        }

        if (in != null)
            try {
                in.close();
            } catch (IOException ex) {
                Log.w("or6", "Closing the copy's source: " + ex);
            }
        if (out != null) {
            try {
                out.close();
            } catch (IOException ex) {
                Log2.error("or6", ex);
                success = false;
            }
        }

        if (!success && out != null) {
            try {
                if (targetDocFile != null) {
                    targetDocFile.delete();
                } else if(f2 != null)
                {
                    f2.delete();
                }
            } catch (Exception ex) {
                Log.w("or6", "Removing a partial copy: " + ex);
            }
        }
        return success;
    }

    public static final ArrayMap shortcutIconCache = new ArrayMap(0);

    public static Drawable getShortcutIcon(Activity activity, LauncherApps launcherApps, ShortcutInfo shortcutInfo) {
        if (shortcutInfo == null) {
            return null;
        }

        Drawable icon;
        synchronized (shortcutIconCache) {
            icon = (Drawable) shortcutIconCache.get(shortcutInfo.getPackage() + "/" + shortcutInfo.getId());
        }
        if (icon == null) {
            try {
                Drawable loaded = launcherApps.getShortcutIconDrawable(shortcutInfo, activity.getResources().getDisplayMetrics().densityDpi);
                synchronized (shortcutIconCache) {
                    shortcutIconCache.put(shortcutInfo.getPackage() + "/" + shortcutInfo.getId(), loaded);
                    icon = loaded;
                }
            } catch (Exception e) {
                Log2.error("Util", e);
            }
        }
        return icon;
    }


    public static Bitmap drawableToBitmap(Context context, Drawable drawable, int width ){// DO NOT EDIT without testing!
        Bitmap bmp = null;
        if(drawable!=null){

            if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444); // Single color bitmap will be created of 1x1 pixel
            }else if(width > 0){
                int size = (int) dpToPx(width, context);
                bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_4444);
            }else{
                try {
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    display.getRealMetrics(displayMetrics);
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;

                    Bitmap oldBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(oldBitmap);
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);

                    if (oldBitmap.getWidth() <= screenWidth || oldBitmap.getHeight() <= screenHeight) {
                        // Center Crop the image if not up scaling to fill screen
                        return cropAndScaleBitmap(oldBitmap, screenWidth, screenHeight);
                    }

                    try {
                        float bitmapWidth = oldBitmap.getWidth();
                        float bitmapHeight = oldBitmap.getHeight();
                        float newWidth = screenWidth;
                        if (bitmapWidth > newWidth) {
                            float bitmapRatio = bitmapWidth / bitmapHeight;
                            float displayHeight = screenHeight;
                            float displayRatio = newWidth / displayHeight;
                            float newHeight;
                            if (bitmapHeight > bitmapWidth) {
                                if (displayRatio > 1) {
                                    newWidth = (int) (bitmapRatio * displayHeight);
                                    newHeight = displayHeight;
                                } else {
                                    newHeight = (int) (newWidth / bitmapRatio);
                                }
                            } else if (displayRatio < 1) {
                                newHeight = newWidth;
                                newWidth = (int) (bitmapRatio * newWidth);
                            } else {
                                newHeight = (int) (displayHeight / bitmapRatio);
                                newWidth = displayHeight;
                            }

                            bmp = Bitmap.createScaledBitmap(oldBitmap, (int) newWidth, (int) newHeight, true);
                        } else {
                            bmp = oldBitmap;
                        }
                    } catch (OutOfMemoryError e) {
                        Log2.error("Util", e);
                    }
                }catch (OutOfMemoryError e){
                    Log2.error("Util", e);
                }catch (Exception e){
                    Log2.error("Util", e);
                }

                return bmp;
            }

            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bmp;
        }
        return null;
    }

    /** A download's text line: its title and the percent done. */
    public static void updateProgress(View progressView, int percent, String title) {
        if (progressView instanceof TextView) {
            ((TextView) progressView).setText(title + "  " + percent + "%");
        }
    }

    public static void loadBannerAd(BannerAdView bannerAdView, AdRequest adRequest, Activity activity){
        if(!FileExplorerApp.flushing){
            WeatherRefreshTask task = new WeatherRefreshTask(activity, bannerAdView, adRequest, (byte) 24);
            bannerAdView.addOnAttachStateChangeListener(new AttachStateListener(task, (byte) 9));
            FileExplorerApp.runWhenReady(task);
            return;
        }

        AdSize adSize;
        try {
            adSize = getAdBannerSize(activity);
            bannerAdView.setAdSize(adSize);
            if(InitGate.isSuppressed("banner")){
                AdListener adListener = bannerAdView.getAdListener();
                if (adListener != null) {
                    InitGate.handler.post(new IconsReadyRunnable(adListener, (byte) 16));
                }
            }else{
                bannerAdView.loadAd(adRequest);
            }
        }catch (Exception e){
            Log2.error("Util", e);
        }
    }

    public static boolean createFileIfWritable(File file) {
        File parent = file.getParentFile();
        if(parent != null && parent.isDirectory() && parent.canWrite()){
            try {
                file.createNewFile();
                return true;
            } catch (IOException e) {
                Log2.warn("Util", e);
            }
        }

        return false;
    }

    public static MemoryStatus getMemoryStatus(Context context){

        MemoryStatus status = null;
        NumberFormat n = NumberFormat.getNumberInstance();
        n.setMinimumFractionDigits(2);
        n.setMaximumFractionDigits(2);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if(activityManager != null)
        {
            activityManager.getMemoryInfo(mi);
            long availableMegs = mi.availMem;
            long totalMem = mi.totalMem;

            // sizes in GB
            float usedMegs = (totalMem - availableMegs) / (float) (1024 * 1024 * 1024);
            float totalMegs = totalMem / (float) (1024 * 1024 * 1024);
            int percent = (int) (usedMegs / totalMegs * 100);
            status = new MemoryStatus(usedMegs, totalMegs, percent);
        }

        return status;
    }


    public static boolean deleteRecursively(FileBrowserFragment fragment, File file) {

        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return false;
            }
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteRecursively(fragment, child);
                } else {
                    deleteFile(fragment, child);
                }
            }
            if (!file.getName().equals(".Recycle Bin") && !file.getName().equals("Recycle Bin"))
                deleteFile(fragment, file);
            return true;
        } else {
            deleteFile(fragment, file);
            return true;
        }
    }


    public static void migrateGestureData(SQLiteDatabase oldDB, AppDatabase newDB){

        Cursor tempCursor = oldDB.rawQuery("SELECT * FROM GestureDataInfo", null);
        List<GestureEntity> dataListTemp = new ArrayList<>();

        if(tempCursor.moveToFirst()){
            do{
                GestureEntity model = new GestureEntity();
                int userIdIndex = tempCursor.getColumnIndex("userId");
                if (userIdIndex >= 0) {
                    model.userId = tempCursor.getString(userIdIndex);
                }

                int gestureNameIndex = tempCursor.getColumnIndex("gestureName");
                if (gestureNameIndex >= 0) {
                    model.gestureName = tempCursor.getString(gestureNameIndex);
                }

                int appNameIndex = tempCursor.getColumnIndex("appName");
                if (appNameIndex >= 0) {
                    model.appName = tempCursor.getString(appNameIndex);
                }

                int packageIndex = tempCursor.getColumnIndex("Package");
                if (packageIndex >= 0) {
                    model.packageName = tempCursor.getString(packageIndex);
                }

                int infoIndex = tempCursor.getColumnIndex("Info");
                if (infoIndex >= 0) {
                    model.info = tempCursor.getString(infoIndex);
                }

                int gestureActionTypeIndex = tempCursor.getColumnIndex("gestureActionType");
                if (gestureActionTypeIndex >= 0) {
                    model.gestureActionType = tempCursor.getString(gestureActionTypeIndex);
                }

                int isLockedIndex = tempCursor.getColumnIndex("isLocked");
                if (isLockedIndex >= 0) {
                    model.isLocked = tempCursor.getInt(isLockedIndex) == 1;
                }

                int isCurrentUserIndex = tempCursor.getColumnIndex("isCurrentUser");
                if (isCurrentUserIndex >= 0) {
                    model.isCurrentUser = tempCursor.getInt(isCurrentUserIndex) == 1;
                }

                dataListTemp.add(model);
            }while(tempCursor.moveToNext());
        }

        tempCursor.close();

        newDB.getGestureDataDao().insert(dataListTemp.toArray(new GestureEntity[0]));
    }

    public static void deleteFile(FileBrowserFragment fragment, File file) {
        if (isInExternalStorage(fragment.activity, file)) {
            DocumentFile df = findPersistedDocumentFile(fragment.activity, file);
            if (df != null)
                df.delete();
        } else
            file.delete();
        scanMediaFile(fragment.activity, file);
    }


    public static String urlEncode(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception ex) {
            return url;
        }
    }


    public static void migrateHiddenApps(SQLiteDatabase oldDB, AppDatabase newDB){
        Cursor tempCursor = oldDB.rawQuery("SELECT * FROM HiddenAppsInfo", null);
        List<HiddenAppEntity> dataListTemp = new ArrayList<>();

        if(tempCursor.moveToFirst()){
            do{
                HiddenAppEntity model = new HiddenAppEntity();
                int nameIndex = tempCursor.getColumnIndex("Name");
                if (nameIndex >= 0) {
                    model.name = tempCursor.getString(nameIndex);
                }

                int packageIndex = tempCursor.getColumnIndex("Package");
                if (packageIndex >= 0) {
                    model.packageName = tempCursor.getString(packageIndex);
                }

                int isCurrentUserIndex = tempCursor.getColumnIndex("isCurrentUser");
                if (isCurrentUserIndex >= 0) {
                    model.isCurrentUser = tempCursor.getInt(isCurrentUserIndex) == 1;
                }

                dataListTemp.add(model);
            }while(tempCursor.moveToNext());
        }

        tempCursor.close();

        newDB.getHiddenAppDao().insert(dataListTemp.toArray(new HiddenAppEntity[0]));
    }


    /**
     * Fills an app's long-press popup: its shortcuts (the panel shown only when it has some) and
     * the app options, both closing popupWindow when one is chosen.
     */
    public static void setupAppPopupAdapters(Activity activity, View view, boolean hasShortcuts,
                                             AppDetail appDetail, int idx, List list, PopupWindow popupWindow) {
        RecyclerView rvAppShortcut = view.findViewById(R.id.rv_app_shortcut);
        RecyclerView rvLongClickOptions = view.findViewById(R.id.rv_app_long_click_options);

        if (hasShortcuts) {
            view.findViewById(R.id.ll_app_shortcut).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_app_shortcut).setClipToOutline(true);
            rvAppShortcut.setLayoutManager(new LinearLayoutManager(activity));
            rvAppShortcut.setAdapter(new ShortcutAdapter(activity, list, popupWindow));
        }
        rvLongClickOptions.setLayoutManager(new LinearLayoutManager(activity));
        rvLongClickOptions.setAdapter(new AppOptionsPopup(activity, appDetail, idx, popupWindow));
    }

    public static WeakReference popupRef = null;
    public static int popupDismissCount;

    public static void dismissPopup() {
        popupDismissCount++;
        PopupWindow old = null;
        if(popupRef != null)
            old = (PopupWindow) popupRef.get();

        if (old != null && old.isShowing()) {
            old.dismiss();
        }
        popupRef = null;
    }

    public static void migrateLockedApps(SQLiteDatabase oldDB, AppDatabase newDB){

        Cursor tempCursor = oldDB.rawQuery("SELECT * FROM LockedAppsInfo", null);
        List<LockedAppEntity> dataListTemp = new ArrayList<>();

        if(tempCursor.moveToFirst()){
            do{
                LockedAppEntity model = new LockedAppEntity();
                int nameIndex = tempCursor.getColumnIndex("Name");
                if (nameIndex >= 0) {
                    model.name = tempCursor.getString(nameIndex);
                }

                int packageIndex = tempCursor.getColumnIndex("Package");
                if (packageIndex >= 0) {
                    model.packageName = tempCursor.getString(packageIndex);
                }

                int isCurrentUserIndex = tempCursor.getColumnIndex("isCurrentUser");
                if (isCurrentUserIndex >= 0) {
                    model.isCurrentUser = tempCursor.getInt(isCurrentUserIndex) == 1;
                }

                dataListTemp.add(model);
            }while(tempCursor.moveToNext());
        }

        tempCursor.close();

        newDB.getLockedAppDao().insert(dataListTemp.toArray(new LockedAppEntity[0]));
    }


    public static boolean copyRecursively(java.io.File sourceFile, java.io.File destFile, ReadyState state, final FileBrowserFragment fragment) {
        boolean cancelled;
        synchronized (state) {
            cancelled = state.cancelled;
        }
        if (cancelled) {
            return false;
        }

        try {
            File newFile = new File(destFile.getAbsolutePath() + File.separator + sourceFile.getName());
            DocumentFile df = null;
            boolean sourceFilesUnderSdCard = isInExternalStorage(fragment.activity, sourceFile);
            if (sourceFilesUnderSdCard)
                df = findPersistedDocumentFile(fragment.activity, sourceFile);
            boolean success = true;
            if (df != null && df.isDirectory()) {
                boolean destFilesUnderSdCard = isInExternalStorage(fragment.activity, destFile);
                if (destFilesUnderSdCard) {
                    DocumentFile destDocFile = findPersistedDocumentFile(fragment.activity, destFile);
                    if (destDocFile != null) {
                        DocumentFile destFl = destDocFile.findFile(sourceFile.getName());
                        if (destFl == null) {

                            destDocFile.createDirectory(sourceFile.getName());
                        }
                    }
                } else
                    createDirectoryAndScan(fragment.activity, destFile.getAbsolutePath(), sourceFile.getName());
                DocumentFile[] files = df.listFiles();
                for (DocumentFile fl : files) {
                    String path = DocumentPathUtil.getFullPath(fragment.activity, fl.getUri());

                    if (path != null) {
                        success &= copyRecursively(new java.io.File(path),
                                newFile,
                                state,
                                fragment);
                    }
                }
            }

            if (sourceFile.isDirectory() || (df != null && df.isDirectory())) {
                boolean destFilesUnderSdCard = isInExternalStorage(fragment.activity, destFile);
                if (destFilesUnderSdCard) {
                    DocumentFile destDocFile = findPersistedDocumentFile(fragment.activity, destFile);
                    if (destDocFile != null) {
                        DocumentFile destFl = destDocFile.findFile(sourceFile.getName());
                        if (destFl == null) {

                            destDocFile.createDirectory(sourceFile.getName());
                        }
                    }
                } else
                    createDirectoryAndScan(fragment.activity, destFile.getAbsolutePath(), sourceFile.getName());

                if (df == null) {
                    for (File fl : sourceFile.listFiles()) {
                        success &= copyRecursively(fl,
                                newFile,
                                state,
                                fragment);
                    }
                }

            } else {
                if (Build.VERSION.SDK_INT <= 29 && sourceFile.canRead() && destFile.canRead()
                        && destFile.getAbsolutePath().startsWith(fragment.getStorageRoot().getHomeDirectory().getAbsolutePath())) {
                    if (!FileCopier.copy(sourceFile, destFile)) return false;
                } else if(!copyFile(sourceFile, destFile, fragment)){
                    Log.w("or6", "Could not copy " + sourceFile.getAbsolutePath() + " to " + destFile.getAbsolutePath());
                    return false;
                }
                if (LauncherUtils.clipboardPaths == null)
                    scanMediaFile(fragment.activity, new java.io.File(
                            destFile.getAbsolutePath()
                                    + java.io.File.separator
                                    + sourceFile.getName()));

            }

            return success;
        } catch (Exception e) {
            Log2.error("or6", e);
        }

        return false;
    }

    public static void migrateTaskBarApps(SQLiteDatabase oldDB, AppDatabase newDB){

        Cursor tempCursor = oldDB.rawQuery("SELECT * FROM TaskBarAppInfo", null);
        List<TaskBarAppEntity> dataListTemp = new ArrayList<>();

        if(tempCursor.moveToFirst()){
            do{
                TaskBarAppEntity model = new TaskBarAppEntity();
                int userIdIndex = tempCursor.getColumnIndex("userId");
                if (userIdIndex >= 0) {
                    model.userId = tempCursor.getString(userIdIndex);
                }

                int nameIndex = tempCursor.getColumnIndex("Name");
                if (nameIndex >= 0) {
                    model.name = tempCursor.getString(nameIndex);
                }

                int packageIndex = tempCursor.getColumnIndex("Package");
                if (packageIndex >= 0) {
                    model.packageName = tempCursor.getString(packageIndex);
                }

                int infoIndex = tempCursor.getColumnIndex("Info");
                if (infoIndex >= 0) {
                    model.info = tempCursor.getString(infoIndex);
                }

                int isLockedIndex = tempCursor.getColumnIndex("isLocked");
                if (isLockedIndex >= 0) {
                    model.isLocked = tempCursor.getInt(isLockedIndex) == 1;
                }

                int isCurrentUserIndex = tempCursor.getColumnIndex("isCurrentUser");
                if (isCurrentUserIndex >= 0) {
                    model.isCurrentUser = tempCursor.getInt(isCurrentUserIndex) == 1;
                }
                dataListTemp.add(model);
            }while(tempCursor.moveToNext());
        }

        tempCursor.close();

        newDB.getTaskBarAppDao().insert(dataListTemp.toArray(new TaskBarAppEntity[0]));
    }


    public static BitmapDrawable drawableToBitmapDrawable(Activity activity, Drawable icon, boolean isDrawerItem) {
        Bitmap bmp = null;
        int iconSize = (int) (isDrawerItem ? dpToPx(45, activity) : dpToPx(35, activity));

        if(icon.getIntrinsicWidth() <= 0 || icon.getIntrinsicHeight() <= 0) {
            bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444); // Single color bitmap will be created of 1x1 pixel
        }else{
            bmp = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_4444);
        }

        Canvas canvas = new Canvas(bmp);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return new BitmapDrawable(activity.getResources(), bmp);
    }

    public static void migrateThemeAppIcons(SQLiteDatabase oldDB, AppDatabase newDB){

        Cursor tempCursor = oldDB.rawQuery("SELECT * FROM ThemeAppIconsTable", null);
        List<ThemeAppIconEntity> dataListTemp = new ArrayList<>();

        if(tempCursor.moveToFirst()){
            do{
                ThemeAppIconEntity model = new ThemeAppIconEntity();
                int themePkgIndex = tempCursor.getColumnIndex("themePkg");
                if (themePkgIndex >= 0) {
                    model.themePkg = tempCursor.getString(themePkgIndex);
                }

                int resIdNameIndex = tempCursor.getColumnIndex("themResIdName");
                if (resIdNameIndex >= 0) {
                    model.themResIdName = tempCursor.getString(resIdNameIndex);
                }

                int labelIndex = tempCursor.getColumnIndex("label");
                if (labelIndex >= 0) {
                    model.label = tempCursor.getString(labelIndex);
                }

                int typeIndex = tempCursor.getColumnIndex("type");
                if (typeIndex >= 0) {
                    model.type = tempCursor.getString(typeIndex);
                }

                dataListTemp.add(model);
            }while(tempCursor.moveToNext());
        }

        tempCursor.close();

        newDB.getThemeAppIconsDao().insert(dataListTemp.toArray(new ThemeAppIconEntity[0]));
    }



    public static void tintDrawable(Drawable drawable, int color) {
        drawable.mutate();
        if(drawable instanceof ShapeDrawable){
            ((ShapeDrawable)drawable).getPaint().setColor(color);
        }else if(drawable instanceof GradientDrawable){
            ((GradientDrawable)drawable).setColor(color);
        }else if(drawable instanceof ColorDrawable){
            ((ColorDrawable)drawable).setColor(color);
        }
    }

    public static void saveWeatherResponse(Context context, Object response) {
        SharedPreferences prefs = context.getSharedPreferences("weather_response", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        Gson jsonParser = new Gson();
        String json = jsonParser.toJson(response);
        editor.putString("MyObject", json);
        editor.apply();
    }

    public static WeatherData loadWeatherResponse(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("weather_response", 0);
        Gson jsonParser = new Gson();
        return (WeatherData) jsonParser.fromJson(prefs.getString("MyObject", ""), TypeToken.get(WeatherData.class));
    }


    public static void migrateThemeInfo(SQLiteDatabase oldDB, AppDatabase newDB){

        Cursor tempCursor = oldDB.rawQuery("SELECT * FROM ThemeInfoTable", null);
        List<ThemeInfoEntity> dataListTemp = new ArrayList<>();

        if(tempCursor.moveToFirst()){
            do{
                ThemeInfoEntity model = new ThemeInfoEntity();
                int drawableIDIndex = tempCursor.getColumnIndex("drawableID");
                if (drawableIDIndex >= 0) {
                    model.drawableID = tempCursor.getInt(drawableIDIndex);
                }

                int pkgNameIndex = tempCursor.getColumnIndex("pkgName");
                if (pkgNameIndex >= 0) {
                    model.pkgName = tempCursor.getString(pkgNameIndex);
                }

                int infoIndex = tempCursor.getColumnIndex("info");
                if (infoIndex >= 0) {
                    model.info = tempCursor.getString(infoIndex);
                }

                int bgIDIndex = tempCursor.getColumnIndex("bg_id");
                if (bgIDIndex >= 0) {
                    model.bgId = tempCursor.getInt(bgIDIndex);
                }

                int iconNameIndex = tempCursor.getColumnIndex("iconName");
                if (iconNameIndex >= 0) {
                    model.iconName = tempCursor.getString(iconNameIndex);
                }

                dataListTemp.add(model);
            }while(tempCursor.moveToNext());
        }

        tempCursor.close();

        newDB.getThemeInfoDao().insert(dataListTemp.toArray(new ThemeInfoEntity[0]));
    }


    public static boolean hasSecondaryStorage(Activity activity) {
        File[] files = activity.getExternalFilesDirs(null);
        return files.length > 1 && files[0] != null && files[1] != null;
    }

    public static void migrateViewItems(SQLiteDatabase oldDB, AppDatabase newDB){

        Cursor tempCursor = oldDB.rawQuery("SELECT * FROM ViewItemDB", null);
        List<DesktopItemRow> dataListTemp = new ArrayList<>();

        if(tempCursor.moveToFirst()){
            do{
                DesktopItemRow model = new DesktopItemRow();
                int userIdIndex = tempCursor.getColumnIndex("userId");
                if (userIdIndex >= 0) {
                    model.userId = tempCursor.getString(userIdIndex);
                }

                int portLeftIndex = tempCursor.getColumnIndex("xP");
                if (portLeftIndex >= 0) {
                    model.xP = tempCursor.getInt(portLeftIndex);
                }

                int portTopIndex = tempCursor.getColumnIndex("yP");
                if (portTopIndex >= 0) {
                    model.yP = tempCursor.getInt(portTopIndex);
                }

                int landLeftIndex = tempCursor.getColumnIndex("xL");
                if (landLeftIndex >= 0) {
                    model.xL = tempCursor.getInt(landLeftIndex);
                }

                int landTopIndex = tempCursor.getColumnIndex("yL");
                if (landTopIndex >= 0) {
                    model.yL = tempCursor.getInt(landTopIndex);
                }

                int nameIndex = tempCursor.getColumnIndex("label");
                if (nameIndex >= 0) {
                    model.label = tempCursor.getString(nameIndex);
                }

                int isSetIndex = tempCursor.getColumnIndex("isSet");
                if (isSetIndex >= 0) {
                    model.isSet = tempCursor.getInt(isSetIndex) == 1;
                }

                int typeIndex = tempCursor.getColumnIndex("type");
                if (typeIndex >= 0) {
                    model.type = tempCursor.getString(typeIndex);
                }

                int pkgIndex = tempCursor.getColumnIndex("pkg");
                if (pkgIndex >= 0) {
                    model.pkg = tempCursor.getString(pkgIndex);
                }

                int widgetIdIndex = tempCursor.getColumnIndex("widgetId");
                if (widgetIdIndex >= 0) {
                    model.widgetId = tempCursor.getInt(widgetIdIndex);
                }

                int useMaskIndex = tempCursor.getColumnIndex("useMask");
                if (useMaskIndex >= 0) {
                    model.useMask = tempCursor.getInt(useMaskIndex) == 1;
                }

                int parentFolderIndex = tempCursor.getColumnIndex("parentFolder");
                if (parentFolderIndex >= 0) {
                    model.parentFolder = tempCursor.getString(parentFolderIndex);
                }

                int resIdNameIndex = tempCursor.getColumnIndex("resIdName");
                if (resIdNameIndex >= 0) {
                    model.resIdName = tempCursor.getString(resIdNameIndex);
                }

                int urlIndex = tempCursor.getColumnIndex("url");
                if (urlIndex >= 0) {
                    model.url = tempCursor.getString(urlIndex);
                }

                int useThemeIndex = tempCursor.getColumnIndex("useTheme");
                if (useThemeIndex >= 0) {
                    model.useTheme = tempCursor.getInt(useThemeIndex) == 1;
                }

                int themePackageIndex = tempCursor.getColumnIndex("themePackage");
                if (themePackageIndex >= 0) {
                    model.themePackage = tempCursor.getString(themePackageIndex);
                }

                int themeResIdNameIndex = tempCursor.getColumnIndex("themeResIdName");
                if (themeResIdNameIndex >= 0) {
                    model.themeResIdName = tempCursor.getString(themeResIdNameIndex);
                }

                int timeIndex = tempCursor.getColumnIndex("time");
                if (timeIndex >= 0) {
                    model.time = tempCursor.getString(timeIndex);
                }

                int notiCountIndex = tempCursor.getColumnIndex("noti_count");
                if (notiCountIndex >= 0) {
                    model.notiCount = tempCursor.getInt(notiCountIndex);
                }

                int folderIconIndexIndex = tempCursor.getColumnIndex("folderIconIndex");
                if (folderIconIndexIndex >= 0) {
                    model.folderIconIndex = tempCursor.getInt(folderIconIndexIndex);
                }

                int isHiddenIndex = tempCursor.getColumnIndex("isHidden");
                if (isHiddenIndex >= 0) {
                    model.isHidden = tempCursor.getInt(isHiddenIndex) == 1;
                }

                int isLockedIndex = tempCursor.getColumnIndex("isLocked");
                if (isLockedIndex >= 0) {
                    model.isLocked = tempCursor.getInt(isLockedIndex) == 1;
                }

                int isSystemWidgetIndex = tempCursor.getColumnIndex("isSystemWidget");
                if (isSystemWidgetIndex >= 0) {
                    model.isSystemWidget = tempCursor.getInt(isSystemWidgetIndex) == 1;
                }

                int infoNameIndex = tempCursor.getColumnIndex("infoName");
                if (infoNameIndex >= 0) {
                    model.infoName = tempCursor.getString(infoNameIndex);
                }

                int notiColorIndex = tempCursor.getColumnIndex("notiColor");
                if (notiColorIndex >= 0) {
                    model.notiColor = tempCursor.getInt(notiColorIndex);
                }
                int isCurrentUserIndex = tempCursor.getColumnIndex("isCurrentUser");
                if (isCurrentUserIndex >= 0) {
                    model.isCurrentUser = tempCursor.getInt(isCurrentUserIndex) == 1;
                }
                int widgetWidthIndex = tempCursor.getColumnIndex("widgetWidthDp");
                if (widgetWidthIndex >= 0) {
                    model.widgetWidthDp = tempCursor.getInt(widgetWidthIndex);
                }
                int widgetHeightIndex = tempCursor.getColumnIndex("widgetHeightDp");
                if (widgetHeightIndex >= 0) {
                    model.widgetHeightDp = tempCursor.getInt(widgetHeightIndex);
                }
                int pageNoIndex = tempCursor.getColumnIndex("pageNo");
                if (pageNoIndex >= 0) {
                    model.pageNo = tempCursor.getInt(pageNoIndex);
                }
                int renameIndex = tempCursor.getColumnIndex("rename");
                if (renameIndex >= 0) {
                    model.rename = tempCursor.getString(renameIndex);
                }
                int isResizeEnabledIndex = tempCursor.getColumnIndex("isResizeEnabled");
                if (isResizeEnabledIndex >= 0) {
                    model.isResizeEnabled = tempCursor.getInt(isResizeEnabledIndex) == 1;
                }

                dataListTemp.add(model);
            }while(tempCursor.moveToNext());
        }

        tempCursor.close();

        newDB.getViewItemDao().insert(dataListTemp.toArray(new DesktopItemRow[0]));
    }


    public static String formatFileSize(long bytes){
        if(bytes <= 0) return "0 B";

        String[] units = new String[] {"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(bytes)/Math.log10(1024));

        DecimalFormat numberFormat = new DecimalFormat("#,##0.#");
        return numberFormat.format(bytes / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static boolean createDirectoryAndScan(Activity activity, String parent, String name) {
        java.io.File newDir = new java.io.File(
                parent
                        + java.io.File.separator
                        + name);
        boolean success = newDir.mkdirs();
        File dummy = null;
        if (success) {
            dummy = new File(newDir.getAbsolutePath() + File.separator + "dummy.txt");
            if (createFileIfWritable(dummy)) {
                try {
                    MediaScannerConnection.scanFile(activity, new String[] { dummy.toString() }, null,
                            new DummyFileScanListener(activity, dummy));
                } catch (RuntimeException e) {
                    Log2.error("Util", e);
                }
            } else {
                MediaScannerConnection.scanFile(activity, new String [] { newDir.getAbsolutePath() }, null, null);
            }
        }
        return success;
    }

    public static ActivityInfo getActivityInfo(Context context, String pkgName, String claz) {
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setPackage(pkgName);
        intent.setComponent(new ComponentName(pkgName, claz));

        ActivityInfo activityInfo = null;
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        if (info != null)
            activityInfo = info.activityInfo;
        return activityInfo;
    }

    public static void openWriteSettings(Activity context, int req) {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivityForResult(intent, req);
        } catch (ActivityNotFoundException ex) {
            if (context != null && !context.isFinishing() && !context.isDestroyed())
                Toast.makeText(context, R.string.feature_not_supported, 1).show();
        }
    }

    public static AdSize getAdBannerSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int adWidth = (int)(outMetrics.widthPixels / outMetrics.density);

        AdSize adSize = AdSize.BANNER;

        Context appContext = activity.getApplicationContext();
        if(appContext == null)
            appContext = activity;

        Resources r = appContext.getResources();
        int height = -1;
        if (r != null) {
            DisplayMetrics metrics = r.getDisplayMetrics();
            Configuration configuration = r.getConfiguration();
            if (metrics != null && configuration != null) {
                height = Math.round(metrics.heightPixels / metrics.density);
            }
        }

        if (height == -1){
            adSize = AdSize.INVALID;
        }else {

            int maxHeight = 90;

            //Ad Height should never be more than 15% device height
            int r15Height = Math.round(0.15f * height);

            maxHeight = Math.min(maxHeight, r15Height);

            int _adWidth = 320;

            if(adWidth > 655)
                _adWidth = AdSize.scaledHeight(adWidth, 728f, 90f);
            else if(adWidth > 632)
                _adWidth = 81;
            else if(adWidth > 526)
                _adWidth = AdSize.scaledHeight(adWidth, 468f, 60f);
            else if(adWidth > 432)
                _adWidth = 68;
            else _adWidth = AdSize.scaledHeight(adWidth, 320f, 50f);

            _adWidth = Math.min(_adWidth, maxHeight);

            adSize = new AdSize(adWidth, Math.max(_adWidth, 50));
        }

        adSize.anchoredAdaptive = true;
        return adSize;
    }


    public static void pickImage(Activity host, int requestCode){
        try {
            Intent pictureIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pictureIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            } else {
                pictureIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                pictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
            }
            pictureIntent.setType("image/*");
            host.startActivityForResult(pictureIntent, requestCode);
        }catch (ActivityNotFoundException ex){
            if (!host.isFinishing() && !host.isDestroyed())
                Toast.makeText(host, host.getString(R.string.gallery_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    public static File getBackupDir(Activity activity) {
        if (Build.VERSION.SDK_INT > 29) {
            return new File(
                    Environment.getExternalStorageDirectory() +
                            "/Documents/Backup/" + activity.getString(R.string.app_name));
        } else {
            return new File(
                    Environment.getExternalStorageDirectory().getPath() +
                            "/Backup/" + activity.getString(R.string.app_name));
        }
    }

    /** A filtered copy of the bitmap at the given size (the lifted copy of a dragged icon). */
    public static Bitmap scaleBitmap(Bitmap source, int width, int height) {
        return Bitmap.createScaledBitmap(source, width, height, true);
    }

    public static void addLayoutListener(View view, int pWidth, int pHeight){
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new LayoutSizeListener(view, pWidth, pHeight)
        );
    }

    public static List loadAppliedItems(HostActivity host, String categoryKey) {
        SharedPreferences prefs = host.getSharedPreferences("applied_items", 0);
        String json = prefs.getString(categoryKey, "[]");
        Gson parser = new Gson();

        Type type = "Theme".equals(categoryKey) ? TypeToken.getParameterized(ArrayList.class, ThemeItem.class).getType() :
                "Wallpapers".equals(categoryKey) ? TypeToken.getParameterized(ArrayList.class, WallpaperItem.class).getType() :
                        "Ringtone".equals(categoryKey) ? TypeToken.getParameterized(ArrayList.class, RingtoneItem.class).getType() :
                                TypeToken.getParameterized(ArrayList.class, FontItem.class).getType();

        return (List) parser.fromJson(json, TypeToken.get(type));
    }

    static public boolean pasteClipboard(File to, ReadyState state, FileBrowserFragment fragment) {
        Log.v("or6", "Will now paste file on clipboard");
        File cut = null;
        if (getClipboardFile() != null) {
            cut = new File(getClipboardFile().getParent(), getClipboardFile().getName());
            if (copyRecursively(getClipboardFile(), to, state, fragment)) {
                if (LauncherUtils.clipboardPaths != null) {
                    ArrayList<String> list = new ArrayList<String>();

                    for (int i = 0; i < LauncherUtils.clipboardPaths.length; i++) {
                        if (LauncherUtils.clipboardPaths[i] != null)
                            list.add(LauncherUtils.clipboardPaths[i]);
                    }

                    LauncherUtils.clipboardPaths = new String[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        LauncherUtils.clipboardPaths[i] = list.get(i);
                    }
                    if (LauncherUtils.clipboardPaths.length > 0)
                        MediaScannerConnection.scanFile(fragment.activity, LauncherUtils.clipboardPaths, null, new ScanCompletedListener((byte) 0));
                }
                // Mode 1 moves: the source is removed after pasting
                if (getClipboardMode() == 1) {
                    if (cut.isFile()) {
                        if (deleteRecursively(fragment, cut)) {
                            Log.i("or6", "File deleted after paste " + cut.getAbsolutePath());
                            return true;
                        } else {
                            Log.w("or6", "File NOT deleted after paste " + cut.getAbsolutePath());
                            return true;
                        }
                    } else {
                        deleteRecursively(fragment, cut);
                        scanMediaFile(fragment.activity, cut);
                    }
                }
                return true;
            }
        }

        return false;
    }

    public static Bitmap getViewItemIcon(Context context, ViewItem model){
        Bitmap bitmap = null;
        if (model.isCurrentUser) {
            if ("com.google.android.calendar".equals(model.pkg)) {
                bitmap = drawableToBitmap((Activity) context, CalendarIconLoader.getIcon(context, model.infoName), 35);
            } else {
                try {
                    if(model.infoName != null) {
                        ActivityInfo info = getActivityInfo(context, model.pkg, model.infoName);
                        if (info != null)
                            bitmap = BitmapUtils.toBitmap(context, info.loadIcon(context.getPackageManager()));
                        else
                            bitmap = BitmapUtils.toBitmap(context, context.getPackageManager().getApplicationIcon(model.pkg));
                    }else
                        bitmap = BitmapUtils.toBitmap(context, context.getPackageManager().getApplicationIcon(model.pkg));
                } catch (PackageManager.NameNotFoundException e) {
                    try {
                        bitmap = BitmapUtils.toBitmap(context , context.getDrawable(context.getResources().getIdentifier(model.resIdName,
                                "drawable", context.getPackageName())));
                        Log2.warn("Util", e);
                    } catch (Exception e1) {
                        Log2.error("Util", e1);
                    }
                }
            }
        } else {
            LauncherApps launcher = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            if (launcher != null) {
                UserHandleInfo handleInfo = (UserHandleInfo) ((MainActivity) context).iconCache.get(model.userId);
                if (handleInfo != null) {
                    List<LauncherActivityInfo> list = launcher.getActivityList(model.pkg, handleInfo.getUserHandle());
                    if (list != null && list.size() > 0) {
                        LauncherActivityInfo info = list.get(0);
                        bitmap = drawableToBitmap((Activity) context, info.getBadgedIcon(0), 35);
                    } else {
                        try {
                            bitmap = BitmapUtils.toBitmap(context , context.getDrawable(context.getResources().getIdentifier(model.resIdName,
                                    "drawable", context.getPackageName())));
                        } catch (Exception e) {
                            Log2.error("Util", e);
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    public static String copyPickedImage(Activity host, Uri uri) {
        // Resolve the source URI to a stream and write to an app-private file. Removes older files
        // from the same folder.
        File dir = new File(host.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Picked");
        if (!dir.exists()) {
            if (!dir.mkdirs()) return null;
        }
        File out = new File(dir, "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = host.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        } catch (IOException | RuntimeException ex) {
            Log2.error("Util", ex);
            if (out.exists() && !out.delete()) out.deleteOnExit();
            return null;
        }
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) {
                if (!f.equals(out) && !f.delete()) f.deleteOnExit();
            }
        }
        return out.getAbsolutePath();
    }

    public static String formatTemperature(String unit, float kelvin) {
        if (unit.equals("°C"))
            return String.valueOf((int) (kelvin - 273.15)) + unit;
        return String.valueOf((int) ((kelvin - 273.15) * 1.8f + 32.0)) + unit;
    }

    public static void startFirstAvailableIntent(MainActivity mainActivity, String... intentStrings) {
        if (mainActivity != null) {
            for (String intentString : intentStrings) {
                try {
                    mainActivity.startActivity(new Intent(intentString));
                    return; // Return if the intent starts successfully
                } catch (ActivityNotFoundException | SecurityException e) {
                    // Continue to the next intent if the current one fails
                }
            }
            PrefKeys.showMessage(mainActivity, R.string.something_went_wrong, mainActivity, 1);
        }
    }

    public static void startActivitySafely(MainActivity mainActivity, Intent intent, int requestCode) {
        if(mainActivity != null && intent != null){
            try {
                mainActivity.startActivityForResult(intent, requestCode);
            } catch (IllegalStateException | ActivityNotFoundException ex) {
                PrefKeys.showMessage(mainActivity, R.string.something_went_wrong, mainActivity, 0);
            }
        }
    }

    public static void startIntentSafely(Activity mainActivity, Intent intent) {
        try {
            mainActivity.startActivity(intent);
        } catch (IllegalStateException | ActivityNotFoundException ex) {
            Toast.makeText(mainActivity, mainActivity.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    public static ArrayList querySongs(Context context) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        String sortOrder =  MediaStore.Audio.Media.TITLE + " ASC";
        Cursor cur = cr.query(uri, new String[]{
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,
                MediaStore.Audio.Media.ALBUM_ID },
                selection,
                null,
                sortOrder);

        ArrayList<SongModel> listSongs = new ArrayList<>();
        if(cur != null)
        {
            if(cur.getCount() > 0) {
                int i = 0;
                while (cur.moveToNext()) {
                    listSongs.add(
                            new SongModel(
                                    cur.getLong(0),
                                    cur.getString(1),
                                    cur.getString(2),
                                    cur.getString(3),
                                    cur.getString(4),
                                    cur.getLong(5),
                                    cur.getLong(6),
                                    i++));
                }
            }
            cur.close();
        }
        return listSongs;
    }

    public static int getWeatherIcon(String iconCode) {
        switch (iconCode) {
            case "01d":
                return R.drawable.sunny_light_color;
            case "01n":
                return R.drawable.clear_night_light_color;
            case "02d":
                return R.drawable.partly_cloudy_light_color;
            case "02n":
                return R.drawable.partly_cloudy_night_light_color;
            case "03d":
            case "03n":
                return R.drawable.cloudy_light_color;
            case "04d":
                return R.drawable.mostly_cloudy_day_light_color;
            case "04n":
                return R.drawable.mostly_cloudy_night_light_color;
            case "09d":
            case "09n":
                return R.drawable.heavy_rain_light_color;
            case "10d":
                return R.drawable.scattered_showers_day_light_color;
            case "10n":
                return R.drawable.scattered_showers_night_light_color;
            case "11d":
            case "11n":
                return R.drawable.strong_tstorms_light_color;
            case "13d":
            case "13n":
                return R.drawable.snow_showers_snow_light_color;
            case "50d":
            case "50n":
                return R.drawable.haze_fog_dust_smoke_light_color;
            default:
                return 0;
        }
    }

    public static boolean needsConfiguration(AppWidgetProviderInfo info) {
        if (info != null && info.configure != null) {
            // Widget feature 4: configuration optional
            return Build.VERSION.SDK_INT < 28 || (info.widgetFeatures & 4) == 0;
        }
        return false;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null) {
            return PermissionHelper.hasPermissions(context, permissions);
        }
        return false;
    }

    public static Bitmap decodeRotatedBitmap(MainActivity activity, String path) {
        try {
            exifOrientation = new ExifInterface(path).getAttributeInt("Orientation", 0);
        } catch (IOException e) {
            Log2.error("Util", e);
        }
        Bitmap rotated = null;
        Bitmap decoded;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            int sampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            if (outHeight > 1280 || outWidth > 720) {
                int halfHeight = outHeight / 2;
                int halfWidth = outWidth / 2;
                while (halfHeight / sampleSize >= 1280 && halfWidth / sampleSize >= 720) {
                    sampleSize *= 2;
                }
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            decoded = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Log2.error("Util", e);
            decoded = null;
        }
        if (decoded == null) {
            return null;
        }

        // Apply the EXIF orientation
        Matrix matrix = new Matrix();
        boolean transform = true;
        switch (exifOrientation) {
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.setRotate(180.0f);
                break;
            case 4:
                matrix.setRotate(180.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 8:
                matrix.setRotate(-90.0f);
                break;
            default:
                rotated = decoded;
                transform = false;
                break;
        }
        if (transform) {
            try {
                Bitmap result = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
                decoded.recycle();
                rotated = result;
            } catch (OutOfMemoryError e) {
                Log2.error("Util", e);
            }
        }
        if (rotated != null) {
            return rotated;
        }
        return decoded;
    }

    public static void openSdCardFolderPicker(Activity activity, File baseDir, String targetPath, int requestCode) {
        StorageManager sm = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
        Intent i;

        if (Build.VERSION.SDK_INT > 28)
            i = sm.getPrimaryStorageVolume().createOpenDocumentTreeIntent();
        else
            i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

        Uri uri = i.getParcelableExtra(DocumentsContract.EXTRA_INITIAL_URI);
        if (uri != null) {
            String scheme = uri.toString().replace("/root/", "/document/")
                    .replace("/primary", "/" + baseDir.getName());

            String[] separatedPath = targetPath.split(baseDir.getPath() + "/");
            String fullPath = "";

            if (!baseDir.getAbsolutePath().equals(targetPath) && separatedPath.length > 1) {
                fullPath = separatedPath[1].replace(" ", "%20").replace("/", "%2F");
            }

            i.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(scheme + "%3A" + fullPath));
        }

        i.addFlags(
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION |
                        Intent.FLAG_GRANT_READ_URI_PERMISSION |
                        Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        );

        try {
            activity.startActivityForResult(i, requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, R.string.file_picker_not_available, 1).show();
        }
    }

    public static void cancelDialog(DialogInterface dialog) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.cancel();
        } catch (Exception e) {
            // ignored
        }
    }

    public static void dismissDialog(DialogInterface dialog) {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
            // ignored
        }
    }

}
