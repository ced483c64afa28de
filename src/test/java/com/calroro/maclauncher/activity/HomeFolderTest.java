package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DesktopItem;
import unnamed.DesktopItemRow;
import unnamed.DesktopItemView;
import unnamed.HomeFolderView;

/** A folder of apps made on the desktop (MainActivity.createAppFolder), saved, opened and closed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFolderTest {
    private Application app;

    @Before
    public void installApps() {
        app = RuntimeEnvironment.getApplication();
        for (String[] a : LauncherBoot.APPS) {
            LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), a[0], a[1]);
        }
    }

    @After
    public void dropDatabase() {
        FileExplorerApp.getDatabase().close();
        app.deleteDatabase("app_database");
    }

    private MainActivity startHome() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setClass(app, MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        LauncherBoot.settle();
        return activity;
    }

    private static List<String> shownTexts(View view, List<String> into) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) shownTexts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private static DesktopItemView viewOf(HomeScreenView page, String name) {
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                    && name.equals(((DesktopItemView) child).getItem().name)) return (DesktopItemView) child;
        }
        return null;
    }

    /** Rows read off the main thread, as the app reads them: label/type/parentFolder. */
    private static List<String> rows(String type) throws Exception {
        List<DesktopItemRow> found = Executors.newSingleThreadExecutor()
                .submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findByType(type)).get();
        List<String> out = new ArrayList<>();
        for (DesktopItemRow row : found) out.add(row.label + "/" + row.parentFolder);
        return out;
    }

    private static List<String> folderRows(String folder) throws Exception {
        List<DesktopItemRow> found = Executors.newSingleThreadExecutor()
                .submit(() -> FileExplorerApp.getDatabase().getViewItemDao().getFolderItems(folder)).get();
        List<String> out = new ArrayList<>();
        for (DesktopItemRow row : found) out.add(row.label + "/" + row.pkg);
        return out;
    }

    @Test
    public void aFolderOfAppsIsSavedShownAndOpens() throws Exception {
        MainActivity home = startHome();
        HomeScreenView page = home.homeScreen;
        LauncherBoot.until(() -> home.allApps2.size() == 3 && viewOf(page, "WhatsApp") != null);
        AtomicBoolean done = new AtomicBoolean();
        home.createAppFolder("Social", new String[]{"com.whatsapp", "com.example.mail", "com.unknown.app"},
                () -> done.set(true));
        LauncherBoot.until(done::get);
        assertTrue(done.get());
        // The folder's icon is on the shown page under its name...
        LauncherBoot.until(() -> viewOf(page, "Social") != null);
        DesktopItemView icon = viewOf(page, "Social");
        assertNotNull(icon);
        assertEquals(4, icon.getItem().type);
        assertEquals("Social", icon.getContentDescription());
        // ...and in Room: the folder on the desktop, the installed apps inside it (an unknown package is skipped).
        LauncherBoot.until(() -> {
            try {
                return rows("AppFolderIcon").contains("Social/Desktop");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(Arrays.asList("Social/Desktop"), rows("AppFolderIcon"));
        assertEquals(Arrays.asList("WhatsApp/com.whatsapp", "Mail/com.example.mail"), folderRows("Social"));

        // A tap opens the folder over the page with its apps.
        icon.performClick();
        LauncherBoot.until(() -> page.openFolder != null);
        HomeFolderView folder = page.openFolder;
        assertNotNull(folder);
        assertTrue(folder.isAttachedToWindow());
        assertEquals("Social", folder.folderLabel);
        List<String> names = new ArrayList<>();
        for (DesktopItem item : folder.items) names.add(item.name);
        assertEquals(Arrays.asList("WhatsApp", "Mail"), names);
        assertTrue(shownTexts(folder, new ArrayList<>()).contains("Social"));
        List<CharSequence> shown = new ArrayList<>();
        for (int i = 0; i < folder.folderGrid.getChildCount(); i++) shown.add(folder.folderGrid.getChildAt(i).getContentDescription());
        assertEquals(Arrays.asList("WhatsApp", "Mail"), shown);

        // The start menu closes it.
        home.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(page.openFolder);
        LauncherBoot.until(() -> !folder.isAttachedToWindow());
        assertTrue(!folder.isAttachedToWindow());
    }

    @Test
    public void appsChosenForAFolderInThePickerFillIt() throws Exception {
        MainActivity home = startHome();
        HomeScreenView page = home.homeScreen;
        LauncherBoot.until(() -> home.allApps2.size() == 3 && viewOf(page, "WhatsApp") != null);
        // The picker (request 41) answers with the chosen apps and the folder's name.
        ArrayList<AppDetail> chosen = new ArrayList<>();
        for (AppDetail detail : home.allApps2) if (!"WhatsApp".equals(detail.label)) chosen.add(detail);
        home.onActivityResult(41, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedApps", chosen)
                .putExtra("folderName", "Work").putExtra("pageNo", 0));
        LauncherBoot.until(() -> {
            try {
                return viewOf(page, "Work") != null && folderRows("Work").size() == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(4, viewOf(page, "Work").getItem().type);
        assertEquals(Arrays.asList("Work/Desktop"), rows("AppFolderIcon"));
        assertEquals(Arrays.asList("Mail/com.example.mail", "YouTube/com.google.android.youtube"), folderRows("Work"));
    }

    @Test
    public void noInstalledAppMakesNoFolder() throws Exception {
        MainActivity home = startHome();
        HomeScreenView page = home.homeScreen;
        LauncherBoot.until(() -> home.allApps2.size() == 3 && viewOf(page, "WhatsApp") != null);
        AtomicBoolean done = new AtomicBoolean();
        home.createAppFolder("Games", new String[]{"com.unknown.game"}, () -> done.set(true));
        // The caller is told at once and nothing is added or saved.
        assertTrue(done.get());
        LauncherBoot.settle();
        assertNull(viewOf(page, "Games"));
        assertTrue(rows("AppFolderIcon").isEmpty());
    }
}
