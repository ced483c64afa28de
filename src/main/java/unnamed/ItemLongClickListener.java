/*
 * Handles long presses for three contexts chosen by the mode byte: an item on the home screen, the
 * empty home screen, and an item inside an open folder. For items, it asks the home screen's menu
 * controller to show a menu that depends on the item's kind, anchored to the pressed view. It then
 * records the pressed item as pending drag state. For the empty desktop it builds an eight-row
 * desktop menu and places it around the screen centre. The container given at construction is cast
 * differently per mode, so mode and container type must agree.
 */
package unnamed;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.calroro.maclauncher.util.CustomViewPager;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.MenuItem;
import desktop.Entity.ViewItem;

import java.util.ArrayList;

public final class ItemLongClickListener
implements View.OnLongClickListener {
    /**
     * Selects the branch in onLongClick: 0 for a home-screen item, 1 for the empty home screen,
     * any other value for an item in an open folder.
     */
    public final byte mode;
    /**
     * Cast to HomeScreenView in modes 0 and 1 and to HomeFolderView otherwise; a container of the
     * wrong type throws ClassCastException on the first long press.
     */
    public final ViewGroup container;

    public ItemLongClickListener(ViewGroup viewGroup, byte mode) {
        this.mode = mode;
        this.container = viewGroup;
    }

    @Override
    public final boolean onLongClick(View clickedView) {
        byte mode = this.mode;
        ViewGroup container = this.container;
        boolean handled = false;
        switch (mode) {
            case 0: {
                // Long press on a desktop item: show its context menu and start dragging it
                HomeScreenView homeScreen = (HomeScreenView) container;
                Object cellOrder = HomeScreenView.cellOrder;
                // A view with no bound item gets neither a menu nor a drag, and the method returns
                // false.
                DesktopItem item = ((DesktopItemView) clickedView).getItem();
                if (item != null) {
                    DragSource callbacks = homeScreen.callbacks;
                    if (callbacks != null) {
                        clickedView.getX();
                        clickedView.getY();
                        // The menu controller comes from the host behind the callbacks rather than
                        // from homeScreen itself, so a null callbacks or controller skips the menu
                        // but not the drag setup below.
                        HomeScreenView host = (HomeScreenView) ((HostAdapter) callbacks).host;
                        if (host.menuController != null) {
                            // Bounds are in the pressed view's parent coordinates and are passed
                            // to showMenu as the anchor.
                            Rect rect = new Rect(clickedView.getLeft(), clickedView.getTop(), clickedView.getRight(), clickedView.getBottom());
                            DesktopActionController controller = host.menuController;
                            HomeScreenView menuHome = controller.homeScreen;
                            MainActivity activity = controller.activity;
                            // Items of type 2 get no menu here but still fall through to the drag
                            // setup.
                            if (item.type != 2) {
                                // Closing any open submenu first keeps only the new menu on
                                // screen.
                                controller.hideSubMenus();
                                ViewItem viewItem = item.toViewItem();
                                // Kind 0 takes the else branch with the app context menu, 2 a
                                // shortcut menu, 3 to 5 an item context menu, and 6 and 7 an
                                // options menu that differ only in the constructor flag and the
                                // mode bytes 16 versus 15; any other kind shows nothing.
                                int kind = EffectType.kindOf(item.type);
                                if (kind != 0) {
                                    switch (kind) {
                                        case 2: {
                                            ShortcutMenu menu = new ShortcutMenu(activity, menuHome);
                                            ShortcutClickListener clickListener = new ShortcutClickListener(menu, viewItem, (byte) 1);
                                            ShortcutLongClickListener longClickListener = new ShortcutLongClickListener(menu, (byte) 1);
                                            View menuView = menu.menuView;
                                            // Every branch keeps the same order: build the menu,
                                            // wrap its click and long-click listeners, show it at
                                            // the rect, then bind the item to the menu view.
                                            controller.showMenu(menuView, clickListener, longClickListener, rect);
                                            DesktopActionController.bindView(item, menuView);
                                            break;
                                        }
                                        case 3:
                                        case 4:
                                        case 5: {
                                            ItemContextMenu menu = new ItemContextMenu(activity, viewItem, menuHome);
                                            WidgetClickListener clickListener = new WidgetClickListener(menu, (byte) 1);
                                            WidgetLongClickListener longClickListener = new WidgetLongClickListener(menu, (byte) 1);
                                            View menuView = menu.menuView;
                                            controller.showMenu(menuView, clickListener, longClickListener, rect);
                                            DesktopActionController.bindView(item, menuView);
                                            break;
                                        }
                                        case 6: {
                                            ItemOptionsMenu menu = new ItemOptionsMenu(activity, menuHome, (byte) 0);
                                            ItemOptionClickListener clickListener = new ItemOptionClickListener(menu, viewItem, (byte) 16);
                                            ActionCallback longClickListener = new ActionCallback(menu, (byte) 16);
                                            View menuView = menu.menuView;
                                            controller.showMenu(menuView, clickListener, longClickListener, rect);
                                            DesktopActionController.bindView(item, menuView);
                                            break;
                                        }
                                        case 7: {
                                            ItemOptionsMenu menu = new ItemOptionsMenu(activity, menuHome, (byte) 1);
                                            ItemOptionClickListener clickListener = new ItemOptionClickListener(menu, viewItem, (byte) 15);
                                            ActionCallback longClickListener = new ActionCallback(menu, (byte) 15);
                                            View menuView = menu.menuView;
                                            controller.showMenu(menuView, clickListener, longClickListener, rect);
                                            DesktopActionController.bindView(item, menuView);
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                } else {
                                    // The desktop variant passes false for both flags and a
                                    // default callback, where the folder branch passes true, the
                                    // locked result and a folder-closing callback.
                                    AppContextMenu menu = new AppContextMenu(false, activity, false, controller.homeScreen, new DefaultActionCallback());
                                    FolderPopupClickListener clickListener = new FolderPopupClickListener(menu, viewItem, (byte) 0);
                                    FolderPopupLongClickListener longClickListener = new FolderPopupLongClickListener(menu, (byte) 1);
                                    View menuView = menu.menuView;
                                    controller.showMenu(menuView, clickListener, longClickListener, rect);
                                    DesktopActionController.bindView(item, menuView);
                                }
                            }
                        }
                    }
                    // Drag setup runs whether or not a menu was shown, so a menu and a pending
                    // drag coexist after one long press.
                    HomeDragController dragController = homeScreen.dragController;
                    float touchX = homeScreen.touchX;
                    float touchY = homeScreen.touchY;
                    // A drag is armed only when none is pending and the item is not floating, so a
                    // second long press never replaces a drag already in progress.
                    if (dragController.dragItem == null && !item.isFloating()) {
                        dragController.dragItem = item;
                        dragController.dragView = clickedView;
                        dragController.touchStartX = touchX;
                        dragController.touchStartY = touchY;
                        // The starting cell is kept alongside the touch coordinates, which come
                        // from the home screen's last recorded touch and serve as the baseline for
                        // later movement.
                        dragController.originalPosition = item.cell;
                        // The drag is armed but not yet moving; only the fields set here mark it.
                        dragController.dragActive = false;
                        EditController pagerHost = dragController.editController;
                        if (pagerHost != null) {
                            CustomViewPager pager = pagerHost.getPager();
                            if (pager != null) {
                                // With paging off, horizontal finger motion can move the item
                                // instead of swiping to another page.
                                pager.setPagingEnabled(false);
                            }
                        }
                        ViewParent parent = homeScreen.getParent();
                        if (parent != null) {
                            // Per Android touch handling, ancestors stop intercepting the current
                            // gesture, so scrolling parents cannot steal the follow-up moves.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // Reached for any bound item, including type 2 and the no-controller case.
                    handled = true;
                }
                return handled;
            }
            case 1: {
                // Long press on the empty desktop: show the desktop menu centred on screen
                HomeScreenView homeScreen = (HomeScreenView) container;
                Object cellOrder = HomeScreenView.cellOrder;
                DragSource callbacks = homeScreen.callbacks;
                if (callbacks != null) {
                    // Resolved the same way as in mode 0; with no callbacks or controller nothing
                    // is shown and false is returned.
                    DesktopActionController controller = ((HomeScreenView) ((HostAdapter) callbacks).host).menuController;
                    if (controller != null) {
                        controller.hideSubMenus();
                        MainActivity activity;
                        // A fresh ContextMenuController is made on every long press, and its frame
                        // is added to the controller's view before rows are filled in.
                        ContextMenuController menuController = new ContextMenuController(activity = controller.activity, controller.homeScreen);
                        View view = menuController.menuFrame;
                        controller.addMenuView(view);
                        menuController.itemLabel.setText(R.string.desktopMenu);
                        ArrayList<MenuItem> arrayList = new ArrayList<MenuItem>();
                        // Indexed in step with the label chain below, so reordering entries means
                        // changing both places together.
                        int[] icons = new int[]{R.drawable.customize, R.drawable.background_icon, R.drawable.widget_icon, R.drawable.desktop_menu, R.drawable.desktop_icon, R.drawable.folder_icon, R.drawable.auto_arrange, R.drawable.settings_black};
                        // Exactly eight rows are built; the final else covers index 7, the
                        // settings row.
                        for (int n3 = 0; n3 < 8; ++n3) {
                            MenuItem menuItem = new MenuItem();
                            if (n3 == 0) {
                                menuItem.label = activity.getString(R.string.customize);
                                menuItem.icon = icons[n3];
                            } else if (n3 == 1) {
                                menuItem.label = activity.getString(R.string.background);
                                menuItem.icon = icons[n3];
                            } else if (n3 == 2) {
                                menuItem.label = activity.getString(R.string.add_widgets);
                                menuItem.icon = icons[n3];
                            } else if (n3 == 3) {
                                menuItem.label = activity.getString(R.string.desktop_pages);
                                menuItem.icon = icons[n3];
                            } else if (n3 == 4) {
                                menuItem.label = activity.getString(R.string.desktop_icons);
                                menuItem.icon = icons[n3];
                            } else if (n3 == 5) {
                                menuItem.label = activity.getString(R.string.create_folder);
                                menuItem.icon = icons[n3];
                            } else if (n3 == 6) {
                                menuItem.label = activity.getString(R.string.auto_arrange);
                                menuItem.icon = icons[n3];
                            } else {
                                menuItem.label = activity.getString(R.string.settings);
                                menuItem.icon = icons[n3];
                            }
                            arrayList.add(menuItem);
                        }
                        // Rows are inflated in list order; every row but the last uses menu_item,
                        // and the last uses last_desktop_menu_item.
                        for (int n3 = 0; n3 < arrayList.size(); ++n3) {
                            LayoutInflater inflater = LayoutInflater.from(activity);
                            View view2;
                            if (n3 < arrayList.size() - 1) {
                                view2 = inflater.inflate(R.layout.menu_item, null, false);
                            } else {
                                view2 = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
                            }
                            ((TextView) view2.findViewById(R.id.item_text)).setText(((MenuItem) arrayList.get(n3)).label);
                            view2.findViewById(R.id.item_image).setBackgroundResource(((MenuItem) arrayList.get(n3)).icon);
                            // Only entries that open a submenu show the right arrow
                            if (n3 != 0 && n3 != 1 && n3 != 3) {
                                view2.findViewById(R.id.iv_right_arrow).setVisibility(8);
                            } else {
                                view2.findViewById(R.id.iv_right_arrow).setVisibility(0);
                            }
                            menuController.menuContainer.addView(view2);
                            if (n3 == arrayList.size() - 1) {
                                // 4 is View.INVISIBLE, so the last row's divider still takes its
                                // space but is not drawn.
                                view2.findViewById(R.id.item_divider).setVisibility(4);
                            }
                            // The same listener is set on every row, and the tag carries the row's
                            // index so the rows can be told apart.
                            view2.setTag(Integer.valueOf(n3));
                            view2.setOnClickListener(menuController);
                        }
                        // The frame's top-left is placed 140dp left of and above the container
                        // centre; on a 1080x1920 container at density 3, n2 is 420, giving x = 540
                        // - 420 = 120 and y = 960 - 420 = 540. Math.max clamps both to 0 when the
                        // container is smaller than 280dp.
                        int n2 = (int) LauncherUtils.dpToPx(140.0f, activity);
                        int x = Math.max(0, controller.getContainerView().getWidth() / 2 - n2);
                        int y = Math.max(0, controller.getContainerView().getHeight() / 2 - n2);
                        // Visibility and position are set together after all rows are added.
                        view.setVisibility(0);
                        view.setX(x);
                        view.setY(y);
                        handled = true;
                    }
                }
                return handled;
            }
            default: {
                // Long press on an item inside an open folder
                HomeFolderView folderView = (HomeFolderView) container;
                DesktopItemView itemView = (DesktopItemView) clickedView;
                DesktopItem item = itemView.getItem();
                // While the folder is closing, long presses are ignored and false is returned.
                if (item != null && !folderView.closing) {
                    int[] itemLocation = new int[2];
                    int[] folderLocation = new int[2];
                    itemView.getLocationOnScreen(itemLocation);
                    folderView.getLocationOnScreen(folderLocation);
                    DragLayer homeHolder = folderView.homeHolder;
                    // Offsets are relative to the folder view; an item at screen (300, 800) in a
                    // folder at (100, 600) gives (200, 200).
                    float f2 = itemLocation[0] - folderLocation[0];
                    float f3 = itemLocation[1] - folderLocation[1];
                    HomeScreenView homeScreen = (HomeScreenView) homeHolder.screen;
                    HomeFolderView openFolder = homeScreen.openFolder;
                    if (homeScreen.menuController != null && openFolder != null) {
                        int left = (int) f2;
                        int top = (int) f3;
                        GridMetrics grid = homeScreen.grid;
                        // The anchor is one grid cell in size, taken from the grid metrics rather
                        // than the item view's own size.
                        Rect rect = new Rect(left, top, grid.cellWidth + left, grid.cellHeight + top);
                        DesktopActionController controller = homeScreen.menuController;
                        // Only the folder whose resolved label equals the literal "Locked Apps"
                        // sets the locked flag, which only the app menu receives.
                        boolean locked = "Locked Apps".equals(homeScreen.resolveFolderName(openFolder.getLabel()));
                        // Every folder menu gets this listener wrapped in an ActionCallback with
                        // mode 14, unlike the desktop menus.
                        EndActionListener endActionListener = new EndActionListener(openFolder, (byte) 1);
                        HomeScreenView menuHome = controller.homeScreen;
                        MainActivity activity = controller.activity;
                        if (item.type != 2) {
                            controller.hideSubMenus();
                            ViewItem viewItem = item.toViewItem();
                            ActionCallback callback = new ActionCallback(endActionListener, (byte) 14);
                            int kind = EffectType.kindOf(item.type);
                            // Only kinds 0, 2 and 3 get a menu inside a folder; kinds 4 to 7,
                            // which have menus on the desktop, show nothing here.
                            if (kind != 0) {
                                if (kind != 2) {
                                    if (kind == 3) {
                                        ItemContextMenu menu = new ItemContextMenu(activity, viewItem, menuHome, callback);
                                        WidgetClickListener clickListener = new WidgetClickListener(menu, (byte) 1);
                                        // Long-click listeners use mode 0 here where the desktop
                                        // branch uses 1; the shortcut and app menus below differ
                                        // the same way.
                                        WidgetLongClickListener longClickListener = new WidgetLongClickListener(menu, (byte) 0);
                                        View menuView = menu.menuView;
                                        controller.showMenu(menuView, clickListener, longClickListener, rect);
                                        DesktopActionController.bindView(item, menuView);
                                    }
                                } else {
                                    ShortcutMenu menu = new ShortcutMenu(activity, callback, menuHome);
                                    ShortcutClickListener clickListener = new ShortcutClickListener(menu, viewItem, (byte) 0);
                                    ShortcutLongClickListener longClickListener = new ShortcutLongClickListener(menu, (byte) 0);
                                    View menuView = menu.menuView;
                                    controller.showMenu(menuView, clickListener, longClickListener, rect);
                                    DesktopActionController.bindView(item, menuView);
                                }
                            } else {
                                AppContextMenu menu = new AppContextMenu(true, activity, locked, controller.homeScreen, callback);
                                FolderPopupClickListener clickListener = new FolderPopupClickListener(menu, viewItem, (byte) 1);
                                FolderPopupLongClickListener longClickListener = new FolderPopupLongClickListener(menu, (byte) 0);
                                View menuView = menu.menuView;
                                controller.showMenu(menuView, clickListener, longClickListener, rect);
                                DesktopActionController.bindView(item, menuView);
                            }
                        }
                    }
                    // Unlike mode 0, the drag fields are overwritten on every long press with a
                    // bound item, with no check for a drag already pending or a floating item, and
                    // dragging starts as false.
                    folderView.drag = item;
                    folderView.draggedView = itemView;
                    folderView.dragging = false;
                    // Ancestors stop intercepting the gesture so later moves reach the folder's
                    // drag handling.
                    ViewParent parent = folderView.getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    handled = true;
                }
                return handled;
            }
        }
    }
}
