/*
 * Shows a screen for choosing what a gesture should launch. onCreate inflates the layout and
 * checks that its four required views exist, then sets up window styling, an optional banner ad
 * and back handling. The gesture name from the launching intent is stored in gestureName before a
 * background thread fills the tab layout and pager. getFragments supplies the pager's pages, which
 * is a single apps tab. onPause, onResume and onDestroy forward to the banner only when one was
 * created.
 */
package com.calroro.maclauncher.activity.gesture;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.util.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdPolicy;
import unnamed.AppLoader;
import unnamed.AdRequestBuilder;
import unnamed.AdListenerImpl;
import unnamed.AdRequest;
import unnamed.AppIndexFinder;
import unnamed.BackClickListener;
import unnamed.BannerAdView;
import unnamed.BlurUtils;
import unnamed.BlurSupportChecker;
import unnamed.ErrorReporter;
import unnamed.GestureSettingsBinding;
import unnamed.GestureAdapter;
import unnamed.HostActivity;
import unnamed.LauncherUtils;
import unnamed.NetworkUtils;
import unnamed.SheetController;
import unnamed.ThemeHelper;
import unnamed.ViewFinder;

public class ChooseActionActivity extends HostActivity {

    public GestureSettingsBinding binding;
    /**
     * Holds this activity; it is set in onCreate and handed to the loader thread and the
     * back-button listener.
     */
    public ChooseActionActivity activity;
    public GestureAdapter gestureAdapter;
    public BannerAdView adView; // Reference to the BannerAdView
    /**
     * These are read from the intent in onCreate and passed with the root view to
     * LauncherUtils.addLayoutListener.
     */
    public int posX, posY;
    /**
     * This is read from the gesture_name extra and is null when the intent carries none.
     */
    public String gestureName;
    /** The gesture settings' store, read when the chooser opens (ActionTask2 kind 0). */
    public unnamed.GestureDataDao settingsHolder;

    /**
     * Built with this activity and registered with the back-press dispatcher in onCreate.
     */
    public final SheetController backCallback = new SheetController((byte) 3, this, false);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ThemeHelper.apply(this);
        
        LayoutInflater inflater = getLayoutInflater();
        View viewRoot = inflater.inflate(
                com.themestime.mac.ui.launcher.R.layout.choose_action_activity, null, false);

        int id = com.themestime.mac.ui.launcher.R.id.adContainer;
        LinearLayout adContainer = ViewFinder.findRequired(viewRoot, id);
        // A null result means the layout lacks this view: the error is reported with the resource
        // name, and onCreate returns before setContentView, so no ad, loader thread or listeners
        // get set up.
        if (adContainer == null) {
            ErrorReporter.report(
                    "Missing required view with ID: " + viewRoot.getResources().getResourceName(id));
            return;
        }

        id = com.themestime.mac.ui.launcher.R.id.iv_back;
        ImageView ivBack = ViewFinder.findRequired(viewRoot, id);
        if (ivBack == null) {
            ErrorReporter.report(
                    "Missing required view with ID: " + viewRoot.getResources().getResourceName(id));
            return;
        }

        id = com.themestime.mac.ui.launcher.R.id.pager;
        ViewPagerFixed pager = ViewFinder.findRequired(viewRoot, id);
        if (pager == null) {
            ErrorReporter.report(
                    "Missing required view with ID: " + viewRoot.getResources().getResourceName(id));
            return;
        }

        id = com.themestime.mac.ui.launcher.R.id.tab_layout;
        TabLayout tabLayout = ViewFinder.findRequired(viewRoot, id);
        if (tabLayout == null) {
            ErrorReporter.report(
                    "Missing required view with ID: " + viewRoot.getResources().getResourceName(id));
            return;
        }

        // The cast relies on the layout's root being a RelativeLayout, and binding.root is later
        // cast back to RelativeLayout for the layout listener.
        RelativeLayout rootLayout = (RelativeLayout) viewRoot;
        binding = new GestureSettingsBinding(rootLayout, (byte) 5);

        setContentView(rootLayout);

        activity = ChooseActionActivity.this;

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        BlurUtils.applyBlurBackground(this);
        LauncherUtils.applyInsetsPadding(findViewById(android.R.id.content), -2, true, true);
        BlurSupportChecker.check(this);

        // Dark status bar icons
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // With no extras, the position falls back to (50, 1400).
        posX = getIntent().getIntExtra("x", 50);
        posY = getIntent().getIntExtra("y", 1400);
        LauncherUtils.addLayoutListener((RelativeLayout) binding.root, posX, posY);

        // Passing this activity as the lifecycle owner lets the dispatcher drop backCallback once
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // --- Initialize Banner Ad ---
        adContainer = findViewById(R.id.adContainer);

        // A banner is created only on an unmetered connection when AdPolicy allows ads. Otherwise
        // the container is hidden and emptied, and adView stays null, which the lifecycle methods
        // check for.
        if (NetworkUtils.isMetered(this) || !AdPolicy.shouldShowAds(this)) {
            adContainer.setVisibility(View.GONE);
            adContainer.removeAllViews();
        } else {
            adContainer.setVisibility(View.VISIBLE);

            // Create and configure BannerAdView
            adView = new BannerAdView(this);
            adView.setAdUnitId(getString(R.string.banner_ad_unit_id)); // Load ID from strings.xml

            // Add ad view to the container
            adContainer.addView(adView);

            // Load the ad
            LauncherUtils.loadBannerAd(adView, new AdRequest(new AdRequestBuilder((byte) 1)), this);

            // Set listener for ad events
            adView.setAdListener(new AdListenerImpl(this, adContainer, (byte) 0));
        }

        // Get gesture name from intent
        gestureName = getIntent().getStringExtra("gesture_name");

        // Fill the tabs and pager in the background
        ViewPager viewPager = findViewById(R.id.pager);
        // This looks up the same tab layout and pager that were checked above; ViewPagerFixed is
        // assigned to a plain ViewPager variable, so it is a ViewPager subclass.
        tabLayout = findViewById(R.id.tab_layout);
        // gestureName is assigned before start(), so the new thread is guaranteed to see it; the
        // thread gets the activity, tab layout and pager.
        new Thread(new AppIndexFinder(activity, tabLayout, viewPager, (byte) 0)).start();

        // Add back button click listener
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(activity, (byte) 3));
    }

    /* ------------------  Ad Lifecycle Management ------------------ */

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // adView is null when ads were skipped or onCreate returned early, so every lifecycle hook
        // checks it first.
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * This keeps the banner's pause and resume in step with the activity's.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /** The pager's pages when UiTaskRunner kind 10 fills it: the apps to choose from. */
    public final List<Fragment> getFragments() {
        // A new list is built on every call, holding one page titled with the gesture_tab_apps
        // string.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(AppLoader.newInstance(getString(R.string.gesture_tab_apps)));
        return fragments;
    }
}
