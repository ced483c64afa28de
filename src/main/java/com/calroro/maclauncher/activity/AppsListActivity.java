/*
 * App picker shown as a floating panel. onCreate reads the launch extras, sizes the window, wires
 * up the two tabs, the search box and the list, then hands a task to TaskExecutor. Entries are
 * held in installedApps and launcherApps; filterApps copies the visible subset into filteredItems,
 * which the adapter displays, and setShowLauncherTab reruns it with the current search text. In
 * add-apps mode the screen works as a multi-select sheet: the selectedPackages count, shown
 * against maxSelection, drives the subtitle and the add button. Otherwise the title and hint
 * describe changing or adding a taskbar or tile app.
 */
package com.calroro.maclauncher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.maclauncher.model.AppDetail;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.AdPolicy;
import unnamed.AppsListClickListener;
import unnamed.AppsListHolder;
import unnamed.BlurSupportChecker;
import unnamed.SearchTextWatcher;
import unnamed.TaskExecutor;
import unnamed.WallpaperRestoreUi;

public class AppsListActivity extends Activity {

    public static final int INITIAL_POSITION = 0;

    /**
     * Supplied by the intent: position defaults to -1, and together with isTaskBar it chooses the
     * title and hint in onCreate.
     */
    public int position;
    public String section;
    public boolean isTaskBar;
    public String itemName;


    public boolean isAddApps;

    public int pageNo;
    public final ArrayList<AppDetail> installedApps = new ArrayList<>();
    public final ArrayList<AppDetail> launcherApps = new ArrayList<>();
    public final ArrayList<AppDetail> filteredItems = new ArrayList<>();
    public final HashMap selectionMap = new HashMap<>();
    public final HashSet selectedPackages = new HashSet<>();
    public boolean showLauncherTab;
    public String folderName;
    public int maxSelection = 20;
    public TextView subtitleView;
    public EditText searchInput;
    public View clearButton;
    public View progressView;
    public View emptyView;
    public TextView addButton;
    public TextView installedTabView;
    public TextView launcherTabView;
    public AppsListHolder adapter;

    public final void setShowLauncherTab(boolean showLauncherTab) {
        // Skips the work when the tab is unchanged, so repeated taps neither refilter the list nor
        // reset the scroll.
        if (this.showLauncherTab == showLauncherTab) return;
        this.showLauncherTab = showLauncherTab;
        updateTabs();
        // Refilters with the text already in the search box so the query carries over to the newly
        // shown list. It then jumps to the top because the old scroll offset belonged to the other
        // list.
        filterApps(searchInput.getText().toString());
        ((RecyclerView) findViewById(R.id.app_picker_list)).scrollToPosition(0);
    }

    public final void updateTabs() {

        int active = getColor(R.color.mac_on_accent);
        int inactive = getColor(R.color.mac_text_secondary);
        // Exactly one tab gets the highlight drawable and the on-accent text color; resource 0
        // removes the background from the other tab.
        this.installedTabView.setBackgroundResource(this.showLauncherTab ? 0 : R.drawable.bg_app_picker_tab_on);
        this.installedTabView.setTextColor(this.showLauncherTab ? inactive : active);
        this.installedTabView.setSelected(!this.showLauncherTab);


        this.launcherTabView.setBackgroundResource(!this.showLauncherTab ? 0 : R.drawable.bg_app_picker_tab_on);
        this.launcherTabView.setTextColor(!this.showLauncherTab ? inactive : active);
        this.launcherTabView.setSelected(this.showLauncherTab);
    }

    // Shows the folder name with the selection count and enables the add button once something is selected.
    public final void updateSelectedCount() {
        if (!this.isAddApps) return;
        this.subtitleView.setText(getString(R.string.app_picker_selected_of, this.folderName,
                this.selectedPackages.size(), this.maxSelection));
        boolean empty = this.selectedPackages.isEmpty();
        this.addButton.setEnabled(!empty);
        // The 0.38 alpha matches the disabled look set in onCreate, so the button looks the same
        // before and after the selection first changes.
        this.addButton.setAlpha(!empty ? 1.0f : 0.38f);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Unless the theme mode is system, the night bits are forced: the mask clears the existing
        // night flag, and the dark-mode check sets YES or NO while leaving the other uiMode bits
        // as they were.
        if (!"system".equals(BlurSupportChecker.getThemeMode(base))) {
            Configuration config = new Configuration(base.getResources().getConfiguration());
            config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK)
                    | (BlurSupportChecker.isDarkMode(base) ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            base = base.createConfigurationContext(config);
        }
        super.attachBaseContext(base);
    }

    public final void filterApps(String text) {
        // The query is trimmed and lower-cased in the default locale; for example, "  Ma " becomes
        // "ma", which matches both Maps and Gmail.
        String query = text.trim().toLowerCase(Locale.getDefault());
        List<AppDetail> source = this.showLauncherTab ? this.launcherApps : this.installedApps;


        this.filteredItems.clear();
        for (int i = 0; i < source.size(); i++) {
            AppDetail it = source.get(i);
            // Heading rows are marked by a null pkg and the #picker-heading activity name. They
            // appear only while the query is empty, so a search shows matching apps without
            // section headings.
            if (it.pkg == null && "#picker-heading".equals(it.activityInfoName)) {
                if (query.isEmpty()) this.filteredItems.add(it);
            } else {
                if (query.isEmpty()) {
                    this.filteredItems.add(it);
                } else {
                    String label = it.label;
                    // When there is a query, an entry whose label is null never matches.
                    if (label != null && label.toLowerCase(Locale.getDefault()).contains(query))
                        this.filteredItems.add(it);
                }

            }


        }
        this.adapter.notifyDataSetChanged();

        // While the progress view is visible, the empty view stays hidden even if no entry
        // matched.
        this.emptyView.setVisibility(
                this.progressView.getVisibility() != View.VISIBLE && this.filteredItems.isEmpty()
                        ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_app_picker);
        this.itemName = getIntent().getStringExtra("name");
        this.section = getIntent().getStringExtra("section");
        this.isTaskBar = getIntent().getBooleanExtra("isTaskBar", true);
        this.position = getIntent().getIntExtra("position", -1);

        this.isAddApps = getIntent().getBooleanExtra("isAddApps", false);
        this.folderName = getIntent().getStringExtra("folderName");
        this.pageNo = getIntent().getIntExtra("pageNo", -1);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The panel is 92% of the screen width; for example, 1080 px gives round(993.6) = 994
            // px. Its height fills the screen.
            int panelWidth = Math.round(dm.widthPixels * 0.92f);
            window.setLayout(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            // Screens under 480 dp tall use a 3% top and bottom inset instead of 10%; at 10%, a
            // 2400 px tall screen gets 240 px on each side.
            float vOffsetFrac = getResources().getConfiguration().screenHeightDp < 480 ? 0.03f : 0.1f;
            int vOffsetPx = Math.round(dm.heightPixels * vOffsetFrac);
            findViewById(R.id.app_picker_frame).setPadding(0, vOffsetPx, 0, vOffsetPx);
        }

        TextView title = findViewById(R.id.app_picker_title);
        this.subtitleView = findViewById(R.id.app_picker_subtitle);

        this.searchInput = findViewById(R.id.app_picker_search);
        this.clearButton = findViewById(R.id.app_picker_clear);
        this.progressView = findViewById(R.id.app_picker_progress);
        this.emptyView = findViewById(R.id.app_picker_empty);
        this.addButton = (TextView) findViewById(R.id.app_picker_add);
        this.installedTabView = (TextView) findViewById(R.id.app_picker_tab_installed);
        this.launcherTabView = (TextView) findViewById(R.id.app_picker_tab_launcher);
        this.installedTabView.setOnClickListener(new AppsListClickListener(this, (byte) 0));
        this.launcherTabView.setOnClickListener(new AppsListClickListener(this, (byte) 1));
        updateTabs();


        // Add mode shows the folder name and the cancel and add buttons, with add disabled until
        // updateSelectedCount sees a selection.
        if (this.isAddApps) {
            title.setText(R.string.add_apps);
            this.subtitleView.setText(this.folderName);

            findViewById(R.id.app_picker_buttons).setVisibility(View.VISIBLE);
            findViewById(R.id.app_picker_cancel).setOnClickListener(new AppsListClickListener(this, (byte) 2));
            this.addButton.setOnClickListener(new AppsListClickListener(this, (byte) 3));
            this.addButton.setEnabled(false);
            this.addButton.setAlpha(0.38f);
        } else {
            // With position -1, the title reads add apps for a tile but change app for the
            // taskbar; the taskbar hint is used only in that -1 taskbar case.
            title.setText(
                    (this.position == -1 && !this.isTaskBar) ? R.string.add_apps : R.string.change_app);
            this.subtitleView.setText(
                    (this.position == -1 && this.isTaskBar) ? R.string.app_picker_taskbar_hint
                            : R.string.app_picker_tile_hint);
            if (getResources().getConfiguration().screenHeightDp < 480)
                this.subtitleView.setVisibility(View.GONE);
        }

        RecyclerView list = findViewById(R.id.app_picker_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given filteredItems, the list that filterApps clears and refills before
        // calling notifyDataSetChanged.
        this.adapter = new AppsListHolder(this, this.filteredItems, this.isAddApps, this.selectionMap,
                this);
        list.setAdapter(this.adapter);
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this, (byte) 0));
        this.clearButton.setOnClickListener(new AppsListClickListener(this, (byte) 4));


        // The premium check runs here on the calling thread, and its result is passed into the
        // task that TaskExecutor runs.
        boolean isPremiumUser = AdPolicy.isPremiumUser(this);
        TaskExecutor.execute(new WallpaperRestoreUi((byte) 0, this, isPremiumUser));
    }
}
