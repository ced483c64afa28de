/*
 * Hosts a four-page market screen. onCreate themes the window, reads the launch extras and
 * registers back handling. It then builds one MarketFragment per catalog; each gets a url and a
 * screen key and is paired by index with a bottom navigation item and a title. The tab_pos extra
 * picks the starting page, the title and whether the action button shows. onNewIntent reuses the
 * same pager: it moves to the requested page and hands highlight extras to the fragment keyed
 * appsMarket, which reloads only when its list already exists.
 */
package com.calroro.maclauncher.activity;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.themestime.mac.ui.launcher.R;

import unnamed.ActionHolder2;
import unnamed.ActivityThemesBinding;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.LauncherUtils;
import unnamed.ItemClickListener;
import unnamed.MarketFragment;
import unnamed.SheetController;
import unnamed.TabsAdapter;
import unnamed.ThemeManager;
import unnamed.ToastUtils;

public class ThemesActivity extends BaseActivity {

    /**
     * Page index used when the intent carries no tab_pos. 0 is the first pager page, the themes
     * catalog, and the only index that makes onCreate show the action button.
     */
    public static final int DEFAULT_TAB = 0;

    /**
     * Points at this activity once onCreate runs; the title strings are read through it.
     */
    public ThemesActivity host;

    /**
     * Taken from the x and y extras (50 and 1400 when absent) and handed to
     * LauncherUtils.addLayoutListener with the root view.
     */
    public int initialX, initialY;
    public ViewPager viewPager;
    public BottomNavigationView bottomNavigation;
    public ActivityThemesBinding binding;
    public MenuItem activeMenuItem;
    public Menu menu;

    /**
     * Created with the activity so it already exists when onCreate adds it to the back dispatcher,
     * tied to this activity's lifecycle.
     */
    public final SheetController backCallback = new SheetController((byte) 11, this, false);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);

        try {
            binding = ActivityThemesBinding.inflate(getLayoutInflater());
            setContentView((LinearLayout) binding.root);
        } catch (Exception e) {
            ToastUtils.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
            finish();
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        LauncherUtils.applyInsetsPadding(findViewById(android.R.id.content), -1, true, true);
        // Makes sure the decor view is installed before the bar appearance is changed
        window.getDecorView();
        // Dark bar icons over the light screen (the controller picks the API level's way).
        WindowInsetsControllerCompat barsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        barsController.setAppearanceLightStatusBars(true);
        barsController.setAppearanceLightNavigationBars(true);

        host = this;

        initialX = getIntent().getIntExtra("x", 50); // default x
        initialY = getIntent().getIntExtra("y", 1400); // default y

        LauncherUtils.addLayoutListener((LinearLayout) binding.root, initialX, initialY);

        getOnBackPressedDispatcher().addCallback(this, backCallback);

        int tabPos = getIntent().getIntExtra("tab_pos", DEFAULT_TAB);


        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this, (byte) 12));

        viewPager = findViewById(R.id.pager);
        bottomNavigation = findViewById(R.id.navigation);

        // A null tint list stops the navigation view from recoloring icons, so the active and
        // normal drawables set below show in their own colors.
        bottomNavigation.setItemIconTintList(null);

        menu = bottomNavigation.getMenu();
        // At start the theme item carries the active drawable and the others the normal ones,
        // whatever tab_pos is.
        menu.findItem(R.id.theme_menu).setIcon(R.drawable.theme_active);
        menu.findItem(R.id.lock_screen_menu).setIcon(R.drawable.lock_normal);
        menu.findItem(R.id.app_menu).setIcon(R.drawable.apps_normal);
        menu.findItem(R.id.control_center_menu).setIcon(R.drawable.apps_normal);

        ((MaterialButton) binding.button).setOnClickListener(new ItemClickListener(this, (byte) 7));

        // Bottom nav click listeners
        bottomNavigation.setOnItemSelectedListener(navItemSelectedListener);

        viewPager.addOnPageChangeListener(new ActionHolder2(this, (byte) 3));

        // The connectivity check only warns with a toast; the pages are still built either way.
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = null;
        if (connectivity != null) {
            activeNetwork = connectivity.getActiveNetworkInfo();
        }

        if (activeNetwork == null || !activeNetwork.isConnected()) {
            ToastUtils.makeText(this, R.string.internet_is_unavailable, Toast.LENGTH_LONG).show();
        }

        // Market tab API endpoints
        String[] urls = {
                "https://api.catalog.example/store-themes-api",       // Themes
                "https://api.catalog.example/lock-screens-api",        // Lock Screens
                "https://api.catalog.example/apps-api",                // Apps
                "https://api.catalog.example/control-centers-api"      // Control Center
        };

        // Parallel to urls, so entry i of each array goes to the same fragment. appsMarket is the
        // key that onNewIntent searches for.
        String[] screenKeys = {"themeMarket", "lockMarket", "appsMarket", "controlsMarket"};

        ViewPager pager = viewPager;
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());

        // Fragments are added in array order, so pager page i serves urls[i] and titles[i]; four
        // entries give pages 0 to 3.
        for (int i = 0; i < urls.length; i++) {
            Fragment fragment = new MarketFragment();
            Bundle args = new Bundle();
            args.putString("url", urls[i]);
            args.putString("screen", screenKeys[i]);
            fragment.setArguments(args);
            adapter.addFragment(fragment);
        }
        pager.setAdapter(adapter);
        // tabPos also indexes the four-entry titles array below, so it is expected to be 0 to 3.
        pager.setCurrentItem(tabPos);

        String[] titles = new String[]{
                host.getString(R.string.themes),
                host.getString(R.string.lock_screens),
                host.getString(R.string.apps),
                host.getString(R.string.control_center)
        };
        ((TextView) binding.title).setText(titles[tabPos]);

        // Only the first page shows the button here; for tab_pos 2, for example, the button keeps
        // the visibility set in the layout.
        if (tabPos == 0) {
            ((MaterialButton) binding.button).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the new extras rather than the launching ones.
        setIntent(intent);

        int tabPos = intent.getIntExtra("tab_pos", DEFAULT_TAB);
        if (viewPager != null) {
            viewPager.setCurrentItem(tabPos);
        }

        String highlightAdId  = intent.getStringExtra("highlight_ad_id");
        String highlightAdPkg = intent.getStringExtra("highlight_ad_pkg");

        // Either extra alone is enough. Both values, including a null one, are copied to every
        // fragment keyed appsMarket, and only a fragment whose listView already exists reloads
        // now.
        if (highlightAdId != null || highlightAdPkg != null) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                TabsAdapter adapter = (TabsAdapter) viewPager.getAdapter();
                for (int i = 0; i < adapter.fragments.size(); i++) {
                    Fragment fragment = adapter.getFragment(i);
                    if (fragment instanceof MarketFragment) {
                        MarketFragment mf = (MarketFragment) fragment;
                        if ("appsMarket".equals(mf.screenKey)) {
                            mf.highlightAdId  = highlightAdId;
                            mf.highlightAdPkg = highlightAdPkg;
                            if (mf.listView != null) mf.reloadItems();
                        }
                    }
                }
            }
        }
    }

    /**
     * Initialized with the instance, before onCreate runs, so it is non-null when set as the
     * bottom navigation listener.
     */
    public final ActionHolder2 navItemSelectedListener = new ActionHolder2(this, (byte) 26);
}
