/*
 * Shows a folder's items as an overlay on the home screen, grows the window out of the folder icon
 * when it opens and shrinks it back when it closes, and lets the user drag an item out to the dock
 * or the desktop. The constructor may dim the main activity, builds the titled grid and copies
 * cell sizes from the home grid metrics. setItems fills the grid and runs any pendingAction once
 * no icon is still missing. open and close drive scale, translation and alpha animations whose
 * targets come from matchBounds, and close ends in dismiss, which removes the view and tells the
 * home screen. While pendingItem is set, touches are intercepted, and a move past the touch slop
 * becomes a DragController drag whose release goes to the folder, the dock or the desktop.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.dock.HomeDock;
import com.calroro.maclauncher.home.HomeFolderGrid;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.List;

public final class FolderWindow extends FrameLayout {
    public final HomeScreenView homeScreen;
    public final ItemPositionCache positionCache;
    public final Activity activity;
    public final View contentView;
    public final String folderLabel;
    public final HomeFolderGrid grid;
    public final View scrollView;
    public final BackgroundImage blurBackground;
    /**
     * True only when the constructor dimmed the MainActivity. close and dismiss undo the dimming
     * only in that case, and blurBackground is captured only when this is false.
     */
    public final boolean hidesMain;
    public final GridMetrics gridInfo;
    /**
     * Holds AppInfo entries in display order; updateIcons binds entry i to grid child i.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Starting background alpha that close fades from; 255 is full opacity on the
     * Drawable.setAlpha scale.
     */
    public int alpha = 255;
    /**
     * Set by close and forceClose. It makes close run only once and makes dispatchTouchEvent
     * refuse new touch-down events.
     */
    public boolean closing;
    /**
     * Guards dismiss so that removal from the parent and the home screen notification happen only
     * once.
     */
    public boolean dismissed;
    public final float density;
    public long closeStartTime;
    public final int textColor;
    public final int touchSlop;
    public float touchDownX;
    public float touchDownY;
    public boolean iconsLoaded;
    /**
     * Runs as soon as setItems finds no missing icons; cancelAnimations clears it so it cannot run
     * after a close has started.
     */
    public DispatchTask pendingAction;
    public ObjectAnimator alphaAnimator;
    public android.animation.ValueAnimator backgroundAnimator;
    public final FolderCallback closeCallback = new FolderCallback(this, (byte) 0);
    /**
     * Set on a touch-down that only dismissed the widget popup; the rest of that gesture is
     * swallowed until UP or CANCEL.
     */
    public boolean outsideTouch;
    /**
     * Records that open hid the folder icon, so that forceClose knows to make it visible again.
     */
    public boolean sourceHidden;
    /**
     * When set, a finished dock drop or a cancelled outside drag dismisses the window at once
     * instead of waiting for the close animation.
     */
    public boolean closeOnDrop;
    public AppInfo pendingItem;
    public DraggableView dragView;
    public DragController dragController;
    /**
     * True from the first move past the slop until release or cancel; it separates a tap from a
     * drag in onTouchEvent.
     */
    public boolean dragStarted;
    /**
     * Set once the finger leaves the content bounds during a drag. close then keeps the drag
     * alive, and the release is routed to the dock or the desktop.
     */
    public boolean draggedOutside;
    public boolean dropOutside;

    public FolderWindow(HomeScreenView homeScreenView, ItemPositionCache itemPositionCache, Activity activity, String str) {
        super(homeScreenView.getContext());
        boolean z;
        this.homeScreen = homeScreenView;
        this.positionCache = itemPositionCache;
        this.activity = activity;
        this.folderLabel = str;
        this.gridInfo = ((HomeScreenView) itemPositionCache.screenView).grid;
        this.density = getResources().getDisplayMetrics().density;
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Dimming needs a MainActivity that is not already dimmed or dim-locked, with both panels
        // GONE (8) and canDimHome true. Setting homeDimmed here is what lets close or dismiss
        // reverse it exactly once.
        if (!(activity instanceof MainActivity)) {
            z = false;
        } else {
            MainActivity mainActivity2 = (MainActivity) activity;
            if (!mainActivity2.homeDimmed && !mainActivity2.dimLocked && mainActivity2.overlayPanel.getVisibility() == 8 && mainActivity2.sidePanel.getVisibility() == 8 && mainActivity2.canDimHome()) {
                mainActivity2.homeDimmed = true;
                mainActivity2.animateBrightness(0, 50);
                View fadeView = mainActivity2.dimmableView;
                Animation animation = AnimationUtils.loadAnimation(MainActivity.appContext, R.anim.fade_out);
                animation.setFillAfter(true);
                fadeView.startAnimation(animation);
                z = true;
            } else {
                z = false;
            }
        }
        this.hidesMain = z;
        // A background is captured only when the main activity was not dimmed; otherwise this
        // stays null.
        this.blurBackground = !z ? BackgroundUtils.captureBackground(activity) : null;
        // The colour drawable set here is the background that animateBackground later fades out
        // during close.
        setBackgroundColor(1073741824);
        setClickable(true);
        setFocusable(true);
        setOnClickListener(new FolderClickListener(this, (byte) 0));
        // Inflated without attaching, then added explicitly, so it gets FrameLayout layout params
        // from this view.
        this.contentView = LayoutInflater.from(getContext()).inflate(R.layout.home_folder_window, this, false);
        addView(this.contentView);
        TextView textView = (TextView) this.contentView.findViewById(R.id.folder_title);
        this.grid = (HomeFolderGrid) this.contentView.findViewById(R.id.folder_grid);
        this.scrollView = this.contentView.findViewById(R.id.folder_scroll);
        textView.setText(str);
        this.contentView.findViewById(R.id.folder_close).setOnClickListener(new FolderClickListener(this, (byte) 1));
        Context context = getContext();
        // Night mode from the current UI configuration
        boolean isDarkMode = (context.getResources().getConfiguration().uiMode & 0x30) == 32;
        // The same colour is reused for the close-button tint and, in updateIcons, for item labels
        // when the desktop label style is off.
        this.textColor = isDarkMode ? -1 : -570425344;
        textView.setTextColor(this.textColor);
        ((ImageButton) this.contentView.findViewById(R.id.folder_close)).setImageTintList(ColorStateList.valueOf(this.textColor));
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The divider is one dp tall, rounded and at least 1px; for example, density 2.75 gives
        // 3px. Its width is left at 0 so the LinearLayout stretches it, and setShowDividers(2)
        // draws it only between children.
        gradientDrawable.setSize(0, Math.max(1, Math.round(1.0f * this.density)));
        gradientDrawable.setColor(isDarkMode ? 536870911 : 335544320);
        ((LinearLayout) this.contentView).setDividerDrawable(gradientDrawable);
        ((LinearLayout) this.contentView).setShowDividers(2);
        GridMetrics gridLayoutInfo = this.gridInfo;
        int i = gridLayoutInfo.cellWidth;
        int i2 = gridLayoutInfo.cellHeight;
        // The gap is 10dp; for example, density 3.0 gives 30px. Cell width and height are copied
        // from the home grid so folder icons match desktop icons.
        int round = Math.round(this.density * 10.0f);
        this.grid.cellWidth = i;
        this.grid.cellHeight = i2;
        this.grid.gap = Math.max(0, round);
        // Needed so the grid measures again with the new cell sizes and gap.
        this.grid.requestLayout();
    }

    public String getFolderLabel() {
        return this.folderLabel;
    }

    public String getLabel() {
        return this.folderLabel;
    }

    /**
     * Replaces the item list, sizes the window and binds the views. If some icons are missing, it
     * loads them asynchronously and returns, so pendingAction runs here only when every icon was
     * already present.
     */
    public void setItems(List<AppInfo> list) {
        this.items.clear();
        this.items.addAll(list);
        // Leaves a 24dp margin on each side of the window.
        int round = Math.round(24.0f * this.density);
        int paddingRight = this.scrollView.getPaddingLeft() + this.scrollView.getPaddingRight();
        // Falls back to the display size when the home screen has not been laid out yet and
        // reports 0.
        int width = this.homeScreen.getWidth() > 0 ? this.homeScreen.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int height = this.homeScreen.getHeight() > 0 ? this.homeScreen.getHeight() : getResources().getDisplayMetrics().heightPixels;
        int i = width - (round * 2);
        this.grid.setAvailableWidth(i - paddingRight);
        // The minimum width is two cells plus one gap plus the scroll padding, capped at the
        // available width. For example, width 1080 at density 3 gives 1080 - 144 = 936; with
        // padding 48, cellWidth 200 and gap 30, the minimum is min(936, 478) = 478.
        int min = Math.min(i, paddingRight + (this.gridInfo.cellWidth * 2) + this.grid.getGap());
        this.contentView.setMinimumWidth(min);
        int a = this.grid.measureContentHeight(this.items.size()) + this.scrollView.getPaddingTop() + this.scrollView.getPaddingBottom();
        // The scroll view is capped at 62% of the screen height, so height 2000 gives 1240; taller
        // content scrolls inside it.
        int round2 = Math.round(height * 0.62f);
        ViewGroup.LayoutParams layoutParams = this.scrollView.getLayoutParams();
        layoutParams.height = Math.min(a, round2);
        this.scrollView.setLayoutParams(layoutParams);
        // Binds before any icon load, so items that already have icons show immediately.
        updateIcons();
        ArrayList arrayList = new ArrayList();
        for (int i2 = 0; i2 < this.items.size(); i2++) {
            if (((AppInfo) this.items.get(i2)).icon == null) {
                arrayList.add((AppInfo) this.items.get(i2));
            }
        }
        if (!arrayList.isEmpty()) {
            // The early return means iconsLoaded and pendingAction are left to IconsLoadedCallback
            // on this path.
            HomeLayoutHelper.loadIcons(this.activity, arrayList, this.gridInfo, new IconsLoadedCallback(this));
            return;
        }
        this.iconsLoaded = true;
        DispatchTask dispatchTask = this.pendingAction;
        if (dispatchTask != null) {
            dispatchTask.run();
        }
    }

    /**
     * Converts a screen-coordinate rect into this view's local coordinates. It returns null for a
     * null or empty rect, for a view not yet laid out, or when the result misses the view
     * entirely. For example, with this view at screen (0,80), the rect (100,200,300,400) becomes
     * (100,120,300,320).
     */
    public final RectF toWindowRect(Rect rect) {
        if (rect == null || rect.isEmpty() || getWidth() == 0) {
            return null;
        }
        int[] iArr = new int[2];
        getLocationOnScreen(iArr);
        RectF rectF = new RectF(rect);
        rectF.offset(-iArr[0], -iArr[1]);
        if (RectF.intersects(rectF, new RectF(0.0f, 0.0f, (float) getWidth(), (float) getHeight()))) {
            return rectF;
        }
        return null;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Returning false for ACTION_DOWN while closing means this view receives none of the later
        // events of that gesture.
        if (this.closing && motionEvent.getActionMasked() == 0) {
            return false;
        }
        // Only the down event decides outsideTouch; later events of the same gesture reuse that
        // decision.
        if (motionEvent.getActionMasked() == 0) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            HomeScreenView screenView = (HomeScreenView) this.positionCache.screenView;
            WidgetPopupManager widgetPopupManager = screenView.widgetPopup;
            boolean z = false;
            if (widgetPopupManager != null && widgetPopupManager.popupView != null) {
                boolean z2 = false;
                if (widgetPopupManager.popupView != null) {
                    Rect rect = new Rect();
                    widgetPopupManager.popupView.getHitRect(rect);
                    // The popup's hit rect, in its parent's coordinates, is compared with this
                    // event's local coordinates.
                    if (rect.contains((int) x, (int) y)) {
                        z2 = true;
                    }
                }
                // A touch outside an open popup only dismisses it
                if (!z2) {
                    screenView.widgetPopup.dismiss();
                    z = true;
                }
            }
            this.outsideTouch = z;
        }
        // Normal dispatch happens unless the down event was spent dismissing a popup.
        if (!this.outsideTouch) {
            return super.dispatchTouchEvent(motionEvent);
        }
        int actionMasked = motionEvent.getActionMasked();
        // MOVE and other events in the middle of the gesture are swallowed; UP (1) or CANCEL (3)
        // ends the swallowing so the next gesture dispatches normally.
        if (actionMasked != 1 && actionMasked != 3) {
            return true;
        }
        this.outsideTouch = false;
        return true;
    }

    /**
     * Zooms the window out of the folder icon. It falls back to a plain fade and scale from 0.92
     * when the icon bounds are unusable or the content is not yet measured, because matchBounds
     * divides by the content width.
     */
    public final void open(Rect rect) {
        RectF windowRect = toWindowRect(rect);
        if (windowRect == null || this.contentView.getWidth() == 0) {
            this.contentView.setAlpha(0.0f);
            this.contentView.setScaleX(0.92f);
            this.contentView.setScaleY(0.92f);
            this.contentView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(250L).setInterpolator(Interpolators.STANDARD).start();
            return;
        }
        View b = ((HomeScreenView) this.positionCache.screenView).findFolderView(this.folderLabel);
        if (b != null) {
            // The icon is hidden so it does not show beside the window while the window grows from
            // it; forceClose or another closing path restores it.
            b.setAlpha(0.0f);
        }
        this.sourceHidden = true;
        // Places the content exactly over the icon, then animates scale and translation back to
        // identity over 520ms.
        matchBounds(windowRect, this.contentView);
        View findViewById = this.contentView.findViewById(R.id.folder_title_bar);
        findViewById.setAlpha(0.0f);
        this.contentView.animate().scaleX(1.0f).scaleY(1.0f).translationX(0.0f).translationY(0.0f).setDuration(520L).setInterpolator(FolderMotion.openCurve).start();
        // Item views fade in one after another, delayed relative to each other.
        FolderMotion.staggerItems(this.grid, 110L, 16L, 0.6f);
        animateAlpha(0.0f, 1.0f, 0L, 320L, Interpolators.STANDARD);
        // The title bar stays invisible until the window has mostly grown, then fades in after
        // 260ms.
        findViewById.animate().alpha(1.0f).setStartDelay(260L).setDuration(220L).setInterpolator(Interpolators.STANDARD).start();
    }

    /**
     * Fades the background drawable's alpha from i to i2 and runs the callback at the end. If
     * there is no background, the callback runs at once, so the close chain still finishes.
     */
    public final void animateBackground(int i, int i2, long j, long j2, FolderCallback folderCallback) {
        Drawable background = getBackground();
        Animator animator = this.backgroundAnimator;
        // Listeners are removed before cancel so that the replaced animation's end callback does
        // not fire.
        if (animator != null) {
            animator.removeAllListeners();
            this.backgroundAnimator.cancel();
        }
        if (background == null) {
            if (folderCallback != null) {
                folderCallback.run();
                return;
            }
            return;
        }
        // Sets the start value immediately so the start delay shows value i rather than the old
        // alpha.
        background.setAlpha(i);
        ValueAnimator ofInt = ValueAnimator.ofInt(i, i2);
        ofInt.setStartDelay(j);
        ofInt.setDuration(j2);
        ofInt.setInterpolator(Interpolators.STANDARD);
        ofInt.addUpdateListener(new BackgroundAlphaListener(this, background, (byte) 1));
        if (folderCallback != null) {
            ofInt.addListener(new AnimatorEndListener(folderCallback, (byte) 6));
        }
        this.backgroundAnimator = ofInt;
        this.backgroundAnimator.start();
    }

    /**
     * Starts the animated close once; later calls do nothing because closing is already set. The
     * background fade's end callback finishes the close.
     */
    public final void close() {
        if (!this.closing) {
            if (this.hidesMain) {
                MainActivity mainActivity = (MainActivity) this.activity;
                if (mainActivity.homeDimmed) {
                    mainActivity.homeDimmed = false;
                    mainActivity.animateBrightness(50, 0);
                    View fadeView = mainActivity.dimmableView;
                    Animation animation = AnimationUtils.loadAnimation(MainActivity.appContext, R.anim.fade_in);
                    animation.setFillAfter(true);
                    fadeView.startAnimation(animation);
                }
            }
            this.closing = true;
            this.closeStartTime = SystemClock.uptimeMillis();
            // During an outside drag the drag is left running, so the item can still be dropped on
            // the dock or the desktop after the window closes.
            if (!this.draggedOutside) {
                cancelDrag();
            }
            cancelAnimations();
            View view = this.contentView;
            view.findViewById(R.id.folder_title_bar).animate().alpha(0.0f).setStartDelay(0).setDuration(150L).setInterpolator(Interpolators.DECELERATE).start();
            // The target is the folder icon's current bounds, so the shrink lands where the icon
            // is now.
            RectF windowRect = toWindowRect(this.positionCache.getFolderBounds(this.folderLabel));
            if (windowRect == null || view.getWidth() <= 0) {
                view.animate().alpha(0.0f).scaleX(0.92f).scaleY(0.92f).setDuration(150L).setInterpolator(Interpolators.DECELERATE).start();
            } else {
                // Shrink the window back onto the folder icon
                View view2 = new View(getContext());
                // A throwaway view receives the pivot, scale and translation that matchBounds
                // computes, and those values become the animation targets. Copying the pivot makes
                // the content scale about the same centre.
                matchBounds(windowRect, view2);
                view.setPivotX(view2.getPivotX());
                view.setPivotY(view2.getPivotY());
                view.animate().scaleX(view2.getScaleX()).scaleY(view2.getScaleY()).translationX(view2.getTranslationX()).translationY(view2.getTranslationY()).setDuration(480L).setInterpolator(FolderMotion.closeCurve).withEndAction(new FolderCallback(this, (byte) 1)).start();
                postDelayed(new FolderCallback(this, (byte) 2), 200L);
                animateAlpha(view.getAlpha(), 0.0f, 200L, 280L, Interpolators.DECELERATE);
            }
            // The background fades after 330ms over 350ms, starting from the current alpha field
            // rather than from a fixed value.
            animateBackground(this.alpha, 0, 330L, 350L, new FolderCallback(this, (byte) 3));
        }
    }

    /**
     * Tears the window down without animation. The background animator's listeners are removed
     * first so that its close callback cannot run after this.
     */
    public final void forceClose() {
        this.closing = true;
        cancelDrag();
        cancelAnimations();
        Animator animator = this.backgroundAnimator;
        if (animator != null) {
            animator.removeAllListeners();
            this.backgroundAnimator.cancel();
            this.backgroundAnimator = null;
        }
        animate().cancel();
        // Only undoes the icon hiding done in open; dismiss then undoes the dimming.
        if (this.sourceHidden) {
            this.sourceHidden = false;
            View b = ((HomeScreenView) this.positionCache.screenView).findFolderView(this.folderLabel);
            if (b != null) {
                b.setAlpha(1.0f);
            }
        }
        dismiss();
    }

    /**
     * Reuses existing children by index, trims extras from the end and appends new views with
     * listeners. For example, 5 children and 3 items leave children 0 to 2, rebound to the new
     * items.
     */
    public final void updateIcons() {
        while (this.grid.getChildCount() > this.items.size()) {
            this.grid.removeViewAt(this.grid.getChildCount() - 1);
        }
        for (int i = 0; i < this.items.size(); i++) {
            DraggableView draggableView;
            if (i < this.grid.getChildCount()) {
                draggableView = (DraggableView) this.grid.getChildAt(i);
            } else {
                draggableView = new DraggableView(getContext());
                draggableView.setOnClickListener(new FolderClickListener(this, (byte) 2));
                draggableView.setOnLongClickListener(new FolderLongClickListener(this, (byte) 0));
                this.grid.addView(draggableView);
            }
            AppInfo appInfo = (AppInfo) this.items.get(i);
            HomeScreenView homeScreenView = (HomeScreenView) this.positionCache.screenView;
            draggableView.bind(appInfo, this.gridInfo, homeScreenView.desktopLabelStyle);
            // Without the desktop label style, labels use the folder's text colour and lose their
            // shadow so they stay readable on the window.
            if (!((HomeScreenView) this.positionCache.screenView).desktopLabelStyle) {
                draggableView.setTextColor(this.textColor);
                draggableView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
            }
        }
    }

    /**
     * Removes the window and notifies the home screen once. It also undoes dimming if close did
     * not already, because the homeDimmed check prevents a second fade.
     */
    public final void dismiss() {
        if (!this.dismissed) {
            this.dismissed = true;
            if (this.hidesMain) {
                MainActivity mainActivity = (MainActivity) this.activity;
                if (mainActivity.homeDimmed) {
                    mainActivity.homeDimmed = false;
                    mainActivity.animateBrightness(50, 0);
                    View fadeView = mainActivity.dimmableView;
                    Animation animation = AnimationUtils.loadAnimation(MainActivity.appContext, R.anim.fade_in);
                    animation.setFillAfter(true);
                    fadeView.startAnimation(animation);
                }
            }
            HomeScreenView screenView = (HomeScreenView) this.positionCache.screenView;
            WidgetPopupManager widgetPopupManager = screenView.widgetPopup;
            if (widgetPopupManager != null) {
                // The popup anchor is cleared so the popup no longer points at a view inside this
                // window.
                widgetPopupManager.dismiss();
                screenView.widgetPopup.anchorView = null;
            }
            if (getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) getParent();
                // With deferRemoval, the removal is posted to the main looper and happens after
                // the current message instead of during it.
                if (screenView.deferRemoval) {
                    new Handler(Looper.getMainLooper()).post(new DispatchTask(viewGroup, this, (byte) 22));
                } else {
                    viewGroup.removeView(this);
                }
            }
            // Clears the field only if it still points at this window, so a folder opened later is
            // not lost.
            if (screenView.openFolder == this) {
                screenView.openFolder = null;
            }
            screenView.onFolderClosed(getFolderLabel());
        }
    }

    /**
     * Stops every running open or close animation. Children are reset to full alpha and scale so
     * that an interrupted staggered fade-in does not leave items half visible.
     */
    public final void cancelAnimations() {
        if (this.grid != null) {
            for (int i = 0; i < this.grid.getChildCount(); i++) {
                View childAt = this.grid.getChildAt(i);
                childAt.animate().cancel();
                childAt.animate().setStartDelay(0);
                childAt.setAlpha(1.0f);
                childAt.setScaleX(1.0f);
                childAt.setScaleY(1.0f);
            }
        }
        this.pendingAction = null;
        removeCallbacks(this.closeCallback);
        this.contentView.animate().cancel();
        this.contentView.findViewById(R.id.folder_title_bar).animate().cancel();
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
            this.alphaAnimator = null;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == 0) {
            this.touchDownX = motionEvent.getX();
            this.touchDownY = motionEvent.getY();
        }
        // Intercepts only while a drag candidate exists. Otherwise children get normal clicks and
        // long clicks; the down position is always recorded for the slop test.
        return this.pendingItem != null;
    }

    /**
     * Runs the drag once pendingItem is set. MOVE starts and tracks the drag, UP routes the drop,
     * and CANCEL aborts it; every action is consumed.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.pendingItem == null) {
            return super.onTouchEvent(motionEvent);
        }
        switch (motionEvent.getActionMasked()) {
            case 2:
                if (!this.dragStarted) {
                    // Movement shorter than the touch slop is ignored. With a slop of 24, a move
                    // of (15,20) gives a distance of 25 and starts the drag.
                    if (Math.hypot((double) (motionEvent.getX() - this.touchDownX), (double) (motionEvent.getY() - this.touchDownY)) < ((double) this.touchSlop)) {
                        return true;
                    }
                    float rawX = motionEvent.getRawX();
                    float rawY = motionEvent.getRawY();
                    if (this.dragView != null) {
                        this.dragStarted = true;
                        this.homeScreen.onDragStart();
                        this.dragController = new DragController(this);
                        this.dragController.begin(this.dragView, rawX, rawY);
                        // The original cell becomes INVISIBLE (4), keeping its grid slot while the
                        // DragController shows the item moving.
                        this.dragView.setVisibility(4);
                    }
                }
                DragController dragController2 = this.dragController;
                if (dragController2 != null) {
                    dragController2.moveTo(motionEvent.getRawX(), motionEvent.getRawY());
                    if (!this.draggedOutside) {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        Rect rect = new Rect();
                        this.contentView.getHitRect(rect);
                        // Leaving the content bounds closes the window while the drag continues.
                        // dropOutside records that the release still has to be handled outside the
                        // window.
                        if (!rect.contains((int) x, (int) y)) {
                            this.draggedOutside = true;
                            this.dropOutside = true;
                            close();
                        }
                    }
                    if (this.draggedOutside) {
                        float rawX2 = motionEvent.getRawX();
                        float rawY2 = motionEvent.getRawY();
                        HomeScreenView homeScreenView2 = (HomeScreenView) this.positionCache.screenView;
                        Activity c = homeScreenView2.getHostActivity();
                        if (c instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) c;
                            HomeDock homeDock = mainActivity.homeDock;
                            if (homeDock != null) {
                                boolean overDock = homeDock.containsPoint(rawX2, rawY2);
                                HomeDock dock = mainActivity.homeDock;
                                // Outside the dock, any placeholder is removed; inside a dock with
                                // room, the placeholder moves only when the slot index changes.
                                if (!overDock) {
                                    dock.clearPlaceholder();
                                    return true;
                                }
                                // Track the insertion slot while hovering over a dock with free space
                                if (dock.items.size() < dock.capacity) {
                                    int index = dock.indexAt(rawX2);
                                    if (index != dock.placeholderIndex) {
                                        dock.placeholderIndex = index;
                                        dock.refreshPlaceholder();
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
                return true;
            case 1:
                // No drag started, so this was a tap. The candidate is cleared and the UP is
                // consumed.
                if (!this.dragStarted) {
                    this.pendingItem = null;
                    this.dragView = null;
                    return true;
                }
                float x2 = motionEvent.getX();
                float y2 = motionEvent.getY();
                float rawX3 = motionEvent.getRawX();
                float rawY3 = motionEvent.getRawY();
                AppInfo appInfo = this.pendingItem;
                DraggableView draggableView = this.dragView;
                DragController dragController3 = this.dragController;
                this.pendingItem = null;
                this.dragView = null;
                this.dragController = null;
                if (appInfo == null || draggableView == null || dragController3 == null) {
                    return true;
                }
                Rect rect2 = new Rect();
                this.contentView.getHitRect(rect2);
                this.dragStarted = false;
                // Released inside the window without ever leaving it, the item animates back to
                // its cell over 150ms and is restored.
                if (!this.draggedOutside && rect2.contains((int) x2, (int) y2)) {
                    dragController3.animateBack(new ActionCallbackHolder(draggableView, new int[2], (byte) 14), false, 150L, new ViewResetTask(draggableView, (byte) 11));
                    return true;
                }
                if (this.draggedOutside) {
                    HomeScreenView homeScreenView3 = (HomeScreenView) this.positionCache.screenView;
                    Activity c2 = homeScreenView3.getHostActivity();
                    if (c2 instanceof MainActivity) {
                        MainActivity mainActivity2 = (MainActivity) c2;
                        if (mainActivity2.homeDock != null && mainActivity2.homeDock.containsPoint(rawX3, rawY3)) {
                            DockItem dockItem = new DockItem(appInfo.packageName, appInfo.className, appInfo.label, appInfo.intentUri, appInfo.isShortcut, 6);
                            // Prefers the slot shown by the hover placeholder and computes one
                            // from the x position only when no placeholder exists.
                            int i = mainActivity2.homeDock.placeholderIndex < 0 ? mainActivity2.homeDock.indexAt(rawX3) : mainActivity2.homeDock.placeholderIndex;
                            mainActivity2.homeDock.clearPlaceholder();
                            // Only itemType 1 can go on the dock. Other types, duplicates and a
                            // full dock fall through to the desktop drop below.
                            if (appInfo.itemType == 1) {
                                if (mainActivity2.homeDock.containsItem(dockItem)) {
                                    ToastUtils.makeText(MainActivity.appContext, R.string.dock_has_app, 0).show();
                                } else if (mainActivity2.homeDock.addItem(dockItem, i)) {
                                    Analytics.logEvent("dock_edit");
                                    Activity b = BlurSupportChecker.findActivity(homeScreenView3);
                                    if (b != null) {
                                        long j = appInfo.id;
                                        String str = appInfo.parentFolder;
                                        int page = homeScreenView3.getPage();
                                        // The dock change is stored by a background task, using
                                        // the item id, its source folder and the current page.
                                        TaskExecutor.execute(new DockMoveTask(j, str, page, b, homeScreenView3));
                                    }
                                    dragController3.cancel();
                                    this.dropOutside = false;
                                    if (this.closeOnDrop) {
                                        dismiss();
                                        return true;
                                    }
                                    return true;
                                } else {
                                    ToastUtils.makeText(MainActivity.appContext, R.string.dock_full, 0).show();
                                }
                            }
                        }
                    }
                }
                // Otherwise drop the item onto the desktop at the release point
                DragEndRunnable dragEndRunnable = new DragEndRunnable(this, dragController3, draggableView, (byte) 7);
                int[] location = new int[2];
                HomeScreenView homeScreenView4 = (HomeScreenView) this.positionCache.screenView;
                homeScreenView4.getLocationOnScreen(location);
                float dropX = rawX3 - location[0];
                float dropY = rawY3 - location[1];
                ActionRunnable failAction = new ActionRunnable(dragEndRunnable, (byte) 29);
                DropResultCallback resultCallback = new DropResultCallback(dragEndRunnable, (byte) 3);
                Activity hostActivity = BlurSupportChecker.findActivity(homeScreenView4);
                if (hostActivity == null) {
                    // Without a host activity, the drop is reported as failed at once.
                    resultCallback.onResult(false);
                    return true;
                }
                long itemId = appInfo.id;
                // Only hidden apps pass their package name on to the drop callback.
                String hiddenName = "Hidden Apps".equals(appInfo.parentFolder) ? appInfo.packageName : null;
                boolean isShortcut = appInfo.isShortcut;
                String sourceFolder = appInfo.parentFolder;
                boolean fromFolder;
                // fromFolder is true only for a real user folder; items from Desktop, Locked Apps,
                // Hidden Apps or no parent count as not from a folder.
                if (sourceFolder != null && !"Desktop".equals(sourceFolder) && !"Locked Apps".equals(sourceFolder) && !"Hidden Apps".equals(sourceFolder)) {
                    fromFolder = true;
                } else {
                    fromFolder = false;
                }
                int page = homeScreenView4.getPage();
                ViewItem viewItem = appInfo.toViewItem();
                viewItem.parentFolder = "Desktop";
                // Grid positions are reset to -1, leaving the drop code to choose the cell from
                // dropX and dropY.
                viewItem.xP = -1;
                viewItem.yP = -1;
                viewItem.xL = -1;
                viewItem.yL = -1;
                boolean[] dropHandled = {false};
                // The one-element arrays let the callback and the background task share a
                // drop-handled flag and refer to the callback itself.
                DropCallback[] callbackHolder = new DropCallback[1];
                DesktopDropCallback dropCallback = new DesktopDropCallback(fromFolder, dropHandled, sourceFolder, page, hostActivity, homeScreenView4, viewItem, dropX, dropY, failAction, callbackHolder, resultCallback, itemId, hiddenName, isShortcut);
                callbackHolder[0] = dropCallback;
                // Non-folder items are dropped directly. Folder items first go through a
                // background task that removes them from the source folder.
                if (!fromFolder) {
                    BlurSupportChecker.dropOnDesktop(homeScreenView4, viewItem, dropX, dropY, failAction, dropCallback);
                    return true;
                }
                TaskExecutor.execute(new FolderToDesktopTask(sourceFolder, page, hostActivity, dropHandled, homeScreenView4, viewItem, dropX, dropY, failAction, callbackHolder));
                return true;
            case 3:
                // On cancel, the drag is undone. An outside drag also clears dropOutside and, with
                // closeOnDrop, dismisses at once.
                cancelDrag();
                if (this.draggedOutside) {
                    this.dropOutside = false;
                    if (this.closeOnDrop) {
                        dismiss();
                    }
                }
                return true;
            case 4:
            default:
                return true;
        }
    }

    /**
     * Ends any drag and shows the original cell again. A second call finds nothing set and only
     * resets the flags.
     */
    public final void cancelDrag() {
        if (this.dragController != null) {
            this.dragController.cancel();
            this.dragController = null;
        }
        if (this.dragView != null) {
            this.dragView.setVisibility(0);
        }
        this.pendingItem = null;
        this.dragView = null;
        this.dragStarted = false;
    }

    /**
     * Sets pivot, scale and translation on the given view so the content's untransformed layout
     * box appears over rectF. For example, content 800px wide at left 140 and a rect 200px wide
     * centred at x=300 give scale 0.25, pivotX 400 and translationX 300 - 540 = -240.
     */
    public final void matchBounds(RectF rectF, View view) {
        float width = ((float) this.contentView.getWidth()) / 2.0f;
        float height = ((float) this.contentView.getHeight()) / 2.0f;
        float width2 = rectF.width() / ((float) this.contentView.getWidth());
        view.setPivotX(width);
        view.setPivotY(height);
        // Both axes use the width ratio, so the aspect ratio is kept and the height follows.
        view.setScaleX(width2);
        view.setScaleY(width2);
        view.setTranslationX(rectF.centerX() - (((float) this.contentView.getLeft()) + width));
        view.setTranslationY(rectF.centerY() - (((float) this.contentView.getTop()) + height));
    }

    /**
     * Keeps a single content alpha animator. Starting a new fade cancels the old one, so open and
     * close fades never run together.
     */
    public final void animateAlpha(float f, float f2, long j, long j2, PathInterpolator pathInterpolator) {
        if (this.alphaAnimator != null) {
            this.alphaAnimator.cancel();
        }
        this.alphaAnimator = ObjectAnimator.ofFloat(this.contentView, View.ALPHA, f, f2);
        this.alphaAnimator.setStartDelay(j);
        this.alphaAnimator.setDuration(j2);
        this.alphaAnimator.setInterpolator(pathInterpolator);
        this.alphaAnimator.start();
    }
}
