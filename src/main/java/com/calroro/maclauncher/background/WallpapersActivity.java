/*
 * Shows a paged grid of wallpapers from a JSON API, with four tabs (static, parallax, video, 3D)
 * and a horizontal category strip. onCreate builds the views and picks the category from the
 * intent or saved state. It shows any stored category list, requests a fresh one, then loads the
 * first page. loadWallpapers chooses an endpoint from the three type flags and the current offset,
 * and serves the page from a five-minute SharedPreferences cache or queues a tagged Volley
 * request. onWallpapersLoaded appends items and advances the offset, while isLoading allows only
 * one page request at a time and reload resets the paging state.
 */
package com.calroro.maclauncher.background;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.CategoriesResponse;
import com.calroro.maclauncher.model.WallpapersResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityCallback;
import unnamed.AdCallbackBase;
import unnamed.AdCallbackWrapper;
import unnamed.AdConfig;
import unnamed.AdLoadCallback2;
import unnamed.AdPolicy;
import unnamed.ApiRequest;
import unnamed.BaseActivity;
import unnamed.CacheResponseListener;
import unnamed.CategoryAdapter;
import unnamed.ClickListener3;
import unnamed.ErrorListener;
import unnamed.LauncherUtils;
import unnamed.IndicatorAnimatorListener;
import unnamed.ScrollListener;
import unnamed.TabSelectedListener;
import unnamed.ThemeManager;
import unnamed.WallpaperAdapter;

public class WallpapersActivity extends BaseActivity {

	public static final String TAG = "WallpapersActivity";
	public static final String categoryKey = MainActivity.cachedSelection;
	public RequestQueue requestQueue;
	public WallpaperAdapter wallpaperAdapter;
	public CategoryAdapter categoryAdapter;
	/**
	 * Backing list handed to wallpaperAdapter at creation; it is final and only cleared or
	 * appended in place, so the adapter keeps seeing the same list.
	 */
	public final ArrayList wallpapers = new ArrayList<>();
	public ArrayList categories = new ArrayList<>();
	/**
	 * Count of items already appended for the current list; it becomes the offset query value and
	 * part of the cache key.
	 */
	public int offset = 0;
	/**
	 * Set by loadWallpapers and cleared by onWallpapersLoaded or reload; while true, further
	 * loadWallpapers calls return at once.
	 */
	public boolean isLoading = false;
	/**
	 * Set when a page has fewer than 20 items or none, and cleared by reload.
	 */
	public boolean isLastPage = false;
	public String selectedCategory = "iPhone";
	/**
	 * loadWallpapers tests these flags in the order parallax, video, 3D, so if several are true
	 * the first one wins; all false means stock wallpapers.
	 */
	public boolean isParallax = false;
	public boolean isVideo = false;
	public boolean is3D = false;
	public RecyclerView wallpapersList, categoriesList;
	public ProgressBar progressBar;
	public WallpapersActivity activity;
	public View tabIndicator;
	public TabLayout tabLayout;
	public ActivityResultLauncher<Intent> activityLauncher;
	public ActivityResultLauncher<Intent> pickerLauncher;

	private static final String CACHE_PREFIX = "cache_";

	/**
	 * Combines the URL hash, category and offset, e.g. category "All" at offset 20 gives
	 * cache_<hash>_All_offset_20. The category is included even for endpoints whose URL carries no
	 * category.
	 */
	public static String buildCacheKey(String url, int o, String category) {
		return CACHE_PREFIX + url.hashCode() + "_" + category + "_offset_" + o;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeManager.applyTheme(this);
		setContentView(R.layout.wallpapers_fragment_layout);
		activity = this;

		Window window = getWindow();
		LauncherUtils.applyInsetsPadding(findViewById(android.R.id.content), Color.WHITE, true, true);
		// Requests dark status-bar icons so they stay visible over the white background.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

		findViewById(R.id.iv_back_btn).setOnClickListener(new ClickListener3(this, (byte) 0));
		wallpapersList = findViewById(R.id.rv_wallpapers);
		categoriesList = findViewById(R.id.rv_categories);
		progressBar = findViewById(R.id.pbLoader);
		tabLayout = findViewById(R.id.tabLayout);
		tabIndicator = findViewById(R.id.tabSlidingIndicator);

		// Tabs are added in this fixed order, so positions 0 to 3 match the child indexes that
		// moveIndicator reads.
		TabLayout.Tab t1 = tabLayout.newTab();
		t1.setText(getString(R.string.wallpaper_static));
		tabLayout.addTab(t1);

		TabLayout.Tab t2 = tabLayout.newTab();
		t2.setText(getString(R.string.parallax));
		tabLayout.addTab(t2);

		TabLayout.Tab t3 = tabLayout.newTab();
		t3.setText(getString(R.string.wallpaper_video));
		tabLayout.addTab(t3);

		TabLayout.Tab t4 = tabLayout.newTab();
		t4.setText("3D");
		tabLayout.addTab(t4);

		// Deferred until after layout, because before that the tab views report zero left and
		// width and the indicator would be placed wrongly.
		tabLayout.post(() -> moveIndicator(tabLayout.getSelectedTabPosition(), false));

		// register the tab listener only once
		TabSelectedListener tabListener = new TabSelectedListener(this, (byte) 2);
		tabLayout.addOnTabSelectedListener(tabListener);

		int noOfCol = getResources().getInteger(R.integer.no_of_columns);
		GridLayoutManager layoutManager = new GridLayoutManager(this, noOfCol);
		wallpapersList.setLayoutManager(layoutManager);
		wallpaperAdapter = new WallpaperAdapter(this, wallpapers, (byte) 2);
		wallpapersList.setAdapter(wallpaperAdapter);

		// An intent extra wins over saved state, so on recreation from the same intent the saved
		// category is ignored.
		boolean hasCategoryIntent = getIntent().hasExtra("category");
		if (hasCategoryIntent) {
			selectedCategory = getIntent().getStringExtra("category");
		} else {
			if (savedInstanceState != null) {
				String cat = savedInstanceState.getString("currentCategory");
				if (cat != null && !cat.isEmpty()) selectedCategory = cat;
			}
		}

		// Result launchers must be registered before the activity is started, which is why this
		// happens in onCreate.
		activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, (byte) 0));
		pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityCallback(this, (byte) 1));

		wallpaperAdapter.listener = new ActivityCallback(this, (byte) 2);

		wallpapersList.addOnScrollListener(new ScrollListener(this, layoutManager, (byte) 1));
		findViewById(R.id.btn_more_apps).setOnClickListener(new ClickListener3(this, (byte) 1));

		// The interstitial is loaded only when all three conditions hold.
		boolean shouldShowAd = !MainActivity.adFree && AdPolicy.shouldShowAds(activity) && FileExplorerApp.flushing;
		if (shouldShowAd) {
			String unitId = getString(R.string.admob_interstitial);
			AdCallbackWrapper cb = new AdCallbackWrapper(new AdConfig((byte) 1));
			AdCallbackBase.load(this, unitId, cb, new AdLoadCallback2(this, (byte) 4));
		}

		// A stored category list is shown straight away; a parse failure is caught and the strip
		// stays empty until the network reply arrives.
		SharedPreferences prefs = getSharedPreferences("categories_prefs", MODE_PRIVATE);
		String cachedStr = prefs.getString("stock_categories_data", null);
		if (cachedStr != null) {
			try {
				Gson gson = new Gson();
				CategoriesResponse categoriesResponse = gson.fromJson(cachedStr, CategoriesResponse.class);
				if (categoriesResponse != null && categoriesResponse.success && categoriesResponse.data != null) {
					updateCategories(categoriesResponse.data.stockWallpapers);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (requestQueue == null) {
			requestQueue = FileExplorerApp.getInstance().getImageLoader();
		}
		String catUrl = "https://api.launcherhub.example/categories-api?section=stock_wallpapers";

		ApiRequest catReq = new ApiRequest(
			0,
			catUrl, new ActivityCallback(this, (byte) 3),
			new ErrorListener((byte) 27),
			(byte) 6
		);
		requestQueue.add(catReq);

		// The first page starts at offset 0.
		loadWallpapers(selectedCategory, false);
	}

	/**
	 * Copies the list and makes sure "All" leads it, e.g. Nature, Cars becomes All, Nature, Cars.
	 * The copy is compared with the current list element by element, and the adapter is rebuilt
	 * only when they differ. This stops the same list from the cache and then the network from
	 * resetting the strip.
	 */
	public final void updateCategories(List newCategories) {
		if (newCategories == null || newCategories.isEmpty()) return;

		ArrayList sortedList = new ArrayList<>(newCategories);

		// Elements are cast to String, so the list must hold strings; only the first element is
		// checked for "All", ignoring case.
		if (!((String) sortedList.get(0)).equalsIgnoreCase("All")) {
			sortedList.add(0, "All");
		}

		if (this.categories == null || !this.categories.equals(sortedList)) {
			this.categories = sortedList;

			if (categoriesList != null) {
				if (!this.categories.isEmpty()) {
					categoryAdapter = new CategoryAdapter(activity, categories, new ActivityCallback(this, (byte) 5));
					// indexOf returns -1 when the selected category is missing, and then the
					// adapter's default selection is kept.
					int initialPos = categories.indexOf(selectedCategory);

					categoriesList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
					categoriesList.setAdapter(categoryAdapter);
					categoriesList.setVisibility(View.VISIBLE);

					if (initialPos != -1) {
						// move the selection and refresh the old and new items
						int previousPos = categoryAdapter.selectedPosition;
						categoryAdapter.selectedPosition = initialPos;
						categoryAdapter.notifyItemChanged(previousPos);
						categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
						categoriesList.scrollToPosition(initialPos);
					}
				} else {
					categoriesList.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate when the activity is recreated without a category extra.
		outState.putString("currentCategory", selectedCategory);
	}

	public final void loadWallpapers(String category, boolean isLoadMore) {
		if (isLoading) return;
		isLoading = true;

		String url;
		// For example, static wallpapers in category Nature at offset 40 give the stock endpoint
		// with limit=20&offset=40&category=Nature. Only the stock endpoint takes a category, and
		// never for "All".
		if (isParallax) {
			url = "https://api.launcherhub.example/parallax-wallpapers-api?limit=20&offset=" + offset;
		} else if (isVideo) {
			url = "https://api.launcherhub.example/video-wallpapers-api?limit=20&offset=" + offset;
		} else if (is3D) {
			url = "https://api.launcherhub.example/threed-wallpapers-api?limit=20&offset=" + offset;
		} else {
			url = "https://api.launcherhub.example/stock-wallpapers-api?limit=20&offset=" + offset;
			if (!category.equalsIgnoreCase("All")) {
				url = new StringBuilder(url).append("&category=").append(LauncherUtils.urlEncode(category)).toString();
			}
		}

		// A first-page load hides the list behind the spinner; a load-more keeps the current items
		// visible.
		if (!isLoadMore) {
			if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
			if (wallpapersList != null) wallpapersList.setVisibility(View.GONE);
		}

		String cacheKey = buildCacheKey(url, offset, category);
		String cachedResponse = getCachedResponse(cacheKey);

		// A cache hit is handled synchronously, and onWallpapersLoaded clears isLoading.
		if (cachedResponse != null) {
			onWallpapersLoaded(cachedResponse, isLoadMore);
			return;
		}

		if (requestQueue == null) {
			requestQueue = FileExplorerApp.getInstance().getImageLoader();
		}

		ApiRequest request = new ApiRequest(
			0,
			url,
			new CacheResponseListener(this, cacheKey, isLoadMore),
			new ActivityCallback(this, (byte) 4),
			(byte) 5
		);
		// The tag lets onDestroy and reload cancel this request with cancelAll.
		request.setTag("WallpapersActivityRequest");
		requestQueue.add(request);
	}

	/**
	 * The body and its save time are stored under key and key + "_timestamp". A missing time reads
	 * as 0 and misses. Saved 4 minutes ago returns the body; saved 6 minutes ago returns null, and
	 * the caller goes to the network. Stale entries are not removed.
	 */
	public final String getCachedResponse(String key) {
		try {
			android.content.SharedPreferences prefs = getSharedPreferences("store_api_cache", MODE_PRIVATE);
			long timestamp = prefs.getLong(key + "_timestamp", 0);
			long expiry = 5 * 60 * 1000; // 5 mins

			if (timestamp > 0 && System.currentTimeMillis() - timestamp < expiry) {
				return prefs.getString(key, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final void onWallpapersLoaded(String response, boolean isLoadMore) {
		// Cleared before parsing, so a malformed response still lets the next page be requested.
		isLoading = false;
		if (progressBar != null) progressBar.setVisibility(View.GONE);
		if (wallpapersList != null) wallpapersList.setVisibility(View.VISIBLE);

		try {
			Gson gson = new Gson();
			WallpapersResponse wallpapersResponse = gson.fromJson(response, WallpapersResponse.class);
			if (wallpapersResponse != null && wallpapersResponse.success && wallpapersResponse.data != null) {
				// A first page replaces the list, and the clear is notified before the new range
				// is inserted.
				if (!isLoadMore) {
					wallpapers.clear();
					wallpaperAdapter.notifyDataSetChanged();
				}

				if (!wallpapersResponse.data.isEmpty()) {
					// E.g. with 40 items and a page of 20, the insert starts at 40 with count 20
					// and offset becomes 60. A page of 12 also sets isLastPage. A full page of
					// exactly 20 leaves isLastPage false, so the next request may come back empty.
					int startPosition = wallpapers.size();
					wallpapers.addAll(wallpapersResponse.data);
					// notify the inserted range
					wallpaperAdapter.notifyItemRangeInserted(startPosition, wallpapersResponse.data.size());
					offset += wallpapersResponse.data.size();

					if (wallpapersResponse.data.size() < 20) {
						isLastPage = true;
					}
				} else {
					isLastPage = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the body and the current time together; apply updates the in-memory preferences at
	 * once and writes to disk in the background, so getCachedResponse sees the entry immediately.
	 */
	public final void cacheResponse(String key, String response) {
		try {
			android.content.SharedPreferences prefs = getSharedPreferences("store_api_cache", MODE_PRIVATE);
			android.content.SharedPreferences.Editor edit = prefs.edit();
			edit.putString(key, response);
			edit.putLong(key + "_timestamp", System.currentTimeMillis());
			edit.apply();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean onSupportNavigateUp() {
		// Up navigation goes through the back dispatcher, so it behaves exactly like Back.
		getOnBackPressedDispatcher().onBackPressed();
		return true;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Cancelled Volley requests deliver no callbacks, so a pending page cannot reach the
		// destroyed activity.
		if (requestQueue != null) {
			requestQueue.cancelAll("WallpapersActivityRequest");
		}
	}

	/**
	 * Starts the list again from its first page (another tab or category): a page still loading
	 * is dropped.
	 */
	public final void reload() {
		if (requestQueue != null) {
			requestQueue.cancelAll("WallpapersActivityRequest");
		}
		// The cancelled request will never deliver, so without this reset isLoading would stay
		// true and block loadWallpapers.
		isLoading = false;
		isLastPage = false;
		offset = 0;
		wallpapers.clear();
		wallpaperAdapter.notifyDataSetChanged();
		loadWallpapers(selectedCategory, false);
	}

	public final void moveIndicator(int position, boolean animate) {
		// The TabLayout's first child holds the tab views; an out-of-range position gives null and
		// nothing moves.
		View tabView = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(position);
		if (tabView == null) return;

		// Insets the indicator by 4dp on each side, e.g. at density 2.0 a tab at left 300 with
		// width 200 gives leftMargin 308 and width 184.
		int padding = (int) (4 * getResources().getDisplayMetrics().density);
		final int newLeft = tabView.getLeft() + padding;
		final int newWidth = tabView.getWidth() - (padding * 2);

		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tabIndicator.getLayoutParams();

		if (!animate) {
			params.width = newWidth;
			params.leftMargin = newLeft;
			tabIndicator.setLayoutParams(params);
			return;
		}

		// The current margin and width are captured so the listener can interpolate from them to
		// the new values.
		final int oldWidth = params.width;
		final int oldMargin = params.leftMargin;

		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(300);
		// The overshoot tension of 0.8 lets the indicator pass slightly beyond the target before
		// settling.
		animator.setInterpolator(new OvershootInterpolator(0.8f));

		animator.addUpdateListener(new IndicatorAnimatorListener(this, params, oldMargin, newLeft, oldWidth, newWidth));
		animator.start();
	}
}
