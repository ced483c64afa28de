/*
 * Exercises backup and restore from launcher settings against a documents provider backed by real
 * files in Robolectric's external storage. Setup registers a primary storage volume and installs
 * StorageDocuments under the system's external-storage authority, so tree URIs the app receives
 * resolve to files the test can check directly. For the restore tests, StopAtRestart intercepts
 * Activity.startActivity so that home's clear-task restart throws RestartReached and the flow
 * stops there. Tests that need Pro add an owned purchase to BillingClientWrapper, and @After
 * clears it together with the database.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Executors;

import unnamed.BackupStore;
import unnamed.BillingClientWrapper;
import unnamed.DesktopItemRow;
import unnamed.DesktopItemView;
import unnamed.PurchaseRecord;

/** Settings -> Backup & Restore writes a backup and restores it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackupRestoreTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
        // The device's shared storage and the system's documents provider for it.
        shadowOf(app.getSystemService(StorageManager.class)).addStorageVolume(new StorageVolumeBuilder("primary",
                Environment.getExternalStorageDirectory(), "Internal storage", Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                .setIsPrimary(true).setIsEmulated(true).build());
        // Registering the provider under this authority routes every content URI with that
        // authority to StorageDocuments.
        Robolectric.setupContentProvider(StorageDocuments.class, StorageDocuments.AUTHORITY);
    }

    @After
    public void dropDatabase() {
        BillingClientWrapper.clearOwnedPurchases();
        LauncherBoot.dropDatabase(app);
    }

    private MainActivity startHome() throws Exception {
        MainActivity home = LauncherBoot.startHome(app).get();
        // The loop empties the queue of started activities, so openSettings can assert that the
        // very next one is Launcher settings.
        while (shadowOf(home).getNextStartedActivityForResult() != null) {
            // the first run's tour
        }
        return home;
    }

    /** The control centre's Launcher settings (request 13) on the menu's section at that place. */
    private LauncherSettingsActivity openSettings(MainActivity home, int section) throws Exception {
        home.findViewById(R.id.ib_control_center).performClick();
        LauncherBoot.settle();
        home.findViewById(R.id.ll_settings_launcher).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LauncherSettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(13, started.requestCode);
        LauncherSettingsActivity settings = Robolectric.buildActivity(LauncherSettingsActivity.class, started.intent).setup().get();
        openSection(settings, section);
        return settings;
    }

    private void openSection(LauncherSettingsActivity settings, int section) {
        // settings_main_options gives the section title at the index; 0 is the section with the
        // dark-drawer switch and 4 the one with the Back up and Restore rows.
        String title = app.getResources().getStringArray(R.array.settings_main_options)[section];
        RecyclerView menu = settings.findViewById(R.id.rv_quick_access);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every child of the menu whose subtree shows the title is clicked, not only the first
            // one.
            if (hasText(menu.getChildAt(i), title)) menu.getChildAt(i).performClick();
        }
    }

    private static boolean hasText(View view, String text) {
        // contentEquals compares character content, so a TextView holding a spanned or other
        // CharSequence still matches a plain String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The shown dialog that says text. */
    private static AlertDialog dialogWith(String text) {
        // Returns null when no showing AlertDialog contains the text; the restore steps poll for
        // exactly that null to go away.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof AlertDialog && hasText(dialog.getWindow().getDecorView(), text)) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    /** WhatsApp's and YouTube's saved cells (xP, yP), read off the main thread as the app does. */
    private static String storedCells() {
        try {
            StringBuilder cells = new StringBuilder();
            for (DesktopItemRow row : Executors.newSingleThreadExecutor()
                    .submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findPage(0, 100)).get()) {
                if ("WhatsApp".equals(row.label) || "YouTube".equals(row.label)) {
                    cells.append(row.label).append('@').append(row.xP).append(',').append(row.yP).append(' ');
                }
            }
            return cells.toString();
        } catch (Exception e) {
            // The exception is wrapped so that lambdas passed to until can call this method
            // without handling checked exceptions.
            throw new AssertionError(e);
        }
    }

    private static DesktopItemView iconOf(HomeScreenView page, String name) {
        // Only the page's direct children are searched; the result is null when no icon carries
        // the name.
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                    && name.equals(((DesktopItemView) child).getItem().name)) return (DesktopItemView) child;
        }
        return null;
    }

    /** A long press on the icon through the activity, a drag in steps onto the other, and the lift. */
    private static void dragOnto(MainActivity home, View icon, View onto) {
        int[] at = new int[2];
        icon.getLocationOnScreen(at);
        // The gesture runs from the centre of one icon to the centre of the other, in screen
        // coordinates, sent through the activity as a real touch would be.
        float fromX = at[0] + icon.getWidth() / 2f, fromY = at[1] + icon.getHeight() / 2f;
        onto.getLocationOnScreen(at);
        float toX = at[0] + onto.getWidth() / 2f, toY = at[1] + onto.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Idling one second keeps the finger down past the platform's long-press timeout, so the
        // drag is under way before the first move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long t = SystemClock.uptimeMillis();
        for (int step = 1; step <= 10; step++) {
            t += 50;
            // Ten moves, 50 ms apart, step linearly; for example, from x 100 to x 300, step 3 is
            // at 160 and step 10 ends exactly on the target centre.
            home.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        home.dispatchTouchEvent(MotionEvent.obtain(down, t + 50, MotionEvent.ACTION_UP, toX, toY, 0));
        // The final idle lets the drop handling and anything it posts run before the test reads
        // the stored cells.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pro: Back up (the launcher's backup folder picked and granted, request 51), then the layout and
     * a setting change, then Restore: the files put back hold the saved layout and setting, and home
     * is restarted; the test stops at that restart, before the process ends.
     */
    @Test
    @Config(shadows = StopAtRestart.class)
    public void aBackupRestoresTheLayoutAndSettingsItSaved() throws Exception {
        // An acknowledged, purchased premium_monthly subscription, so Back up and Restore go past
        // the Pro offer that the unpaid test sees.
        BillingClientWrapper.addOwnedPurchase(new PurchaseRecord("{\"productId\":\"premium_monthly\",\"productType\":\"subs\","
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}"));
        MainActivity home = startHome();
        // The test waits until both apps have stored cells; saved is the layout as it was before
        // any change.
        LauncherBoot.until(() -> storedCells().contains("WhatsApp") && storedCells().contains("YouTube"));
        String saved = storedCells();

        LauncherSettingsActivity settings = openSettings(home, 4);
        settings.findViewById(R.id.tv_backup).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // Backup's folder picker uses request 51; restore's picker uses 52.
        assertEquals(51, picker.requestCode);
        // The user picks the launcher's backup folder and grants it.
        String folder = "Documents/Backup/" + app.getString(R.string.app_name);
        // The document id "primary:Documents/Backup/" plus the app name resolves through
        // StorageDocuments.file to that folder in external storage.
        Uri tree = DocumentsContract.buildTreeDocumentUri(StorageDocuments.AUTHORITY, "primary:" + folder);
        // Read, write and persistable grant flags are returned, as a system picker returns them,
        // so the app can take a lasting permission on the tree.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(tree)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
        // If the confirmation dialog were not shown, dialogWith would return null and this call
        // would fail the test.
        dialogWith(app.getString(R.string.backup_confirmation_message)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherBoot.until(() -> app.getString(R.string.backup_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.backup_successful), ShadowToast.getTextOfLatestToast());
        File backup = new File(Environment.getExternalStorageDirectory(), folder);
        // The backup is checked as real files in the chosen folder: Mac.db and MacPref must both
        // be non-empty.
        assertTrue(new File(backup, "Mac.db").length() > 0);
        assertTrue(new File(backup, "MacPref").length() > 0);

        // Then the dark drawer is switched on, and on home WhatsApp is dropped on YouTube: they change places.
        openSection(settings, 0);
        settings.findViewById(R.id.cb_drawer_dark).performClick();
        // The flag is read from the preferences file on disk through BackupStore; the backup was
        // written before this change, so it lacks the flag.
        LauncherBoot.until(() -> Boolean.TRUE.equals(BackupStore.readPreferences(BackupStore.getPrefsFile(app)).get("isDarkDrawerEnabled")));
        assertEquals(true, BackupStore.readPreferences(BackupStore.getPrefsFile(app)).get("isDarkDrawerEnabled"));
        // The settings screen is finished before the drag on home; a new one is opened later for
        // the restore.
        settings.finish();
        // Child 0 of the desktop pager is taken as the first page.
        HomeScreenView page = (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
        dragOnto(home, iconOf(page, "WhatsApp"), iconOf(page, "YouTube"));
        LauncherBoot.until(() -> !saved.equals(storedCells()));
        assertEquals("WhatsApp@1,0 YouTube@0,0 ", storedCells());

        settings = openSettings(home, 4);
        settings.findViewById(R.id.tv_restore).performClick();
        String asked = app.getString(R.string.restore_confirmation_message);
        LauncherBoot.until(() -> dialogWith(asked) != null);
        // RestartReached can be thrown while the click runs or while settle runs posted work;
        // catching it is how the test gets hold of the restart intent.
        RestartReached restart = null;
        try {
            dialogWith(asked).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            LauncherBoot.settle();
        } catch (RestartReached reached) {
            restart = reached;
        }
        assertNotNull(restart);
        // Exact equality means the restart starts a new task, clears the old one and carries no
        // other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.restart.getFlags());
        assertEquals(app.getString(R.string.restore_successful), ShadowToast.getTextOfLatestToast());
        // What the restarted process reads: the saved layout and setting.
        FileExplorerApp.getDatabase().close();
        // After the restore, the stored cells match the layout saved before the swap.
        assertEquals(saved, storedCells());
        // null means the restored preferences have no isDarkDrawerEnabled key, as when the backup
        // was written.
        assertEquals(null, BackupStore.readPreferences(BackupStore.getPrefsFile(app)).get("isDarkDrawerEnabled"));
    }

    /**
     * Pro, Restore with no folder granted: a folder other than the backup folder is refused; the
     * empty backup folder is granted, but its restore fails and the layout stays as it is.
     */
    @Test
    @Config(shadows = StopAtRestart.class)
    public void aWrongFolderIsRefusedAndAnEmptyBackupFolderRestoresNothing() throws Exception {
        BillingClientWrapper.addOwnedPurchase(new PurchaseRecord("{\"productId\":\"premium_monthly\",\"productType\":\"subs\","
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}"));
        MainActivity home = startHome();
        LauncherBoot.until(() -> storedCells().contains("WhatsApp") && storedCells().contains("YouTube"));
        String shown = storedCells();
        String folder = "Documents/Backup/" + app.getString(R.string.app_name);
        // The backup folder is created but left empty, so a grant on it can succeed while the
        // restore finds nothing to put back.
        new File(Environment.getExternalStorageDirectory(), folder).mkdirs();
        LauncherSettingsActivity settings = openSettings(home, 4);
        // Restore is tapped twice: first "Documents" is picked and refused, then the backup folder
        // is picked and granted.
        for (String picked : new String[]{"Documents", folder}) {
            settings.findViewById(R.id.tv_restore).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
            // Restore's folder picker uses request 52.
            assertEquals(52, picker.requestCode);
            shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                    .setData(DocumentsContract.buildTreeDocumentUri(StorageDocuments.AUTHORITY, "primary:" + picked))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION));
            if (picked.equals("Documents")) {
                assertEquals(app.getString(R.string.folder_permission_not_granted), ShadowToast.getTextOfLatestToast());
                assertTrue(app.getContentResolver().getPersistedUriPermissions().isEmpty());
            }
        }
        // After the grant on the backup folder, a confirmation dialog is shown; confirming it on
        // the empty folder ends in the failure toast.
        dialogWith(app.getString(R.string.restore_confirmation_message)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherBoot.settle();
        assertEquals(app.getString(R.string.restore_failed), ShadowToast.getTextOfLatestToast());
        // The stored layout is unchanged by the failed restore.
        assertEquals(shown, storedCells());
    }

    /** Unpaid, Back up and Restore each show the Pro offer; nothing is picked or written. */
    @Test
    public void unpaidBackupAndRestoreShowTheProOffer() throws Exception {
        MainActivity home = startHome();
        LauncherSettingsActivity settings = openSettings(home, 4);
        // With no purchase, each row must show the Pro offer; its negative button closes it before
        // the next row is tried.
        for (int row : new int[]{R.id.tv_backup, R.id.tv_restore}) {
            settings.findViewById(row).performClick();
            AlertDialog offer = dialogWith(app.getString(R.string.pro_offer_title));
            assertNotNull(offer);
            offer.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            LauncherBoot.settle();
        }
        // No picker was started and no URI permission was persisted, so nothing could have been
        // read or written.
        assertEquals(null, shadowOf(settings).getNextStartedActivityForResult());
        assertTrue(app.getContentResolver().getPersistedUriPermissions().isEmpty());
    }

    /**
     * The system's external storage documents as the documents contract reaches them: ids "primary:"
     * + the path under the shared storage; a document, a folder's children, a file's content, create
     * and delete.
     */
    public static class StorageDocuments extends ContentProvider {
        /**
         * The authority of the system's external-storage documents provider, so the tree and
         * document URIs the app builds reach this class.
         */
        static final String AUTHORITY = "com.android.externalstorage.documents";

        static File file(String id) {
            // Everything up to the first colon is dropped: "primary:Documents/Backup" becomes
            // Documents/Backup under the storage root. An id with no colon gives indexOf -1, so
            // the whole id is used.
            return new File(Environment.getExternalStorageDirectory(), id.substring(id.indexOf(':') + 1));
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            File document = file(DocumentsContract.getDocumentId(uri));
            // A URI ending in "children" lists the folder; any other URI describes the document
            // itself. listFiles returns null for a non-folder, which becomes an empty cursor.
            File[] files = "children".equals(uri.getLastPathSegment()) ? document.listFiles() : new File[]{document};
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File f : files == null ? new File[0] : files) {
                // A missing file adds no row, so the caller gets an empty cursor.
                if (!f.exists()) continue;
                // Ids are rebuilt relative to the storage root, so they go back through file()
                // unchanged; every row advertises write, delete and create support.
                cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, "primary:" + Environment.getExternalStorageDirectory().toPath().relativize(f.toPath()))
                        .add(Document.COLUMN_DISPLAY_NAME, f.getName())
                        .add(Document.COLUMN_MIME_TYPE, f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream")
                        .add(Document.COLUMN_FLAGS, Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE | Document.FLAG_DIR_SUPPORTS_CREATE)
                        .add(Document.COLUMN_SIZE, f.length()).add(Document.COLUMN_LAST_MODIFIED, f.lastModified());
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string the caller passes, for example "rw", is turned into
            // ParcelFileDescriptor flags, and the real file is opened with them.
            return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // DocumentsContract sends create and delete through call() with a method name ending
            // in those words and the target URI in EXTRA_URI.
            Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI, Uri.class);
            String id = DocumentsContract.getDocumentId(uri);
            Bundle out = new Bundle();
            if (method.endsWith("createDocument")) {
                // The new id is the parent's id plus "/" and the display name; the MIME type is
                // ignored, so this always creates a plain file. If the file already exists,
                // createNewFile leaves it as it is and its URI is still returned.
                String created = id + "/" + extras.getString(Document.COLUMN_DISPLAY_NAME);
                try {
                    file(created).createNewFile();
                } catch (IOException e) {
                    return null;
                }
                // The new document's URI is built under the caller's tree URI, so later access
                // stays within the granted tree.
                out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, created));
            } else if (method.endsWith("deleteDocument")) {
                // The result of delete is not checked; an empty bundle is returned either way.
                file(id).delete();
            }
            return out;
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
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** Reached when the restore restarts home: the test stops there, before the process is ended. */
    public static final class RestartReached extends RuntimeException {
        /**
         * The intercepted restart intent, kept so the test can check its flags.
         */
        final Intent restart;

        RestartReached(Intent restart) {
            this.restart = restart;
        }
    }

    /** Activities start as Robolectric records them; home's restart after a restore stops the test instead. */
    @Implements(Activity.class)
    public static class StopAtRestart extends ShadowActivity {
        /**
         * The Activity being shadowed, which reflector needs to reach its real method.
         */
        @RealObject Activity activity;

        @Implementation
        protected void startActivity(Intent intent) {
            // Only an explicit start of MainActivity with CLEAR_TASK is stopped; every other
            // start, including the first launch of home, goes through.
            if (intent.getComponent() != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())
                    && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                throw new RestartReached(intent);
            }
            // The @Direct reflector calls Activity's own startActivity and skips this shadow, so
            // the call is recorded as usual and does not loop back here.
            reflector(Starter.class, activity).startActivity(intent);
        }
    }

    @ForType(Activity.class)
    interface Starter {
        @Direct
        void startActivity(Intent intent);
    }
}
