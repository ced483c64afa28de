package unnamed;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Home items come back from the icon load on the UI thread, each with an icon; loaded icons stay. */
@RunWith(RobolectricTestRunner.class)
public class FolderLoaderTest {

    @Test
    public void everyItemGetsAnIcon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DesktopItem folder = new DesktopItem();
        folder.type = 4;
        DesktopItem gone = new DesktopItem();
        gone.type = 1;
        gone.packageName = "com.example.uninstalled";
        gone.activityName = "com.example.uninstalled.Main";
        DesktopItem shown = new DesktopItem();
        shown.type = 1;
        Object kept = new Object();
        shown.iconData = kept;

        AtomicReference<List<DesktopItem>> back = new AtomicReference<>();
        FolderLoader.loadItems(activity, Arrays.asList(folder, gone, shown), null, back::set);
        TaskRunner.EXECUTOR.submit(() -> { }).get(5, TimeUnit.SECONDS);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(back.get());
        assertTrue(folder.iconData instanceof Drawable);
        assertTrue(gone.iconData instanceof Drawable);
        assertSame(kept, shown.iconData);
    }
}
