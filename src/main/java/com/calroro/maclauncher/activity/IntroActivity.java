/*
 * Runs a six-page onboarding flow: a permissions page followed by feature pages, each described by
 * an IntroPage that onCreate adds to pages before the adapter is attached. The same list decides
 * how many indicator dots there are, which page counts as last, and the upper limit for the page
 * restored from the "intro_page" saved-state key. updateIndicators ties the dots and the next/skip
 * buttons to a page position, and the next, skip and back handlers are separate listener objects
 * that receive this activity. Permission rows sit on the view held in permissionPageView and are
 * refreshed on resume and after every permission result. The static helpers fill preview tiles,
 * folders and widgets looked up by container id.
 */
package com.calroro.maclauncher.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.viewpager.widget.ViewPager;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ButtonClickListener;
import unnamed.IntroBackCallback;
import unnamed.IntroPage;
import unnamed.IntroPagerAdapter;
import unnamed.Logger;
import unnamed.PageChangeListener;
import unnamed.PermissionChecker;
import unnamed.PreviewLayoutTask;
import unnamed.RunnableClickListener;

public class IntroActivity extends BaseActivity {

    public static final int[] PAGE_INDICES = {0, 1, 3};
    // Preview view ids of the feature pages.
    public static final int[] navigationPages = {
            R.id.preview_start_menu,
            R.id.preview_file_manager,
            R.id.preview_action_center_panel,
            R.id.preview_widgets,
            R.id.preview_menu};
    /**
     * Cleared and refilled in onCreate, so its size is always the six pages added there.
     */
    public final ArrayList pages = new ArrayList<>(6);
    public LinearLayout dotsContainer;
    public ViewPager pager;
    public TextView nextButton;
    public TextView skipButton;
    public View permissionPageView;

    /**
     * Sets up a permission row: icon, title, description, and a click listener
     * on the row and its action button that runs the given action.
     */
    public static void setupPermissionRow(View row, int iconRes, int titleRes, int descRes,
                                          Runnable action) {
        ((ImageView) row.findViewById(R.id.perm_icon)).setImageResource(iconRes);
        ((TextView) row.findViewById(R.id.perm_title)).setText(titleRes);
        ((TextView) row.findViewById(R.id.perm_desc)).setText(descRes);

        // The row and its action button share one listener, so tapping either runs the same
        // action.
        RunnableClickListener clickListener = new RunnableClickListener(action, (byte) 4);
        row.setOnClickListener(clickListener);
        row.findViewById(R.id.perm_action).setOnClickListener(clickListener);
    }

    // "Allow" shows only until granted; the check shows only once granted.
    public static void setPermissionGranted(View row, boolean granted) {
        row.findViewById(R.id.perm_action).setVisibility(granted ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.perm_granted).setVisibility(granted ? View.VISIBLE : View.GONE);
        // A granted row stops being clickable, so tapping it cannot start the request again.
        row.setClickable(!granted);
    }

    public static void setTilePreview(View view, int containerId, int iconRes, int labelRes) {
        View container = view.findViewById(containerId);
        ((ImageView) container.findViewById(R.id.preview_tile_icon)).setImageResource(iconRes);
        ((TextView) container.findViewById(R.id.preview_tile_label)).setText(labelRes);
    }

    public static void setFolderPreview(View view, int containerId, int iconRes, int labelRes) {
        View container = view.findViewById(containerId);
        ((ImageView) container.findViewById(R.id.preview_fm_folder_icon)).setImageResource(iconRes);
        ((TextView) container.findViewById(R.id.preview_fm_folder_label)).setText(labelRes);
    }

    public static void setWidgetPreview(View view, int containerId, int imageRes, int labelRes) {
        View container = view.findViewById(containerId);
        ((ImageView) container.findViewById(R.id.preview_widget_image)).setImageResource(imageRes);
        ((TextView) container.findViewById(R.id.preview_widget_label)).setText(labelRes);
    }

    /**
     * Example: clamp(12, 0, 10) gives 10 and clamp(-3, 0, 10) gives 0. If min is greater than max,
     * the result is min.
     */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public final int dpToPx(int dp) {
        // Example: at density 2.75, 8dp gives round(22.0) = 22px and 4dp gives 11px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Hides both views when there is no target; otherwise posts a task that
     * places them against the target view.
     */
    public final void positionPreviewHighlight(View root, int firstId, int secondId, int targetId,
                                               boolean firstFlag, boolean secondFlag) {
        View firstView = root.findViewById(firstId);
        View secondView = root.findViewById(secondId);
        // An id of 0 means the page has no highlight target, as with the widgets and personalize
        // pages.
        View target = targetId == 0 ? null : root.findViewById(targetId);
        if (target == null) {
            firstView.setVisibility(View.GONE);
            secondView.setVisibility(View.GONE);
            return;
        }
        // Posting runs the task on a later turn of the UI thread, after the target has normally
        // been laid out. Note the order of the arguments: secondFlag goes in before firstFlag.
        target.post(new PreviewLayoutTask(this, target, firstView, secondView, root, secondFlag, firstFlag));
    }

    // Selects the dot of the current page and switches the buttons on the last page.
    public final void updateIndicators(int position) {
        for (int i = 0; i < dotsContainer.getChildCount(); i++) {
            dotsContainer.getChildAt(i).setSelected(i == position);
        }
        // With six pages the last position is 5. INVISIBLE rather than GONE keeps skip's space, so
        // the layout does not shift.
        boolean isLast = position == pages.size() - 1;
        nextButton.setText(isLast ? R.string.intro_done : R.string.intro_next);
        skipButton.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_intro);

        pages.clear();
        // The permissions page has no text or preview ids, so every field is 0.
        pages.add(new IntroPage(R.layout.intro_page_permissions,
                0, 0, 0, 0, 0, 0));
        pages.add(new IntroPage(R.layout.intro_page_feature,
                R.string.intro_start_title, R.string.intro_start_body,
                R.string.intro_start_hint,
                R.id.preview_start_menu, R.id.preview_start, R.id.preview_start_menu));
        pages.add(new IntroPage(R.layout.intro_page_feature,
                R.string.intro_files_title, R.string.intro_files_body,
                R.string.intro_files_hint,
                R.id.preview_file_manager, R.id.preview_this_pc, R.id.preview_file_manager));
        pages.add(new IntroPage(R.layout.intro_page_feature,
                R.string.intro_action_center_title, R.string.intro_action_center_body,
                R.string.intro_action_center_hint,
                R.id.preview_action_center_panel, R.id.preview_action_center,
                R.id.preview_action_center_panel));
        pages.add(new IntroPage(R.layout.intro_page_feature,
                R.string.intro_widgets_title, R.string.intro_widgets_body,
                R.string.intro_widgets_hint,
                R.id.preview_widgets, 0, R.id.preview_widgets));
        pages.add(new IntroPage(R.layout.intro_page_feature,
                R.string.intro_personalize_title, R.string.intro_personalize_body,
                R.string.intro_personalize_hint,
                R.id.preview_menu, 0, R.id.preview_menu));

        View rootView = findViewById(R.id.intro_root);

        this.pager = (ViewPager) findViewById(R.id.intro_pager);
        this.dotsContainer = (LinearLayout) findViewById(R.id.intro_dots);
        this.nextButton = (TextView) findViewById(R.id.btn_next);
        this.skipButton = (TextView) findViewById(R.id.btn_skip);

        // Lets content draw behind the system bars. The insets listener set on the root view below
        // then receives the insets.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        getWindow().getDecorView();
        int sdkInt = Build.VERSION.SDK_INT;
        // The controller picks its implementation by API level: 35 and up, 30 to 34, and below 30.
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, window.getDecorView());
        // Turning off "light" appearance gives light bar icons over the dark intro background.
        insetsController.setAppearanceLightStatusBars(false);
        insetsController.setAppearanceLightNavigationBars(false);

        // Apply window insets to the root view
        Logger insetsListener = new Logger((byte) 23);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);

        this.pager.setAdapter(new IntroPagerAdapter(this));
        this.pager.addOnPageChangeListener(new PageChangeListener(this, (byte) 1));

        // Builds one 8dp square dot with a 4dp end margin for each page, after removing any
        // children the layout already had.
        dotsContainer.removeAllViews();
        int dotSize = dpToPx(8);
        int dotMargin = dpToPx(4);
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.intro_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.setMarginEnd(dotMargin);
            dotsContainer.addView(dot, params);
        }

        this.nextButton.setOnClickListener(new ButtonClickListener(this, (byte) 0));
        this.skipButton.setOnClickListener(new ButtonClickListener(this, (byte) 1));

        getOnBackPressedDispatcher().addCallback(this, new IntroBackCallback((byte) 6, this, false));

        // The saved page is limited to the last valid index. For example, a stored 9 with six
        // pages gives min(9, 5) = 5, and a fresh start uses page 0.
        int startPage = bundle == null ? 0 : bundle.getInt("intro_page", 0);
        this.pager.setCurrentItem(Math.min(startPage, pages.size() - 1), false);
        // Setting the current item directly may not report a page change, so the dots and buttons
        // are synced explicitly here.
        updateIndicators(this.pager.getCurrentItem());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The pager field is only assigned in onCreate, so the save is skipped while it is still
        // null.
        if (pager != null) {
            bundle.putInt("intro_page", pager.getCurrentItem());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The user may have granted or revoked permissions in system settings while away, so the
        // rows are re-read on every resume.
        refreshPermissionRows();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        refreshPermissionRows();
    }

    /**
     * Refresh all permission rows to reflect the current system state.
     */
    public final void refreshPermissionRows() {
        View pageView = permissionPageView;
        // Nothing is refreshed until the permissions page view has been stored.
        if (pageView == null) return;

        // Storage
        View storageRow = pageView.findViewById(R.id.row_storage);
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 33 and up the storage row checks MainActivity.audioPermissions; below that it
        // checks storagePermissions.
        String[] storageNeeded = sdkInt >= 33 ? MainActivity.audioPermissions : MainActivity.storagePermissions;
        boolean storageGranted = PermissionChecker.hasPermissions(this, storageNeeded);
        setPermissionGranted(storageRow, storageGranted);

        // Notifications (API 33+)
        if (sdkInt >= 33) {
            View notifRow = pageView.findViewById(R.id.row_notifications);
            boolean notifGranted = sdkInt < 33 || PermissionChecker.hasPermission(this, "android.permission.POST_NOTIFICATIONS");
            setPermissionGranted(notifRow, notifGranted);
        }

        // Location
        View locationRow = pageView.findViewById(R.id.row_location);
        boolean locationGranted = PermissionChecker.hasPermissions(this, MainActivity.sLocationPermissions);
        setPermissionGranted(locationRow, locationGranted);
    }
}
