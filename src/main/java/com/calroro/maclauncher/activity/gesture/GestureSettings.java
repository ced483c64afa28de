/*
 * Shows the list of gesture settings. onCreate inflates the layout, checks its four required
 * views, applies window styling and back handling, and starts a background load of the gesture
 * entries. The entries are kept in gestureItems, and rebuildGestureMap copies them into
 * gestureMap, keyed by gesture name. When a result arrives for request code 48, the list is
 * emptied and loaded again on a new thread. The lifecycle methods forward to adView only when it
 * is non-null.
 */
package com.calroro.maclauncher.activity.gesture;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BannerAdView;
import unnamed.BlurSupportChecker;
import unnamed.BlurUtils;
import unnamed.GestureEntity;
import unnamed.GestureLoadTask;
import unnamed.GestureSettingsBinding;
import unnamed.HomeScreenHolder;
import unnamed.HostActivity;
import unnamed.BackClickListener;
import unnamed.LauncherListAdapter;
import unnamed.LauncherUtils;
import unnamed.SheetController;
import unnamed.ThemeHelper;
import unnamed.ErrorReporter;
import unnamed.ViewFinder;

public class GestureSettings extends HostActivity {

    public GestureSettings activity;
    public GestureSettingsBinding binding;
    public BannerAdView adView; // Reference to the BannerAdView
    public int posX, posY;
    public HomeScreenHolder pendingHelper;

    public final SheetController backCallback = new SheetController((byte) 10, this, false);

    /**
     * This is the source for rebuildGestureMap; onActivityResult empties it before starting a
     * reload.
     */
    public List<GestureEntity> gestureItems = new ArrayList<>();
    /**
     * Maps gesture name to app name. It is final, so it is only ever cleared and refilled, never
     * replaced.
     */
    public final HashMap<String, String> gestureMap = new HashMap<>();
    public LauncherListAdapter gestureAdapter;
    public static final int defaultFlag = 0;

    /**
     * Replaces the map's contents with one entry per item. With duplicate gesture names the later
     * item wins: appName A followed by B for the same name leaves B. An empty list leaves an empty
     * map.
     */
    public final void rebuildGestureMap() {
        if (!gestureMap.isEmpty()) {
            gestureMap.clear();
        }
        for (int i = 0; i < gestureItems.size(); i++) {
            gestureMap.put(gestureItems.get(i).gestureName, gestureItems.get(i).appName);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 48 triggers a reload, whatever resultCode is, including a cancelled
        // result; every other code is ignored.
        switch (requestCode) {
            case 48:
                {
                    // The list is emptied here on the main thread before the loader thread starts,
                    // so the old entries are gone before the reload runs.
                    gestureItems.clear();
                    new Thread(new GestureLoadTask(this, (byte) 1)).start();
                    break;
                }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        ThemeHelper.apply(this);
        
        LayoutInflater inflater = getLayoutInflater();
        View viewRoot = inflater.inflate(
                com.themestime.mac.ui.launcher.R.layout.gesture_settings_layout, null, false);

        int id = com.themestime.mac.ui.launcher.R.id.adContainer;
        LinearLayout adContainer = ViewFinder.findRequired(viewRoot, id);
        // A null lookup is reported with the resource name, and onCreate returns before
        // setContentView, so no loader thread, back callback or click listener is installed.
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

        id = com.themestime.mac.ui.launcher.R.id.rl_title;
        RelativeLayout rlTitle = ViewFinder.findRequired(viewRoot, id);
        if (rlTitle == null) {
            ErrorReporter.report(
                    "Missing required view with ID: " + viewRoot.getResources().getResourceName(id));
            return;
        }

        id = com.themestime.mac.ui.launcher.R.id.rv_gestures;
        RecyclerView rvGestures = ViewFinder.findRequired(viewRoot, id);
        if (rvGestures == null) {
            ErrorReporter.report(
                    "Missing required view with ID: " + viewRoot.getResources().getResourceName(id));
            return;
        }

        // The cast relies on the layout's root being a RelativeLayout, and binding.root is cast
        // back to RelativeLayout below.
        RelativeLayout rootLayout = (RelativeLayout) viewRoot;
        binding = new GestureSettingsBinding(rootLayout, (byte) 11);

        setContentView(rootLayout);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        BlurUtils.applyBlurBackground(this);
        LauncherUtils.applyInsetsPadding(findViewById(android.R.id.content), -2, true, true);
        BlurSupportChecker.check(this);

        // Dark status bar icons
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        activity = GestureSettings.this;

        // With no extras, the position falls back to (50, 1400), and it is passed to the root's
        // layout listener.
        posX = getIntent().getIntExtra("x", 50);
        posY = getIntent().getIntExtra("y", 1400);
        LauncherUtils.addLayoutListener((RelativeLayout) binding.root, posX, posY);

        // Tying the callback to this activity's lifecycle lets the dispatcher remove it on
        // destroy.
        getOnBackPressedDispatcher().addCallback(this, backCallback);

        // The first load runs off the main thread with kind 0, while the reload in
        // onActivityResult passes 1.
        new Thread(new GestureLoadTask(activity, (byte) 0)).start();

        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(activity, (byte) 5));
    }

    /* ------------------   Ad Lifecycle Management  ------------------ */

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onCreate here never creates a banner, so adView is null unless this public field was set
        // from outside; the check skips the call in that case.
        if (adView != null) {
            adView.destroy();
        }
    }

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
}
