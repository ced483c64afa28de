/*
 * Drives the launcher's home activity through the Customise screen to home's widget picker, then
 * adds a provider from the picker's System tab and checks that it is bound, drawn, stored and
 * restored after a restart. Each test installs the apps before it runs and drops the database
 * afterwards, so home always starts as a first run and may queue its intro tour ahead of the
 * activity under test; nextForResult skips past that tour. The static helpers find views by text
 * or by type instead of by id. The AllocatingHost shadow hands out rising widget ids, which lets
 * the test follow id 7 from the bind request into the database and across the restart.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetHost;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import unnamed.DesktopItemRow;
import unnamed.DesktopItemView;
import unnamed.LauncherWidgetHostView;

/** Jobs 12.1-12.2: the Customise screen's Widgets row opens home's widget picker; a system widget picked there shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetPickerRoutesTest {
    /**
     * Set before each test and shared with dropDatabase; the widget test also reads the package
     * manager and AppWidgetManager from it.
     */
    private Application app;

    @Before
    public void installApps() {
        // The Application returned here is the one every later LauncherBoot call and manager
        // lookup must use.
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        // Dropping the database after each test keeps widget rows saved here from showing up in a
        // later test's home.
        LauncherBoot.dropDatabase(app);
    }

    private ActivityController<MainActivity> startHome() throws Exception {
        // The controller, not just the activity, is returned so the test can pause, stop and
        // destroy home and then start it again.
        return LauncherBoot.startHome(app);
    }

    static HomeScreenView page(MainActivity home) {
        // Only the ViewPager's first child is searched, so the helpers below see desktop page 0
        // and nothing on later pages.
        return (HomeScreenView) ((ViewPager) home.findViewById(R.id.view_pager_desktop)).getChildAt(0);
    }

    static DesktopItemView iconOf(HomeScreenView page, String name) {
        // Walks only the page's direct children and skips item views with no item; the first icon
        // whose item name equals name wins, and null means none is on the page yet, which is why
        // openPickerFromCustomise waits on this first.
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() != null
                    && name.equals(((DesktopItemView) child).getItem().name)) return (DesktopItemView) child;
        }
        return null;
    }

    static View findText(View view, String text) {
        // contentEquals compares the text as a CharSequence, so styled text still matches; the
        // search is depth-first in child order and returns the matching TextView itself.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The next activity home started for a result, the first run's tour passed over. */
    static ShadowActivity.IntentForResult nextForResult(Activity activity) {
        // Each call consumes one queued entry; IntroActivity entries are dropped, and an entry
        // with no component, such as the bind request's action-only intent, stops the loop and is
        // returned; null means the queue ran empty.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        while (next != null && next.intent.getComponent() != null
                && next.intent.getComponent().getClassName().equals(IntroActivity.class.getName())) {
            next = shadowOf(activity).getNextStartedActivityForResult();
        }
        return next;
    }

    /** Taps the desktop's Customise icon, then the Customise screen's Widgets row; its answer goes back to home. */
    static Dialog openPickerFromCustomise(MainActivity home) throws Exception {
        // The icon's name comes from the string resource, so the lookup follows whatever locale
        // the resources resolve to.
        String name = home.getString(R.string.customize);
        LauncherBoot.until(() -> iconOf(page(home), name) != null);
        iconOf(page(home), name).performClick();
        ShadowActivity.IntentForResult started = nextForResult(home);
        assertEquals(CustomiseActivity.class.getName(), started.intent.getComponent().getClassName());
        // Home must start Customise with request code 86, so that the result fed back below
        // reaches the matching handler.
        assertEquals(86, started.requestCode);
        // Robolectric only records the start, so the Customise screen is built by hand from the
        // captured intent.
        CustomiseActivity screen = Robolectric.buildActivity(CustomiseActivity.class, started.intent).setup().get();
        // The Widgets row is found by its label, and the click goes to the label's grandparent,
        // the row view that takes the click; the screen then sets its result and finishes.
        RecyclerView list = screen.findViewById(R.id.customise_list);
        ((View) findText(list, screen.getString(R.string.widgets)).getParent().getParent()).performClick();
        assertTrue(screen.isFinishing());
        // Home gets the Customise screen's result code and intent as if the system had delivered
        // them, and that result is what opens the picker.
        shadowOf(home).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Settling lets the main-thread work queued by the result run, so the picker dialog exists
        // before it is read.
        LauncherBoot.settle();
        // This relies on the picker being the most recently shown dialog.
        return ShadowDialog.getLatestDialog();
    }

    static List<DesktopItemRow> storedWidgets() throws Exception {
        // The DAO query runs on its own worker thread and get() blocks until its rows come back,
        // rethrowing any failure.
        List<DesktopItemRow> rows = Executors.newSingleThreadExecutor()
                .submit(() -> FileExplorerApp.getDatabase().getViewItemDao().findPage(0, 100)).get();
        List<DesktopItemRow> widgets = new ArrayList<>();
        // Only rows typed "AppWidget" are kept, in the order the query returned them.
        for (DesktopItemRow row : rows) if ("AppWidget".equals(row.type)) widgets.add(row);
        return widgets;
    }

    /** A widget of an installed app, from the System tab: bound once the user allows it, shown on the page, kept. */
    /** The widget service hands out ids from 7 on (Robolectric's host gives 0 each time). */
    @Implements(AppWidgetHost.class)
    public static class AllocatingHost extends ShadowAppWidgetHost {
        /**
         * Static, so every shadowed host shares one counter; the test resets it because static
         * state can outlive a single test.
         */
        static int next = 7;

        @Implementation
        protected int allocateAppWidgetId() {
            // Post-increment: the first call returns 7 and the next returns 8.
            return next++;
        }
    }

    @Test
    @Config(shadows = AllocatingHost.class)
    public void systemWidgetPickedIsShownAndKept() throws Exception {
        // The reset makes the first allocation 7 again, whatever ran before.
        AllocatingHost.next = 7;
        // The provider info is built by hand; its applicationInfo comes from the package manager,
        // so it belongs to an app that installApps set up, and the picker lists it under that
        // app's label.
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.whatsapp", "com.whatsapp.ChatsWidget");
        provider.label = "Chats";
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = "com.whatsapp";
        provider.providerInfo.name = "com.whatsapp.ChatsWidget";
        provider.providerInfo.nonLocalizedLabel = "Chats";
        provider.providerInfo.applicationInfo = app.getPackageManager().getApplicationInfo("com.whatsapp", 0);
        provider.minWidth = 220;
        provider.minHeight = 110;
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // Registering it makes the widget manager list it among installed providers, which is
        // where the System tab reads from.
        shadowOf(widgets).addInstalledProvider(provider);
        ActivityController<MainActivity> first = startHome();
        MainActivity home = first.get();
        Dialog sheet = openPickerFromCustomise(home);
        sheet.findViewById(R.id.widget_picker_tab_system).performClick();
        RecyclerView system = sheet.findViewById(R.id.widget_picker_system_list);
        // The row appears later, so the test waits for the app's label and then clicks the label's
        // parent row.
        LauncherBoot.until(() -> findText(system, "WhatsApp") != null);
        ((View) findText(system, "WhatsApp").getParent()).performClick();
        LauncherBoot.settle();
        View detail = sheet.findViewById(R.id.widget_picker_detail);
        // The detail pane fills after the selection settles; the add button is waited for before
        // it is pressed.
        LauncherBoot.until(() -> detail.findViewById(R.id.widget_picker_page_add) != null);
        detail.findViewById(R.id.widget_picker_page_add).performClick();
        LauncherBoot.settle();
        // Pressing add must close the picker before the bind request shows.
        assertFalse(sheet.isShowing());

        // The system asks the user to allow the bind (request 50); on Allow it binds the id.
        ShadowActivity.IntentForResult bind = nextForResult(home);
        // The bind request is matched by its action and must carry the id that AllocatingHost gave
        // out, which is 7.
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        assertEquals(7, bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        // Binding through the shadow stands for the user's Allow; the OK result then carries the
        // same id back to home.
        shadowOf(widgets).bindAppWidgetId(7, provider.provider);
        shadowOf(home).receiveResult(bind.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
        LauncherBoot.until(() -> shownSystemWidget(home) != null);
        // The provider's views, as the widget service hands them to the host.
        RemoteViews views = new RemoteViews(app.getPackageName(), android.R.layout.simple_list_item_1);
        views.setTextViewText(android.R.id.text1, "Chats: 3 unread");
        views.setInt(android.R.id.text1, "setBackgroundColor", 0xFF2E7D32);
        shownSystemWidget(home).updateAppWidget(views);
        LauncherBoot.settle();
        // Finding the text proves the views were applied inside the shown host view.
        assertNotNull(findText(shownSystemWidget(home), "Chats: 3 unread"));
        savePng(home, "system-widget");
        assertNotNull(shownSystemWidget(home));
        // No widget error text on the page means home did not fall back to its error view for this
        // id.
        assertNull(findText(page(home), home.getString(R.string.widget_error)));
        DesktopItemRow saved = storedWidgets().get(0);
        assertTrue(saved.isSystemWidget);
        // The stored row must be marked as a system widget and keep id 7, the id the bind used.
        assertEquals(7, saved.widgetId);
        // Destroying home and starting it again makes it rebuild the widget from the stored row;
        // seeing id 7 again shows the saved id was reused, since a new allocation would return 8.
        first.pause().stop().destroy();

        MainActivity again = startHome().get();
        LauncherBoot.until(() -> shownSystemWidget(again) != null);
        assertEquals(7, shownSystemWidget(again).getAppWidgetId());
    }

    /** Saves what home shows as target/widgets/NAME.png. */
    static void savePng(Activity screen, String name) throws Exception {
        // Native graphics mode makes the draw produce real pixels; createBitmap throws if the
        // decor has not been laid out to a nonzero size.
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // mkdirs does nothing if the folder already exists; the path is relative to the working
        // directory of the test run.
        new File("target/widgets").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/widgets/" + name + ".png")) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static LauncherWidgetHostView shownSystemWidget(MainActivity home) {
        // Only attached host views with children are considered; the search follows each one's
        // first-child chain down to a LauncherWidgetHostView or a leaf, and returns the first it
        // reaches, or null.
        for (View v : page(home).getWidgetHost().views.values()) {
            if (v.getParent() != null && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
                View inner = ((ViewGroup) v).getChildAt(0);
                while (!(inner instanceof LauncherWidgetHostView) && inner instanceof ViewGroup
                        && ((ViewGroup) inner).getChildCount() > 0) {
                    inner = ((ViewGroup) inner).getChildAt(0);
                }
                if (inner instanceof LauncherWidgetHostView) return (LauncherWidgetHostView) inner;
            }
        }
        return null;
    }
}
