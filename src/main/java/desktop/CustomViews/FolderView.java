/*
 * Renders a folder's items as a grid of icons drawn straight onto a canvas, positions widget child
 * views, and handles tap, long-press and drag gestures on them. layoutItems sizes the view and
 * builds the slot list, taking icons from a static cache or queuing IconLoadTask jobs on a shared
 * three-thread pool, and loadItemIcon composes a cell bitmap. onTouch records finger positions
 * before the click and long-click callbacks read them. ACTION_DOWN resets drag state, onLongClick
 * starts a drag and opens a menu on desktopView, and ACTION_UP ends the drag or hands the item to
 * MainActivity. The context must be a MainActivity.
 */
package desktop.CustomViews;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.Attributes;
import com.calroro.maclauncher.model.LauncherParam;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppContextMenu;
import unnamed.AppIconLoader;
import unnamed.DisplayUtils;
import unnamed.DragBitmapHelper;
import unnamed.DropCallback;
import unnamed.DropResultListener;
import unnamed.FileFolderMenu;
import unnamed.IconLoadTask;
import unnamed.IconMasker;
import unnamed.MenuActionHandler;
import unnamed.OnViewClickListener;
import unnamed.PackageUtils;
import unnamed.RoundedIconHelper;
import unnamed.SubFolderMenu;

/**
 * Implements its own touch, click and long-click listeners, and initViews registers this view for
 * all three, so gestures are handled here unless a caller replaces those listeners.
 */
public class FolderView extends FrameLayout
        implements View.OnTouchListener, View.OnLongClickListener, View.OnClickListener {

    public final Context context;
    /**
     * Slot list built by layoutItems, with one entry per grid cell: real items first, then
     * AppEmpty placeholders. dragIndex, indexAt and the click listener all use indexes into this
     * list. It is null until the first layout, and onDraw checks for that.
     */
    public ArrayList<ViewItem> items;
    public Paint borderPaint;
    /**
     * Paint for the drag preview bitmap that onDraw places at the slot under the finger.
     */
    public Paint highlightPaint;

    /**
     * Label text paint; drawItem measures text with it to centre each label under its icon.
     */
    public Paint labelPaint;

    /**
     * Touch position at ACTION_DOWN in view coordinates; onLongClick hit-tests widgets against it.
     */
    public final int[] downPosition = new int[2];
    /**
     * Latest finger position, updated on DOWN and MOVE. It drives the icon hit test in
     * onLongClick, the drop preview slot, the overlay and widget position while dragging, and the
     * outside-drop check on UP.
     */
    public final int[] movePosition = new int[2];
    /**
     * Position of the ACTION_UP event; onTouch stores it before the view's click callback runs, so
     * onClick reads the tap location from here.
     */
    public final int[] clickPosition = new int[2];

    public final byte labelMaxLength = 11; // Maximum length of the label
    /**
     * Grid shape from layoutItems; total is rows times columns, the number of slots including
     * empties. All three are zero when there are no items.
     */
    public int rows;
    public int columns;
    public int total;
    /**
     * Cell edge in pixels, set from layoutItems' size. It is the hit box, the label anchor and the
     * size of each composed bitmap.
     */
    public int iconSize = 50;
    /**
     * iconSize minus the padding: the area the icon art fills inside a cell.
     */
    public int iconInnerSize = 50;
    /**
     * Horizontal space between columns and at both outer edges, computed in layoutItems.
     */
    public int gap;
    /**
     * Configuration orientation captured in layoutItems; onLongClick uses it to choose portrait
     * (xP, yP) or landscape (xL, yL) coordinates for widgets and menus.
     */
    public int orientation = 0;
    /**
     * Padding passed to layoutItems; loadItemIcon insets the art by half of it on each side.
     */
    public int padding;

    public IconMasker iconMasker;
    /**
     * When true, loadItemIcon passes the composed cell bitmap through RoundedIconHelper; nothing
     * in this class sets it.
     */
    public boolean useRoundedMask = false;

    /**
     * Vertical distance from the icon's bottom edge to the label baseline, 5dp in pixels.
     */
    public int labelTopOffset;
    /**
     * Extra shift of 4dp in pixels, applied up and left to the drag overlay in onDraw.
     */
    public int overlayOffset;

    /**
     * True from a long press until ACTION_UP with a pressed item; ACTION_DOWN also clears it.
     * While it is set, onDraw skips the dragged icon and onClick only dismisses menus.
     */
    public boolean dragging = false;

    /**
     * Set whenever a long press opens a menu. The next tap on an item then only clears the flag
     * instead of opening the item, and a move of more than 10 pixels closes the menus.
     */
    public boolean popupShown = false;  // Track popup state
    /**
     * Slot index of the icon being dragged, or -1; onLongClick sets it and ACTION_UP clears it
     * outside the locked-apps folder.
     */
    public int dragIndex = -1;

    // Shared icon cache and icon loader thread pool
    public static final ConcurrentHashMap<String, Bitmap> iconCache = new ConcurrentHashMap<>();
    /**
     * The three threads serve every FolderView instance. The IconLoadTask jobs queued by
     * layoutItems run here, off the UI thread.
     */
    public static final ExecutorService executor =
            Executors.newFixedThreadPool(3);

    /**
     * Host view for context menus and popups. It must be set before a long press on an app icon or
     * folder, because those paths add views to it without a null check; dismissMenus returns early
     * when it is null.
     */
    public DesktopView desktopView = null;
    /**
     * When true, drops outside the folder are not moved to the desktop and the drag overlay is
     * clamped to the folder's bounds. The value is also passed to AppContextMenu.
     */
    public boolean lockedAppsFolder = false;

    /**
     * Receives onViewClick(index, index) for taps on apps and folders, and is handed to the folder
     * and file menus.
     */
    public OnViewClickListener itemClickListener;
    /**
     * The long press turns scrolling off and ACTION_UP turns it back on; both paths dereference
     * this field, so setFolderViewScroll must run before touches arrive. Once measured, its inner
     * width also bounds the grid.
     */
    public LockableScrollView scrollView;

    /**
     * Item under the finger at the long press, or null; ACTION_UP ends a drag only when this is
     * set.
     */
    public ViewItem pressedItem;

    /**
     * Floating ImageView added to the root view during an icon drag, so the icon can follow the
     * finger beyond this view's bounds; ACTION_UP removes it and sets the field to null.
     */
    public ImageView dragOverlay;


    /**
     * Fallback mask decoded once in initViews. It also sets the art size when the launcher gives
     * no size factor.
     */
    public Bitmap defaultMask;
    /**
     * Decorated copy of the dragged icon made by DragBitmapHelper and drawn as the drop preview;
     * it is released to the helper on every ACTION_UP.
     */
    public Bitmap dragBitmap;
    /**
     * Last app context menu opened here; its view is removed from desktopView before a new one is
     * shown.
     */
    public AppContextMenu contextMenu;

    /**
     * Last subfolder popup; showSubFolderMenu removes its view before opening another.
     */
    public SubFolderMenu subFolderMenu;
    /**
     * Menu sizes in pixels (170dp wide, 190dp and 110dp high), passed to computeMenuPosition so
     * menus open toward the room available beside the icon.
     */
    public int subMenuWidth;
    public int contextMenuHeight;
    public int fileMenuHeight;

    // Counter to track pending icon loads
    public volatile int pendingIconLoads = 0;
    /**
     * Both constructors store the context and zero the grid counters before initViews, so every
     * inflation path starts hidden with no slots.
     */
    public FolderView(Context context, AttributeSet atts) {
        super(context, atts);
        this.context = context;
        rows = 0;
        columns = 0;
        total = 0;
        initViews();
    }

    public void setFolderViewScroll(LockableScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public void setLockedAppsFolder(boolean isLockedAppsFolder) {
        this.lockedAppsFolder = isLockedAppsFolder;
    }

    /**
     * The cache is static, so detaching any one FolderView empties it for every instance. The next
     * layoutItems on any folder then queues a load for each item.
     */
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clear the shared icon cache
        try {
            iconCache.clear();
            Log.d("FolderView", "Icon cache cleared");
        } catch (Exception e) {
            Log.e("FolderView", "Error clearing icon cache: " + e.getMessage());
        }
    }

    public FolderView(Context context) {
        super(context);
        rows = 0;
        columns = 0;
        total = 0;
        this.context = context;
        initViews();
    }

    /**
     * Starts hidden until layoutItems finds items, and registers this view as its own touch, click
     * and long-click listener. It converts the fixed dp sizes to pixels once, then prepares the
     * paints and the default mask.
     */
    public final void initViews() {
        setVisibility(GONE);
        // Renders this view into an offscreen hardware layer.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        setOnTouchListener(this);
        setOnClickListener(this); // Handle single click
        setOnLongClickListener(this); // Handle long click drag
        overlayOffset = DisplayUtils.dpToPx(4, context);
        labelTopOffset = DisplayUtils.dpToPx(5, context);

        subMenuWidth = DisplayUtils.dpToPx(170, context);
        contextMenuHeight = DisplayUtils.dpToPx(190, context);
        fileMenuHeight = DisplayUtils.dpToPx(110, context);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.RED);
        borderPaint.setStrokeWidth(DisplayUtils.dpToPx(1, context));
        borderPaint.setStyle(Paint.Style.STROKE);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(Color.parseColor("#e5e5e5"));

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(DisplayUtils.dpToPx(12, context));
        labelPaint.setColor(Color.parseColor("#989898"));

        iconMasker = new IconMasker((byte) 28);
        defaultMask = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.local_icon_mask);
    }

    /**
     * Width the grid may use. Once the scroll view has been measured this is its inner width;
     * before the first layout pass that width is 0, so an estimate is used instead: the screen
     * width minus 48dp, 16dp and 10dp.
     */
    private int getAvailableWidth() {
        if (scrollView != null && scrollView.getWidth() > 0) {
            return scrollView.getWidth()
                    - scrollView.getPaddingLeft()
                    - scrollView.getPaddingRight();
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int leftDockWidth = DisplayUtils.dpToPx(48, context);
        int horizontalPadding = DisplayUtils.dpToPx(16, context);
        int rightMargin = DisplayUtils.dpToPx(10, context);
        return screenWidth - leftDockWidth - horizontalPadding - rightMargin;
    }

    /**
     * Rebuilds the slot list for itemInfos (ViewItem objects) at cell size size, sets this view's
     * size and visibility, and returns the new list, which is also kept in items. Example: width
     * 400, size 90 and six items give 4 columns, 2 rows, a gap of (400 - 360) / 5 = 8, a width of
     * 360 + 40 = 400, a height of 180 plus 20dp, and 8 slots, the last two AppEmpty. Slot 5 lands
     * at column 1, row 1: x = 8 + 98 = 106, y = 90.
     */
    public final ArrayList layoutItems(ArrayList itemInfos, int size, int paddingSize) {
        this.iconSize = size;
        orientation = getResources().getConfiguration().orientation;
        if (!itemInfos.isEmpty()) {
            // --------------------------------------------
            // 1. Decide number of columns (1–4)
            // --------------------------------------------
            int MAX_COLUMNS = 4;
            int availableWidth = getAvailableWidth();
            // A width of zero or less falls back to four columns.
            int calculatedColumns = (availableWidth > 0)
                    ? availableWidth / size : MAX_COLUMNS; // fallback

            columns = Math.max(1, Math.min(calculatedColumns, MAX_COLUMNS));
            // Never more columns than items, so a single item makes a one-column grid.
            columns = Math.min(itemInfos.size(), columns);

            // --------------------------------------------
            // 2. Rows needed
            // --------------------------------------------
            int itemCount = itemInfos.size();
            // Ceiling division: 6 items in 4 columns need 2 rows.
            rows = (int) Math.ceil((double) itemCount / columns);

            // --------------------------------------------
            // 3. Calculate leftover space (gap calculation)
            // --------------------------------------------
            int totalIconWidth = columns * size;
            int extraSpace = availableWidth - totalIconWidth;

            // With one column, or icons wider than the space, there is no gap and the grid is
            // exactly as wide as its icons.
            if (columns > 1 && extraSpace > 0) {
                // Distribute equally between columns
                gap = extraSpace / (columns + 1);
            } else {
                gap = 0;
            }

            // --------------------------------------------
            // 4. Set FolderView LayoutParams
            // --------------------------------------------
            int extraPadding = (gap * (columns + 1));
            int finalWidth = totalIconWidth + extraPadding;
            // 20dp below the last row leaves room for its labels.
            int finalHeight = (rows * iconSize) + DisplayUtils.dpToPx(20, context);

            setLayoutParams(new LinearLayout.LayoutParams(finalWidth, finalHeight));
            setVisibility(VISIBLE);

            // --------------------------------------------
            // 5. Total slots for items + empty
            // --------------------------------------------
            total = rows * columns;
        } else {
            // nothing to show
            rows = 0;
            // With no items all counts are zero, so the slot loop below runs zero times and its
            // division by columns is never reached.
            columns = 0;
            gap = 0;
            total = 0;
            setVisibility(GONE);
        }

        // Recomputed after both branches; it equals the value already set above.
        total = rows * columns;
        items = new ArrayList<>();
        padding = paddingSize;

        // The inner size feeds both the cache key and the scaling in loadItemIcon, so it must be
        // set before the loop.
        iconInnerSize = size - paddingSize;
        // The shared background is rescaled to the inner size on every layout. The masked
        // composition in loadItemIcon takes its output size from this bitmap.
        MainActivity activity = (MainActivity) context;
        if (activity.iconBackground != null) {
            activity.iconBackground =
                    Bitmap.createScaledBitmap(activity.iconBackground,
                            size - paddingSize, size - paddingSize,
                            true);
        }

        Paint placeholder = new Paint(Paint.ANTI_ALIAS_FLAG);

        placeholder.setColor(Color.BLUE);
        // Reset pending icon loads counter
        pendingIconLoads = 0;

        // Fills every slot; indexes past the end of the input list become AppEmpty placeholders.
        for (int i = 0; i < total; i++) {
            ViewItem item = null;
            Bitmap icon = null;

            if (i < itemInfos.size()) {
                item = new ViewItem();

                // Each slot gets a fresh ViewItem copied from the source, so the returned list
                // shares no ViewItem objects with itemInfos. A cached icon is used only while that
                // bitmap is still unrecycled.
                ViewItem src = (ViewItem) itemInfos.get(i);
                // Check if icon exists in cache
                String iconKey = buildIconCacheKey(src);
                Bitmap cachedIcon = iconCache.get(iconKey);

                boolean iconLoadedFromCache = false;
                if (cachedIcon != null && !cachedIcon.isRecycled()) {
                    icon = cachedIcon;
                    iconLoadedFromCache = true;
                }

                // Still null on a cache miss; drawItem draws nothing for an item whose icon is
                // null.
                item.icon = icon;
                item.mID = src.mID;
                item.xP = src.xP;
                item.yP = src.yP;
                item.xL = src.xL;
                item.yL = src.yL;
                item.userId = src.userId;
                item.label = src.label;
                item.rename = src.rename;
                item.infoName = src.infoName;
                item.pkg = src.pkg;
                item.isLocked = src.isLocked;
                item.isHidden = src.isHidden;
                item.type = src.type;
                item.resIdName = src.resIdName;
                item.useTheme = src.useTheme;
                item.themePackage = src.themePackage;
                item.themeResIdName = src.themeResIdName;
                item.url = src.url;
                item.noti_count = src.noti_count;
                item.notiColor = src.notiColor;
                item.parentFolder = src.parentFolder;
                item.isCurrentUser = src.isCurrentUser;
                item.useMask = src.useMask;
                item.pageNo = src.pageNo;

                // If icon not found, start async loading
                if (!iconLoadedFromCache) {
                    // Counts the loads queued in this layout. Each miss gets its own IconLoadTask
                    // on the shared pool, carrying the slot index, this view, the source and the
                    // copy.
                    pendingIconLoads++; // Increment counter
                    executor.execute(new IconLoadTask((byte) 0, i, this, src, item));
                }

            } else {
                item = new ViewItem();
                item.type="AppEmpty";
            }


            // Calculate X and Y positions based on columns and gap
            int col = i % columns;
            // Row-major placement: index 5 with 4 columns is column 1, row 1.
            int row = i / columns;
            int x = gap + col * (size + gap);
            int y = row * size;

            // Set only if not already set
            if (item.xP == -1 && item.yP == -1) {
                // Saved positions from the source take priority; only an item with both
                // coordinates at -1 gets the computed grid cell.
                item.xP = x;
                item.yP = y;
            }


            items.add(item);
        }
        return items;
    }


    /**
     * Builds the cell bitmap for item in two stages. First it picks a source bitmap by type: app
     * icon, themed drawable, launcher resource or ad icon. Then it composes that source into an
     * iconSize square and stores the result back in item.icon. The source bitmap is recycled
     * during composition, so whatever item.icon held beforehand cannot be used afterwards.
     */
    public final void loadItemIcon(ViewItem item) {
        switch (item.type) {
            case "AppIcon": {
                if (!item.useTheme) {
                    // Use original/default icon only if theme is not applied
                    item.icon = AppIconLoader.loadIcon(context, item);
                } else {
                    // A theme needs both a resource name and a non-empty theme package; otherwise
                    // the default app icon is used with masking forced on.
                    if (item.themeResIdName != null && item.themePackage != null && !(item.themePackage.equals(""))) {

                        try {
                            // Resolve the drawable id from the launcher's own resources
                            Resources launcherRes =
                                    context.getPackageManager()
                                            .getResourcesForApplication(PackageUtils.getLauncherPackageName(context));

                            int drawableId =
                                    launcherRes.getIdentifier(
                                            item.themeResIdName,
                                            "drawable",
                                            PackageUtils.getLauncherPackageName(context)
                                    );

                            // getIdentifier returns 0 when no drawable has that name, which falls
                            // back to the default icon.
                            if (drawableId > 0) {
                                Drawable icon =
                                        DisplayUtils.getThemeDrawable(
                                                context,
                                                item.themePackage,
                                                drawableId
                                        );

                                item.icon = DisplayUtils.drawableToBitmap(context, icon);
                            } else {
                                item.icon = AppIconLoader.loadIcon(context, item);
                                // Forcing useMask sends the unthemed fallback through the
                                // background-and-mask step below whenever the activity has an icon
                                // background.
                                item.useMask = true;
                            }

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            item.icon = AppIconLoader.loadIcon(context, item);
                            item.useMask = true;
                        }

                    } else {
                        item.icon = AppIconLoader.loadIcon(context, item);
                        item.useMask = true;
                    }

                }
                break;
            }
            case "AppFolderIcon":
            case "SystemIcon":
            case "LockedAppFolderIcon":
            case "FileFolderIcon": {
                // Built-in icons are looked up by resIdName in this app's own drawables. The same
                // id is the fallback when the theme lookup fails; unlike app icons, useMask is
                // left unchanged.
                int drawableId = context.getResources().getIdentifier(item.resIdName, "drawable", context.getPackageName());
                if (!item.useTheme) {
                    // Use original/default icon only if theme is not applied
                    loadResourceIcon(drawableId, item);
                } else {
                    // Try to load theme icon, fallback to default if failed
                    if (item.themeResIdName != null && item.themePackage != null && !item.themePackage.equals("")) {

                        try {

                            // Resolve the drawable id from the launcher's own resources
                            Resources launcherRes =
                                    context.getPackageManager()
                                            .getResourcesForApplication(PackageUtils.getLauncherPackageName(context));

                            int drawableId1 =
                                    launcherRes.getIdentifier(
                                            item.themeResIdName,
                                            "drawable",
                                            PackageUtils.getLauncherPackageName(context)
                                    );

                            if (drawableId1 > 0) {
                                Drawable icon =
                                        DisplayUtils.getThemeDrawable(
                                                context,
                                                item.themePackage,
                                                drawableId1
                                        );

                                item.icon = DisplayUtils.drawableToBitmap(context, icon);
                            } else {
                                loadResourceIcon(drawableId, item);
                            }

                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            loadResourceIcon(drawableId, item);
                        }

                    } else {
                        loadResourceIcon(drawableId, item);
                    }

                }
                break;

            }
            case "AppAdIcon":
                // Uses the activity's ad icon while it exists and is unrecycled, otherwise the
                // app-wide default.
                MainActivity activity = (context instanceof MainActivity) ? (MainActivity) context : null;

                Bitmap adIcon = (activity != null) ? activity.adIcon : null;

                // Fallback to static icon if null
                if (adIcon == null || adIcon.isRecycled()) {
                    adIcon = FileExplorerApp.getDefaultAdIcon();
                }

                if (adIcon != null && !adIcon.isRecycled()) {
                    // A mutable copy is stored because composition recycles the source; storing
                    // the shared bitmap itself would recycle activity.adIcon or the default. A
                    // null config falls back to ARGB_8888.
                    item.icon = adIcon.copy(adIcon.getConfig() != null ? adIcon.getConfig() : Bitmap.Config.ARGB_8888, true);
                }
                break;
        }

        // Canvas for the whole cell, an iconSize square in ARGB_4444; everything below draws into
        // it.
        Bitmap iconToDraw = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(iconToDraw);
        if (item.icon != null && !item.icon.isRecycled()) {
            Bitmap originalIcon = item.icon;
            Bitmap finalIcon;

            MainActivity activity = (MainActivity) context;
            // The background-and-mask path runs only when the activity has an icon background and
            // the item wants a mask. Otherwise the source is scaled straight to iconInnerSize.
            if(activity.iconBackground != null && item.useMask) {
                if (originalIcon != null && activity.iconBackground != null) {
                    // Resize original icon to fill mask
                    LauncherParam params = activity.launcherParam;
                    int size;
                    // Art size is iconInnerSize times the launcher factor; for example, 70 times
                    // 0.8 gives 56. Without a positive factor it matches the default mask's width.
                    if (params != null && params.icon_size_factor > 0) {
                        size = (int) (iconInnerSize * params.icon_size_factor);
                    } else {
                        size = defaultMask.getWidth();
                    }
                    Bitmap resizedOriginal = Bitmap.createScaledBitmap(
                            originalIcon,
                            size,
                            size,
                            true
                    );

                    // Create empty bitmap same size as the background
                    finalIcon = Bitmap.createBitmap(
                            activity.iconBackground.getWidth(),
                            activity.iconBackground.getHeight(),
                            Bitmap.Config.ARGB_4444
                    );

                    Canvas canvas2 = new Canvas(finalIcon);

                    // Draw background first
                    canvas2.drawBitmap(activity.iconBackground, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
                    Bitmap maskScaled;
                    // A mask supplied by the activity takes priority over the default one.
                    if (activity.iconMask == null) {
                        maskScaled = defaultMask;
                    } else {
                        maskScaled = activity.iconMask;
                    }
                    // Create final masked icon
                    Bitmap maskedIcon = IconMasker.applyMask(
                            resizedOriginal,
                            maskScaled
                    );

                    // Draw masked icon in center
                    int x = (activity.iconBackground.getWidth() / 2) - (maskedIcon.getWidth() / 2);
                    int y = (activity.iconBackground.getWidth() / 2) - (maskedIcon.getWidth() / 2);

                    canvas2.drawBitmap(maskedIcon, x, y, null);

                    // Clean up
                    if (!resizedOriginal.isRecycled()) {
                        // The scaled and masked intermediates are freed right after drawing; only
                        // finalIcon survives into the next step.
                        resizedOriginal.recycle();
                    }
                    if (!maskedIcon.isRecycled()) {
                        maskedIcon.recycle();
                    }

                    // The overlay is drawn last so it lies above the masked art.
                    if (activity.iconOverlay != null) {
                        canvas2.drawBitmap(activity.iconOverlay, 0, 0, null);
                    }
                } else {
                    finalIcon = null;
                }

                // Recycle original icon safely
                if (finalIcon != originalIcon) {
                    if (originalIcon != null && !originalIcon.isRecycled()) {
                        originalIcon.recycle();
                    }
                }


            } else {
                finalIcon = Bitmap.createScaledBitmap(
                        originalIcon,
                        iconInnerSize,
                        iconInnerSize,
                        true
                );

                // Recycle original icon safely
                if (finalIcon != originalIcon) {
                    // createScaledBitmap can return its input unchanged when no scaling is needed,
                    // and the identity check keeps that bitmap alive.
                    if (originalIcon != null && !originalIcon.isRecycled()) {
                        originalIcon.recycle();
                    }
                }
            }


            // Centres the art in the cell: iconSize 90 and padding 20 give an offset of 10, so a
            // 70-pixel icon spans 10 to 80.
            int xOffset = padding / 2;
            int yOffset = padding / 2;

            if (finalIcon != null && !finalIcon.isRecycled()) {
                canvas.drawBitmap(finalIcon, xOffset, yOffset, null);
                if (!finalIcon.isRecycled()) {
                    // The pixels now live in iconToDraw, so finalIcon is freed.
                    finalIcon.recycle();
                }
            }

            if(useRoundedMask) {
                // If the helper returns a new bitmap, the unrounded one is recycled and item.icon
                // takes the rounded result.
                Bitmap roundCorner = RoundedIconHelper.getInstance(context).roundCorners(iconToDraw);
                if (roundCorner != iconToDraw && !iconToDraw.isRecycled()) {
                    iconToDraw.recycle();
                }
                item.icon = roundCorner;
            } else {
                item.icon = iconToDraw;
            }
        }
    }

    /**
     * Decodes the drawable as a bitmap. When that yields null for a positive id, as for a vector
     * or XML drawable, it renders the Drawable instead. When drawableId is not positive, item.icon
     * keeps whatever decodeResource returned.
     */
    public final void loadResourceIcon(int drawableId, ViewItem item) {
        item.icon = BitmapFactory.decodeResource(getResources(), drawableId);
        if (item.icon == null && drawableId > 0) {
            Drawable drawable = getResources().getDrawable(drawableId, null);
            if (drawable != null) {
                item.icon = DisplayUtils.drawableToBitmap(context, drawable);
            }
        }
    }

    /**
     * Draws in order: first the drop preview under the finger, then every icon-type slot with its
     * label, leaving out the dragged icon, and finally the position update for the drag overlay.
     * Widget slots are not drawn as bitmaps; their child views are moved by changing their layout
     * params.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        // Before the first layoutItems there are no slots to draw.
        if (items == null) {
            super.onDraw(canvas);
            return;
        }

        // While dragging, the decorated copy is drawn at the slot under the finger as a drop
        // preview, before any slot icons.
        if (dragging && dragIndex != -1 && dragBitmap != null) {
            int index = indexAt(movePosition[0], movePosition[1]);
            if (index != -1) {
                canvas.drawBitmap(dragBitmap,
                        items.get(index).xP,
                        items.get(index).yP,
                        highlightPaint
                );
            }
        }

        boolean iconisDragging = false;

        // 1. Draw icon items (including empties) and position widgets
        for (int i = 0; i < items.size(); i++) {
            // Only these five types go to drawItem; AppEmpty slots reach it as well, and it draws
            // nothing for a null icon.
            if (items.get(i).type.equals("AppIcon")
                    || items.get(i).type.equals("AppFolderIcon")
                    || items.get(i).type.equals("FileFolderIcon")
                    || items.get(i).type.equals("SystemIcon")
                    || items.get(i).type.equals("AppEmpty")) {

                if (dragging) {
                    // The dragged icon is skipped because the overlay shows it; the flag triggers
                    // the overlay move below.
                    if (items.get(i).isDraging) {
                        iconisDragging = true;
                    } else {
                        drawItem(canvas, i);
                    }
                } else {
                    drawItem(canvas, i);
                }

            } else if (items.get(i).type.equals("AppWidget")) {
                if (dragging) {
                    if (items.get(i).isDraging) {
                        // A dragged widget is centred under the finger and clamped inside this
                        // view. For example, with a width of 400, a widget 200 wide and the finger
                        // at x 350, the margin 250 is clamped to 200. The clamped margins are
                        // saved into xP and yP as the widget's new position.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                                items.get(i).view.getLayoutParams();
                        // Calculate the left and top margins to position the view
                        params.leftMargin = movePosition[0] - items.get(i).view.getWidth() / 2;
                        int maxRight = getWidth() - items.get(i).view.getWidth();
                        params.leftMargin = Math.min(Math.max(params.leftMargin, 0), maxRight);

                        // Calculate the top margin to position the view
                        params.topMargin = movePosition[1] - items.get(i).view.getHeight() / 2;
                        int maxBottom = getHeight() - items.get(i).view.getHeight();
                        params.topMargin = Math.min(Math.max(params.topMargin, 0), maxBottom);

                        items.get(i).xP = params.leftMargin;
                        items.get(i).yP = params.topMargin;
                        // Apply the layout parameters
                        items.get(i).view.setLayoutParams(params);
                    }
                } else {
                    // When not dragging, each widget view is placed at its stored xP, yP.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)
                            items.get(i).view.getLayoutParams();
                    params.leftMargin = items.get(i).xP;
                    params.topMargin = items.get(i).yP;
                    items.get(i).view.setLayoutParams(params);
                }
            }
        }

        // 2. Move the drag overlay under the finger
        if (iconisDragging && dragOverlay != null && dragIndex != -1) {
            // The overlay sits in the root view, so view coordinates are shifted by this view's
            // screen position. With iconSize 90, an overlayOffset of 11 and the finger at x 200,
            // the overlay's left edge is 200 - 45 - 11 = 144 plus the screen x.
            int[] loc = new int[2];
            getLocationOnScreen(loc);
            int overlayX = movePosition[0] - iconSize / 2 - overlayOffset + loc[0]; // Adjust to center the icon under the finger
            int overlayY = movePosition[1] - iconSize / 2 - overlayOffset + loc[1];
            // In the locked-apps folder the overlay is held inside this view's screen rectangle,
            // matching ACTION_UP, which does not move outside drops there.
            if(lockedAppsFolder) {
                // Prevent the drag icon from going outside the folder bounds
                int minX = loc[0];
                int maxX = loc[0] + getWidth() - iconSize;
                overlayX = Math.max(minX, Math.min(overlayX, maxX));

                int minY = loc[1];
                int maxY = loc[1] + getHeight() - iconSize;
                overlayY = Math.max(minY, Math.min(overlayY, maxY));
            }
            dragOverlay.setX(overlayX); // Pass current drag X position
            dragOverlay.setY(overlayY); // Pass current drag Y position
        }

        super.onDraw(canvas);
    }

    /**
     * Starts a drag: paging and scrolling are locked. Then the first widget containing the down
     * point, or the first icon containing the current finger point, becomes pressedItem. For an
     * icon it sets dragIndex, creates the floating overlay, opens the menu for that type and
     * prepares the decorated drag bitmap. Returning true consumes the long press, so no click
     * follows it.
     */
    @Override
    public final boolean onLongClick(View view) {
        MainActivity activity = (MainActivity) context;
        activity.viewPager.setPagingEnabled(false);
        dragging = true;
        pressedItem = null;
        this.scrollView.setScrollingEnabled(false);
        // AppEmpty, LockedAppFolderIcon and AppAdIcon slots match neither branch and cannot be
        // picked up.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type.equals("AppWidget")) {
                Rect rect = new Rect();
                // Widget hit box: the top-left corner comes from the view's current position, the
                // bottom-right from its stored portrait or landscape coordinates plus the view's
                // size.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    rect.set((int) items.get(i).view.getX(),
                            (int) items.get(i).view.getY(),
                            items.get(i).xP + items.get(i).view.getWidth(),
                            items.get(i).yP + items.get(i).view.getHeight());
                } else {
                    rect.set((int) items.get(i).view.getX(),
                            (int) items.get(i).view.getY(),
                            items.get(i).xL + items.get(i).view.getWidth(),
                            items.get(i).yL + items.get(i).view.getHeight());
                }

                if (rect.contains(downPosition[0], downPosition[1])) {

                    items.get(i).isDraging = true;
                    pressedItem = items.get(i);
                    break;
                }
            } else if (items.get(i).type.equals("AppIcon") || items.get(i).type.equals("SystemIcon")
                    || items.get(i).type.equals("AppFolderIcon") || items.get(i).type.equals("FileFolderIcon")) {
                Rect rect = new Rect();
                rect.set(items.get(i).xP, items.get(i).yP,
                        items.get(i).xP + iconSize, items.get(i).yP + iconSize);

                // Icons are hit-tested against movePosition, which ACTION_DOWN set and MOVE keeps
                // updated.
                if (rect.contains(movePosition[0], movePosition[1])) {
                    items.get(i).isDraging = true;
                    pressedItem = items.get(i);

                    dragIndex = i;

                    // The overlay is created once per drag. It shows the item's composed icon
                    // stretched to an iconSize square, and elevation 1000 draws it above its
                    // siblings in the root.
                    if (dragOverlay == null && dragIndex != -1 && dragIndex < items.size()) {
                        // get the pressed ViewItem
                        ViewItem pressedViewItem = items.get(dragIndex);
                        if (pressedViewItem != null && pressedViewItem.icon != null) {

                            dragOverlay = new ImageView(context);
                            dragOverlay.setImageBitmap(pressedViewItem.icon);
                            dragOverlay.setScaleType(ImageView.ScaleType.FIT_XY);

                            // Attach overlay to root
                            ViewGroup root = (ViewGroup) getRootView();
                            if (root != null) {
                                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(iconSize, iconSize);
                                dragOverlay.setLayoutParams(lp);
                                root.addView(dragOverlay);
                                dragOverlay.setElevation(1000);
                            }
                        }
                    }

                    // Each draggable type opens its own menu next to the icon; SystemIcon gets no
                    // menu but can still be dragged.
                    if (dragging) {
                        switch (items.get(i).type) {
                            case "FileFolderIcon": {
                                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    showFileFolderMenu(items.get(dragIndex), items.get(dragIndex).xP, items.get(dragIndex).yP, itemClickListener);
                                } else {
                                    showFileFolderMenu(items.get(dragIndex), items.get(dragIndex).xL, items.get(dragIndex).yL, itemClickListener);
                                }
                                popupShown = true;
                                break;
                            }
                            case "AppIcon": {
                                // The app menu is anchored at the icon's right edge and top;
                                // computeMenuPosition then flips it left or up as needed.
                                int menuX = items.get(dragIndex).xP + iconSize;
                                int menuY = items.get(dragIndex).yP;

                                // Any earlier app menu view still attached to desktopView is
                                // removed first, so menus do not stack.
                                if (contextMenu != null) {
                                    try {
                                        if (contextMenu.view != null) {
                                            ViewParent parent = contextMenu.view.getParent();
                                            if (parent == desktopView) {
                                                desktopView.removeView(contextMenu.view);
                                            }
                                        }
                                    } catch (Exception e) {
                                        Log.e("FolderView", "Error removing context menu: " + e.getMessage());
                                    }
                                }

                                // A new menu is created for each long press, added to desktopView,
                                // bound to the item, then shown at screen coordinates.
                                desktopView.appMenu = new AppContextMenu(
                                        true,
                                        (Activity) context,
                                        lockedAppsFolder,
                                        desktopView, new MenuActionHandler(this, (byte) 11));
                                desktopView.addView(desktopView.appMenu.view);
                                desktopView.appMenu.bind(items.get(dragIndex));
                                int[] pos = computeMenuPosition(menuX, menuY, subMenuWidth, contextMenuHeight);

                                AppContextMenu menu = desktopView.appMenu;
                                int finalX = pos[0];
                                int finalY = pos[1];

                                View v = menu.view;
                                v.setVisibility(VISIBLE);
                                v.setX(finalX);
                                v.setY(finalY);
                                popupShown = true;
                                contextMenu = desktopView.appMenu;


                                break;
                            }
                            case "AppFolderIcon": {
                                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                    showSubFolderMenu(items.get(dragIndex), items.get(dragIndex).xP, items.get(dragIndex).yP, itemClickListener);
                                } else {
                                    showSubFolderMenu(items.get(dragIndex), items.get(dragIndex).xL, items.get(dragIndex).yL, itemClickListener);
                                }
                                popupShown = true;
                                break;
                            }
                        }

                        // The helper's copy is decorated on its own canvas. A failure leaves
                        // dragBitmap null, which only removes the drop preview in onDraw.
                        if (items.get(i).icon != null && !items.get(i).icon.isRecycled()) {
                            try {
                                // Create a copy of the bitmap before setting it
                                dragBitmap = DragBitmapHelper.getInstance(context).copy(items.get(i).icon);
                                if (dragBitmap != null) {
                                    Canvas canvas = new Canvas(dragBitmap);
                                    DragBitmapHelper.getInstance(context).decorate(dragBitmap, canvas);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                dragBitmap = null;
                            }
                        }
                    }
                    break;
                }
            }
        }
        // Redraws so the dragged icon leaves its slot and the preview appears.
        invalidate();
        return true;
    }

    /**
     * Opens a new file-folder menu on desktopView for item at view coordinates x, y, placed using
     * the file menu size. Earlier instances are removed by dismissMenus, which ACTION_DOWN calls.
     */
    public final void showFileFolderMenu(ViewItem item, int x, int y, OnViewClickListener clickListener) {
        desktopView.fileMenu = new FileFolderMenu(
                context,
                clickListener,
                desktopView
        );
        desktopView.addView(desktopView.fileMenu.view);
        desktopView.fileMenu.bind(item);

        int menuWidth = subMenuWidth;
        int menuHeight = fileMenuHeight;

        int[] pos = computeMenuPosition(x, y, menuWidth, menuHeight);

        FileFolderMenu menu = desktopView.fileMenu;
        int finalX = pos[0];
        int finalY = pos[1];

        View v = menu.view;
        v.setVisibility(VISIBLE);
        v.setX(finalX);
        v.setY(finalY);

        popupShown = true;
    }

    /**
     * Turns an icon's view position into a screen position for a menu. Horizontally, the menu
     * shifts left if it would pass the right edge, or opens leftward when the icon is in the right
     * half. Vertically, it opens above an icon in the lower half and below one otherwise. Example:
     * width 400, iconSize 90, a 170-wide menu and x 300 give 470 > 400, so x = 300 - 170 + 90 =
     * 220. A y of 150 with height 200 gives 150 - menuHeight - 22. The screen offset is added
     * last.
     */
    public final int[] computeMenuPosition(int x, int y, int menuWidth, int menuHeight) {

        int[] location = new int[2];
        getLocationOnScreen(location);

        if ((x + menuWidth) > getWidth()) {
            x = x - menuWidth + iconSize;
        } else if (x > getWidth() / 2) {
            x = x - menuWidth;
        }

        if (y > getHeight() / 2) {
            y = y - menuHeight - iconSize / 4;
        } else {
            y = y + iconSize;
        }

        return new int[]{x + location[0], y + location[1]};
    }


    /**
     * Replaces any earlier subfolder popup, builds a new one for item on desktopView, fills it
     * with populate, and places it using the sub-menu width and the file menu height.
     */
    public final void showSubFolderMenu(
            ViewItem item,
            int x,
            int y,
            OnViewClickListener clickListener
    ) {
        if (subFolderMenu != null) {
            desktopView.removeView(subFolderMenu.view);
        }

        // Create popup using subFolder view
        desktopView.folderPopup =
                new SubFolderMenu(
                        (MainActivity) context,
                        item,
                        desktopView,
                        clickListener);

        // Attach popup to desktopView
        desktopView.addView(desktopView.folderPopup.view);
        desktopView.folderPopup.populate();

        // Adjust position
        int menuWidth = subMenuWidth;
        int menuHeight = fileMenuHeight;

        int[] pos = computeMenuPosition(x, y, menuWidth, menuHeight);

        SubFolderMenu menu = desktopView.folderPopup;
        int finalX = pos[0];
        int finalY = pos[1];

        View v = menu.view;
        v.setVisibility(VISIBLE);
        v.setX(finalX);
        v.setY(finalY);

        popupShown = true;
        subFolderMenu = desktopView.folderPopup;
    }


    /**
     * Draws slot i's icon at its portrait position and, unless it is the slot being dragged, a
     * label centred under it; app icons show their rename when one is set. Labels of 11 characters
     * or more keep the first 9, trimmed, plus two dots: Calculator Pro becomes Calculato... Slots
     * with a null or recycled icon draw nothing, not even a label.
     */
    public final void drawItem(Canvas canvas, int i) {

        if (items.get(i).icon != null && !items.get(i).icon.isRecycled()) {

            // Draw the icon
            canvas.drawBitmap(items.get(i).icon, items.get(i).xP, items.get(i).yP, null);

            int itemX = items.get(i).xP;
            int itemY = items.get(i).yP;

            // Draw the label unless this item is being dragged
            if (!dragging || i != dragIndex) {

                String labelText = items.get(i).type.equals("AppIcon") &&
                        items.get(i).rename != null &&
                        !items.get(i).rename.isEmpty() ? items.get(i).rename : items.get(i).label;

                if (labelText.length() >= labelMaxLength) {
                    labelText = labelText.substring(0, labelMaxLength - 2).trim() + "..";
                }

                int textWidth = (int) labelPaint.measureText(labelText);

                // The x value centres the measured text in the cell; y is the baseline,
                // labelTopOffset below the icon's bottom edge.
                canvas.drawText(
                        labelText,
                        (iconSize - textWidth) / 2 + itemX,
                        itemY + iconSize + labelTopOffset,
                        labelPaint
                );
            }

        }
    }

    /**
     * Runs after ACTION_UP, which has already stored clickPosition. A tap on a slot opens an app
     * through MainActivity, opens an app folder on desktopView, or opens a file folder. If a menu
     * was open, the tap only clears popupShown. Menus are dismissed in every case.
     */
    @Override
    public final void onClick(View view) {
        if (dragging) {
            dismissMenus();
            return;
        }

        // indexAt can return an AppEmpty slot, which matches no case below.
        int index = indexAt(clickPosition[0], clickPosition[1]);
        if (index != -1) {

            if (popupShown) {

                popupShown = false;

            } else {
                switch (items.get(index).type) {
                    case "AppIcon": {
                        MainActivity activity = (MainActivity) context;

                        // Apps open through an Attributes built from the user id, label, package,
                        // info name and lock state; the click listener is told afterwards.
                        activity.openItem(
                                new Attributes(items.get(index).userId,
                                        items.get(index).label,
                                        true,
                                        items.get(index).pkg,
                                        items.get(index).infoName,
                                        false,
                                        items.get(index).isLocked,
                                        items.get(index).isCurrentUser),
                                ""
                        );

                        if (itemClickListener != null) {
                            itemClickListener.onViewClick(index, index);
                        }
                        break;
                    }
                    case "AppFolderIcon":
                        if (itemClickListener != null) {
                            itemClickListener.onViewClick(index, index);
                        }
                        if (desktopView != null) {
                            desktopView.openAppFolder(items.get(index).label);
                        }
                        break;
                    case "FileFolderIcon":
                        if (itemClickListener != null) {
                            itemClickListener.onViewClick(index, index);
                        }
                        MainActivity activity = (MainActivity) context;

                        // File folders open as an Attributes built from the label, the folder icon
                        // resource and pkg.
                        activity.openItem(
                                new Attributes(
                                        items.get(index).label,
                                        false,
                                        R.drawable.filetype_dir,
                                        items.get(index).pkg,
                                        false),
                                ""
                        );
                        break;

                }
            }

        }
        dismissMenus();

    }

    /**
     * Removes each of the three desktop menus only if its view is still a child of desktopView.
     * Failures are logged instead of thrown, and each field is cleared so later calls skip it.
     * Calling it again only resets popupShown.
     */
    public final void dismissMenus() {
        if (desktopView == null) return;

        AppContextMenu appMenu = desktopView.appMenu;
        if (appMenu != null) {
            try {
                if (appMenu.view != null) {
                    ViewParent parent = appMenu.view.getParent();
                    if (parent == desktopView) {
                        desktopView.removeView(appMenu.view);
                    }
                }
            } catch (Exception e) {
                Log.e("FolderView", "Error removing folder context menu: " + e.getMessage());
            }
            desktopView.appMenu = null;
        }

        SubFolderMenu folderPopup = desktopView.folderPopup;
        if (folderPopup != null) {
            try {
                if (folderPopup.view != null) {
                    ViewParent parent = folderPopup.view.getParent();
                    if (parent == desktopView) {
                        desktopView.removeView(folderPopup.view);
                    }
                }
            } catch (Exception e) {
                Log.e("FolderView", "Error removing subfolder context menu: " + e.getMessage());
            }
            desktopView.folderPopup = null;
        }

        FileFolderMenu fileMenu = desktopView.fileMenu;
        if (fileMenu != null) {
            try {
                if (fileMenu.view != null) {
                    ViewParent parent = fileMenu.view.getParent();
                    if (parent == desktopView) {
                        desktopView.removeView(fileMenu.view);
                    }
                }
            } catch (Exception e) {
                Log.e("FolderView", "Error removing file folder context menu: " + e.getMessage());
            }
            desktopView.fileMenu = null;
        }

        popupShown = false;
    }


    /**
     * Tracks finger positions and the end of a drag. Returning false lets the view's own touch
     * handling run, which is what fires onClick and onLongClick. DOWN resets the drag flag and
     * closes menus; MOVE updates the finger position and redraws; UP restores scrolling and
     * paging, finishes a drag and records the tap point.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downPosition[0] = (int) event.getX();
                downPosition[1] = (int) event.getY();
                movePosition[0] = (int) event.getX();
                movePosition[1] = (int) event.getY();
                dismissMenus();
                break;
            case MotionEvent.ACTION_UP:
                // Scrolling here, and pager paging below, are restored on every UP, pairing with
                // onLongClick, which disabled both.
                this.scrollView.setScrollingEnabled(true);
                if (pressedItem != null) {
                    if (dragging) {
                        dragging = false;
                        pressedItem.isDraging = false;


                        // A release beyond this view's bounds passes a copy of the item to
                        // MainActivity.moveToDesktop, with a DropCallback wrapped in a
                        // DropResultListener.
                        if (!lockedAppsFolder) {
                            if (!(movePosition[0] >= 0 && movePosition[0] <= getWidth()
                                    && movePosition[1] >= 0 && movePosition[1] <= getHeight())) {
                                // Dropped outside the folder
                                DropCallback callback = new DropCallback(this, (byte) 0);
                                ViewItem curView = getViewItem();


                                ((MainActivity) context).moveToDesktop(curView, new DropResultListener(this, callback));

                            } else {
                                indexAt(movePosition[0], movePosition[1]);
                            }


                            dragIndex = -1;
                        }


                        // The overlay is detached from whichever parent holds it, then dropped so
                        // the next long press builds a new one.
                        if (dragOverlay != null) {

                            ViewGroup root = (ViewGroup) getRootView();
                            if (root != null) {
                                try {
                                    ViewParent overlayParent = dragOverlay.getParent();
                                    if (overlayParent == root) {
                                        root.removeView(dragOverlay);
                                    } else if (dragOverlay.getParent() != null) {
                                        // Parent changed, remove from current parent
                                        ((ViewGroup) dragOverlay.getParent()).removeView(dragOverlay);
                                    }
                                } catch (Exception e) {
                                    Log.e("FolderView", "Error removing drag overlay: " + e.getMessage());
                                }
                            }
                            dragOverlay = null;
                        }
                    }
                }

                MainActivity activity = (MainActivity) context;
                activity.viewPager.setPagingEnabled(true);

                // Stored here because the click callback runs after this and reads it.
                clickPosition[0] = (int) event.getX();
                clickPosition[1] = (int) event.getY();

                // The drag bitmap goes back to the helper on every UP, whether or not a drag
                // happened.
                DragBitmapHelper.getInstance(context).release(dragBitmap);
                dragBitmap = null;

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // If popup is shown and the move exceeds a small threshold, dismiss it
                if (popupShown) {
                    // Movement is measured from the previous event's point, so a slow drift of
                    // under 10 pixels per event keeps the menu open.
                    float moveDeltaX = Math.abs(movePosition[0] - event.getX());
                    float moveDeltaY = Math.abs(movePosition[1] - event.getY());
                    if (moveDeltaX > 10 || moveDeltaY > 10) {
                        dismissMenus();
                    }
                }
                movePosition[0] = (int) event.getX();
                movePosition[1] = (int) event.getY();
                invalidate();
                break;
        }
        return false;
    }

    /**
     * Builds the ViewItem handed to the desktop on an outside drop: a new object from
     * pressedItem's fields plus the pager's current page. App icons for one fixed package and the
     * current user carry a fixed resource name string, other app icons carry none, and every other
     * type carries its resIdName. Positions and the icon bitmap are not passed.
     */
    private ViewItem getViewItem() {
        if (pressedItem.type.equals("AppIcon") && pressedItem.pkg.equals("com.whatsapp") && pressedItem.isCurrentUser) {
            return new ViewItem(
               pressedItem.userId,
               pressedItem.label,
               pressedItem.rename,
               pressedItem.type,
               pressedItem.pkg,
               pressedItem.infoName,
               pressedItem.isHidden,
               pressedItem.isLocked,
               pressedItem.noti_count,
               pressedItem.useTheme,
               pressedItem.useMask,
               "whatsapps",
               pressedItem.themePackage,
               pressedItem.themeResIdName,
               pressedItem.isCurrentUser,
            ((MainActivity) context).viewPager.getCurrentItem());
        } else if (pressedItem.type.equals("AppIcon")) {
            return new ViewItem(
               pressedItem.userId,
               pressedItem.label,
               pressedItem.rename,
               pressedItem.type,
               pressedItem.pkg,
               pressedItem.infoName,
               pressedItem.isHidden,
               pressedItem.isLocked,
               pressedItem.noti_count,
               pressedItem.useTheme,
               pressedItem.useMask,
               pressedItem.themePackage,
               pressedItem.themeResIdName,
               pressedItem.isCurrentUser,
            ((MainActivity) context).viewPager.getCurrentItem());
        } else {
            return new ViewItem(
               pressedItem.userId,
               pressedItem.label,
               pressedItem.rename,
               pressedItem.type,
               pressedItem.pkg,
               pressedItem.infoName,
               pressedItem.isHidden,
               pressedItem.isLocked,
               pressedItem.noti_count,
               pressedItem.useTheme,
               pressedItem.useMask,
               pressedItem.resIdName,
               pressedItem.themePackage,
               pressedItem.themeResIdName,
               pressedItem.isCurrentUser,
            ((MainActivity) context).viewPager.getCurrentItem());
        }

    }


    public void setOnViewClickListener(OnViewClickListener clickListener) {
        this.itemClickListener = clickListener;
    }


    /**
     * Returns the first slot whose iconSize square at its portrait position contains x, y, or -1
     * when none does. Labels fall outside the square and empty slots are included. For example,
     * with iconSize 90, the point (110, 95) hits slot 5 at (106, 90). items must already exist, so
     * layoutItems has to have run.
     */
    public final int indexAt(int x, int y) {
        Rect rect = new Rect();
        for (int i = 0; i < items.size(); i++) {
            // Create the rectangle
            rect.set(items.get(i).xP, items.get(i).yP,
                    items.get(i).xP + iconSize,
                    items.get(i).yP + iconSize);
            if (rect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Copies the identity, theme, lock and mask fields of src into dest. dest's positions, page,
     * icon, notification fields and parent folder stay as they were.
     */
    public static void copyViewItem(ViewItem src, ViewItem dest) {
        dest.mID = src.mID;
        dest.userId = src.userId;
        dest.label = src.label;
        dest.rename = src.rename;
        dest.infoName = src.infoName;
        dest.pkg = src.pkg;
        dest.isLocked = src.isLocked;
        dest.isHidden = src.isHidden;
        dest.type = src.type;
        dest.resIdName = src.resIdName;
        dest.useTheme = src.useTheme;
        dest.themePackage = src.themePackage;
        dest.themeResIdName = src.themeResIdName;
        dest.url = src.url;
        dest.useMask = src.useMask;
        dest.isCurrentUser = src.isCurrentUser;
    }
    /**
     * Key for iconCache: the type; then the package and user for app icons, or resIdName (label if
     * null) for others; the theme resource name when themed; and the current iconSize,
     * iconInnerSize and useMask. A change of size or mask therefore misses the old entry. Example:
     * an unthemed masked AppIcon for com.example.notes, user 0, at 90 and 70 gives
     * AppIcon_com.example.notes_0_90_70_true.
     */
    public final String buildIconCacheKey(ViewItem src) {
        StringBuilder keyBuilder = new StringBuilder();

        // Include type
        keyBuilder.append(src.type).append("_");

        // Include only essential fields based on type
        if (src.type.equals("AppIcon")) {
            // For AppIcon: include package and userId (for multi-user support)
            keyBuilder.append(src.pkg).append("_");
            keyBuilder.append(src.userId);
            // Add theme info if using theme
            if (src.useTheme && src.themeResIdName != null) {
                keyBuilder.append("_").append(src.themeResIdName);
            }
        } else {
            // For other types: use resIdName or label
            keyBuilder.append(src.resIdName != null ? src.resIdName : src.label);

            // Add theme info if using theme
            if (src.useTheme && src.themeResIdName != null) {
                keyBuilder.append("_").append(src.themeResIdName);
            }
        }

        // Include icon size (different sizes = different cache entries)
        keyBuilder.append("_").append(iconSize)
                  .append("_").append(iconInnerSize)
                  .append("_").append(src.useMask);

        return keyBuilder.toString();
    }
}
