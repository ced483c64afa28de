/*
 * Checks BroadcastHelper's local icon lookup. A LocalThemeInfo row for pack1 and com.example.mail
 * points at a 4 x 4 PNG in the files folder. Before the pack is applied there is no icon; after
 * it, the package's icon loads and an unknown package gets none. Database calls run on worker
 * threads that are joined before asserting.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.calroro.maclauncher.FileExplorerApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An applied local icon pack gives an app its icon (the package's icon when the activity has none of its own); without a pack there is none. */
@RunWith(RobolectricTestRunner.class)
public class LocalThemeIconsTest {
    @After
    public void forget() {
        // Resets what BroadcastHelper keeps between calls, so one test's state does not carry into
        // the next.
        BroadcastHelper.clear();
    }

    /** Database work runs off the main thread, as in the app. */
    private static Bitmap load(Application app, String pkg, String activity) throws Exception {
        AtomicReference<Bitmap> result = new AtomicReference<>();
        // join() makes the worker's result visible before get() reads it, and a null bitmap comes
        // back as null.
        Thread worker = new Thread(() -> result.set(BroadcastHelper.loadBitmap(app, pkg, activity)));
        worker.start();
        worker.join();
        return result.get();
    }

    @Test
    public void appliedPackGivesThePackageIcon() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File png = new File(app.getFilesDir(), "mail.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalThemeInfo row = new LocalThemeInfo();
        row.iconPackId = "pack1";
        row.pkgName = "com.example.mail";
        row.iconPath = png.getAbsolutePath();
        Thread insert = new Thread(() -> FileExplorerApp.getDatabase().getLocalThemeInfoDao().insert(row));
        insert.start();
        insert.join();

        assertFalse(BroadcastHelper.isAvailable(app));
        assertNull(load(app, "com.example.mail", "com.example.mail.Main"));

        app.getSharedPreferences("theme_prefs", 0).edit().putString("applied_local_icon_pack_id", "pack1").commit();
        // Cleared after changing the preference so isAvailable reads the applied pack again.
        BroadcastHelper.clear();
        assertTrue(BroadcastHelper.isAvailable(app));
        // The row names only the package, not an activity, so the lookup for com.example.mail.Main
        // falls back to the package's icon.
        assertNotNull(load(app, "com.example.mail", "com.example.mail.Main"));
        // A package with no row and a null activity gives null.
        assertNull(load(app, "com.example.maps", null));
    }
}
