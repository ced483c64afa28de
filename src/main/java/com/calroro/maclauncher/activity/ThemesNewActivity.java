/*
 * Hosts a six-page store screen. onCreate themes the window, reads the launch extras, registers
 * back and result handling and wires six nav tabs to pager pages. It fills the pager with four
 * StoreFragments (keyed Theme, Wallpapers, Ringtone, Fonts), a StickersFragment and a
 * ProfileFragment, and tab index i names the same page across navTabs, the adapter and titles.
 * Categories are first applied from a cached JSON copy in shared preferences and then requested
 * again from the server, with applyCategories handing each of the first four pages its list. An
 * interstitial ad load is attempted last, gated by showInterstitialAd.
 */
package com.calroro.maclauncher.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.model.CategoriesData;
import com.calroro.maclauncher.model.CategoriesResponse;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import unnamed.ActivityThemesNewBinding;
import unnamed.AdCallbackBase;
import unnamed.AdCallbackWrapper;
import unnamed.AdConfig;
import unnamed.AdLoadCallback2;
import unnamed.ApiRequest;
import unnamed.BaseActivity;
import unnamed.CallbackListener;
import unnamed.AdPolicy;
import unnamed.DisplayCutoutHelper;
import unnamed.LauncherUtils;
import unnamed.ProfileFragment;
import unnamed.RequestErrorHandler;
import unnamed.StickersFragment;
import unnamed.StoreFragment;
import unnamed.TabClickListener;
import unnamed.TabsAdapter;
import unnamed.ThemeManager;
import unnamed.ToastUtils;
import unnamed.ToolbarClickListener;
import unnamed.SheetController;
import unnamed.StorePageListener;

public class ThemesNewActivity extends BaseActivity {

    /**
     * Page used when the intent has no tab_pos; 0 is the Theme store page.
     */
    public static final int DEFAULT_TAB = 0;

    public ThemesNewActivity host;

    /**
     * Read from the x and y extras (50 and 1400 by default) and passed with the root view to
     * LauncherUtils.addLayoutListener.
     */
    public int initialX, initialY;
    public ViewPager viewPager;

    /**
     * Registered in onCreate, because AndroidX requires result launchers to be registered before
     * the activity is started.
     */
    public ActivityResultLauncher<Intent> resultLauncher;
    public AdCallbackBase interstitialAd;
    public ActivityThemesNewBinding binding;
    /**
     * Built with the activity so it is ready when onCreate adds it to the back dispatcher.
     */
    public final SheetController backCallback = new SheetController((byte) 12, this, false);

    /**
     * One view per page, in pager order; the tab at index i is marked selected when page i is
     * current at start.
     */
    public View[] navTabs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeManager.applyTheme(this);

        try {
            binding = ActivityThemesNewBinding.inflate(getLayoutInflater());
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

        // Results come back to a CallbackListener bound to this activity.
        resultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new CallbackListener(this));

        int tabPos = getIntent().getIntExtra("tab_pos", DEFAULT_TAB);
        
        findViewById(R.id.iv_back).setOnClickListener(new ToolbarClickListener(this, (byte) 0));
        ((MaterialButton) binding.button).setOnClickListener(new ToolbarClickListener(this, (byte) 1));

        // The cutout mode value depends on the API level: 3 from R on, 1 on P and Q, and nothing
        // is set below P.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            DisplayCutoutHelper.setCutoutMode(window.getAttributes(), 3);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutoutHelper.setCutoutMode(window.getAttributes(), 1);
        }

        viewPager = findViewById(R.id.pager);

        navTabs = new View[]{
                findViewById(R.id.nav_themes),   // 0
                findViewById(R.id.nav_wallpapers),  // 1
                findViewById(R.id.nav_ringtones),  // 2
                findViewById(R.id.nav_fonts),  // 3
                findViewById(R.id.nav_stickers),  // 4
                findViewById(R.id.nav_profile),  // 5
        };

        for (int i = 0; i < navTabs.length; i++) {
            final int pos = i;
            // Each TabClickListener receives its tab's index, so a click on navTabs[i] is tied to
            // page i.
            navTabs[i].setOnClickListener(new TabClickListener(this, pos, (byte) 0));
        }

        viewPager.addOnPageChangeListener(new StorePageListener(this));

        ConnectivityManager connectivity =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Get details on the currently active default data network
        NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();

        // If there is no connectivity, alert the user
        if (activeNetwork == null || !activeNetwork.isConnected()) {
            ToastUtils.makeText(this, R.string.internet_is_unavailable, Toast.LENGTH_LONG).show();
        }

        ViewPager pager = viewPager;
        TabsAdapter adapter = new TabsAdapter(getSupportFragmentManager());

        // The four store pages differ only in their screen argument. Their order must match
        // applyCategories, which feeds page 0 themes, page 1 wallpapers, page 2 ringtones and page
        // 3 fonts.
        Fragment storeFragment = new StoreFragment();
        Bundle args2 = new Bundle();
        args2.putString("screen", "Theme");
        storeFragment.setArguments(args2);
        adapter.addFragment(storeFragment);

        Fragment storeFragment1 = new StoreFragment();
        Bundle args3 = new Bundle();
        args3.putString("screen", "Wallpapers");
        storeFragment1.setArguments(args3);
        adapter.addFragment(storeFragment1);

        Fragment storeFragment2 = new StoreFragment();
        Bundle args4 = new Bundle();
        args4.putString("screen", "Ringtone");
        storeFragment2.setArguments(args4);
        adapter.addFragment(storeFragment2);

        Fragment storeFragment3 = new StoreFragment();
        Bundle args5 = new Bundle();
        args5.putString("screen", "Fonts");
        storeFragment3.setArguments(args5);
        adapter.addFragment(storeFragment3);

        // Pages 4 and 5 take no arguments and get no categories.
        adapter.addFragment(new StickersFragment());

        adapter.addFragment(new ProfileFragment());

        pager.setAdapter(adapter);
        // tabPos also indexes the six-entry titles array below, so it is expected to be 0 to 5.
        pager.setCurrentItem(tabPos);

        for (int i = 0; i < navTabs.length; i++) {
            navTabs[i].setSelected(i == tabPos);
        }

        String[] titles = new String[]{
                host.getString(R.string.themes),
                host.getString(R.string.wallpapers),
                host.getString(R.string.ringtones),
                host.getString(R.string.fonts),
                host.getString(R.string.stickers),
                host.getString(R.string.profile)
        };
        ((TextView) binding.title).setText(titles[tabPos]);

        // The button shows on pages 0, 3 and 5. Page 5 labels it more_apps and pages 0 and 3 label
        // it set_default; tab_pos 1, for example, leaves the layout's visibility and text.
        if (tabPos == 0 || tabPos == 3 || tabPos == 5) {
            ((MaterialButton) binding.button).setVisibility(View.VISIBLE);
            ((MaterialButton) binding.button)
                    .setText(host.getString(tabPos == 5 ? R.string.more_apps : R.string.set_default));
        }

        // ---- Apply cached categories immediately before network call ----
        String cached = getSharedPreferences("categories_prefs", Context.MODE_PRIVATE)
                .getString("categories_data", null);
        // Applying the cached copy first gives the store pages categories before the network
        // answers. Parse errors are printed and ignored, and a cached response with success false
        // or no data is skipped.
        if (cached != null) {
            try {
                CategoriesResponse cachedResponse = new Gson().fromJson(cached, CategoriesResponse.class);
                if (cachedResponse != null && cachedResponse.success && cachedResponse.data != null) {
                    applyCategories(cachedResponse.data);
                }
            } catch (Exception e) { e.printStackTrace(); }
        }

        // Categories endpoint. The request built from it is queued on the queue returned by the
        // application's getImageLoader.
        String url = "https://api.catalog.example/categories-api";

        // Request fresh categories from the server (method 0 = GET)
        ApiRequest apiRequest = new ApiRequest(0, url, new CallbackListener(this),
                new RequestErrorHandler((byte) 1), (byte) 4);

        FileExplorerApp.getInstance()
                .getImageLoader()
                .add(apiRequest);

        // ---- Show interstitial ad ----
        showInterstitialAd();

    }

    /**
     * Returns without loading when MainActivity.adFree is set, when AdPolicy rejects ads for this
     * context or when FileExplorerApp.flushing is false. Only when all three checks pass is the
     * interstitial unit loaded, with the outcome passed to an AdLoadCallback2.
     */
    public final void showInterstitialAd() {
        if (MainActivity.adFree) return;
        if (!AdPolicy.shouldShowAds(this)) return;
        if (!FileExplorerApp.flushing) return;
        String adUnitId = getString(R.string.admob_interstitial);
        AdConfig config = new AdConfig((byte) 1);
        AdCallbackBase.load(this, adUnitId, new AdCallbackWrapper(config), new AdLoadCallback2(this, (byte) 2));
    }

    /**
     * Pushes each category list to its store page by fixed index and does nothing before the pager
     * has an adapter. The instanceof checks skip any page at those indices that is not a
     * StoreFragment. categories must be non-null; the cached path in onCreate checks data before
     * calling.
     */
    public final void applyCategories(CategoriesData categories) {
        TabsAdapter adapter = (TabsAdapter) viewPager.getAdapter();
        if (adapter == null) return;

        if (adapter.getFragment(0) instanceof StoreFragment)
            ((StoreFragment) adapter.getFragment(0)).setCategories(categories.themes);

        if (adapter.getFragment(1) instanceof StoreFragment)
            ((StoreFragment) adapter.getFragment(1)).setCategories(categories.wallpapers);

        if (adapter.getFragment(2) instanceof StoreFragment)
            ((StoreFragment) adapter.getFragment(2)).setCategories(categories.ringtones);

        if (adapter.getFragment(3) instanceof StoreFragment)
            ((StoreFragment) adapter.getFragment(3)).setCategories(categories.fonts);
    }
}
