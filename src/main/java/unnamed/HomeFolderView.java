package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.FileExplorerApp;
import com.calroro.maclauncher.home.HomeFolderGrid;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.ViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Folder browser shown over the home screen: a full-screen, dimmed overlay holding the
 * {@code home_folder_window} layout, with the folder name in a title header, a close
 * button, and a scrolling {@link HomeFolderGrid} of the folder's items. Items can be
 * dragged out of the window; dropping one outside the window moves it to the desktop.
 */
public final class HomeFolderView extends FrameLayout {

    public final HomeScreenView homeScreen;
    public final DragLayer homeHolder;
    public final Activity activity;
    public final String folderLabel;
    public final GridMetrics gridMetrics;
    public final float density;
    public final int touchSlop;

    public final View folderView;
    public final HomeFolderGrid folderGrid;
    public final View scrollView;

    /** Live copy of the folder's items. */
    public final ArrayList<DesktopItem> items = new ArrayList<DesktopItem>();
    /** True once the close animation has started, so it can't be triggered again. */
    public boolean closing;

    // ---- outward drag state ----
    public DesktopItem drag;
    public DesktopItemView draggedView;         // hidden while the ghost floats
    public boolean dragging;      // ghost out, waiting for release
    public float downX, downY;
    public DragSession drag2;
    public boolean menuTapClaimed; // eats the stream once a menu tap is claimed

    // ---- opening from the folder icon ----
    /** Set by the opener when the desktop's live frost shows through the window. */
    public boolean useFrost;
    /** The desktop background drawn frosted behind the window, when the opener has one. */
    public BackgroundImage backgroundImage;
    /** A queued open step; cleared when the window opens so it cannot run after. */
    public DispatchTask pendingAction;
    /** The scheduled close, taken off the queue when the window opens. */
    public final Runnable closeRunnable = this::dismiss;
    /** True once the open animation has started. */
    public boolean opened;
    public Animator backgroundAnimator;

    /**
     * Reads the desktop grid through holder.screen, so that screen must be a HomeScreenView or
     * construction fails with ClassCastException.
     */
    public HomeFolderView(HomeScreenView home, DragLayer holder, Activity act, String label) {
        super(home.getContext());
        homeScreen = home;
        homeHolder = holder;
        activity = act;
        folderLabel = label;
        gridMetrics = ((HomeScreenView) homeHolder.screen).grid;
        density = getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // Full-screen overlay root with a translucent dark scrim behind the window.
        setBackgroundColor(0x40000000);
        // Clickable so that touches on the scrim are consumed here and do not fall through to the
        // desktop underneath.
        setClickable(true);
        setFocusable(true);
        setOnClickListener(new FolderClickListener(this, (byte) 0));

        // The window itself.
        folderView = LayoutInflater.from(getContext()).inflate(R.layout.home_folder_window, this, false);
        addView(folderView);

        TextView title = folderView.findViewById(R.id.folder_title);
        folderGrid = folderView.findViewById(R.id.folder_grid);
        scrollView = folderView.findViewById(R.id.folder_scroll);
        title.setText(label);

        // The close button lives in the window's header.
        View closeBtn = folderView.findViewById(R.id.folder_close);
        closeBtn.setOnClickListener(new FolderClickListener(this, (byte) 1));

        // Title + close icon adapt to the system theme: white in dark mode, near-black otherwise.
        Bitmap sharedBitmap = FileExplorerApp.cachedBitmap; // unused read of the shared bitmap
        boolean dark = (getContext().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // 0xDE alpha is 222 of 255, about 87% opaque black.
        int foreground = dark ? 0xFFFFFFFF : 0xDE000000;
        title.setTextColor(foreground);
        ((ImageButton) closeBtn).setImageTintList(
                ColorStateList.valueOf(foreground));

        // Divider between the title bar and the list, so they read as separate panes.
        GradientDrawable divider = new GradientDrawable();
        // The divider is 1dp tall and never under 1px. At density 0.75 it rounds to 1px; at
        // density 3 it is 3px.
        divider.setSize(0, Math.max(1, Math.round(1f * density)));
        divider.setColor(dark ? 0x1FFFFFFF : 0x14000000);
        // The root of home_folder_window must be a LinearLayout, or this cast throws.
        LinearLayout windowCol = (LinearLayout) folderView;
        windowCol.setDividerDrawable(divider);
        windowCol.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Use the desktop's cell metrics for the folder grid.
        int cellW = gridMetrics.cellWidth;
        int cellH = gridMetrics.cellHeight;
        int pad = Math.round(10 * density);
        folderGrid.gapX = cellW;
        folderGrid.gapY = cellH;
        folderGrid.paddingPx = Math.max(0, pad);
        folderGrid.requestLayout();
    }

    /** Title shown in the window's header — the folder's name. */
    public String getFolderLabel() { return folderLabel; }

    /**
     * Replace the displayed items and size the window to fit them.
     */
    public void setItems(List<DesktopItem> newItems) {
        // The items are copied, so later changes to the caller's list do not show here. A null
        // list throws.
        items.clear();
        items.addAll(newItems);
        // Size the window to fit its content: inset the list container out from the screen edges,
        // then give the grid just enough height for its items (capped so a big folder scrolls).
        float dp = density;
        int inset = Math.round(24 * dp);                                // breathing room around the window
        int sidePad = scrollView.getPaddingLeft() + scrollView.getPaddingRight();
        // Before the first layout the home screen reports 0, so the display size is used instead.
        int screenW = homeScreen.getWidth() > 0 ? homeScreen.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int screenH = homeScreen.getHeight() > 0 ? homeScreen.getHeight() : getResources().getDisplayMetrics().heightPixels;
        // Worked example: screenW 1080, density 2.75, 16px padding on each side. inset is 66 and
        // sidePad is 32, so availW is 1080 - 132 - 32 = 916.
        int availW = screenW - inset * 2 - sidePad;                     // grid's inner width
        folderGrid.setAvailableWidth(availW);
        // At least two cells wide, but never wider than the inset screen.
        int minW = Math.min(screenW - inset * 2, 2 * gridMetrics.cellWidth + sidePad + folderGrid.getGap());
        folderView.setMinimumWidth(minW);
        int contentH = folderGrid.measureHeight(items.size()) + scrollView.getPaddingTop() + scrollView.getPaddingBottom();
        // A tall folder stops at 62% of the screen and scrolls. On a 2000px screen the cap is
        // 1240px.
        int maxH = Math.round(screenH * 0.62f);
        ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
        lp.height = Math.min(contentH, maxH);
        scrollView.setLayoutParams(lp);
        // Runs after sizing so the new children are laid out into the resized grid.
        syncItemViews();

        // Resolve icons for items that don't have one yet.
        ArrayList<DesktopItem> toResolve = new ArrayList<DesktopItem>();
        // Only items whose icon is null are loaded, so icons already present are not fetched
        // again.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).iconData == null) toResolve.add(items.get(i));
        }
        if (!toResolve.isEmpty()) {
            FolderLoader.loadItems(activity, toResolve, gridMetrics, new IconsLoadedCallback(this));
        }
    }

    /** Keep one DesktopItemView per item, reusing existing views. */
    public final void syncItemViews() {
        // Trims from the end, so the remaining children keep the same index as their items.
        while (folderGrid.getChildCount() > items.size()) {
            folderGrid.removeViewAt(folderGrid.getChildCount() - 1);
        }
        for (int i = 0; i < items.size(); i++) {
            DesktopItemView view;
            // Reused children are cast, so every child of the grid must be a DesktopItemView.
            if (i < folderGrid.getChildCount()) {
                view = (DesktopItemView) folderGrid.getChildAt(i);
            } else {
                view = new DesktopItemView(getContext());
                // Listeners are attached only to new views. Reused views keep the ones they
                // already have.
                view.setOnClickListener(new FolderClickListener(this, (byte) 2));
                view.setOnLongClickListener(new ItemLongClickListener(this, (byte) 2));
                folderGrid.addView(view);
            }
            DesktopItem di = items.get(i);
            view.bindItem(di, gridMetrics, ((HomeScreenView) homeHolder.screen).tilesEnabled);
        }
    }

    // ---- outward drag (drop an item back onto the desktop) ----

    /** Drop any active drag mirror and restore the dragged view. */
    public final void resetDrag() {
        // The ghost is cancelled before the hidden item view is shown again.
        if (drag2 != null) { drag2.cancel(); drag2 = null; }
        if (draggedView != null) draggedView.setVisibility(View.VISIBLE);
        drag = null;
        draggedView = null;
        dragging = false;
    }

    /** Fade the window out. */
    public final void dismiss() {
        // closing is never cleared here, so dismiss runs at most once per instance.
        if (closing) return;
        closing = true;
        // Clears any drag so no ghost is left floating while the window fades.
        resetDrag();
        animate().alpha(0f).setDuration(150).setInterpolator(Interpolators.STANDARD)
                .withEndAction(new EndActionListener(this, (byte) 0)).start();
    }

    /**
     * Grows the window out of the folder icon at iconRect (screen coordinates). Without a rect or
     * before the window is laid out it fades in from 92 % scale around its centre.
     */
    public final void animateOpen(Rect iconRect) {
        removeCallbacks(closeRunnable);
        removeCallbacks(pendingAction);
        pendingAction = null;
        opened = true;
        float scale = 0.92f;
        if (iconRect != null && folderView.getWidth() > 0 && folderView.getHeight() > 0) {
            int[] loc = new int[2];
            folderView.getLocationOnScreen(loc);
            folderView.setPivotX(iconRect.exactCenterX() - loc[0]);
            folderView.setPivotY(iconRect.exactCenterY() - loc[1]);
            scale = Math.min(0.92f, Math.max(0.1f, iconRect.width() / (float) folderView.getWidth()));
        }
        folderView.setAlpha(0f);
        folderView.setScaleX(scale);
        folderView.setScaleY(scale);
        folderView.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(250L)
                .setInterpolator(Interpolators.STANDARD).start();
    }

    /**
     * Runs the scrim's alpha from `from` to `to` (0 to 255) after delay ms over duration ms; a
     * running one is dropped without its end action. With no scrim, endAction runs at once.
     */
    public final void animateBackground(int from, int to, long delay, long duration, Runnable endAction) {
        Drawable background = getBackground();
        if (backgroundAnimator != null) {
            backgroundAnimator.removeAllListeners();
            backgroundAnimator.cancel();
        }
        if (background == null) {
            if (endAction != null) endAction.run();
            return;
        }
        background.setAlpha(from);
        ValueAnimator anim = ValueAnimator.ofInt(from, to);
        anim.setStartDelay(delay);
        anim.setDuration(duration);
        anim.setInterpolator(Interpolators.STANDARD);
        anim.addUpdateListener(a -> {
            background.setAlpha((Integer) a.getAnimatedValue());
            invalidate();
        });
        if (endAction != null) {
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
        backgroundAnimator = anim;
        anim.start();
    }

    // ---- intercept: a down outside an open desktop menu only closes that menu ----

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // A down outside an open desktop menu dismisses the menu AND suppresses the rest of
        // that gesture; any other down is dispatched normally.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = ev.getX();
            float y = ev.getY();
            HomeScreenView screen = (HomeScreenView) homeHolder.screen;
            DesktopActionController menu = screen.menuController;
            boolean menuTap = false;
            // getHitRect returns the menu's bounds in its parent's coordinates. They are compared
            // with x and y local to this overlay.
            if (menu != null && menu.anchor != null) {
                Rect menuRect = new Rect();
                menu.anchor.getHitRect(menuRect);
                if (!menuRect.contains((int) x, (int) y)) {
                    screen.menuController.dismiss();
                    menuTap = true;
                }
            }
            // Set again on every down, so a claim never carries into the next gesture.
            menuTapClaimed = menuTap;
        }
        // The whole claimed gesture is swallowed until UP or CANCEL. Children and the scrim click
        // never see it.
        if (menuTapClaimed) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                menuTapClaimed = false;
            }
            return true; // swallow: it was a menu tap
        }
        return super.dispatchTouchEvent(ev);
    }

    public String getLabel() { return folderLabel; }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Down position is kept for the slop check in onTouchEvent, in this view's local
        // coordinates.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        }
        // Only steal touches once an item drag is actually under way; until then pass
        // through to the children (item taps, the close button, scrolling).
        return drag != null;
    }

    // ---- touch: drag the last-touched item out into the window/desktop ----

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // With no item drag pending, normal FrameLayout handling applies, including the scrim
        // click.
        if (drag == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // The slop distance is measured in local coordinates. The ghost itself is
                    // moved in raw screen coordinates.
                    if (Math.hypot(ev.getX() - downX, ev.getY() - downY) < touchSlop) return true;
                    // Slop crossed — start the outward drag mirror.
                    float rawX = ev.getRawX(), rawY = ev.getRawY();
                    // Without a dragged view, dragging stays false and later moves only re-test
                    // the slop.
                    if (draggedView != null) {
                        dragging = true;
                        homeScreen.dismissMenu();
                        drag2 = new DragSession(this);
                        drag2.start(draggedView, rawX, rawY);
                        // Stays invisible until resetDrag or the drop animation shows it again.
                        draggedView.setVisibility(View.INVISIBLE); // the ghost stands in for it
                    }
                }
                if (drag2 != null) {
                    drag2.moveTo(ev.getRawX(), ev.getRawY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // No drag started; the item view handles its own click/long-click.
                    drag = null;
                    draggedView = null;
                    return true;
                }
                // Dropped inside the folder window: animate the icon back into place.
                // Dropped anywhere outside the window: move the item to the desktop.
                float droppedX = ev.getX(), droppedY = ev.getY();
                float dropRawX = ev.getRawX(), dropRawY = ev.getRawY();
                final DesktopItem item = drag;
                final DesktopItemView iconView = draggedView;
                final DragSession dragSession = drag2;
                // Fields are cleared before the drop is handled, so the next gesture starts with
                // no drag.
                drag = null;
                draggedView = null;
                drag2 = null;
                if (item != null && iconView != null && dragSession != null) {
                    Rect folderRect = new Rect();
                    folderView.getHitRect(folderRect);

                    dragging = false;
                    // folderView is a direct child, so its hit rect and the event's x and y share
                    // this overlay's coordinates.
                    if (folderRect.contains((int) droppedX, (int) droppedY)) {
                        int[] target = new int[2];
                        dragSession.animateBack(new ActionCallbackHolder(iconView, target, (byte) 14), false, 150,
                                new ActionTask3(iconView, (byte) 15));
                    } else {
                        // Raw coordinates are passed on because the desktop has its own origin.
                        finishRemoveFromFolder(item, iconView, dragSession, dropRawX, dropRawY);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                resetDrag();
                return true;
        }
        return true;
    }

    private void finishRemoveFromFolder(final DesktopItem item, final DesktopItemView iconView,
                                         final DragSession dragSession, float rawX, float rawY) {
        final DropCallback2 dropTask = new DropCallback2(this, dragSession, iconView, (byte) 4);
        // Find the touch point in the desktop's coordinate space — onTouchEvent's
        // ev.getX() is relative to this overlay, not to the desktop.
        int[] desktopLoc = new int[2];
        HomeScreenView targetGrid = (HomeScreenView) homeHolder.screen;
        targetGrid.getLocationOnScreen(desktopLoc);
        // Worked example: a raw drop at (540, 1200) with the desktop at (0, 96) on screen gives
        // (540, 1104).
        float dropDx = rawX - desktopLoc[0];
        float dropDy = rawY - desktopLoc[1];
        ActionCallback removedTask = new ActionCallback(dropTask, (byte) 17);
        FallbackCallback noRemove = new FallbackCallback(dropTask, (byte) 0);
        Activity host = DesktopDropHelper.findActivity(targetGrid);
        // With no host activity, the fallback reports false and the item is not moved.
        if (host == null) { noRemove.complete(false); return; }
        // Convert the item and reset its parent and positions for the desktop before passing.
        long sid = item.id;
        ViewItem clone = item.toViewItem();
        clone.parentFolder = "Desktop";
        // Positions of -1 in both orientations leave placement on the desktop to the drop helper.
        clone.xP = clone.yP = -1;
        clone.xL = clone.yL = -1;
        DesktopDropHelper.dropOnDesktop(targetGrid, clone, dropDx, dropDy, removedTask,
                new DropFinishCallback(sid, noRemove, host));
    }
}
