/*
 * Checks that a Pro purchase the store already holds is found by the home screen on its own start.
 * subscribe seeds BillingClientWrapper with an owned subscription before home starts; startHome
 * then empties the queue of started activities. Pro is read three ways: NetworkUtils.isPro, the
 * static MainActivity.adFree and the absence of Remove Ads on the desktop and in the control
 * centre. The owned purchases and adFree are static, so teardown resets both before the database
 * is dropped.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import unnamed.BillingClientWrapper;
import unnamed.NetworkUtils;
import unnamed.PurchaseRecord;

/** Pro as the home screen's own billing path finds it: Pro once the store holds an owned purchase (unpaid home is HomeTest's and GetProFromHomeTest's). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeProTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
    }

    @After
    public void dropDatabase() {
        // The wrapper's owned purchases outlive the test unless cleared here.
        BillingClientWrapper.clearOwnedPurchases();
        // A later test in this JVM that opens a screen without home must not see this one's Pro.
        MainActivity.adFree = false;
        LauncherBoot.dropDatabase(app);
    }

    private MainActivity startHome() throws Exception {
        MainActivity activity = LauncherBoot.startHome(app).get();
        // Each call takes one intent off the queue, so looping until null leaves it empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the first run's tour
        }
        return activity;
    }

    /** The store holds the user's monthly subscription. */
    private static void subscribe() throws Exception {
        // Built from purchase JSON: a subscription product, already acknowledged.
        BillingClientWrapper.addOwnedPurchase(new PurchaseRecord("{\"productId\":\"premium_monthly\",\"productType\":\"subs\","
                + "\"purchaseState\":0,\"purchaseToken\":\"token-1\",\"acknowledged\":true}"));
    }

    @Test
    public void aSubscriptionTheStoreHoldsMakesHomePro() throws Exception {
        subscribe();
        MainActivity home = startHome();
        assertTrue(NetworkUtils.isPro(home));
        assertTrue(MainActivity.adFree);
        // The desktop holds no shown item with the remove-ads id.
        assertNull(MainActivity.findShownItemView(home.homeScreen, "computer.remove_ads"));
    }

    /** The control centre, opened by touch, shows no Remove Ads tile to a Pro user, also after a restart. */
    @Test
    public void theControlCentreHidesRemoveAdsForPro() throws Exception {
        subscribe();
        // The second run starts a new activity with the same store state and the first destroyed,
        // standing for a restart.
        for (int run = 0; run < 2; run++) {
            ActivityController<MainActivity> home = LauncherBoot.startHome(app);
            ControlCentreTilesTest.openControlCentre(home.get());
            // The visible battery tile proves the control centre is open, so the hidden Remove Ads
            // tile means more than a closed panel.
            assertTrue(home.get().findViewById(R.id.ll_battery).isShown());
            assertFalse(home.get().findViewById(R.id.ll_remove_ads_cc).isShown());
            home.pause().stop().destroy();
        }
    }
}
