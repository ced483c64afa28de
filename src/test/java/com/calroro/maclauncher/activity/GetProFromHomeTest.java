/*
 * Starts a purchase from two places on home, the Remove Ads desktop item and the control centre
 * tile, and checks that both reach the Pro offer dialog. buyFromTheOffer presses Buy. Since the
 * store knows no product, it then expects the try-again toast and no Pro status. On the control
 * centre path, the control centre must also close first.
 */
package com.calroro.maclauncher.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.view.View;

import com.themestime.mac.ui.launcher.R;
import com.themestime.mac.ui.launcher.run.LauncherBoot;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.NetworkUtils;

/** Get Pro from the home screen's Remove Ads item and from the control centre (the store answers unpaid). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetProFromHomeTest {
    private Application app;

    @Before
    public void installApps() {
        app = LauncherBoot.installApps();
        // The store app the purchase flow looks for, as on a phone.
        LauncherBoot.installLauncherApp(shadowOf(app.getPackageManager()), "com.android.vending", "Play Store");
    }

    @After
    public void dropDatabase() {
        LauncherBoot.dropDatabase(app);
    }

    /** The Pro offer is shown; its Buy goes on to the store, which knows no product: the flow says to try again. */
    private void buyFromTheOffer(MainActivity home) throws InterruptedException {
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals(home.getString(R.string.pro_offer_title), shadowOf(offer).getTitle().toString());
        // Clearing earlier toasts makes the check below see only the toast from this Buy click.
        ShadowToast.reset();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LauncherBoot.settle();
        assertEquals(home.getString(R.string.check_internet_try_again), ShadowToast.getTextOfLatestToast());
        // The failed purchase must not leave the app marked as Pro.
        assertFalse(NetworkUtils.isPro(home));
    }

    @Test
    public void removeAdsItemAndControlCentreTileStartThePurchase() throws Exception {
        MainActivity home = ControlCentreTilesTest.startHome(app);
        // The item is placed on the page after home starts, so the test waits for it.
        LauncherBoot.until(() -> MainActivity.findShownItemView(home.homeScreen, "computer.remove_ads") != null);
        MainActivity.findShownItemView(home.homeScreen, "computer.remove_ads").performClick();
        LauncherBoot.settle();
        buyFromTheOffer(home);

        ControlCentreTilesTest.openControlCentre(home);
        home.findViewById(R.id.ll_remove_ads_cc).performClick();
        LauncherBoot.settle();
        // The tile must hide the control centre panel before the offer is checked.
        assertEquals(View.GONE, home.findViewById(R.id.ll_control_center).getVisibility());
        buyFromTheOffer(home);
    }
}
