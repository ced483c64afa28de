/*
 * show() builds the whole picker in one pass: it inflates the layout, decides on blur, styles both
 * panels, builds the default list and the category list from the static catalog, wraps two list
 * adapters in ad adapters, wires the listeners, selects the launcher tab, sizes and expands the
 * sheet, then starts the widget load on a separate thread. selectTab, setSearchMode and
 * updateEmptyState keep view visibility consistent through the shared fields tabIndex,
 * searchActive and systemLoaded. openDetail and refreshDetail drive the detail panel created in
 * show(). Every other instance method dereferences views that show() assigns, so show() must run
 * first.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.WidgetModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

/**
 * Tile-gallery widget picker shown in a bottom sheet, with gallery, launcher
 * and system widget tabs.
 * <p>
 * Tapping a tile opens a detail panel inside the same sheet (see
 * PickerDetailPanel): the selected collection's widget list is paged
 * horizontally with a dot page indicator.
 */
public final class WidgetPickerDialog {

    /**
     * Log tag used when hideSheetWindow or dismissSheet catch an exception.
     */
    private static final String TAG = "WidgetPickerDialog";
    /**
     * Looked up in widgetCatalog in this order to build the default list shared by both adapters;
     * an id with no catalog entry would simply be skipped.
     */
    public static final int[] defaultWidgetIds = {10001, 10008, 10004, 10006};
    /**
     * Read only by isSystemWidgetId.
     */
    public static final int[] systemWidgetIds = {10001, 10006, 10002, 10005, 10003};

    public final MainActivity mainActivity;
    /**
     * Null until show() creates it; hideSheetWindow, dismissSheet and refreshDetail all
     * dereference it.
     */
    public BottomSheetDialog sheetDialog;
    public RecyclerView listView;
    public RecyclerView systemListView;
    public WidgetListAdapter widgetAdapter;
    public WidgetListAdapter systemAdapter;
    public View progressView;
    public View emptyView;
    public EditText searchInput;
    public View searchBox;
    public View cancelView;
    public View clearView;
    /**
     * Indexed by tab number, so index i is the view that selectTab(i) marks selected.
     */
    public View[] tabViews;
    public View galleryView;
    public View watchFacesView;
    public View searchRow;
    /**
     * Makes the gallery card previews load only on the first selection of the gallery tab.
     */
    public boolean galleryLoaded;
    // 0 = Gallery, 1 = Launcher, 2 = System widgets. Launcher is the default.
    public int tabIndex = 1;
    /**
     * While false on the system tab, updateEmptyState shows the progress view and keeps the empty
     * view hidden.
     */
    public boolean systemLoaded;

    /**
     * Kept by setSearchMode; selectTab reads it to hide the watch-faces entry and to leave search
     * mode when switching to the gallery.
     */
    public boolean searchActive;

    // true only when the sheet window blurs the content behind it (API 31+
    // with cross-window blur available). Drives the frosted sub-panels.
    public boolean blurEnabled;

    public PickerDetailPanel detailPanel;

    /**
     * One loader feeds both list ad wrappers and the gallery ad slot; it is registered as an
     * activity lifecycle observer.
     */
    public NativeAdLoader adLoader;

    // Recently used widgets, shared by both list adapters.
    public final ArrayList recentWidgets = new ArrayList();

    public WidgetPickerDialog(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public final void show() {
        Analytics.logEvent("widget_picker");

        Context ctx = mainActivity;
        View content = LayoutInflater.from(ctx).inflate(R.layout.dialog_widget_picker, null);
        sheetDialog = new BottomSheetDialog(mainActivity, R.style.WidgetPickerGlassSheet);
        sheetDialog.setContentView(content);

        progressView = content.findViewById(R.id.widget_picker_progress);
        emptyView = content.findViewById(R.id.widget_picker_empty);
        searchInput = (EditText) content.findViewById(R.id.widget_picker_search);
        searchBox = content.findViewById(R.id.widget_picker_search_box);
        cancelView = content.findViewById(R.id.widget_picker_cancel);
        clearView = content.findViewById(R.id.widget_picker_clear);

        // Must be computed before the two applySheetBackground calls, which read this field to
        // choose glass or solid colour and to decide whether to take a wallpaper snapshot.
        blurEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && mainActivity.getWindowManager().isCrossWindowBlurEnabled()
                && AdPolicy.isLiveBlurEnabled(mainActivity);
        // The back panel always gets the glass treatment; the detail panel
        // stays solid unless the sheet window blurs.
        View backPanelView = content.findViewById(R.id.widget_picker_back);
        View detailPanelView = content.findViewById(R.id.widget_picker_detail);
        applySheetBackground(backPanelView, false);
        // With blur off, the back panel takes a wallpaper snapshot and gets a rim, while the
        // detail panel is solid with no rim or snapshot; with blur on, both skip the snapshot.
        applySheetBackground(detailPanelView, !blurEnabled);

        listView = (RecyclerView) content.findViewById(R.id.widget_picker_list);
        systemListView = (RecyclerView) content.findViewById(R.id.widget_picker_system_list);
        galleryView = content.findViewById(R.id.widget_picker_gallery);
        searchRow = content.findViewById(R.id.widget_picker_search_row);

        // 2 columns; the preview width is capped at 170dp.
        float density = ctx.getResources().getDisplayMetrics().density;
        float tileWidthPx = FrostedTileCell.columnWidth(density, 32f,
                ctx.getResources().getDisplayMetrics().widthPixels, 2f);
        // Tile width minus 16dp of padding, capped at 170dp; for example, density 2 and a 400px
        // tile give min(368, 340) = 340px.
        int previewWidthPx = Math.round(Math.min(tileWidthPx - 16f * density, 170f * density));
        // Only the first catalog entry with each id is taken, so the defaults follow the order of
        // defaultWidgetIds rather than catalog order.
        ArrayList defaults = new ArrayList();
        for (int i = 0; i < defaultWidgetIds.length; i++) {
            int defaultId = defaultWidgetIds[i];
            for (int j = 0; j < widgetCatalog.length; j++) {
                WidgetEntry widget = widgetCatalog[j];
                if (widget.id == defaultId) {
                    defaults.add(widget);
                    break;
                }
            }
        }
        WidgetCategory clock = new WidgetCategory(0, R.string.clock, R.string.widget_desc_clock);
        WidgetCategory weather = new WidgetCategory(1, R.string.weather, R.string.widget_desc_weather);
        WidgetCategory battery = new WidgetCategory(5, R.string.battery, R.string.widget_desc_battery);
        WidgetCategory storage = new WidgetCategory(6, R.string.storage, R.string.widget_desc_storage);
        WidgetCategory ram = new WidgetCategory(7, R.string.ram, R.string.widget_desc_ram);
        WidgetCategory music = new WidgetCategory(8, R.string.music, R.string.widget_desc_music);
        WidgetCategory notes = new WidgetCategory(9, R.string.notes, R.string.widget_desc_notes);
        WidgetCategory search = new WidgetCategory(10, R.string.google_search, R.string.widget_desc_search);
        // join fills each category by comparing widget.category with the category id; a catalog
        // entry whose category matches none of these ids lands in no category.
        join(widgetCatalog, new WidgetCategory[] { clock, weather, battery, storage, ram, music, notes, search });
        // Category order is fixed here, independent of catalog order, and categories left empty
        // after join are dropped.
        ArrayList categories = new ArrayList();
        if (!clock.entries.isEmpty()) {
            categories.add(clock);
        }
        if (!weather.entries.isEmpty()) {
            categories.add(weather);
        }
        if (!battery.entries.isEmpty()) {
            categories.add(battery);
        }
        if (!storage.entries.isEmpty()) {
            categories.add(storage);
        }
        if (!ram.entries.isEmpty()) {
            categories.add(ram);
        }
        if (!music.entries.isEmpty()) {
            categories.add(music);
        }
        if (!notes.entries.isEmpty()) {
            categories.add(notes);
        }
        if (!search.entries.isEmpty()) {
            categories.add(search);
        }

        // Both adapters share the defaults, categories and recents lists; their final arguments, 1
        // and 2, equal the tab numbers on which selectTab shows their lists.
        widgetAdapter = new WidgetListAdapter(mainActivity, this, defaults, categories, recentWidgets, previewWidthPx, 1);
        systemAdapter = new WidgetListAdapter(mainActivity, this, defaults, categories, recentWidgets, previewWidthPx, 2);
        adLoader = new NativeAdLoader(mainActivity, false);
        mainActivity.getLifecycle().addObserver(adLoader);
        adLoader.start();
        GridLayoutManager widgetManager = new GridLayoutManager(mainActivity, 2);
        // The span lookup asks the adapter for each item's span within the 2-column grid.
        widgetManager.setSpanSizeLookup(new GridSpanLookup(widgetAdapter));
        listView.setLayoutManager(widgetManager);
        listView.setAdapter(new AdListAdapter(adLoader, widgetAdapter, -1, 0));
        GridLayoutManager systemManager = new GridLayoutManager(mainActivity, 2);
        systemManager.setSpanSizeLookup(new GridSpanLookup(systemAdapter));
        systemListView.setLayoutManager(systemManager);
        systemListView.setAdapter(new AdListAdapter(adLoader, systemAdapter, 3, 0));

        AdSlot galleryAd = new AdSlot(adLoader,
                (ViewGroup) content.findViewById(R.id.widget_picker_gallery_ad));
        // The contains check keeps the gallery slot from being added twice to the loader's shared
        // slot list; it depends on how AdSlot defines equality.
        ArrayList slots = adLoader.slots;
        if (!slots.contains(galleryAd)) {
            slots.add(galleryAd);
        }
        galleryAd.bind();

        // The close listener keeps a reference back to this picker, which openDetail later uses to
        // reach the sheet dialog.
        detailPanel = new PickerDetailPanel(mainActivity, this, widgetAdapter,
                detailPanelView, backPanelView,
                content.findViewById(R.id.widget_picker_back_dim),
                new DetailCloseListener(this));

        searchInput.addTextChangedListener(new SearchTextWatcher(this, (byte) 18));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this, (byte) 2));
        clearView.setOnClickListener(new WidgetClickListener(this, (byte) 0));
        cancelView.setOnClickListener(new WidgetClickListener(this, (byte) 1));

        // The gallery card and its open button share one listener.
        WidgetClickListener openWatchFaces = new WidgetClickListener(this, (byte) 2);
        // Both views get the same listener instance, so tapping either one does the same thing.
        content.findViewById(R.id.widget_picker_gallery_card).setOnClickListener(openWatchFaces);
        content.findViewById(R.id.widget_picker_gallery_open).setOnClickListener(openWatchFaces);

        watchFacesView = content.findViewById(R.id.widget_picker_watch_faces);
        watchFacesView.setOnClickListener(new WidgetClickListener(this, (byte) 3));

        // Array positions 0, 1 and 2 are the gallery, launcher and system tabs, matching tabIndex.
        tabViews = new View[3];
        tabViews[0] = content.findViewById(R.id.widget_picker_tab_gallery);
        tabViews[1] = content.findViewById(R.id.widget_picker_tab_launcher);
        tabViews[2] = content.findViewById(R.id.widget_picker_tab_system);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(new TabClickListener(this, i, (byte) 2));
        }
        // Must come after the tabs, all three content views, the search row, watchFacesView, the
        // progress and empty views and both adapters are assigned, because selectTab and
        // updateEmptyState touch every one of them.
        selectTab(tabIndex);

        sheetDialog.getBehavior().addBottomSheetCallback(new SheetStateCallback(this, (byte) 1));

        // Sheet height is 82% of the screen height.
        int cap = Math.round(mainActivity.getResources().getDisplayMetrics().heightPixels * 0.82f);
        // Read after setContentView, because inflating with a null parent leaves the root without
        // layout params until it is added to the sheet. For example, a 2000px-high screen gives a
        // cap of 1640px.
        ViewGroup.LayoutParams capParams = content.getLayoutParams();
        capParams.height = cap;

        // The Material sheet container is made transparent so the panels' rounded drawables show
        // through. Setting peek height to the cap and skipping the collapsed state makes the sheet
        // open fully expanded.
        View sheet = sheetDialog.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            sheet.setBackgroundColor(Color.TRANSPARENT);
            BottomSheetBehavior behavior = BottomSheetBehavior.from(sheet);
            behavior.setPeekHeight(cap);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        sheetDialog.setOnDismissListener(new SheetDismissListener(this, (byte) 9));
        sheetDialog.show();

        // Blur is applied only after show(). The load then runs on a named thread, so show()
        // returns without waiting for it.
        applyBlur(blurEnabled);
        new Thread(new LoadWidgetsTask(this, (byte) 1), "widget_picker_load").start();
    }

    // Blurs the content behind the sheet window; only available from API 31.
    public final void applyBlur(boolean enabled) {
        // Enabling blur sets a 28dp radius, for example 84px at density 3, and a light 0.18 dim.
        // Disabling it only clears the flag and leaves the dim amount unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Window window = sheetDialog.getWindow();
            if (window != null) {
                if (enabled) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.setBlurBehindRadius(
                            Math.round(mainActivity.getResources().getDisplayMetrics().density * 28f));
                    window.setAttributes(attributes);
                    window.setDimAmount(0.18f);
                    return;
                }
                window.clearFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
            }
        }
    }

    // Rounded top corners. Non-solid panels get a rim stroke and, when the
    // window does not blur, a wallpaper snapshot layered underneath.
    public final void applySheetBackground(View view, boolean solid) {
        float radius = mainActivity.getResources().getDimension(R.dimen.wp_sheet_corner);
        GradientDrawable shape = new GradientDrawable();
        WallpaperSnapshot snapshot;
        if (!solid && !blurEnabled) {
            // The snapshot is taken only for a non-solid panel without window blur; if it comes
            // back null, the panel falls back to the solid colour.
            snapshot = Wallpapers.snapshot(mainActivity);
        } else {
            snapshot = null;
        }
        shape.setColor(mainActivity.getColor(!solid && (blurEnabled || snapshot != null)
                ? R.color.wp_sheet_glass : R.color.wp_sheet_solid));
        // The radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top two corners are rounded.
        shape.setCornerRadii(new float[] { radius, radius, radius, radius, 0f, 0f, 0f, 0f });
        if (!solid) {
            shape.setStroke(DimenUtils.toPixels(mainActivity.getResources().getDisplayMetrics().density, 0.7f, 1),
                    mainActivity.getColor(R.color.wp_sheet_rim));
        }
        // The inset is the corner radius plus 2px; for example, a 24.4px radius gives 26.
        int inset = Math.round(radius) + 2;
        Drawable background = new SheetBackgroundDrawable(shape, inset);
        if (snapshot != null) {
            // The first layer is drawn first, so the wallpaper sits under the translucent shape.
            background = new LayerDrawable(new Drawable[] { new WallpaperSnapshotDrawable(snapshot), background });
        }
        view.setBackground(background);
    }

    /**
     * Turns off blur, zeroes the dim and hides the decor view while the dialog itself stays
     * showing; any exception is logged rather than thrown.
     */
    public final void hideSheetWindow() {
        try {
            applyBlur(false);
            Window window = sheetDialog.getWindow();
            if (window != null) {
                window.setDimAmount(0f);
                window.getDecorView().setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Log2.logException(TAG, e);
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the search field's window token, so it needs show() to have run.
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }
    }

    /**
     * Exactly one of the three content views becomes visible. The search row is hidden on the
     * gallery tab, and the watch-faces entry appears only on the launcher tab outside search mode.
     */
    public final void selectTab(int index) {
        tabIndex = index;
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        listView.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        systemListView.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
        galleryView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        if (index == 0) {
            if (!galleryLoaded) {
                galleryLoaded = true;
                int[][] cards = new int[][] {
                        { R.id.widget_picker_gallery_preview_one, R.drawable.analog_clock },
                        { R.id.widget_picker_gallery_preview_two, R.drawable.weather_widget },
                        { R.id.widget_picker_gallery_preview_wide, R.drawable.battery_widget },
                };
                for (int i = 0; i < cards.length; i++) {
                    int resId = cards[i][1];
                    // Each cache key is built from the drawable id and a fixed prefix, so the
                    // three cards keep separate cached previews.
                    PreviewLoader.load((ImageView) galleryView.findViewById(cards[i][0]),
                            PrefKeys.keyFor(resId, "widget-gallery-card|"),
                            new GalleryCardRenderer(resId, this), null);
                }
            }
            // The gallery tab hides the search row, so an active search is ended and the keyboard
            // is hidden rather than left behind an invisible field.
            if (searchActive) {
                searchInput.clearFocus();
                hideKeyboard();
                setSearchMode(false);
            }
        }
        searchRow.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        watchFacesView.setVisibility(tabIndex == 1 && !searchActive
                ? View.VISIBLE : View.GONE);
        // The empty state is refreshed last, after tabIndex has been updated, because it depends
        // on the current tab.
        updateEmptyState();
    }

    /**
     * When search is active, the input stretches (weight 1, width 0) and its box aligns to the
     * start. When inactive, the input wraps its content and is centred. The search row itself is
     * not touched.
     */
    public final void setSearchMode(boolean active) {
        searchActive = active;
        watchFacesView.setVisibility(tabIndex == 1 && !active
                ? View.VISIBLE : View.GONE);
        cancelView.setVisibility(active ? View.VISIBLE : View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchInput.getLayoutParams();
        params.weight = active ? 1f : 0f;
        params.width = active ? 0 : LinearLayout.LayoutParams.WRAP_CONTENT;
        searchInput.setLayoutParams(params);
        ((LinearLayout) searchBox).setGravity(active
                ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
    }

    public final void dismissSheet() {
        try {
            // Failures while dismissing are logged rather than thrown.
            LauncherUtils.dismissDialog(sheetDialog);
        } catch (Exception e) {
            Log2.logException(TAG, e);
        }
    }

    public final void addWidget(WidgetEntry entry) {
        Analytics.logEvent("launcher_widget_added");
        // Clears the activity's drop point and the static pending cell. The current pager page is
        // read here, on the calling thread, so the background add uses the page that was showing
        // when the widget was tapped.
        mainActivity.dropPoint = null;
        MainActivity.pendingWidgetCell = null;
        final int page = mainActivity.viewPager.getCurrentItem();
        new Thread(new DelayedRunnable(this, entry, page, (byte) 9), "widget_picker_add").start();
    }

    /**
     * Entry order sets the order of widgets inside each category after join and decides which
     * entry a duplicated id would resolve to in the defaults lookup.
     */
    public static final WidgetEntry[] widgetCatalog = {
            new WidgetEntry(R.string.google_search, R.drawable.search_widget,
                    20, 10006, false, false, 10),
            new WidgetEntry(R.string.clock, R.drawable.clock_widget,
                    63, 10001, false, false, 0),
            new WidgetEntry(R.string.analog_clock, R.drawable.analog_clock,
                    63, 10008, false, false, 0),
            new WidgetEntry(R.string.analog_clock, R.drawable.analog_clock_01,
                    63, 10013, false, false, 0),
            new WidgetEntry(R.string.weather, R.drawable.weather_widget,
                    282, 10004, false, false, 1),
            new WidgetEntry(R.string.music, R.drawable.thumb_music_large,
                    355, 10007, true, true, 8),
            new WidgetEntry(R.string.music, R.drawable.thumb_music_small,
                    355, 10014, true, true, 8),
            new WidgetEntry(R.string.material_music, R.drawable.material_music_widget_preview,
                    355, 100020, true, true, 8),
            new WidgetEntry(R.string.notes, R.drawable.task_widget,
                    209, 100012, true, false, 9),
            new WidgetEntry(R.string.material_notes, R.drawable.material_notes_preview,
                    209, 100019, true, false, 9),
            new WidgetEntry(R.string.battery, R.drawable.battery_widget,
                    136, 10002, true, false, 5),
            new WidgetEntry(R.string.material_battery, R.drawable.material_battery_widget,
                    136, 100011, true, false, 5),
            new WidgetEntry(R.string.material_battery_two, R.drawable.material_battery_widget_two_preview,
                    136, 100015, true, false, 5),
            new WidgetEntry(R.string.material_battery_three, R.drawable.battery_mix_widget_one_preview,
                    136, 100016, true, false, 5),
            new WidgetEntry(R.string.material_battery_four, R.drawable.battery_mix_widget_two_preview,
                    136, 100017, true, false, 5),
            new WidgetEntry(R.string.material_battery_five, R.drawable.battery_mix_widget_three_preview,
                    136, 100018, true, false, 5),
            new WidgetEntry(R.string.ram, R.drawable.ram_widget,
                    282, 10005, true, false, 7),
            new WidgetEntry(R.string.material_ram, R.drawable.material_ram_widget,
                    282, 10010, true, false, 7),
            new WidgetEntry(R.string.storage, R.drawable.storage_widget,
                    209, 10003, true, false, 6),
            new WidgetEntry(R.string.material_storage, R.drawable.material_storage_widget,
                    209, 10009, true, false, 6),
    };

    /**
     * A linear scan over the five system ids.
     */
    public static boolean isSystemWidgetId(int id) {
        for (int i = 0; i < systemWidgetIds.length; i++) {
            if (systemWidgetIds[i] == id) {
                return true;
            }
        }
        return false;
    }

    // Adds each widget to the first category whose id matches its category.
    private static void join(WidgetEntry[] entries, WidgetCategory[] categories) {
        for (int i = 0; i < entries.length; i++) {
            WidgetEntry widget = entries[i];
            for (int j = 0; j < categories.length; j++) {
                WidgetCategory category = categories[j];
                if (category.id == widget.category) {
                    category.entries.add(widget);
                    break;
                }
            }
        }
    }

    /**
     * The progress view appears only on the system tab before it has loaded. The empty view
     * appears on the launcher tab when its adapter has no items, and on the system tab only after
     * loading has produced zero items. On the gallery tab hasResults is always true, so the empty
     * view is never shown there.
     */
    public final void updateEmptyState() {
        progressView.setVisibility(tabIndex == 2 && !systemLoaded
                ? View.VISIBLE : View.GONE);
        boolean hasResults = tabIndex == 1
                ? widgetAdapter.getItemCount() != 0
                : tabIndex == 2
                ? !systemLoaded || systemAdapter.getItemCount() != 0
                : true;
        emptyView.setVisibility(hasResults ? View.GONE : View.VISIBLE);
    }

    // Fills the detail panel with the tile's widgets and animates it in;
    // does nothing while the panel is already open.
    public final void openDetail(PickerTile tile, int index) {
        hideKeyboard();
        PickerDetailPanel panel = detailPanel;
        View backDim = panel.backDim;
        ViewGroup dots = panel.dotsView;
        View detailView = panel.detailView;
        ViewPager2 pager = panel.pager;
        TextView titleView = panel.titleView;
        WidgetListAdapter adapter = panel.adapter;
        ImageView iconView = panel.iconView;
        View backView = panel.backView;
        ArrayList pages = panel.pages;
        // All the panel's views are read into locals before this check, but nothing is changed
        // until the panel is known to be closed.
        if (panel.open) {
            return;
        }
        panel.open = true;
        panel.tile = tile;
        pages.clear();
        WidgetCategory category = (WidgetCategory) tile.category;
        // A category tile gets one page per catalog entry, with index -1. Otherwise the tile's
        // position selects an app model from the adapter, with one page per widget item and a null
        // entry.
        if (category != null) {
            ArrayList entries = category.entries;
            for (int i = 0; i < entries.size(); i++) {
                pages.add(new DetailPage((WidgetEntry) entries.get(i), -1));
            }
            iconView.setImageDrawable(adapter.categoryIcon(category.id));
            titleView.setText(category.titleRes);
        } else {
            WidgetModel model = (WidgetModel) adapter.models.get(tile.position);
            for (int i = 0; i < model.widgetItems.size(); i++) {
                pages.add(new DetailPage(null, i));
            }
            iconView.setImageDrawable(model.icon);
            titleView.setText(model.appName);
        }
        // The requested index is clamped into range. For example, index 5 with 3 pages gives 2,
        // and a negative index gives 0. With no pages, min gives -1 and max lifts it to 0.
        int page = Math.max(0, Math.min(index, pages.size() - 1));
        Context context = panel.context;
        dots.removeAllViews();
        // Dots are built only for two or more pages: 8dp squares with 5dp margins on each side,
        // tinted with the "on" colour.
        if (pages.size() >= 2) {
            float density = context.getResources().getDisplayMetrics().density;
            int dotSize = Math.round(8f * density);
            int dotMargin = Math.round(density * 5f);
            for (int i = 0; i < pages.size(); i++) {
                ImageView dot = new ImageView(context);
                dot.setImageResource(R.drawable.widget_picker_dot);
                dot.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.wp_dot_on)));
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                params.setMarginStart(dotMargin);
                params.setMarginEnd(dotMargin);
                dots.addView(dot, params);
            }
        }
        pager.setAdapter(new DetailPagerAdapter(panel));
        Object scrollState = pager.getScrollState();
        // Jumps without animation, then marks the matching dot at full opacity and dims the rest
        // to 0.3.
        pager.setCurrentItem(page, false);
        panel.selectPage(page, false);
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setAlpha(i == page ? 1f : 0.3f);
        }
        // The sheet is reached through the close listener's picker reference; disabling dragging
        // keeps horizontal swipes for the pager while the detail panel is open.
        View sheet = panel.closeListener.picker.sheetDialog.findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setDraggable(false);
        }
        panel.setDetailMode(true);
        detailView.setVisibility(View.VISIBLE);
        backDim.setVisibility(View.VISIBLE);
        detailView.post(new DetailPanelAction(panel, (byte) 0));
        // The back panel shrinks to 92% around its top centre over 340ms while the dim fades in
        // over the same duration.
        backView.setPivotX(backView.getWidth() / 2f);
        backView.setPivotY(0f);
        backView.animate().scaleX(0.92f).scaleY(0.92f).setDuration(340L)
                .setInterpolator(new DecelerateInterpolator(2f)).start();
        backDim.animate().alpha(1f).setDuration(340L).start();
    }

    /**
     * Does nothing while the sheet is hidden. Otherwise it refreshes the launcher adapter, and if
     * the detail panel is open it rebinds every page of its pager.
     */
    public final void refreshDetail() {
        if (sheetDialog.isShowing()) {
            widgetAdapter.refresh();
            PickerDetailPanel panel = detailPanel;
            RecyclerView.Adapter adapter = panel.pager.getAdapter();
            if (panel.open && adapter != null) {
                int count = adapter.getItemCount();
                adapter.notifyItemRangeChanged(0, count);
            }
        }
    }

}
