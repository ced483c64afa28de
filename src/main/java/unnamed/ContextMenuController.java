/*
 * Drives the home-screen context menu. One View.OnClickListener receives clicks from the main menu
 * panel and its rows, and reads each view's Integer tag to pick an action. Tags 0, 1 and 3 build a
 * fresh HomeContextMenu sub-panel, fill it with rows and add it to menuFrame, and hideSubMenus
 * keeps only one sub-panel open at a time. Tag 4 opens the desktop-shortcuts dialog and tag 5 the
 * create-folder dialog, while 2, 6 and 7 hand off to a widget picker, the home screen or the
 * activity. Every other click, including the panel background tagged -1, closes the sub-panels and
 * then the whole menu.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.MenuItem;

import java.util.ArrayList;
import java.util.List;

public final class ContextMenuController implements View.OnClickListener {

    /**
     * Holds the main menu's rows. It is emptied in the constructor and again each time the menu
     * closes.
     */
    public final LinearLayout menuContainer;
    /**
     * Outer frame built in the constructor. It hosts menuView at its origin and, through
     * showMenuView, each sub-panel's root, so hiding it hides the whole menu.
     */
    public final FrameLayout menuFrame;
    public final View menuView;
    public final HomeScreenView homeScreen;
    public final MainActivity activity;
    public final TextView itemLabel;
    /**
     * Each sub-panel field stays null until that panel is first opened. Every later opening
     * replaces the field with a new HomeContextMenu, which is why hideSubMenus checks for null
     * before touching one.
     */
    public HomeContextMenu desktopMenu;
    public HomeContextMenu cameraMenu;
    public HomeContextMenu pageMenu;

    public ContextMenuController(MainActivity activity, HomeScreenView homeScreen) {
        this.homeScreen = homeScreen;
        this.activity = activity;
        // Inflated with no parent so it can be added to menuFrame below; a view that already had a
        // parent would make that addView throw.
        menuView = LayoutInflater.from(activity).inflate(R.layout.contex_menu, null, false);

        menuContainer = menuView.findViewById(R.id.menu_container);

        LinearLayout ll_main_menu = menuView.findViewById(R.id.ll_main);
        itemLabel = menuView.findViewById(R.id.item_lable);
        // The background panel shares this listener. Its tag of -1 skips the action switch and
        // falls through to closing the menu.
        ll_main_menu.setOnClickListener(this);
        ll_main_menu.setTag(-1);
        // Clears any rows declared in the layout itself, so the container holds only rows added
        // later.
        menuContainer.removeAllViews();
        menuFrame = new FrameLayout(activity);
        FrameLayout.LayoutParams menel_parms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        menuFrame.addView(menuView, menel_parms);
    }

    /**
     * Adds a sub-panel root to menuFrame, offset 144 dp from the frame's left edge. A view that
     * already has a parent is left where it is, since adding it again would throw
     * IllegalStateException.
     */
    public final void showMenuView(View view) {
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) LauncherUtils.dpToPx(144.0F, activity);

            menuFrame.addView(view, params);
        }
    }

    /**
     * Closes each sub-panel that is marked open: it clears the rows, sets the root GONE and resets
     * menuOpen, so a later opening starts from an empty container. A null or closed panel is
     * skipped, and the roots stay attached to menuFrame.
     */
    public final void hideSubMenus() {
        //for camera
        if (cameraMenu != null && cameraMenu.menuOpen) {
            cameraMenu.menuContainer.removeAllViews();
            cameraMenu.rootView.setVisibility(View.GONE);
            cameraMenu.menuOpen = false;
        }
        //for pages
        if (pageMenu != null && pageMenu.menuOpen) {
            pageMenu.menuContainer.removeAllViews();
            pageMenu.rootView.setVisibility(View.GONE);
            pageMenu.menuOpen = false;
        }
        //for desktop
        if (desktopMenu != null && desktopMenu.menuOpen) {
            desktopMenu.menuContainer.removeAllViews();
            desktopMenu.rootView.setVisibility(View.GONE);
            desktopMenu.menuOpen = false;
        }
    }

    @Override
    public final void onClick(View v) {
        // Every view that uses this listener must carry an Integer tag. The cast throws on any
        // other tag type, and unboxing a null tag throws NullPointerException.
        if ((Integer) v.getTag() != -1) {
            switch ((Integer) v.getTag()) {
                case 0: {//Desktop Menu
                    // Closes any open sub-panel first, so only the new one shows.
                    hideSubMenus();
                    // A new panel is built on every opening, so rows never pile up from an earlier
                    // one.
                    desktopMenu = new HomeContextMenu(activity, homeScreen, (byte) 0);
                    showMenuView(desktopMenu.rootView);
                    Context context = desktopMenu.activity;
                    desktopMenu.itemLabel.setText(R.string.desktopMenu);
                    List<MenuItem> items = new ArrayList<>();
                    int[] icons = {R.drawable.theme, R.drawable.more_apps, R.drawable.lock_normal,
                            R.drawable.colors_icon_settings};
                    // Four fixed entries. Index i picks both the label string and icons[i], so the
                    // two must stay in the same order.
                    for (int i = 0; i < 4; i++) {
                        MenuItem item = new MenuItem();
                        if (i == 0) {
                            item.label = context.getString(R.string.themes);
                            item.icon = icons[i];
                        } else if (i == 1) {
                            item.label = context.getString(R.string.more_apps);
                            item.icon = icons[i];
                        } else if (i == 2) {
                            item.label = context.getString(R.string.lock_screen);
                            item.icon = icons[i];
                        } else {
                            item.label = context.getString(R.string.colors);
                            item.icon = icons[i];
                        }
                        items.add(item);
                    }
                    // Layout depends on position: index 0 takes the first-row layout, the last
                    // index takes the last-row layout, and the rest take the plain layout. With
                    // four items, rows 1 and 2 are plain.
                    for (int i = 0; i < items.size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View row;
                        if (i == 0) {
                            row = inflater.inflate(R.layout.first_white_desktop_menu_item, null, false);
                        } else if (i < items.size() - 1) {
                            row = inflater.inflate(R.layout.menu_item, null, false);
                        } else {
                            row = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
                        }
                        ((TextView) row.findViewById(R.id.item_text)).setText(items.get(i).label);
                        row.findViewById(R.id.item_image).setBackgroundResource(items.get(i).icon);
                        desktopMenu.menuContainer.addView(row);
                        if (i == items.size() - 1) {
                            // Hides only the last row's divider; INVISIBLE still keeps its space
                            // in the layout.
                            row.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
                        }
                        // The row's index becomes its tag and the panel itself handles the click,
                        // so tag order always matches the items list.
                        row.setTag(i);
                        row.setOnClickListener(desktopMenu);
                    }
                    View rootView = desktopMenu.rootView;
                    rootView.setVisibility(View.VISIBLE);
                    rootView.setX(0.0F);
                    rootView.setY(0.0F);
                    // Marks the panel open so the next hideSubMenus call clears it.
                    desktopMenu.menuOpen = true;
                    break;
                }
                case 1: {//Camera Menu
                    hideSubMenus();
                    // Built the same way as the desktop panel but with three entries. With three
                    // items, only row 1 uses the plain layout.
                    cameraMenu = new HomeContextMenu(activity, homeScreen, (byte) 2);
                    showMenuView(cameraMenu.rootView);
                    Context context = cameraMenu.activity;
                    // The header uses the same desktopMenu string as the desktop panel.
                    cameraMenu.itemLabel.setText(R.string.desktopMenu);
                    List<MenuItem> items = new ArrayList<>();
                    int[] icons = {R.drawable.camera, R.drawable.wallpaper_icon, R.drawable.gallery_icon};
                    for (int i = 0; i < 3; i++) {
                        MenuItem item = new MenuItem();
                        if (i == 0) {
                            item.label = context.getString(R.string.camera);
                            item.icon = icons[i];
                        } else if (i == 1) {
                            item.label = context.getString(R.string.wallpapers);
                            item.icon = icons[i];
                        } else {
                            item.label = context.getString(R.string.gallery);
                            item.icon = icons[i];
                        }
                        items.add(item);
                    }
                    for (int i = 0; i < items.size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View row;
                        if (i == 0) {
                            row = inflater.inflate(R.layout.first_white_desktop_menu_item, null, false);
                        } else if (i < items.size() - 1) {
                            row = inflater.inflate(R.layout.menu_item, null, false);
                        } else {
                            row = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
                        }
                        ((TextView) row.findViewById(R.id.item_text)).setText(items.get(i).label);
                        row.findViewById(R.id.item_image).setBackgroundResource(items.get(i).icon);
                        cameraMenu.menuContainer.addView(row);
                        if (i == items.size() - 1) {
                            row.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
                        }
                        row.setTag(i);
                        row.setOnClickListener(cameraMenu);
                    }
                    View rootView = cameraMenu.rootView;
                    rootView.setVisibility(View.VISIBLE);
                    rootView.setX(0.0F);
                    rootView.setY(0.0F);
                    cameraMenu.menuOpen = true;
                    break;
                }
                case 2:
                    //Lock Screen
                    hideSubMenus();
                    // Any exception while creating or showing the widget picker becomes a long
                    // toast instead. The menu still closes below, because tag 2 is not one that
                    // keeps it open.
                    try {
                        new WidgetPickerDialog(activity).show();
                    } catch (Exception e) {
                        ToastUtils.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 3: {//Page Menu
                    hideSubMenus();
                    // Two entries, so the row loop below only needs a first branch and a last
                    // branch.
                    pageMenu = new HomeContextMenu(activity, homeScreen, (byte) 1);
                    showMenuView(pageMenu.rootView);
                    Context context = pageMenu.activity;
                    pageMenu.itemLabel.setText(R.string.desktopMenu);
                    List<MenuItem> items = new ArrayList<>();
                    int[] icons = {R.drawable.add_page, R.drawable.remove_page};
                    for (int i = 0; i < 2; i++) {
                        MenuItem item = new MenuItem();
                        if (i == 0) {
                            item.label = context.getString(R.string.add_page);
                            item.icon = icons[i];
                        } else {
                            item.label = context.getString(R.string.remove_page);
                            item.icon = icons[i];
                        }
                        items.add(item);
                    }
                    for (int i = 0; i < items.size(); i++) {
                        LayoutInflater inflater = LayoutInflater.from(context);
                        View row;
                        if (i == 0) {
                            row = inflater.inflate(R.layout.first_white_desktop_menu_item, null, false);
                        } else {
                            row = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
                        }
                        ((TextView) row.findViewById(R.id.item_text)).setText(items.get(i).label);
                        row.findViewById(R.id.item_image).setBackgroundResource(items.get(i).icon);
                        pageMenu.menuContainer.addView(row);
                        if (i == items.size() - 1) {
                            row.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
                        }
                        row.setTag(i);
                        row.setOnClickListener(pageMenu);
                    }
                    View rootView = pageMenu.rootView;
                    rootView.setVisibility(View.VISIBLE);
                    rootView.setX(0.0F);
                    rootView.setY(0.0F);
                    pageMenu.menuOpen = true;
                    break;
                }
                case 4://Select Icons Menu
                    // Config for the shortcuts dialog. It starts in mode 0 with the saved shortcut
                    // list, and its flags are filled from that list before the switches are wired.
                    AdPolicyConfig themeSettings = new AdPolicyConfig(activity);
                    themeSettings.mode = 0;
                    themeSettings.savedShortcuts = AdPolicy.loadShortcuts(activity);
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom), 0);
                    View customLayout = LayoutInflater.from(activity).inflate(R.layout.desktop_shortcuts_dialog_layout, null);
                    String title = activity.getString(R.string.select_desktop_icons);
                    builder.setTitle(title);
                    // Not cancelable, so back or an outside tap won't close the dialog; only OK or
                    // Cancel will.
                    builder.setCancelable(false);
                    builder.setView(customLayout);

                    ToggleButton cb_spinwheel, cb_hidden, cb_daily_checkin, cb_locked, cb_wallpaper, cb_theme, cb_settings, cb_widgets, cb_flash;

                    cb_locked = (ToggleButton) customLayout.findViewById(R.id.cb_locked_apps);
                    cb_hidden = (ToggleButton) customLayout.findViewById(R.id.cb_hidden_apps);
                    cb_flash = (ToggleButton) customLayout.findViewById(R.id.cb_flash);
                    cb_wallpaper = (ToggleButton) customLayout.findViewById(R.id.cb_wallpaper);
                    cb_widgets = (ToggleButton) customLayout.findViewById(R.id.cb_widgets);
                    cb_theme = (ToggleButton) customLayout.findViewById(R.id.cb_theme);
                    cb_settings = (ToggleButton) customLayout.findViewById(R.id.cb_settings);
                    cb_spinwheel = customLayout.findViewById(R.id.cb_spin_wheel);
                    RelativeLayout rl_spinwheel = customLayout.findViewById(R.id.rl_spin_wheel);
                    cb_daily_checkin = customLayout.findViewById(R.id.cb_daily_checkin);
                    RelativeLayout rl_daily_checkin = customLayout.findViewById(R.id.rl_daily_checkin);
                    ToggleButton cb_apps_games = customLayout.findViewById(R.id.cb_apps_games);
                    RelativeLayout rl_apps_games = customLayout.findViewById(R.id.rl_apps_games);

                    RelativeLayout rl_theme = (RelativeLayout) customLayout.findViewById(R.id.rl_theme);
                    RelativeLayout rl_settings = (RelativeLayout) customLayout.findViewById(R.id.rl_settings);
                    RelativeLayout rl_wallpaper = (RelativeLayout) customLayout.findViewById(R.id.rl_wallpaper);
                    RelativeLayout rl_widgets = (RelativeLayout) customLayout.findViewById(R.id.rl_widgets);
                    RelativeLayout rl_locked = (RelativeLayout) customLayout.findViewById(R.id.rl_locked_apps);
                    RelativeLayout rl_hidden = (RelativeLayout) customLayout.findViewById(R.id.rl_hidden_apps);
                    RelativeLayout rl_flash = (RelativeLayout) customLayout.findViewById(R.id.rl_flash);

                    // When rewards are disabled, the spin wheel and daily check-in rows are
                    // hidden. Their switches still get listeners and are still passed to the
                    // loader and to the save listener.
                    if (AdPolicy.isRewardsDisabled(activity)) {
                        rl_spinwheel.setVisibility(View.GONE);
                        rl_daily_checkin.setVisibility(View.GONE);
                    }

                    // A null saved list leaves every flag at its default.
                    if (themeSettings.savedShortcuts != null) {
                        for (int i = 0; i < themeSettings.savedShortcuts.size(); i++) {
                            // Each entry is matched by a substring of its identifier, and the
                            // first matching branch wins. An identifier that contains two keys
                            // sets only the earlier flag, and a later entry with the same key
                            // overwrites an earlier one.
                            if (((ActivityEntry) themeSettings.savedShortcuts.get(i)).identifier.contains("computer.theme")) {
                                themeSettings.themeEnabled = ((ActivityEntry) themeSettings.savedShortcuts.get(i)).enabled;
                            } else if (((ActivityEntry) themeSettings.savedShortcuts.get(i)).identifier.contains("launcher_widget_setting")) {
                                themeSettings.widgetSettingEnabled = ((ActivityEntry) themeSettings.savedShortcuts.get(i)).enabled;
                            } else if (((ActivityEntry) themeSettings.savedShortcuts.get(i)).identifier.contains("launcher_wallpaper")) {
                                themeSettings.wallpaperEnabled = ((ActivityEntry) themeSettings.savedShortcuts.get(i)).enabled;
                            } else if (((ActivityEntry) themeSettings.savedShortcuts.get(i)).identifier.contains("launcher_app_locked")) {
                                themeSettings.lockedAppsEnabled = ((ActivityEntry) themeSettings.savedShortcuts.get(i)).enabled;
                            } else if (((ActivityEntry) themeSettings.savedShortcuts.get(i)).identifier.contains("launcher_app_hidden")) {
                                themeSettings.hiddenAppsEnabled = ((ActivityEntry) themeSettings.savedShortcuts.get(i)).enabled;
                            } else if (((ActivityEntry) themeSettings.savedShortcuts.get(i)).identifier.contains("launcher_flash")) {
                                themeSettings.flashEnabled = ((ActivityEntry) themeSettings.savedShortcuts.get(i)).enabled;
                            } else if (((ActivityEntry) themeSettings.savedShortcuts.get(i)).identifier.contains("launcher_spin_wheel")) {
                                themeSettings.spinWheelEnabled = ((ActivityEntry) themeSettings.savedShortcuts.get(i)).enabled;
                            } else if (((ActivityEntry) themeSettings.savedShortcuts.get(i)).identifier.contains("launcher_daily_checkin")) {
                                themeSettings.dailyCheckinEnabled = ((ActivityEntry) themeSettings.savedShortcuts.get(i)).enabled;
                            } else if (((ActivityEntry) themeSettings.savedShortcuts.get(i)).identifier.contains(AdPolicyConfig.APPS_GAMES)) {
                                themeSettings.appsGamesEnabled = ((ActivityEntry) themeSettings.savedShortcuts.get(i)).enabled;
                            }
                        }
                    }
                    // The config and ten switches go to ShortcutStateLoader on a new thread,
                    // started only after the flags above are filled.
                    new Thread(new ShortcutStateLoader(themeSettings, cb_theme, cb_settings, cb_wallpaper, cb_widgets, cb_apps_games, cb_locked, cb_hidden, cb_flash, cb_spinwheel, cb_daily_checkin)).start();

                    // Each switch gets its own listener sharing themeSettings plus a byte code.
                    // These codes differ from the row codes below: the theme switch uses 1 while
                    // its row uses 0.
                    cb_theme.setOnClickListener(new ShortcutToggleListener(themeSettings, cb_theme, (byte) 1));
                    cb_settings.setOnClickListener(new ShortcutToggleListener(themeSettings, cb_settings, (byte) 2));
                    cb_wallpaper.setOnClickListener(new ShortcutToggleListener(themeSettings, cb_wallpaper, (byte) 3));
                    cb_widgets.setOnClickListener(new ShortcutToggleListener(themeSettings, cb_widgets, (byte) 4));
                    cb_locked.setOnClickListener(new ShortcutToggleListener(themeSettings, cb_locked, (byte) 5));
                    cb_hidden.setOnClickListener(new ShortcutToggleListener(themeSettings, cb_hidden, (byte) 6));
                    cb_flash.setOnClickListener(new ShortcutToggleListener(themeSettings, cb_flash, (byte) 7));
                    cb_spinwheel.setOnClickListener(new ShortcutToggleListener(themeSettings, cb_spinwheel, (byte) 8));
                    cb_daily_checkin.setOnClickListener(new ShortcutToggleListener(themeSettings, cb_daily_checkin, (byte) 0));

                    // Each row listener is given its row's switch and its own byte code, running 0
                    // to 8 in the same row order as the switches.
                    rl_theme.setOnClickListener(new RowToggleListener(cb_theme, (byte) 0));
                    rl_settings.setOnClickListener(new RowToggleListener(cb_settings, (byte) 1));
                    rl_wallpaper.setOnClickListener(new RowToggleListener(cb_wallpaper, (byte) 2));
                    rl_widgets.setOnClickListener(new RowToggleListener(cb_widgets, (byte) 3));
                    rl_locked.setOnClickListener(new RowToggleListener(cb_locked, (byte) 4));
                    rl_hidden.setOnClickListener(new RowToggleListener(cb_hidden, (byte) 5));
                    rl_flash.setOnClickListener(new RowToggleListener(cb_flash, (byte) 6));
                    rl_spinwheel.setOnClickListener(new RowToggleListener(cb_spinwheel, (byte) 7));
                    rl_daily_checkin.setOnClickListener(new RowToggleListener(cb_daily_checkin, (byte) 8));
                    // The apps and games switch and its row, as the other generation of this menu sets them.
                    cb_apps_games.setOnClickListener(new ClickAction(themeSettings, (byte) 7));
                    rl_apps_games.setOnClickListener(new ClickAction(cb_apps_games, (byte) 8));
                    builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener((byte) 2));
                    // OK passes themeSettings and the same ten switches, in the same order that
                    // ShortcutStateLoader received them.
                    builder.setPositiveButton(android.R.string.ok, new ShortcutSaveListener(themeSettings, cb_theme, cb_settings, cb_wallpaper, cb_widgets, cb_apps_games, cb_locked, cb_hidden, cb_flash, cb_spinwheel,
                            cb_daily_checkin));

                    Dialog shortcutDialog = builder.create();
                    shortcutDialog.show();
                    // The dismiss listener is attached after show. This case then falls through to
                    // closing the menu, which leaves the dialog on screen.
                    shortcutDialog.setOnDismissListener(new DialogDismissListener((byte) 0));
                    break;
                case 5: //Create Folder
                    // Folder action object shared by both the cancel handler and the done handler.
                    HomeScreenAction listener = new HomeScreenAction(activity, homeScreen, (byte) 5);

                    View customLayout1 = LayoutInflater.from(activity).inflate(R.layout.custom_alert_dialog_layout, null);
                    builder = new AlertDialog.Builder(new ThemedContext(activity, R.style.AlertDialogCustom), 0);
                    builder.setTitle(activity.getString(R.string.create_folder));

                    // The field is looked up as an EditText but held as a TextView, and both
                    // handlers read it.
                    TextView et_username = (EditText) customLayout1.findViewById(R.id.et_userName);
                    et_username.setHint(R.string.enter_folder_name);
                    builder.setCancelable(false);

                    builder.setView(customLayout1);
                    // A null listener here only creates the button. The real handler is attached
                    // after show, because getButton returns null before the dialog is shown, and a
                    // builder listener would close the dialog on every tap.
                    builder.setPositiveButton(R.string.done, null);

                    builder.setNegativeButton(R.string.cancel, new InputCancelListener(listener, et_username, (byte) 0));
                    AlertDialog dialog = builder.create();
                    dialog.setOnDismissListener(new DialogDismissListener((byte) 3));
                    dialog.show();
                    // FolderNameListener receives the dialog itself, so closing it is left to that
                    // listener.
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                            new FolderNameListener(
                                    listener,
                                    et_username,
                                    dialog,
                                    (byte) 1
                            )
                    );
                    break;
                case 6://Arrange Items
                    // Rearranges home-screen items directly; the menu closes afterward.
                    homeScreen.arrangeItems(false);
                    break;
                case 7://Launcher Settings
                    // The query string is stored on the activity before handlePendingAction runs.
                    activity.lastSearchQuery = "Launcher Settings";
                    activity.handlePendingAction();
                    break;
                default:
                    break;
            }
        }

        // sub menus stay open; any other item closes the whole menu
        if ((Integer) v.getTag() != 0 && (Integer) v.getTag() != 1 && (Integer) v.getTag() != 3) {
            hideSubMenus();
            // Main rows are cleared on close, so the container is empty the next time it is
            // filled.
            menuContainer.removeAllViews();
            homeScreen.dismissMenu();
            menuFrame.setVisibility(View.GONE);
        }
    }
}
