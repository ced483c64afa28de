/*
 * Shows a paged, category-filtered store list of themes, wallpapers, ringtones or fonts, picked by
 * the "screen" argument. When the view is created, the fragment reads category tabs from a saved
 * categories JSON, then refresh() resets paging and calls the matching load method. Each load
 * first tries a 24-hour SharedPreferences cache keyed by URL, category and offset, and otherwise
 * queues a tagged network request whose listener gets the cache key and append flag. Every page
 * goes into one shared items list, which bindItemsAdapter gives to the adapter for the current
 * screen. The offset, loading and endReached fields carry paging state between refresh(),
 * loadMore() and those callbacks.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.CategoriesResponse;
import com.calroro.maclauncher.model.FontItem;
import com.calroro.maclauncher.model.FontsResponse;
import com.calroro.maclauncher.model.RingtonesResponse;
import com.calroro.maclauncher.model.ThemeItem;
import com.calroro.maclauncher.model.ThemesResponse;
import com.calroro.maclauncher.model.WallpapersResponse;
import com.google.gson.Gson;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

public class StoreFragment extends Fragment {
    /**
     * Only "Theme", "Wallpapers", "Ringtone" and "Fonts" pick a loader in refresh() and
     * loadMore(); for null or any other value nothing is loaded.
     */
    public String screen;

    /**
     * After setCategories runs, this list begins with an entry equal to "All", ignoring case.
     */
    public ArrayList<String> categories = new ArrayList<>();
    /**
     * Raw list shared by reference with whichever adapter bindItemsAdapter creates, so clear() and
     * addAll() here change what that adapter shows once it is notified.
     */
    public final ArrayList items = new ArrayList<>();

    public RecyclerView categoriesRecycler, itemsRecycler;
    public ProgressBar progressBar;
    public TextView emptyView;
    public BaseActivity context;

    /**
     * "All" means no category parameter is sent; any other value is URL-encoded into every page
     * request.
     */
    public String selectedCategory = "All";

    /**
     * Count of items already loaded for the current category, sent as the offset parameter and
     * advanced by each page's size; after two full pages it is 40.
     */
    public int offset = 0;
    /**
     * While set, every load method returns at once, so only one page is requested at a time;
     * refresh() clears it so a category switch is not blocked.
     */
    public boolean loading = false;
    /**
     * Set when a page comes back empty or with fewer than 20 items.
     */
    public boolean endReached = false;

    /**
     * Taken from the application on the first network load and reused; refresh() cancels its
     * requests tagged "StoreRequest".
     */
    public RequestQueue requestQueue;

    /**
     * For a given screen at most one of these four is created and the rest stay null, which is why
     * every use is null-checked.
     */
    public ThemeAdapter themeAdapter;
    public RingtoneAdapter ringtoneAdapter;
    public WallpaperAdapter wallpaperAdapter;
    public ThemeAssetAdapter fontAdapter;

    /**
     * Registered in onCreate, because registering later in the fragment lifecycle throws.
     */
    public ActivityResultLauncher<Intent> storagePermissionLauncher;
    public ActivityResultLauncher<Intent> filePickerLauncher;

    /**
     * Read once when this class is initialized; only buildAuthHeader uses it.
     */
    public static final String apiKey = MainActivity.cachedSelection;
    /**
     * Paging and category parameters are appended to this in loadFonts.
     */
    private static final String FONTS_API_URL = "https://api.launcherstore.example/fonts-api";

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_store, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The host is cast to BaseActivity and used as the Context for adapters, layout managers
        // and preferences.
        context = (BaseActivity) getActivity();
        categoriesRecycler = view.findViewById(R.id.rv_categories);
        itemsRecycler = view.findViewById(R.id.rv_items);
        progressBar = view.findViewById(R.id.progressBar);
        emptyView = view.findViewById(R.id.tv_no_items);

        // Get screen from arguments
        Bundle args = getArguments();
        // Without arguments, screen stays null, the saved categories are not read, and no loader
        // runs.
        if (args != null) {
            screen = args.getString("screen");
        }

        // Restore previous state if available
        if (savedInstanceState != null) {
            String currentCategory = savedInstanceState.getString("currentCategory");
            // A missing or empty saved value keeps the "All" default.
            if (currentCategory != null && !currentCategory.isEmpty()) {
                selectedCategory = currentCategory;
            }
        }

        // Show the current category tabs
        updateCategoryTabs();

        // Load categories from the saved categories response
        if (categories.isEmpty() && context != null && screen != null) {
            // Categories are read only when this fragment holds none yet; a parse failure is
            // printed and the tabs stay as drawn just above, which is hidden when the list is
            // empty.
            try {
                SharedPreferences categoryPrefs = context.getSharedPreferences("categories_prefs", Context.MODE_PRIVATE);
                String categoryJson = categoryPrefs.getString("categories_data", null);

                if (categoryJson != null) {
                    CategoriesResponse categoriesResponse = new Gson().fromJson(categoryJson, CategoriesResponse.class);

                    // The stored response is used only when it is marked successful and has a data
                    // block.
                    if (categoriesResponse != null && categoriesResponse.success &&
                            categoriesResponse.data != null) {
                        List<String> dynamicCategories = null;

                        // An unrecognised screen leaves the list null, so no tabs are set.
                        if ("Theme".equals(screen)) {
                            dynamicCategories = categoriesResponse.data.themes;
                        } else if ("Wallpapers".equals(screen)) {
                            dynamicCategories = categoriesResponse.data.wallpapers;
                        } else if ("Ringtone".equals(screen)) {
                            dynamicCategories = categoriesResponse.data.ringtones;
                        } else if ("Fonts".equals(screen)) {
                            dynamicCategories = categoriesResponse.data.fonts;
                        }

                        if (dynamicCategories != null) {
                            setCategories(dynamicCategories);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The scroll listener is attached before the first load, and it is given this fragment.
        itemsRecycler.addOnScrollListener(new StoreScrollListener(this, (byte) 1));

        // First page for the restored or default category.
        refresh();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only the selected category is saved; items and offset are rebuilt by refresh() when the
        // view is created again.
        outState.putString("currentCategory", selectedCategory);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stop ringtone playback when fragment not visible
        if (!isVisibleToUser && ringtoneAdapter != null) {
            ringtoneAdapter.stopPlayback();
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stop ringtone playback and clean up
        if (ringtoneAdapter != null) {
            ringtoneAdapter.stopPlayback();
            // Clearing the reference after stopping keeps refresh() and onPause() from calling
            // into the finished adapter.
            ringtoneAdapter = null;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stop ringtone playback when leaving fragment
        if (ringtoneAdapter != null) {
            ringtoneAdapter.stopPlayback();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refresh applied icon pack ID in case it was changed
        if ("Theme".equals(screen) && themeAdapter != null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
            String appliedIconPackId = prefs.getString("applied_local_icon_pack_id", null);
            String appliedThemeId = prefs.getString("applied_local_theme_id", null);
            if (appliedIconPackId == null) {
                appliedIconPackId = "default_theme";
            }
            Log.d("StoreFragment", "onResume - Refreshing applied IDs: " + appliedIconPackId + ", " + appliedThemeId);
            themeAdapter.appliedIconPackId = appliedIconPackId;
            themeAdapter.appliedThemeId = appliedThemeId;
            // Every cell is redrawn, because the previously applied item can be anywhere in the
            // list.
            themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityResultContracts.StartActivityForResult permissionContract = new ActivityResultContracts.StartActivityForResult();
        // Each launcher gets its own StoreCallbacks instance bound to this fragment.
        storagePermissionLauncher = registerForActivityResult(permissionContract, new StoreCallbacks(this, (byte) 9));

        ActivityResultContracts.StartActivityForResult pickerContract = new ActivityResultContracts.StartActivityForResult();
        filePickerLauncher = registerForActivityResult(pickerContract, new StoreCallbacks(this, (byte) 0));
    }


    public final void updateCategoryTabs() {
        if (categoriesRecycler != null) {
            // The strip is hidden when there are no categories; the view null check above lets
            // setCategories call this before the view exists.
            if (categories == null || categories.isEmpty()) {
                categoriesRecycler.setVisibility(View.GONE);
                return;
            }
            // A new adapter is created on each call, so the selection is rebuilt from
            // selectedCategory and not kept in the adapter.
            CategoryAdapter categoryAdapter = new CategoryAdapter(context, categories, new StoreCallbacks(this, (byte) 7));
            categoriesRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            categoriesRecycler.setAdapter(categoryAdapter);
            categoriesRecycler.setVisibility(View.VISIBLE);

            int selectedCategoryIndex = -1;
            if (categories != null) {
                // indexOf is case-sensitive: with ["All", "Nature"], "Nature" gives 1, but
                // "nature" gives -1 and leaves the adapter's default selection.
                selectedCategoryIndex = categories.indexOf(selectedCategory);
            }

            if (selectedCategoryIndex != -1) {
                int previousPosition = categoryAdapter.selectedPosition;
                categoryAdapter.selectedPosition = selectedCategoryIndex;
                // Both the old and the new positions are redrawn, so only one tab shows as
                // selected.
                categoryAdapter.notifyItemChanged(previousPosition);
                categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                // Scrolls the strip so that a restored selection is on screen.
                categoriesRecycler.scrollToPosition(selectedCategoryIndex);
            }
        }
    }

    public final void setCategories(List<String> tabs) {
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        ArrayList<String> newCategories = new ArrayList<>(tabs);
        // ["Nature", "Cars"] becomes ["All", "Nature", "Cars"], while ["all", "Cars"] is kept as
        // it is.
        if (!newCategories.get(0).equalsIgnoreCase("All")) {
            newCategories.add(0, "All");
        }

        // Check if categories are actually different
        if (categories != null && categories.equals(newCategories)) {
            // If same categories and already shown, do nothing
            if (categoriesRecycler != null && categoriesRecycler.getAdapter() != null) {
                // An identical list that is already bound is not rebuilt, which keeps the strip's
                // scroll position and selection.
                return;
            }
        }

        // A fresh copy replaces the field, so the old adapter is left with its own list.
        this.categories = newCategories;
        // Before the view exists, only the field changes, and onViewCreated draws it later.
        if (categoriesRecycler != null) {
            updateCategoryTabs();
        }
    }

    public final void refresh() {
        // Stop ringtone playback and clean up before refresh
        if (ringtoneAdapter != null) {
            // Playback stops first because the ringtone list is about to be cleared.
            ringtoneAdapter.stopPlayback();
        }

        if (requestQueue != null) {
            // Every load method tags its request "StoreRequest", so this stops responses for the
            // old category from being delivered after the reset.
            requestQueue.cancelAll("StoreRequest");
        }

        // loading must be cleared or the guard in the load methods would drop this request; offset
        // goes back to 0 so the URL asks for the first page.
        loading = false;
        offset = 0;
        endReached = false;

        // Clearing the shared list and notifying every existing adapter empties the screen at
        // once, before the new page arrives.
        items.clear();

        if (themeAdapter != null) themeAdapter.notifyDataSetChanged();
        if (wallpaperAdapter != null) wallpaperAdapter.notifyDataSetChanged();
        if (ringtoneAdapter != null) ringtoneAdapter.notifyDataSetChanged();
        if (fontAdapter != null) fontAdapter.notifyDataSetChanged();

        // append is false here, so the first page rebuilds the adapter.
        if ("Theme".equals(screen)) {
            loadThemes(selectedCategory, false);
        } else if ("Wallpapers".equals(screen)) {
            loadWallpapers(selectedCategory, false);
        } else if ("Ringtone".equals(screen)) {
            loadRingtones(selectedCategory, false);
        } else if ("Fonts".equals(screen)) {
            loadFonts(selectedCategory, false);
        }
    }

    /**
     * Unlike refresh(), offset is not reset, so this requests the page after the loaded items;
     * calls made while a page is pending are dropped by the loading guard.
     */
    public final void loadMore() {
        if ("Theme".equals(screen)) {
            loadThemes(selectedCategory, true);
        } else if ("Wallpapers".equals(screen)) {
            loadWallpapers(selectedCategory, true);
        } else if ("Ringtone".equals(screen)) {
            loadRingtones(selectedCategory, true);
        } else if ("Fonts".equals(screen)) {
            loadFonts(selectedCategory, true);
        }
    }

    /**
     * Requests 20 themes from offset; for offset 40 and category "Dark", the query ends with
     * offset=40 and category=Dark, URL-encoded.
     */
    public final void loadThemes(String category, boolean append) {
        if (loading) {
            return;
        }
        loading = true;

        String url = "https://api.launcherstore.example/themes-api?include_widgets=true&limit=20&offset=" + offset;
        if (!category.equalsIgnoreCase("All")) {
            url += "&category=" + LauncherUtils.urlEncode(category);
        }

        // A fresh load hides the list behind the spinner, while an appended page keeps the current
        // items visible.
        if (!append && progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (!append && itemsRecycler != null) itemsRecycler.setVisibility(View.GONE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);

        final String finalUrl = url;
        // Captures the offset used in the URL so the cache key matches the page requested.
        final int finalOffset = offset;
        final String finalCategory = category;
        final String cacheKey = buildCacheKey(finalUrl, finalOffset, finalCategory);

        // Check cache first
        String cachedResponse = getCachedResponse(cacheKey);
        // On a cache hit the page is applied right here and loading is cleared at once, so no
        // network request is made.
        if (cachedResponse != null) {
            loading = false;
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (itemsRecycler != null) itemsRecycler.setVisibility(View.VISIBLE);
            try {
                ThemesResponse cachedThemes = new Gson().fromJson(cachedResponse, ThemesResponse.class);

                if (cachedThemes != null && cachedThemes.success && cachedThemes.data != null) {
                    if (!append) {
                        // A fresh load drops anything still in the shared list before adding the
                        // first page.
                        items.clear();
                    }

                    // An empty page shows the empty view only on a fresh load, and in either case
                    // it stops further paging.
                    if (cachedThemes.data.isEmpty()) {
                        if (!append && emptyView != null) emptyView.setVisibility(View.VISIBLE);
                        if (!append && itemsRecycler != null) itemsRecycler.setVisibility(View.GONE);
                        endReached = true;
                    } else {
                        if (emptyView != null) emptyView.setVisibility(View.GONE);
                        if (itemsRecycler != null) itemsRecycler.setVisibility(View.VISIBLE);

                        for (ThemeItem themeItem : cachedThemes.data) {
                            // The response-level appFilterFile is copied onto each item, so an
                            // item carries it when it is used on its own.
                            themeItem.appFilterFile = cachedThemes.appFilterFile;
                        }
                        items.addAll(cachedThemes.data);
                        offset += cachedThemes.data.size();
                        // With 45 themes, pages at offsets 0 and 20 return 20 each and offset 40
                        // returns 5, so offset ends at 45 and endReached is set.
                        if (cachedThemes.data.size() < 20) {
                            endReached = true;
                        }
                        // append false creates a new adapter over items; true only notifies the
                        // existing one.
                        bindItemsAdapter(append);
                    }
                }
                // This log line is written even when the cached JSON was unsuccessful or failed to
                // parse.
                Log.d("StoreFragment", "Using cached themes response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (requestQueue == null) {
            requestQueue = FileExplorerApp.getInstance().getRequestQueue();
        }

        // On the network path, loading stays true here; the response listener gets the cache key
        // and append flag, and errors go to a separate StoreCallbacks instance.
        JsonRequest request = new JsonRequest(this, finalUrl,
                new StoreResponseListener(this, cacheKey, append, (byte) 0),
                new StoreCallbacks(this, (byte) 4),
                (byte) 1
        );
        // The tag lets refresh() cancel this request.
        request.setTag("StoreRequest");
        requestQueue.add(request);
    }

    /**
     * Same cache-then-network flow as loadThemes; wallpaper items are added unchanged.
     */
    public final void loadWallpapers(String category, boolean append) {
        if (loading) {
            return;
        }
        loading = true;

        String url = "https://api.launcherstore.example/wallpapers-api?limit=20&offset=" + offset;
        if (!category.equalsIgnoreCase("All")) {
            url += "&category=" + LauncherUtils.urlEncode(category);
        }

        if (!append && progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (!append && itemsRecycler != null) itemsRecycler.setVisibility(View.GONE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);

        final String finalUrl = url;
        final int finalOffset = offset;
        final String finalCategory = category;
        final String cacheKey = buildCacheKey(finalUrl, finalOffset, finalCategory);

        // Check cache first
        String cachedResponse = getCachedResponse(cacheKey);
        if (cachedResponse != null) {
            loading = false;
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (itemsRecycler != null) itemsRecycler.setVisibility(View.VISIBLE);
            try {
                WallpapersResponse cachedWallpapers = new Gson().fromJson(cachedResponse, WallpapersResponse.class);

                if (cachedWallpapers != null && cachedWallpapers.success && cachedWallpapers.data != null) {
                    if (!append) {
                        items.clear();
                    }

                    if (cachedWallpapers.data.isEmpty()) {
                        if (!append && emptyView != null) emptyView.setVisibility(View.VISIBLE);
                        if (!append && itemsRecycler != null) itemsRecycler.setVisibility(View.GONE);
                        endReached = true;
                    } else {
                        if (emptyView != null) emptyView.setVisibility(View.GONE);
                        if (itemsRecycler != null) itemsRecycler.setVisibility(View.VISIBLE);
                        items.addAll(cachedWallpapers.data);
                        offset += cachedWallpapers.data.size();
                        // A short page of fewer than 20 items marks the end of the list.
                        if (cachedWallpapers.data.size() < 20) {
                            endReached = true;
                        }
                        bindItemsAdapter(append);
                    }
                }
                Log.d("StoreFragment", "Using cached wallpapers response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (requestQueue == null) {
            requestQueue = FileExplorerApp.getInstance().getRequestQueue();
        }

        JsonRequest request = new JsonRequest(this, finalUrl,
                new StoreResponseListener(this, cacheKey, append, (byte) 1),
                new StoreCallbacks(this, (byte) 5),
                (byte) 0
        );
        request.setTag("StoreRequest");
        requestQueue.add(request);
    }

    /**
     * Same flow as loadThemes, using the fonts endpoint constant.
     */
    public final void loadFonts(String category, boolean append) {
        if (loading) {
            return;
        }
        loading = true;

        String url = FONTS_API_URL + "?limit=20&offset=" + offset;
        if (!category.equalsIgnoreCase("All")) {
            url += "&category=" + LauncherUtils.urlEncode(category);
        }

        if (!append && progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (!append && itemsRecycler != null) itemsRecycler.setVisibility(View.GONE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);

        final String finalUrl = url;
        final int finalOffset = offset;
        final String finalCategory = category;
        final String cacheKey = buildCacheKey(finalUrl, finalOffset, finalCategory);

        // Check cache first
        String cachedResponse = getCachedResponse(cacheKey);
        if (cachedResponse != null) {
            loading = false;
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (itemsRecycler != null) itemsRecycler.setVisibility(View.VISIBLE);
            try {
                FontsResponse cachedFonts = new Gson().fromJson(cachedResponse, FontsResponse.class);

                if (cachedFonts != null && cachedFonts.success && cachedFonts.data != null) {
                    if (!append) {
                        items.clear();
                    }

                    if (cachedFonts.data.isEmpty()) {
                        if (!append && emptyView != null) emptyView.setVisibility(View.VISIBLE);
                        if (!append && itemsRecycler != null) itemsRecycler.setVisibility(View.GONE);
                        endReached = true;
                    } else {
                        if (emptyView != null) emptyView.setVisibility(View.GONE);
                        if (itemsRecycler != null) itemsRecycler.setVisibility(View.VISIBLE);
                        for (FontItem item : cachedFonts.data) {
                            // Each cached font item is given the same fixed meta label,
                            // overwriting any value from the JSON.
                            item.meta = "Free | Premium";
                        }
                        items.addAll(cachedFonts.data);
                        offset += cachedFonts.data.size();
                        if (cachedFonts.data.size() < 20) {
                            endReached = true;
                        }
                        bindItemsAdapter(append);
                    }
                }
                Log.d("StoreFragment", "Using cached fonts response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (requestQueue == null) {
            requestQueue = FileExplorerApp.getInstance().getRequestQueue();
        }

        JsonRequest request = new JsonRequest(this, finalUrl,
                new StoreResponseListener(this, cacheKey, append, (byte) 2),
                new StoreCallbacks(this, (byte) 6),
                (byte) 3
        );
        request.setTag("StoreRequest");
        requestQueue.add(request);
    }

    /**
     * Same flow as loadThemes for ringtones, with items added unchanged.
     */
    public final void loadRingtones(String category, boolean append) {
        if (loading) {
            return;
        }
        loading = true;

        String url = "https://api.launcherstore.example/ringtones-api?limit=20&offset=" + offset;
        if (!category.equalsIgnoreCase("All")) {
            url += "&category=" + LauncherUtils.urlEncode(category);
        }

        if (!append && progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (!append && itemsRecycler != null) itemsRecycler.setVisibility(View.GONE);
        if (emptyView != null) emptyView.setVisibility(View.GONE);

        final String finalUrl = url;
        final int finalOffset = offset;
        final String finalCategory = category;
        final String cacheKey = buildCacheKey(finalUrl, finalOffset, finalCategory);

        // Check cache first
        String cachedResponse = getCachedResponse(cacheKey);
        if (cachedResponse != null) {
            loading = false;
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (itemsRecycler != null) itemsRecycler.setVisibility(View.VISIBLE);
            try {
                RingtonesResponse cachedRingtones = new Gson().fromJson(cachedResponse, RingtonesResponse.class);

                if (cachedRingtones != null && cachedRingtones.success && cachedRingtones.data != null) {
                    if (!append) {
                        items.clear();
                    }

                    if (cachedRingtones.data.isEmpty()) {
                        if (!append && emptyView != null) emptyView.setVisibility(View.VISIBLE);
                        if (!append && itemsRecycler != null) itemsRecycler.setVisibility(View.GONE);
                        endReached = true;
                    } else {
                        if (emptyView != null) emptyView.setVisibility(View.GONE);
                        if (itemsRecycler != null) itemsRecycler.setVisibility(View.VISIBLE);
                        items.addAll(cachedRingtones.data);
                        offset += cachedRingtones.data.size();
                        // A short page of fewer than 20 items marks the end of the list.
                        if (cachedRingtones.data.size() < 20) {
                            endReached = true;
                        }
                        bindItemsAdapter(append);
                    }
                }
                Log.d("StoreFragment", "Using cached ringtones response");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        if (requestQueue == null) {
            requestQueue = FileExplorerApp.getInstance().getRequestQueue();
        }

        JsonRequest request = new JsonRequest(this, finalUrl,
                new StoreResponseListener(this, cacheKey, append, (byte) 3),
                new StoreCallbacks(this, (byte) 8),
                (byte) 2
        );
        request.setTag("StoreRequest");
        requestQueue.add(request);
    }

    /**
     * A fresh bind (append false) creates the screen's adapter over the shared items list and
     * picks its layout; an append only notifies the existing adapter.
     */
    public final void bindItemsAdapter(boolean append) {
        if (itemsRecycler == null) return;
        if ("Ringtone".equals(screen)) {
            if (!append) {
                if (ringtoneAdapter != null) {
                    // The old adapter's playback is stopped before the field is overwritten, since
                    // it can no longer be reached afterwards.
                    ringtoneAdapter.stopPlayback();
                }
                ringtoneAdapter = new RingtoneAdapter(context, items);
                ringtoneAdapter.listener = new StoreCallbacks(this, (byte) 1);
                // Ringtones use a single-column list; fonts use a two-column grid, and themes and
                // wallpapers a three-column grid.
                itemsRecycler.setLayoutManager(new LinearLayoutManager(context));
                itemsRecycler.setAdapter(ringtoneAdapter);
            } else if (ringtoneAdapter != null) {
                ringtoneAdapter.notifyDataSetChanged();
            }
        } else if ("Fonts".equals(screen)) {
            if (!append) {
                // A raw cast is needed because items is an untyped list.
                fontAdapter = new ThemeAssetAdapter(context, (List) items);
                fontAdapter.cache = new StoreCallbacks(this, (byte) 1);
                itemsRecycler.setLayoutManager(new GridLayoutManager(context, 2));
                itemsRecycler.setAdapter(fontAdapter);
            } else if (fontAdapter != null) {
                fontAdapter.notifyDataSetChanged();
            }
        } else if ("Theme".equals(screen)) {
            if (!append) {
                String appliedIconPackId = null;
                String appliedThemeId = null;
                if (context != null) {
                    SharedPreferences prefs = context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
                    appliedIconPackId = prefs.getString("applied_local_icon_pack_id", null);
                    appliedThemeId = prefs.getString("applied_local_theme_id", null);
                    Log.d("StoreFragment", "Read appliedIconPackId: " + appliedIconPackId + ", appliedThemeId: " + appliedThemeId);
                    // If nothing is applied locally, default to "default_theme"
                    if (appliedIconPackId == null) {
                        // With no locally applied icon pack, "default_theme" is treated as
                        // applied; onResume uses the same fallback.
                        appliedIconPackId = "default_theme";
                        Log.d("StoreFragment", "No local icon pack applied, using: " + appliedIconPackId);
                    }
                }
                themeAdapter = new ThemeAdapter(context, items, appliedIconPackId, appliedThemeId);
                themeAdapter.listener = new StoreCallbacks(this, (byte) 2);
                itemsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                itemsRecycler.setAdapter(themeAdapter);
            } else if (themeAdapter != null) {
                themeAdapter.notifyDataSetChanged();
            }
        } else {
            // This branch covers "Wallpapers" and any screen value not matched above.
            if (!append) {
                wallpaperAdapter = new WallpaperAdapter(context, items, (byte) 2);
                wallpaperAdapter.listener = new StoreCallbacks(this, (byte) 3);
                itemsRecycler.setLayoutManager(new GridLayoutManager(context, 3));
                itemsRecycler.setAdapter(wallpaperAdapter);
            } else if (wallpaperAdapter != null) {
                wallpaperAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the stored body only if its timestamp is present and younger than 24 hours
     * (86,400,000 ms, which fits in an int); a missing timestamp reads as 0 and counts as a miss.
     */
    public final String getCachedResponse(String cacheKey) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("store_api_cache", Context.MODE_PRIVATE);
            long cacheTime = prefs.getLong(cacheKey + "_timestamp", 0);
            long currentTime = System.currentTimeMillis();

            // Cache valid for 24 hours
            if (cacheTime > 0 && (currentTime - cacheTime) < 24 * 60 * 60 * 1000) {
                // This can still be null if the timestamp exists but the body does not.
                return prefs.getString(cacheKey, null);
            }
        } catch (Exception e) {
            // Any exception, such as a failed preferences lookup, is printed and counted as a
            // miss.
            e.printStackTrace();
        }
        return null;
    }

    public final void cacheResponse(String cacheKey, String response) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("store_api_cache", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Body and timestamp go into one editor, so apply() stores them together in the
            // background.
            editor.putString(cacheKey, response);
            editor.putLong(cacheKey + "_timestamp", System.currentTimeMillis());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds the cache key from the request URL, category and offset
    public static String buildCacheKey(String url, int offset, String category) {
        // With category "Nature" and offset 20, this gives "cache_" plus the URL's hash code plus
        // "_Nature_offset_20"; the URL already contains offset and category, so they are also part
        // of the hash.
        return "cache_" + url.hashCode() + "_" + category + "_offset_" + offset;
    }


    /**
     * Forms an HTTP Basic authorization value: a user name and apiKey joined by a colon,
     * Base64-encoded without line breaks, and prefixed with "Basic ".
     */
    public static String buildAuthHeader() {
        String credentials = "api_user:" + apiKey;
        String base64 = Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
        return "Basic " + base64;
    }
}
