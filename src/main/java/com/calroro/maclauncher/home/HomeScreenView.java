/*
 * Shows one launcher page as a ViewGroup. It keeps the page's DesktopItem list, gives grid items
 * cells and floating widgets pixel places, builds one DesktopItemView per grid item, and measures
 * and lays out every child through computeViewRect. Loads run on a background executor and carry a
 * generation number, so a late result can be told apart from the newest one. After the list
 * changes it is resorted with ItemOrder, the views are rebuilt and changed items are saved through
 * FullScreenContentCallback. Touches pass through dispatchTouchEvent (gesture detectors),
 * onInterceptTouchEvent (menus, widget long press, armed item drags) and onTouchEvent, which runs
 * cross-page widget drags kept on MainActivity and item drags kept on HomeDragController, using
 * planShift to find which items must move.
 */
package com.calroro.maclauncher.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.model.Particle;
import com.calroro.maclauncher.util.CustomViewPager;

import desktop.CustomViews.TopViewDrawing;
import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import unnamed.ItemAction;
import unnamed.ItemPositionCache;
import unnamed.WidgetPopupManager;
import unnamed.DragSession;
import unnamed.PageFlipTask;
import unnamed.DragLayer;
import unnamed.ItemPositionEvent;
import unnamed.AppOpener;
import unnamed.ItemClickListener;
import unnamed.UiHelper;
import unnamed.EffectType;
import unnamed.Interpolators;
import unnamed.HomeFolderView;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.TouchHelper;
import unnamed.WidgetMoveTask;
import unnamed.RedrawTask;
import unnamed.GridMetrics;
import unnamed.TaskDispatcher;
import unnamed.PageLoader;
import unnamed.DeferredAction;
import unnamed.WebBridgeAdapter;
import unnamed.FolderLoader;
import unnamed.ItemLongClickListener;
import unnamed.LockedAppsTask;
import unnamed.ItemOrder;
import unnamed.HostAdapter;
import unnamed.DesktopItem;
import unnamed.PersistCallback;
import unnamed.DesktopItemView;
import unnamed.LongPressTask;
import unnamed.DesktopContextMenu;
import unnamed.AnimationEndAction;
import unnamed.DropCallback;
import unnamed.CellDistanceComparator;
import unnamed.TaskRunner;
import unnamed.DesktopItemRow;
import unnamed.MultiTaskRunnable;
import unnamed.LauncherItemUtils;
import unnamed.RemoveCallback;
import unnamed.WidgetMoveCallback;
import unnamed.LoadCallback2;
import unnamed.ItemContextMenu;
import unnamed.PreferenceHelper;
import unnamed.FullScreenContentCallback;
import unnamed.TaggedDispatcher;
import unnamed.DesktopActionController;
import unnamed.CellComparator;
import unnamed.DragSource;
import unnamed.HashHelper;
import unnamed.SettleAnimation;
import unnamed.SizeTag;
import unnamed.ActionTask3;
import unnamed.DockItem;
import unnamed.MultiRoleAdapter;
import unnamed.DragContext;
import unnamed.WidgetHost;
import unnamed.CellRect;
import unnamed.PlacementResult;
import unnamed.MultiTaskRunnable2;
import unnamed.WidgetView;
import unnamed.DispatchTask2;
import unnamed.HomeDragController;

/**
 * Desktop page: lays out items on a grid, routes touches, handles drag and drop
 * of items and hosts floating widgets.
 */
public class HomeScreenView extends ViewGroup {

    /**
     * Delay between a finger landing on a widget and longPressTask running. Moving past touchSlop,
     * lifting the finger, a cancel or a second finger within that time removes the task, so no
     * long press follows.
     */
    private static final long                       LONG_PRESS_TIME_MS = 300;
    /**
     * One static comparator shared by every page. arrangeItems uses it to order the cells left
     * over for placeholders, addItemToPlaceholder uses it to pick the earliest free cell, and both
     * rely on the same order.
     */
    public static final CellComparator              cellOrder = new CellComparator((byte) 10);

    /** Keys of the home items whose views are animating on any page (moves, fades, drops). */
    public static final ConcurrentHashMap.KeySetView<Object, Boolean> activeKeys = ConcurrentHashMap.newKeySet();
    /**
     * The page's items in the order ItemOrder(this, 2) gives them. rebuildViews adds views in this
     * order, itemAt returns the first match in it and compactItems fills cells in it. For that
     * reason placeItem, arrangeItems, addItemToPlaceholder and the drop in onTouchEvent resort the
     * list after moving cells and before views are rebuilt or laid out.
     */
    public final ArrayList<DesktopItem> items = new ArrayList<>(32);
    public final GridMetrics grid;
    /**
     * Scratch rectangle that computeViewRect fills for each child in turn during onMeasure and
     * onLayout. It holds no value between calls, so nothing may keep a reference to it.
     */
    public final android.graphics.Rect              tempRect = new Rect();
    public final WidgetHost widgetHost;
    /**
     * Position of the last ACTION_DOWN seen by onInterceptTouchEvent, in this view's coordinates
     * and truncated to int. getLastTouchDown hands out a copy, so callers cannot change it.
     */
    public final int[]                              lastTouchDown = new int[2];
    /**
     * Posted with the 300 ms delay when a finger lands on a widget, and removed on slop, lift,
     * cancel or a second finger. The same instance goes to postDelayed and removeCallbacks, so the
     * removal finds the posted task.
     */
    public final LongPressTask                      longPressTask = new LongPressTask(this, (byte) 3);
    /**
     * Listener handed to the TouchHelper that dispatchTouchEvent creates on the first event that
     * finds an Activity.
     */
    public final WebBridgeAdapter touchListener = new WebBridgeAdapter(this);
    /**
     * Runnables waiting for this page's items. loadPageAsync appends a load's animation here, and
     * a cross-page drop appends its SettleAnimation here when this page is not ready yet.
     */
    public final ArrayList<Runnable> pendingAnimations = new ArrayList<>(2);
    public final DragLayer reloadTask          = new DragLayer(this, (byte) 11);
    /**
     * Read by a cross-page drop before it looks for a folder on the target page or runs the settle
     * animation at once. This class only reads it.
     */
    public boolean ready;
    /**
     * Set by setCallbacks and cleared on detach. The item drop casts it to HostAdapter to find the
     * page whose grid and page number are used when saving moved items; while it is null a drop
     * saves nothing.
     */
    public DragSource callbacks;
    public TouchHelper touchHelper;
    public DesktopActionController menuController;
    /**
     * Holds the item drag in progress (item, view, shadow, chosen drop cell). rebuildViews points
     * its item and view at the current list and children after every rebuild.
     */
    public final HomeDragController              dragController;
    public DesktopContextMenu fileFolderContextMenu;
    public ItemContextMenu subFolderContextMenu;
    public WidgetView widgetView;
    /** The widget whose size a menu is resetting, and its place and size before (pixelX, pixelY, widthDp, heightDp, offsetX, offsetY). */
    public DesktopItem resizingWidget;
    public int[] resizingWidgetState;
    /**
     * The special-type item whose view was under the finger at ACTION_DOWN in
     * onInterceptTouchEvent. It is null when the touch started elsewhere or the press was given
     * up.
     */
    public DesktopItem pressedItem;
    /**
     * True once a long-pressed widget's gesture is being forwarded to widgetView. onTouchEvent
     * then forwards every event to it until up or cancel clears the flag.
     */
    public boolean widgetDragging;
    /**
     * The folder window open on this page, or null. While it is set, onInterceptTouchEvent leaves
     * presses to the children and takes a touch that dismisses the menu.
     */
    public HomeFolderView openFolder;
    /** The widget popup of this page; while a folder window is open it shows over that window. */
    public WidgetPopupManager overlayController;
    /** Where the page's items are on screen, for a folder window that opens from its icon. */
    public final ItemPositionCache itemPositionCache = new ItemPositionCache(this);
    /**
     * Set by the first isFirstFolderOpen call and never cleared afterwards.
     */
    private boolean folderOpened;

    /** True for the first folder window opened on this page. */
    public final boolean isFirstFolderOpen() {
        // The flag is read before it is set, so only the first call on a view returns true and
        // every later call returns false.
        boolean first = !folderOpened;
        folderOpened = true;
        return first;
    }

    /** Before a folder window opens, the item menu shown on the page goes away. */
    public final void prepareFolderOpen() {
        dismissMenu();
    }
    /**
     * Last touch position in view coordinates; both onInterceptTouchEvent and onTouchEvent write
     * it.
     */
    public float touchX,touchY;
    /**
     * When true the page draws slot outlines and the drop target. setEditMode keeps setWillNotDraw
     * in step with it, so onDraw runs only while this is set.
     */
    public boolean editMode;
    /**
     * Passed to every bindItem call. When it is false, setItems and setTileEnabled shrink grid
     * items to single cells.
     */
    public boolean tilesEnabled;
    /**
     * Platform touch slop in pixels. Moving a pressed widget further than this along either axis
     * gives up its long press.
     */
    public final float touchSlop;
    /**
     * Page number used for loads, for the page field of newly placed items and for folder lookups;
     * setPage changes it.
     */
    public int currentPage;
    /**
     * Set when a touch down outside the open menu's anchor is taken while a folder is open.
     * onTouchEvent then swallows the rest of that gesture and clears the flag on up or cancel.
     */
    public boolean swipeHandled;
    /**
     * Where the finger landed on a pressed widget. Slop is measured from here, and it is the
     * location of the synthetic ACTION_DOWN forwarded to widgetView after a long press.
     */
    public float   downX;
    public float   downY;
    public ItemContextMenu contextMenu;
    /**
     * Increased by each loadPageAsync and passed to that load's LoadCallback2. onSizeChanged reads
     * a value above zero as a sign that the page has been loaded before.
     */
    public int                             loadGeneration;
    /** The load whose items the page shows (LoadCallback2); below loadGeneration while a later one is under way. */
    public int shownGeneration;
    /**
     * Stored by setLoadListener; this class never runs it.
     */
    public Runnable       loadListener;
    public boolean                         longPressed;
    /**
     * Keeps onSizeChanged from posting more than one reload. This class only sets it.
     */
    public boolean                         relayoutPending;
    /**
     * True while a widget is dragged across pages. onInterceptTouchEvent then takes every event,
     * and onTouchEvent clears it on up or cancel; this class only clears it.
     */
    public boolean dragActive;
    /**
     * Cell block outlined as the drop target while in edit mode; null hides the outline.
     */
    public CellRect        dropTarget;
    /**
     * Created on the first onDraw in edit mode and reused on every later frame.
     */
    public Paint           fillPaint, strokePaint, dropFillPaint, dropStrokePaint;
    /**
     * ImageView made by showDragPreview. It is a child of this page, sized and laid out from its
     * SizeTag.
     */
    public ImageView dragPreview;
    /**
     * Screen point where the next startDragPreview shows the preview. A value of -1 means none,
     * and startDragPreview resets both coordinates after using them.
     */
    public float dragStartX = -1f;
    public float dragStartY = -1f;
    /**
     * True only while closeFolder runs inside onDetachedFromWindow, so code reached from there can
     * tell a detach from a user closing the folder.
     */
    public boolean                         detaching;


    public HomeScreenView(Context context) {
        this(context, null);
    }

    /**
     * grid, widgetHost and dragController are built here before any listener can fire.
     * setWillNotDraw(true) keeps onDraw off until setEditMode turns drawing on, and the long-click
     * listener handles long clicks that reach the page itself rather than a child.
     */
    public HomeScreenView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        grid = new GridMetrics(context);
        widgetHost = new WidgetHost(this);
        dragController = new HomeDragController(this);
        // Touch slop scaled for the display density, taken from the platform's ViewConfiguration.
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(true);setClipToPadding(false);
        setWillNotDraw(true);setLongClickable(true);
        setOnLongClickListener(new ItemLongClickListener(this, (byte) 1));
    }

    /**
     * Static entry point that settles overlapping widgets on this page under the "Desktop" key,
     * the only key settleOverlappingWidgets acts on.
     */
    public static void settleDesktop(HomeScreenView view) {
        view.settleOverlappingWidgets("Desktop");
    }


    /**
     * Scans from the lowest row that still fits rowSpan upward, and in each row from left to
     * right, returning the first block whose cells are all false. The result holds only the
     * top-left cell with a 1x1 span, so callers apply withSpan. With 4 rows and rowSpan 2 the
     * first row tried is 2, so low rows fill first. Returns null when nothing fits, and also for
     * an empty array.
     */
    public static CellRect findFreeCell(boolean[][] occupied, int colSpan, int rowSpan) {
        // cols is read from row 0, so every row must have the same length. rows == 0 gives cols 0
        // and the loops do nothing.
        final int rows = occupied.length, cols = rows > 0 ? occupied[0].length : 0;
        for (int y = rows - rowSpan; y >= 0; y--) {
            for (int x = 0; x + colSpan <= cols; x++) {
                boolean fits = true;
                for (int r = y; r < y + rowSpan && fits; r++)
                    for (int c = x; c < x + colSpan; c++)
                        if (occupied[r][c]) { fits = false; break; }
                if (fits) return new CellRect(y, x, 1, 1);
            }
        }
        return null;
    }

    /**
     * Marks the cell's block true, clipped at the array's edges, so a span reaching outside the
     * grid marks only the part that lies inside.
     */
    public static void markOccupied(boolean[][] occupied, CellRect cell) {
        for (int y = cell.row; y < cell.row + cell.rowSpan && y < occupied.length; y++)
            for (int x = cell.col; x < cell.col + cell.colSpan && x < occupied[y].length; x++)
                occupied[y][x] = true;
    }

    /**
     * Works in two passes. The first walks the special-type items that have pixel bounds and
     * collects their rectangles until one overlaps an earlier one. The second then walks all of
     * them again and moves each one that conflicts with a rectangle already kept to findFreeSlot,
     * saving it. An overlap counts only when the intersection is wider and taller than 24 dp, so
     * at density 2 two widgets sharing a 40 px strip are left alone.
     */
    private void settleOverlappingWidgets(String dirPath) {
        if (!"Desktop".equals(dirPath)) return;
        float       density = getResources().getDisplayMetrics().density;
        ArrayList<Rect> bounds = new ArrayList<>();

        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            // Grid items and widgets without stored pixel bounds take no part in the overlap
            // check.
            if (!HashHelper.isSpecialType(item.type) || !item.hasPixelBounds()) continue;
            // getItemBounds prefers the laid-out view over the stored position, so a widget
            // already on screen is tested where it shows.
            Rect b = getItemBounds(item, density);
            boolean overlaps = false;
            for (int j = 0; j < bounds.size(); j++) {
                // Rect.intersect changes the rectangle it is called on, so each comparison works
                // on a fresh copy.
                Rect intersection = new Rect(b);
                if (intersection.intersect(bounds.get(j))  && intersection.width()  > density * 24 && intersection.height() > density * 24) {
                    overlaps = true; break;
                }
            }
            if (!overlaps) { bounds.add(b); continue; }

            // Move every widget that overlaps an earlier one to a free spot
            float d = getResources().getDisplayMetrics().density;
            ArrayList<Rect> placed = new ArrayList<>();
            boolean moved = false;
            for (int k = 0; k < items.size(); k++) {
                DesktopItem w = items.get(k);
                if (!HashHelper.isSpecialType(w.type) || !w.hasPixelBounds()) continue;
                Rect wb = getItemBounds(w, d);
                boolean conflict = false;
                for (int p = 0; p < placed.size() && !conflict; p++) {
                    Rect intersection = new Rect(wb);
                    if (intersection.intersect(placed.get(p)) && intersection.width() > d * 24 && intersection.height() > d * 24) conflict = true;
                }
                if (conflict) {
                    // findFreeSlot returns the pixel top-left of a free grid block. The widget's
                    // rectangle is moved there, so later widgets in the pass are tested against
                    // its new place. When no slot exists the widget stays where it is and still
                    // counts as placed.
                    int[] slot = findFreeSlot(w.widthDp, w.heightDp);
                    if (slot != null) { w.pixelX = slot[0]; w.pixelY = slot[1]; wb.offsetTo(slot[0], slot[1]); FullScreenContentCallback.persistItem(this, w); moved = true; }
                }
                placed.add(wb);
            }
            // Layout is requested only if a widget moved. The method returns after the second
            // pass, since that pass already covered every widget.
            if (moved) requestLayout();
            return;
        }
    }

    /**
     * Closes both menus the page can show. Folder opening, widget view removal, drags and the
     * drop-target updates all go through here.
     */
    public final void dismissMenu() {
        if (menuController != null) menuController.dismiss();
        // A widget's menu is shown by the page's popup manager (LongPressTask 3).
        if (overlayController != null) overlayController.removeView2();
    }

    /**
     * True when the target's top-left cell is unusable. That is the case when a floating widget
     * touches the target block, or when a multi-cell grid item covers that cell without starting
     * there. A 2x2 item at (0,0) blocks (1,1) but not (0,0). Only target.row and target.col are
     * checked against items.
     */
    public final boolean hasBlockingItem(CellRect target) {
        DesktopItem found = null;
        int tRow = target.row, tCol = target.col;
        if (overlapsItem(target)) return true;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            // Floating items, widgets and unplaced items never block a cell here.
            if (item.isFloating() || HashHelper.isSpecialType(item.type) || !item.cell.isPlaced()) continue;
            boolean multiCell = item.cell.colSpan > 1 || item.cell.rowSpan > 1;
            if (multiCell && item.cell.covers(tRow, tCol) && (item.cell.row != tRow || item.cell.col != tCol)) { found = item; break; }
        }
        return found != null;
    }

    /**
     * Turns the cell block into pixels through the grid and tests it against each widget's stored
     * rectangle (pixelX/pixelY plus its dp size times density). A cell outside the grid reports
     * false, so out-of-range cells count as free here, and the laid-out view position is not
     * consulted.
     */
    public final boolean overlapsItem(CellRect target) {
        if (!grid.isCellInBounds(target)) return false;
        Rect tb = new Rect();
        grid.getBoundsForCell(target, tb);
        float d = getResources().getDisplayMetrics().density;
        Rect ib = new Rect();
        for (int i = 0; i < items.size(); i++) {
            DesktopItem psi = items.get(i);
            if (!HashHelper.isSpecialType(psi.type) || !psi.hasPixelBounds()) continue;
            ib.set(psi.pixelX, psi.pixelY, psi.pixelX + Math.round(psi.widthDp * d), psi.pixelY + Math.round(psi.heightDp * d));
            if (FullScreenContentCallback.intersects(tb, ib)) return true;
        }
        return false;
    }

    /**
     * Maps the folder name with resolveFolderName first. The two fixed names go to LockedAppsTask
     * on a new thread, with mode 0 for locked and 1 for hidden apps; any other name goes to
     * LauncherItemUtils.runAsyncTask with the current page. When no Activity is found in the
     * context chain, nothing happens.
     */
    public final void openAppFolder(String dirPath, AppOpener appFolderCallback) {
        Activity activity = getHostActivity();
        if (activity == null) return;
        String resolved = resolveFolderName(dirPath);
        if ("Locked Apps".equals(resolved)) { ExecutorService executor = LauncherItemUtils.executor; new Thread(new LockedAppsTask(activity, appFolderCallback, (byte) 0)).start(); return; }
        if ("Hidden Apps".equals(resolved)) { ExecutorService executor = LauncherItemUtils.executor; new Thread(new LockedAppsTask(activity, appFolderCallback, (byte) 1)).start(); return; }
        LauncherItemUtils.runAsyncTask(currentPage, appFolderCallback, activity, resolved);
    }

    /**
     * Loads the current page's items on LauncherItemUtils.executor. Before the grid has columns
     * nothing can be placed, so the call is handed to a posted MultiTaskRunnable that carries the
     * same activity and animation.
     */
    public final void loadPageAsync(Activity activity, Runnable animation) {
        if (grid.columns <= 0) {
            post(new MultiTaskRunnable(this, activity, animation, (byte) 29));
            return;
        }
        // Each call gets a new generation number. LoadCallback2 receives it, so a result from an
        // older call can be recognised while a newer one is pending.
        int folderPath = ++loadGeneration;
        // The animation waits in pendingAnimations instead of being tied to this one load.
        if (animation != null) pendingAnimations.add(animation);
        // The page number is captured now, so a setPage during the load does not change which page
        // is read.
        int pageIndex = currentPage;
        LoadCallback2 callback = new LoadCallback2(this, folderPath, activity);
        PageLoader task = new PageLoader(activity, grid, pageIndex, callback);
        LauncherItemUtils.executor.submit(new TaskDispatcher(pageIndex, activity, task));
    }

    /** Puts the item into the placeholder with the lowest id, then into the earliest free cell. */
    public final boolean addItemToPlaceholder(ViewItem entry) {
        // Finds the floating item with the smallest non-negative id. Placeholders without a stored
        // row (negative id) are passed over, because the stored row is updated by id. With ids 12,
        // -1 and 7, the one with id 7 is chosen. Returns false when no placeholder qualifies.
        int slot = -1;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if (item.isFloating()) {
                long id = item.id;
                if (id >= 0L && (slot < 0 || id < items.get(slot).id)) slot = i;
            }
        }
        if (slot < 0) return false;
        DesktopItem placeholder = items.get(slot);
        DesktopItem added = DesktopItem.fromViewItem(entry);
        // The new item takes over the placeholder's cell and id, so the list keeps its size and
        // the same stored row is reused.
        added.cell = placeholder.cell;
        added.id = placeholder.id;
        items.set(slot, added);
        // ...and its stored row, which keeps its cell and id and takes the item's fields. Written on
        // the page loads' own worker, so a later load reads it.
        final long rowId = added.id;
        // pageNo is set before the background write reads the entry, so the row records this page.
        entry.pageNo = currentPage;
        LauncherItemUtils.executor.execute(() -> {
            List<DesktopItemRow> rows = FileExplorerApp.getDatabase().getViewItemDao().findById((int) rowId);
            if (!rows.isEmpty()) LauncherItemUtils.updateDbItem(rows.get(0), entry);
        });
        // A load under way read the rows before this write and would put the placeholder back
        // when it lands, so the page is loaded again after the write.
        if (shownGeneration != loadGeneration) reloadPage();
        // Second pass: among the new item and the placeholders whose top-left cell is not blocked,
        // it picks the one that comes first in cellOrder. If that is a placeholder, the two swap
        // cells, so the new item ends up in the earliest free slot. An item whose own cell is
        // blocked is never chosen.
        DesktopItem first = null;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if ((item == added || item.isFloating()) && !hasBlockingItem(item.cell)) {
                // compare >= 0 skips equal cells, so among equal cells the first one found in list
                // order wins.
                if (first != null && cellOrder.compare(item.cell, first.cell) >= 0) continue;
                first = item;
            }
        }
        if (first != null && first != added) {
            CellRect cell = added.cell;
            added.cell = first.cell;
            first.cell = cell;
            // The list is resorted after the swap so its order follows the new cells before views
            // are rebuilt, and both swapped items are saved.
            Collections.sort(items, new ItemOrder(this, (byte) 2));
            ArrayList<DesktopItem> changed = new ArrayList<>(2);
            changed.add(added);
            changed.add(first);
            Activity activity = FullScreenContentCallback.getActivity(this);
            if (activity != null) FullScreenContentCallback.saveItems(activity, changed, getGrid(), getPage());
        }
        // Views are rebuilt in every case. Then the new item's icon is loaded and
        // PersistCallback(this, 2) receives the result.
        rebuildViews();
        Activity activity = getHostActivity();
        if (activity != null) FolderLoader.loadItems(activity, Collections.singletonList(added), grid, new PersistCallback(this, (byte) 2));
        return true;
    }

    /**
     * Plans moving the item to the target cells. Items in the way are moved to the
     * nearest free cells. Returns null if the move is not possible.
     */
    public final LinkedHashMap<DesktopItem, CellRect> planShift(DesktopItem moving, CellRect target) {
        int rows = grid.rows, cols = grid.columns;
        // Fails at once if the target leaves the grid or any of its cells touches a floating
        // widget, because a shift never moves widgets.
        if (!grid.isCellInBounds(target)) return null;
        for (int r = target.row; r < target.row + target.rowSpan; r++)
            for (int c = target.col; c < target.col + target.colSpan; c++)
                if (overlapsItem(new CellRect(r, c, 1, 1))) return null;

        ArrayList<DesktopItem> displaced = new ArrayList<>();
        boolean[][] occupied = new boolean[rows][cols];
        // Every other placed grid item either overlaps the target, and then must move, or keeps
        // its cells, which are marked occupied. The moving item is skipped, so its old cells count
        // as free. When A moves from (0,0) onto B at (0,1), B may take (0,0).
        for (int i = 0; i < items.size(); i++) {
            DesktopItem other = items.get(i);
            if (other != moving && !other.isFloating() && !HashHelper.isSpecialType(other.type) && other.cell.isPlaced()) {
                if (other.cell.overlaps(target)) displaced.add(other);
                else markOccupied(occupied, other.cell);
            }
        }
        // Cells touched by widgets are also marked occupied, and then the target itself, so no
        // displaced item lands on either.
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
                if (overlapsItem(new CellRect(r, c, 1, 1))) occupied[r][c] = true;
        markOccupied(occupied, target);

        // Candidate cells are ordered by CellDistanceComparator from the moving item's current
        // cell, or from the target when the item has no cell yet.
        CellRect origin = moving.cell.isPlaced() ? moving.cell : target;
        ArrayList<CellRect> candidates = new ArrayList<>(rows * cols);
        for (int i = 0; i < grid.getCellCount(); i++) candidates.add(grid.indexToCell(i));
        Collections.sort(candidates, new CellDistanceComparator(this, origin));
        // Displaced items are placed in CellComparator(9) order. Each takes the first candidate,
        // with its own span, that lies inside the grid and is completely free, and that spot is
        // marked, so later displaced items cannot share it.
        Collections.sort(displaced, new CellComparator((byte) 9));

        // Insertion order is the moving item first, then displaced items in the order they were
        // placed; callers walk the plan in this order.
        LinkedHashMap<DesktopItem, CellRect> plan = new LinkedHashMap<>();
        plan.put(moving, target);
        for (int i = 0; i < displaced.size(); i++) {
            DesktopItem other = displaced.get(i);
            CellRect spot = null;
            for (int j = 0; j < candidates.size() && spot == null; j++) {
                CellRect c = candidates.get(j).withSpan(other.cell.colSpan, other.cell.rowSpan);
                if (!grid.isCellInBounds(c) || c.row < 0 || c.col < 0) continue;
                int endRow = c.row + c.rowSpan, endCol = c.col + c.colSpan;
                if (endRow > occupied.length || occupied.length == 0 || endCol > occupied[0].length) continue;
                boolean fits = true;
                for (int r = c.row; r < endRow && fits; r++)
                    for (int x = c.col; x < endCol; x++)
                        if (occupied[r][x]) { fits = false; break; }
                if (fits) spot = c;
            }
            // A single displaced item with no room fails the whole plan, so a move is never
            // applied halfway.
            if (spot == null) return null;
            markOccupied(occupied, spot);
            plan.put(other, spot);
        }
        return plan;
    }

    /**
     * Repacks the grid in three passes: multi-cell items first, then single-cell items, both into
     * cells no widget touches, then placeholders into what remains. findFreeCell scans from the
     * bottom row upward, so packed items gather from the bottom. Items are visited in
     * CellComparator(6) or CellComparator(8) order, depending on reverseOrder. Changed items are
     * saved together at the end.
     */
    public final void arrangeItems(boolean reverseOrder) {
        if (grid.columns <= 0 || grid.rows <= 0) return;

        // Collect grid-eligible items
        ArrayList<DesktopItem> positioned = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if (!HashHelper.isSpecialType(item.type) && !item.isFloating()) positioned.add(item);
        }
        Collections.sort(positioned, reverseOrder
                ? new CellComparator((byte) 6)
                : new CellComparator((byte) 8));

        // Cells covered by floating widgets count as occupied
        int rows = grid.rows, cols = grid.columns;
        boolean[][] occupied = new boolean[rows][cols];
        for (int y = 0; y < rows; y++)
            for (int x = 0; x < cols; x++)
                occupied[y][x] = overlapsItem(new CellRect(y, x, 1, 1));

        // Place multi-cell items first to find a free spot for them
        ArrayList<DesktopItem> changed = new ArrayList<>();
        ArrayList<DesktopItem> singles = new ArrayList<>();

        for (int i = 0; i < positioned.size(); i++) {
            DesktopItem item = positioned.get(i);
            CellRect cell = item.cell;
            int colSpan = cell.colSpan, rowSpan = cell.rowSpan;
            if (colSpan == 1 && rowSpan == 1) { singles.add(item); continue; }

            // A multi-cell item for which no free block exists keeps its old cell.
            CellRect free = findFreeCell(occupied, colSpan, rowSpan);
            if (free != null) {
                markOccupied(occupied, free.withSpan(item.cell.colSpan, item.cell.rowSpan));
                if (!item.cell.equals(free.withSpan(item.cell.colSpan, item.cell.rowSpan))) { item.cell = free.withSpan(item.cell.colSpan, item.cell.rowSpan); changed.add(item); }
            }
        }

        // Mark multi-cell item cells as occupied
        for (int i = 0; i < positioned.size(); i++) {
            CellRect cell = positioned.get(i).cell;
            if ((cell.colSpan > 1 || cell.rowSpan > 1) && grid.isCellInBounds(cell))
                markOccupied(occupied, cell);
        }

        // Fill in 1x1 items into remaining free cells
        for (int i = 0; i < singles.size(); i++) {
            DesktopItem item = singles.get(i);
            CellRect free = findFreeCell(occupied, 1, 1);
            // Once the grid is full the loop stops, and the remaining single-cell items keep their
            // current cells.
            if (free == null) break;
            occupied[free.row][free.col] = true;
            if (!item.cell.equals(free)) { item.cell = free; changed.add(item); }
        }

        // Cells where a placed item starts
        boolean[][] growable = new boolean[rows][cols];
        for (int i = 0; i < positioned.size(); i++) {
            CellRect cell = positioned.get(i).cell;
            if (grid.isCellInBounds(cell.withSpan(1, 1))) growable[cell.row][cell.col] = true;
        }

        // Collect remaining cells: free ones first, then those marked occupied
        ArrayList<CellRect> available = new ArrayList<>();
        List<CellRect> preferred = new ArrayList<>();
        for (int i = 0; i < grid.getCellCount(); i++) {
            CellRect cell = grid.indexToCell(i);
            if (growable[cell.row][cell.col]) continue;
            if (occupied[cell.row][cell.col]) preferred.add(cell);
            else available.add(cell);
        }
        CellComparator spatialOrder = HomeScreenView.cellOrder;
        Collections.sort(available, spatialOrder);
        Collections.sort(preferred, spatialOrder);
        available.addAll(preferred);

        // Assign placeholder items to the remaining cells
        ArrayList<DesktopItem> floating = new ArrayList<>();
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).isFloating()) floating.add(items.get(i));

        Collections.sort(floating, new CellComparator((byte) 7));
        // Placeholders beyond the number of available cells keep their old cells.
        for (int i = 0; i < floating.size() && i < available.size(); i++) {
            DesktopItem item = floating.get(i);
            if (!item.cell.equals(available.get(i))) {
                item.cell = available.get(i);
                changed.add(item);
            }
        }

        Collections.sort(items, new ItemOrder(this, (byte) 2));
        rebuildViews();

        if (!changed.isEmpty()) {
            Activity activity = FullScreenContentCallback.getActivity(this);
            if (activity != null) FullScreenContentCallback.saveItems(activity, changed, getGrid(), getPage());
        }
    }

    /**
     * Gives a cell to every unplaced item, and to every grid item whose cell lies outside the grid
     * (a column count lowered), continuing after the furthest origin index seen so far in list
     * order. Items that already have a cell inside the grid never move.
     */
    public final void compactItems() {
        if (grid.columns <= 0) return;
        int rows = grid.rows, cols = grid.columns;
        // Only grid items already inside the grid are marked here. Floating items and widgets do
        // not mark cells, though widgets still block through overlapsItem below.
        boolean[][] occupied = new boolean[rows][cols];
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if (!item.isFloating() && !HashHelper.isSpecialType(item.type) && item.cell.isPlaced() && grid.isCellInBounds(item.cell))
                markOccupied(occupied, item.cell);
        }
        // One past the highest cell index of any placed item met so far in list order; searches
        // for new cells start here. On a 4x5 grid of 20 cells with items at indices 3 and 7
        // followed by an unplaced item, the search starts at index 8 and wraps to 0 after 19.
        int spatialOrder = 0;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            boolean gridItem = !item.isFloating() && !HashHelper.isSpecialType(item.type);
            if (item.cell.isPlaced() && (!gridItem || grid.isCellInBounds(item.cell))) { spatialOrder = Math.max(spatialOrder, grid.cellToIndex(item.cell) + 1); continue; }
            // Once spatialOrder reaches the cell count, the remaining unplaced items stay
            // unplaced; an item outside the grid still looks for a free cell.
            if (spatialOrder >= grid.getCellCount() && !item.cell.isPlaced()) continue;
            if (gridItem) {
                CellRect target = null;
                for (int j = 0; j < grid.getCellCount(); j++) {
                    // The modulo keeps the index inside the grid while the search wraps around. A
                    // start at or beyond the cell count is reached only by items lying outside the
                    // grid.
                    CellRect c = grid.indexToCell((spatialOrder + j) % grid.getCellCount());
                    c = c.withSpan(item.cell.colSpan, item.cell.rowSpan);
                    int x = c.col, y = c.row;
                    int w = c.colSpan, h = c.rowSpan;
                    if (!grid.isCellInBounds(c)) continue;
                    boolean fits = true;
                    for (int r = y; r < y + h && fits; r++)
                        for (int x2 = x; x2 < x + w; x2++)
                            if (occupied[r][x2] || overlapsItem(new CellRect(r, x2, 1, 1))) { fits = false; break; }
                    if (fits) { target = c; break; }
                }
                // An item for which no block fits keeps its cell, whether that cell is unplaced or
                // outside the grid.
                if (target == null) continue;
                item.cell = target;
                markOccupied(occupied, target);
            } else {
                // Floating and special items with no cell get the cell at spatialOrder directly,
                // without any occupancy check. spatialOrder is below the cell count here because
                // of the skip above.
                item.cell = grid.indexToCell(spatialOrder).withSpan(item.cell.colSpan, item.cell.rowSpan);
            }
            // Moves the start past the new cell, so the next unplaced item searches after it.
            spatialOrder = Math.max(spatialOrder, grid.cellToIndex(item.cell) + 1);
        }
    }

    /**
     * The block at the given cell, with the source's span, must lie inside the grid. Each of its
     * cells not already covered by the source must touch no widget and hold no non-floating item
     * other than the source. A 2x1 item at (0,0) can therefore move to (0,1) when (0,2) holds a
     * placeholder.
     */
    public final boolean canPlaceAt(DesktopItem source, CellRect cell) {
        CellRect target = cell.withSpan(source.cell.colSpan, source.cell.rowSpan);
        int x = target.col, y = target.row;
        if (!grid.isCellInBounds(target)) return false;
        for (int r = y; r < y + target.rowSpan; r++)
            for (int c = x; c < x + target.colSpan; c++) {
                if (source.cell.covers(r, c)) continue;
                if (overlapsItem(new CellRect(r, c, 1, 1))) return false;
                DesktopItem existing = itemAt(r, c);
                if (existing != null && existing != source && !existing.isFloating()) return false;
            }
        return true;
    }

    /**
     * Turns a widget's dp size into a cell span: the pixel size is divided by one cell plus one
     * gap and rounded up, then kept between 1 and the grid size. 150 dp at density 2 is 300 px;
     * with cellWidth 120 and gap 20 that gives 300/140 = 2.14, so 3 columns. A grid whose cell
     * size is not known yet gives 1x1.
     */
    public final int[] computeSpan(int widthDp, int heightDp) {
        float d = getResources().getDisplayMetrics().density;
        int cellW = grid.cellWidth + grid.gap;
        int cellH = grid.cellHeight + grid.gap;
        if (cellW <= 0 || cellH <= 0) return new int[]{1, 1};
        int cols = Math.max(1, (int) Math.ceil(widthDp * d / cellW));
        int rows = Math.max(1, (int) Math.ceil(heightDp * d / cellH));
        return new int[]{Math.min(Math.max(1, grid.columns), cols), Math.min(Math.max(1, grid.rows), rows)};
    }

    /**
     * Marks as occupied each cell that holds a non-floating item or that a widget touches. The
     * span from computeSpan is then searched from the top row down, left to right, and the pixel
     * top-left {x, y} of the first free block is returned. Returns null before the grid is sized
     * or when nothing fits.
     */
    public final int[] findFreeSlot(int widthDp, int heightDp) {
        if (grid.columns <= 0 || grid.rows <= 0) return null;
        int rows = grid.rows, cols = grid.columns;
        boolean[][] occupied = new boolean[rows][cols];
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++) {
                DesktopItem item = itemAt(r, c);
                occupied[r][c] = (item != null && !item.isFloating()) || overlapsItem(new CellRect(r, c, 1, 1));
            }

        int[] span = computeSpan(widthDp, heightDp);
        int colSpan = span[0], rowSpan = span[1];
        CellRect found = null;
        int freeRows = occupied.length, freeCols = freeRows > 0 ? occupied[0].length : 0;
        for (int y = 0; y + rowSpan <= freeRows && found == null; y++)
            for (int x = 0; x + colSpan <= freeCols; x++) {
                boolean fits = true;
                for (int r = y; r < y + rowSpan && fits; r++)
                    for (int c = x; c < x + colSpan; c++)
                        if (occupied[r][c]) { fits = false; break; }
                if (fits) { found = new CellRect(y, x, 1, 1); break; }
            }

        if (found == null) return null;
        int[] result = new int[2];
        Rect bounds = new Rect();
        grid.getBoundsForCell(found.withSpan(colSpan, rowSpan), bounds);
        result[0] = bounds.left;
        result[1] = bounds.top;
        return result;
    }

    // -- Drop preview --

    public final void showDragPreview(android.graphics.Bitmap d) {
        // A recycled bitmap cannot be shown, so the call returns and any earlier preview stays.
        if (d.isRecycled()) return;
        // Any earlier preview is removed first, so only one preview exists at a time.
        removeDragPreview();
        ImageView dropPreviewView = new ImageView(getContext());
        // The preview is 1.3 times the icon size. The SizeTag makes computeViewRect measure and
        // lay it out as a square of that size at the page's origin, and updateDragPreview then
        // moves it with setX and setY.
        int dropPreviewSize = Math.round(grid.iconSize * 1.3f);
        dropPreviewView.setImageBitmap(d);
        dropPreviewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        dropPreviewView.setElevation(12 * density);
        dropPreviewView.setTag(new SizeTag(dropPreviewSize));
        // The preview stays hidden until updateDragPreview gets a real position.
        dropPreviewView.setVisibility(INVISIBLE);
        dragPreview = dropPreviewView;
        addView(dropPreviewView);
    }

    /**
     * Takes screen coordinates. Negative values hide the preview and clear the drop target.
     * Otherwise the point is made local by subtracting this view's screen position and dividing by
     * its horizontal scale, the preview is centred on it and the nearest cell becomes the drop
     * target. A finger at screen x 540 on a page at x 40 with scale 0.8 gives local x 625.
     */
    public final void updateDragPreview(float x, float y) {
        if (dragPreview == null) return;
        if (x < 0 || y < 0) { dragPreview.setVisibility(INVISIBLE); setDropTarget(null); return; }
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        float scaleX = getScaleX() > 0 ? getScaleX() : 1f;
        float localX = (x - loc[0]) / scaleX;
        float localY = (y - loc[1]) / scaleX;
        int dropPreviewSize = ((SizeTag) dragPreview.getTag()).size;
        dragPreview.setVisibility(VISIBLE);
        dragPreview.setX(localX - dropPreviewSize / 2f);
        dragPreview.setY(localY - dropPreviewSize / 2f);
        setDropTarget(grid.pixelToNearestCell(localX, localY));
    }

    public final void removeDragPreview() {
        if (dragPreview != null) {
            removeView(dragPreview);
            dragPreview = null;
        }
        setDropTarget(null);
    }

    /**
     * A widget view that is already laid out with a size gives its real bounds. Otherwise the
     * stored pixel position plus the dp size times density is used, which is what overlapsItem
     * uses in every case.
     */
    public final Rect getItemBounds(DesktopItem it, float d) {
        View v = (View) widgetHost.views.get(it);
        if (v != null && v.getWidth() > 0 && v.getHeight() > 0)
            return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
        return new Rect(it.pixelX, it.pixelY, it.pixelX + Math.round(it.widthDp * d), it.pixelY + Math.round(it.heightDp * d));
    }

    /**
     * The first argument is used as a column count and the second as a row count, each kept
     * between 1 and the grid size. The result is the block's size in dp, cells plus the gaps
     * between them, truncated. Two columns of 120 px with a 20 px gap make 260 px, which is 130 dp
     * at density 2. Returns null before the grid is sized.
     */
    public final int[] computeCellSize(int widthDp, int heightDp) {
        if (grid.columns <= 0 || grid.rows <= 0) return null;
        int[] result = new int[2];
        float d = getResources().getDisplayMetrics().density;
        int cols = Math.max(1, Math.min(widthDp, grid.columns));
        int rows = Math.max(1, Math.min(heightDp, grid.rows));
        int w = grid.cellWidth * cols + grid.gap * (cols - 1);
        int h = grid.cellHeight * rows + grid.gap * (rows - 1);
        result[0] = (int) (w / d);
        result[1] = (int) (h / d);
        return result;
    }

    /**
     * Puts the item at the preferred cell, or else into the first placeholder cell
     * it fits. Returns the placeholder it replaced, or null.
     */
    public final DesktopItem placeItem(DesktopItem item, CellRect preferredCell) {
        // The preferred cell is used when nothing, or only a placeholder, covers its top-left cell
        // and canPlaceAt agrees. Otherwise the first placeholder in list order whose cell fits the
        // item takes it, and that placeholder is the one replaced.
        CellRect target = null;
        DesktopItem occupant = itemAt(preferredCell.row, preferredCell.col);
        if ((occupant == null || occupant.isFloating())
            && canPlaceAt(item, preferredCell)) {
            target = preferredCell;
        } else {
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).isFloating()) continue;
                if (canPlaceAt(item, items.get(i).cell)) {
                    target = items.get(i).cell;
                    occupant = items.get(i);
                    break;
                }
            }
        }

        if (target == null) return null;
        item.cell = target.withSpan(item.cell.colSpan, item.cell.rowSpan);
        item.page = currentPage;
        // A placeholder at the target is replaced in its list slot, so the list size stays the
        // same. With no occupant the item is appended.
        if (occupant != null) {
            items.set(items.indexOf(occupant), item);
        } else {
            items.add(item);
        }
        java.util.Collections.sort(items, new ItemOrder(this, (byte) 2));
        rebuildViews();
        Activity a = getHostActivity();
        // Only items without icon data are sent to the icon loader.
        if (a != null && item.iconData == null) FolderLoader.loadItems(a, java.util.Collections.singletonList(item), grid, new PersistCallback(this, (byte) 4));
        return occupant != null && occupant.isFloating() ? occupant : null;
    }

    /**
     * The folder is marked as closing before its drag is reset and its animation cancelled, and
     * then its holder is asked to remove it. With no folder open, nothing happens.
     */
    public final void closeFolder() {
        HomeFolderView view = openFolder;
        if (view == null) return;
        view.closing = true;
        view.resetDrag();
        view.animate().cancel();
        view.homeHolder.removeFolder(view);
    }

    /** Closes the open folder, then runs after (null: nothing), also when no folder was open. */
    public final void closeFolder(Runnable after) {
        closeFolder();
        if (after != null) after.run();
    }

    public final boolean hasOpenFolder() {
        return openFolder != null;
    }

    public WidgetHost getWidgetHost() { return widgetHost; }

    public final boolean hasWidgetView() { return widgetView != null; }

    /**
     * Replaces the item in the list with a new empty item of type 2 on its top-left cell, on the
     * current page and spanning 1x1, and removes its view. The original object itself is not
     * changed, so a caller can still place it on another page, as the cross-page drop does.
     * Returns null when the item is not in the list.
     */
    public final DesktopItem clearItem(DesktopItem item) {
        int index = items.indexOf(item);
        if (index < 0) return null;
        DesktopItemView view = getViewFor(item);
        if (view != null) removeView(view);
        DesktopItem empty = new DesktopItem();
        empty.type = 2;
        empty.cell = item.cell.withSpan(1, 1);
        empty.page = currentPage;
        items.set(index, empty);
        requestLayout();
        return empty;
    }

    /**
     * Returns the first item in list order whose cell covers the point, of any kind, placeholders
     * included. Where cells overlap, list order decides which one is returned.
     */
    public final DesktopItem itemAt(int row, int col) {
        for (int i = 0; i < items.size(); i++) {
            DesktopItem it = items.get(i);
            if (it.cell.covers(row, col)) return it;
        }
        return null;
    }

    public GridMetrics getGrid() { return grid; }

    /** Cells that findFreeSlot counts as free: no grid item covers them and no floating widget touches them. */
    public final int getFreeCellCount() {
        int free = 0;
        for (int r = 0; r < grid.rows; r++)
            for (int c = 0; c < grid.columns; c++) {
                DesktopItem item = itemAt(r, c);
                if ((item == null || item.isFloating()) && !overlapsItem(new CellRect(r, c, 1, 1))) free++;
            }
        return free;
    }

    /**
     * Read-only view backed by the list, so later changes to the list show through it.
     */
    public List<DesktopItem> getItems() {
        return java.util.Collections.unmodifiableList(items);
    }

    public ItemContextMenu getContextMenu() {
        return contextMenu;
    }

    public void setContextMenu(ItemContextMenu contextMenu) {
        this.contextMenu = contextMenu;
    }

    public DesktopContextMenu getFileFolderContextMenu() {
        return fileFolderContextMenu;
    }

    public void setFileFolderContextMenu(DesktopContextMenu fileFolderContextMenu) {
        this.fileFolderContextMenu = fileFolderContextMenu;
    }

    public ItemContextMenu getSubFolderContextMenu() {
        return subFolderContextMenu;
    }

    public void setSubFolderContextMenu(ItemContextMenu subFolderContextMenu) {
        this.subFolderContextMenu = subFolderContextMenu;
    }

    public void setMenuController(DesktopActionController controller) {
        this.menuController = controller;
    }

    public HomeDragController getDragController() { return dragController; }

    /** Ends any drag on this page (the dock calls it when its own drag finishes). */
    public final void resetState() { dragController.resetState(); }

    /** Names other callers use for members above. */
    public final boolean isFolderOpen() { return hasOpenFolder(); }

    public final void openFolder(String name) { openApp(name); }

    public final void hideContextMenu() { dismissMenu(); }

    public final void exitEditMode() { setEditMode(false); }

    public final void setEditing(boolean editing) { setEditMode(editing); }

    public final void setDropHighlight(float x, float y) { updateDragPreview(x, y); }

    public final void removePackage(String pkg) { removeItemByPackage(pkg); }

    public final int[] getCellSpan(int columns, int rows) { return computeCellSize(columns, rows); }

    /** A widget whose drop failed goes back to its stored place. */
    public final void restoreItem(DesktopItem item) { widgetHost.placeAt(item, item.pixelX, item.pixelY); }

    /**
     * Saves the item's current fields through FullScreenContentCallback; applyPlan calls it once
     * for each moved item.
     */
    public final void saveItem(DesktopItem item) { FullScreenContentCallback.persistItem(this, item); }

    /**
     * Rebinds every item view with the current tilesEnabled, without adding or removing views.
     */
    public final void refreshTiles() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof DesktopItemView)) continue;
            DesktopItemView holder = (DesktopItemView) child;
            DesktopItem item = holder.getItem();
            if (item != null) holder.bindItem(item, grid, tilesEnabled);
        }
    }

    /** Recreates the item views in list order, reusing the existing ones. */
    public final void rebuildViews() {
        // Item views are removed from the end so the remaining indices stay valid. Other children,
        // such as widget views, the drag preview or a folder, stay where they are.
        ArrayList<DesktopItemView> recycled = new ArrayList<>();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof DesktopItemView) {
                recycled.add((DesktopItemView) child);
                removeViewAt(i);
            }
        }
        int reuseIndex = 0;
        // Item views are inserted from index 0, so they come before the other children and are
        // drawn beneath them.
        int insertAt = 0;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            // Floating and special items get no view here.
            if (item.isFloating() || HashHelper.isSpecialType(item.type)) continue;
            DesktopItemView holder;
            if (reuseIndex < recycled.size()) {
                holder = recycled.get(reuseIndex++);
            } else {
                holder = new DesktopItemView(getContext());
                holder.setOnClickListener(new ItemClickListener(this, (byte) 1));
                holder.setOnLongClickListener(new ItemLongClickListener(this, (byte) 0));
            }
            // Animations and transforms left over from nudges, fades or drops are cleared, so a
            // reused view starts at its own cell.
            holder.animate().cancel();
            // Unplaced items keep a view but it is GONE, so onMeasure and onLayout skip it.
            holder.setVisibility(item.cell.isPlaced() ? VISIBLE : GONE);
            holder.setAlpha(1.0f);
            holder.setScaleX(1.0f);
            holder.setScaleY(1.0f);
            holder.setTranslationX(0.0f);
            holder.setTranslationY(0.0f);
            holder.bindItem(item, grid, tilesEnabled);
            addView(holder, insertAt++);
        }
        // Keep the drag controller on the current item and its new view
        HomeDragController controller = dragController;
        if (controller != null) {
            HomeScreenView host = controller.homeScreen;
            DesktopItem dragged = controller.dragItem;
            if (dragged != null) {
                // After a reload the list may hold a new object for the dragged item, so it is
                // found again by its stored id; a negative id cannot be matched.
                if (!host.getItems().contains(dragged)) {
                    long id = controller.dragItem.id;
                    dragged = null;
                    if (id >= 0L) {
                        for (int i = 0; i < host.items.size(); i++) {
                            if (host.items.get(i).id == id) { dragged = host.items.get(i); break; }
                        }
                    }
                }
                View view = dragged != null ? host.getViewFor(dragged) : null;
                if (dragged != null && view != null) {
                    controller.dragItem = dragged;
                    controller.dragView = view;
                    // While a drag is active the new view is kept hidden, since the drag shadow
                    // stands in for it.
                    if (controller.dragActive) view.setVisibility(INVISIBLE);
                } else {
                    // With no item or view left to drag, the drag ends.
                    controller.endDrag();
                }
            }
        }
        requestLayout();
    }

    /**
     * The action is wrapped so it waits in pendingAnimations for the load. With no Activity there
     * is no load and the action never runs.
     */
    public final void reloadPage(ItemAction action) {
        Activity activity = getHostActivity();
        if (activity == null) return;
        loadPageAsync(activity, action == null ? null : new ActionTask3(action, (byte) 19));
    }

    public final void reloadPage() { reloadPage(null); }

    /** A widget was just added to this page: the page is loaded again to show it. */
    public final void onWidgetAdded() { reloadPage(null); }

    /** The page's grid is worked out again from the settings (a column count changed) and the items re-packed. */
    public final void applyGridSize() {
        // init reads the settings again. The size is reapplied and items are compacted only once
        // the view has a size; otherwise onSizeChanged does it later.
        grid.init(getContext());
        int w = getWidth(), h = getHeight();
        if (w > 0 && h > 0) {
            grid.setContainerSize(w, h);
            compactItems();
        }
    }

    /** Top-left {row, col} of the first block of the spans with no item on it, scanning from the top; null when none is free. */
    public final int[] findFreeBlock(int colSpan, int rowSpan) {
        // Spans are kept between 1 and the grid size, so on a 4x5 grid findFreeBlock(6, 1) looks
        // for a full row of 4.
        int rows = grid.rows, cols = grid.columns;
        colSpan = Math.max(1, Math.min(colSpan, cols));
        rowSpan = Math.max(1, Math.min(rowSpan, rows));
        for (int r = 0; r + rowSpan <= rows; r++)
            for (int c = 0; c + colSpan <= cols; c++) {
                boolean free = true;
                for (int y = r; y < r + rowSpan && free; y++)
                    for (int x = c; x < c + colSpan; x++) {
                        DesktopItem item = itemAt(y, x);
                        if ((item != null && !item.isFloating()) || overlapsItem(new CellRect(y, x, 1, 1))) { free = false; break; }
                    }
                if (free) return new int[]{r, c};
            }
        return null;
    }

    /**
     * Makes room for a block of the spans: of the blocks no widget covers, the one whose icons can
     * all move elsewhere and that moves the fewest; returns where they go (empty when the block is
     * free already), or null when no block can be cleared.
     */
    public final LinkedHashMap<DesktopItem, CellRect> planRoom(int colSpan, int rowSpan) {
        // Tries every block position from top to bottom and left to right, planning each with a
        // throw-away item whose cell is the block, so candidate cells are ordered from the block
        // itself. The throw-away item is removed from each plan. Only a strictly smaller plan
        // replaces the best one, so among equal counts the topmost-leftmost block is kept, and an
        // empty plan returns at once.
        int rows = grid.rows, cols = grid.columns;
        if (rows <= 0 || cols <= 0) return null;
        colSpan = Math.max(1, Math.min(colSpan, cols));
        rowSpan = Math.max(1, Math.min(rowSpan, rows));
        LinkedHashMap<DesktopItem, CellRect> best = null;
        DesktopItem block = new DesktopItem();
        for (int r = 0; r + rowSpan <= rows; r++)
            for (int c = 0; c + colSpan <= cols; c++) {
                CellRect target = new CellRect(r, c, colSpan, rowSpan);
                block.cell = target;
                LinkedHashMap<DesktopItem, CellRect> plan = planShift(block, target);
                if (plan == null) continue;
                plan.remove(block);
                if (best == null || plan.size() < best.size()) best = plan;
                if (best.isEmpty()) return best;
            }
        return best;
    }

    /** Moves each planned item to its new cell, saves it and shows the page again. */
    public final void applyPlan(LinkedHashMap plan) {
        // Entries are raw: keys must be DesktopItem and values CellRect, or the casts throw. Each
        // item is saved one by one, and views are rebuilt once at the end.
        if (plan == null || plan.isEmpty()) return;
        for (Object o : plan.entrySet()) {
            java.util.Map.Entry entry = (java.util.Map.Entry) o;
            DesktopItem item = (DesktopItem) entry.getKey();
            item.cell = (CellRect) entry.getValue();
            saveItem(item);
        }
        rebuildViews();
    }

    /**
     * Where a widget dropped with the pixel bounds goes: the cells under it, spanned by its dp
     * size, with the items to move out of the way; null when they cannot move.
     */
    public final PlacementResult findPlacement(DesktopItem moving, DesktopItem item, Rect bounds) {
        // The widget's span comes from its dp size, and its cells from the centre of the given
        // pixel bounds. The plan leaves out the widget itself and the moving item, so it holds
        // only the items to shift; the PlacementResult also carries the target's pixel bounds.
        int[] span = computeSpan(item.widthDp, item.heightDp);
        CellRect target = grid.pixelToSpan(bounds.exactCenterX(), bounds.exactCenterY(), span[0], span[1]);
        if (!grid.isCellInBounds(target)) return null;
        LinkedHashMap<DesktopItem, CellRect> plan = planShift(item, target);
        if (plan == null) return null;
        plan.remove(item);
        if (moving != null) plan.remove(moving);
        Rect cellBounds = new Rect();
        grid.getBoundsForCell(target, cellBounds);
        return new PlacementResult(plan, cellBounds, target);
    }

    /** A drag preview about to start shows first at this point (negative: where the finger first moves). */
    public final void setDragStartPosition(float x, float y) {
        dragStartX = x;
        dragStartY = y;
    }

    /**
     * The stored start point is used once and then reset, so a later preview does not reuse it.
     */
    public final void startDragPreview(Bitmap bitmap) {
        showDragPreview(bitmap);
        if (dragStartX >= 0 && dragStartY >= 0) updateDragPreview(dragStartX, dragStartY);
        dragStartX = -1f;
        dragStartY = -1f;
    }

    /**
     * Only the first type-4 item with a matching name is reloaded, and RemoveCallback receives the
     * result.
     */
    public final void refreshFolderIcon(String name) {
        Activity activity = getHostActivity();
        if (activity == null || name == null) return;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if (item.type == 4 && name.equals(item.name)) {
                FolderLoader.loadItems(activity, Collections.singletonList(item), grid, new RemoveCallback(this, item, (byte) 1));
                return;
            }
        }
    }

    /**
     * Starts a new thread with the current page number; PersistCallback(this, 0) receives the
     * outcome through the adapter.
     */
    public final void refreshPageItems() {
        Activity activity = getHostActivity();
        if (activity == null) return;
        int page = currentPage;
        PersistCallback callback = new PersistCallback(this, (byte) 0);
        MultiRoleAdapter adapter = new MultiRoleAdapter(activity, callback, (byte) 4);
        ExecutorService executor = LauncherItemUtils.executor;
        new Thread(new DeferredAction(page, activity, adapter, (byte) 6)).start();
    }

    /** Sets the desktop item data and refreshes tiles, binds widget host. */
    public void setItems(List<DesktopItem> loaded) {
        // Removing the widget view first also saves its item. Then compactItems fills in cells
        // before any view exists, items are shrunk to single cells when tiles are off, views are
        // rebuilt, and the widget host is bound last so it sees the final list.
        removeWidgetView();
        items.clear();
        items.addAll(loaded);
        compactItems();
        if (!tilesEnabled) shrinkToUnitCells();
        rebuildViews();
        widgetHost.bindItems(items);
    }

    /** Opens the app folder with the given name. */
    public final void openApp(String dirPath) {
        // A null name is ignored, which keeps resolveFolderName from getting a null.
        if (dirPath == null) return;
        openAppFolder(dirPath, new TaggedDispatcher(this, dirPath, (byte) 11));
    }

    public final void refreshItem(DesktopItem item) {
        DesktopItemView view = getViewFor(item);
        if (view != null) view.bindItem(item, grid, tilesEnabled);
    }

    /**
     * The item stays in the list at its cell but becomes type 2 with no icon or name, so its slot
     * remains and only its view goes. Unlike clearItem, the same object is changed.
     */
    public final void removeItem(DesktopItem item) {
        DesktopItemView view = getViewFor(item);
        if (view != null) removeView(view);
        item.type = 2;
        item.iconData = null;
        item.name = null;
        requestLayout();
    }

    /**
     * The rectangle is copied because the caller may reuse it. The move runs once the page has
     * been laid out, so the item's new cell bounds are known.
     */
    public final void snapItemTo(DesktopItem item, Rect from) {
        Rect start = new Rect(from);
        UiHelper.runWhenLaidOut(this, new MultiTaskRunnable(this, item, start, (byte) 30));
    }

    /**
     * Removing the widget view also closes menus and saves the item, whose place may have changed
     * while the view was shown.
     */
    public final void removeWidgetView() {
        if (widgetView != null) {
            DesktopItem item = widgetView.getItem();
            removeView(widgetView);
            widgetView = null;
            dismissMenu();
            if (item != null) FullScreenContentCallback.persistItem(this, item);
        }
    }

    /**
     * Decides each child's rectangle for onMeasure and onLayout; false means the child is measured
     * AT_MOST and laid out at the origin with its measured size. Widget and folder views fill the
     * page and SizeTag views are squares at the origin. Widgets use their pixel position (the
     * origin when they have none) and their dp size. Grid items use their cell's bounds, and
     * unplaced ones get false.
     */
    public final boolean computeViewRect(Rect target, View view) {
        if (view instanceof WidgetView || view instanceof HomeFolderView) {
            target.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            return true;
        }
        if (view.getTag() instanceof SizeTag) {
            int size = ((SizeTag) view.getTag()).size;
            target.set(0, 0, size, size);
            return true;
        }
        DesktopItem item = null;
        if (view instanceof DesktopItemView)
            item = ((DesktopItemView) view).getItem();
        else if (view.getTag() instanceof DesktopItem)
            item = (DesktopItem) view.getTag();
        if (item != null) {
            if (HashHelper.isSpecialType(item.type)) {
                float d = getResources().getDisplayMetrics().density;
                int w = Math.round(item.widthDp * d);
                int h = Math.round(item.heightDp * d);
                int px = item.hasPixelBounds() ? item.pixelX : 0;
                int py = item.hasPixelBounds() ? item.pixelY : 0;
                target.set(px, py, px + w, py + h);
                return true;
            }
            if (!item.cell.isPlaced()) return false;
            grid.getBoundsForCell(item.cell, target);
            return true;
        }
        return false;
    }

    /**
     * Only the first item with the package is removed.
     */
    public final void removeItemByPackage(String pkg) {
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if (pkg != null && pkg.equals(item.packageName)) { removeItem(item); return; }
        }
    }

    public void setPage(int page) { currentPage = page; }

    /**
     * Matches only type-1 items with the same package and the same hidden flag.
     */
    public final DesktopItem findItemByPackage(String pkg, boolean hidden) {
        if (pkg == null) return null;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if (item.type == 1 && pkg.equals(item.packageName) && item.hidden == hidden) return item;
        }
        return null;
    }

    /**
     * Returns the first special-type item whose slot equals the given slot, or null.
     */
    public final DesktopItem findWidgetItem(int slot) {
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if (HashHelper.isSpecialType(item.type) && item.slot == slot) return item;
        }
        return null;
    }

    /**
     * Finds the item by the entry's id, where negative ids never match. It is then removed with a
     * particle effect drawn on MainActivity's overlay or with a plain shrink-and-fade. With no
     * matching item nothing happens; with no view the item is removed without animation.
     */
    public final void removeWithEffect(ViewItem entry) {
        DesktopItem item = null;
        if (entry != null)
            for (int i = 0; i < items.size(); i++) {
                DesktopItem candidate = items.get(i);
                if (candidate.id == entry.mID && candidate.id >= 0) { item = candidate; break; }
            }
        if (item == null) return;
        View view = getViewFor(item);
        if (view == null) { removeItem(item); return; }
        Context ctx = getContext().getApplicationContext();
        // The preference picks the effect. A missing value or "DEFAULT" gives 0, "FADE" gives 5,
        // and any other name goes through StringUtils.parseEffect, with a name it rejects falling
        // back to 0. Effect 0 takes the plain animation.
        String effect = PreferenceHelper.getPreferences(ctx)
                .getString("icon_remove_effect", "DEFAULT");
        int effectId;
        if (effect != null && !"DEFAULT".equals(effect)) {
            if ("FADE".equals(effect)) {
                effectId = 5;
            } else {
                try { effectId = StringUtils.parseEffect(effect); } catch (IllegalArgumentException ignored) { effectId = 0; }
            }
        } else {
            effectId = 0;
        }
        android.app.Activity a = getHostActivity();
        // Particles need the MainActivity overlay, a laid-out view and a snapshot bitmap. A failed
        // allocation (OutOfMemoryError) also falls back to the plain animation.
        if (effectId != 0 && a instanceof MainActivity) {
            TopViewDrawing drawing = ((MainActivity) a).topViewDrawing;
            if (drawing != null && view.getWidth() > 0 && view.getHeight() > 0) {
                android.graphics.Bitmap bmp = null;
                try { bmp = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888); } catch (OutOfMemoryError ignored) {}
                if (bmp != null) {
                    android.graphics.Canvas c = new android.graphics.Canvas(bmp);
                    view.draw(c);
                    int[] viewLoc = new int[2];
                    int[] tvLoc = new int[2];
                    view.getLocationOnScreen(viewLoc);
                    drawing.getLocationOnScreen(tvLoc);
                    // Offset of the view inside the overlay, so particles start where the icon is
                    // shown on screen.
                    int ox = viewLoc[0] - tvLoc[0];
                    int oy = viewLoc[1] - tvLoc[1];
                    final android.graphics.Bitmap finalBmp = bmp;
                    // Start the particle effect on the overlay
                    drawing.bitmap = finalBmp;
                    drawing.offsetX = ox;
                    drawing.offsetY = oy;
                    drawing.scale = 1.0f;
                    drawing.animating = false;
                    drawing.finished = false;
                    drawing.setVisibility(VISIBLE);
                    drawing.effectType = effectId;
                    drawing.animating = true;
                    drawing.finished = false;
                    ArrayList<Particle> particles = drawing.particles;
                    particles.clear();
                    Bitmap source = drawing.bitmap;
                    if (source != null && !source.isRecycled()) {
                        int width = drawing.bitmap.getWidth();
                        int height = drawing.bitmap.getHeight();
                        if (width > 0 && height > 0) {
                            // Lowest visible row, used as the floor for effect 7
                            int floorRow = height;
                            if (drawing.effectType == 7) {
                                boolean found = false;
                                for (int row = height - 1; row >= 0 && !found; row--) {
                                    for (int col = 0; col < width; col++) {
                                        if (Color.alpha(drawing.bitmap.getPixel(col, row)) > 70) {
                                            floorRow = row + 1;
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            drawing.centerX = width / 2.0f + drawing.offsetX;
                            drawing.centerY = height / 2.0f + drawing.offsetY;
                            // One sample is taken every step pixels in each direction, with step
                            // at least 3. A 120x120 view gives step 6, so at most 20x20 = 400
                            // samples; the count is capped at 500 either way.
                            int step = Math.max(3, Math.min(width, height) / 20);
                            // Motion for up to 500 particles is drawn in advance. Each kind from
                            // EffectType.kindOf draws a random angle and speed, or random x and y
                            // velocities, in its own ranges, plus a random size.
                            float[] velX = new float[500];
                            float[] velY = new float[500];
                            float[] sizes = new float[500];
                            for (int k = 0; k < 500; k++) {
                                switch (EffectType.kindOf(drawing.effectType)) {
                                    case 1: {
                                        float angle = (float) (Math.random() * 2.0 * Math.PI);
                                        float speed = (float) (Math.random() * 8.0 + 4.0);
                                        velX[k] = (float) (Math.cos(angle) * speed);
                                        velY[k] = (float) (Math.sin(angle) * speed);
                                        sizes[k] = (float) (Math.random() * 1.5 + 0.3);
                                        break;
                                    }
                                    case 2: {
                                        float angle = (float) (Math.random() * 2.0 * Math.PI);
                                        float speed = (float) (Math.random() * -6.0 - 2.0);
                                        velX[k] = (float) (Math.cos(angle) * speed);
                                        velY[k] = (float) (Math.sin(angle) * speed);
                                        sizes[k] = (float) (Math.random() * 2.0 + 0.5);
                                        break;
                                    }
                                    case 3: {
                                        float angle = (float) (Math.random() * 2.0 * Math.PI);
                                        float speed = (float) (Math.random() * 4.0 + 2.0);
                                        velX[k] = (float) (Math.cos(angle) * speed);
                                        velY[k] = (float) (Math.sin(angle) * speed);
                                        sizes[k] = (float) (Math.random() * 1.8 + 0.4);
                                        break;
                                    }
                                    case 4:
                                        velX[k] = (float) (Math.random() * 2.0 - 1.0);
                                        velY[k] = (float) (Math.random() * 2.0 - 1.0);
                                        sizes[k] = (float) (Math.random() * 1.0 + 0.2);
                                        break;
                                    case 5:
                                        velX[k] = (float) (Math.random() * 2.0 - 1.0);
                                        velY[k] = (float) (Math.random() * 5.0 + 5.0);
                                        sizes[k] = (float) (Math.random() * 2.0 + 1.0);
                                        break;
                                    case 6:
                                        velX[k] = (float) (Math.random() * 6.0 - 3.0);
                                        velY[k] = (float) -(Math.random() * 3.0 + 1.0);
                                        sizes[k] = (float) (Math.random() * 1.5 + 0.5);
                                        break;
                                    default:
                                        velX[k] = (float) (Math.random() * 6.0 - 3.0);
                                        velY[k] = (float) (Math.random() * 5.0 - 1.0);
                                        sizes[k] = (float) (Math.random() * 2.5 + 0.5);
                                        break;
                                }
                            }
                            // Sample visible pixels of the snapshot into particles
                            int count = 0;
                            // Samples column by column. Only pixels with alpha of at least 70
                            // become particles, and each keeps the pixel's colour and its place on
                            // the overlay.
                            sampling:
                            for (int x = 0; x < width && count < 500; x += step) {
                                for (int y = 0; y < height && count < 500; y += step) {
                                    try {
                                        int pixel = drawing.bitmap.getPixel(x, y);
                                        if (Color.alpha(pixel) >= 70) {
                                            // count stays below 500 here, so slot equals count and
                                            // each particle gets its own entry from the tables
                                            // above.
                                            int slot = count % 500;
                                            float px = drawing.offsetX + x;
                                            float py = drawing.offsetY + y;
                                            // Effect 3 starts each particle 50 px further out from
                                            // the icon's centre along its own direction; a pixel
                                            // exactly at the centre is not moved.
                                            if (drawing.effectType == 3) {
                                                float dx = px - drawing.centerX;
                                                float dy = py - drawing.centerY;
                                                float dist = (float) Math.sqrt(dy * dy + dx * dx);
                                                if (dist > 0.0f) {
                                                    px += dx / dist * 50.0f;
                                                    py += dy / dist * 50.0f;
                                                }
                                            }
                                            Particle particle = new Particle(px, py, velX[slot], velY[slot], pixel, sizes[slot], 25.0f);
                                            // Effect 4 particles keep the icon's centre and their
                                            // angle to it.
                                            if (drawing.effectType == 4) {
                                                particle.centerX = drawing.centerX;
                                                particle.centerY = drawing.centerY;
                                                particle.angle = (float) Math.atan2(py - particle.centerY, px - particle.centerX);
                                            }
                                            int type = drawing.effectType;
                                            // Effect 6 delays each particle by its row, y / 2.5
                                            // (row 50 waits 20), and sets a floor 20 px below the
                                            // snapshot.
                                            if (type == 6) {
                                                particle.delay = (int) (y / 2.5f);
                                                particle.floorY = drawing.offsetY + height + 20;
                                            }
                                            // Effect 7 delays particles by their distance above
                                            // the floor row, halved and never negative, and rests
                                            // them on that floor. With floor row 100, a pixel in
                                            // row 60 gets delay 20.
                                            if (type == 7) {
                                                particle.delay = (int) ((floorRow - y) / 2.0f);
                                                if (particle.delay < 0) particle.delay = 0;
                                                particle.waitingSpeedY = 2.0f;
                                                particle.floorY = drawing.offsetY + floorRow;
                                            }
                                            particles.add(particle);
                                            count++;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        particles.clear();
                                        break sampling;
                                    }
                                }
                            }
                        }
                    }
                    // The overlay starts redrawing after 16 ms while the item is removed at once;
                    // DispatchTask2 receives the bitmap after 1200 ms.
                    drawing.animHandler.postDelayed(new RedrawTask(drawing, (byte) 9), 16L);
                    // Remove the real view from the desktop immediately
                    removeItem(item);
                    drawing.postDelayed(new DispatchTask2(drawing, finalBmp, (byte) 22), 1200);
                    return;
                }
            }
        }
        // No effect or no snapshot: simple animation
        view.animate().alpha(0f).scaleX(0.6f).scaleY(0.6f)
                .setDuration(250)
                .setInterpolator(Interpolators.ACCELERATE)
                .withEndAction(new AnimationEndAction(this, item, (byte) 1)).start();
    }

    public void setCallbacks(DragSource callbacks) { this.callbacks = callbacks; }

    public int getPage() { return currentPage; }

    public void setLoadListener(Runnable runnable) { loadListener = runnable; }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The TouchHelper is created on the first event that finds an Activity, since the context
        // chain may not reach one at construction.
        if (touchHelper == null) {
            Activity activity = getHostActivity();
            if (activity != null) touchHelper = new TouchHelper(activity, touchListener);
        }
        if (touchHelper != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // A second finger marks multi-touch and cancels every pending long press: on the
                // listener's target page, on each of its children and through longPressTask, and
                // it forgets the pressed widget.
                touchHelper.multiTouch = false;
            } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                touchHelper.multiTouch = true;
                // Cancel any pending long-press on desktop items
                ((HomeScreenView) touchHelper.listener.target).cancelLongPress();
                for (int i = 0; i < ((HomeScreenView) touchHelper.listener.target).getChildCount(); i++) ((HomeScreenView) touchHelper.listener.target).getChildAt(i).cancelLongPress();
                ((HomeScreenView) touchHelper.listener.target).removeCallbacks(((HomeScreenView) touchHelper.listener.target).longPressTask);
                ((HomeScreenView) touchHelper.listener.target).pressedItem = null;
            }
            // Both detectors see every event, including the one that resets the flags below, and
            // the event always goes on to normal dispatch.
            touchHelper.gestureDetector.onTouchEvent(event);
            touchHelper.tapDetector.onTouchEvent(event);
            int total = event.getActionMasked();
            if (total == MotionEvent.ACTION_UP || total == MotionEvent.ACTION_CANCEL) {
                touchHelper.multiTouch = false;
                touchHelper.gestureEnded = false;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public void setDropTarget(CellRect c) {
        // Redraws only when the target really changes, compared with equals, and only in edit
        // mode, the only time onDraw paints it.
        if ((c == null ? dropTarget != null : !c.equals(dropTarget))) {
            dropTarget = c;
            if (editMode) invalidate();
        }
    }

    /**
     * Counts placed floating items whose cell no widget touches.
     */
    public final int countWidgets() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if (item.isFloating() && item.cell.isPlaced() && !overlapsItem(item.cell)) count++;
        }
        return count;
    }

    /**
     * Drops draggedItem from the source page into the folder targetItem. The drag shadow is taken
     * from the source controller, which no longer holds it, and handed to DropCallback with the
     * source view. With an Activity and a folder name, the item's record is moved in the
     * background using the folder's page; otherwise the callback completes with false at once.
     */
    public final void moveItemTo(HomeScreenView source, DesktopItem draggedItem, DesktopItem targetItem) {
        DesktopItemView sourceView = source.getViewFor(draggedItem);
        HomeDragController sourceController = source.getDragController();
        DragSession shadow = sourceController.dragShadow;
        sourceController.dragShadow = null;
        DropCallback onComplete = new DropCallback(this, targetItem, shadow, sourceView, source, draggedItem);

        final Activity midActivity = FullScreenContentCallback.getActivity(this);
        String folderName = targetItem.name;

        if (midActivity != null && folderName != null) {
            final ViewItem recordToMove = draggedItem.toViewItem();
            recordToMove.pageNo = targetItem.page;
            TaskRunner.execute(new MultiTaskRunnable2(folderName, targetItem, midActivity, recordToMove, onComplete, (byte) 1));
            return;
        }
        onComplete.complete(false);
    }

    /**
     * Disabling tiles shrinks grid items, and views are rebuilt only if something actually shrank.
     * In every other case the tiles are just rebound.
     */
    public void setTileEnabled(boolean enabled) {
        if (tilesEnabled != enabled) {
            tilesEnabled = enabled;
            // Shrink non-widget items when disabling tiles to fit 1x1
            if (!enabled && shrinkToUnitCells()) rebuildViews();
            else refreshTiles();
        }
    }

    /** Shrinks all non-floating, non-special items to 1x1 cells. Returns true if any changed. */
    public final boolean shrinkToUnitCells() {
        // Each item keeps its top-left cell. Only items with a stored row (id >= 0) get the new
        // 1x1 span written in the background, and views are not rebuilt here.
        boolean changed = false;
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if (item.isFloating() || HashHelper.isSpecialType(item.type)) continue;
            if (item.cell.colSpan == 1 && item.cell.rowSpan == 1) continue;
            item.cell = item.cell.withSpan(1, 1);
            if (item.id >= 0)
                TaskRunner.execute(new ItemPositionEvent(item.cell.colSpan, item.cell.rowSpan, item.id));
            changed = true;
        }
        return changed;
    }

    /**
     * setWillNotDraw follows edit mode so onDraw runs only while editing; leaving edit mode drops
     * the drop target.
     */
    public void setEditMode(boolean enabled) {
        if (editMode != enabled) {
            editMode = enabled;
            setWillNotDraw(!enabled);
            if (!enabled) dropTarget = null;
            invalidate();
        }
    }

    /**
     * An item of type 4, 5 or 6 with the same name decides first: 5 maps to "Locked Apps", 6 to
     * "Hidden Apps" and 4 keeps the name. Failing that, the fixed English names or their localized
     * strings map to the same two keys. dirPath must not be null.
     */
    public final String resolveFolderName(String dirPath) {
        for (int i = 0; i < items.size(); i++) {
            DesktopItem item = items.get(i);
            if ((item.type == 4
                    || item.type == 5
                    || item.type == 6)
                    && dirPath.equals(item.name)) {
                if (item.type == 5) return "Locked Apps";
                if (item.type == 6) return "Hidden Apps";
                return dirPath;
            }
        }
        // Match the fixed or localized folder names
        if ("Locked Apps".equals(dirPath) || dirPath.equals(getContext().getString(com.themestime.mac.ui.launcher.R.string.locked_apps)))
            return "Locked Apps";
        if ("Hidden Apps".equals(dirPath) || dirPath.equals(getContext().getString(com.themestime.mac.ui.launcher.R.string.hidden_apps)))
            return "Hidden Apps";
        return dirPath;
    }

    public void setDropTargetsShown(boolean shown) { setEditMode(shown); }

    /**
     * Shows the drag-mode background drawable while visible is true, and no background otherwise.
     */
    public void setPageOutline(boolean visible) {
        setBackground(visible
                ? getContext().getDrawable(com.themestime.mac.ui.launcher.R.drawable.drag_mode_bg)
                : null);
    }

    /** Returns the folder at the cell that the dragged item can be dropped into, or null. */
    public final DesktopItem findWidgetTarget(DesktopItem dragged, CellRect preferred) {
        // Only a type-4 item with a name under the cell qualifies, and the dragged item itself
        // never counts. EffectType.kindOf on the dragged item's type decides: kinds 0 and 2 always
        // merge, kind 3 merges only when the names differ, and any other kind never merges.
        int droppedRow = preferred.row, droppedCol = preferred.col;
        DesktopItem target = itemAt(droppedRow, droppedCol);
        if (target == null || target == dragged) return null;
        boolean shouldMerge = false;
        if (target.type == 4 && target.name != null) {
            int kind = EffectType.kindOf(dragged.type);
            if (kind == 0 || kind == 2) shouldMerge = true;
            else if (kind == 3) shouldMerge = !target.name.equals(dragged.name);
        }
        if (!shouldMerge) return null;
        return target;
    }

    /**
     * Matches by identity over the children, so the cost grows with the child count.
     */
    public final DesktopItemView getViewFor(DesktopItem item) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof DesktopItemView && ((DesktopItemView) child).getItem() == item) return (DesktopItemView) child;
        }
        return null;
    }

    public final Activity getHostActivity() {
        // Walks the ContextWrapper chain until an Activity is found, and returns null when there
        // is none.
        for (Context context = getContext(); context instanceof ContextWrapper; context = ((ContextWrapper) context).getBaseContext()) {
            if (context instanceof Activity) return (Activity) context;
        }
        return null;
    }

    public int[] getLastTouchDown() { return new int[]{lastTouchDown[0], lastTouchDown[1]}; }

    @Override
    public final void onDetachedFromWindow() {
        // closeFolder runs with detaching set, and the flag is cleared again right after.
        detaching = true;
        closeFolder();
        detaching = false;
        // The views are copied out and the map is cleared before each one is released.
        ArrayList<Object> hosted = new ArrayList<Object>(widgetHost.views.values());
        widgetHost.views.clear();
        for (int i = 0; i < hosted.size(); i++) widgetHost.releaseView((View) hosted.get(i));
        callbacks = null;
        super.onDetachedFromWindow();
    }

    /** Home's page shown again: what was deferred while it was hidden (queued items, dock, wallpaper) is placed now. */
    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Activity activity = getHostActivity();
        // Only the page the activity holds as its home screen flushes pending items; other pages
        // becoming visible do nothing.
        if (visibility == VISIBLE && activity instanceof MainActivity && ((MainActivity) activity).homeScreen == this) {
            ((MainActivity) activity).flushPendingItems();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn outside edit mode or before the grid has columns.
        if (!editMode || grid.columns <= 0) return;
        if (fillPaint == null) {
            float density = getResources().getDisplayMetrics().density;
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);fillPaint.setStyle(Paint.Style.FILL);fillPaint.setColor(0x24FFFFFF);
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);strokePaint.setStyle(Paint.Style.STROKE);strokePaint.setStrokeWidth(1 * density);strokePaint.setColor(0x73FFFFFF);
            dropFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);dropFillPaint.setStyle(Paint.Style.FILL);dropFillPaint.setColor(0x40FFFFFF);
            dropStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);dropStrokePaint.setStyle(Paint.Style.STROKE);dropStrokePaint.setStrokeWidth(2 * density);dropStrokePaint.setColor(0xE6FFFFFF);
        }
        float radius = 8 * getResources().getDisplayMetrics().density;
        Rect cellBounds = new Rect();
        RectF roundRect = new RectF();
        // Free placeholder cells, except the one under the drop target
        for (int i = 0; i < items.size(); i++) {
            DesktopItem cellItem = items.get(i);
            // A slot is outlined when it is a placeholder inside the grid whose top-left cell is
            // not blocked. The one under the drop target is skipped, so it is drawn only once,
            // with the stronger paints.
            if (!cellItem.isFloating() || !grid.isCellInBounds(cellItem.cell) || hasBlockingItem(cellItem.cell)) continue;
            if (dropTarget != null && dropTarget.covers(cellItem.cell.row, cellItem.cell.col)) continue;
            grid.getBoundsForCell(cellItem.cell, cellBounds);
            roundRect.set(cellBounds);
            canvas.drawRoundRect(roundRect, radius, radius, fillPaint);
            canvas.drawRoundRect(roundRect, radius, radius, strokePaint);
        }
        if (dropTarget != null && grid.isCellInBounds(dropTarget)) {
            grid.getBoundsForCell(dropTarget, cellBounds);
            roundRect.set(cellBounds);
            canvas.drawRoundRect(roundRect, radius, radius, dropFillPaint);
            canvas.drawRoundRect(roundRect, radius, radius, dropStrokePaint);
        }

    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // While a widget is dragged, this view takes every event
        if (dragActive) {
            return true;
        }
        touchX = event.getX();
        touchY = event.getY();

        // Dismiss the menu on a touch outside its anchor; with a folder open, take the gesture
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stored before the menu check, so the press point is kept even when the gesture is
            // taken.
            lastTouchDown[0] = (int) touchX;
            lastTouchDown[1] = (int) touchY;
            if (menuController != null && menuController.anchor != null) {
                boolean outSide = menuController.anchor == null;
                if (!outSide) {
                    android.graphics.Rect r = new Rect();
                    menuController.anchor.getHitRect(r);
                    outSide = !r.contains((int) touchX, (int) touchY);
                }
                if (outSide) {
                    menuController.dismiss();
                    // The gesture is taken only while a folder is open. swipeHandled then makes
                    // onTouchEvent swallow it until it ends.
                    if (openFolder != null) { swipeHandled = true; return true; }
                }
            }
        }

        // While an item is being dragged, this view takes the events
        if (dragController.dragItem != null) {
            // A cancel ends the drag and is not taken, so children still see it.
            if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                dragController.endDrag();
                return false;
            }
            // A long press let go where it was pressed moved nothing: the armed drag ends and the
            // lift goes to the pressed view as the end of its press (the item's menu stays open).
            if (event.getActionMasked() == MotionEvent.ACTION_UP && !dragController.dragActive) {
                dragController.resetState();
                return false;
            }
            // Every other event of an armed or active drag is taken and handled by onTouchEvent.
            return true;
        }

        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            pressedItem = null;
            widgetDragging = false;
            longPressed = false;

            // With a folder open, presses go to the children untouched.
            if (openFolder != null) return false;
            DesktopItem foundItem = null;
            // Children are searched from the top of the drawing order down, by tag, so the
            // uppermost special-type child under the point wins. The test uses layout bounds and
            // ignores translation.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                Object tag = child.getTag();
                if (!(tag instanceof DesktopItem)) continue;
                DesktopItem item = (DesktopItem) tag;
                if (!HashHelper.isSpecialType(item.type)) continue;
                if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                    foundItem = item;
                    break;
                }
            }
            pressedItem = foundItem;
            if (pressedItem == null) return false;
            downX = x; downY = y;
            // The down itself is not taken, so the widget still receives it; only the long press
            // is armed, for 300 ms.
            postDelayed(longPressTask, LONG_PRESS_TIME_MS);
            return false;

        } else if (action == MotionEvent.ACTION_MOVE) {
            if (pressedItem == null) return false;
            // After a long press on the shown widget, forward the gesture to it
            if (longPressed && widgetView != null && widgetView.getItem() == pressedItem) {
                // The widget saw the real down long ago, so a synthetic ACTION_DOWN at the
                // original point goes before the move. Later events reach the widget through
                // onTouchEvent while widgetDragging is set.
                widgetDragging = true;
                forwardWidgetTouch(event, MotionEvent.ACTION_DOWN, downX, downY);
                forwardWidgetTouch(event, MotionEvent.ACTION_MOVE, x, y);
                return true;
            }
            float dx = x - downX;
            float dy = y - downY;
            // Slop is tested per axis, so moving more than touchSlop along either axis gives up
            // the press.
            if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                if (hasWidgetView()) dismissMenu();
                removeCallbacks(longPressTask);
                pressedItem = null;
            }
            return false;

        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPressTask);pressedItem = null;
            return false;
        }
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        // GONE children are skipped. The page's own bounds are not used, because computeViewRect
        // works in page coordinates.
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (computeViewRect(tempRect, child)) child.layout(tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
            else child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The page always takes the full sizes of the specs, whatever its children need.
        int maxWidth = MeasureSpec.getSize(widthSpec), maxHeight = MeasureSpec.getSize(heightSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (computeViewRect(tempRect, child)) {
                int w = tempRect.width(), h = tempRect.height();
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            }
        }
        setMeasuredDimension(maxWidth, maxHeight);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Items are compacted and laid out again only when the grid reports a new container size.
        if (grid.setContainerSize(w, h)) {
            compactItems();
            requestLayout();
            // Reload once after the grid size changed if the page was loaded before
            if (loadGeneration > 0 && !relayoutPending) {
                relayoutPending = true;
                post(new LongPressTask(this, (byte) 2));
            }
        }
    }

    public final void forwardWidgetTouch(MotionEvent event, int action, float x, float y) {
        if (widgetView == null) return;
        // A copy carries the changed action and location, so the caller's event is left as it was;
        // the copy is recycled after delivery.
        MotionEvent widgetEvent = MotionEvent.obtain(event);widgetEvent.setAction(action);widgetEvent.setLocation(x, y);
        widgetView.onTouchEvent(widgetEvent);widgetEvent.recycle();
    }

    /**
     * Handles widget drags between pages, touches forwarded to a widget and
     * item drag and drop, which is committed on ACTION_UP.
     */
    @Override
    public final boolean onTouchEvent(android.view.MotionEvent event) {
        // Cross-page widget drag, whose state lives on MainActivity: moves follow the overlay, and
        // up or cancel ends the drag.
        if (dragActive) {
            android.app.Activity activity = getHostActivity();
            int action = event.getActionMasked();
            if (activity instanceof com.calroro.maclauncher.activity.MainActivity) {
                com.calroro.maclauncher.activity.MainActivity main =
                        (com.calroro.maclauncher.activity.MainActivity) activity;
                if (action == android.view.MotionEvent.ACTION_MOVE) {
                    float rx = event.getRawX(), ry = event.getRawY();
                    if (main.draggedItem != null) main.moveDragOverlay(rx, ry);
                    return true;
                } else if (action == android.view.MotionEvent.ACTION_UP
                        || action == android.view.MotionEvent.ACTION_CANCEL) {
                    dragActive = false;
                    float rx = event.getRawX(), ry = event.getRawY();
                    boolean isCancel = (action == android.view.MotionEvent.ACTION_CANCEL);
                    // Take the drag state from the activity and clear it there
                    HomeScreenView src = main.dragTargetView;
                    DesktopItem item = main.draggedItem;
                    View dv = main.draggedView;
                    main.dragTargetView = null;
                    main.draggedItem = null;
                    main.draggedView = null;
                    if (item != null && src != null) {
                        main.isDraggingWidget = false;
                        main.cancelPendingRunnable();
                        if (main.dragPreview != null) {
                            android.view.ViewGroup r = main.findViewById(android.R.id.content);
                            r.removeView(main.dragPreview);
                            main.dragPreview = null;
                        }
                        // Clean up drop preview
                        if (main.homeScreen != null) main.homeScreen.updateDragPreview(-1, -1);
                        // Restore dragView visibility
                        if (dv != null) dv.setAlpha(1f);
                        if (!isCancel && dv != null) {
                            HomeScreenView target = main.getCurrentHomeScreen();
                            if (target == null) target = src;
                            int[] loc = new int[2];
                            // The page origin is the pager's screen position plus its padding when
                            // a pager exists, and the target page's own position otherwise.
                            if (main.viewPager != null) {
                                main.viewPager.getLocationOnScreen(loc);
                                loc[0] += main.viewPager.getPaddingLeft();
                                loc[1] += main.viewPager.getPaddingTop();
                            } else {
                                target.getLocationOnScreen(loc);
                            }
                            int iw = dv.getWidth(), ih = dv.getHeight();
                            // Centres the widget under the finger in the target page's coordinates
                            // and keeps it inside the page. With the page at 0 and a widget 200 px
                            // wide on a 1080 px page, raw x 500 gives 400, while raw x 1050 gives
                            // 950, which is clamped to 880.
                            int px = Math.max(0, Math.min(Math.round(rx - loc[0]) - iw / 2, target.getWidth() - iw));
                            int py = Math.max(0, Math.min(Math.round(ry - loc[1]) - ih / 2, target.getHeight() - ih));
                            // On the same page the widget is placed and saved now. For another
                            // page, WidgetMoveTask runs in the background and WidgetMoveCallback gets the
                            // result.
                            if (target == src) {
                                src.widgetHost.placeAt(item, px, py);
                                FullScreenContentCallback.persistItem(src, item);
                            } else {
                                int fromPage = src.getPage();
                                int toPage = target.getPage();
                                boolean portrait = main.getResources().getConfiguration().orientation
                                        == android.content.res.Configuration.ORIENTATION_PORTRAIT;
                                WidgetMoveCallback moveCallback = new WidgetMoveCallback(main, item, src, target);
                                TaskRunner.execute(
                                        new WidgetMoveTask(item.hidden, item.packageName,
                                                item.slot, toPage, portrait, fromPage, px, py, moveCallback));
                            }
                        }
                    }
                    return true;
                }
            } else if (action == android.view.MotionEvent.ACTION_UP
                    || action == android.view.MotionEvent.ACTION_CANCEL) {
                dragActive = false;
                return true;
            }
            return true;
        }

        touchX = event.getX();
        touchY = event.getY();

        // The rest of a gesture taken in onInterceptTouchEvent is swallowed here.
        if (swipeHandled) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swipeHandled = false;
            }
            return true;
        }
        // Every event of the forwarded widget gesture goes to widgetView with its own coordinates.
        if (widgetDragging) {
            float x = event.getX(), y = event.getY();
            int action = event.getActionMasked();
            forwardWidgetTouch(event, action, x, y);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                widgetDragging = false;
                removeCallbacks(longPressTask);
                pressedItem = null;
            }
            return true;
        }

        DesktopItem dragged = dragController.dragItem;
        // The local grid here is the drag controller's page, not the grid field.
        HomeScreenView grid = dragController.homeScreen;
        // With no item drag, normal View handling applies.
        if (dragged == null) return super.onTouchEvent(event);

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float localX = event.getX(), localY = event.getY();
                float rawX = event.getRawX(), rawY = event.getRawY();
                Rect bounds = dragController.bounds;

                View dv = dragController.dragView;
                DesktopItem di = dragController.dragItem;
                if (dv != null && di != null) {
                    dragController.touchX = rawX;
                    dragController.touchY = rawY;

                    // Check if drag should start
                    if (!dragController.dragActive) {
                        float dx = localX - dragController.touchStartX;
                        float dy = localY - dragController.touchStartY;
                        float dist = (float) Math.hypot(dx, dy);
                        // The drag starts once the finger has moved the controller's touchSlop,
                        // measured as straight-line distance, from where it landed.
                        if (dist >= dragController.touchSlop) {
                            dragController.dragActive = true;
                            // Start drag shadow on container or homeScreen
                            ViewGroup shadowParent = dragController.container != null
                                    ? dragController.container : grid;
                            dragController.dragShadow = new DragSession(shadowParent);
                            float cs = grid.getScaleX();
                            if (cs <= 0) cs = 1;
                            // The shadow starts at the screen point where the finger first landed,
                            // found by scaling the local movement by the page's scale and taking
                            // it back off the raw point, and then jumps to the finger.
                            float sx = rawX - (localX - dragController.touchStartX) * cs;
                            float sy = rawY - (localY - dragController.touchStartY) * cs;
                            dragController.dragShadow.start(dragController.dragView, sx, sy);
                            dragController.dragShadow.moveTo(rawX, rawY);
                            // The real view is hidden, edit mode turns on, the pager enters drag
                            // mode and every page shows its drop targets.
                            dragController.dragView.setVisibility(INVISIBLE);
                            grid.setEditMode(true);
                            grid.dismissMenu();
                            if (dragController.editController != null) {
                                CustomViewPager vp = dragController.editController.getPager();
                                if (vp != null) vp.setDragMode(true);
                                for (HomeScreenView f : (Collection<HomeScreenView>) ((DragContext) dragController.editController.dragContext).pages.values()) f.setDropTargetsShown(true);
                            }
                        }
                    }

                    if (dragController.dragActive) {
                        if (dragController.dragShadow != null) dragController.dragShadow.moveTo(rawX, rawY);
                        if (dragController.editController != null) {
                            Handler h = (Handler) dragController.editController.handler;
                            int[] loc = (int[]) dragController.editController.location;
                            MainActivity main = ((DragContext) dragController.editController.dragContext).activity;
                            // Show where the item would go in the dock
                            HomeDock dock = main.homeDock;
                            if (dock != null) {
                                if (dock.containsPoint(rawX, rawY)) {
                                    // The dock placeholder moves only when the dock has room and
                                    // the slot under the finger changes.
                                    if (dock.items.size() < dock.capacity) {
                                        int slot = dock.indexAtX(rawX);
                                        if (slot != dock.placeholderIndex) {
                                            dock.placeholderIndex = slot;
                                            dock.refreshPlaceholder();
                                        }
                                    }
                                } else {
                                    dock.clearPlaceholder();
                                }
                            }

                            // Detect edge hover for page flip
                            CustomViewPager pager = dragController.editController.getPager();
                            if (pager != null) {
                                pager.getLocationOnScreen(loc);
                                float localX2 = rawX - loc[0];
                                // A finger within 30 dp of a pager edge arms a page flip after one
                                // second; 30 dp is 90 px at density 3. Changing side or leaving
                                // the edge cancels the armed flip first.
                                float margin = 30 * main.getResources().getDisplayMetrics().density;
                                int dir = 0;
                                if (localX2 < margin) dir = -1;
                                else if (localX2 > pager.getWidth() - margin) dir = 1;

                                if (dir != dragController.editController.edgeDirection) {
                                    dragController.editController.edgeDirection = dir;
                                    // Cancel pending flip
                                    PageFlipTask pendingFlip = (PageFlipTask) dragController.editController.pendingFlip;
                                    if (pendingFlip != null) {
                                        h.removeCallbacks(pendingFlip);
                                        dragController.editController.pendingFlip = null;
                                    }
                                    // Schedule new flip
                                    if (dir != 0) {
                                        PageFlipTask flipTask = new PageFlipTask(dragController.editController, dir, (byte) 1);
                                        dragController.editController.pendingFlip = flipTask;
                                        h.postDelayed(flipTask, 1000); // 1s delay before flipping
                                    }
                                }
                                // Don't process swap while on a different page
                                if (pager.getCurrentItem() != ((HomeScreenView) dragController.editController.owner).getPage()) return true;
                            }
                        }
                        // Folder under the finger that the item can be dropped into
                        CellRect cell = grid.getGrid().pixelToNearestCell(localX, localY);
                        DesktopItem result = grid.findWidgetTarget(dragController.dragItem, cell);
                        // Entering a folder scales it to 1.15 with a haptic tick and restores the
                        // previous folder to normal size. Leaving a folder clears dropPosition so
                        // the cell underneath is planned again.
                        DesktopItem prev = dragController.pendingItem;
                        if (result != prev) {
                            boolean changed = prev != null;
                            if (prev != null) dragController.setItemScale(prev, 1f);
                            dragController.pendingItem = result;
                            if (result != null) {
                                dragController.setItemScale(result, 1.15f);
                                grid.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                            }
                            if (changed) dragController.dropPosition = null;
                        }
                        // Over a folder the cell preview is hidden and no shift is planned.
                        if (result != null) {
                            grid.setDropTarget(null);
                            dragController.clearDropFeedback();
                            break;
                        }

                        // Use the center of the drag shadow as drop point
                        boolean boundsValid = dragController.updateBounds(bounds);
                        if (boundsValid) {
                            float cs = grid.getScaleX();
                            if (cs <= 0) cs = 1;
                            float gridRawCx = (bounds.exactCenterX() - rawX) / cs;
                            float gridRawCy = (bounds.exactCenterY() - rawY) / cs;
                            localX += gridRawCx;
                            localY += gridRawCy;
                        }
                        CellRect dropCell = dragController.dragItem.cell;
                        CellRect neighbor = grid.getGrid().pixelToSpan(localX, localY, dropCell.colSpan, dropCell.rowSpan);
                        // Planning runs only when the cell under the shadow changes. A failed plan
                        // hides the target but keeps the last dropPosition.
                        if (!neighbor.equals(dragController.dropPosition)) {
                            CellRect target = neighbor.withSpan(dragController.dragItem.cell.colSpan, dragController.dragItem.cell.rowSpan);
                            LinkedHashMap<DesktopItem, CellRect> displaced = grid.planShift(dragController.dragItem, target);
                            if (displaced == null) {
                                grid.setDropTarget(null);
                            } else {
                                dragController.dropPosition = neighbor;
                                grid.setDropTarget(neighbor.withSpan(dragController.dragItem.cell.colSpan, dragController.dragItem.cell.rowSpan));

                                // Animate back previous displaced item
                                if (dragController.lastShifted != null) {
                                    // The view nudged earlier slides back over 150 ms.
                                    dragController.lastShifted.animate().translationX(0).translationY(0).setDuration(150).setInterpolator(Interpolators.DECELERATE).start();
                                    dragController.lastShifted = null;
                                }

                                // Move the item under the finger towards the dragged item's cell
                                if (dragController.dragItem != null) {
                                    DesktopItem overlapping = grid.itemAt(neighbor.row, neighbor.col);
                                    if (overlapping != null && overlapping != dragController.dragItem) {
                                        // Only single cells swap visually
                                        CellRect dragCR = dragController.dragItem.cell;
                                        // Only when both items are single cells does the item
                                        // under the finger slide toward the dragged item's cell,
                                        // as a preview; no cell changes until the drop. bounds is
                                        // reused as scratch here.
                                        if (dragCR.colSpan <= 1 && dragCR.rowSpan <= 1 && overlapping.cell.colSpan <= 1 && overlapping.cell.rowSpan <= 1) {
                                            DesktopItemView ov = grid.getViewFor(overlapping);
                                            if (ov != null) {
                                                grid.getGrid().getBoundsForCell(dragController.dragItem.cell, bounds);
                                                float nudgeX = bounds.left - ov.getLeft();
                                                float nudgeY = bounds.top - ov.getTop();
                                                ov.animate().translationX(nudgeX).translationY(nudgeY).setDuration(250).setInterpolator(Interpolators.DECELERATE).start();
                                                dragController.lastShifted = ov;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                ArrayList<DesktopItem> pageItems = grid.items;
                DesktopItem activeItem = dragController.dragItem;
                if (activeItem == null) break;
                View activeView = dragController.dragView;
                if (activeView == null) break;

                // Tap detection
                if (!dragController.dragActive) {
                    // No drag started, so the press ends as a tap and nothing moves.
                    dragController.resetState();
                    return true;
                }

                Rect bounds = new Rect();
                // bounds holds the shadow's rectangle, used to snap the item into place at the
                // end.
                boolean boundsValid = dragController.updateBounds(bounds);

                // Dropped onto a folder chosen during ACTION_MOVE
                DesktopItem targetItem = dragController.pendingItem;
                if (targetItem != null) {
                    dragController.pendingItem = null;
                    dragController.clearDropFeedback();

                    // A folder chosen during the moves takes the item on this page.
                    grid.moveItemTo(grid, activeItem, targetItem);

                    dragController.resetState();
                    return true;
                }

                if (dragController.editController != null) {
                    // The drop point is the last raw point recorded during the moves, not the up
                    // event's own coordinates.
                    float rawUpX = dragController.touchX, rawUpY = dragController.touchY;
                    HomeScreenView curPage = (HomeScreenView) dragController.editController.owner;
                    // Cancel any pending page flip
                    PageFlipTask pendingFlip = (PageFlipTask) dragController.editController.pendingFlip;
                    if (pendingFlip != null) {
                        ((Handler) dragController.editController.handler).removeCallbacks(pendingFlip);
                        dragController.editController.pendingFlip = null;
                    }
                    DragContext dragContext = (DragContext) dragController.editController.dragContext;
                    MainActivity main = dragContext.activity;
                    HashMap pages = dragContext.pages;
                    HomeDock dock3 = main.homeDock;

                    handled: {
                        // Outside the dock, the page under the finger is looked up among all pages
                        // using their scaled sizes, with the pager's current page as fallback.
                        // With no pager, no page, or the same page, the labeled block is left and
                        // the in-page drop below runs.
                        if (dock3 == null || !dock3.containsPoint(rawUpX, rawUpY)) {
                            // Find which page is under the drop point
                            ViewPager vp = dragController.editController.getPager();
                            if (vp == null) break handled;
                            HomeScreenView targetPage = null;
                            int[] loc = new int[2];
                            for (HomeScreenView f : (Collection<HomeScreenView>) pages.values()) {
                                f.getLocationOnScreen(loc);
                                float fw = f.getWidth() * f.getScaleX(), fh = f.getHeight() * f.getScaleY();
                                if (rawUpX >= loc[0] && rawUpX < loc[0] + fw && rawUpY >= loc[1] && rawUpY < loc[1] + fh) { targetPage = f; break; }
                            }
                            if (targetPage == null) targetPage = (HomeScreenView) pages.get(vp.getCurrentItem());
                            if (targetPage == null || targetPage == curPage) break handled;

                            HomeScreenView droppedTarget = targetPage;
                            int targetPageId = droppedTarget.getPage();
                            int[] droppedLoc = new int[2];
                            droppedTarget.getLocationOnScreen(droppedLoc);
                            float targetScale = droppedTarget.getScaleX() > 0 ? droppedTarget.getScaleX() : 1;
                            float dropLocalX = (rawUpX - droppedLoc[0]) / targetScale;
                            float dropLocalY = (rawUpY - droppedLoc[1]) / targetScale;
                            // Switch to target page
                            if (vp.getCurrentItem() != targetPageId) vp.setCurrentItem(targetPageId, false);
                            // Try a folder on the target page
                            DesktopItem dropped = null;
                            // A page that is not ready has no items to test for a folder.
                            if (droppedTarget.ready) {
                                CellRect droppedCell = droppedTarget.getGrid().pixelToNearestCell(dropLocalX, dropLocalY);
                                dropped = droppedTarget.findWidgetTarget(activeItem, droppedCell);
                            }
                            if (dropped != null) {
                                droppedTarget.moveItemTo(curPage, activeItem, dropped);
                            } else {
                                Rect rawBounds = new Rect();
                                boolean valid = curPage.getDragController().updateBounds(rawBounds);
                                // The shadow's centre gives the drop point when its bounds are
                                // known; otherwise the finger's point is used.
                                float gridX = valid ? (rawBounds.exactCenterX() - droppedLoc[0]) / targetScale : dropLocalX;
                                float gridY = valid ? (rawBounds.exactCenterY() - droppedLoc[1]) / targetScale : dropLocalY;
                                CellRect fromCell = activeItem.cell;
                                // The item's slot on the source page becomes an empty placeholder.
                                // The settle animation places the original item on the target
                                // page, either now or later from that page's pendingAnimations.
                                DesktopItem cleared1 = curPage.clearItem(activeItem);
                                SettleAnimation settle = new SettleAnimation(dragController.editController, droppedTarget, gridX, gridY, activeItem, cleared1, fromCell, valid, rawBounds, targetPageId);
                                if (droppedTarget.ready) settle.run();
                                else droppedTarget.pendingAnimations.add(settle);
                            }
                        } else {
                            // Dropped on the dock
                            HomeDock dock = main.homeDock;
                            // Only type-1 items can go to the dock. A full dock, or one that
                            // already holds the app, shows a toast and the in-page drop below runs
                            // instead.
                            if (dock == null || activeItem.type != 1) break handled;
                            DockItem dockItem = new DockItem(activeItem.packageName, activeItem.activityName, activeItem.name, activeItem.label, activeItem.hidden, 6);
                            if (dock.items.size() >= dock.capacity || main.homeDock.containsItem(dockItem)) {
                                ToastUtils.makeText(MainActivity.instance, main.homeDock.containsItem(dockItem) ? com.themestime.mac.ui.launcher.R.string.dock_has_app : com.themestime.mac.ui.launcher.R.string.dock_full, 0).show();
                                break handled;
                            }
                            HomeDock targetDock = main.homeDock;
                            // The placeholder index chosen during the moves wins; without one, the
                            // slot comes from the finger's x.
                            int dropAt = targetDock.placeholderIndex < 0 ? targetDock.indexAtX(rawUpX) : targetDock.placeholderIndex;
                            main.homeDock.clearPlaceholder();
                            curPage.removeItem(activeItem);
                            // Read once removed: the row saved is the empty slot the app left.
                            ViewItem taskItem = activeItem.toViewItem();
                            TaskRunner.execute(new ActionTask3(taskItem, (byte) 25));
                            main.homeDock.addItem(dockItem, dropAt);
                        }
                        // Shared ending for cross-page and dock drops: feedback, shadow and drag
                        // state are all cleared.
                        dragController.clearDropFeedback();
                        if (dragController.dragShadow != null) { dragController.dragShadow.finish(); dragController.dragShadow = null; }
                        dragController.resetState();
                        return true;
                    }
                }

                // Determine drop position
                CellRect dropCell;
                // With no cell chosen during the moves, the item drops back on its own cell and
                // nothing is planned.
                if (dragController.dropPosition != null) {
                    dropCell = dragController.dropPosition;
                } else {
                    dropCell = activeItem.cell;
                }

                if (grid.grid.isCellInBounds(dropCell)) {
                    CellRect target = dropCell.withSpan(activeItem.cell.colSpan, activeItem.cell.rowSpan);

                    // Shift overlapping items and place icon in one pass
                    if (grid.grid.isCellInBounds(target) && !activeItem.cell.equals(target)) {
                        LinkedHashMap<DesktopItem, CellRect> plan = grid.planShift(activeItem, target);
                        if (plan != null) {
                            // Capture current positions before reassigning models
                            HashMap<DesktopItem, PointF> prevPositions = new HashMap<>();
                            for (DesktopItem it : plan.keySet()) {
                                if (it == activeItem) continue;
                                android.view.View v = grid.getViewFor(it);
                                if (v != null) {
                                    // Includes any nudge translation, so the animation starts from
                                    // where the view currently shows.
                                    float vx = v.getLeft() + v.getTranslationX();
                                    float vy = v.getTop() + v.getTranslationY();
                                    prevPositions.put(it, new PointF(vx, vy));
                                }
                            }

                            // Extra room is reserved for placeholders that lose their cell below.
                            ArrayList<DesktopItem> dbUpdates = new ArrayList<>(plan.size() + 4);
                            for (Map.Entry<DesktopItem, CellRect> entry : plan.entrySet()) {
                                DesktopItem it = entry.getKey();
                                it.cell = entry.getValue();
                                dbUpdates.add(it);
                            }

                            // Cells used by placed items
                            HashSet<Integer> occupied = new HashSet<>();
                            // Only each placed item's top-left index is recorded.
                            for (int i = 0; i < pageItems.size(); i++) {
                                DesktopItem psi = pageItems.get(i);
                                if (psi.isFloating() || HashHelper.isSpecialType(psi.type) || !psi.cell.isPlaced()) continue;
                                occupied.add(grid.grid.cellToIndex(psi.cell));
                            }
                            // Placeholders that lost their cell
                            ArrayList<DesktopItem> unplaced = new ArrayList<>();
                            HashSet<Integer> used = new HashSet<>();
                            // A placeholder needs a new cell when it has none, its index is
                            // outside the grid, a placed item starts there, or an earlier
                            // placeholder already took it.
                            for (int i = 0; i < pageItems.size(); i++) {
                                DesktopItem psi = pageItems.get(i);
                                if (!psi.isFloating()) continue;
                                int idx = psi.cell.isPlaced() ? grid.grid.cellToIndex(psi.cell) : -1;
                                if (idx < 0 || idx >= grid.grid.getCellCount() || occupied.contains(idx) || !used.add(idx)) {
                                    unplaced.add(psi);
                                }
                            }
                            ArrayList<DesktopItem> toMove = new ArrayList<>(unplaced.size());
                            int cursor = 0;
                            // Each such placeholder takes the lowest index not used by an item or
                            // another placeholder. The cursor only moves forward, so each index is
                            // tried once, and when the grid runs out the remaining placeholders
                            // keep their cells.
                            for (int i = 0; i < unplaced.size(); i++) {
                                CellRect free = null;
                                while (cursor < grid.grid.getCellCount()) {
                                    int idx = cursor++;
                                    if (!occupied.contains(idx) && !used.contains(idx)) { used.add(idx); free = grid.grid.indexToCell(idx); break; }
                                }
                                if (free != null) { unplaced.get(i).cell = free; toMove.add(unplaced.get(i)); }
                            }
                            dbUpdates.addAll(toMove);
                            Collections.sort(pageItems, new ItemOrder(grid, (byte) 2));
                            grid.requestLayout();
                            // After layout, DispatchTask2 gets the old positions so the shifted
                            // views animate from there.
                            if (!prevPositions.isEmpty()) {
                                UiHelper.runWhenLaidOut(grid, new DispatchTask2(grid, prevPositions, (byte) 20));
                            }
                            // Saving goes through the callbacks' host page; without callbacks
                            // nothing is saved.
                            if (grid.callbacks != null) {
                                HomeScreenView gridRef = (HomeScreenView) ((HostAdapter) grid.callbacks).host;
                                android.app.Activity a = FullScreenContentCallback.getActivity(gridRef);
                                if (a != null) FullScreenContentCallback.saveItems(a, dbUpdates, gridRef.getGrid(), gridRef.getPage());
                            }
                        }
                    }
                }

                // Clean up
                dragController.clearDropFeedback();
                DragSession dragged1 = dragController.dragShadow;
                if (dragged1 != null) {
                    dragged1.finish();
                    dragController.dragShadow = null;
                }
                // The real view shows again and, when the shadow's bounds were known, snaps in
                // from that rectangle.
                activeView.setVisibility(VISIBLE);

                // Snap back to grid position
                if (boundsValid) {
                    grid.snapItemTo(activeItem, bounds);
                }

                dragController.resetState();
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                // Reset drag state on cancel
                dragController.endDrag();
                break;
        }
        // Every event of an item drag is consumed.
        return true;
    }

    /** The material notes widgets on this page keep and show the note (TaskRunnable 19). */
    public final void applyMaterial(String note) {
        // Breadth-first walk over this page and all its descendants; each view tagged with a
        // MaterialNotesWidget saves the note.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(this);
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view.getTag() instanceof unnamed.MaterialNotesWidget) {
                ((unnamed.MaterialNotesWidget) view.getTag()).save(note);
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    views.add(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

}
