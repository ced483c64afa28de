/*
 * Shows a horizontal dock of app icons from itemList. rebuildViews recreates one FrameLayout slot
 * with a centred ImageView per shown item, plus an outlined gap at placeholderIndex. Capacity
 * comes from width and icon size. On phones (smallestScreenWidthDp below 600) slots share the
 * width by weight. On tablets each slot gets a computed size, and capacity follows the width
 * captured in onMeasure. For dragging, screen x is mapped to slot indices, the lifted item's icon
 * is hidden, and pendingRunnable is posted after a short hover. Changes made through addItem are
 * saved with DockStorage when a host is set, and the host binds each icon image.
 */
package com.calroro.maclauncher.dock;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calroro.maclauncher.activity.MainActivity;
import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DockGestureListener;
import unnamed.DockRunnable;
import unnamed.DockTouchListener;
import unnamed.DockStorage;
import unnamed.DockItem;
import unnamed.GridMetrics;
import unnamed.PrefsReader;
import unnamed.SettingsHost;

public final class HomeDock extends LinearLayout {

    /**
     * Hover time on a new target before pendingRunnable runs, so quickly passing over slots does
     * not start a move.
     */
    private static final long HOVER_DRAG_DELAY_MS = 130;

    /**
     * Display density, used to turn dp values into pixels throughout.
     */
    public final float densite;

    public SettingsHost host;
    /**
     * The item being dragged; its icon is kept INVISIBLE across rebuilds and relayouts.
     */
    public DockItem liftedItem;


    /**
     * The maximum number of shown icons. It starts at 5 and is replaced by computeColumns once a
     * width is known. addItem refuses items beyond it, and rebuildViews shows only the first
     * capacity items.
     */
    public int capacity = 5;
    /**
     * Target index of the scheduled pendingRunnable, or -1 when nothing is scheduled.
     */
    public int pendingIndex = -1;
    public final DockRunnable pendingRunnable = new DockRunnable(this, (byte) 0);

    public final Animation scaleUpAnim;
    public final Animation scaleBackAnim;
    public final GestureDetector gestureDetector;

    public final ArrayList<DockItem> itemList = new ArrayList<>();
    /** The same list as itemList, under the name other callers use. */
    public final ArrayList<DockItem> items = itemList;

    public int maxIconSize;
    /**
     * -1 means no gap. Valid gaps run from 0 to the shown item count, where the count means after
     * the last icon.
     */
    public int placeholderIndex = -1;
    public boolean dirty;
    // Integer.MIN_VALUE until layout params with a width are known
    public int layoutWidth = Integer.MIN_VALUE;
    /**
     * On tablets, the width captured in onMeasure. It stays 0 until then, and computeSlotSize and
     * the capacity code fall back to getWidth.
     */
    public int measuredWidth;

    public HomeDock(Context context) {
        this(context, null);
    }

    public HomeDock(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        densite = getResources().getDisplayMetrics().density;

        scaleUpAnim = AnimationUtils.loadAnimation(context, R.anim.scale_up_anim);
        scaleBackAnim = AnimationUtils.loadAnimation(context, R.anim.scale_back_anim);

        gestureDetector = new GestureDetector(context,
                new DockGestureListener(this, (byte) 2));

        // Makes the dock clickable so it handles touches itself; onTouchEvent passes them to the
        // gesture detector.
        setClickable(true);
    }

    /** Adds an item to the dock. Already-present items are rejected. */
    public final boolean addItem(DockItem item, int index) {

        // A full dock rejects the item before the duplicate check runs.
        if (itemList.size() >= capacity) {
            return false;
        }

        if (containsItem(item)) {
            return false;
        }

        // The index is clamped to 0..size. With 3 items, index 9 appends at 3 and index -2 inserts
        // at 0.
        int newIndex = Math.max(0, Math.min(index, itemList.size()));
        itemList.add(newIndex, item);
        notifyItemsChanged();
        return true;
    }

    public final int computeColumns(int lw) {
        int icon = computeBaseIconSize();
        // Columns are the width divided by icon size plus 4dp, with a minimum of 1. At 1080px, a
        // 147px icon and density 2.75, that is 1080/158, so 6.
        int widthClamped = Math.max(1, (int) (lw / (icon + 4 * densite)));
        if (isTablet()) {
            int widthSlots = Math.max(1, lw / computeSlotWidth());
            // On tablets, the existing item count can raise the slot-based count, but the result
            // never goes above the icon-based limit.
            int finite = Math.min(widthClamped, Math.max(widthSlots, itemList.size()));
            return finite;
        }
        return widthClamped;
    }

    public final void notifyItemsChanged() {
        rebuildViews();
        if (host != null) {
            // A copy is saved, using MainActivity.instance as the context; nothing is saved while
            // host is null.
            final List<DockItem> snapshot = getItems();
            DockStorage.save(MainActivity.instance, snapshot);
        }
    }

    public final void clearPlaceholder() {
        // The dock is rebuilt only when a gap was actually showing.
        if (placeholderIndex != -1) {
            placeholderIndex = -1;
            rebuildViews();
        }
    }

    public final boolean containsItem(DockItem item) {
        for (int i = 0; i < itemList.size(); i++) {
            // Identity is decided by DockItem.sameAs, not equals.
            if (itemList.get(i).sameAs(item)) {
                return true;
            }
        }
        return false;
    }

    public final int computeIconSize(int totalSlots) {
        int baseSize = computeBaseIconSize();
        // Before layout, or with no slots, the base size is used as is.
        if (totalSlots <= 0 || getWidth() <= 0) {
            return baseSize;
        }
        // Phone slots get an equal share of the width. The icon is that share minus 4dp, capped at
        // the base size and floored at 24dp. With a width of 1080 and 5 slots: 216-11=205, capped
        // to a base of 147.
        int slotWidth = isTablet() ? computeSlotSize(totalSlots) : getWidth() / totalSlots;
        int slotPadding = Math.round(densite * 4f);

        int totalIconSpace = slotWidth - slotPadding;

        int finalSize = Math.min(baseSize, totalIconSpace);

        int minSize = Math.round(densite * 24f);
        return Math.max(minSize, finalSize);
    }

    public final FrameLayout createPlaceholder(int totalSlots) {
        FrameLayout frame = new FrameLayout(getContext());
        // Uses the same layout params as the item slots in rebuildViews, so the gap takes exactly
        // one slot's width.
        frame.setLayoutParams(
                isTablet() ?
                        new LinearLayout.LayoutParams(computeSlotSize(totalSlots), LayoutParams.MATCH_PARENT) :
                        new LinearLayout.LayoutParams(
                                0, LayoutParams.MATCH_PARENT, 1f));

        View placeholder = new View(getContext());
        // The size uses the current child count plus one, so during rebuildViews it depends on how
        // many slots were already added ahead of the gap.
        final int size = computeIconSize(getChildCount() + 1);

        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(size, size);
        iconParams.gravity = Gravity.CENTER;
        placeholder.setLayoutParams(iconParams);

        GradientDrawable border = new GradientDrawable();
        // Translucent white fill, a 1.5dp stronger white border, and corners rounded at 30% of the
        // icon size.
        border.setColor(0x40FFFFFF);
        border.setStroke(Math.round(densite * 1.5f), 0x99FFFFFF);
        border.setCornerRadius(size * 0.3f);
        placeholder.setBackground(border);

        frame.addView(placeholder);
        return frame;
    }

    public int getCapacity() {
        return capacity;
    }

    public List<DockItem> getItems() {
        // Returns a copy, so callers cannot change the dock's list.
        return new ArrayList<>(itemList);
    }

    public final DockItem itemAt(int index) {
        return (index >= 0 && index < itemList.size()) ? itemList.get(index) : null;
    }

    /**
     * Only child frames whose first child is an ImageView are counted, which skips placeholder
     * frames. slotIndex therefore counts icons, not child views.
     */
    public final ImageView getIconViewAt(int slotIndex) {
        if (slotIndex < 0) return null;
        int currIdx = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof ViewGroup)) continue;
            ViewGroup frame = (ViewGroup) child;
            if (frame.getChildCount() == 0) continue;
            View inner = frame.getChildAt(0);
            if (!(inner instanceof ImageView)) continue;
            if (currIdx++ == slotIndex) return (ImageView) inner;
        }
        return null;
    }

    public final int computeBaseIconSize() {
        // The icon size from GridMetrics, capped by maxIconSize when that is positive.
        int defaultSize = new GridMetrics(getContext()).iconSize;
        return (maxIconSize > 0) ? Math.min(defaultSize, maxIconSize) : defaultSize;
    }

    public final int indexOfItem(DockItem item) {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).sameAs(item)) {
                return i;
            }
        }
        return -1;
    }

    public final int indexAtX(float touchX) {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int apps = itemList.size();
        // One extra slot is counted because a drop may land after the last item; the result is
        // clamped to 0..apps. On a phone 1000px wide with 3 apps there are 4 cells of 250, so x at
        // the left edge plus 600 gives 2.
        int slotCount = Math.min(apps, capacity) + 1;
        if (isTablet()) {
            // Tablet slots are centred, so half of the leftover width is skipped on the left
            // before dividing by the slot size.
            int pad = Math.max(0, (getWidth() - computeSlotSize(slotCount) * slotCount) / 2);
            int idx = (int) Math.floor((touchX - loc[0] - pad) / computeSlotSize(slotCount));
            return Math.max(0, Math.min(idx, apps));
        } else {
            float cellWidth = (float) getWidth() / slotCount;
            int idx = (int) ((touchX - loc[0]) / cellWidth);
            return Math.max(0, Math.min(idx, apps));
        }
    }

    public final boolean containsPoint(float screenX, float screenY) {
        return isTouchInside(screenX, screenY);
    }

    public final int indexAt(float touchX) {
        return indexAtX(touchX);
    }

    /** Shows the gap at placeholderIndex after a caller moved it. */
    public final void refreshPlaceholder() {
        rebuildViews();
    }

    public final boolean isTouchInside(float screenX, float screenY) {
        // A dock that is not laid out or not visible never contains a point.
        if (getWidth() <= 0 || getVisibility() != VISIBLE) return false;

        int[] loc = new int[2];
        getLocationOnScreen(loc);
        int slack = 0;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // A tablet dock with an explicit width gets one slot width of slack on each side
        // horizontally.
        if (isTablet() && layoutWidth != Integer.MIN_VALUE && layoutWidth != 0
                && layoutWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
            slack = computeSlotWidth();
        }
        // The hit area reaches 28dp above the top edge and extends down to at least the screen
        // height.
        return screenX >= loc[0] - slack && screenX < loc[0] + getWidth() + slack &&
                screenY >= loc[1] - 28 * densite && screenY < Math.max(loc[1] + getHeight(), screenHeight);
    }

    public final void updateDragTarget(float touchX) {
        if (liftedItem == null) return;
        final int fromIndex = indexOfItem(liftedItem);
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        final int apps = itemList.size();
        // Unlike indexAtX, no extra slot is counted, because a drag moves an item that is already
        // in the dock.
        final int slots = Math.min(apps, capacity);

        int toIndex;
        if (slots == 0 || getWidth() <= 0) {
            toIndex = 0;
        } else {
            if (isTablet()) {
                int finite = Math.max(1, slots);
                int pad = Math.max(0, (getWidth() - computeSlotSize(finite) * finite) / 2);
                toIndex = (int) Math.floor((touchX - loc[0] - pad) / computeSlotSize(finite));
            } else {
                float cellWidth = (float) getWidth() / Math.max(1, slots);
                toIndex = (int) ((touchX - loc[0]) / cellWidth);
            }
            toIndex = Math.max(0, Math.min(toIndex, slots));
        }

        // The target is clamped to the last existing index; with an empty list, apps-1 is -1,
        // which becomes 0.
        toIndex = Math.max(0, Math.min(toIndex, apps - 1));

        // A lifted item that is not in the dock, or is already at the target, cancels any pending
        // move.
        if (fromIndex < 0 || fromIndex == toIndex) {
            removeCallbacks(pendingRunnable);
            pendingIndex = -1;
            return;
        }
        // The timer restarts only when the target changes, so hovering over one slot does not keep
        // pushing the move back.
        if (pendingIndex != toIndex) {
            removeCallbacks(pendingRunnable);
            pendingIndex = toIndex;
            postDelayed(pendingRunnable, HOVER_DRAG_DELAY_MS);
        }
    }

    public final void rebuildViews() {
        // The layout transition is dropped so that removing and re-adding every child is not
        // animated.
        setLayoutTransition(null);
        removeAllViews();

        final List<DockItem> snapshot = itemList;
        final int appCount = Math.min(snapshot.size(), capacity);
        // The gap may equal appCount, which places it after the last icon; other values are
        // ignored.
        final boolean hasPlaceholder = placeholderIndex >= 0 && placeholderIndex <= appCount;
        final int totalSlots = appCount + (hasPlaceholder ? 1 : 0);
        final int iconSize = computeIconSize(totalSlots);

        if (isTablet()) {
            // Tablet slots have a fixed width, so they are centred horizontally while the vertical
            // gravity bits are kept.
            setGravity((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) | Gravity.CENTER_HORIZONTAL);
        } else {
            // On phones the weightSum equals the slot count and each slot has weight 1, so slots
            // split the width evenly.
            setWeightSum(Math.max(totalSlots, 1));
        }

        for (int i = 0; i < appCount; i++) {
            // The gap is added before item i, pushing that item one slot to the right.
            if (hasPlaceholder && i == placeholderIndex) {
                addView(createPlaceholder(totalSlots));
            }

            final DockItem item = snapshot.get(i);

            /* — Outer slot frame — */
            FrameLayout slotFrame = new FrameLayout(getContext());
            slotFrame.setLayoutParams(
                    isTablet() ?
                            new LinearLayout.LayoutParams(computeSlotSize(totalSlots), LayoutParams.MATCH_PARENT) :
                            new LinearLayout.LayoutParams(
                                    0, LayoutParams.MATCH_PARENT, 1f));

            ImageView iconView = new ImageView(getContext());

            FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconSize, iconSize);
            iconParams.gravity = Gravity.CENTER;
            iconView.setLayoutParams(iconParams);
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Uses the item label when present, otherwise the title PrefsReader gives for the
            // package.
            iconView.setContentDescription(item.label != null ? item.label : PrefsReader.getTitle(item.packageName));

            // Keeps the dragged item hidden across rebuilds.
            if (liftedItem != null && item.sameAs(liftedItem)) {
                iconView.setVisibility(INVISIBLE);
            }

            slotFrame.addView(iconView);
            addView(slotFrame);

            // Without a host, the icon views are added but no image is bound.
            if (host != null) {
                ((SettingsHost) host).bindIcon(item, iconView);
            }

            // The listener gets the item index i, not the child index, which differs when a gap
            // comes earlier.
            slotFrame.setOnTouchListener(new DockTouchListener(this, i, iconView));
        }

        // A gap at the end is not reached inside the loop, so it is added here.
        if (hasPlaceholder && placeholderIndex == appCount) {
            addView(createPlaceholder(totalSlots));
        }
    }

    // ── View overrides ────────────────────────────────────────────────────

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getLayoutParams() != null) {
            // Records the declared width once the params are available.
            layoutWidth = getLayoutParams().width;
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Tablet capacity follows the width captured in onMeasure. A change posts a DockRunnable
        // to run after this layout pass instead of rebuilding views during it.
        if (isTablet()) {
            int containerWidth = measuredWidth;
            if (containerWidth > 0) {
                int c = computeColumns(containerWidth);
                if (c != capacity) {
                    capacity = c;
                    post(new DockRunnable(this, (byte) 1));
                }
            }
        }
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        int widthMode = MeasureSpec.getMode(widthSpec);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Width handling applies only on tablets, when the width mode is not UNSPECIFIED and the
        // layout params and their width are known.
        boolean widthWrapContent =
                isTablet() &&
                        widthMode != MeasureSpec.UNSPECIFIED &&
                        lp != null &&
                        layoutWidth != Integer.MIN_VALUE;
        if (widthWrapContent) {
            boolean constrained = layoutWidth != 0
                    && layoutWidth != ViewGroup.LayoutParams.MATCH_PARENT;
            // If the params still match the recorded width, a positive width is used directly and
            // any other value uses the spec size. If they differ, MATCH_PARENT (-1) leaves
            // measuredWidth unchanged.
            int explicitWidth =
                    lp.width == layoutWidth
                            ? (layoutWidth > 0 ? layoutWidth : MeasureSpec.getSize(widthSpec))
                            : ViewGroup.LayoutParams.MATCH_PARENT;
            if (explicitWidth > 0) {
                measuredWidth = explicitWidth;
            }
            if (constrained && measuredWidth > 0) {
                // An explicit width is enforced as AT_MOST its value and the parent's limit. For
                // example, a width of 800 with a spec of 1200 measures against AT_MOST 800.
                widthSpec = MeasureSpec.makeMeasureSpec(
                        Math.min(measuredWidth, MeasureSpec.getSize(widthSpec)),
                        MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int containerWidth =
                isTablet() ? (measuredWidth > 0 ? measuredWidth : w) : w;
        // Capacity is recomputed on every size change, and the dock is rebuilt only when it
        // differs.
        int newCapacity = computeColumns(containerWidth);
        if (newCapacity != capacity) {
            capacity = newCapacity;
            rebuildViews();
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // Every touch event is consumed, whatever the gesture detector does with it.
        return true;
    }

    public final void relayoutIcons() {
        // A capacity change triggers a full rebuild. Otherwise the existing icons are resized in
        // place to the base size, not computeIconSize, and bound again.
        if (getWidth() > 0) {
            int containerWidth =
                    isTablet() ? (measuredWidth > 0 ? measuredWidth : getWidth()) : getWidth();
            int c = computeColumns(containerWidth);
            if (c != capacity) {
                capacity = c;
                rebuildViews();
                return;
            }
        }
        int iconSize = computeBaseIconSize();
        for (int i = 0; i < itemList.size(); i++) {
            ImageView iconView = getIconViewAt(i);
            DockItem item = itemAt(i);
            // An icon is skipped when its view, its item or the host is missing.
            if (iconView == null || item == null || host == null) continue;

            ViewGroup.LayoutParams lp = iconView.getLayoutParams();
            if (lp != null && (lp.width != iconSize || lp.height != iconSize)) {
                lp.width = iconSize;
                lp.height = iconSize;
                iconView.setLayoutParams(lp);
            }
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ((SettingsHost) host).bindIcon(item, iconView);
        }
    }

    public final boolean isTablet() {
        // The tablet layout applies from a smallest width of 600dp.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public final int computeSlotWidth() {
        int iconSize = computeBaseIconSize();
        // The slot is the icon plus 12dp on each side. A 147px icon at density 2.75 gives
        // 147+33*2=213.
        int slotPadding = 12;
        return iconSize + Math.round(densite * slotPadding) * 2;
    }

    public final int computeSlotSize(int totalSlots) {
        int naturalSize = computeSlotWidth();
        int containerWidth = measuredWidth > 0 ? measuredWidth : getWidth();
        if (containerWidth <= 0 || totalSlots <= 0) {
            return naturalSize;
        }
        // The slot is an equal share of the container, capped at the natural size and at least 1.
        // A 1200px container with 8 slots gives 150, which is below 213.
        int proportionalSize = containerWidth / totalSlots;
        int finite = Math.max(1, Math.min(naturalSize, proportionalSize));
        return finite;
    }

    public void setHost(SettingsHost host) {
        this.host = host;
    }

    @Override
    public void setHovered(boolean hovered) {
        // Hovering scales the whole dock to 1.06 over 120 ms, and it scales back to 1.0 when hover
        // ends.
        animate()
                .scaleX(hovered ? 1.06f : 1.0f)
                .scaleY(hovered ? 1.06f : 1.0f)
                .setDuration(120)
                .start();
    }

    public void setItems(List<DockItem> newItems) {
        // Replaces the contents directly, with no capacity or duplicate check and without saving.
        itemList.clear();
        itemList.addAll(newItems);

        rebuildViews();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // only update layoutWidth when params actually carry a width to read
        if (params != null) {
            // Null params leave the recorded width as it was.
            layoutWidth = params.width;
        }
    }

    public void setLifted(DockItem item) {
        // The same reference, including null to null, or a sameAs match counts as no change.
        if (item == liftedItem || (item != null && liftedItem != null && item.sameAs(liftedItem))) {
            return;
        }
        liftedItem = item;
        for (int i = 0; i < itemList.size(); i++) {
            ImageView iconView = getIconViewAt(i);
            if (iconView == null) continue;
            boolean isLifted = liftedItem != null && itemList.get(i).sameAs(liftedItem);
            // Any running view animation on the lifted icon is cancelled before it is hidden.
            if (isLifted) iconView.clearAnimation();
            iconView.setVisibility(isLifted ? INVISIBLE : VISIBLE);
        }
    }

    public void setMaxIconSize(int max) {
        if (maxIconSize != max) {
            maxIconSize = max;
            if (getWidth() > 0) {
                int containerWidth = isTablet() ? (measuredWidth > 0 ? measuredWidth : getWidth()) : getWidth();
                // Capacity is recomputed against the new icon cap when a width is known, and the
                // dock is rebuilt either way.
                capacity = computeColumns(containerWidth);
            }
            rebuildViews();
        }
    }
}
