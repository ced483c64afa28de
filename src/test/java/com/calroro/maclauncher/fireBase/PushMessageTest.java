/*
 * Robolectric tests of push handling: each payload is an intent started on
 * MyFirebaseMessagingService with the receive action. setUp starts a LocalStoreServer for each
 * test to serve the ad picture and the apps catalogue and to count requests per path, and tearDown
 * stops it. deliver returns only after the service has stopped itself, so anything it posted can
 * be read from the shadow NotificationManager. The tests follow an ad from its notification,
 * through its tapped content intent, into ThemesActivity's Apps tab, and check which payloads post
 * nothing and which fall back to other keys.
 */
package com.calroro.maclauncher.fireBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calroro.maclauncher.activity.ThemesActivity;
import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.LocalStoreServer;
import unnamed.MarketFragment;
import unnamed.TabsAdapter;

/** Push messages as the system delivers them: started on the app's messaging service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushMessageTest {
    private Application app;
    private NotificationManager notifications;
    /**
     * Started fresh in setUp and stopped in tearDown, so request counts start at zero in every
     * test; its baseUrl is where the ad picture is fetched from.
     */
    private LocalStoreServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        server = LocalStoreServer.start(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The message's intent started on the service, as Play services' broadcast hands it on; back once the service stopped itself. */
    private void deliver(Intent message) throws InterruptedException {
        // The receive action plus a message id built from nanoTime, so two deliveries in one test
        // never share an id.
        message.setAction("com.google.android.c2dm.intent.RECEIVE").putExtra("google.message_id", "0:" + System.nanoTime());
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class, message);
        // Flags 0 and start id 1. The service finishes with stopSelf, so the test polls for that
        // rather than asserting at once; the assertion after the poll fails the test if the
        // service never stopped.
        service.create().startCommand(0, 1);
        LauncherBoot.until(() -> shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void anAdMessageShowsItsNotificationWithThePictureAndOpensTheThemesScreen() throws Exception {
        deliver(new Intent().putExtra("from", "/topics/app_ads").putExtra("adId", "ad-7").putExtra("title", "Weather Pro")
                .putExtra("body", "Forecasts for your home screen").putExtra("imageUrl", server.baseUrl + "/img/ad-7.png")
                .putExtra("playstoreLink", "https://play.google.com/store/apps/details?id=example.market.market_apps_nature_4"));
        // Notifications are looked up by the hash of their adId, so "ad-7".hashCode() must be the
        // id the service posted under.
        Notification shown = shadowOf(notifications).getNotification("ad-7".hashCode());
        assertNotNull(shown);
        assertEquals("Weather Pro", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Forecasts for your home screen", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(shown.extras.getParcelable(Notification.EXTRA_PICTURE));
        // Exactly one request for the picture path: the image was downloaded once and attached as
        // the big picture.
        assertEquals(1, server.requestCount("/img/ad-7.png"));

        // Sending the content intent stands for the user's tap; the activity it starts is the next
        // one recorded on the application's shadow.
        shown.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ThemesActivity.class.getName(), opened.getComponent().getClassName());
        // The package is the value of the id parameter in playstoreLink, handed on under
        // highlight_ad_pkg.
        assertEquals("example.market.market_apps_nature_4", opened.getStringExtra("highlight_ad_pkg"));
        ThemesActivity themes = Robolectric.buildActivity(ThemesActivity.class, opened).setup().get();
        // Built from that same intent, ThemesActivity opens on pager page 2, the Apps tab.
        assertEquals(2, themes.viewPager.getCurrentItem());
        // The Apps tab shows the catalogue's first page, the pushed app (its fifth) listed first.
        MarketFragment apps = (MarketFragment) ((TabsAdapter) themes.viewPager.getAdapter()).getFragment(2);
        // Poll until the first page of 20 items is loaded and at least one row is laid out. A
        // single /apps-api request shows the page came from one fetch, and the spinner is hidden
        // once it has.
        LauncherBoot.until(() -> apps.items.size() == 20 && apps.listView.getChildCount() > 0);
        assertEquals(1, server.requestCount("/apps-api"));
        assertEquals(20, apps.listView.getAdapter().getItemCount());
        assertEquals(View.GONE, apps.progressBar.getVisibility());
        assertEquals("example.market.market_apps_nature_4", apps.items.get(0).pkg);
        assertEquals("apps Nature 4", ((TextView) apps.listView.getChildAt(0).findViewById(R.id.tv_market_name)).getText().toString());
        // Row 1 being apps Nature 0 shows that the pushed app was moved ahead of the catalogue
        // order, not that the list starts from it.
        assertEquals("apps Nature 0", ((TextView) apps.listView.getChildAt(1).findViewById(R.id.tv_market_name)).getText().toString());
    }

    @Test
    public void eachOfTwoAdNotificationsOpensItsOwnApp() throws Exception {
        // Two ads with different adIds give two notifications, under "ad-1".hashCode() and
        // "ad-2".hashCode().
        deliver(new Intent().putExtra("from", "/topics/app_ads").putExtra("adId", "ad-1").putExtra("title", "One")
                .putExtra("playstoreLink", "https://play.google.com/store/apps/details?id=example.one"));
        deliver(new Intent().putExtra("from", "/topics/app_ads").putExtra("adId", "ad-2").putExtra("title", "Two")
                .putExtra("playstoreLink", "https://play.google.com/store/apps/details?id=example.two"));
        // Tapped newest first, then oldest. If the second delivery had overwritten the first
        // notification's extras, the tap on ad-1 would also open example.two.
        shadowOf(notifications).getNotification("ad-2".hashCode()).contentIntent.send();
        assertEquals("example.two", shadowOf(app).getNextStartedActivity().getStringExtra("highlight_ad_pkg"));
        shadowOf(notifications).getNotification("ad-1".hashCode()).contentIntent.send();
        assertEquals("example.one", shadowOf(app).getNextStartedActivity().getStringExtra("highlight_ad_pkg"));
    }

    @Test
    public void payloadsWithoutTheExpectedKeys() throws Exception {
        // Neither the ads topic nor the app_ad type: only logged.
        deliver(new Intent().putExtra("from", "/topics/news").putExtra("title", "Hello"));
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // Typed app_ad, no title: "name" is the title; no adId, no picture.
        deliver(new Intent().putExtra("from", "123456").putExtra("type", "app_ad").putExtra("name", "Notes"));
        // Index 0 is safe because the first delivery posted nothing, so this is the only
        // notification.
        Notification named = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Notes", named.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNull(named.extras.getParcelable(Notification.EXTRA_PICTURE));

        // No data at all: the notification block is shown.
        deliver(new Intent().putExtra("from", "/topics/app_ad").putExtra("gcm.n.title", "Sale").putExtra("gcm.n.body", "Today only"));
        // Two in all: the named ad and this one. The search goes by text because the order of the
        // shadow's list is not relied on.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        assertTrue(shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "Today only".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))));
    }
}
