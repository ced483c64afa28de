/*
 * Runs a popup menu over a HomeScreenView. The constructor inflates the menu layout into a
 * floating FrameLayout, and onClick picks an action from the Integer tag of each clicked view.
 * Tags 1 and 3 build a submenu from a list of MenuItem entries and place it beside the clicked row
 * through attachViewAtAnchor. That submenu is tracked in desktopMenu or pageMenu together with its
 * pending flag. Other tags open a dialog or an activity, or act on the desktop. Every click whose
 * tag is not 1 or 3 ends in hideMenu, which closes open submenus through dismissSubMenus before
 * clearing and hiding the main menu.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.tools.ExploreActivity;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.MenuItem;

import java.util.ArrayList;
import java.util.List;

public final class DesktopContextMenu implements View.OnClickListener {
    /**
     * The last view passed to onClick. attachViewAtAnchor sums its offsets to place a submenu
     * level with the clicked row.
     */
    public View anchorView;
    /**
     * The submenu opened by tag 1. It is null until first opened and is replaced by a new instance
     * each time it opens again.
     */
    public ContextMenuClickListener desktopMenu;
    public final HomeScreenView desktopView;
    public final LinearLayout menuContainer;
    public final View menuView;
    public final TextView itemLabel;
    /**
     * Wraps menuView and holds any submenus. It has no parent after construction, and
     * attachViewAtAnchor does nothing until it has been added to one.
     */
    public final FrameLayout popupLayer;

    /**
     * The submenu opened by tag 3, managed the same way as desktopMenu.
     */
    public ContextMenuClickListener pageMenu;

    public final MainActivity mainActivity;

    public DesktopContextMenu(MainActivity mainActivity, HomeScreenView homeScreenView) {
        this.desktopView = homeScreenView;
        this.mainActivity = mainActivity;
        // Inflated without a parent so that the FrameLayout created below can become its parent.
        View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.contex_menu, null, false);
        this.menuView = inflate;
        this.menuContainer = (LinearLayout) inflate.findViewById(R.id.menu_container);
        View findViewById = (LinearLayout) inflate.findViewById(R.id.ll_main);
        this.itemLabel = (TextView) inflate.findViewById(R.id.item_lable);
        // The outer layout also uses this listener and carries tag -1, so a tap on it skips the
        // switch in onClick and only hides the menu.
        findViewById.setOnClickListener(this);
        findViewById.setTag(-1);
        // Clears any items defined in the layout so the menu container starts empty.
        this.menuContainer.removeAllViews();
        FrameLayout frameLayout = new FrameLayout(mainActivity);
        this.popupLayer = frameLayout;
        // -2 is WRAP_CONTENT in both directions, so the menu takes its content's size at the
        // layer's top-left corner.
        frameLayout.addView(inflate, new FrameLayout.LayoutParams(-2, -2));
    }

    /**
     * Adds a submenu view to popupLayer beside menuView, at the vertical offset of the clicked
     * row, kept inside popupLayer's parent. A view that already has a parent is left untouched,
     * and so is every view while the layer itself is unattached.
     */
    public final void attachViewAtAnchor(View view) {
        FrameLayout frameLayout = this.popupLayer;
        ViewGroup viewGroup = (ViewGroup) frameLayout.getParent();
        if (view.getParent() != null || viewGroup == null) {
            return;
        }
        // Both specs are UNSPECIFIED (mode 0), so the view reports its natural size, which the
        // clamping below needs before any layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
        MainActivity mainActivity = this.mainActivity;
        // Sets a 4 dp gap between menuView's right edge and the submenu, and an 8 dp margin from
        // the parent's bottom and right edges.
        int dpToPx = (int) LauncherUtils.dpToPx(4.0f, mainActivity);
        int dpToPx2 = (int) LauncherUtils.dpToPx(8.0f, mainActivity);
        // Offset of the clicked view relative to the popup layer.
        int top = 0;
        // Walks up from the clicked view, adding each top offset, until it reaches popupLayer. If
        // the layer is not an ancestor, the walk ends at the root.
        for (View view2 = this.anchorView; view2 != null && view2 != frameLayout; view2 = (View) view2.getParent()) {
            top += view2.getTop();
        }
        // The top margin is the row offset, capped so the submenu's bottom stays 8 dp inside the
        // parent, and never below 0. For example, with a parent height of 1000 px, 8 dp = 16 px, a
        // layer y of 100 and a submenu height of 300, the cap is 584, so a row offset of 700
        // becomes 584.
        int max = Math.max(0, Math.min(top, viewGroup.getHeight() - dpToPx2 - Math.round(frameLayout.getY()) - view.getMeasuredHeight()));
        // The left margin starts just right of menuView (its width plus 4 dp). It is pulled left
        // if the submenu would pass the parent's right edge minus 8 dp, and it never goes below 0.
        int max2 = Math.max(0, Math.min(this.menuView.getWidth() + dpToPx, viewGroup.getWidth() - dpToPx2 - Math.round(frameLayout.getX()) - view.getMeasuredWidth()));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.leftMargin = max2;
        layoutParams.topMargin = max;
        frameLayout.addView(view, layoutParams);
    }

    /**
     * Closes submenus first, then empties the main menu, tells the desktop view its menu is gone
     * and sets the layer to GONE (8).
     */
    public final void hideMenu() {
        dismissSubMenus();
        this.menuContainer.removeAllViews();
        this.desktopView.dismissMenu();
        this.popupLayer.setVisibility(8);
    }

    /**
     * Each submenu is cleared and hidden only while its pending flag is set. Resetting the flag
     * makes a second call do nothing, and a submenu that was never opened (null) is skipped.
     */
    public final void dismissSubMenus() {
        ContextMenuClickListener contextMenuClickListener = this.desktopMenu;
        if (contextMenuClickListener != null && contextMenuClickListener.pending) {
            contextMenuClickListener.menuContainer.removeAllViews();
            contextMenuClickListener.menuView.setVisibility(8);
            contextMenuClickListener.pending = false;
        }
        ContextMenuClickListener contextMenuClickListener2 = this.pageMenu;
        if (contextMenuClickListener2 == null || !contextMenuClickListener2.pending) {
            return;
        }
        contextMenuClickListener2.menuContainer.removeAllViews();
        contextMenuClickListener2.menuView.setVisibility(8);
        contextMenuClickListener2.pending = false;
    }

    /**
     * Every view using this listener must carry an Integer tag, because each getTag() result is
     * unboxed and a missing tag throws NullPointerException. The tag picks the case. The check
     * after the switch then hides the whole menu for every tag except 1 and 3.
     */
    @Override
    public final void onClick(View view) {
        // Saved before the switch so attachViewAtAnchor can position a submenu against this row.
        this.anchorView = view;
        if (((Integer) view.getTag()).intValue() != -1) {
            int intValue = ((Integer) view.getTag()).intValue();
            MainActivity context = this.mainActivity;
            HomeScreenView homeScreenView = this.desktopView;
            switch (intValue) {
                case 0:
                    // Cases 0, 6 and 7 hide the menu before acting, and the check after the switch
                    // calls hideMenu a second time.
                    hideMenu();
                    // Sets the activity's lastSearchQuery, records a launch and asks the activity
                    // to handle its pending action. Case 6 does the same with "Launcher Settings"
                    // but skips trackLaunch.
                    context.lastSearchQuery = "Customize";
                    MainActivity.trackLaunch();
                    context.handlePendingAction();
                    break;
                case 1:
                    // Closes any open submenu first, so at most one of the two submenus is
                    // visible.
                    dismissSubMenus();
                    // A new listener with a new view is built on every open, and the previous
                    // instance is dropped rather than reused.
                    ContextMenuClickListener contextMenuClickListener = new ContextMenuClickListener(context, homeScreenView, (byte) 1);
                    this.desktopMenu = contextMenuClickListener;
                    contextMenuClickListener.itemLabel.setText(R.string.desktopMenu);
                    // Icons match by position the three labels chosen in the loop: camera,
                    // wallpapers, gallery.
                    int[] iArr = {R.drawable.ic_glass_camera, R.drawable.ic_mfm_pictures, R.drawable.gallery_icon};
                    ArrayList arrayList2 = new ArrayList();
                    for (int i = 0; i < 3; i++) {
                        MenuItem menuItem = new MenuItem();
                        if (i == 0) {
                            menuItem.label = context.getString(R.string.camera);
                            menuItem.icon = iArr[i];
                        } else if (i == 1) {
                            menuItem.label = context.getString(R.string.wallpapers);
                            menuItem.icon = iArr[i];
                        } else {
                            menuItem.label = context.getString(R.string.gallery);
                            menuItem.icon = iArr[i];
                        }
                        arrayList2.add(menuItem);
                    }
                    // Each inner array lists positions in arrayList2 for one row, so wallpapers
                    // stands alone in the first row and camera and gallery share the second.
                    int[][] rows = {{1}, {0, 2}};
                    MenuHelper.addRows(this.desktopMenu.menuContainer, arrayList2, null, rows, this.desktopMenu);
                    // Placed beside the clicked row, then made visible with its x and y set to
                    // zero.
                    attachViewAtAnchor(this.desktopMenu.menuView);
                    ContextMenuClickListener contextMenuClickListener2 = this.desktopMenu;
                    View desktopMenuView = contextMenuClickListener2.menuView;
                    desktopMenuView.setVisibility(0);
                    desktopMenuView.setX(0.0f);
                    desktopMenuView.setY(0.0f);
                    // Marks the submenu open so dismissSubMenus clears and hides it later.
                    contextMenuClickListener2.pending = true;
                    break;
                case 2:
                    dismissSubMenus();
                    try {
                        // The widget picker is shown only while the activity is neither finishing
                        // nor destroyed, and otherwise nothing happens. An exception while
                        // creating or showing it becomes a toast instead.
                        if (!context.isFinishing() && !context.isDestroyed()) {
                            new WidgetPickerDialog(context).show();
                            break;
                        }
                    } catch (Exception unused) {
                        ToastUtils.makeText(context, R.string.something_went_wrong, 1).show();
                        break;
                    }
                    break;
                case 3:
                    dismissSubMenus();
                    // Follows the same sequence as tag 1, with two items in a single row: add page
                    // and remove page.
                    ContextMenuClickListener contextMenuClickListener3 = new ContextMenuClickListener(context, homeScreenView, (byte) 0);
                    this.pageMenu = contextMenuClickListener3;
                    contextMenuClickListener3.itemLabel.setText(R.string.desktopMenu);
                    int[] iArr2 = {R.drawable.add_page, R.drawable.remove_page};
                    ArrayList arrayList3 = new ArrayList();
                    for (int i2 = 0; i2 < 2; i2++) {
                        MenuItem menuItem2 = new MenuItem();
                        if (i2 == 0) {
                            menuItem2.label = this.pageMenu.activity.getString(R.string.add_page);
                            menuItem2.icon = iArr2[i2];
                        } else {
                            menuItem2.label = this.pageMenu.activity.getString(R.string.remove_page);
                            menuItem2.icon = iArr2[i2];
                        }
                        arrayList3.add(menuItem2);
                    }
                    int[][] pageRows = {{0, 1}};
                    MenuHelper.addRows(this.pageMenu.menuContainer, arrayList3, null, pageRows, this.pageMenu);
                    attachViewAtAnchor(this.pageMenu.menuView);
                    ContextMenuClickListener contextMenuClickListener4 = this.pageMenu;
                    View pageMenuView = contextMenuClickListener4.menuView;
                    pageMenuView.setVisibility(0);
                    pageMenuView.setX(0.0f);
                    pageMenuView.setY(0.0f);
                    contextMenuClickListener4.pending = true;
                    break;
                case 4:
                    // Opens a dialog of on/off switches for desktop shortcuts, prefilled from the
                    // saved entries.
                    Analytics.logEvent("desktop_icons");
                    AdPolicyConfig adPolicyConfig = new AdPolicyConfig(context);
                    adPolicyConfig.mode = 0;
                    adPolicyConfig.savedShortcuts = AdPolicy.loadShortcuts(context);
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ThemedContext(context, R.style.AlertDialogCustom));
                    View inflate = LayoutInflater.from(context).inflate(R.layout.desktop_shortcuts_dialog_layout, null);
                    String string = context.getString(R.string.select_desktop_icons);
                    alertDialogBuilder.setTitle(string);
                    // Not cancelable, so back presses and outside taps do not close it and only OK
                    // or Cancel does.
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setView(inflate);
                    ToggleButton toggleButton = (ToggleButton) inflate.findViewById(R.id.cb_theme);
                    ToggleButton toggleButton2 = (ToggleButton) inflate.findViewById(R.id.cb_settings);
                    ToggleButton toggleButton3 = (ToggleButton) inflate.findViewById(R.id.cb_wallpaper);
                    ToggleButton toggleButton4 = (ToggleButton) inflate.findViewById(R.id.cb_widgets);
                    ToggleButton toggleButton5 = (ToggleButton) inflate.findViewById(R.id.cb_apps_games);
                    ToggleButton toggleButton6 = (ToggleButton) inflate.findViewById(R.id.cb_locked_apps);
                    ToggleButton toggleButton7 = (ToggleButton) inflate.findViewById(R.id.cb_hidden_apps);
                    ToggleButton toggleButton8 = (ToggleButton) inflate.findViewById(R.id.cb_flash);
                    ToggleButton toggleButton9 = (ToggleButton) inflate.findViewById(R.id.cb_spin_wheel);
                    RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rl_spin_wheel);
                    ToggleButton toggleButton10 = (ToggleButton) inflate.findViewById(R.id.cb_daily_checkin);
                    RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(R.id.rl_daily_checkin);
                    RelativeLayout relativeLayout3 = (RelativeLayout) inflate.findViewById(R.id.rl_theme);
                    RelativeLayout relativeLayout4 = (RelativeLayout) inflate.findViewById(R.id.rl_settings);
                    RelativeLayout relativeLayout5 = (RelativeLayout) inflate.findViewById(R.id.rl_wallpaper);
                    RelativeLayout relativeLayout6 = (RelativeLayout) inflate.findViewById(R.id.rl_widgets);
                    RelativeLayout relativeLayout7 = (RelativeLayout) inflate.findViewById(R.id.rl_apps_games);
                    RelativeLayout relativeLayout8 = (RelativeLayout) inflate.findViewById(R.id.rl_locked_apps);
                    RelativeLayout relativeLayout9 = (RelativeLayout) inflate.findViewById(R.id.rl_hidden_apps);
                    RelativeLayout relativeLayout10 = (RelativeLayout) inflate.findViewById(R.id.rl_flash);
                    // When rewards are disabled, the spin-wheel and daily check-in rows are
                    // removed from the layout (GONE).
                    if (AdPolicy.isRewardsDisabled(context)) {
                        relativeLayout.setVisibility(8);
                        relativeLayout2.setVisibility(8);
                    }
                    if (adPolicyConfig.savedShortcuts != null) {
                        // Each saved entry is matched by a substring of its identifier, and the
                        // first matching branch wins. A later entry for the same setting
                        // overwrites an earlier one. Entries that match none, including any for
                        // apps and games, are ignored here.
                        for (int i3 = 0; i3 < adPolicyConfig.savedShortcuts.size(); i3++) {
                            List themeItems = adPolicyConfig.savedShortcuts;
                            if (((ActivityEntry) themeItems.get(i3)).identifier.contains("computer.theme")) {
                                adPolicyConfig.themeEnabled = ((ActivityEntry) themeItems.get(i3)).enabled;
                            } else if (((ActivityEntry) themeItems.get(i3)).identifier.contains("launcher_widget_setting")) {
                                adPolicyConfig.widgetSettingEnabled = ((ActivityEntry) themeItems.get(i3)).enabled;
                            } else if (((ActivityEntry) themeItems.get(i3)).identifier.contains("launcher_wallpaper")) {
                                adPolicyConfig.wallpaperEnabled = ((ActivityEntry) themeItems.get(i3)).enabled;
                            } else if (((ActivityEntry) themeItems.get(i3)).identifier.contains("launcher_app_locked")) {
                                adPolicyConfig.lockedAppsEnabled = ((ActivityEntry) themeItems.get(i3)).enabled;
                            } else if (((ActivityEntry) themeItems.get(i3)).identifier.contains("launcher_app_hidden")) {
                                adPolicyConfig.hiddenAppsEnabled = ((ActivityEntry) themeItems.get(i3)).enabled;
                            } else if (((ActivityEntry) themeItems.get(i3)).identifier.contains("launcher_flash")) {
                                adPolicyConfig.flashEnabled = ((ActivityEntry) themeItems.get(i3)).enabled;
                            } else if (((ActivityEntry) themeItems.get(i3)).identifier.contains("launcher_spin_wheel")) {
                                adPolicyConfig.spinWheelEnabled = ((ActivityEntry) themeItems.get(i3)).enabled;
                            } else if (((ActivityEntry) themeItems.get(i3)).identifier.contains("launcher_daily_checkin")) {
                                adPolicyConfig.dailyCheckinEnabled = ((ActivityEntry) themeItems.get(i3)).enabled;
                            }
                        }
                    }
                    // Runs on a separate thread, using the same adPolicyConfig and switches that
                    // the listeners below receive.
                    new Thread(new ShortcutStateLoader(adPolicyConfig, toggleButton, toggleButton2, toggleButton3, toggleButton4, toggleButton5, toggleButton6, toggleButton7, toggleButton8, toggleButton9, toggleButton10)).start();
                    // The byte given to each listener selects its setting. The codes belong to
                    // each listener class and do not line up across them: daily check-in is 0 for
                    // its switch but 8 for its row.
                    toggleButton.setOnClickListener(new ShortcutToggleListener(adPolicyConfig, toggleButton, (byte) 1));
                    toggleButton2.setOnClickListener(new ShortcutToggleListener(adPolicyConfig, toggleButton2, (byte) 2));
                    toggleButton3.setOnClickListener(new ShortcutToggleListener(adPolicyConfig, toggleButton3, (byte) 3));
                    // Apps and games use ClickAction instead of ShortcutToggleListener, both for
                    // the switch and for its row.
                    toggleButton5.setOnClickListener(new ClickAction(adPolicyConfig, (byte) 7));
                    relativeLayout7.setOnClickListener(new ClickAction(toggleButton5, (byte) 8));
                    toggleButton4.setOnClickListener(new ShortcutToggleListener(adPolicyConfig, toggleButton4, (byte) 4));
                    toggleButton6.setOnClickListener(new ShortcutToggleListener(adPolicyConfig, toggleButton6, (byte) 5));
                    toggleButton7.setOnClickListener(new ShortcutToggleListener(adPolicyConfig, toggleButton7, (byte) 6));
                    toggleButton8.setOnClickListener(new ShortcutToggleListener(adPolicyConfig, toggleButton8, (byte) 7));
                    toggleButton9.setOnClickListener(new ShortcutToggleListener(adPolicyConfig, toggleButton9, (byte) 8));
                    toggleButton10.setOnClickListener(new ShortcutToggleListener(adPolicyConfig, toggleButton10, (byte) 0));
                    // Each row listener gets the matching switch and a row code from 0 to 8.
                    relativeLayout3.setOnClickListener(new RowToggleListener(toggleButton, (byte) 0));
                    relativeLayout4.setOnClickListener(new RowToggleListener(toggleButton2, (byte) 1));
                    relativeLayout5.setOnClickListener(new RowToggleListener(toggleButton3, (byte) 2));
                    relativeLayout6.setOnClickListener(new RowToggleListener(toggleButton4, (byte) 3));
                    relativeLayout8.setOnClickListener(new RowToggleListener(toggleButton6, (byte) 4));
                    relativeLayout9.setOnClickListener(new RowToggleListener(toggleButton7, (byte) 5));
                    relativeLayout10.setOnClickListener(new RowToggleListener(toggleButton8, (byte) 6));
                    relativeLayout.setOnClickListener(new RowToggleListener(toggleButton9, (byte) 7));
                    relativeLayout2.setOnClickListener(new RowToggleListener(toggleButton10, (byte) 8));
                    alertDialogBuilder.setNegativeButton(android.R.string.cancel, new DialogButtonListener((byte) 2));
                    // OK passes the config and all ten switches to ShortcutSaveListener. Cancel
                    // gets a DialogButtonListener with code 2.
                    alertDialogBuilder.setPositiveButton(android.R.string.ok, new ShortcutSaveListener(adPolicyConfig, toggleButton, toggleButton2, toggleButton3, toggleButton4, toggleButton5, toggleButton6, toggleButton7, toggleButton8, toggleButton9, toggleButton10));
                    Dialog dialog = alertDialogBuilder.create();
                    dialog.show();
                    dialog.setOnDismissListener(new DialogDismissListener((byte) 0));
                    break;
                case 5:
                    // Leaves edit mode on the home screen. The check after the switch then hides
                    // the menu.
                    homeScreenView.setEditing(false);
                    break;
                case 6:
                    hideMenu();
                    context.lastSearchQuery = "Launcher Settings";
                    context.handlePendingAction();
                    break;
                case 7:
                    hideMenu();
                    // Uses the activity both as the intent's context and as the context for the
                    // launch.
                    LauncherUtils.startIntentSafely(this.mainActivity, new Intent(this.mainActivity, (Class<?>) ExploreActivity.class));
                    break;
            }
        }
        // Tags 1 and 3 keep the menu open, because their submenu lives inside popupLayer and would
        // vanish with it. Tag -1, unmatched tags and every other case hide everything.
        if (((Integer) view.getTag()).intValue() != 1 && ((Integer) view.getTag()).intValue() != 3) {
            hideMenu();
        }
    }
}
