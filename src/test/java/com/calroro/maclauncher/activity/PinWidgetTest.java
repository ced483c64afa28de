/*
 * Drives the pin-widget flow under Robolectric. An installed widget provider is registered with
 * the shadow AppWidgetManager, and a PinItemRequest is built around a dynamic proxy of
 * IPinItemRequest. The launcher's confirm activity is started with that request while home is
 * paused. Resuming home must then ask to bind; once the shadow binds the id and the result
 * returns, the widget must be shown, stored, and shown again by a newly created home. The cancel
 * test checks the opposite outcome: no bind request and no stored widget.
 */
package com.calroro.maclauncher.activity;

import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.findText;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.nextForResult;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.shownSystemWidget;
import static com.calroro.maclauncher.activity.WidgetPickerRoutesTest.storedWidgets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.ResolveInfo;
import android.widget.ImageView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.List;

/** Job 12.5: another app asks to pin its widget; the confirmation screen shows it and home places it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WidgetPickerRoutesTest.AllocatingHost.class)
public class PinWidgetTest {
    private Application app;
    /**
     * The single provider both tests pin; the proxy returns it as the request's provider info.
     */
    private AppWidgetProviderInfo provider;

    @Before
    public void installApps() throws Exception {
        app = LauncherBoot.installApps();
        // A static shared by every test in the process, so it is reset before each test to keep
        // tests from depending on one another.
        WidgetPickerRoutesTest.AllocatingHost.next = 7;
        provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.google.android.youtube", "com.google.android.youtube.NowPlayingWidget");
        provider.label = "Now playing";
        provider.minWidth = 220;
        provider.minHeight = 110;
        provider.previewImage = android.R.drawable.ic_media_play;
        provider.providerInfo = new ActivityInfo();
        provider.providerInfo.packageName = provider.provider.getPackageName();
        provider.providerInfo.name = provider.provider.getClassName();
        // Needs installApps to have run first, because getApplicationInfo throws
        // NameNotFoundException for a package that is not installed; that is why setup declares
        // throws Exception.
        provider.providerInfo.applicationInfo = app.getPackageManager().getApplicationInfo(provider.provider.getPackageName(), 0);
        // Registering the provider lets the launcher find it among the installed providers.
        shadowOf(AppWidgetManager.getInstance(app)).addInstalledProvider(provider);
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /**
     * What the system starts when an app calls requestPinAppWidget: the default launcher's
     * CONFIRM_PIN_APPWIDGET screen, with the request (its service side answered here).
     */
    private Intent pinRequest() throws Exception {
        // The interface is loaded by name and implemented with a dynamic proxy, because no class
        // implementing it is available to the test.
        Class<?> inner = Class.forName("android.content.pm.IPinItemRequest");
        Object service = Proxy.newProxyInstance(inner.getClassLoader(), new Class<?>[]{inner}, (proxy, method, args) -> {
            // Only the calls this flow needs are answered: the provider info, and true for isValid
            // and accept. Any other method returns null, so calling one with a primitive return
            // type would throw NullPointerException.
            switch (method.getName()) {
                case "getAppWidgetProviderInfo": return provider;
                case "isValid":
                case "accept": return true;
                default: return null;
            }
        });
        // The constructor that takes the binder and the request type is called reflectively;
        // REQUEST_TYPE_APPWIDGET marks the request as a widget request.
        LauncherApps.PinItemRequest request = ReflectionHelpers.callConstructor(LauncherApps.PinItemRequest.class,
                ClassParameter.from(inner, service), ClassParameter.from(int.class, LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET));
        // The action is resolved inside the launcher's own package, and exactly one match is
        // required, so the test knows which activity the system would start.
        Intent confirm = new Intent(LauncherApps.ACTION_CONFIRM_PIN_APPWIDGET).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(confirm, 0);
        assertEquals(1, found.size());
        // The intent is made explicit with the resolved class and carries the request under
        // EXTRA_PIN_ITEM_REQUEST, the extra the confirm screen reads.
        return confirm.setClassName(app, found.get(0).activityInfo.name)
                .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, request);
    }

    private ActivityController<MainActivity> startHome() throws Exception {
        return LauncherBoot.startHome(app);
    }

    @Test
    public void placeAutomaticallyPutsThePinnedWidgetOnHome() throws Exception {
        ActivityController<MainActivity> homeController = startHome();
        MainActivity home = homeController.get();
        // Home is paused first because the confirm screen comes in front of it.
        homeController.pause();
        AddItemActivity confirm = Robolectric.buildActivity(AddItemActivity.class, pinRequest()).setup().get();
        assertNotNull(((ImageView) confirm.findViewById(R.id.widget_cell)).getDrawable());
        // The name shown is the label of the provider's package, not the widget's own label "Now
        // playing".
        assertEquals("YouTube", ((TextView) confirm.findViewById(R.id.widget_appName)).getText().toString());
        WidgetPickerRoutesTest.savePng(confirm, "pin-confirm");
        findText(confirm.getWindow().getDecorView(), confirm.getString(R.string.add_item_place_automatically)).performClick();
        // Choosing to place automatically must close the confirm screen straight away.
        assertTrue(confirm.isFinishing());

        // Home is shown again: it binds the widget (the system asks the user, who allows it).
        homeController.resume();
        // The next activity home started for a result must be the bind request, and it must name
        // this provider.
        ShadowActivity.IntentForResult bind = nextForResult(home);
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        assertEquals(provider.provider, bind.intent.getParcelableExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER));
        // The id is read back from the request, so the test follows whatever id home allocated; 0
        // is only the fallback if the extra is missing.
        int id = bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        // The shadow records the binding that the user's consent would make, before home receives
        // RESULT_OK with the same id.
        shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, provider.provider);
        shadowOf(home).receiveResult(bind.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // The widget view appears only after the result has been handled, so the test waits for it
        // before checking its id.
        LauncherBoot.until(() -> shownSystemWidget(home) != null);
        assertEquals(id, shownSystemWidget(home).getAppWidgetId());
        // The stored row carries the same id, which is what a recreated home uses to show the
        // widget again.
        assertEquals(id, storedWidgets().get(0).widgetId);
        // Home is torn down completely; the new instance can only get the widget back from
        // storage.
        homeController.pause().stop().destroy();

        MainActivity again = startHome().get();
        LauncherBoot.until(() -> shownSystemWidget(again) != null);
        assertEquals(id, shownSystemWidget(again).getAppWidgetId());
    }

    @Test
    public void cancelClosesAndPlacesNothing() throws Exception {
        ActivityController<MainActivity> homeController = startHome();
        MainActivity home = homeController.get();
        homeController.pause();
        AddItemActivity confirm = Robolectric.buildActivity(AddItemActivity.class, pinRequest()).setup().get();
        // Cancel is found by the platform's android.R.string.cancel text, not by a view id.
        findText(confirm.getWindow().getDecorView(), confirm.getString(android.R.string.cancel)).performClick();
        assertTrue(confirm.isFinishing());
        homeController.resume();
        LauncherBoot.settle();
        // After resuming, home must have started nothing for a result and stored no widget.
        assertNull(nextForResult(home));
        assertTrue(storedWidgets().isEmpty());
    }
}
