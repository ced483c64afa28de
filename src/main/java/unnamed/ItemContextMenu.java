/*
 * Builds and handles a home-screen context menu, inflated from one layout, for either a folder
 * icon or a widget. The `mode` field, fixed by the constructor used, picks the `onClick` branch: 0
 * for folders, whose rows `addFolderRows` builds with an action tag each, and 1 for widgets, whose
 * row tags are positions in the `WidgetType` list held in `payload`. `payload` holds an optional
 * `ItemCallback` in folder mode and that list in widget mode. A tag of -1 marks the main layout.
 * Every click clears the menu rows and hides the menu through `HomeScreenView.hideContextMenu`.
 */
package unnamed;

import android.app.Dialog;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calroro.maclauncher.activity.ClockSettingsActivity;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.welrovan.watchfacekit.ui.WatchFacePickerActivity;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.MenuItem;
import desktop.Entity.ViewItem;

import java.util.ArrayList;

public final class ItemContextMenu implements View.OnClickListener {
    public final HomeScreenView homeView;
    /**
     * In folder mode this is the `ll_main` layout that carries the listener and is hidden on each
     * click. In widget mode it is the `item_info` view, which gets no listener here.
     */
    public final View clickTarget;
    public final TextView itemLabel;
    public final LinearLayout menuContainer;
    public final MainActivity activity;
    public final View menuView;
    /**
     * Folder mode: the `ItemCallback` passed in, or null from the shorter constructor; `onClick`
     * checks for null before dismissing it. Widget mode: an `ArrayList` of `WidgetType` whose
     * indices match the row tags.
     */
    public Object payload;
    /**
     * Not final, and the widget-mode constructor leaves it null; the widget header branch does
     * nothing while it is null or not a system widget.
     */
    public ViewItem item;
    /**
     * Any value other than 1 falls into the folder branch of `onClick` through `default`.
     */
    public final byte mode;

    /**
     * Builds a folder menu. The callback is kept in `payload` and dismissed when the Open row is
     * chosen.
     */
    public ItemContextMenu(MainActivity activity, ViewItem item, HomeScreenView homeView, ItemCallback callback) {
        this.mode = 0;
        this.item = item;
        this.homeView = homeView;
        this.activity = activity;
        this.payload = callback;
        this.menuView = LayoutInflater.from(activity).inflate(R.layout.contex_menu, null, false);
        this.menuContainer = (LinearLayout) menuView.findViewById(R.id.menu_container);
        this.clickTarget = (LinearLayout) menuView.findViewById(R.id.ll_main);
        this.itemLabel = (TextView) menuView.findViewById(R.id.item_lable);
        clickTarget.setOnClickListener(this);
        // Tag -1 on the main layout means a click there only closes the menu.
        clickTarget.setTag(-1);
        // Clearing first leaves the container holding only the rows `addFolderRows` adds next.
        menuContainer.removeAllViews();
        addFolderRows();
    }

    public ItemContextMenu(MainActivity activity, ViewItem item, HomeScreenView homeView) {
        this.mode = 0;
        this.item = item;
        this.homeView = homeView;
        this.activity = activity;
        this.menuView = LayoutInflater.from(activity).inflate(R.layout.contex_menu, null, false);
        this.menuContainer = (LinearLayout) menuView.findViewById(R.id.menu_container);
        this.clickTarget = (LinearLayout) menuView.findViewById(R.id.ll_main);
        this.itemLabel = (TextView) menuView.findViewById(R.id.item_lable);
        clickTarget.setOnClickListener(this);
        clickTarget.setTag(-1);
        menuContainer.removeAllViews();
        addFolderRows();
    }

    /**
     * A folder's rows, each tagged with its action in onClick: open (0), rename (1), remove (2), add
     * apps (3) and folder icon (4); the Locked Apps folder opens, unlocks its apps (100) and goes,
     * the Hidden Apps folder opens and goes.
     */
    public final void addFolderRows() {
        // The item type picks the action list. For example, a Locked Apps folder gets [0, 100, 2]:
        // Open, Unlock apps, Remove.
        int[] actions = "LockedAppFolderIcon".equals(item.type) ? new int[]{0, 100, 2}
                : "HiddenAppFolderIcon".equals(item.type) ? new int[]{0, 2} : new int[]{0, 1, 2, 3, 4};
        ArrayList<MenuItem> rows = new ArrayList<>();
        ArrayList<Integer> shown = new ArrayList<>();
        for (int action : actions) {
            MenuItem row = new MenuItem();
            // Any action other than 0 to 4 falls to the unlock label, so 100 resolves here.
            row.label = activity.getString(action == 0 ? R.string.open : action == 1 ? R.string.rename_dialog_title
                    : action == 2 ? R.string.remove : action == 3 ? R.string.add_apps
                    : action == 4 ? R.string.change_folder_icon : R.string.unlock_apps);
            // Actions 3 and 4 both fall to the last choice, so Add apps and Change folder icon
            // share the same icon.
            row.icon = action == 0 ? R.drawable.menu_open : action == 1 ? R.drawable.menu_rename
                    : action == 2 ? R.drawable.menu_delete : action == 100 ? R.drawable.appmenu_ic_unlock : R.drawable.appmenu_ic_icon;
            rows.add(row);
            // `shown` is kept in the same order as `rows`, so index i of both describes one row
            // and its action tag.
            shown.add(action);
        }
        // The whole action list is passed as a single group, together with this object as the
        // click listener.
        MenuHelper.addRows(menuContainer, rows, shown, new int[][]{actions}, this);
    }

    /**
     * Builds an empty widget menu. `payload` starts as an empty list and no rows are added here;
     * only `ll_main` gets the listener and tag -1, and the header text view is looked up but not
     * filled.
     */
    public ItemContextMenu(MainActivity activity, HomeScreenView homeView) {
        this.mode = 1;
        this.payload = new ArrayList();
        this.activity = activity;
        this.homeView = homeView;
        this.menuView = LayoutInflater.from(activity).inflate(R.layout.contex_menu, null, false);
        this.menuContainer = (LinearLayout) menuView.findViewById(R.id.menu_container);
        LinearLayout mainLayout = (LinearLayout) menuView.findViewById(R.id.ll_main);
        this.itemLabel = (TextView) menuView.findViewById(R.id.item_lable);
        this.clickTarget = menuView.findViewById(R.id.item_info);
        mainLayout.setOnClickListener(this);
        mainLayout.setTag(-1);
        menuContainer.removeAllViews();
    }

    @Override
    public final void onClick(View v) {
        byte currentMode = this.mode;
        switch (currentMode) {
            case 1:
                ArrayList<WidgetType> widgetTypes = (ArrayList<WidgetType>) payload;
                HomeScreenView home = this.homeView;
                MainActivity mainActivity = this.activity;
                // -1 is the header; any other tag is an index into `widgetTypes`. An index outside
                // the list runs no action but still closes the menu below.
                int position = ((Integer) v.getTag()).intValue();
                if (position == -1) {
                    // The header row opens the system settings page of the widget's app
                    ViewItem acivityViewItem = this.item;
                    String packageName = null;
                    AppWidgetProviderInfo providerInfo;
                    // Provider info is looked up only for system widgets, so other widgets leave
                    // `packageName` null and nothing opens.
                    if (acivityViewItem != null && acivityViewItem.isSystemWidget) {
                        providerInfo = LauncherItemUtils.getWidgetProviderInfo(mainActivity, acivityViewItem);
                    } else {
                        providerInfo = null;
                    }
                    
                    if (providerInfo != null && providerInfo.provider != null) {
                        packageName = providerInfo.provider.getPackageName();
                    }
                    
                    if (packageName != null && !packageName.isEmpty()) {
                        try {
                            Intent detailsIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            detailsIntent.setFlags(268435456);
                            detailsIntent.setData(Uri.parse("package:".concat(packageName)));
                            mainActivity.startActivity(detailsIntent);
                        } catch (ActivityNotFoundException e) {
                            mainActivity.startActivity(new Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS"));
                        }
                    }
                } else if (position >= 0 && position < widgetTypes.size()) {
                    // The ordinal selects the action: 0 reconfigures, 1 opens the watch face
                    // picker, 2 opens a store page, 3 opens clock settings, 4 restores the default
                    // size, 5 removes the widget.
                    int type = widgetTypes.get(position).ordinal();
                    
                    if (type == 0) {
                        ViewItem acivityViewItem = this.item;
                        mainActivity.reconfigureAppWidget(acivityViewItem.widgetId);
                    } else if (type == 1) {
                        ViewItem acivityViewItem = this.item;
                        
                        // Edit mode is left before the picker starts.
                        if (mainActivity.homeScreen != null) {
                            mainActivity.homeScreen.exitEditMode();
                        }
                        
                        String url = acivityViewItem.url;
                        int widgetId = acivityViewItem.widgetId;
                        // The picker receives the widget's `url` and id as extras.
                        Intent pickerIntent = new Intent(mainActivity, WatchFacePickerActivity.class)
                                .putExtra("com.welrovan.watchfacekit.INSTANCE", url)
                                .putExtra("com.welrovan.watchfacekit.WIDGET_ID", widgetId);
                        
                        LauncherUtils.startActivitySafely(mainActivity, pickerIntent, 79);
                    } else if (type == 2) {
                        ViewItem acivityViewItem = this.item;
                        String url = acivityViewItem.url;
                        // When no store info matches the url, nothing happens and no toast is
                        // shown.
                        WatchStoreInfo storeInfo = WatchFaceConfig.findStoreInfo(url);
                        
                        if (storeInfo != null) {
                            // The market link is tried before the web link, and blank links are
                            // dropped. For example, a blank market URL leaves only the web URL to
                            // try.
                            Iterable<String> links = java.util.Arrays.asList(new String[]{storeInfo.marketUrl, storeInfo.webUrl});
                            ArrayList<String> storeLinks = new ArrayList();
                            
                            for (String link : links) {
                                if (!kotlin.text.StringsKt.isBlank((String) link)) {
                                    storeLinks.add(link);
                                }
                            }
                            
                            int count = storeLinks.size();
                            int index = 0;
                            
                            // Links are tried in order until one starts an activity. If the list
                            // is empty or no link resolves, the loop runs out and shows the
                            // no-store toast.
                            while (true) {
                                if (index >= count) {
                                    Toast.makeText(mainActivity, R.string.wf_watch_no_store, 0).show();
                                    break;
                                }
                                String link = storeLinks.get(index);
                                index++;
                                
                                try {
                                    Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(link))
                                            .addFlags(268435456);
                                    mainActivity.startActivity(viewIntent);
                                    break;
                                } catch (ActivityNotFoundException e) {
                                    // try the next store link
                                }
                            }
                        }
                    } else if (type == 3) {
                        mainActivity.startActivity(new Intent(mainActivity, ClockSettingsActivity.class));
                    } else if (type == 4) {
                        ViewItem acivityViewItem = this.item;
                        DesktopItem widget;
                        if (acivityViewItem == null) {
                            widget = null;
                        } else {
                            widget = home.findWidgetItem(acivityViewItem.widgetId);
                        }
                        
                        if (widget != null) {
                            home.resizingWidget = widget;
                            
                            // The widget's position, size and offsets are saved into six slots
                            // before any change, alongside marking it as the widget being resized.
                            int[] savedState = new int[6];
                            savedState[0] = widget.pixelX;
                            savedState[1] = widget.pixelY;
                            savedState[2] = widget.widthDp;
                            savedState[3] = widget.heightDp;
                            savedState[4] = widget.offsetX;
                            savedState[5] = widget.offsetY;
                            home.resizingWidgetState = savedState;
                            
                            WidgetHost host = home.widgetHost;
                            HomeScreenView hostView = host.homeView;
                            View widgetView = (View) host.views.get(widget);
                            
                            if (widgetView != null) {
                                // Only a widget whose layout really changed is reset afterwards
                                boolean resized = false;
                                // Grid widgets are snapped to a cell span taken from their aspect
                                // ratio. Free widgets are reset to a default dp size instead.
                                if (WidgetLayoutUtils.isGridWidget(widget)) {
                                    ArrayList widgets = hostView.items;
                                    GridMetrics grid = hostView.grid;
                                    float density = hostView.getResources().getDisplayMetrics().density;
                                    
                                    if (WidgetLayoutUtils.isGridWidget(widget) && WidgetLayoutUtils.isValid(grid)) {
                                        float ratio = WidgetLayoutUtils.aspectRatio(widget);
                                        int[] span = WidgetLayoutUtils.spanFor(AppFilter.roundScaled(ratio, 2.0f, 1), 2, ratio, grid);
                                        CellRect current = WidgetLayoutUtils.cellRectOf(widget, grid, density);
                                        // The span is kept inside the grid. For example, with 4
                                        // columns, a span of 2 and a current column of 3, min(3, 4
                                        // - 2) = 2, so the widget starts at column 2; a negative
                                        // result is raised to 0. Rows are clamped the same way.
                                        int column = Math.max(0, Math.min(current.col, grid.columns - span[0]));
                                        int row = Math.max(0, Math.min(current.row, grid.rows - span[1]));
                                        CellRect target = new CellRect(row, column, span[0], span[1]);
                                        boolean placed = WidgetLayoutUtils.placeAt(widget, grid, target, span[0], span[1], density);
                                        // Overlaps are resolved after placement so neighbouring
                                        // widgets move out of the new span.
                                        boolean rearranged = WidgetLayoutUtils.resolveOverlaps(widget, widgets, grid, density);
                                        
                                        if (placed || rearranged) {
                                            host.layoutWidgetView(widget, widgetView, true);
                                            hostView.requestLayout();
                                            resized = true;
                                        }
                                    }
                                } else {
                                    int[] size;
                                    // Pinned system widgets use the provider's minimum size in dp,
                                    // raised to at least 150 each way, or 150 by 150 when there is
                                    // no provider info. Pinned non-system widgets get null and
                                    // keep their size. Unpinned widgets take the default size
                                    // stored under their slot number as a string.
                                    if (widget.pinned) {
                                        Context context = host.context;
                                        ViewItem widgetItem = widget.toViewItem();
                                        
                                        if (widgetItem.isSystemWidget) {
                                            AppWidgetProviderInfo info = LauncherItemUtils.getWidgetProviderInfo(context, widgetItem);
                                            
                                            if (info == null) {
                                                size = new int[]{150, 150};
                                            } else {
                                                int minWidth = (int) LauncherUtils.pxToDp(info.minWidth, context);
                                                int minHeight = (int) LauncherUtils.pxToDp(info.minHeight, context);
                                                int[] minSize = new int[2];
                                                // For example, a minimum width that converts to 110
                                                // dp becomes 150, while 250 dp stays 250.
                                                minSize[0] = Math.max(minWidth, 150);
                                                minSize[1] = Math.max(minHeight, 150);
                                                size = minSize;
                                            }
                                        } else {
                                            size = null;
                                        }
                                    } else {
                                        size = (int[]) host.defaultSizes.get(String.valueOf(widget.slot));
                                    }
                                    
                                    // The size is applied only when it differs from the current
                                    // one; otherwise `resized` stays false and nothing is saved.
                                    if (size != null && (size[0] != widget.widthDp || size[1] != widget.heightDp)) {
                                        widget.widthDp = size[0];
                                        widget.heightDp = size[1];
                                        host.layoutWidgetView(widget, widgetView, true);
                                        // The widget is re-placed at its stored pixel position, or
                                        // at 0,0 when it has no pixel bounds.
                                        host.moveWidget(widget, widget.hasPixelBounds() ? widget.pixelX : 0, widget.hasPixelBounds() ? widget.pixelY : 0);
                                        resized = true;
                                    }
                                }
                                
                                // After a real change, grid widgets drop the saved resize state if
                                // it still refers to this widget and are laid out again. Free
                                // widgets have their offsets zeroed and are saved.
                                if (resized) {
                                    if (WidgetLayoutUtils.isGridWidget(widget)) {
                                        if (home.resizingWidget == widget) {
                                            home.resizingWidget = null;
                                            home.resizingWidgetState = null;
                                        }
                                        
                                        WidgetLayoutUtils.relayoutWidget(home, widget);
                                    } else {
                                        widget.offsetX = 0;
                                        widget.offsetY = 0;
                                        home.saveItem(widget);
                                    }
                                }
                            }
                            
                            WidgetView adapter = home.widgetView;
                            // A refresh runnable is posted only when the home screen's widget view
                            // currently shows this widget.
                            if (adapter != null && adapter.getItem() == widget) {
                                WidgetView currentAdapter = home.widgetView;
                                home.post(new IconsReadyRunnable(currentAdapter, (byte) 14));
                            }
                        }
                    } else if (type == 5) {
                        ViewItem acivityViewItem = this.item;
                        DesktopItem widget;
                        if (acivityViewItem == null) {
                            widget = null;
                        } else {
                            widget = home.findWidgetItem(acivityViewItem.widgetId);
                        }
                        
                        if (widget != null) {
                            // Removal leaves edit mode, then fades the view out and shrinks it to
                            // 0.8 over 250 ms before running the removal action. With no view, it
                            // removes right away.
                            home.exitEditMode();
                            View widgetView = home.widgetHost.getView(widget);
                            EndAction removeAction = new EndAction(home, widget, (byte) 3);
                            
                            if (widgetView == null) {
                                removeAction.run();
                            } else {
                                widgetView.animate().alpha(0.0f).scaleX(0.8f).scaleY(0.8f).setDuration(250L).setInterpolator(Interpolators.STANDARD).withEndAction(new DispatchTask(widgetView, removeAction, (byte) 19)).start();
                            }
                        }
                    }
                }
                
                // Every widget-menu click, including the header and out-of-range tags, clears the
                // rows and hides the menu.
                this.menuContainer.removeAllViews();
                home.hideContextMenu();
                break;
            
            default:
            // `default` shares this branch, so an unexpected mode is handled as a folder menu.
            case 0:
                ViewItem viewItem = this.item;
                MainActivity activityRef = this.activity;
                // The menu is cleared and hidden before the action runs, so a -1 click just closes
                // it.
                this.menuContainer.removeAllViews();
                this.clickTarget.setVisibility(8);
                HomeScreenView homeScreen = this.homeView;
                homeScreen.hideContextMenu();
                
                if (((Integer) v.getTag()).intValue() == -1) {
                    break;
                }
                
                int action = ((Integer) v.getTag()).intValue();
                if (action != 0) {
                    if (action != 1) {
                        if (action != 2) {
                            if (action != 3) {
                                if (action != 4) {
                                    if (action == 100) {
                                        // Unlocking all apps runs on a new thread, with a handler
                                        // bound to this menu and the activity for the result.
                                        MultiHandler handler = new MultiHandler(this, activityRef, (byte) 5);
                                        new Thread(new MultiTask(activityRef, handler, (byte) 22)).start();
                                    }
                                    break;
                                }
                                
                                // Names and icon resources are paired by index, stopping at the
                                // shorter of the two arrays. The typed array is recycled once all
                                // ids have been read.
                                String[] iconNames = activityRef.getResources().getStringArray(R.array.folder_imgs_name);
                                TypedArray icons = activityRef.getResources().obtainTypedArray(R.array.folder_imgs);
                                ArrayList entries = new ArrayList();
                                
                                for (int i = 0; i < icons.length() && i < iconNames.length; i++) {
                                    String iconName = iconNames[i];
                                    int resourceId = icons.getResourceId(i, 0);
                                    FolderIconEntry entry = new FolderIconEntry(resourceId, 0, i, iconName, null);
                                    entries.add(entry);
                                }
                                
                                icons.recycle();
                                
                                FolderIconPicker picker = new FolderIconPicker(activityRef, entries, new ActionCallbackHolder(activityRef, viewItem, (byte) 23));
                                Dialog dialog = (Dialog) picker.dialog;
                                LauncherTask dismissTask = new LauncherTask(activityRef, (byte) 11);
                                dialog.setOnDismissListener(new DismissTaskListener(dismissTask));
                                
                                // The picker is shown and its event logged only while the activity
                                // is neither finishing nor destroyed.
                                if (!activityRef.isFinishing() && !activityRef.isDestroyed()) {
                                    dialog.show();
                                    Analytics.logEvent("icon_picker");
                                }
                            } else {
                                // Add apps opens a dialog given the folder's label and the current
                                // pager page.
                                FolderAppsDialog.show(activityRef, viewItem.label, activityRef.viewPager.getCurrentItem(), new ServiceRequest(this, (byte) 10));
                            }
                        } else if ("LockedAppFolderIcon".equals(viewItem.type) || "HiddenAppFolderIcon".equals(viewItem.type)) {
                            // Removing a Locked Apps or Hidden Apps folder logs an event named
                            // after its type. It then turns the item into an empty slot with no
                            // label or icon instead of deleting it.
                            homeScreen.removeWithEffect(viewItem);
                            activityRef.trackLauncherEvent("LockedAppFolderIcon".equals(viewItem.type) ? "launcher_app_locked" : "launcher_app_hidden");
                            viewItem.type = "AppEmpty";
                            viewItem.label = "";
                            viewItem.icon = null;
                            // Saved so: its row is the cell's empty slot now (by its id).
                            new Thread(new ActionTask3(viewItem, (byte) 25)).start();
                        } else {
                            // An ordinary folder is removed with an effect and a redraw. If a
                            // folder is open and the item's parent is not "Desktop", that parent
                            // folder is reopened before the removal runs on a background thread.
                            homeScreen.removeWithEffect(viewItem);
                            homeScreen.invalidate();
                            
                            if (activityRef.homeScreen.isFolderOpen() && !viewItem.parentFolder.equals("Desktop")) {
                                activityRef.homeScreen.openFolder(viewItem.parentFolder);
                            }
                            
                            ActionRunnable removeTask = new ActionRunnable(this, (byte) 4);
                            new Thread(removeTask).start();
                        }
                    } else {
                        // Action 1 renames the folder through a rename task shown at once.
                        FolderRenameTask animator = new FolderRenameTask(activityRef, viewItem, false);
                        animator.show();
                    }
                } else {
                    // Open first dismisses any callback. A hidden-apps folder must then pass the
                    // unlock step, while any other folder opens by its label.
                    ItemCallback callback = (ItemCallback) this.payload;
                    if (callback != null) {
                        callback.dismiss();
                    }
                    
                    if ("HiddenAppFolderIcon".equals(viewItem.type)) {
                        activityRef.unlockHiddenApps(new UnlockRunnable(this, (byte) 0));
                    } else {
                        homeScreen.openFolder(viewItem.label);
                    }
                }
                break;
        }
    }
}
