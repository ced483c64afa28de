/*
 * Runs one desktop page: a FrameLayout that paints icon items straight onto its canvas and hosts
 * widget items as child views, all kept in the items list with separate portrait (xP/yP) and
 * landscape (xL/yL) positions. Touch events record down, current and release points. A long press
 * enters drag mode and picks an icon or a widget, or opens a menu; moves redraw, and a release
 * drops, swaps or moves items to another page. onDraw, reloadWidgets and loadItemIcon share
 * drawLock. reloadItems queues callers while a refresh runs, and finishRefresh drains that queue.
 */
package desktop.CustomViews;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.model.LauncherParam;
import com.calroro.maclauncher.model.Particle;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.MenuItem;
import desktop.Entity.ViewItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.locks.ReentrantLock;

import unnamed.AppMenu;
import unnamed.AppMenuCallback;
import unnamed.AppsLoadRunnable;
import unnamed.BackgroundRunnable;
import unnamed.CallbackList;
import unnamed.ClickAnimatorListener;
import unnamed.ClickScaleListener;
import unnamed.DesktopCallback;
import unnamed.DesktopGestureListener;
import unnamed.DesktopMenu;
import unnamed.DesktopOptionsMenu;
import unnamed.DesktopPagerAdapter;
import unnamed.DesktopRunnable;
import unnamed.DesktopScaleListener;
import unnamed.DesktopSubMenu;
import unnamed.DesktopTaskRunnable;
import unnamed.DragPreviewRunnable;
import unnamed.DragShadowHelper;
import unnamed.EdgeScrollTimer;
import unnamed.ErrorHelper;
import unnamed.FolderAppsCallback;
import unnamed.FolderClickListener;
import unnamed.FolderCloseListener;
import unnamed.FolderMenu;
import unnamed.FolderMergeRunnable;
import unnamed.FolderWindow;
import unnamed.HiddenAppsCallback;
import unnamed.IconMasker;
import unnamed.IconPostProcessor;
import unnamed.ItemMenu;
import unnamed.ItemRunnable;
import unnamed.LauncherItemUtils;
import unnamed.LauncherUtils;
import unnamed.LoadCallback;
import unnamed.LoadItemsRunnable;
import unnamed.LoadItemsTask;
import unnamed.LocalThemeIcons;
import unnamed.LockedAppsCallback;
import unnamed.LogHelper;
import unnamed.MathHelper;
import unnamed.PageItemsLoader;
import unnamed.PageLoadCallback;
import unnamed.PageMoveCallback;
import unnamed.PageRunnable;
import unnamed.PageWidgetsLoader;
import unnamed.ParticleEffects;
import unnamed.ParticleFrameRunnable;
import unnamed.PrefsProvider;
import unnamed.RemoveAnimationListener;
import unnamed.ResourcesHelper;
import unnamed.ScreenUtils;
import unnamed.SwapRunnable;
import unnamed.SyncTaskRunner;
import unnamed.ThemeHelper;
import unnamed.ThemedContextWrapper;
import unnamed.Toaster;
import unnamed.WidgetPageTask;
import unnamed.WidgetRemoveListener;
import unnamed.WidgetRunnable;

/**
 * Listens to its own touches and long presses. onTouch returns false for events it handles itself,
 * so the framework still runs onTouchEvent, which detects the long press that reaches onLongClick.
 * Most methods cast the context to MainActivity, so the view works only inside that activity.
 */
public class DesktopView extends FrameLayout implements View.OnTouchListener, View.OnLongClickListener {
    public static final int DEFAULT_FLAG = 0;
    public Paint removeTextPaint;
    public GestureDetector gestureDetector;
    /**
     * Distance from the touch point to the dragged widget's top-left corner. drawItems subtracts
     * it from touchPosition so the widget keeps its grip point instead of jumping under the
     * finger. handleChildTouch treats 0,0 as not yet set.
     */
    public int dragOffsetX;
    public int dragOffsetY;
    public DesktopGestureListener gestureListener;
    public ScaleGestureDetector scaleDetector;
    public int screenHeight;
    public Animation scaleDownAnimation;
    public DesktopRunnable refreshTask;
    public Paint emptySlotPaint;
    public int cornerRadius;
    /**
     * Shadow of the long-pressed icon, made by DragShadowHelper in onLongClick. drawDropPreview
     * paints it over the cell under the finger, and each ACTION_UP hands it back to the helper.
     */
    public Bitmap dragPreviewBitmap;
    public Paint resizeStrokePaint;
    /**
     * Shadow for a drag that starts outside this view (see startExternalDrag). It is drawn only
     * while isExternalDrag is set and is handed back to DragShadowHelper by clearExternalDrag.
     */
    public Bitmap externalDragBitmap;
    public Paint handlePaint;
    public Paint dragBitmapPaint;
    public AppMenu appMenu;
    public Paint textPaint;
    public FolderMenu folderMenu;
    public int cellPadding;
    public FolderMenu folderPopup;
    public int labelOffset;
    public ItemMenu fileMenu;
    public DesktopMenu desktopMenu;
    public ItemMenu appAdMenu;
    public DesktopOptionsMenu widgetMenu;
    public DesktopSubMenu personalizeMenu;
    public DesktopSubMenu pageMenu;
    public DesktopOptionsMenu imageMenu;
    public ItemMenu iconMenu;
    public FolderWindow folderWindow;
    /**
     * Cached source for AppAdIcon items. Each item gets its own copy of it, so on detach this
     * bitmap is only dropped, never recycled.
     */
    public Bitmap adIconBitmap;
    /**
     * Default mask decoded from R.drawable.local_icon_mask. applyIconMask uses it when the
     * activity has no customIconMask, and takes its width as the icon size when no size factor is
     * set.
     */
    public Bitmap iconMask;
    public IconMasker iconProcessor;
    public Paint shadowTextPaint;
    public Paint badgePaint;
    /**
     * Pixel size of the "X Remove" text. The width is measured in init; the height is set only
     * after drawRemoveLabel has run once, so until then the remove hit box is zero pixels tall.
     */
    public int removeLabelWidth;
    public int removeLabelHeight;
    /**
     * While true, a long press is ignored and ACTION_UP applies the pending widget resize instead
     * of a drop.
     */
    public boolean resizeMode;
    /**
     * Set while items load. A reloadItems call made during that time only records refreshPending
     * and queues its callback.
     */
    public volatile boolean refreshing;
    /**
     * Delayed runnable posted by showRemoveEffect. A new long press, or another remove effect,
     * removes it before it runs.
     */
    public DesktopRunnable pendingTask;
    public boolean refreshPending;
    public Drawable dragModeBackground;
    /**
     * Item currently held by a drag, a resize or a menu; addWidgetView also sets it. A release
     * clears it unless a resize is still active.
     */
    public ViewItem draggedItem;
    public int gridHeight;
    public int gridWidth;
    /**
     * ViewItem entries for every cell and widget on this page. Indices matter: dragIndex,
     * swapItems and the menu methods address items by position, and handleDrop walks the list from
     * the end so that later entries win overlapping hits.
     */
    public final ArrayList items = new ArrayList<>();
    /**
     * Callbacks from reloadItems calls that arrived while refreshing was true. finishRefresh
     * passes them on together as one CallbackList.
     */
    public final ArrayList pendingCallbacks = new ArrayList<>();
    /**
     * Local point of the last ACTION_DOWN. The long press, the handle lookup and the 30px move
     * threshold all measure from it.
     */
    public final int[] downPosition = new int[2];
    /**
     * Latest finger position in this view's coordinates. Drawing reads it on every frame, and
     * clampResizeTouch may pull it back inside the widget's size limits.
     */
    public final int[] touchPosition = new int[2];
    public final int[] releasePosition = new int[2];
    /**
     * Last touch point that drawResizeHandles accepted for the active handle. ACTION_UP computes
     * the new widget size from it.
     */
    public final int[] resizeStartPosition = new int[2];
    /**
     * These are defaults in dp until updateMetrics runs. After that, cellSize and iconMargin hold
     * pixels, and reloadItems rebuilds iconSize as cellSize minus iconMargin.
     */
    public int cellSize = 90;
    public int iconMargin = 55;
    public int iconSize = 35;
    /**
     * Label text size in dp, and the label length at which drawItemIcon truncates.
     */
    public byte labelTextSize = 11;
    public byte labelMaxChars = 13;
    /**
     * Configuration orientation. The value 1 is portrait and selects xP/yP; any other value
     * selects xL/yL.
     */
    public int orientation = 0;
    public boolean touchConsumed = false;
    /**
     * Lets a dragged AppFolderIcon trigger edge scrolling. Every ACTION_UP resets it.
     */
    public boolean allowFolderDrop = false;
    public boolean dragConsumed = false;
    /**
     * Index of the AppEmpty item closest to an external drag, updated while drawDropPreview runs.
     */
    public int nearestEmptySlot = -1;
    /**
     * When true, onTouch stops feeding events to gestureDetector; the scale detector still
     * receives them.
     */
    public boolean gestureSuppressed = false;
    /**
     * True while edgeTimer runs because the finger is within 30dp of a side edge. Each move either
     * starts the timer once or cancels it.
     */
    public boolean edgeScrolling = false;
    public final EdgeScrollTimer edgeTimer = new EdgeScrollTimer(this);
    public boolean drawOutline = false;
    public int rowCount = 0;
    public int columnCount = 0;
    public int gridCellCount = 0;
    /**
     * Reused output buffer for toScreenCoords, so drawing does not allocate an array on every
     * frame.
     */
    public final float[] mappedPoint = new float[2];
    public int cellGap = 0;
    /**
     * Guards items against concurrent change during onDraw, reloadWidgets and loadItemIcon.
     * Because the lock is reentrant, the same thread may take it again.
     */
    public final ReentrantLock drawLock = new ReentrantLock();
    /**
     * A single background thread for postTask, so posted tasks run one at a time in the order they
     * were posted. It is shut down on detach and never recreated.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * True from a long press until the release. It drives drop previews and drag ghosts, and it
     * makes painting skip the dragged icon.
     */
    public boolean isDragMode = false;
    /**
     * handleChildTouch sets it and onTouch clears it, so it shows which handler saw the latest
     * event.
     */
    public boolean isPageTouched = false;
    /**
     * Name of the widget handle grabbed at ACTION_DOWN, as returned by findResizeHandle. The empty
     * string means no handle.
     */
    public String resizeHandle = "";
    public int screenWidth = 0;
    /**
     * Resize limits in pixels, in this order: minimum width, minimum height, maximum width,
     * maximum height. This matches how onTouch clamps the size on release.
     */
    public final int[] resizeBounds = new int[4];
    /**
     * True only after ACTION_DOWN has found a handle and loaded resizeBounds; otherwise
     * clampResizeTouch does nothing.
     */
    public boolean hasResizeHandle = false;
    /**
     * Distance between the grabbed edge and the finger, updated on each move. ACTION_UP ignores
     * any resize whose absolute value is 10dp or less.
     */
    public int resizeDelta = 0;
    /**
     * Position in items of the icon picked by the last long press, or -1 when there is none.
     */
    public int dragIndex = -1;
    /**
     * Set when a coordinate swap starts. While it is true, swapItems returns without starting
     * another swap.
     */
    public volatile boolean isSwapping = false;
    /**
     * True while any menu or folder window is showing. A move of more than 30px then closes them
     * all.
     */
    public boolean isOverlayShown = false;
    public boolean isExternalDrag = false;
    /**
     * Raw screen point of the external drag, written by updateExternalDragPreview.
     */
    public final int[] externalDragPosition = new int[2];
    public final Context context;

    /**
     * Both constructors store the context before calling init, because init reads the context
     * immediately.
     */
    public DesktopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DesktopView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Keeps value between 0 and max. For a 600px widget on a 1080px page, max is 480, so 700
     * becomes 480 and -5 becomes 0. If max is negative, because the widget is larger than the
     * page, the result is max itself.
     */
    public static int clamp(int value, int max) {
        return Math.min(Math.max(value, 0), max);
    }

    /**
     * Turns raw screen coordinates into coordinates inside view. When the view has a parent view,
     * it starts from the parent's screen origin, adds the view's left and top, subtracts the
     * parent's scroll, and finally undoes the view's own transform. This gives correct points even
     * for a page positioned off-screen in a scrolled pager.
     */
    public static float[] mapToView(DesktopView view, float rawX, float rawY) {
        if (view.getParent() instanceof View) {
            View parent = (View) view.getParent();
            int[] parentLoc = new int[2];
            parent.getLocationOnScreen(parentLoc);
            // Example: with the parent at screen (0, 100), the page at left 1080 and top 0, and
            // the parent scrolled by 1080, leftScr is 0 and topScr is 100, so raw (200, 300) maps
            // to (200, 200).
            float leftScr = parentLoc[0] + view.getLeft() - parent.getScrollX();
            float topScr = parentLoc[1] + view.getTop() - parent.getScrollY();
            float[] pts = new float[2];
            pts[0] = rawX - leftScr;
            pts[1] = rawY - topScr;

            // getMatrix holds the view's translation, scale and rotation. Mapping through its
            // inverse undoes them, so a scaled page still yields correct local points.
            Matrix inverse = new Matrix();
            view.getMatrix().invert(inverse);
            inverse.mapPoints(pts);
            return pts;
        } else {
            int[] viewLoc = new int[2];
            view.getLocationOnScreen(viewLoc);
            return new float[]{rawX - viewLoc[0], rawY - viewLoc[1]};
        }
    }

    /**
     * Copies the stored position for the current orientation into the widget's margins. If either
     * coordinate is zero or negative, the existing margins stay, so a widget at x 0 keeps whatever
     * layout it already had.
     */
    private void setWidgetParams(ViewItem item) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) item.view.getLayoutParams();
        if (this.orientation == 1) {
            if (item.xP > 0 && item.yP > 0) {
                params.leftMargin = item.xP;
                params.topMargin = item.yP;
                item.view.setLayoutParams(params);
            }
        } else {
            if (item.xL > 0 && item.yL > 0) {
                params.leftMargin = item.xL;
                params.topMargin = item.yL;
                item.view.setLayoutParams(params);
            }
        }
    }

    /**
     * Draws the white outline and handle dots around the widget at index. With no handle grabbed,
     * it shows every handle the widget allows. With a handle grabbed, the outline follows the
     * finger as long as the widget stays at least 100dp in the resized direction and the finger
     * stays 20dp inside the page. Otherwise the last accepted point is drawn again, so the outline
     * stops at the limit.
     */
    public final void drawResizeHandles(Canvas canvas, int index) {
        if (canvas == null) {
            return;
        }
        ArrayList items = this.items;
        if (items == null) {
            return;
        }
        Context context = this.context;
        if (context == null || index < 0 || index >= items.size()) {
            return;
        }
        int[] touch = this.touchPosition;
        if (touch.length < 2) {
            return;
        }
        int[] start = this.resizeStartPosition;
        // A missing paint or target silently skips drawing. This runs from onDraw, so throwing
        // here would break the whole frame.
        if (start.length < 2 || resizeStrokePaint == null || handlePaint == null) {
            return;
        }
        ViewItem item = (ViewItem) items.get(index);
        if (item == null || item.view == null || !item.isResizeEnabled) {
            return;
        }
        ViewItem dragged = this.draggedItem;
        if (dragged == null || dragged.view == null) {
            return;
        }
        // The outline sits margin pixels outside the widget, and each handle is a dot of this
        // radius on that outline.
        float radius = ScreenUtils.dpToPxFloat(7.0F, context);
        float margin = ScreenUtils.dpToPxFloat(10.0F, context);
        float left = item.view.getX();
        float top = item.view.getY();
        float leftCenterY = item.view.getHeight() / 2.0F + top;
        float right = item.view.getX() + item.view.getWidth();
        float rightCenterY = item.view.getHeight() / 2.0F + item.view.getY();
        float topCenterX = item.view.getWidth() / 2.0F + item.view.getX();
        float topEdge = item.view.getY();
        float bottomCenterX = item.view.getWidth() / 2.0F + item.view.getX();
        float bottom = item.view.getY() + item.view.getHeight();
        // Turns the handle name into a case number. Unknown names, including the empty string,
        // fall to the default branch.
        int handle;
        switch (resizeHandle) {
            case "bottom_left_rect":
                handle = 0;
                break;
            case "top_left_rect":
                handle = 1;
                break;
            case "right_rect":
                handle = 2;
                break;
            case "top_rect":
                handle = 3;
                break;
            case "bootom_rect":
                handle = 4;
                break;
            case "top_right_rect":
                handle = 5;
                break;
            case "bottom_right_rect":
                handle = 6;
                break;
            case "left_rect":
                handle = 7;
                break;
            default:
                handle = -1;
                break;
        }
        switch (handle) {
            case 0:
                // Bottom-left handle. At density 2, 100dp is 200px. With the dragged widget's
                // right edge at 500, a touch at x 250 leaves 250px and is accepted, while a touch
                // at x 350 leaves 150px and is refused.
                if (dragged.view.getX() + dragged.view.getWidth() - touch[0] > ScreenUtils.dpToPxFloat(100.0F, context)
                        && touch[1] - dragged.view.getY() > ScreenUtils.dpToPxFloat(100.0F, context)
                        && touch[0] > ScreenUtils.dpToPxFloat(20.0F, context)
                        && touch[1] < getHeight() - ScreenUtils.dpToPxFloat(20.0F, context)) {
                    // An accepted point is stored, so ACTION_UP and any later refused frames use
                    // it.
                    start[0] = touch[0];
                    start[1] = touch[1];
                    if (orientation == 1) {
                        canvas.drawRect(touch[0] - margin, item.yP - margin,
                                item.view.getWidth() + item.xP + margin, touch[1] + margin, resizeStrokePaint);
                    } else {
                        canvas.drawRect(touch[0] - margin, item.yL - margin,
                                item.view.getWidth() + item.xL + margin, touch[1] + margin, resizeStrokePaint);
                    }
                    canvas.drawCircle(touch[0] - margin, touch[1] + margin, radius, handlePaint);
                    return;
                }
                // Refused point: the outline is redrawn from the last accepted corner, so it stays
                // at its limit.
                if (orientation == 1) {
                    canvas.drawRect(start[0] - margin, item.yP - margin,
                            item.view.getWidth() + item.xP + margin, start[1] + margin, resizeStrokePaint);
                } else {
                    canvas.drawRect(start[0] - margin, item.yL - margin,
                            item.view.getWidth() + item.xL + margin, start[1] + margin, resizeStrokePaint);
                }
                canvas.drawCircle(start[0] - margin, start[1] + margin, radius, handlePaint);
                break;
            case 1:
                // Top-left handle: the touch must keep 100dp from the widget's right and bottom
                // edges, and 20dp from the page's left and top.
                if (dragged.view.getX() + dragged.view.getWidth() - touch[0] > ScreenUtils.dpToPxFloat(100.0F, context)
                        && dragged.view.getY() + dragged.view.getHeight() - touch[1]
                        > ScreenUtils.dpToPxFloat(100.0F, context)
                        && touch[0] > ScreenUtils.dpToPxFloat(20.0F, context)
                        && touch[1] > ScreenUtils.dpToPxFloat(20.0F, context)) {
                    start[0] = touch[0];
                    start[1] = touch[1];
                    if (orientation == 1) {
                        canvas.drawRect(touch[0] - margin, touch[1] - margin,
                                item.view.getWidth() + item.xP + margin,
                                item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                    } else {
                        canvas.drawRect(touch[0] - margin, touch[1] - margin,
                                item.view.getWidth() + item.xL + margin,
                                item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                    }
                    canvas.drawCircle(touch[0] - margin, touch[1] - margin, radius, handlePaint);
                    return;
                }
                if (orientation == 1) {
                    canvas.drawRect(start[0] - margin, start[1] - margin,
                            item.view.getWidth() + item.xP + margin,
                            item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                } else {
                    canvas.drawRect(start[0] - margin, start[1] - margin,
                            item.view.getWidth() + item.xL + margin,
                            item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                }
                canvas.drawCircle(start[0] - margin, start[1] - margin, radius, handlePaint);
                return;
            case 2:
                // Right handle: only x is tested. The touch must stay 100dp right of the widget's
                // left edge and 20dp inside the page's right edge.
                if (touch[0] - dragged.view.getX() > ScreenUtils.dpToPxFloat(100.0F, context)
                        && touch[0] < getWidth() - ScreenUtils.dpToPxFloat(20.0F, context)) {
                    start[0] = touch[0];
                    start[1] = touch[1];
                    if (orientation == 1) {
                        canvas.drawRect(left - margin, item.view.getY() - margin, touch[0] + margin,
                                item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                    } else {
                        canvas.drawRect(left - margin, item.view.getY() - margin, touch[0] + margin,
                                item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                    }
                    canvas.drawCircle(touch[0] + margin, rightCenterY, radius, handlePaint);
                    return;
                }
                if (orientation == 1) {
                    canvas.drawRect(left - margin, item.view.getY() - margin, start[0] + margin,
                            item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                } else {
                    canvas.drawRect(left - margin, item.view.getY() - margin, start[0] + margin,
                            item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                }
                canvas.drawCircle(start[0] + margin, rightCenterY, radius, handlePaint);
                return;
            case 3:
                // Top handle: only y is tested, against the widget's bottom and the page top.
                if (dragged.view.getY() + dragged.view.getHeight() - touch[1] > ScreenUtils.dpToPxFloat(100.0F, context)
                        && touch[1] > ScreenUtils.dpToPxFloat(20.0F, context)) {
                    start[0] = touch[0];
                    start[1] = touch[1];
                    if (orientation == 1) {
                        canvas.drawRect(left - margin, touch[1] - margin,
                                item.view.getWidth() + item.xP + margin,
                                item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                    } else {
                        canvas.drawRect(left - margin, touch[1] - margin,
                                item.view.getWidth() + item.xL + margin,
                                item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                    }
                    canvas.drawCircle(topCenterX, touch[1] - margin, radius, handlePaint);
                    return;
                }
                if (orientation == 1) {
                    canvas.drawRect(left - margin, start[1] - margin, item.view.getWidth() + item.xP + margin,
                            item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                } else {
                    canvas.drawRect(left - margin, start[1] - margin, item.view.getWidth() + item.xL + margin,
                            item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                }
                canvas.drawCircle(topCenterX, start[1] - margin, radius, handlePaint);
                return;
            case 4:
                // Bottom handle: the touch must stay 100dp below the widget's top and 20dp above
                // the page bottom.
                if (touch[1] - dragged.view.getY() > ScreenUtils.dpToPxFloat(100.0F, context)
                        && touch[1] < getHeight() - ScreenUtils.dpToPxFloat(20.0F, context)) {
                    start[0] = touch[0];
                    start[1] = touch[1];
                    if (orientation == 1) {
                        canvas.drawRect(left - margin, item.view.getY() - margin,
                                item.view.getWidth() + item.xP + margin, touch[1] + margin, resizeStrokePaint);
                    } else {
                        canvas.drawRect(left - margin, item.view.getY() - margin,
                                item.view.getWidth() + item.xL + margin, touch[1] + margin, resizeStrokePaint);
                    }
                    canvas.drawCircle(bottomCenterX, touch[1] + margin, radius, handlePaint);
                    return;
                }
                if (orientation == 1) {
                    canvas.drawRect(left - margin, item.view.getY() - margin,
                            item.view.getWidth() + item.xP + margin, start[1] + margin, resizeStrokePaint);
                } else {
                    canvas.drawRect(left - margin, item.view.getY() - margin,
                            item.view.getWidth() + item.xL + margin, start[1] + margin, resizeStrokePaint);
                }
                canvas.drawCircle(bottomCenterX, start[1] + margin, radius, handlePaint);
                return;
            case 5:
                // Top-right handle: both the width and height limits apply, plus 20dp from the
                // page's right and top edges.
                if (touch[0] - dragged.view.getX() > ScreenUtils.dpToPxFloat(100.0F, context)
                        && dragged.view.getY() + dragged.view.getHeight() - touch[1]
                        > ScreenUtils.dpToPxFloat(100.0F, context)
                        && touch[0] < getWidth() - ScreenUtils.dpToPxFloat(20.0F, context)
                        && touch[1] > ScreenUtils.dpToPxFloat(20.0F, context)) {
                    start[0] = touch[0];
                    start[1] = touch[1];
                    if (orientation == 1) {
                        canvas.drawRect(item.xP - margin, touch[1] - margin, touch[0] + margin,
                                item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                    } else {
                        canvas.drawRect(item.xL - margin, touch[1] - margin, touch[0] + margin,
                                item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                    }
                    canvas.drawCircle(touch[0] + margin, touch[1] - margin, radius, handlePaint);
                    return;
                }
                if (orientation == 1) {
                    canvas.drawRect(item.xP - margin, start[1] - margin, start[0] + margin,
                            item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                } else {
                    canvas.drawRect(item.xL - margin, start[1] - margin, start[0] + margin,
                            item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                }
                canvas.drawCircle(start[0] + margin, start[1] - margin, radius, handlePaint);
                return;
            case 6:
                // Bottom-right handle: the widget's stored top-left stays fixed, and the touch
                // becomes the opposite corner.
                if (touch[0] - dragged.view.getX() > ScreenUtils.dpToPxFloat(100.0F, context)
                        && touch[1] - dragged.view.getY() > ScreenUtils.dpToPxFloat(100.0F, context)
                        && touch[0] < getWidth() - ScreenUtils.dpToPxFloat(20.0F, context)
                        && touch[1] < getHeight() - ScreenUtils.dpToPxFloat(20.0F, context)) {
                    start[0] = touch[0];
                    start[1] = touch[1];
                    if (orientation == 1) {
                        canvas.drawRect(item.xP - margin, item.yP - margin, touch[0] + margin, touch[1] + margin,
                                resizeStrokePaint);
                    } else {
                        canvas.drawRect(item.xL - margin, item.yL - margin, touch[0] + margin, touch[1] + margin,
                                resizeStrokePaint);
                    }
                    canvas.drawCircle(touch[0] + margin, touch[1] + margin, radius, handlePaint);
                    return;
                }
                if (orientation == 1) {
                    canvas.drawRect(item.xP - margin, item.yP - margin, start[0] + margin, start[1] + margin,
                            resizeStrokePaint);
                } else {
                    canvas.drawRect(item.xL - margin, item.yL - margin, start[0] + margin, start[1] + margin,
                            resizeStrokePaint);
                }
                canvas.drawCircle(start[0] + margin, start[1] + margin, radius, handlePaint);
                return;
            case 7:
                // Left handle: only x is tested, against the widget's right edge and the page's
                // left side.
                if (dragged.view.getX() + dragged.view.getWidth() - touch[0] > ScreenUtils.dpToPxFloat(100.0F, context)
                        && touch[0] > ScreenUtils.dpToPxFloat(20.0F, context)) {
                    start[0] = touch[0];
                    start[1] = touch[1];
                    if (orientation == 1) {
                        canvas.drawRect(touch[0] - margin, item.view.getY() - margin,
                                item.view.getWidth() + item.xP + margin,
                                item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                    } else {
                        canvas.drawRect(touch[0] - margin, item.view.getY() - margin,
                                item.view.getWidth() + item.xL + margin,
                                item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                    }
                    canvas.drawCircle(touch[0] - margin, leftCenterY, radius, handlePaint);
                    return;
                }
                if (orientation == 1) {
                    canvas.drawRect(start[0] - margin, item.view.getY() - margin,
                            item.view.getWidth() + item.xP + margin,
                            item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                } else {
                    canvas.drawRect(start[0] - margin, item.view.getY() - margin,
                            item.view.getWidth() + item.xL + margin,
                            item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                }
                canvas.drawCircle(start[0] - margin, leftCenterY, radius, handlePaint);
                return;
            // No handle grabbed: the widget is outlined and only the handles its flags allow are
            // shown.
            default:
                if (orientation == 1) {
                    canvas.drawRect(left - margin, item.view.getY() - margin,
                            item.view.getWidth() + item.xP + margin,
                            item.view.getHeight() + item.yP + margin, resizeStrokePaint);
                } else {
                    canvas.drawRect(left - margin, item.view.getY() - margin,
                            item.view.getWidth() + item.xL + margin,
                            item.view.getHeight() + item.yL + margin, resizeStrokePaint);
                }
                if (item.canResizeH) {
                    canvas.drawCircle(left - margin, leftCenterY, radius, handlePaint);
                    canvas.drawCircle(right + margin, rightCenterY, radius, handlePaint);
                }
                if (item.canResizeV) {
                    canvas.drawCircle(topCenterX, topEdge - margin, radius, handlePaint);
                    canvas.drawCircle(bottomCenterX, bottom + margin, radius, handlePaint);
                }
                // Corner dots need both directions, matching findResizeHandle, which offers
                // corners only when both flags are set.
                if (item.canResizeH && item.canResizeV) {
                    float cornerLeft = left - margin;
                    float cornerTop = topEdge - margin;
                    canvas.drawCircle(cornerLeft, cornerTop, radius, handlePaint);
                    float cornerRight = right + margin;
                    canvas.drawCircle(cornerRight, cornerTop, radius, handlePaint);
                    float cornerBottom = bottom + margin;
                    canvas.drawCircle(cornerLeft, cornerBottom, radius, handlePaint);
                    canvas.drawCircle(cornerRight, cornerBottom, radius, handlePaint);
                }
                break;
        }
    }

    /**
     * Ends an external drag. Both drag flags are cleared, and both shadow bitmaps are handed back
     * to DragShadowHelper and forgotten, even if the hand-back fails. The view then redraws
     * without the preview.
     */
    public final void clearExternalDrag() {
        this.isExternalDrag = false;
        this.isDragMode = false;
        if (this.externalDragBitmap != null) {
            try {
                DragShadowHelper.getInstance(this.context).release(this.externalDragBitmap);
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("Error recycling external drag shadow: "), "DesktopView");
            }
            this.externalDragBitmap = null;
        }
        if (this.dragPreviewBitmap != null) {
            try {
                DragShadowHelper.getInstance(this.context).release(this.dragPreviewBitmap);
            } catch (Exception e) {
                LogHelper.logError(e, new StringBuilder("Error recycling external drag shadow: "), "DesktopView");
            }
            this.dragPreviewBitmap = null;
        }
        this.externalDragPosition[0] = 0;
        this.externalDragPosition[1] = 0;
        this.invalidate();
        Log.d("DesktopView", "External drag preview ended");
    }

    /**
     * Called when a load finishes. The finished caller's callback runs first. If no reload was
     * requested in the meantime, the activity is told the pages are reloaded; otherwise one more
     * reload starts with every queued callback.
     */
    public final void finishRefresh(LoadCallback callback) {
        if (callback != null) {
            callback.onComplete();
        }

        if (!this.refreshPending) {
            ((MainActivity) this.context).onPagesReloaded();
            return;
        }
        this.refreshPending = false;
        // The queue is copied and then cleared, so callbacks queued during the next reload land in
        // a fresh list and none runs twice.
        ArrayList callbacks = new ArrayList<>(this.pendingCallbacks);
        this.pendingCallbacks.clear();
        // With nothing queued, the next reload gets a null listener, which reloadItems accepts.
        this.reloadItems(callbacks.isEmpty() ? null : new CallbackList(callbacks, (byte) 5));
    }

    /**
     * Sets item.icon from a resource id. decodeResource returns null for drawables that are not
     * bitmaps, such as vectors, so those are drawn into a bitmap through LauncherItemUtils
     * instead. An id of 0, which getIdentifier returns for an unknown name, leaves the icon null.
     */
    public final void loadIconResource(int resId, ViewItem item) {
        if ((item.icon = BitmapFactory.decodeResource(this.getResources(), resId)) == null && resId > 0) {
            Resources resources = this.getResources();
            ThreadLocal typedValueCache = ResourcesHelper.TYPED_VALUE;
            Drawable drawable = resources.getDrawable(resId, null);
            if (drawable != null) {
                item.icon = LauncherItemUtils.drawableToBitmap(this.context, drawable);
            }
        }
    }

    /**
     * Builds a masked icon on top of background and returns a new bitmap the size of background.
     * The icon is scaled, masked and centred, and the activity's iconOverlay, if present, is drawn
     * over it last.
     */
    public final Bitmap applyIconMask(Bitmap icon, Bitmap background) {
        MainActivity activity = (MainActivity) this.context;
        LauncherParam param = activity.launcherParam;
        float sizeFactor;
        int size;
        // The icon size is iconSize times the launcher's icon_size_factor. For example, iconSize
        // 116px with factor 0.8 gives a 92px icon. A factor of 0, or no LauncherParam, falls back
        // to the mask width.
        if (param != null && (sizeFactor = param.icon_size_factor) > 0.0) {
            size = (int) (this.iconSize * sizeFactor);
        } else {
            size = this.iconMask.getWidth();
        }

        Bitmap scaled = Bitmap.createScaledBitmap(icon, size, size, true);
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0.0F, 0.0F, new Paint(1));
        // A custom mask from the activity takes precedence over this view's own mask.
        Bitmap customMask = activity.customIconMask;
        Bitmap masked;
        if (customMask != null) {
            masked = IconMasker.mask(scaled, customMask);
        } else {
            masked = IconMasker.mask(scaled, this.iconMask);
        }

        // Centres the masked icon: a 200px background and a 150px icon give an offset of 25px. The
        // same offset is used on both axes, which fits square backgrounds.
        float offset = background.getWidth() / 2 - masked.getWidth() / 2;
        canvas.drawBitmap(masked, offset, offset, null);
        // The masked copy is no longer needed once it has been drawn into result.
        if (!masked.isRecycled()) {
            masked.recycle();
        }

        Bitmap overlay = activity.iconOverlay;
        if (overlay != null) {
            canvas.drawBitmap(overlay, 0.0F, 0.0F, null);
        }

        return result;
    }

    /**
     * Starts item loading for page on a new thread, either as a LoadItemsTask run through
     * SyncTaskRunner or as a LoadItemsRunnable. callback and forceReload are passed through
     * unchanged. The monitor is held only while the thread is created, not while loading runs.
     */
    public final void startLoad(boolean useSyncTask, boolean forceReload, int page, LoadCallback callback) {
        synchronized (this) {
            if (useSyncTask) {
                LoadItemsTask task = new LoadItemsTask(page, callback, this, forceReload);
                synchronized (this) {
                    new Thread(new SyncTaskRunner((byte) 7, this, task, false)).start();
                }
            } else {
                new Thread(new LoadItemsRunnable(page, callback, this, forceReload)).start();
            }
        }
    }

    /**
     * Closes every open menu and the folder window. Each one gets a fade-out and its field is
     * cleared, so a later call finds nothing to close. With nothing open, the call only resets
     * isOverlayShown.
     */
    public final void dismissMenus() {
        if (this.appMenu != null) {
            this.fadeOut(this.appMenu.menuView);
            this.appMenu = null;
        }

        if (this.desktopMenu != null) {
            this.fadeOut(this.desktopMenu.menuView);
            this.desktopMenu = null;
        }

        if (this.iconMenu != null) {
            this.fadeOut(this.iconMenu.menuView);
            this.iconMenu = null;
        }

        if (this.folderWindow != null) {
            this.fadeOut((View) this.folderWindow.rootView);
            this.folderWindow = null;
        }

        if (this.folderMenu != null) {
            this.fadeOut(this.folderMenu.menuView);
            this.folderMenu = null;
        }

        if (this.folderPopup != null) {
            this.fadeOut(this.folderPopup.menuView);
            this.folderPopup = null;
        }

        if (this.appAdMenu != null) {
            this.fadeOut(this.appAdMenu.menuView);
            this.appAdMenu = null;
        }

        if (this.fileMenu != null) {
            this.fadeOut(this.fileMenu.menuView);
            this.fileMenu = null;
        }

        if (this.imageMenu != null) {
            this.fadeOut(this.imageMenu.menuView);
            this.imageMenu = null;
        }

        if (this.widgetMenu != null) {
            this.fadeOut(this.widgetMenu.menuView);
            this.widgetMenu = null;
        }

        if (this.pageMenu != null) {
            this.fadeOut(this.pageMenu.menuView);
            this.pageMenu = null;
        }

        if (this.personalizeMenu != null) {
            this.fadeOut(this.personalizeMenu.menuView);
            this.personalizeMenu = null;
        }

        this.isOverlayShown = false;
    }

    /**
     * Sets up sizes, gesture detectors and paints. updateMetrics runs first because the text
     * paints below read labelTextSize. At that point the paints are still null, so updateMetrics
     * skips its paint updates.
     */
    public final void init() {
        this.updateMetrics();
        this.scaleDownAnimation = AnimationUtils.loadAnimation(this.context, R.anim.scale_down_back_anim);
        // The value 2 is View.LAYER_TYPE_HARDWARE, so this page is drawn through a hardware layer.
        this.setLayerType(2, null);
        // The view handles its own touches and long presses; see onTouch and onLongClick.
        this.setOnTouchListener(this);
        this.setOnLongClickListener(this);
        this.iconMask = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.local_icon_mask);
        this.gestureListener = new DesktopGestureListener(this.context, this);
        this.gestureDetector = new GestureDetector(this.context, this.gestureListener);
        this.scaleDetector = new ScaleGestureDetector(this.context, new DesktopScaleListener(this.context, this));
        this.cellPadding = LauncherItemUtils.dpToPx(4.0F, this.context);
        this.resizeStrokePaint = new Paint(1);
        // -1 is opaque white. The -65536 used for the badge paint below is opaque red, though
        // drawItemIcon replaces the badge colour for each item.
        this.resizeStrokePaint.setColor(-1);
        this.resizeStrokePaint.setStrokeWidth(LauncherItemUtils.dpToPx(2.0F, this.context));
        this.resizeStrokePaint.setStyle(Paint.Style.STROKE);
        this.handlePaint = new Paint(1);
        this.handlePaint.setColor(-1);
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.badgePaint = new Paint(1);
        this.badgePaint.setColor(-65536);
        this.badgePaint.setStyle(Paint.Style.FILL);
        this.dragBitmapPaint = new Paint(1);
        this.dragBitmapPaint.setColor(Color.parseColor("#e5e5e5"));
        this.textPaint = new Paint(1);
        this.textPaint.setTextSize(LauncherItemUtils.dpToPx(this.labelTextSize, this.context));
        this.textPaint.setColor(this.context.getColor(R.color.white));
        this.labelOffset = LauncherItemUtils.dpToPx(5.0F, this.context);
        // On a first run, while the isInitialized preference is still false, a DesktopRunnable
        // with code 2 is posted to run 10ms later.
        if (!PrefsProvider.getPreferences(this.context.getApplicationContext()).getBoolean("isInitialized", false)) {
            this.postDelayed(new DesktopRunnable(this, (byte) 2), 10L);
        }

        this.shadowTextPaint = new Paint();
        this.shadowTextPaint.setAntiAlias(true);
        this.shadowTextPaint.setColor(Color.WHITE);
        this.shadowTextPaint.setTextSize(LauncherItemUtils.dpToPx(this.labelTextSize, this.context));
        this.shadowTextPaint.setStrokeWidth(2.0F);
        this.shadowTextPaint.setStyle(Paint.Style.FILL);
        // Labels are drawn with shadowTextPaint: white text with a black shadow offset 2dp down
        // and to the right.
        this.shadowTextPaint.setShadowLayer(LauncherItemUtils.dpToPx(2.0F, this.context),
                LauncherItemUtils.dpToPx(2.0F, this.context), LauncherItemUtils.dpToPx(2.0F, this.context), Color.BLACK);

        // A saved font path is applied to the labels. A missing or broken font file is printed,
        // and the default typeface stays.
        try {
            String fontPath = this.context.getSharedPreferences("theme_prefs", 0)
                    .getString("applied_font_path", null);
            if (fontPath != null) {
                Typeface typeface = Typeface.createFromFile(fontPath);
                this.shadowTextPaint.setTypeface(typeface);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.removeTextPaint = new Paint(1);
        this.removeTextPaint.setColor(Color.WHITE);
        this.removeTextPaint.setTextSize(LauncherItemUtils.dpToPx(16.0F, this.context));
        this.removeTextPaint.setShadowLayer(LauncherItemUtils.dpToPx(2.0F, this.context),
                LauncherItemUtils.dpToPx(2.0F, this.context), LauncherItemUtils.dpToPx(2.0F, this.context), Color.BLACK);
        // Measured once here. drawRemoveLabel and the remove hit tests use this width to centre
        // the label.
        this.removeLabelWidth = (int) this.removeTextPaint.measureText("X Remove");
        this.iconProcessor = new IconMasker((byte) 28);
        this.refreshTask = new DesktopRunnable(this, (byte) 3);
        this.emptySlotPaint = new Paint(1);
        this.emptySlotPaint.setColor(Color.argb(60, 255, 255, 255));
        this.emptySlotPaint.setStyle(Paint.Style.STROKE);
        this.emptySlotPaint.setStrokeWidth(LauncherItemUtils.dpToPx(2.0F, this.context));
        // Corner radius of the rounded cell outlines drawn by drawDropPreview.
        this.cornerRadius = LauncherItemUtils.dpToPx(25.0F, this.context);
        // If the activity's overlay already exists, it is made visible and a DesktopRunnable with
        // code 4 runs 100ms later.
        View topView = ((MainActivity) this.context).topViewDrawing;
        if (topView != null) {
            topView.setVisibility(View.VISIBLE);
            this.postDelayed(new DesktopRunnable(this, (byte) 4), 100L);
        }
    }

    /**
     * Tells whether downPosition lies on any widget. The box starts at the view's current x and y,
     * but its right and bottom edges come from the stored position plus the view size. Both agree
     * only while the view is laid out at its stored margins.
     */
    public final boolean hasWidgetAtTouch() {
        for (int index = 0; index < this.items.size(); ++index) {
            ViewItem item = (ViewItem) this.items.get(index);
            if (item != null && item.view != null && item.type.equals("AppWidget")) {
                Rect rect = new Rect();
                if (this.orientation == 1) {
                    rect.set((int) item.view.getX(), (int) item.view.getY(),
                            item.view.getWidth() + item.xP, item.view.getHeight() + item.yP);
                } else {
                    rect.set((int) item.view.getX(), (int) item.view.getY(),
                            item.view.getWidth() + item.xL, item.view.getHeight() + item.yL);
                }

                if (rect.contains(this.downPosition[0], this.downPosition[1])) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Maps a point of this view into the coordinate space of the activity's topViewDrawing, so
     * bitmaps drawn there land over the same spot. It applies the view transform, adds left and
     * top, adds the parent's screen origin minus the parent's scroll, and finally subtracts the
     * overlay's own screen origin.
     */
    public final void toScreenCoords(float x, float y, float[] out) {
        float[] pts = new float[]{x, y};
        this.getMatrix().mapPoints(pts);
        pts[0] += (float) this.getLeft();
        pts[1] += (float) this.getTop();

        if (this.getParent() instanceof View) {
            View parent = (View) this.getParent();
            int[] parentLoc = new int[2];
            parent.getLocationOnScreen(parentLoc);
            pts[0] += parentLoc[0];
            pts[1] += parentLoc[1];
            pts[0] -= parent.getScrollX();
            pts[1] -= parent.getScrollY();
        }

        // Without a MainActivity or an overlay, the result stays in screen coordinates.
        if (this.context instanceof MainActivity) {
            View topView = ((MainActivity) this.context).topViewDrawing;
            if (topView != null) {
                int[] topLoc = new int[2];
                topView.getLocationOnScreen(topLoc);
                pts[0] -= topLoc[0];
                pts[1] -= topLoc[1];
            }
        }

        out[0] = pts[0];
        out[1] = pts[1];
    }

    /**
     * Swaps two items by index. A plain item dropped onto an AppFolderIcon is instead merged into
     * that folder on a new thread; ad icons, system icons and locked or hidden folders never
     * merge. Otherwise only the current orientation's coordinates are exchanged, the other
     * orientation keeps its layout, and SwapRunnable animates the change. Equal from and to does
     * nothing.
     */
    public final synchronized void swapItems(int from, int to) {
        if (from != to) {
            ViewItem source = (ViewItem) this.items.get(from);
            ViewItem target = (ViewItem) this.items.get(to);
            if (target.type.equals("AppFolderIcon") && !source.type.equals("AppAdIcon")
                    && !source.type.equals("LockedAppFolderIcon")
                    && !source.type.equals("HiddenAppFolderIcon")
                    && !source.type.equals("SystemIcon")) {
                new Thread(new FolderMergeRunnable(this, from, to, (byte) 1)).start();
            } else {
                // Only one swap runs at a time; a second drop during the animation is ignored.
                if (this.isSwapping) {
                    return;
                }

                this.isSwapping = true;
                // The animation starts where drawItems shows the drag ghost. With cellSize 220,
                // padding 11 and a touch at (500, 800), it starts at (379, 679).
                int left = this.touchPosition[0] - this.cellSize / 2;
                float startY = this.touchPosition[1] - this.cellSize / 2 - this.cellPadding;
                int sourceXP = source.xP;
                int sourceYP = source.yP;
                int sourceXL = source.xL;
                int sourceYL = source.yL;
                int targetXP = target.xP;
                int targetYP = target.yP;
                int targetXL = target.xL;
                int targetYL = target.yL;
                float startX = left - this.cellPadding;
                float targetX;
                float targetY;
                // The targets are read before the coordinates are exchanged, so they hold the old
                // target slot, which is where the source moves to.
                if (this.orientation == 1) {
                    targetX = targetXP;
                    targetY = targetYP;
                } else {
                    targetX = targetXL;
                    targetY = targetYL;
                }

                if (this.orientation == 1) {
                    source.xP = targetXP;
                    source.yP = targetYP;
                    target.xP = sourceXP;
                    target.yP = sourceYP;
                } else {
                    source.xL = targetXL;
                    source.yL = targetYL;
                    target.xL = sourceXL;
                    target.yL = sourceYL;
                }

                new Thread(new SwapRunnable(this, source, target, from, startX, startY, to, targetX, targetY)).start();
            }
        }
    }

    /**
     * Draws drop hints in drag mode. For an external drag it outlines every AppEmpty slot and
     * fills the slot closest to the finger. Otherwise it draws the dragged icon's shadow over the
     * cell under the finger, and outlines every other non-widget cell when the dragged item is not
     * a widget.
     */
    public final void drawDropPreview(Canvas canvas) {
        if (canvas == null || this.items == null || this.touchPosition.length < 2) {
            return;
        }
        boolean external = this.isExternalDrag;
        int[] dragPosition = this.externalDragPosition;
        if (external && this.externalDragBitmap != null && dragPosition.length >= 2) {
            Log.d("DesktopView", "previewSwap: Drawing external drag preview");
            if (this.externalDragBitmap == null) {
                Log.d("DesktopView", new StringBuilder("drawExternalDragPreview: canvas=true, bitmap=")
                        .append(this.externalDragBitmap != null).toString());
                return;
            }
            Log.d("DesktopView", "Drawing external drag preview at position: " + dragPosition[0] + ", " + dragPosition[1]);
            int[] screenLocation = new int[2];
            this.getLocationOnScreen(screenLocation);
            // externalDragPosition holds raw screen coordinates, so the view's own screen origin
            // is subtracted first.
            int localX = dragPosition[0] - screenLocation[0];
            int localY = dragPosition[1] - screenLocation[1];
            Log.d("DesktopView", "Local position: " + localX + ", " + localY);
            float nearestDistance = Float.MAX_VALUE;
            int emptyCount = 0;
            int nearestX = -1;
            int nearestY = -1;
            for (int index = 0; index < this.items.size(); index++) {
                ViewItem item = (ViewItem) this.items.get(index);
                if (item != null && item.type.equals("AppEmpty")) {
                    emptyCount++;
                    int slotX = this.orientation == 1 ? item.xP : item.xL;
                    int slotY = this.orientation == 1 ? item.yP : item.yL;
                    // Distance is measured to the slot's top-left corner. With the finger at (300,
                    // 400), a slot at (200, 400) is 100px away and a slot at (330, 440) is 50px
                    // away, so the second one wins.
                    double squaredX = Math.pow(localX - slotX, 2.0);
                    float distance = (float) Math.sqrt(Math.pow(localY - slotY, 2.0) + squaredX);
                    // When a slot is not closer, slotX and slotY are reset to the best so far, so
                    // the assignment below keeps nearestX and nearestY on the closest slot.
                    if (distance < nearestDistance) {
                        this.nearestEmptySlot = index;
                        nearestDistance = distance;
                    } else {
                        slotX = nearestX;
                        slotY = nearestY;
                    }
                    if (!((ViewItem) this.items.get(index)).type.equals("AppWidget")) {
                        if (this.orientation == 1) {
                            canvas.drawRoundRect(item.xP + this.cellPadding, item.yP + this.cellPadding,
                                    item.xP + this.cellSize - this.cellPadding, item.yP + this.cellSize - this.cellPadding,
                                    this.cornerRadius, this.cornerRadius, this.emptySlotPaint);
                        } else {
                            canvas.drawRoundRect(item.xL + this.cellPadding, item.yL + this.cellPadding,
                                    item.xL + this.cellSize - this.cellPadding, item.yL + this.cellSize - this.cellPadding,
                                    this.cornerRadius, this.cornerRadius, this.emptySlotPaint);
                        }
                    }
                    nearestX = slotX;
                    nearestY = slotY;
                }
            }

            Log.d("DesktopView", LogHelper.buildMessage(emptyCount, nearestX, "Found ", " empty slots, nearest at: ", ", ")
                    .append(nearestY).toString());
            // Both values stay -1 when the page has no AppEmpty item, and then nothing is filled.
            if (nearestX != -1 && nearestY != -1) {
                Paint fillPaint = new Paint(1);
                fillPaint.setColor(Color.argb(60, 50, 255, 50));
                fillPaint.setStyle(Paint.Style.FILL);
                canvas.drawRoundRect(nearestX + this.cellPadding, nearestY + this.cellPadding,
                        nearestX + this.cellSize - this.cellPadding, nearestY + this.cellSize - this.cellPadding,
                        this.cornerRadius, this.cornerRadius, fillPaint);
                return;
            }
            Log.w("DesktopView", "No empty slot found to draw preview");
            return;
        }

        if (external) {
            Log.d("DesktopView", "previewSwap: External drag active but missing: bitmap="
                    + (this.externalDragBitmap != null) + ", posLength=" + dragPosition.length);
        }

        for (int index = 0; index < this.items.size(); ++index) {
            ViewItem item = (ViewItem) this.items.get(index);
            if (item != null) {
                Rect rect = new Rect();
                if (this.orientation == 1) {
                    rect.set(item.xP, item.yP, item.xP + this.cellSize, item.yP + this.cellSize);
                } else {
                    rect.set(item.xL, item.yL, item.xL + this.cellSize, item.yL + this.cellSize);
                }

                // The hit test uses the full cell square at the item's position for the current
                // orientation.
                if (rect.contains(this.touchPosition[0], this.touchPosition[1])) {
                    // The shadow shows only while an icon drag from this page is active and its
                    // bitmap is still alive.
                    if (this.dragIndex != -1 && this.dragPreviewBitmap != null && !this.dragPreviewBitmap.isRecycled()) {
                        if (this.orientation == 1) {
                            canvas.drawBitmap(this.dragPreviewBitmap, (float) item.xP, (float) item.yP, this.dragBitmapPaint);
                        } else {
                            canvas.drawBitmap(this.dragPreviewBitmap, (float) item.xL, (float) item.yL, this.dragBitmapPaint);
                        }
                    }
                } else if (!((ViewItem) this.items.get(index)).type.equals("AppWidget")) {
                    if (this.draggedItem != null && !Objects.equals(this.draggedItem.type, "AppWidget")) {
                        if (this.orientation == 1) {
                            canvas.drawRoundRect(item.xP + this.cellPadding, item.yP + this.cellPadding,
                                    item.xP + this.cellSize - this.cellPadding, item.yP + this.cellSize - this.cellPadding,
                                    this.cornerRadius, this.cornerRadius, this.emptySlotPaint);
                        } else {
                            canvas.drawRoundRect(item.xL + this.cellPadding, item.yL + this.cellPadding,
                                    item.xL + this.cellSize - this.cellPadding, item.yL + this.cellSize - this.cellPadding,
                                    this.cornerRadius, this.cornerRadius, this.emptySlotPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the page. If a load is already running, the caller is queued and finishRefresh
     * restarts the load later. Otherwise sizes are recalculated, all child views are removed, icon
     * bitmaps are recycled, and a PageItemsLoader is sent to the LauncherItemUtils executor with a
     * PageLoadCallback that carries listener.
     */
    public final synchronized void reloadItems(LoadCallback listener) {
        if (this.refreshing) {
            this.refreshPending = true;
            if (listener != null) {
                this.pendingCallbacks.add(listener);
            }
            return;
        }
        this.updateMetrics();
        // removeAllViews also detaches menus, folder windows and widget views, so nothing from the
        // old layout stays on screen.
        this.removeAllViews();
        int pageIndex = 0;
        if (this.items != null) {
            for (int index = 0; index < this.items.size(); ++index) {
                ViewItem item = (ViewItem) this.items.get(index);
                if (item.type.equals("AppWidget") && item.view != null) {
                    try {
                        this.removeView(item.view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (item.icon != null) {
                    // Icons are recycled and cleared here, so drawItemIcon skips them until new
                    // ones are loaded.
                    item.icon.recycle();
                    item.icon = null;
                }
            }
        }

        this.orientation = this.getResources().getConfiguration().orientation;
        // iconSize is rebuilt in pixels. In size mode 0 at density 2, cellSize 170 minus
        // iconMargin 54 gives 116.
        this.iconSize = this.cellSize - this.iconMargin;
        this.cellGap = (int) ScreenUtils.dpToPxFloat(14.0F, this.context);
        this.gridCellCount = this.getGridSize();
        // Finds this view's page index by equality among the adapter's pages. If the view is not
        // found, page 0 is loaded.
        for (int page = 0; page < ((MainActivity) this.context).pagerAdapter.pages.size(); page++) {
            if (this.equals(((MainActivity) this.context).pagerAdapter.pages.get(page))) {
                pageIndex = page;
                break;
            }
        }

        MainActivity activity = (MainActivity) this.context;
        int cellCount = this.gridCellCount;
        PageLoadCallback loadCallback = new PageLoadCallback(this, pageIndex, listener);
        LauncherItemUtils.executor.submit(new PageItemsLoader(cellCount, pageIndex, activity, loadCallback));
    }

    /**
     * Runs a PageRunnable with code 2 for page on the UI thread.
     */
    public final void runPageTask(int page) {
        ((MainActivity) this.context).runOnUiThread(new PageRunnable(this, page, (byte) 2));
    }

    /**
     * Removes every widget that has a view and then loads the widgets again. Under drawLock, the
     * widget views are detached and their items removed. A PageWidgetsLoader for the pager's
     * current item then runs on a new thread and reports to a DesktopCallback with code 8.
     */
    public final void reloadWidgets() {
        ReentrantLock lock = this.drawLock;
        lock.lock();

        try {
            if (this.items != null) {
                int widgetCount = 0;

                for (int index = 0; index < this.items.size(); ++index) {
                    if (((ViewItem) this.items.get(index)).type.equals("AppWidget") && ((ViewItem) this.items.get(index)).view != null) {
                        this.removeView(((ViewItem) this.items.get(index)).view);
                        ++widgetCount;
                    }
                }

                // Each pass removes the first remaining widget entry and restarts the scan, so no
                // element is skipped when indices shift. With three widgets, three passes remove
                // all three.
                for (int removed = 0; removed < widgetCount; ++removed) {
                    for (int index = 0; index < this.items.size(); ++index) {
                        if (((ViewItem) this.items.get(index)).type.equals("AppWidget") && ((ViewItem) this.items.get(index)).view != null) {
                            this.items.remove(index);
                            break;
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }

        MainActivity activity = (MainActivity) this.context;
        // The pager's current page is loaded, which is not necessarily the page this view shows.
        int currentItem = activity.viewPager.getCurrentItem();
        DesktopCallback callback = new DesktopCallback(this, (byte) 8);
        ExecutorService sharedExecutor = LauncherItemUtils.executor;
        new Thread(new PageWidgetsLoader(currentItem, activity, callback, (byte) 8)).start();
    }

    /**
     * Runs runnable on this view's single background thread. Once onDetachedFromWindow has shut
     * the executor down, the task is silently skipped; a rejection is only printed.
     */
    public final void postTask(Runnable runnable) {
        if (this.executor != null && !this.executor.isShutdown() && !this.executor.isTerminated()) {
            try {
                this.executor.execute(runnable);
            } catch (RejectedExecutionException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads item's icon and turns it into a cell-sized bitmap, all under drawLock so onDraw never
     * sees a half-built icon. The source depends on item.type. A failed load leaves item.icon
     * null, and the cell-bitmap step is then skipped.
     */
    public final void loadItemIcon(ViewItem item) {
        ReentrantLock lock = this.drawLock;
        lock.lock();

        try {
            Context context = this.context;
            switch (item.type) {
                case "AppAdIcon":
                    // A cached ad icon is copied, so this item's bitmap can be recycled without
                    // touching the shared one. A null config falls back to ARGB_8888.
                    if (this.adIconBitmap != null && !this.adIconBitmap.isRecycled()) {
                        Bitmap cached = this.adIconBitmap;
                        item.icon = cached.copy(cached.getConfig() != null ? this.adIconBitmap.getConfig()
                                : Bitmap.Config.ARGB_8888, true);
                    } else {
                        Bitmap adIcon;
                        if (context instanceof MainActivity) {
                            adIcon = ((MainActivity) context).adIcon;
                        } else {
                            adIcon = null;
                        }
                        // The activity's ad icon is tried first, then the application-wide one.
                        // The first live one becomes the cache.
                        if (adIcon == null || adIcon.isRecycled()) {
                            adIcon = FileExplorerApp.getAdIcon();
                        }
                        if (adIcon != null && !adIcon.isRecycled()) {
                            this.adIconBitmap = adIcon;
                            item.icon = adIcon.copy(adIcon.getConfig() != null ? adIcon.getConfig()
                                    : Bitmap.Config.ARGB_8888, true);
                        }
                    }
                    break;
                case "AppIcon":
                    Log.d("DesktopView", "setBitmapAndText: Checking local theme for pkg=" + item.pkg + ", infoName="
                            + item.infoName + ", label=" + item.label);
                    String themeResIdName = item.themeResIdName;
                    // A manual choice from a local icon pack applies when themeResIdName is set,
                    // themePackage is null and the item uses themes. The icon file is then looked
                    // up in the applied pack's folder under the app's external files.
                    if (themeResIdName != null && !themeResIdName.isEmpty() && item.themePackage == null && item.useTheme) {
                        Log.d("DesktopView", "Loading manually selected local theme icon: " + item.themeResIdName);
                        String iconPackId = context.getSharedPreferences("theme_prefs", 0)
                                .getString("applied_local_icon_pack_id", null);
                        if (iconPackId != null) {
                            File iconFile = ThemeHelper.findIconFile(
                                    new File(context.getExternalFilesDir("theme_packs"), iconPackId), item.themeResIdName);
                            if (iconFile != null && iconFile.exists()) {
                                // Files ending in .xml are treated as vector drawables and
                                // rasterised; any other file is decoded as an image. Both paths
                                // skip the mask.
                                if (iconFile.getName().toLowerCase().endsWith(".xml")) {
                                    Drawable drawable = LocalThemeIcons.loadVectorDrawable(context, iconFile);
                                    if (drawable != null) {
                                        item.icon = LauncherItemUtils.drawableToBitmap(context, drawable);
                                        item.useMask = false;
                                        Log.d("DesktopView", "Successfully loaded manually selected local theme icon (vector): "
                                                + item.themeResIdName);
                                    }
                                } else {
                                    item.icon = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
                                    item.useMask = false;
                                    Log.d("DesktopView", "Successfully loaded manually selected local theme icon (raster): "
                                            + item.themeResIdName);
                                }
                            } else {
                                Log.w("DesktopView", "Manually selected local theme icon not found: " + item.themeResIdName);
                            }
                        }
                    } else {
                        // Automatic path: a matching icon from the local theme takes precedence.
                        // Otherwise, items that opted out of theming get their plain app icon.
                        Bitmap themedIcon = LocalThemeIcons.getThemedIcon(context, item.pkg, item.infoName);
                        if (themedIcon != null) {
                            Log.d("DesktopView", "setBitmapAndText: Using LOCAL THEMED icon for: " + item.pkg);
                            item.icon = themedIcon;
                            item.useMask = false;
                        } else if (!item.useTheme) {
                            item.icon = ScreenUtils.loadAppIcon(context, item);
                        } else if (item.themeResIdName != null && item.themePackage != null
                                && !item.themePackage.isEmpty()) {
                            try {
                                // The resource id is looked up by name in the package that
                                // ThemeHelper reports, and the drawable with that id is then
                                // fetched from item.themePackage.
                                int identifier = context.getPackageManager()
                                        .getResourcesForApplication(ThemeHelper.getThemePackage(context))
                                        .getIdentifier(item.themeResIdName, "drawable", ThemeHelper.getThemePackage(context));
                                // getIdentifier returns 0 for an unknown name; the plain app icon
                                // is then used, with the mask.
                                if (identifier > 0) {
                                    item.icon = LauncherItemUtils.drawableToBitmap(context,
                                            LauncherItemUtils.getDrawableFromPackage(context, item.themePackage, identifier));
                                } else {
                                    item.icon = ScreenUtils.loadAppIcon(context, item);
                                    item.useMask = true;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                item.icon = ScreenUtils.loadAppIcon(context, item);
                                item.useMask = true;
                            }
                        } else {
                            item.icon = ScreenUtils.loadAppIcon(context, item);
                            item.useMask = true;
                        }
                    }
                    break;
                case "SystemIcon":
                case "LockedAppFolderIcon":
                case "FileFolderIcon":
                case "HiddenAppFolderIcon":
                case "AppFolderIcon": {
                    String pkg = item.pkg;
                    // Every AppFolderIcon looks up the same fixed key in the local theme, so all
                    // such folders share one themed icon.
                    if (item.type.equals("AppFolderIcon")) {
                        pkg = "computer.desktop.newfolder";
                    }
                    Log.d("DesktopView", "setBitmapAndText: Checking local theme for system icon type=" + item.type + ", pkg=" + pkg);
                    Bitmap themedIcon = LocalThemeIcons.getThemedIcon(context, pkg, null);
                    if (themedIcon != null) {
                        Log.d("DesktopView", "setBitmapAndText: Using LOCAL THEMED system icon for: " + pkg);
                        item.icon = themedIcon;
                        item.useMask = false;
                    } else {
                        // This is the bundled drawable named by resIdName, or 0 when no such
                        // drawable exists, in which case loadIconResource leaves the icon null.
                        int identifier = context.getResources().getIdentifier(item.resIdName, "drawable", context.getPackageName());
                        if (!item.useTheme) {
                            this.loadIconResource(identifier, item);
                        } else if (item.themeResIdName != null && item.themePackage != null && !item.themePackage.isEmpty()) {
                            try {
                                int themeIdentifier = context.getPackageManager()
                                        .getResourcesForApplication(ThemeHelper.getThemePackage(context))
                                        .getIdentifier(item.themeResIdName, "drawable", ThemeHelper.getThemePackage(context));
                                if (themeIdentifier > 0) {
                                    item.icon = LauncherItemUtils.drawableToBitmap(context,
                                            LauncherItemUtils.getDrawableFromPackage(context, item.themePackage, themeIdentifier));
                                } else {
                                    this.loadIconResource(identifier, item);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                                this.loadIconResource(identifier, item);
                            }
                        } else {
                            this.loadIconResource(identifier, item);
                        }
                    }
                    break;
                }
                default:
                    break;
            }

            // Draw the scaled (and optionally masked) icon into a full cell bitmap.
            Bitmap cellBitmap = Bitmap.createBitmap(this.cellSize, this.cellSize, Bitmap.Config.ARGB_4444);
            // The ARGB_4444 cell bitmap above uses 2 bytes per pixel, half of what ARGB_8888
            // needs.
            Canvas canvas = new Canvas(cellBitmap);
            Bitmap original = item.icon;
            if (original != null && !original.isRecycled()) {
                Bitmap scaled;
                // The mask path applies only when the activity has an icon background and the item
                // still wants masking. The themed paths above set useMask to false.
                if (((MainActivity) context).iconBackground != null && item.useMask) {
                    scaled = this.applyIconMask(item.icon, ((MainActivity) context).iconBackground);
                    item.icon = scaled;
                } else {
                    scaled = Bitmap.createScaledBitmap(item.icon, this.iconSize, this.iconSize, true);
                    item.icon = scaled;
                }

                // Drawing at iconMargin/2 from the left centres the icon. With cellSize 170 and
                // iconSize 116, the margin is 27 on each side, and the lower part of the cell is
                // left for the label.
                canvas.drawBitmap(scaled, this.iconMargin / 2, 0.0F, null);
                // createScaledBitmap can return the source itself when no resizing is needed. Its
                // width then equals iconSize, and original is kept.
                if (this.iconSize != item.icon.getWidth() && !original.isRecycled()) {
                    original.recycle();
                }

                if (!item.icon.isRecycled() && !item.type.equals("AppAdIcon")) {
                    item.icon.recycle();
                }

                // The processed cell bitmap becomes the icon that drawItemIcon paints at the
                // item's top-left.
                item.icon = IconPostProcessor.getInstance(context).process(cellBitmap);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Picks size presets from ThemeHelper's icon size mode: mode 0 gives 85dp cells with 16dp
     * labels, mode 1 gives 80dp with 14dp, and mode 2 gives 75dp with 12dp. Any other mode keeps
     * the current values. cellSize and iconMargin are then converted to pixels; mode 1 at density
     * 2 gives 160 and 50. iconSize stays in dp here, and reloadItems recalculates it in pixels.
     */
    public final void updateMetrics() {
        int sizeMode = ThemeHelper.getIconSizeMode(this.context);
        if (sizeMode != 0) {
            if (sizeMode != 1) {
                if (sizeMode == 2) {
                    this.cellSize = 75;
                    this.iconMargin = 25;
                    this.iconSize = 50;
                    this.labelTextSize = 12;
                    this.labelMaxChars = 16;
                }
            } else {
                this.cellSize = 80;
                this.iconMargin = 25;
                this.iconSize = 55;
                this.labelTextSize = 14;
                this.labelMaxChars = 14;
            }
        } else {
            this.cellSize = 85;
            this.iconMargin = 27;
            this.iconSize = 58;
            this.labelTextSize = 16;
            this.labelMaxChars = 12;
        }

        this.cellSize = LauncherItemUtils.dpToPx(this.cellSize, this.context);
        this.iconMargin = LauncherItemUtils.dpToPx(this.iconMargin, this.context);
        if (this.textPaint != null) {
            this.textPaint.setTextSize(LauncherItemUtils.dpToPx(this.labelTextSize, this.context));
        }

        // Both paints exist only after init has built them, so the early call from init skips
        // these steps.
        if (this.dragBitmapPaint != null) {
            this.shadowTextPaint.setTextSize(LauncherItemUtils.dpToPx(this.labelTextSize, this.context));
        }
    }

    /**
     * Opens a folder window listing apps. An empty list only shows a "<title> is Empty" toast, and
     * only while the activity is alive. Otherwise the folder layout is inflated, wired to this
     * view and added as a child at (0, 0) with a 500ms fade-in. isOverlayShown is set, so the next
     * touch can close the window.
     */
    public final void openFolder(String title, ArrayList apps) {
        if (apps.isEmpty()) {
            if (this.context != null) {
                Activity activity = (MainActivity) this.context;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Toaster.make(this.context, title + " is Empty", 1).show();
                }
            }
            return;
        }
        FolderWindow window = new FolderWindow(0);
        window.context = this.context;
        window.items = apps;
        window.title = title;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view;
        try {
            view = inflater.inflate(R.layout.apps_folder, null, false);
        } catch (IllegalArgumentException e) {
            Log.e("AppFolderWindow", "PathInterpolator error during inflation, retrying with fallback theme", e);

            try {
                view = LayoutInflater.from(new ThemedContextWrapper(this.context, R.style.Theme_AppCompat_Light))
                        .inflate(R.layout.apps_folder, null, false);
            } catch (Exception fallbackError) {
                Log.e("AppFolderWindow", "Failed to inflate with fallback theme", fallbackError);
                ErrorHelper.fail("Unable to inflate folder window layout", fallbackError);
                throw null;
            }
        }

        window.rootView = view;
        FolderView folderView = (FolderView) view.findViewById(R.id.folderView);
        window.folderView = folderView;
        // The folder view is told it was opened from the desktop, and it gets this view as its
        // desktopView.
        folderView.openedFromDesktop = true;
        folderView.desktopView = this;
        folderView.setFolderViewScroll((LockableScrollView) view.findViewById(R.id.folderViewScroll));
        view.findViewById(R.id.cross_btn).setOnClickListener(new FolderClickListener(window, (byte) 2));
        ((TextView) view.findViewById(R.id.item_lable)).setText(title);
        folderView.setOnViewClickListener(new DesktopCallback(window, (byte) 3));
        this.folderWindow = window;
        this.addView((View) window.rootView);
        // An ItemRunnable with code 5 is posted on the folder view to run 100ms after the window
        // is added.
        FolderWindow shownWindow = this.folderWindow;
        ((FolderView) shownWindow.folderView).postDelayed(new ItemRunnable(shownWindow, (byte) 5), 100L);
        Animation animation = new AlphaAnimation(0.0F, 1.0F);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(500L);
        View rootView = (View) shownWindow.rootView;
        rootView.setAnimation(animation);
        rootView.setVisibility(View.VISIBLE);
        rootView.setX(0.0F);
        rootView.setY(0.0F);
        // Close listener for the window, created with code 8.
        this.folderWindow.closeListener = new FolderCloseListener(this, (byte) 8);
        this.isOverlayShown = true;
    }

    /**
     * Fades view out over 200ms. setAnimation only attaches the animation, which starts when the
     * view next draws. The view is not removed here; whatever happens at the end of the fade
     * belongs to RemoveAnimationListener.
     */
    public final void fadeOut(View view) {
        Animation animation = new AlphaAnimation(1.0F, 0.0F);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200L);
        view.setAnimation(animation);
        animation.setAnimationListener(new RemoveAnimationListener(this, view, (byte) 1));
    }

    /**
     * Starts showing a drag that began outside this view. The bitmap is scaled to 85% of its width
     * on both axes, so a 200x200 source gives 170x170, and DragShadowHelper makes the shadow from
     * the scaled copy. A 1px-wide source scales to 0, which createScaledBitmap rejects; the catch
     * then leaves the drag flags unset and the shadow null.
     */
    public final void startExternalDrag(Bitmap bitmap) {
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * 0.85F),
                    (int) (bitmap.getWidth() * 0.85F), true);
            if ((this.externalDragBitmap = DragShadowHelper.getInstance(this.context).createShadow(scaled)) != null) {
                Canvas canvas = new Canvas(this.externalDragBitmap);
                DragShadowHelper.getInstance(this.context).drawShadow(this.externalDragBitmap, canvas);
            }

            // The scaled copy is no longer needed once the shadow exists. The caller's bitmap is
            // left alone.
            if (scaled != bitmap) {
                scaled.recycle();
            }

            this.isExternalDrag = true;
            this.isDragMode = true;
            Log.d("DesktopView", "External drag preview started with 2x scale");
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("Error starting external drag preview: "), "DesktopView");
            this.externalDragBitmap = null;
        }
    }

    /**
     * Resolves a drop at touchPosition. Items are checked from last to first, so a later entry
     * wins overlaps. For icons and empty cells, a hit while dragIndex is set swaps the two items.
     * A widget dropped over the remove label is animated away, and a widget released in place gets
     * a WidgetRunnable on the background thread. dragIndex is always cleared.
     */
    public final synchronized void handleDrop() {
        if (this.items == null || this.touchPosition.length < 2) {
            return;
        }
        // The hit box is the cell plus a third of cellSize to the right and below. For example,
        // cellSize 180 gives a 60px margin and a 240px square starting at the item's top-left.
        int dropMargin = this.cellSize / 3;

        for (int index = this.items.size() - 1; index >= 0; --index) {
            ViewItem item = (ViewItem) this.items.get(index);
            if (item == null) {
                continue;
            }
            if (!item.type.equals("AppWidget")) {
                Rect rect = new Rect();
                int size = this.cellSize + dropMargin;
                if (this.orientation == 1) {
                    rect.set(item.xP, item.yP, size + item.xP, size + item.yP);
                } else {
                    rect.set(item.xL, item.yL, size + item.xL, size + item.yL);
                }

                if (rect.contains(this.touchPosition[0], this.touchPosition[1])) {
                    int from = this.dragIndex;
                    if (from != -1) {
                        this.swapItems(from, index);
                        this.dragIndex = -1;
                        return;
                    }
                }
            } else if (((ViewItem) this.items.get(index)).type.equals("AppWidget") && item.view != null) {
                Rect rect = new Rect();
                if (this.orientation == 1) {
                    rect.set(item.xP, item.yP, item.view.getWidth() + item.xP, item.view.getHeight() + item.yP);
                } else {
                    rect.set(item.xL, item.yL, item.view.getWidth() + item.xL, item.view.getHeight() + item.yL);
                }

                Rect removeRect = new Rect();
                int width = this.getWidth();
                int height = this.getHeight();
                if (width != 0 && height != 0) {
                    // The remove label box is centred horizontally, with its middle 50px above the
                    // bottom, using the size measured by drawRemoveLabel. With a label height of
                    // 0, the box is a flat line.
                    int labelLeft = width / 2 - this.removeLabelWidth / 2;
                    height -= 50;
                    removeRect.set(labelLeft, height - this.removeLabelHeight / 2,
                            width / 2 + this.removeLabelWidth / 2, height + this.removeLabelHeight / 2);
                    // Only the dragged widget can be removed. intersect also shrinks rect to the
                    // overlap; the method returns right after, so that change is never read.
                    if (item == this.draggedItem && rect.intersect(removeRect)) {
                        Context context = this.context;
                        if (context != null && context instanceof MainActivity) {
                            MainActivity activity = (MainActivity) context;
                            Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out_scale_down);
                            this.dragIndex = -1;
                            animation.setAnimationListener(new WidgetRemoveListener(this, activity, item));
                            item.view.startAnimation(animation);
                            return;
                        }
                        return;
                    }

                    // A widget released in place needs both the application instance and its
                    // widget host.
                    if (rect.contains(this.touchPosition[0], this.touchPosition[1]) && FileExplorerApp.getAppInstance() != null
                            && FileExplorerApp.getAppInstance().getWidgetHost() != null) {
                        this.postTask(new WidgetRunnable(this, item, (byte) 7));
                    }
                }
            }
        }

        this.dragIndex = -1;
    }

    /**
     * Touch handler for events coming from a child view. Events that land on a page other than the
     * pager's current one are copied, moved into that page's coordinates and handed to its
     * onTouch. Otherwise it records positions like onTouch does, moves a dragged system widget to
     * another page on release, and always feeds gestureDetector at the end.
     */
    public final void handleChildTouch(View view, MotionEvent event) {
        this.isPageTouched = true;
        Context context = this.context;
        MainActivity activity = (MainActivity) context;
        int currentItem = activity.viewPager.getCurrentItem();
        DesktopPagerAdapter adapter = activity.pagerAdapter;
        DesktopView currentPage;
        if (adapter != null) {
            HashMap pages = adapter.pages;
            if (currentItem >= 0 && currentItem < pages.size()) {
                currentPage = (DesktopView) activity.pagerAdapter.pages.get(currentItem);
            } else {
                currentPage = null;
            }
        } else {
            currentPage = null;
        }
        // The copy is recycled right after delivery; the original event belongs to the caller.
        if (currentPage != null && currentPage != this) {
            int[] location = new int[2];
            currentPage.getLocationOnScreen(location);
            MotionEvent forwarded = MotionEvent.obtain(event);
            forwarded.setLocation(event.getRawX() - location[0], event.getRawY() - location[1]);
            currentPage.onTouch(view, forwarded);
            forwarded.recycle();
            return;
        }
        // Touch coordinates arrive relative to the child's parent layout.
        int parentX = (int) ((LinearLayout) view.getParent()).getX();
        int parentY = (int) ((LinearLayout) view.getParent()).getY();
        int action = event.getAction();
        int[] touch = this.touchPosition;
        int[] down = this.downPosition;
        // On press, the start menu is closed, the point is recorded in page coordinates as both
        // the down and current position, and open menus are closed.
        if (action == MotionEvent.ACTION_DOWN) {
            try {
                ((MainActivity) context).hideStartMenu();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
            down[0] = (int) (event.getX() + parentX);
            down[1] = (int) (event.getY() + parentY);
            touch[0] = down[0];
            touch[1] = down[1];
            // The offset inside the child is the grip point kept while dragging.
            this.dragOffsetX = (int) event.getX();
            this.dragOffsetY = (int) event.getY();
            this.dismissMenus();
        } else if (action == MotionEvent.ACTION_UP) {
            int[] release = this.releasePosition;
            release[0] = (int) (event.getX() + parentX);
            release[1] = (int) (event.getY() + parentY);
            // A release always ends the pager's drag mode, whatever was being held.
            activity.viewPager.setDragMode(false);
            int targetPage = activity.viewPager.getCurrentItem();
            ViewItem dragged = this.draggedItem;
            // A system widget released while the pager shows another page is moved there. Its
            // position is clamped to that page's size, it joins that page's items, and a
            // WidgetPageTask with code 0 finishes the move in the background.
            if (dragged != null && dragged.pageNo != targetPage && dragged.type.equals("AppWidget") && this.draggedItem.isSystemWidget) {
                DesktopView targetView = (DesktopView) activity.pagerAdapter.pages.get(targetPage);
                if (targetView != null) {
                    ViewItem widget = this.draggedItem;
                    int oldPage = widget.pageNo;
                    int newX;
                    int newY;
                    if (targetView.orientation == 1) {
                        newX = widget.xP;
                        newY = widget.yP;
                    } else {
                        newX = widget.xL;
                        newY = widget.yL;
                    }
                    if (widget.view != null) {
                        // Example: a target page 1080px wide and a widget 600px wide allow x up to
                        // 480, so a stored x of 700 becomes 480.
                        newX = clamp(newX, targetView.getWidth() - widget.view.getWidth());
                        newY = clamp(newY, targetView.getHeight() - widget.view.getHeight());
                    }
                    if (targetView.orientation == 1) {
                        widget.xP = newX;
                        widget.yP = newY;
                    } else {
                        widget.xL = newX;
                        widget.yL = newY;
                    }
                    widget.pageNo = targetPage;
                    targetView.items.add(widget);
                    this.postTask(new WidgetPageTask(this, widget, targetPage, oldPage, (byte) 0));
                    widget.isDraging = false;
                    this.isDragMode = false;
                    targetView.invalidate();
                    this.edgeScrolling = false;
                    this.draggedItem = null;
                }
            } else {
                this.dragOffsetX = 0;
                this.dragOffsetY = 0;
                ViewItem widget = this.draggedItem;
                // Release of a dragged widget on the same page: if its box overlaps the remove
                // label, it fades out and a RemoveAnimationListener with code 0 handles the end.
                // If the finger is still on the widget, a DesktopTaskRunnable with code 8 is
                // posted.
                if (widget != null && this.isDragMode && widget.isDraging) {
                    this.isDragMode = false;
                    widget.isDraging = false;
                    if (widget.view != null) {
                        Rect rect = new Rect();
                        if (this.orientation == 1) {
                            rect.set(widget.xP, widget.yP, widget.view.getWidth() + widget.xP, widget.view.getHeight() + widget.yP);
                        } else {
                            rect.set(widget.xL, widget.yL, widget.view.getWidth() + widget.xL, widget.view.getHeight() + widget.yL);
                        }
                        Rect removeRect = new Rect();
                        int width = this.getWidth();
                        int height = this.getHeight();
                        if (width != 0 && height != 0) {
                            int centerX = width / 2;
                            int halfLabelWidth = this.removeLabelWidth / 2;
                            height -= 50;
                            int halfLabelHeight = this.removeLabelHeight / 2;
                            removeRect.set(centerX - halfLabelWidth, height - halfLabelHeight, halfLabelWidth + centerX,
                                    halfLabelHeight + height);
                            if (rect.intersect(removeRect)) {
                                if (context != null && context instanceof MainActivity) {
                                    MainActivity host = (MainActivity) context;
                                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.fade_out_scale_down);
                                    this.dragIndex = -1;
                                    animation.setAnimationListener(new RemoveAnimationListener(this, host, (byte) 0));
                                    this.draggedItem.view.startAnimation(animation);
                                }
                            } else if (rect.contains(touch[0], touch[1]) && FileExplorerApp.getAppInstance() != null
                                    && FileExplorerApp.getAppInstance().getWidgetHost() != null) {
                                this.postTask(new DesktopTaskRunnable(this, (byte) 8));
                            }
                        }
                    }
                }
            }
            this.dragOffsetX = 0;
            this.dragOffsetY = 0;
            // The preview shadow goes back to DragShadowHelper on every release.
            DragShadowHelper.getInstance(context).release(this.dragPreviewBitmap);
            this.invalidate();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Moving more than 30px on either axis from the down point closes menus. A press at
            // (400, 600) that is now at (420, 635) has moved 35px in y, so the menus close.
            if (this.isOverlayShown && (Math.abs(down[0] - (event.getX() + parentX)) > 30.0F
                    || Math.abs(down[1] - (event.getY() + parentY)) > 30.0F)) {
                this.dismissMenus();
            }
            if (this.draggedItem != null && this.isDragMode && (Math.abs(down[0] - (event.getX() + parentX)) > 30.0F
                    || Math.abs(down[1] - (event.getY() + parentY)) > 30.0F)) {
                // A real drag tells the pager it is dragging and turns off the widget's resize
                // handles.
                activity.viewPager.setDragMode(true);
                this.draggedItem.isResizeEnabled = false;
            }
            touch[0] = (int) (event.getX() + parentX);
            touch[1] = (int) (event.getY() + parentY);
            this.clampResizeTouch();
            // An offset of 0,0 here means ACTION_DOWN was not seen, so the current point inside
            // the child becomes the grip.
            if (this.dragOffsetX == 0 && this.dragOffsetY == 0) {
                this.dragOffsetX = touch[0] - parentX;
                this.dragOffsetY = touch[1] - parentY;
            }
            ViewItem dragged = this.draggedItem;
            if (dragged != null && dragged.type.equals("AppWidget") && this.draggedItem.isSystemWidget && this.isDragMode
                    && this.resizeHandle.isEmpty()) {
                float touchX = touch[0];
                float edge = ScreenUtils.dpToPxFloat(30.0F, context);
                CountDownTimer timer = this.edgeTimer;
                // Within 30dp of either side edge, the edge timer starts once. Moving back inside
                // cancels it.
                if (!(touchX < edge) && !(this.getWidth() - touch[0] < ScreenUtils.dpToPxFloat(30.0F, context))) {
                    if (this.edgeScrolling) {
                        this.edgeScrolling = false;
                        timer.cancel();
                    }
                } else if (!this.edgeScrolling) {
                    this.edgeScrolling = true;
                    timer.start();
                }
            }
            this.invalidate();
        } else {
            this.invalidate();
        }
        this.gestureDetector.onTouchEvent(event);
    }

    /**
     * Creates the widget view for item and detaches it from any earlier parent, because a view can
     * have only one parent. It then makes the widget the dragged item, adds the view and applies
     * the stored position.
     */
    public final void addWidgetView(ViewItem item) {
        if ((item.view = LauncherItemUtils.createWidgetView(this.context, item)).getParent() != null) {
            ((ViewGroup) item.view.getParent()).removeView(item.view);
        }
        this.draggedItem = item;
        this.addView(item.view);
        this.setWidgetParams(item);
    }

    /**
     * Records the raw screen point of an external drag and redraws; drawDropPreview converts the
     * point to local coordinates. Calls made outside an external drag are ignored.
     */
    public final void updateExternalDragPreview(float x, float y) {
        if (!this.isExternalDrag) {
            Log.d("DesktopView", "updateExternalDragPreview called but isExternalDrag is false");
            return;
        }
        this.externalDragPosition[0] = (int) x;
        this.externalDragPosition[1] = (int) y;
        Log.d("DesktopView", "Updated drag position to: " + x + ", " + y + ", isInDragMode=" + this.isDragMode);
        this.invalidate();
    }

    /**
     * Plays the click bounce of an icon on the activity's overlay. The icon is shown there at its
     * screen position, and isClickAnimating hides it in drawItemIcon, so only one copy is visible.
     * The animator scales from 1 to 1.4 and back to 1 over 400ms, and ClickAnimatorListener
     * receives the end. Without an overlay or a live icon, nothing happens.
     */
    public final void animateIconClick(ViewItem item) {
        MainActivity activity = (MainActivity) this.context;
        if (activity != null && activity.topViewDrawing != null) {
            float left;
            int topValue;
            if (this.orientation == 1) {
                left = item.xP;
                topValue = item.yP;
            } else {
                left = item.xL;
                topValue = item.yL;
            }
            float top = topValue;
            Bitmap icon = item.icon;
            if (icon != null && !icon.isRecycled()) {
                this.toScreenCoords(left, top, this.mappedPoint);
                int screenX = (int) this.mappedPoint[0];
                int screenY = (int) this.mappedPoint[1];
                activity.topViewDrawing.setVisibility(View.VISIBLE);
                activity.topViewDrawing.showBitmap(item.icon, screenX, screenY);
                item.isClickAnimating = true;
                this.invalidate();
                ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.4F, 1.0F);
                animator.setDuration(400L);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.addUpdateListener(new ClickScaleListener(activity, (byte) 3));
                animator.addListener(new ClickAnimatorListener(this, activity, item));
                animator.start();
            }
        }
    }

    /**
     * Plays the removal particle effect for item on the activity's overlay. A copy of the icon is
     * shown there, the chosen effect is read from preferences, and the overlay's bitmap is sampled
     * on a grid to create up to 500 particles. A DesktopRunnable with code 5 is scheduled 1.2s
     * later, replacing any earlier one. A null item or dead icon does nothing.
     */
    public final void showRemoveEffect(ViewItem item) {
        if (item == null) {
            return;
        }
        Bitmap icon = item.icon;
        if (icon == null || icon.isRecycled()) {
            return;
        }
        Context context = this.context;
        MainActivity activity = (MainActivity) context;
        activity.topViewDrawing.setVisibility(View.VISIBLE);
        Bitmap currentIcon = item.icon;
        if (currentIcon != null && !currentIcon.isRecycled()) {
            Bitmap source = item.icon;
            // This same-size copy is kept as tempBmp and shown by the overlay, so the cell icon
            // itself can be recycled later.
            item.tempBmp = LauncherUtils.scaleBitmap(source, source.getWidth(), item.icon.getHeight());
        }
        Bitmap tempBmp = item.tempBmp;
        if (tempBmp != null && !tempBmp.isRecycled()) {
            int left = item.xP;
            int top = item.yP;
            if (this.orientation != 1) {
                left = item.xL;
                top = item.yL;
            }
            this.toScreenCoords(left, top, this.mappedPoint);
            activity.topViewDrawing.showBitmap(item.tempBmp, (int) this.mappedPoint[0], (int) this.mappedPoint[1]);
            String effectName = PrefsProvider.getPreferences(context.getApplicationContext())
                    .getString("particle_effect", "DISINTEGRATE");
            // Effect 1 is used when the preference name cannot be mapped.
            int effectType = 1;
            try {
                effectType = ParticleEffects.fromName(effectName);
            } catch (Exception e) {
            }
            TopViewDrawing drawing = ((MainActivity) context).topViewDrawing;
            drawing.effectType = effectType;
            drawing.animating = true;
            drawing.finished = false;
            // Particles from a previous effect are dropped before new ones are created.
            ArrayList particles = drawing.particles;
            particles.clear();
            Bitmap drawingBitmap = drawing.bitmap;
            if (drawingBitmap != null && !drawingBitmap.isRecycled()) {
                int width = drawing.bitmap.getWidth();
                int height = drawing.bitmap.getHeight();
                if (width > 0 && height > 0) {
                    // Lowest row with visible pixels, used by the falling effect.
                    int contentBottom;
                    // Rows are scanned from the bottom for a pixel with alpha over 70. In a 100px
                    // bitmap whose last visible row is 89, contentBottom becomes 90.
                    if (drawing.effectType == 7) {
                        contentBottom = height;
                        boolean found = false;
                        for (int row = height - 1; row >= 0; row--) {
                            for (int column = 0; column < width; column++) {
                                if (Color.alpha(drawing.bitmap.getPixel(column, row)) > 70) {
                                    contentBottom = row + 1;
                                    found = true;
                                    break;
                                }
                            }
                            if (found) {
                                break;
                            }
                        }
                    } else {
                        contentBottom = height;
                    }
                    drawing.centerX = width / 2.0F + drawing.offsetX;
                    drawing.centerY = height / 2.0F + drawing.offsetY;
                    // Sample spacing: a 120px square gives 6, and a 40px square gives 3, because
                    // the step never drops below 3.
                    int step = Math.max(3, Math.min(width, height) / 20);
                    // One velocity and one size per particle slot, drawn at random according to
                    // the effect's ordinal from MathHelper.
                    float[] velocityX = new float[500];
                    float[] velocityY = new float[500];
                    float[] sizes = new float[500];
                    for (int n = 0; n < 500; n++) {
                        switch (MathHelper.effectOrdinal(drawing.effectType)) {
                            case 1: {
                                float angle = (float) (Math.random() * 2.0 * Math.PI);
                                float speed = (float) (Math.random() * 8.0 + 4.0);
                                velocityX[n] = (float) (Math.cos(angle) * speed);
                                velocityY[n] = (float) (Math.sin(angle) * speed);
                                sizes[n] = (float) (Math.random() * 1.5 + 0.3);
                                break;
                            }
                            case 2: {
                                float angle = (float) (Math.random() * 2.0 * Math.PI);
                                float speed = (float) (Math.random() * -6.0 - 2.0);
                                velocityX[n] = (float) (Math.cos(angle) * speed);
                                velocityY[n] = (float) (Math.sin(angle) * speed);
                                sizes[n] = (float) (Math.random() * 2.0 + 0.5);
                                break;
                            }
                            case 3: {
                                float angle = (float) (Math.random() * 2.0 * Math.PI);
                                double random = Math.random() * 4.0;
                                double speed = (float) (random + 2.0);
                                velocityX[n] = (float) (Math.cos(angle) * speed);
                                velocityY[n] = (float) (Math.sin(angle) * speed);
                                sizes[n] = (float) (Math.random() * 1.8 + 0.4);
                                break;
                            }
                            case 4:
                                velocityX[n] = (float) (Math.random() * 2.0 - 1.0);
                                velocityY[n] = (float) (Math.random() * 2.0 - 1.0);
                                sizes[n] = (float) (Math.random() * 1.0 + 0.2);
                                break;
                            case 5:
                                velocityX[n] = (float) (Math.random() * 2.0 - 1.0);
                                velocityY[n] = (float) (Math.random() * 5.0 + 5.0);
                                sizes[n] = (float) (Math.random() * 2.0 + 1.0);
                                break;
                            case 6:
                                velocityX[n] = (float) (Math.random() * 6.0 - 3.0);
                                velocityY[n] = (float) -(Math.random() * 3.0 + 1.0);
                                sizes[n] = (float) (Math.random() * 1.5 + 0.5);
                                break;
                            default:
                                velocityX[n] = (float) (Math.random() * 6.0 - 3.0);
                                velocityY[n] = (float) (Math.random() * 5.0 - 1.0);
                                sizes[n] = (float) (Math.random() * 2.5 + 0.5);
                                break;
                        }
                    }
                    int count = 0;
                    // Walks the bitmap column by column, each column top to bottom, every step
                    // pixels, and creates a particle at each point with alpha of at least 70. A
                    // 120px square with step 6 has 400 sample points, so it yields at most 400
                    // particles.
                    sampling:
                    for (int column = 0; column < width && count < 500; column += step) {
                        int row = 0;
                        while (row < height && count < 500) {
                            try {
                                int pixel = drawing.bitmap.getPixel(column, row);
                                if (Color.alpha(pixel) >= 70) {
                                    int slot = count % 500;
                                    float particleX = drawing.offsetX + column;
                                    float particleY = drawing.offsetY + row;
                                    // Effect 3 starts each particle 50px further out along the
                                    // line from the centre.
                                    if (drawing.effectType == 3) {
                                        float dx = particleX - drawing.centerX;
                                        float dy = particleY - drawing.centerY;
                                        float distance = (float) Math.sqrt(dy * dy + dx * dx);
                                        if (distance > 0.0F) {
                                            particleX += dx / distance * 50.0F;
                                            particleY = dy / distance * 50.0F + particleY;
                                        }
                                    }
                                    Particle particle = new Particle(particleX, particleY, velocityX[slot], velocityY[slot],
                                            pixel, sizes[slot], 25.0F);
                                    // Effect 4 stores the centre and each particle's angle around
                                    // it.
                                    if (drawing.effectType == 4) {
                                        float centerX = particle.centerX = drawing.centerX;
                                        particle.angle = (float) Math.atan2(particleY - (particle.centerY = drawing.centerY),
                                                particleX - centerX);
                                    }
                                    int type = drawing.effectType;
                                    // Effect 6 delays each particle by its row divided by 2.5 and
                                    // sets a floor 20px below the bitmap.
                                    if (type == 6) {
                                        particle.delay = (int) (row / 2.5F);
                                        particle.floorY = drawing.offsetY + height + 20;
                                    }
                                    // Effect 7 gives rows further above contentBottom a larger
                                    // delay, half a unit per row, and puts the floor at
                                    // contentBottom.
                                    if (type == 7) {
                                        if ((particle.delay = (int) ((contentBottom - row) / 2.0F)) < 0) {
                                            particle.delay = 0;
                                        }
                                        particle.waitingSpeedY = 2.0F;
                                        particle.floorY = drawing.offsetY + contentBottom;
                                    }
                                    particles.add(particle);
                                    count++;
                                }
                                row += step;
                            } catch (Exception e) {
                                e.printStackTrace();
                                particles.clear();
                                break sampling;
                            }
                        }
                    }
                }
            }
            // The first frame runs in 16ms, about 60 frames a second.
            drawing.animHandler.postDelayed(new ParticleFrameRunnable(drawing, (byte) 27), 16L);
        }
        // Only one pending runnable exists at a time: an earlier one is removed before the new one
        // is posted.
        DesktopRunnable pending = this.pendingTask;
        if (pending != null) {
            this.removeCallbacks(pending);
        }
        this.postDelayed(this.pendingTask = new DesktopRunnable(this, (byte) 5), 1200L);
    }

    /**
     * Returns the top-left pixel of every grid cell, filled row by row from the bottom of the page
     * upward. Leftover width is shared among the gaps between columns. Example at density 2, with
     * a 1080x1800 page and 170px cells: 6 columns with spacing 4 at x 26, 200, … 896, and 9 rows
     * with a 28px gap, row 0 at y 1612 and row 8 at y 28.
     */
    public final ArrayList getGridPositions() {
        ArrayList positions = new ArrayList<>();
        int sideMargin = (int) ScreenUtils.dpToPxFloat(13.0F, this.context);
        int columns = this.columnCount;
        int extraSpacing = sideMargin / (columns + 2);
        int availableWidth = this.gridWidth - sideMargin * 2;
        int size = this.cellSize;
        // Needs at least two columns, because the spacing divides by columns - 1.
        int spacing = (availableWidth - size * columns) / (columns - 1) + extraSpacing;
        int gap = this.cellGap;
        int bottomRowY = (size + gap) * (this.rowCount - 1) + gap;
        for (int cell = 0; cell < this.gridCellCount; cell++) {
            int[] position = new int[2];
            int row = cell / this.columnCount;
            int column = cell % this.columnCount;
            position[0] = (this.cellSize + spacing) * column + sideMargin;
            position[1] = bottomRowY - (this.cellSize + this.cellGap) * row;
            positions.add(position);
        }
        return positions;
    }

    /**
     * Keeps the finger inside the widget's allowed size while a handle is dragged, using
     * resizeBounds. Left handles keep x between right minus the maximum width and right minus the
     * minimum width; right handles keep it between left plus the minimum and left plus the
     * maximum. With left 100, right 600, minimum 200 and maximum 800, a right handle clamps x to
     * 300–900 and a left handle to -200–400. Vertical handles work the same way against top and
     * bottom.
     */
    public final void clampResizeTouch() {
        if (!this.hasResizeHandle) {
            return;
        }
        ViewItem dragged = this.draggedItem;
        if (dragged == null || dragged.view == null) {
            return;
        }
        String handle = this.resizeHandle;
        if (handle == null || handle.isEmpty()) {
            return;
        }
        int left = (int) dragged.view.getX();
        int top = (int) dragged.view.getY();
        int right = dragged.view.getWidth() + left;
        int bottom = dragged.view.getHeight() + top;
        int[] bounds = this.resizeBounds;
        int[] touch = this.touchPosition;
        switch (handle) {
            case "bottom_left_rect":
            case "top_left_rect":
            case "left_rect":
                touch[0] = Math.max(right - bounds[2], Math.min(right - bounds[0], touch[0]));
                break;
            case "right_rect":
            case "top_right_rect":
            case "bottom_right_rect":
                touch[0] = Math.max(bounds[0] + left, Math.min(left + bounds[2], touch[0]));
                break;
            default:
                break;
        }
        switch (handle) {
            case "bottom_left_rect":
            case "bootom_rect":
            case "bottom_right_rect":
                touch[1] = Math.max(bounds[1] + top, Math.min(top + bounds[3], touch[1]));
                break;
            case "top_left_rect":
            case "top_rect":
            case "top_right_rect":
                touch[1] = Math.max(bottom - bounds[3], Math.min(bottom - bounds[1], touch[1]));
                break;
            default:
                break;
        }
    }

    /**
     * Measures the page, fills gridHeight, gridWidth, rowCount, columnCount and gridCellCount, and
     * returns the cell count. Before layout, while a size is still 0, the screen size is used
     * instead, with 50dp taken off the height.
     */
    public int getGridSize() {
        if (this.getHeight() == 0) {
            this.gridHeight = (int) (ScreenUtils.getScreenSize((Activity) this.context, true)
                    - ScreenUtils.dpToPxFloat(50.0F, this.context));
        } else {
            this.gridHeight = this.getHeight();
        }

        if (this.getWidth() == 0) {
            this.gridWidth = ScreenUtils.getScreenSize((Activity) this.context, false);
        } else {
            this.gridWidth = this.getWidth();
        }

        int sideMargin = (int) ScreenUtils.dpToPxFloat(13.0F, this.context);
        // The quotients are integer divisions, so Math.ceil only sees whole numbers: 1800 / (170 +
        // 28) gives 9 rows and (1080 - 52) / 170 gives 6 columns, 54 cells in all.
        this.rowCount = (int) Math.ceil(this.gridHeight / (this.cellSize + this.cellGap));
        int columns = this.columnCount = (int) Math.ceil((this.gridWidth - sideMargin * 2) / this.cellSize);
        return this.gridCellCount = this.rowCount * columns;
    }

    /**
     * Opens the two-row menu (open, remove) for the ad icon at index, next to the point (menuX,
     * menuY). Each row's tag is its index, which ItemMenu reads on click. The last row uses its
     * own layout with the divider hidden.
     */
    public final void showAppAdMenu(int index, int menuX, int menuY) {
        Context context = this.context;
        this.addView((this.appAdMenu = new ItemMenu(context, this, (byte) 0)).menuView);
        ItemMenu menu = this.appAdMenu;
        ViewItem item = (ViewItem) this.items.get(index);
        Context menuContext = (Context) menu.context;
        menu.item = item;
        menu.titleView.setText(R.string.systemMenu);
        ArrayList menuItems = new ArrayList<>();
        int[] icons = new int[]{R.drawable.folder_icon, R.drawable.remove};

        for (int i = 0; i < 2; ++i) {
            MenuItem menuItem = new MenuItem();
            if (i == 0) {
                menuItem.label = menuContext.getString(R.string.open);
                menuItem.icon = icons[i];
            } else {
                menuItem.label = menuContext.getString(R.string.remove);
                menuItem.icon = icons[i];
            }

            menuItems.add(menuItem);
        }

        for (int i = 0; i < menuItems.size(); ++i) {
            LayoutInflater inflater = LayoutInflater.from(menuContext);
            View row;
            if (i < menuItems.size() - 1) {
                row = inflater.inflate(R.layout.menu_item, null, false);
            } else {
                row = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
            }

            ((TextView) row.findViewById(R.id.item_text)).setText(((MenuItem) menuItems.get(i)).label);
            row.findViewById(R.id.item_image).setBackgroundResource(((MenuItem) menuItems.get(i)).icon);
            menu.itemsLayout.addView(row);
            if (i == menuItems.size() - 1) {
                row.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            }

            row.setTag(Integer.valueOf(i));
            row.setOnClickListener(menu);
        }

        // Horizontal placement assumes a 170dp-wide menu. At density 2 on a 1080px page: x 800
        // would overflow, so it moves to 800 - 340 + cellSize; x 600 is in the right half and
        // moves to 260; x 300 stays where it is.
        if (LauncherItemUtils.dpToPx(170.0F, context) + menuX > this.getWidth()) {
            menuX = menuX - LauncherItemUtils.dpToPx(170.0F, context) + this.cellSize;
        } else if (menuX > this.getWidth() / 2) {
            menuX -= LauncherItemUtils.dpToPx(170.0F, context);
        }

        int top;
        // In the lower half, the menu opens above the item, 110dp plus a quarter cell higher.
        // Otherwise it opens one cell below the item's top.
        if (menuY > this.getHeight() / 2) {
            top = menuY - (this.cellSize / 4 + LauncherItemUtils.dpToPx(110.0F, context));
        } else {
            top = menuY + this.cellSize;
        }

        View menuView = this.appAdMenu.menuView;
        menuView.setVisibility(View.VISIBLE);
        menuView.setX((float) menuX);
        menuView.setY((float) top);
        this.isOverlayShown = true;
    }

    /**
     * Opens the app menu for the item at index. It uses the same placement rules as showAppAdMenu,
     * but the menu is taller, so for items in the lower half it opens 190dp plus a quarter cell
     * above.
     */
    public final void showAppMenu(int index, int menuX, int menuY) {
        Context context = this.context;
        this.addView((this.appMenu = new AppMenu(false, (Activity) context, false, this, new AppMenuCallback(this))).menuView);
        this.appMenu.bind((ViewItem) this.items.get(index));
        if (LauncherItemUtils.dpToPx(170.0F, context) + menuX > this.getWidth()) {
            menuX = menuX - LauncherItemUtils.dpToPx(170.0F, context) + this.cellSize;
        } else if (menuX > this.getWidth() / 2) {
            menuX -= LauncherItemUtils.dpToPx(170.0F, context);
        }

        int top;
        if (menuY > this.getHeight() / 2) {
            top = menuY - (this.cellSize / 4 + LauncherItemUtils.dpToPx(190.0F, context));
        } else {
            top = menuY + this.cellSize;
        }

        View menuView = this.appMenu.menuView;
        menuView.setVisibility(View.VISIBLE);
        menuView.setX((float) menuX);
        menuView.setY((float) top);
        this.isOverlayShown = true;
    }

    /**
     * Opens the four-row personalize submenu with its left edge at the page's horizontal centre
     * and its top 140dp above the vertical centre. The first row uses the white first-row layout,
     * and the last row hides its divider.
     */
    public final void showPersonalizeMenu() {
        Context context = this.context;
        this.addView((this.personalizeMenu = new DesktopSubMenu((Activity) context, this, (byte) 0)).menuView);
        DesktopSubMenu menu = this.personalizeMenu;
        Context menuContext = menu.context;
        menu.titleView.setText(R.string.desktopMenu);
        ArrayList menuItems = new ArrayList<>();
        int[] icons = new int[]{R.drawable.theme, R.drawable.more_apps, R.drawable.lock_normal,
                R.drawable.colors_icon_settings};
        for (int i = 0; i < 4; i++) {
            MenuItem menuItem = new MenuItem();
            if (i == 0) {
                menuItem.label = menuContext.getString(R.string.themes);
                menuItem.icon = icons[i];
            } else if (i == 1) {
                menuItem.label = menuContext.getString(R.string.more_apps);
                menuItem.icon = icons[i];
            } else if (i == 2) {
                menuItem.label = menuContext.getString(R.string.lock_screen);
                menuItem.icon = icons[i];
            } else {
                menuItem.label = menuContext.getString(R.string.colors);
                menuItem.icon = icons[i];
            }
            menuItems.add(menuItem);
        }
        for (int i = 0; i < menuItems.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(menuContext);
            View row;
            if (i == 0) {
                row = inflater.inflate(R.layout.first_white_desktop_menu_item, null, false);
            } else if (i < menuItems.size() - 1) {
                row = inflater.inflate(R.layout.menu_item, null, false);
            } else {
                row = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
            }
            ((TextView) row.findViewById(R.id.item_text)).setText(((MenuItem) menuItems.get(i)).label);
            row.findViewById(R.id.item_image).setBackgroundResource(((MenuItem) menuItems.get(i)).icon);
            menu.itemsLayout.addView(row);
            if (i == menuItems.size() - 1) {
                row.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            row.setTag(Integer.valueOf(i));
            row.setOnClickListener(menu);
        }
        DesktopSubMenu shownMenu = this.personalizeMenu;
        int left = this.getWidth() / 2;
        int top = (int) (this.getHeight() / 2 - ScreenUtils.dpToPxFloat(140.0F, context));
        View menuView = shownMenu.menuView;
        menuView.setVisibility(View.VISIBLE);
        menuView.setX(left);
        menuView.setY(top);
        shownMenu.visible = true;
        this.isOverlayShown = true;
    }

    /**
     * Opens the two-row page submenu (add page, remove page) at the horizontal centre, 50dp above
     * the vertical centre.
     */
    public final void showPageMenu() {
        Context context = this.context;
        this.addView((this.pageMenu = new DesktopSubMenu((Activity) context, this, (byte) 1)).menuView);
        DesktopSubMenu menu = this.pageMenu;
        Context menuContext = menu.context;
        menu.titleView.setText(R.string.desktopMenu);
        ArrayList menuItems = new ArrayList<>();
        int[] icons = new int[]{R.drawable.add_page, R.drawable.remove_page};
        for (int i = 0; i < 2; i++) {
            MenuItem menuItem = new MenuItem();
            if (i == 0) {
                menuItem.label = menuContext.getString(R.string.add_page);
                menuItem.icon = icons[i];
            } else {
                menuItem.label = menuContext.getString(R.string.remove_page);
                menuItem.icon = icons[i];
            }
            menuItems.add(menuItem);
        }
        for (int i = 0; i < menuItems.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(menuContext);
            View row;
            if (i == 0) {
                row = inflater.inflate(R.layout.first_white_desktop_menu_item, null, false);
            } else {
                row = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
            }
            ((TextView) row.findViewById(R.id.item_text)).setText(((MenuItem) menuItems.get(i)).label);
            row.findViewById(R.id.item_image).setBackgroundResource(((MenuItem) menuItems.get(i)).icon);
            menu.itemsLayout.addView(row);
            if (i == menuItems.size() - 1) {
                row.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            row.setTag(Integer.valueOf(i));
            row.setOnClickListener(menu);
        }
        DesktopSubMenu shownMenu = this.pageMenu;
        int left = this.getWidth() / 2;
        int top = (int) (this.getHeight() / 2 - ScreenUtils.dpToPxFloat(50.0F, context));
        View menuView = shownMenu.menuView;
        menuView.setVisibility(View.VISIBLE);
        menuView.setX(left);
        menuView.setY(top);
        shownMenu.visible = true;
        this.isOverlayShown = true;
    }

    /**
     * Releases what this page holds when it leaves the window. It stops the edge timer, shuts the
     * executor down, closes menus, recycles its own bitmaps, detaches widget views and empties
     * items. Tasks already queued still run, because shutdown lets them finish, but postTask
     * accepts nothing new afterwards.
     */
    @Override
    public final void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (this.edgeTimer != null) {
            this.edgeTimer.cancel();
        }

        if (this.executor != null && !this.executor.isShutdown()) {
            this.executor.shutdown();
        }

        this.dismissMenus();
        if (this.iconMask != null && !this.iconMask.isRecycled()) {
            this.iconMask.recycle();
            this.iconMask = null;
        }

        // The ad icon is shared with the activity or the application, so it is only forgotten
        // here, not recycled.
        this.adIconBitmap = null;
        if (this.dragPreviewBitmap != null && !this.dragPreviewBitmap.isRecycled()) {
            this.dragPreviewBitmap.recycle();
            this.dragPreviewBitmap = null;
        }

        if (this.externalDragBitmap != null && !this.externalDragBitmap.isRecycled()) {
            try {
                // The helper gets the shadow back; if that fails, the bitmap is recycled directly.
                DragShadowHelper.getInstance(this.context).release(this.externalDragBitmap);
            } catch (Exception e) {
                this.externalDragBitmap.recycle();
            }

            this.externalDragBitmap = null;
        }

        if (this.items != null) {
            int size = this.items.size();
            for (int index = 0; index < size; index++) {
                ViewItem item = (ViewItem) this.items.get(index);
                if (item != null) {
                    if (item.view != null && item.type != null && item.type.equals("AppWidget")) {
                        try {
                            if (item.view.getParent() != null) {
                                ((ViewGroup) item.view.getParent()).removeView(item.view);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (item.icon != null && !item.icon.isRecycled()) {
                        item.icon.recycle();
                        item.icon = null;
                    }

                    if (item.tempBmp != null && !item.tempBmp.isRecycled()) {
                        item.tempBmp.recycle();
                        item.tempBmp = null;
                    }
                }
            }

            // After this the page holds no items, so a later draw paints nothing.
            this.items.clear();
        }

        this.draggedItem = null;
    }

    /**
     * Paints the page under drawLock: the drag-mode background when drawOutline is set, then the
     * drop hints in drag mode, then all items, so icons sit above the outlines. Child views such
     * as widgets are drawn by the framework afterwards.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        ReentrantLock lock = this.drawLock;
        lock.lock();

        try {
            if (this.items != null) {
                if (this.drawOutline) {
                    Drawable background = this.dragModeBackground;
                    if (background == null) {
                        // The drawable is loaded once and cached in dragModeBackground.
                        background = this.context.getDrawable(R.drawable.drag_mode_bg);
                        this.dragModeBackground = background;
                    }

                    if (background != null) {
                        background.setBounds(0, 0, this.getWidth(), this.getHeight());
                        this.dragModeBackground.draw(canvas);
                    }
                }

                if (this.isDragMode) {
                    if (this.isExternalDrag) {
                        Log.d("DesktopView", "onDraw: Drawing external drag preview");
                    }

                    this.drawDropPreview(canvas);
                }

                this.drawItems(canvas);
            }
        } finally {
            lock.unlock();
        }

        super.onDraw(canvas);
    }

    /**
     * Starts a drag or opens a menu on a long press. Resize mode swallows the press. Otherwise
     * paging stops and drag mode begins. A widget under the down point becomes the dragged item;
     * failing that, the first icon whose cell contains the finger is picked and its menu shown;
     * failing that, the desktop menu opens. Always returns true.
     */
    @Override
    public final boolean onLongClick(View view) {
        if (this.resizeMode) {
            return true;
        }
        // A pending remove-effect runnable is cancelled before a new drag starts.
        if (this.pendingTask != null) {
            this.removeCallbacks(this.pendingTask);
            this.pendingTask = null;
        }

        Context context = this.context;
        MainActivity activity = (MainActivity) context;
        activity.viewPager.setPagingEnabled(false);
        activity.topViewDrawing.setVisibility(View.VISIBLE);
        this.isDragMode = true;
        // When any widget is under the finger, icons are skipped below, even if they overlap it.
        boolean widgetTouched = this.hasWidgetAtTouch();
        ViewItem widgetItem = null;
        boolean showDesktopMenu = true;
        int[] touch = this.touchPosition;

        for (int index = 0; index < this.items.size(); ++index) {
            ViewItem current = (ViewItem) this.items.get(index);
            if (current.type.equals("AppWidget") && current.view != null) {
                Rect rect = new Rect();
                if (this.orientation == 1) {
                    rect.set((int) current.view.getX(), (int) current.view.getY(),
                            current.view.getWidth() + current.xP, current.view.getHeight() + current.yP);
                } else {
                    rect.set((int) current.view.getX(), (int) current.view.getY(),
                            current.view.getWidth() + current.xL, current.view.getHeight() + current.yL);
                }
                // Each widget under the finger starts the scale-down animation. The search stops
                // once it finds the topmost child; otherwise a later matching widget replaces the
                // earlier one.
                if (rect.contains(this.downPosition[0], this.downPosition[1])) {
                    current.view.startAnimation(this.scaleDownAnimation);
                    widgetItem = current;
                    if (this.getChildAt(this.getChildCount() - 1).equals(widgetItem.view)) {
                        break;
                    }
                }
                continue;
            }

            // Only icon-like types can be picked; AppEmpty and unknown types are passed over.
            if (!current.type.equals("AppIcon") && !current.type.equals("SystemIcon")
                    && !current.type.equals("LockedAppFolderIcon") && !current.type.equals("HiddenAppFolderIcon")
                    && !current.type.equals("AppAdIcon") && !current.type.equals("FileFolderIcon")
                    && !current.type.equals("AppFolderIcon") || widgetTouched) {
                continue;
            }

            Rect rect = new Rect();
            if (this.orientation == 1) {
                rect.set(current.xP, current.yP, this.cellSize + current.xP, this.cellSize + current.yP);
            } else {
                rect.set(current.xL, current.yL, this.cellSize + current.xL, this.cellSize + current.yL);
            }

            if (!rect.contains(touch[0], touch[1])) {
                continue;
            }

            current.isDraging = true;
            // tempBmp is the icon enlarged by 15dp in each dimension, and it is what the overlay
            // shows while dragging.
            int extraSize = (int) ScreenUtils.dpToPxFloat(15.0F, context);
            if (current.icon != null && !current.icon.isRecycled()) {
                current.tempBmp = LauncherUtils.scaleBitmap(current.icon, current.icon.getWidth() + extraSize,
                        current.icon.getHeight() + extraSize);
            }

            this.draggedItem = current;
            this.dragIndex = index;
            if (this.isDragMode) {
                switch (current.type) {
                    case "SystemIcon":
                    case "LockedAppFolderIcon":
                    case "HiddenAppFolderIcon": {
                        ViewItem menuTarget = current;
                        this.addView((this.iconMenu = new ItemMenu((Activity) context, this)).menuView);
                        ItemMenu menu = this.iconMenu;
                        menu.item = menuTarget;
                        menu.titleView.setText(R.string.systemMenu);
                        ArrayList menuItems = new ArrayList<>();
                        String label = menuTarget.label;
                        Context menuContext = (Activity) menu.context;
                        int[] icons;
                        String[] labels;
                        int count;
                        // The locked-apps folder, recognised by its localised label, gets a third
                        // row for unlocking.
                        if (label.equals(menuContext.getString(R.string.locked_apps))) {
                            icons = new int[]{R.drawable.folder_icon, R.drawable.remove, R.drawable.unlocked_icon};
                            labels = new String[]{menuContext.getString(R.string.open),
                                    menuContext.getString(R.string.remove), menuContext.getString(R.string.unlock_apps)};
                            count = 3;
                        } else {
                            icons = new int[]{R.drawable.folder_icon, R.drawable.remove};
                            labels = new String[]{menuContext.getString(R.string.open),
                                    menuContext.getString(R.string.remove)};
                            count = 2;
                        }

                        for (int i = 0; i < count; ++i) {
                            MenuItem menuItem = new MenuItem();
                            menuItem.label = labels[i];
                            menuItem.icon = icons[i];
                            menuItems.add(menuItem);
                        }

                        for (int i = 0; i < menuItems.size(); ++i) {
                            LayoutInflater inflater = LayoutInflater.from(menuContext);
                            View row;
                            if (i < menuItems.size() - 1) {
                                row = inflater.inflate(R.layout.menu_item, null, false);
                            } else {
                                row = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
                            }

                            ((TextView) row.findViewById(R.id.item_text)).setText(((MenuItem) menuItems.get(i)).label);
                            row.findViewById(R.id.item_image).setBackgroundResource(((MenuItem) menuItems.get(i)).icon);
                            menu.itemsLayout.addView(row);
                            if (i == menuItems.size() - 1) {
                                row.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
                            }

                            row.setTag(Integer.valueOf(i));
                            row.setOnClickListener(menu);
                        }

                        int menuX;
                        int menuY;
                        if (this.orientation == 1) {
                            menuX = menuTarget.xP;
                            menuY = menuTarget.yP;
                        } else {
                            menuX = menuTarget.xL;
                            menuY = menuTarget.yL;
                        }

                        if (LauncherItemUtils.dpToPx(170.0F, context) + menuX > this.getWidth()) {
                            menuX = menuX - LauncherItemUtils.dpToPx(170.0F, context) + this.cellSize;
                        } else if (menuX > this.getWidth() / 2) {
                            menuX -= LauncherItemUtils.dpToPx(170.0F, context);
                        }

                        int top;
                        if (menuY > this.getHeight() / 2) {
                            // The item labelled "Recycle Bin" opens its menu 190dp plus a quarter
                            // cell above itself; all other items use 140dp.
                            if (menuTarget.label.equals("Recycle Bin")) {
                                top = menuY - (this.cellSize / 4 + LauncherItemUtils.dpToPx(190.0F, context));
                            } else {
                                top = menuY - (this.cellSize / 4 + LauncherItemUtils.dpToPx(140.0F, context));
                            }
                        } else {
                            top = menuY + this.cellSize;
                        }

                        View menuView = this.iconMenu.menuView;
                        menuView.setVisibility(View.VISIBLE);
                        menuView.setX((float) menuX);
                        menuView.setY((float) top);
                        this.isOverlayShown = true;
                        break;
                    }
                    case "AppAdIcon":
                        if (this.orientation == 1) {
                            this.showAppAdMenu(this.dragIndex, ((ViewItem) this.items.get(this.dragIndex)).xP,
                                    ((ViewItem) this.items.get(this.dragIndex)).yP);
                        } else {
                            this.showAppAdMenu(this.dragIndex, ((ViewItem) this.items.get(this.dragIndex)).xL,
                                    ((ViewItem) this.items.get(this.dragIndex)).yL);
                        }
                        break;
                    case "FileFolderIcon":
                        if (this.orientation == 1) {
                            this.showFileFolderMenu(this.dragIndex, ((ViewItem) this.items.get(this.dragIndex)).xP,
                                    ((ViewItem) this.items.get(this.dragIndex)).yP);
                        } else {
                            this.showFileFolderMenu(this.dragIndex, ((ViewItem) this.items.get(this.dragIndex)).xL,
                                    ((ViewItem) this.items.get(this.dragIndex)).yL);
                        }
                        break;
                    case "AppIcon":
                        if (this.orientation == 1) {
                            this.showAppMenu(this.dragIndex, ((ViewItem) this.items.get(this.dragIndex)).xP,
                                    ((ViewItem) this.items.get(this.dragIndex)).yP);
                        } else {
                            this.showAppMenu(this.dragIndex, ((ViewItem) this.items.get(this.dragIndex)).xL,
                                    ((ViewItem) this.items.get(this.dragIndex)).yL);
                        }
                        break;
                    case "AppFolderIcon":
                        if (this.orientation == 1) {
                            this.showFolderMenu(this.dragIndex, ((ViewItem) this.items.get(this.dragIndex)).xP,
                                    ((ViewItem) this.items.get(this.dragIndex)).yP);
                        } else {
                            this.showFolderMenu(this.dragIndex, ((ViewItem) this.items.get(this.dragIndex)).xL,
                                    ((ViewItem) this.items.get(this.dragIndex)).yL);
                        }
                        break;
                    default:
                        break;
                }

                // The drag shadow is made from the icon. If that fails, the shadow stays null and
                // drawDropPreview shows none.
                if (current.icon != null && !current.icon.isRecycled()) {
                    try {
                        if ((this.dragPreviewBitmap = DragShadowHelper.getInstance(context).createShadow(current.icon)) != null) {
                            Canvas canvas = new Canvas(this.dragPreviewBitmap);
                            DragShadowHelper.getInstance(context).drawShadow(this.dragPreviewBitmap, canvas);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        this.dragPreviewBitmap = null;
                    }
                }

                showDesktopMenu = false;
                break;
            }
            showDesktopMenu = true;
            break;
        }

        if (widgetItem != null) {
            widgetItem.isDraging = true;
            this.draggedItem = widgetItem;
            if (this.orientation == 1) {
                // The grip offset keeps the widget at the same spot under the finger when it
                // starts moving.
                this.dragOffsetX = touch[0] - widgetItem.xP;
                this.dragOffsetY = touch[1] - widgetItem.yP;
            } else {
                this.dragOffsetX = touch[0] - widgetItem.xL;
                this.dragOffsetY = touch[1] - widgetItem.yL;
            }

            // The widget is brought to the front so it is drawn, and receives touches, above the
            // other children while dragged.
            this.bringChildToFront(widgetItem.view);
            this.requestLayout();
            showDesktopMenu = false;
        }

        if (showDesktopMenu) {
            this.addView((this.desktopMenu = new DesktopMenu(context, this)).menuView);
            DesktopMenu menu = this.desktopMenu;
            Context menuContext = menu.context;
            menu.titleView.setText(R.string.desktopMenu);
            ArrayList menuItems = new ArrayList<>();
            int[] icons = new int[]{R.drawable.customize, R.drawable.background_icon, R.drawable.widget_icon,
                    R.drawable.desktop_menu, R.drawable.desktop_icon, R.drawable.folder_icon,
                    R.drawable.refresh_desktop, R.drawable.settings_black};

            // Eight rows; the first four show a right arrow because they lead to submenus.
            for (int i = 0; i < 8; ++i) {
                MenuItem menuItem = new MenuItem();
                if (i == 0) {
                    menuItem.label = menuContext.getString(R.string.customize);
                    menuItem.icon = icons[i];
                } else if (i == 1) {
                    menuItem.label = menuContext.getString(R.string.background);
                    menuItem.icon = icons[i];
                } else if (i == 2) {
                    menuItem.label = menuContext.getString(R.string.add_widgets);
                    menuItem.icon = icons[i];
                } else if (i == 3) {
                    menuItem.label = menuContext.getString(R.string.desktop_pages);
                    menuItem.icon = icons[i];
                } else if (i == 4) {
                    menuItem.label = menuContext.getString(R.string.desktop_icons);
                    menuItem.icon = icons[i];
                } else if (i == 5) {
                    menuItem.label = menuContext.getString(R.string.create_folder);
                    menuItem.icon = icons[i];
                } else if (i == 6) {
                    menuItem.label = menuContext.getString(R.string.refresh_desktop);
                    menuItem.icon = icons[i];
                } else {
                    menuItem.label = menuContext.getString(R.string.settings);
                    menuItem.icon = icons[i];
                }

                menuItems.add(menuItem);
            }

            for (int i = 0; i < menuItems.size(); ++i) {
                LayoutInflater inflater = LayoutInflater.from(menuContext);
                View row;
                if (i < menuItems.size() - 1) {
                    row = inflater.inflate(R.layout.menu_item, null, false);
                } else {
                    row = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
                }

                ((TextView) row.findViewById(R.id.item_text)).setText(((MenuItem) menuItems.get(i)).label);
                row.findViewById(R.id.item_image).setBackgroundResource(((MenuItem) menuItems.get(i)).icon);
                if (i != 0 && i != 1 && i != 2 && i != 3) {
                    row.findViewById(R.id.iv_right_arrow).setVisibility(View.GONE);
                } else {
                    row.findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
                }

                menu.itemsLayout.addView(row);
                if (i == menuItems.size() - 1) {
                    row.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
                }

                row.setTag(Integer.valueOf(i));
                row.setOnClickListener(menu);
            }

            DesktopMenu shownMenu = this.desktopMenu;
            // The menu box is placed 140dp left of and 140dp above the page centre.
            int left = (int) ((float) (this.getWidth() / 2) - ScreenUtils.dpToPxFloat(140.0F, context));
            int top = (int) ((float) (this.getHeight() / 2) - ScreenUtils.dpToPxFloat(140.0F, context));
            View menuView = shownMenu.menuView;
            menuView.setVisibility(View.VISIBLE);
            menuView.setX((float) left);
            menuView.setY((float) top);
            this.isOverlayShown = true;
        } else {
            this.draggedItem.isDraging = true;
        }

        this.invalidate();
        // A DesktopRunnable with code 1 is posted to the background thread after every long press
        // that is not swallowed by resize mode.
        this.postTask(new DesktopRunnable(this, (byte) 1));
        return true;
    }

    /**
     * Main touch handler for this page. Events are ignored while the activity drags from its start
     * menu. If this page is not the pager's current page, the event is treated as part of a
     * cross-page drag and forwarded. Otherwise ACTION_DOWN records the point and finds a resize
     * handle, ACTION_MOVE tracks the finger, and ACTION_UP finishes a resize, a drop or a move to
     * another page.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Context context = this.context;
        try {
            if (((MainActivity) context).draggingFromStartMenu) {
                Log.d("DesktopView", "Ignoring touch - dragging from start menu");
                return false;
            }
        } catch (ClassCastException e) {
        }

        MainActivity activity = (MainActivity) context;
        int currentItem = activity.viewPager.getCurrentItem();
        DesktopPagerAdapter adapter = activity.pagerAdapter;
        DesktopView currentPage;
        if (adapter != null) {
            HashMap pages = adapter.pages;
            if (currentItem >= 0 && currentItem < pages.size()) {
                currentPage = (DesktopView) activity.pagerAdapter.pages.get(currentItem);
            } else {
                currentPage = null;
            }
        } else {
            currentPage = null;
        }

        if (currentPage != null) {
            CountDownTimer pageTimer = currentPage.edgeTimer;
            if (currentPage != this) {
                // The touch started on another page: clean up here and forward it to the visible page.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release, the overlay is cleared and the dragged entry leaves this page. A
                    // widget is removed from the list. An icon's slot becomes an AppEmpty item
                    // with the same page and both coordinate pairs, so the grid keeps the cell.
                    this.isDragMode = false;
                    if (context instanceof MainActivity) {
                        TopViewDrawing drawing = ((MainActivity) context).topViewDrawing;
                        if (drawing != null) {
                            drawing.setVisibility(View.GONE);
                            drawing.clear();
                        }
                    }

                    ViewItem dragged = this.draggedItem;
                    this.draggedItem = null;
                    if (dragged != null && this.items != null) {
                        for (int index = 0; index < this.items.size(); ++index) {
                            if (this.items.get(index) == dragged) {
                                if (dragged.type.equals("AppWidget")) {
                                    this.items.remove(index);
                                    break;
                                }

                                ViewItem emptyItem = new ViewItem();
                                emptyItem.type = "AppEmpty";
                                emptyItem.pageNo = dragged.pageNo;
                                emptyItem.xP = dragged.xP;
                                emptyItem.yP = dragged.yP;
                                emptyItem.xL = dragged.xL;
                                emptyItem.yL = dragged.yL;
                                this.items.set(index, emptyItem);
                                break;
                            }
                        }
                    }

                    this.invalidate();
                }

                // While a widget is dragged across pages, it is moved directly on the current
                // page, using coordinates mapped into that page, clamped to its size and stored
                // for that page's orientation. That page's edge timer handles scrolling.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    currentPage.getLocationOnScreen(new int[2]);
                    float[] local = mapToView(currentPage, event.getRawX(), event.getRawY());
                    int localX = (int) local[0];
                    int localY = (int) local[1];
                    int[] pageTouch = currentPage.touchPosition;
                    pageTouch[0] = localX;
                    pageTouch[1] = localY;
                    ViewItem pageDragged = currentPage.draggedItem;
                    if (pageDragged != null && pageDragged.type.equals("AppWidget")) {
                        ViewItem widget = currentPage.draggedItem;
                        View widgetView = widget.view;
                        if (widgetView != null && widget.isDraging) {
                            ViewGroup.LayoutParams layoutParams = widgetView.getLayoutParams();
                            if (layoutParams instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                                int left = clamp(localX - currentPage.dragOffsetX, currentPage.getWidth() - widgetView.getWidth());
                                int top = clamp(localY - currentPage.dragOffsetY, currentPage.getHeight() - widgetView.getHeight());
                                params.leftMargin = left;
                                params.topMargin = top;
                                widgetView.setLayoutParams(params);
                                ViewItem pageWidget = currentPage.draggedItem;
                                if (currentPage.orientation == 1) {
                                    pageWidget.xP = left;
                                    pageWidget.yP = top;
                                } else {
                                    pageWidget.xL = left;
                                    pageWidget.yL = top;
                                }
                            }

                            if (!(localX < ScreenUtils.dpToPxFloat(30.0F, context))
                                    && !(currentPage.getWidth() - localX < ScreenUtils.dpToPxFloat(30.0F, context))) {
                                if (currentPage.edgeScrolling) {
                                    currentPage.edgeScrolling = false;
                                    pageTimer.cancel();
                                }
                            } else if (!currentPage.edgeScrolling) {
                                currentPage.edgeScrolling = true;
                                pageTimer.start();
                            }

                            currentPage.invalidate();
                            return true;
                        }
                    }
                }

                // Every other event is copied into the current page's coordinates and handed to
                // that page; the copy is recycled after use.
                currentPage.getLocationOnScreen(new int[2]);
                MotionEvent forwarded = MotionEvent.obtain(event);
                float[] mapped = mapToView(currentPage, event.getRawX(), event.getRawY());
                forwarded.setLocation(mapped[0], mapped[1]);
                currentPage.onTouch(view, forwarded);
                forwarded.recycle();
                return true;
            }
        }

        this.isPageTouched = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        // A second pointer marks the gesture as multi-touch. On release, a DesktopRunnable with
        // code 0 then runs 100ms later.
        if (event.getPointerCount() > 1) {
            this.gestureListener.multiTouch = true;
        }

        int action = event.getAction();
        int[] resizeStart = this.resizeStartPosition;
        int[] touch = this.touchPosition;
        int[] down = this.downPosition;
        if (action == MotionEvent.ACTION_DOWN) {
            try {
                ((MainActivity) context).hideStartMenu();
            } catch (ClassCastException e) {
                e.printStackTrace();
            }

            // A fresh press clears earlier drag state, so a stale dragIndex cannot cause a swap on
            // the next release.
            this.isDragMode = false;
            this.dragIndex = -1;
            down[0] = x;
            down[1] = y;
            touch[0] = x;
            touch[1] = y;
            this.dismissMenus();
            // In resize mode, a press picks the handle under the finger and loads the widget's
            // size limits, converted from dp to pixels, for clampResizeTouch.
            if (this.draggedItem != null && this.resizeMode) {
                Activity host = (Activity) context;
                this.screenWidth = ScreenUtils.getScreenSize(host, false);
                this.screenHeight = ScreenUtils.getScreenSize(host, true);
                String handle = this.resizeHandle = this.findResizeHandle();
                this.hasResizeHandle = false;
                if (this.draggedItem != null && !handle.isEmpty()) {
                    // limits holds minimum width, minimum height, maximum width and maximum height
                    // in dp, the same order used when clamping on release.
                    int[] limits = LauncherUtils.getWidgetSizeLimits(context, this.draggedItem, this.screenWidth,
                            this.screenHeight, LauncherUtils.getReservedHeight(context, this));

                    for (int i = 0; i < 4; ++i) {
                        this.resizeBounds[i] = LauncherItemUtils.dpToPx(limits[i], context);
                    }

                    resizeStart[0] = down[0];
                    resizeStart[1] = down[1];
                    this.hasResizeHandle = true;
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            this.dragOffsetY = 0;
            this.dragOffsetX = 0;
            // A resize ends on a release outside drag mode.
            if (!this.isDragMode) {
                if (this.resizeMode) {
                    // endResize hides the handles on all system widgets before the new size is
                    // applied.
                    this.endResize();
                    this.resizeMode = false;
                    ViewItem resizing = this.draggedItem;
                    if (resizing != null && resizing.view != null) {
                        switch (this.resizeHandle) {
                            case "bottom_left_rect":
                                // Corner handles ignore resizes of 10dp or less. The width and
                                // height change, in dp, is the gap between the last accepted
                                // anchor and the matching edges. At density 2, with the widget at
                                // x 300 and the anchor at x 200, the width grows by 50dp. The
                                // change applies only if both new sizes stay above 100dp, and the
                                // left edge then moves to the anchor.
                                if (Math.abs(this.resizeDelta) > LauncherItemUtils.dpToPx(10.0F, context)) {
                                    int widthChange = (int) ScreenUtils.pxToDp(this.draggedItem.view.getX() - resizeStart[0], context);
                                    int heightChange = (int) ScreenUtils.pxToDp(resizeStart[1]
                                            - (this.draggedItem.view.getY() + this.draggedItem.view.getHeight()), context);
                                    if (ScreenUtils.dpToPxFloat(this.draggedItem.widgetWidthDp + widthChange, context) > ScreenUtils.dpToPxFloat(100.0F, context)
                                            && ScreenUtils.dpToPxFloat(this.draggedItem.widgetHeightDp + heightChange, context) > ScreenUtils.dpToPxFloat(100.0F, context)) {
                                        ViewItem widget = this.draggedItem;
                                        widget.widgetWidthDp += widthChange;
                                        widget.widgetHeightDp += heightChange;
                                        if (this.orientation == 1) {
                                            widget.xP = resizeStart[0];
                                        } else {
                                            widget.xL = resizeStart[0];
                                        }
                                    }
                                }
                                break;
                            case "top_left_rect":
                                if (Math.abs(this.resizeDelta) > LauncherItemUtils.dpToPx(10.0F, context)) {
                                    int widthChange = (int) ScreenUtils.pxToDp(this.draggedItem.view.getX() - resizeStart[0], context);
                                    int heightChange = (int) ScreenUtils.pxToDp(this.draggedItem.view.getY() - resizeStart[1], context);
                                    if (ScreenUtils.dpToPxFloat(this.draggedItem.widgetWidthDp + widthChange, context) > ScreenUtils.dpToPxFloat(100.0F, context)
                                            && ScreenUtils.dpToPxFloat(this.draggedItem.widgetHeightDp + heightChange, context) > ScreenUtils.dpToPxFloat(100.0F, context)) {
                                        ViewItem widget = this.draggedItem;
                                        widget.widgetWidthDp += widthChange;
                                        widget.widgetHeightDp += heightChange;
                                        if (this.orientation == 1) {
                                            widget.xP = resizeStart[0];
                                            widget.yP = resizeStart[1];
                                        } else {
                                            widget.xL = resizeStart[0];
                                            widget.yL = resizeStart[1];
                                        }
                                    }
                                }
                                break;
                            case "right_rect":
                                if (Math.abs(this.resizeDelta) > LauncherItemUtils.dpToPx(10.0F, context)) {
                                    // Right edge: resizeDelta is the right edge minus the finger,
                                    // so it is positive when the finger is inside the edge. It is
                                    // negated and passed in dp, with bound 0 when the delta was
                                    // positive and screenWidth otherwise. A right edge at 800 and
                                    // the finger at 700, at density 2, pass -50dp.
                                    int delta = this.resizeDelta;
                                    int negated = this.resizeDelta = delta * -1;
                                    if (delta > 0) {
                                        LauncherUtils.resizeWidgetWidth((Activity) context, this.draggedItem, this,
                                                (int) ScreenUtils.pxToDp(negated, context), 0, false);
                                    } else {
                                        LauncherUtils.resizeWidgetWidth((Activity) context, this.draggedItem, this,
                                                (int) ScreenUtils.pxToDp(negated, context), this.screenWidth, false);
                                    }
                                }
                                break;
                            case "top_rect":
                                if (Math.abs(this.resizeDelta) > LauncherItemUtils.dpToPx(10.0F, context)) {
                                    // Top edge: the delta is the widget's top minus the finger, so
                                    // it is positive when the finger is above the top. It is
                                    // passed as is.
                                    int delta = this.resizeDelta;
                                    if (delta > 0) {
                                        LauncherUtils.resizeWidgetHeight((Activity) context, this.draggedItem, this,
                                                (int) ScreenUtils.pxToDp(delta, context), this.screenHeight, true);
                                    } else {
                                        LauncherUtils.resizeWidgetHeight((Activity) context, this.draggedItem, this,
                                                (int) ScreenUtils.pxToDp(delta, context), 0, true);
                                    }
                                }
                                break;
                            case "bootom_rect":
                                if (Math.abs(this.resizeDelta) > LauncherItemUtils.dpToPx(10.0F, context)) {
                                    int delta = this.resizeDelta;
                                    int negated = this.resizeDelta = delta * -1;
                                    if (delta > 0) {
                                        LauncherUtils.resizeWidgetHeight((Activity) context, this.draggedItem, this,
                                                (int) ScreenUtils.pxToDp(negated, context), 0, false);
                                    } else {
                                        LauncherUtils.resizeWidgetHeight((Activity) context, this.draggedItem, this,
                                                (int) ScreenUtils.pxToDp(negated, context), this.screenHeight, false);
                                    }
                                }
                                break;
                            case "top_right_rect":
                                if (Math.abs(this.resizeDelta) > LauncherItemUtils.dpToPx(10.0F, context)) {
                                    int widthChange = (int) ScreenUtils.pxToDp(resizeStart[0]
                                            - (this.draggedItem.view.getX() + this.draggedItem.view.getWidth()), context);
                                    int heightChange = (int) ScreenUtils.pxToDp(this.draggedItem.view.getY() - resizeStart[1], context);
                                    if (ScreenUtils.dpToPxFloat(this.draggedItem.widgetWidthDp + widthChange, context) > ScreenUtils.dpToPxFloat(100.0F, context)
                                            && ScreenUtils.dpToPxFloat(this.draggedItem.widgetHeightDp + heightChange, context) > ScreenUtils.dpToPxFloat(100.0F, context)) {
                                        ViewItem widget = this.draggedItem;
                                        widget.widgetWidthDp += widthChange;
                                        widget.widgetHeightDp += heightChange;
                                        if (this.orientation == 1) {
                                            widget.yP = resizeStart[1];
                                        } else {
                                            widget.yL = resizeStart[1];
                                        }
                                    }
                                }
                                break;
                            case "bottom_right_rect":
                                if (Math.abs(this.resizeDelta) > LauncherItemUtils.dpToPx(10.0F, context)) {
                                    // Bottom-right keeps the stored top-left, so only the size
                                    // changes.
                                    int widthChange = (int) ScreenUtils.pxToDp(resizeStart[0]
                                            - (this.draggedItem.view.getX() + this.draggedItem.view.getWidth()), context);
                                    int heightChange = (int) ScreenUtils.pxToDp(resizeStart[1]
                                            - (this.draggedItem.view.getY() + this.draggedItem.view.getHeight()), context);
                                    if (ScreenUtils.dpToPxFloat(this.draggedItem.widgetWidthDp + widthChange, context) > ScreenUtils.dpToPxFloat(100.0F, context)
                                            && ScreenUtils.dpToPxFloat(this.draggedItem.widgetHeightDp + heightChange, context) > ScreenUtils.dpToPxFloat(100.0F, context)) {
                                        ViewItem widget = this.draggedItem;
                                        widget.widgetWidthDp += widthChange;
                                        widget.widgetHeightDp += heightChange;
                                    }
                                }
                                break;
                            case "left_rect":
                                // Left edge: the delta is the widget's x minus the finger, so it
                                // is positive when the finger moved left of the edge.
                                if (Math.abs(this.resizeDelta) > LauncherItemUtils.dpToPx(10.0F, context)) {
                                    int delta = this.resizeDelta;
                                    if (delta > 0) {
                                        LauncherUtils.resizeWidgetWidth((Activity) context, this.draggedItem, this,
                                                (int) ScreenUtils.pxToDp(delta, context), this.screenWidth, true);
                                    } else {
                                        LauncherUtils.resizeWidgetWidth((Activity) context, this.draggedItem, this,
                                                (int) ScreenUtils.pxToDp(delta, context), 0, true);
                                    }
                                }
                                break;
                            default:
                                break;
                        }

                        ViewItem widget = this.draggedItem;
                        int availableWidth = this.screenWidth;
                        int availableHeight = this.screenHeight;
                        int reservedHeight = LauncherUtils.getReservedHeight(context, this);
                        if (context != null && widget != null) {
                            // Whatever the handle did, the final size is clamped to the widget's
                            // limits in dp.
                            int[] limits = LauncherUtils.getWidgetSizeLimits(context, widget, availableWidth, availableHeight, reservedHeight);
                            widget.widgetWidthDp = Math.max(limits[0], Math.min(limits[2], widget.widgetWidthDp));
                            widget.widgetHeightDp = Math.max(limits[1], Math.min(limits[3], widget.widgetHeightDp));
                        }
                    }

                    ViewItem widget = this.draggedItem;
                    if (widget != null) {
                        View widgetView = widget.view;
                        if (widgetView != null) {
                            try {
                                // The new size and position go into the layout params. An inner
                                // child is set to fill the container, and a system widget host is
                                // told its new size, with the same value as minimum and maximum.
                                ViewGroup.LayoutParams layoutParams = widgetView.getLayoutParams();
                                if (layoutParams != null) {
                                    int widthPx = LauncherItemUtils.dpToPx(widget.widgetWidthDp, context);
                                    int heightPx = LauncherItemUtils.dpToPx(widget.widgetHeightDp, context);
                                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                                        params.width = widthPx;
                                        params.height = heightPx;
                                        if (this.orientation == 1) {
                                            params.leftMargin = widget.xP;
                                            params.topMargin = widget.yP;
                                        } else {
                                            params.leftMargin = widget.xL;
                                            params.topMargin = widget.yL;
                                        }

                                        widgetView.setLayoutParams(params);
                                    }
                                }

                                if (widgetView instanceof LinearLayout) {
                                    ViewGroup container = (LinearLayout) widgetView;
                                    if (container.getChildCount() > 0) {
                                        View child = container.getChildAt(0);
                                        ViewGroup.LayoutParams childParams = child.getLayoutParams();
                                        if (childParams != null) {
                                            childParams.width = -1;
                                            childParams.height = -1;
                                            child.setLayoutParams(childParams);
                                        }

                                        if (widget.isSystemWidget && child instanceof AppWidgetHostView) {
                                            AppWidgetHostView hostView = (AppWidgetHostView) child;
                                            int widthDp = widget.widgetWidthDp;
                                            int heightDp = widget.widgetHeightDp;
                                            hostView.updateAppWidgetSize(null, widthDp, heightDp, widthDp, heightDp);
                                        }
                                    }
                                }

                                widgetView.requestLayout();
                                this.invalidate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    ViewItem resized = this.draggedItem;
                    if (resized != null) {
                        // An ItemRunnable with code 27 runs in the background with the resized
                        // item.
                        this.postTask(new ItemRunnable(resized, (byte) 27));
                    }
                }

                if (!this.resizeHandle.isEmpty()) {
                    this.resizeHandle = "";
                }
            }

            // Paging comes back on release unless a resize is still active.
            if (!this.resizeMode) {
                activity.viewPager.setPagingEnabled(true);
                activity.viewPager.setDragMode(false);
            }

            if (this.gestureListener.multiTouch) {
                this.postDelayed(new DesktopRunnable(this, (byte) 0), 100L);
            }

            // The overlay is hidden and cleared on every release handled by this page.
            activity.topViewDrawing.setVisibility(View.GONE);
            activity.topViewDrawing.clear();
            ViewItem dragged = this.draggedItem;
            // A drag that is still active ends here with handleDrop.
            if (dragged != null && this.isDragMode) {
                this.isDragMode = false;
                dragged.isDraging = false;
                this.handleDrop();
            }

            int[] release = this.releasePosition;
            release[0] = x;
            release[1] = y;
            DragShadowHelper.getInstance(context).release(this.dragPreviewBitmap);
            this.invalidate();
            int targetPage = activity.viewPager.getCurrentItem();
            ViewItem moving = this.draggedItem;
            // The item was released on a page other than its own. Widgets move there with clamped
            // coordinates and a WidgetPageTask with code 1. App icons and folders are handed to
            // the activity with the drop point relative to that page and a PageMoveCallback. Other
            // types stay where they are.
            if (moving != null && moving.pageNo != targetPage) {
                if (!moving.type.equals("AppIcon") && !this.draggedItem.type.equals("FileFolderIcon")
                        && !this.draggedItem.type.equals("AppFolderIcon")) {
                    if (this.draggedItem.type.equals("AppWidget")) {
                        DesktopView targetView = (DesktopView) activity.pagerAdapter.pages.get(targetPage);
                        if (targetView != null) {
                            ViewItem widget = this.draggedItem;
                            int oldPage = widget.pageNo;
                            int newX;
                            int newY;
                            if (targetView.orientation == 1) {
                                newX = widget.xP;
                                newY = widget.yP;
                            } else {
                                newX = widget.xL;
                                newY = widget.yL;
                            }

                            if (widget.view != null) {
                                newX = clamp(newX, targetView.getWidth() - widget.view.getWidth());
                                newY = clamp(newY, targetView.getHeight() - widget.view.getHeight());
                            }

                            if (targetView.orientation == 1) {
                                widget.xP = newX;
                                widget.yP = newY;
                            } else {
                                widget.xL = newX;
                                widget.yL = newY;
                            }

                            widget.pageNo = targetPage;
                            targetView.items.add(widget);
                            View widgetView = widget.view;
                            if (widgetView != null) {
                                ViewGroup.LayoutParams layoutParams = widgetView.getLayoutParams();
                                if (layoutParams instanceof FrameLayout.LayoutParams) {
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                                    params.leftMargin = newX;
                                    params.topMargin = newY;
                                    widget.view.setLayoutParams(params);
                                }
                            }
                            this.postTask(new WidgetPageTask(this, widget, targetPage, oldPage, (byte) 1));
                            widget.isDraging = false;
                            targetView.invalidate();
                        }

                        this.edgeScrolling = false;
                        this.draggedItem = null;
                    }
                } else {
                    View targetView = (DesktopView) activity.pagerAdapter.pages.get(targetPage);
                    if (targetView != null) {
                        ViewItem item = this.draggedItem;
                        int oldPage = item.pageNo;
                        item.pageNo = targetPage;
                        int[] location = new int[2];
                        targetView.getLocationOnScreen(location);
                        float dropX = release[0] - location[0];
                        float dropY = release[1] - location[1];
                        ViewItem movedItem = this.draggedItem;
                        long itemId = movedItem.mID;
                        activity.moveItemToPage(movedItem, dropX, dropY, new PageMoveCallback(this, oldPage, targetPage, itemId));
                    }

                    this.edgeScrolling = false;
                }
            } else if (!this.resizeMode) {
                new ViewItem();
                // A release on the same page, outside resize mode, lets go of the item.
                this.draggedItem = null;
            }

            this.allowFolderDrop = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The same 30px rule as in handleChildTouch: a larger move closes menus and, in drag
            // mode, tells the pager that a drag is running.
            if (this.isOverlayShown && (Math.abs(down[0] - x) > 30.0F || Math.abs(down[1] - y) > 30.0F)) {
                this.dismissMenus();
            }

            if (this.isDragMode && (Math.abs(down[0] - x) > 30.0F || Math.abs(down[1] - y) > 30.0F)) {
                activity.viewPager.setDragMode(true);
            }

            // resizeDelta is computed before touchPosition is updated below, so it uses the
            // previous event's point.
            if (this.draggedItem != null && this.resizeMode && !this.resizeHandle.isEmpty()) {
                switch (this.resizeHandle) {
                    case "bottom_left_rect": {
                        // Corners use the larger of the two distances, and the sign is lost. With
                        // the top-left at (300, 400) and the finger at (250, 380), the result is
                        // 50.
                        int dx = (int) (this.draggedItem.view.getX() - touch[0]);
                        int dy = (int) (this.draggedItem.view.getY() + this.draggedItem.view.getHeight() - touch[1]);
                        this.resizeDelta = Math.max(Math.abs(dx), Math.abs(dy));
                        break;
                    }
                    case "top_left_rect": {
                        int dx = (int) (this.draggedItem.view.getX() - touch[0]);
                        int dy = (int) (this.draggedItem.view.getY() - touch[1]);
                        this.resizeDelta = Math.max(Math.abs(dx), Math.abs(dy));
                        break;
                    }
                    case "right_rect":
                        this.resizeDelta = (int) (this.draggedItem.view.getX() + this.draggedItem.view.getWidth()) - touch[0];
                        break;
                    case "top_rect":
                        this.resizeDelta = (int) (this.draggedItem.view.getY() - touch[1]);
                        break;
                    case "bootom_rect":
                        this.resizeDelta = (int) (this.draggedItem.view.getY() + this.draggedItem.view.getHeight()) - touch[1];
                        break;
                    case "top_right_rect": {
                        int dx = (int) (this.draggedItem.view.getX() + this.draggedItem.view.getWidth() - touch[0]);
                        int dy = (int) (this.draggedItem.view.getY() - touch[1]);
                        this.resizeDelta = Math.max(Math.abs(dx), Math.abs(dy));
                        break;
                    }
                    case "bottom_right_rect": {
                        int dx = (int) (this.draggedItem.view.getX() + this.draggedItem.view.getWidth() - touch[0]);
                        int dy = (int) (this.draggedItem.view.getY() + this.draggedItem.view.getHeight() - touch[1]);
                        this.resizeDelta = Math.max(Math.abs(dx), Math.abs(dy));
                        break;
                    }
                    case "left_rect":
                        this.resizeDelta = (int) (this.draggedItem.view.getX() - touch[0]);
                        break;
                    default:
                        break;
                }
            }

            // touchPosition now takes this event's point, and clampResizeTouch pulls it back
            // inside the limits while a handle is held.
            touch[0] = x;
            touch[1] = y;
            this.clampResizeTouch();
            // Edge scrolling applies to icons, file folders, widgets and, when allowed, app
            // folders, and never while a handle is held.
            if (this.draggedItem != null && this.resizeHandle.isEmpty() && (this.draggedItem.type.equals("AppIcon")
                    || this.draggedItem.type.equals("FileFolderIcon")
                    || this.allowFolderDrop && this.draggedItem.type.equals("AppFolderIcon")
                    || this.draggedItem.type.equals("AppWidget"))) {
                float touchX = x;
                float edge = ScreenUtils.dpToPxFloat(30.0F, context);
                CountDownTimer timer = this.edgeTimer;
                if (!(touchX < edge) && !(this.getWidth() - x < ScreenUtils.dpToPxFloat(30.0F, context))) {
                    if (this.edgeScrolling) {
                        this.edgeScrolling = false;
                        timer.cancel();
                    }
                } else if (!this.edgeScrolling) {
                    this.edgeScrolling = true;
                    timer.start();
                }
            }

            this.invalidate();
        } else {
            // Any other action value only redraws. This includes pointer actions whose getAction()
            // value carries a pointer index.
            this.invalidate();
        }

        // The scale detector sees every event; the gesture detector is skipped while
        // gestureSuppressed is set.
        this.scaleDetector.onTouchEvent(event);
        if (!this.gestureSuppressed) {
            this.gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Opens the file folder menu for the item at index, with the same placement as showAppAdMenu.
     */
    public final void showFileFolderMenu(int index, int menuX, int menuY) {
        Context context = this.context;
        this.addView((this.fileMenu = new ItemMenu(context, this, (byte) 2)).menuView);
        this.fileMenu.bind((ViewItem) this.items.get(index));
        if (LauncherItemUtils.dpToPx(170.0F, context) + menuX > this.getWidth()) {
            menuX = menuX - LauncherItemUtils.dpToPx(170.0F, context) + this.cellSize;
        } else if (menuX > this.getWidth() / 2) {
            menuX -= LauncherItemUtils.dpToPx(170.0F, context);
        }

        int top;
        if (menuY > this.getHeight() / 2) {
            top = menuY - (this.cellSize / 4 + LauncherItemUtils.dpToPx(110.0F, context));
        } else {
            top = menuY + this.cellSize;
        }

        View menuView = this.fileMenu.menuView;
        menuView.setVisibility(View.VISIBLE);
        menuView.setX((float) menuX);
        menuView.setY((float) top);
        this.isOverlayShown = true;
    }

    /**
     * Opens the folder menu for the item at index. FolderMenu.build fills it before it is placed
     * like the other item menus.
     */
    public final void showFolderMenu(int index, int menuX, int menuY) {
        ViewItem item = (ViewItem) this.items.get(index);
        Context context = this.context;
        this.addView((this.folderMenu = new FolderMenu(context, item, this)).menuView);
        this.folderMenu.build();
        if (LauncherItemUtils.dpToPx(170.0F, context) + menuX > this.getWidth()) {
            menuX = menuX - LauncherItemUtils.dpToPx(170.0F, context) + this.cellSize;
        } else if (menuX > this.getWidth() / 2) {
            menuX -= LauncherItemUtils.dpToPx(170.0F, context);
        }

        int top;
        if (menuY > this.getHeight() / 2) {
            top = menuY - (this.cellSize / 4 + LauncherItemUtils.dpToPx(110.0F, context));
        } else {
            top = menuY + this.cellSize;
        }

        View menuView = this.folderMenu.menuView;
        menuView.setVisibility(View.VISIBLE);
        menuView.setX((float) menuX);
        menuView.setY((float) top);
        this.isOverlayShown = true;
    }

    /**
     * Opens a folder by name. The locked-apps and hidden-apps folders, matched by their localised
     * labels, load their apps on a new thread with their own callbacks. Any other name loads
     * through LauncherItemUtils.runAsyncTask for the pager's current item.
     */
    public final void openAppFolder(String folderName) {
        if (folderName.equals(this.context.getString(R.string.locked_apps))) {
            MainActivity activity = (MainActivity) this.context;
            LockedAppsCallback callback = new LockedAppsCallback((byte) 3, this, folderName, false);
            ExecutorService sharedExecutor = LauncherItemUtils.executor;
            new Thread(new AppsLoadRunnable((byte) 6, activity, callback, false)).start();
            return;
        }
        if (folderName.equals(this.context.getString(R.string.hidden_apps))) {
            MainActivity activity = (MainActivity) this.context;
            HiddenAppsCallback callback = new HiddenAppsCallback(this, folderName, (byte) 4);
            ExecutorService sharedExecutor = LauncherItemUtils.executor;
            new Thread(new AppsLoadRunnable((byte) 7, activity, callback, false)).start();
            return;
        }
        MainActivity activity = (MainActivity) this.context;
        LauncherItemUtils.runAsyncTask(activity.viewPager.getCurrentItem(), new FolderAppsCallback(this, folderName),
                activity, folderName);
    }

    /**
     * Turns the drag-mode background on or off and redraws.
     */
    public void setDrawOutline(boolean drawOutline) {
        this.drawOutline = drawOutline;
        this.invalidate();
    }

    /**
     * Opens the three-row image submenu (camera, wallpapers, gallery) at the horizontal centre,
     * 140dp above the middle.
     */
    public final void showImageMenu() {
        Context context = this.context;
        this.addView((this.imageMenu = new DesktopOptionsMenu(context, this, (byte) 0)).menuView);
        DesktopOptionsMenu menu = this.imageMenu;
        Context menuContext = menu.context;
        menu.titleView.setText(R.string.desktopMenu);
        ArrayList menuItems = new ArrayList<>();
        int[] icons = new int[]{R.drawable.camera, R.drawable.wallpaper_icon, R.drawable.gallery_icon};
        for (int i = 0; i < 3; i++) {
            MenuItem menuItem = new MenuItem();
            if (i == 0) {
                menuItem.label = menuContext.getString(R.string.camera);
                menuItem.icon = icons[i];
            } else if (i == 1) {
                menuItem.label = menuContext.getString(R.string.wallpapers);
                menuItem.icon = icons[i];
            } else {
                menuItem.label = menuContext.getString(R.string.gallery);
                menuItem.icon = icons[i];
            }
            menuItems.add(menuItem);
        }
        for (int i = 0; i < menuItems.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(menuContext);
            View row;
            if (i == 0) {
                row = inflater.inflate(R.layout.first_white_desktop_menu_item, null, false);
            } else if (i < menuItems.size() - 1) {
                row = inflater.inflate(R.layout.menu_item, null, false);
            } else {
                row = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
            }
            ((TextView) row.findViewById(R.id.item_text)).setText(((MenuItem) menuItems.get(i)).label);
            row.findViewById(R.id.item_image).setBackgroundResource(((MenuItem) menuItems.get(i)).icon);
            menu.itemsLayout.addView(row);
            if (i == menuItems.size() - 1) {
                row.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            row.setTag(Integer.valueOf(i));
            row.setOnClickListener(menu);
        }
        DesktopOptionsMenu shownMenu = this.imageMenu;
        int left = this.getWidth() / 2;
        int top = (int) (this.getHeight() / 2 - ScreenUtils.dpToPxFloat(140.0F, context));
        View menuView = shownMenu.menuView;
        menuView.setVisibility(View.VISIBLE);
        menuView.setX(left);
        menuView.setY(top);
        shownMenu.visible = true;
        this.isOverlayShown = true;
    }

    /**
     * Opens the two-row widget submenu (system, launcher) at the horizontal centre, 50dp above the
     * middle.
     */
    public final void showWidgetMenu() {
        Context context = this.context;
        this.addView((this.widgetMenu = new DesktopOptionsMenu(context, this, (byte) 1)).menuView);
        DesktopOptionsMenu menu = this.widgetMenu;
        Context menuContext = menu.context;
        menu.titleView.setText(R.string.desktopMenu);
        ArrayList menuItems = new ArrayList<>();
        int[] icons = new int[]{R.drawable.widget_icon, R.drawable.widget_icon};
        for (int i = 0; i < 2; i++) {
            MenuItem menuItem = new MenuItem();
            if (i == 0) {
                menuItem.label = menuContext.getString(R.string.system);
                menuItem.icon = icons[i];
            } else {
                menuItem.label = menuContext.getString(R.string.launcher);
                menuItem.icon = icons[i];
            }
            menuItems.add(menuItem);
        }
        for (int i = 0; i < menuItems.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(menuContext);
            View row;
            if (i == 0) {
                row = inflater.inflate(R.layout.first_white_desktop_menu_item, null, false);
            } else {
                row = inflater.inflate(R.layout.last_desktop_menu_item, null, false);
            }
            ((TextView) row.findViewById(R.id.item_text)).setText(((MenuItem) menuItems.get(i)).label);
            row.findViewById(R.id.item_image).setBackgroundResource(((MenuItem) menuItems.get(i)).icon);
            menu.itemsLayout.addView(row);
            if (i == menuItems.size() - 1) {
                row.findViewById(R.id.item_divider).setVisibility(View.INVISIBLE);
            }
            row.setTag(Integer.valueOf(i));
            row.setOnClickListener(menu);
        }
        DesktopOptionsMenu shownMenu = this.widgetMenu;
        int left = this.getWidth() / 2;
        int top = (int) (this.getHeight() / 2 - ScreenUtils.dpToPxFloat(50.0F, context));
        View menuView = shownMenu.menuView;
        menuView.setVisibility(View.VISIBLE);
        menuView.setX(left);
        menuView.setY(top);
        shownMenu.visible = true;
        this.isOverlayShown = true;
    }

    /**
     * Turns off the resize handles on every system widget, redraws so they vanish, and posts a
     * BackgroundRunnable with code 1.
     */
    public final void endResize() {
        for (int index = 0; index < this.items.size(); ++index) {
            ViewItem item = (ViewItem) this.items.get(index);
            if (item.type.equals("AppWidget") && item.isSystemWidget && item.isResizeEnabled) {
                item.isResizeEnabled = false;
            }
        }

        this.invalidate();

        try {
            this.postTask(new BackgroundRunnable((byte) 1));
        } catch (RejectedExecutionException e) {
        }
    }

    /**
     * Paints one non-widget item: its cell bitmap, its label below, and a notification dot.
     * Positions come from the current orientation. An item with no live icon draws nothing, not
     * even its label.
     */
    public final void drawItemIcon(Canvas canvas, int index) {
        if (canvas == null || this.items == null || index < 0 || index >= this.items.size()) {
            return;
        }
        ViewItem item = (ViewItem) this.items.get(index);
        if (item == null || item.icon == null || item.icon.isRecycled()) {
            return;
        }
        int left;
        if (this.orientation == 1) {
            left = item.xP;
        } else {
            left = item.xL;
        }

        int top;
        if (this.orientation == 1) {
            top = item.yP;
        } else {
            top = item.yL;
        }

        // Movement eases out: the remaining progress is squared, so progress 0.5 becomes 0.75. The
        // eased value and the stored start position go to MathHelper.lerp.
        if (item.isAnimating) {
            float remaining = 1.0F - item.animProgress;
            float progress = 1.0F - remaining * remaining;
            left = (int) MathHelper.lerp(left, item.animStartX, progress, item.animStartX);
            top = (int) MathHelper.lerp(top, item.animStartY, progress, item.animStartY);
        }

        // During a click bounce the overlay shows the icon, so the cell copy is skipped; the label
        // is still drawn.
        if (!item.isClickAnimating) {
            canvas.drawBitmap(item.icon, (float) left, (float) top, null);
        }

        if (index >= 0 && index < this.items.size() && this.textPaint != null && this.shadowTextPaint != null) {
            ViewItem labelItem = (ViewItem) this.items.get(index);
            // The label of the item being dragged is hidden.
            if (labelItem != null && labelItem.type != null && (!this.isDragMode || index != this.dragIndex)) {
                String label;
                if (labelItem.type.equals("AppIcon") && labelItem.rename != null && !labelItem.rename.isEmpty()) {
                    label = labelItem.rename;
                } else {
                    label = labelItem.label;
                    if (label == null) {
                        label = "";
                    }
                }

                // Labels at or over labelMaxChars are cut to that length minus 2, trimmed and
                // ended with "..". With a limit of 12, "Weather Forecast" becomes "Weather Fo..".
                if (label.length() >= this.labelMaxChars) {
                    label = label.substring(0, this.labelMaxChars - 2).trim() + "..";
                }

                // The width from textPaint centres the text in the cell, and the baseline sits
                // labelOffset above the cell's bottom.
                int textWidth = (int) this.textPaint.measureText(label);
                canvas.drawText(label, (this.cellSize - textWidth) / 2 + left, this.cellSize + top - this.labelOffset,
                        this.shadowTextPaint);
            }
        }

        // The dot sits 55dp right of and 7dp below the cell's top-left, has a 6dp radius, and uses
        // the item's notification colour.
        if (item.noti_count > 0 && this.badgePaint != null && this.context != null) {
            this.badgePaint.setColor(item.notiColor);
            canvas.drawCircle(LauncherItemUtils.dpToPx(55.0F, this.context) + left, LauncherItemUtils.dpToPx(7.0F, this.context) + top,
                    LauncherItemUtils.dpToPx(6.0F, this.context), this.badgePaint);
        }
    }

    /**
     * Paints all items for onDraw. Widgets are child views, so for them only the position is set
     * here: a dragged widget follows the finger, clamped to the page, while the others are pinned
     * to their stored positions, and resize outlines are drawn. Icons are painted, except the one
     * being dragged, which the overlay shows instead.
     */
    public final void drawItems(Canvas canvas) {
        if (canvas == null || this.items == null || this.touchPosition.length < 2) {
            return;
        }
        int[] touch = this.touchPosition;
        boolean iconDragging = false;

        for (int index = 0; index < this.items.size(); ++index) {
            ViewItem item = (ViewItem) this.items.get(index);
            if (item == null || item.type == null) {
                continue;
            }
            if (item.type.equals("AppWidget")) {
                if (this.isDragMode) {
                    if (item.isDraging) {
                        View widgetView = item.view;
                        if (widgetView != null) {
                            ViewGroup.LayoutParams layoutParams = widgetView.getLayoutParams();
                            if (layoutParams instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                                // The grip offset is removed and the result clamped. The new point
                                // is stored as the widget's position for this orientation.
                                int left = clamp(touch[0] - this.dragOffsetX, this.getWidth() - widgetView.getWidth());
                                int top = clamp(touch[1] - this.dragOffsetY, this.getHeight() - widgetView.getHeight());
                                if (this.orientation == 1) {
                                    item.xP = left;
                                    item.yP = top;
                                } else {
                                    item.xL = left;
                                    item.yL = top;
                                }

                                params.leftMargin = left;
                                params.topMargin = top;
                                this.drawResizeHandles(canvas, index);
                                widgetView.setLayoutParams(params);
                                this.drawRemoveLabel(canvas);
                            }
                        }
                    }
                } else {
                    View widgetView = item.view;
                    if (widgetView != null) {
                        try {
                            ViewGroup.LayoutParams layoutParams = widgetView.getLayoutParams();
                            if (layoutParams instanceof FrameLayout.LayoutParams) {
                                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                                if (this.orientation == 1) {
                                    params.leftMargin = item.xP;
                                    params.topMargin = item.yP;
                                } else {
                                    params.leftMargin = item.xL;
                                    params.topMargin = item.yL;
                                }

                                this.drawResizeHandles(canvas, index);
                                item.view.setLayoutParams(params);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (item.type.equals("AppIcon") || item.type.equals("AppFolderIcon")
                    || item.type.equals("FileFolderIcon") || item.type.equals("AppAdIcon")
                    || item.type.equals("LockedAppFolderIcon") || item.type.equals("HiddenAppFolderIcon")
                    || item.type.equals("SystemIcon") || item.type.equals("AppEmpty")) {
                if (this.isDragMode) {
                    if (item.isDraging) {
                        iconDragging = true;
                    } else {
                        this.drawItemIcon(canvas, index);
                    }
                } else {
                    this.drawItemIcon(canvas, index);
                }
            }
        }

        Context context = this.context;
        if (iconDragging) {
            int[] down = this.downPosition;
            // The dragged icon appears on the overlay only after the finger has moved more than
            // 30px. Its cell is centred under the finger and clamped to the page: with cellSize
            // 220, padding 11 and a touch at (500, 800), the cell starts at (379, 679).
            if (down.length >= 2 && (Math.abs(touch[0] - down[0]) > 30.0F || Math.abs(touch[1] - down[1]) > 30.0F)) {
                int left = clamp(touch[0] - this.cellSize / 2 - this.cellPadding, this.getWidth() - this.cellSize);
                int top = clamp(touch[1] - this.cellSize / 2 - this.cellPadding, this.getHeight() - this.cellSize);
                int from = this.dragIndex;
                if (from != -1 && from < this.items.size() && context != null) {
                    ViewItem dragItem = (ViewItem) this.items.get(from);
                    if (dragItem != null) {
                        Bitmap tempBmp = dragItem.tempBmp;
                        if (tempBmp != null && !tempBmp.isRecycled() && context instanceof MainActivity) {
                            MainActivity activity = (MainActivity) context;
                            if (activity.topViewDrawing != null) {
                                this.toScreenCoords(left, top, this.mappedPoint);
                                activity.topViewDrawing.showBitmap(dragItem.tempBmp, (int) this.mappedPoint[0],
                                        (int) this.mappedPoint[1]);
                                activity.topViewDrawing.invalidate();
                            }
                        }
                    }
                }
            }
        }

        // A dragged item with a tempBmp that was not found dragging in this page's list is shown
        // through a DragPreviewRunnable on the UI thread.
        if (!iconDragging && this.isDragMode) {
            ViewItem dragged = this.draggedItem;
            if (dragged != null && dragged.isDraging && dragged.tempBmp != null) {
                int halfCell = this.cellSize / 2;
                float left = touch[0] - halfCell - this.cellPadding;
                float top = touch[1] - halfCell - this.cellPadding;
                if (context instanceof MainActivity) {
                    MainActivity activity = (MainActivity) context;
                    if (activity.topViewDrawing != null) {
                        activity.runOnUiThread(new DragPreviewRunnable(this, left, top, activity));
                    }
                }
            }
        }

        // A dragged widget that is not in this page's items came from another page. If this page
        // is the current one, the widget is positioned here as it would be on its own page.
        if (this.isDragMode) {
            ViewItem dragged = this.draggedItem;
            if (dragged != null && dragged.isDraging && dragged.type.equals("AppWidget") && this.draggedItem.view != null) {
                for (int index = 0; index < this.items.size(); ++index) {
                    if (this.items.get(index) == this.draggedItem) {
                        return;
                    }
                }

                MainActivity activity = (MainActivity) context;
                int currentItem = activity.viewPager.getCurrentItem();
                DesktopPagerAdapter adapter = activity.pagerAdapter;
                DesktopView currentPage;
                if (adapter != null) {
                    HashMap pages = adapter.pages;
                    if (currentItem >= 0 && currentItem < pages.size()) {
                        currentPage = (DesktopView) activity.pagerAdapter.pages.get(currentItem);
                    } else {
                        currentPage = null;
                    }
                } else {
                    currentPage = null;
                }
                if (currentPage == this) {
                    View widgetView = this.draggedItem.view;
                    ViewGroup.LayoutParams layoutParams = widgetView.getLayoutParams();
                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
                        int left = clamp(touch[0] - this.dragOffsetX, this.getWidth() - widgetView.getWidth());
                        int top = clamp(touch[1] - this.dragOffsetY, this.getHeight() - widgetView.getHeight());
                        if (this.orientation == 1) {
                            this.draggedItem.xP = left;
                            this.draggedItem.yP = top;
                        } else {
                            this.draggedItem.xL = left;
                            this.draggedItem.yL = top;
                        }

                        params.leftMargin = left;
                        params.topMargin = top;
                        widgetView.setLayoutParams(params);
                    }
                }

                this.drawRemoveLabel(canvas);
            }
        }
    }

    /**
     * Draws "X Remove" centred, with its baseline 50px above the bottom, and records its height.
     * The remove hit tests need that height and read 0 until this has run once.
     */
    public final void drawRemoveLabel(Canvas canvas) {
        canvas.drawText("X Remove", (float) (this.getWidth() / 2 - this.removeLabelWidth / 2), (float) (this.getHeight() - 50),
                this.removeTextPaint);
        Rect bounds = new Rect();
        // 8 is the length of "X Remove".
        this.removeTextPaint.getTextBounds("X Remove", 0, 8, bounds);
        this.removeLabelHeight = bounds.height();
    }

    /**
     * Returns the name of the resize handle under downPosition, or the empty string. Only
     * resizable system widgets are tested, in list order, and the first match wins. Within a
     * widget, the corners are checked first and need both resize directions; then the left, top,
     * right and bottom edges follow.
     */
    public final String findResizeHandle() {
        if (this.context == null || this.items == null || this.downPosition.length < 2) {
            return "";
        }
        // Each handle accepts touches within 45dp of its edge or corner.
        int touchSlop = LauncherItemUtils.dpToPx(45.0F, this.context);

        for (int index = 0; index < this.items.size(); index++) {
            ViewItem item = (ViewItem) this.items.get(index);
            if (item != null && item.view != null && item.type != null && item.type.equals("AppWidget")
                    && item.isSystemWidget && item.isResizeEnabled) {
                Rect leftRect = new Rect();
                Rect rightRect = new Rect();
                Rect topRect = new Rect();
                Rect bottomRect = new Rect();
                if (this.orientation == 1) {
                    // The edge strips mix the view's x and y with the stored position plus size;
                    // the two agree while the view sits at its stored margins.
                    leftRect.set((int) item.view.getX() - touchSlop, (int) item.view.getY(), item.xP + touchSlop,
                            item.view.getHeight() + item.yP);
                    topRect.set((int) item.view.getX(), (int) item.view.getY() - touchSlop,
                            item.view.getWidth() + item.xP, item.yP + touchSlop);
                    rightRect.set(item.view.getWidth() + (int) item.view.getX() - touchSlop, (int) item.view.getY(),
                            item.view.getWidth() + item.xP + touchSlop, item.view.getHeight() + item.yP);
                    bottomRect.set((int) item.view.getX(), item.view.getHeight() + (int) item.view.getY() - touchSlop,
                            item.view.getWidth() + item.xP, item.view.getHeight() + item.yP + touchSlop);
                } else {
                    leftRect.set((int) item.view.getX() - touchSlop, (int) item.view.getY(), item.xL + touchSlop,
                            item.view.getHeight() + item.yL);
                    topRect.set((int) item.view.getX(), (int) item.view.getY() - touchSlop,
                            item.view.getWidth() + item.xL, item.yL + touchSlop);
                    rightRect.set(item.view.getWidth() + (int) item.view.getX() - touchSlop, (int) item.view.getY(),
                            item.view.getWidth() + item.xL + touchSlop, item.view.getHeight() + item.yL);
                    bottomRect.set((int) item.view.getX(), item.view.getHeight() + (int) item.view.getY() - touchSlop,
                            item.view.getWidth() + item.xL, item.view.getHeight() + item.yL + touchSlop);
                }

                int downX = this.downPosition[0];
                int downY = this.downPosition[1];
                Rect topLeftRect = new Rect();
                Rect topRightRect = new Rect();
                Rect bottomLeftRect = new Rect();
                Rect bottomRightRect = new Rect();
                if (this.orientation == 1) {
                    // Each corner square extends touchSlop on every side of its corner. With the
                    // widget at x 100 and touchSlop 90, a press at x 150 near the top falls in the
                    // top-left square, which spans x 10 to 190, so it wins over the left strip.
                    topLeftRect.set(item.xP - touchSlop, item.yP - touchSlop, item.xP + touchSlop, item.yP + touchSlop);
                    topRightRect.set(item.xP + item.view.getWidth() - touchSlop, item.yP - touchSlop,
                            item.xP + item.view.getWidth() + touchSlop, item.yP + touchSlop);
                    bottomLeftRect.set(item.xP - touchSlop, item.yP + item.view.getHeight() - touchSlop,
                            item.xP + touchSlop, item.yP + item.view.getHeight() + touchSlop);
                    bottomRightRect.set(item.xP + item.view.getWidth() - touchSlop, item.yP + item.view.getHeight() - touchSlop,
                            item.xP + item.view.getWidth() + touchSlop, item.yP + item.view.getHeight() + touchSlop);
                } else {
                    topLeftRect.set(item.xL - touchSlop, item.yL - touchSlop, item.xL + touchSlop, item.yL + touchSlop);
                    topRightRect.set(item.xL + item.view.getWidth() - touchSlop, item.yL - touchSlop,
                            item.xL + item.view.getWidth() + touchSlop, item.yL + touchSlop);
                    bottomLeftRect.set(item.xL - touchSlop, item.yL + item.view.getHeight() - touchSlop,
                            item.xL + touchSlop, item.yL + item.view.getHeight() + touchSlop);
                    bottomRightRect.set(item.xL + item.view.getWidth() - touchSlop, item.yL + item.view.getHeight() - touchSlop,
                            item.xL + item.view.getWidth() + touchSlop, item.yL + item.view.getHeight() + touchSlop);
                }

                if (item.canResizeH && item.canResizeV && topLeftRect.contains(downX, downY)) {
                    return "top_left_rect";
                }

                if (item.canResizeH && item.canResizeV && topRightRect.contains(downX, downY)) {
                    return "top_right_rect";
                }

                if (item.canResizeH && item.canResizeV && bottomLeftRect.contains(downX, downY)) {
                    return "bottom_left_rect";
                }

                if (item.canResizeH && item.canResizeV && bottomRightRect.contains(downX, downY)) {
                    return "bottom_right_rect";
                }

                if (item.canResizeH && leftRect.contains(downX, downY)) {
                    return "left_rect";
                }

                if (item.canResizeV && topRect.contains(downX, downY)) {
                    return "top_rect";
                }

                if (item.canResizeH && rightRect.contains(downX, downY)) {
                    return "right_rect";
                }

                if (item.canResizeV && bottomRect.contains(downX, downY)) {
                    return "bootom_rect";
                }
            }
        }

        return "";
    }
}
