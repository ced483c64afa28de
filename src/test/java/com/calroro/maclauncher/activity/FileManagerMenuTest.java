package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.preference.PreferenceManager;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/** The file manager window's more popup and the marked file's toolbar options, from the taskbar's This PC (SDK 35). */
@RunWith(RobolectricTestRunner.class)
public class FileManagerMenuTest {
    static final String AUTHORITY = "com.android.externalstorage.documents";
    private Application app;
    private File storage;

    /**
     * The system's external storage documents provider as DocumentFile uses it: "primary:" ids under
     * the test's shared storage; a document and a folder's children, reading and writing, creating,
     * renaming and deleting.
     */
    public static final class StorageDocuments extends ContentProvider {
        static File file(Uri uri) {
            String id = DocumentsContract.getDocumentId(uri);
            return new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
        }

        static Uri uri(Uri near, File file) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            return DocumentsContract.buildDocumentUriUsingTree(near, "primary:" + file.getAbsolutePath().substring(root.length()).replaceFirst("^/", ""));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            File document = file(uri);
            File[] rows = uri.getPath().endsWith("/children") ? document.listFiles() : document.exists() ? new File[]{document} : new File[0];
            for (File row : rows) {
                cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, DocumentsContract.getDocumentId(uri(uri, row)))
                        .add(Document.COLUMN_DISPLAY_NAME, row.getName())
                        .add(Document.COLUMN_MIME_TYPE, row.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                        .add(Document.COLUMN_SIZE, row.length()).add(Document.COLUMN_LAST_MODIFIED, row.lastModified())
                        .add(Document.COLUMN_FLAGS, Document.FLAG_DIR_SUPPORTS_CREATE | Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE | Document.FLAG_SUPPORTS_RENAME);
            }
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
            File document = file(uri);
            File made = null;
            try {
                if ("android:createDocument".equals(method)) {
                    made = new File(document, extras.getString(Document.COLUMN_DISPLAY_NAME));
                    made = (Document.MIME_TYPE_DIR.equals(extras.getString(Document.COLUMN_MIME_TYPE)) ? made.mkdir() : made.createNewFile()) ? made : null;
                } else if ("android:renameDocument".equals(method)) {
                    made = new File(document.getParentFile(), extras.getString(Document.COLUMN_DISPLAY_NAME));
                    made = document.renameTo(made) ? made : null;
                } else if ("android:deleteDocument".equals(method)) {
                    document.delete();
                }
            } catch (java.io.IOException e) {
                made = null;
            }
            Bundle out = new Bundle();
            if (made != null) out.putParcelable(DocumentsContract.EXTRA_URI, uri(uri, made));
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** FileProvider keeps the paths it read for the JVM's life, while each test has its own shared storage. */
    static void forgetFileProviderPaths() throws Exception {
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map) cache.get(null)).clear();
    }

    @Before
    public void setUp() throws Exception {
        forgetFileProviderPaths();
        app = LauncherBoot.installApps();
        // The provider, known to the package manager as a documents provider, and the primary volume.
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = app.getPackageName();
        info.name = StorageDocuments.class.getName();
        Robolectric.buildContentProvider(StorageDocuments.class).create(info);
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new ComponentName(info.packageName, info.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        storage = Environment.getExternalStorageDirectory();
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(
                new StorageVolumeBuilder("emulated", storage, "Internal shared storage", UserHandle.of(0), Environment.MEDIA_MOUNTED)
                        .setIsPrimary(true).setIsEmulated(true).build());
        try (FileOutputStream out = new FileOutputStream(new File(storage, "notes.txt"))) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(storage, "pack.zip")))) {
            zip.putNextEntry(new ZipEntry("inner.txt"));
            zip.write("inside".getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new File(storage, "Trips").mkdirs());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("homeDir", storage.getAbsolutePath()).commit();
    }

    @After
    public void dropDatabase() throws Exception {
        forgetFileProviderPaths();
        LauncherBoot.dropDatabase(app);
    }

    static List<String> listed(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.rv_file_explorer);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return names;
    }

    static View row(MainActivity home, String name) {
        RecyclerView list = home.findViewById(R.id.rv_file_explorer);
        int at = listed(home).indexOf(name);
        return at < 0 ? null : list.getChildAt(at);
    }

    /** A touch held on the row until it counts as a long press: the row is marked. */
    static void longPress(MainActivity home, String name) {
        View view = row(home, name);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap (down, up) through the window at the view's place on the screen. */
    static void tap(MainActivity home, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the open popup. */
    static List<String> popupRows() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rows = (RecyclerView) popup.getContentView();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) labels.add(((TextView) rows.getChildAt(i)).getText().toString());
        return labels;
    }

    /** More, then the popup's row with this label. */
    static void more(MainActivity home, String option) throws Exception {
        tap(home, home.findViewById(R.id.tv_more));
        LauncherBoot.settle();
        RecyclerView rows = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        rows.getChildAt(popupRows().indexOf(option)).performClick();
        LauncherBoot.settle();
    }

    /** Home from the HOME intent, This PC, the C: drive listing the test's storage. */
    private MainActivity openDriveC() throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        home.findViewById(R.id.folder).performClick();
        LauncherBoot.until(() -> home.findViewById(R.id.tv_c_drive) != null && home.findViewById(R.id.tv_c_drive).isShown());
        home.findViewById(R.id.tv_c_drive).performClick();
        LauncherBoot.until(() -> row(home, "notes.txt") != null);
        return home;
    }

    /** The folder picker the window opened, answered with the whole storage allowed. */
    private static void allowStorage(MainActivity home, int requestCode) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        assertEquals(requestCode, picker.requestCode);
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:"))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        LauncherBoot.settle();
    }

    /** The newest alert shown (the loading dialog may show over it). */
    static AlertDialog shownAlert() {
        AlertDialog dialog = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) dialog = (AlertDialog) shown;
        }
        return dialog;
    }

    static List<Boolean> marks(MainActivity home) {
        RecyclerView list = home.findViewById(R.id.rv_file_explorer);
        List<Boolean> marked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) marked.add(list.getChildAt(i).isActivated());
        return marked;
    }

    /** C: with the storage allowed through the more popup. */
    private MainActivity allowedDriveC() throws Exception {
        MainActivity home = openDriveC();
        more(home, "Allow folder access");
        allowStorage(home, 54);
        LauncherBoot.until(() -> row(home, "notes.txt") != null);
        return home;
    }

    @Test
    public void pasteIntoAnAllowedFolderListsThePastedFileOnce() throws Exception {
        MainActivity home = openDriveC();
        longPress(home, "notes.txt");
        home.findViewById(R.id.copy_btn).performClick();
        LauncherBoot.settle();
        row(home, "Trips").performClick();
        LauncherBoot.until(() -> "Trips".equals(((TextView) home.findViewById(R.id.Titlebar_name)).getText().toString()));
        LauncherBoot.settle();
        // Paste asks for the folder first (request 21), then for the paste itself.
        home.findViewById(R.id.paste_btn).performClick();
        LauncherBoot.settle();
        allowStorage(home, 21);
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherBoot.until(() -> new File(storage, "Trips/notes.txt").exists() && !listed(home).isEmpty());
        LauncherBoot.settle();
        assertEquals("hello", read(new FileInputStream(new File(storage, "Trips/notes.txt"))));
        assertEquals(List.of("notes.txt"), listed(home));
    }

    @Test
    public void moreListsItsOptionsAndAllowFolderAccessAsksForTheFolderOnce() throws Exception {
        MainActivity home = openDriveC();
        home.findViewById(R.id.tv_more).performClick();
        LauncherBoot.settle();
        assertEquals(List.of("Compress", "Extract", "Share", "Add to desktop", "Select all", "Allow folder access"), popupRows());
        shadowOf(app).getLatestPopupWindow().dismiss();
        more(home, "Allow folder access");
        allowStorage(home, 54);
        LauncherBoot.until(() -> row(home, "notes.txt") != null);
        // Allowed now: the option only says so.
        more(home, "Allow folder access");
        assertEquals("All files are already shown", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void selectAllMarksEveryRowAndDeselectAllClearsThem() throws Exception {
        MainActivity home = openDriveC();
        more(home, "Select all");
        assertEquals(List.of(true, true, true), marks(home));
        // The popup now offers to take the marks off.
        more(home, "Deselect all");
        assertEquals(List.of(false, false, false), marks(home));
    }

    @Test
    public void extractUnpacksTheMarkedZipIntoAFolderBesideIt() throws Exception {
        MainActivity home = openDriveC();
        longPress(home, "pack.zip");
        more(home, "Extract");
        // The folder is not allowed yet: the picker (request 54), nothing extracted.
        allowStorage(home, 54);
        assertFalse(new File(storage, "pack").exists());
        LauncherBoot.until(() -> row(home, "pack.zip") != null);
        longPress(home, "pack.zip");
        more(home, "Extract");
        LauncherBoot.until(() -> row(home, "pack") != null);
        assertEquals("inside", read(new FileInputStream(new File(storage, "pack/inner.txt"))));
    }

    @Test
    public void compressZipsTheMarkedFileIntoTheFolder() throws Exception {
        MainActivity home = openDriveC();
        longPress(home, "notes.txt");
        more(home, "Compress");
        allowStorage(home, 54);
        LauncherBoot.until(() -> row(home, "notes.txt") != null);
        longPress(home, "notes.txt");
        more(home, "Compress");
        LauncherBoot.until(() -> listed(home).stream().anyMatch(name -> name.startsWith("Zipped-")));
        String zipped = listed(home).stream().filter(name -> name.startsWith("Zipped-")).findFirst().get();
        assertTrue(zipped, zipped.endsWith(".zip"));
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(storage, zipped)))) {
            assertEquals("notes.txt", zip.getNextEntry().getName());
            assertEquals("hello", read(zip));
        }
    }

    @Test
    public void shareOffersTheMarkedFileOfAnAllowedFolder() throws Exception {
        MainActivity home = allowedDriveC();
        longPress(home, "notes.txt");
        more(home, "Share");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
        assertTrue(stream.toString(), stream.getPath().endsWith("/notes.txt"));
    }

    @Test
    public void shareWithNothingMarkedAfterAShareAsksForAFile() throws Exception {
        MainActivity home = allowedDriveC();
        longPress(home, "notes.txt");
        more(home, "Share");
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        // The share took the mark off: Properties shows nothing of the shared file, Share shares nothing.
        tap(home, home.findViewById(R.id.property_btn));
        propertiesDone();
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        more(home, "Share");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Select a file to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void propertiesWithNothingMarkedLeavesTheWindowUsable() throws Exception {
        MainActivity home = openDriveC();
        tap(home, home.findViewById(R.id.property_btn));
        propertiesDone();
        // No dialog is left over the window (the loading dialog can't be cancelled).
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        // A file marked by a long press, then every mark taken off: the same, and Rename and Share ask for a file.
        ShadowToast.reset();
        longPress(home, "notes.txt");
        more(home, "Select all");
        more(home, "Deselect all");
        nothingMarkedAnswers(home);
        // More > Add to desktop of a file is refused and takes the mark off: the same.
        longPress(home, "notes.txt");
        more(home, "Add to desktop");
        assertEquals("Select a folder to add to the desktop", ShadowToast.getTextOfLatestToast());
        nothingMarkedAnswers(home);
        // In Trips, right after a rename (plan.txt to plan_final.txt): the same.
        assertTrue(new File(storage, "Trips/plan.txt").createNewFile());
        tap(home, row(home, "Trips"));
        LauncherBoot.until(() -> row(home, "plan.txt") != null);
        longPress(home, "plan.txt");
        tap(home, home.findViewById(R.id.rename_btn));
        LauncherBoot.settle();
        ((EditText) shownAlert().findViewById(R.id.et_userName)).setText("plan_final.txt");
        shownAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherBoot.until(() -> row(home, "plan_final.txt") != null);
        nothingMarkedAnswers(home);
        // The window's back button with plan_final.txt marked, up to C:: the same.
        longPress(home, "plan_final.txt");
        tap(home, home.findViewById(R.id.back_btn));
        LauncherBoot.until(() -> row(home, "notes.txt") != null);
        nothingMarkedAnswers(home);
        // A file marked afterwards is shown, offered for renaming and shared.
        longPress(home, "notes.txt");
        tap(home, home.findViewById(R.id.property_btn));
        propertiesDone();
        android.app.AlertDialog properties = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(properties).getMessage().toString().startsWith("Name: notes.txt\n"));
        properties.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(home, home.findViewById(R.id.rename_btn));
        LauncherBoot.settle();
        assertEquals("notes.txt", ((EditText) shownAlert().findViewById(R.id.et_userName)).getText().toString());
        shownAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        more(home, "Share");
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath().endsWith("/notes.txt"));
    }

    /** The properties work runs on its own thread: the main looper runs until it closes its loading dialog. */
    private static void propertiesDone() throws InterruptedException {
        LauncherBoot.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    /** Properties, Rename and Share with nothing marked: no dialog, nothing started, each says so. */
    private static void nothingMarkedAnswers(MainActivity home) throws Exception {
        tap(home, home.findViewById(R.id.property_btn));
        propertiesDone();
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        tap(home, home.findViewById(R.id.rename_btn));
        LauncherBoot.settle();
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown.isShowing());
        assertEquals("Select a file to rename", ShadowToast.getTextOfLatestToast());
        shadowOf(home).clearNextStartedActivities();
        more(home, "Share");
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("Select a file to share", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameInAnAllowedFolderRenamesTheMarkedFile() throws Exception {
        MainActivity home = allowedDriveC();
        longPress(home, "notes.txt");
        home.findViewById(R.id.rename_btn).performClick();
        LauncherBoot.settle();
        AlertDialog dialog = shownAlert();
        ((EditText) dialog.findViewById(R.id.et_userName)).setText("diary.txt");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LauncherBoot.until(() -> row(home, "diary.txt") != null);
        assertEquals("notes.txt renamed to diary.txt", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", read(new FileInputStream(new File(storage, "diary.txt"))));
    }

    @Test
    public void addToDesktopPutsTheMarkedFolderOnTheDesktopWhenTheWindowCloses() throws Exception {
        MainActivity home = openDriveC();
        longPress(home, "Trips");
        more(home, "Add to desktop");
        home.findViewById(R.id.cross_btn).performClick();
        String trips = new File(storage, "Trips").getAbsolutePath();
        LauncherBoot.until(() -> MainActivity.findShownItemView(home.homeScreen, trips) != null);
        assertNotNull(MainActivity.findShownItemView(home.homeScreen, trips));
    }

    private static String read(java.io.InputStream in) throws Exception {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
