package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calroro.maclauncher.util.MacMenuCard;
import com.themestime.mac.ui.launcher.R;

import desktop.Entity.MenuItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Static helpers that build and show the popup menus, resolve provider dependencies, and convert
 * and concatenate values.
 */
public abstract class MenuHelper {
    public static final ItemType DEFAULT_TYPE = new ItemType((byte) 18);

    /**
     * Adds menu rows grouped by the given groups, auto-inserting dividers between groups.
     */
    public static void addRows(ViewGroup panel,
                               java.util.ArrayList<MenuItem> items,
                               java.util.ArrayList<Integer> visibleItems,
                               int[][] groups,
                               View.OnClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(panel.getContext());
        boolean hasAnyGroup = false;

        // Groups are walked in order. A divider goes before the first shown row of each group once
        // some earlier group has produced a row, so the first group never gets one. A group with
        // no shown rows adds neither rows nor a divider.
        for (int group[] : groups) {
            boolean hasGroupRow = false;
            for (int idx : group) {
                int mappedIdx;
                if (visibleItems != null) {
                    // With a visible list, idx is looked up in it and its position picks the item.
                    // An idx missing from the list gives -1, so its row is skipped.
                    mappedIdx = visibleItems.indexOf(idx);
                } else {
                    mappedIdx = idx;
                }
                // Indices out of range are skipped silently rather than thrown.
                if (mappedIdx >= 0 && mappedIdx < items.size()) {
                    if (hasAnyGroup && !hasGroupRow) {
                        addDivider(panel);
                    }
                    View row = inflater.inflate(R.layout.mfm_menu_row, panel, false);
                    ((ImageView) row.findViewById(R.id.iv_menu_icon))
                            .setImageResource(items.get(mappedIdx).icon);
                    ((TextView) row.findViewById(R.id.tv_menu_label))
                            .setText(items.get(mappedIdx).label);
                    // The tag keeps the caller's idx, not the mapped position, so the click
                    // listener sees the same id that was listed in the group.
                    row.setTag(idx);
                    row.setOnClickListener(clickListener);
                    panel.addView(row);
                    hasAnyGroup = true;
                    hasGroupRow = true;
                }
            }
        }
    }

    /**
     * Adds a horizontal divider line, about 1dp thick.
     */
    public static void addDivider(ViewGroup parent) {
        Context ctx = parent.getContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        View divider = new View(ctx);
        divider.setBackgroundColor(ctx.getColor(R.color.mfm_menu_line));
        // These are LinearLayout params, so the margins only apply when the parent is a
        // LinearLayout, as the menu built here is.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, Math.round(density)));
        int inset = Math.round(14 * density);
        int vMargin = Math.round(5 * density);
        lp.setMargins(inset, vMargin, inset, vMargin);
        parent.addView(divider, lp);
    }

    /**
     * Builds a macOS-style card menu from a list of {@link MenuEntry}s.
     * Each entry maps to one row; entries that ask for a divider get one above them,
     * unless they are the first row.
     *
     * @param context    source context
     * @param entries    menu entries to render
     * @param itemClick  runnable handed to the click listener of each enabled row
     * @return a populated LinearLayout containing all menu rows
     */
    public static LinearLayout buildMenu(Activity context,
                                         ArrayList<MenuEntry> entries,
                                         Runnable itemClick) {
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Resolved once and shared by every danger row.
        ColorStateList dangerColor = ContextCompat.getColorStateList(context, R.color.mfm_menu_danger);

        boolean firstRow = true;

        for (MenuEntry e : entries) {
            // Add divider before this item if it asks for one and it's not the first row
            if (e.dividerBefore && !firstRow) {
                addDivider(menu);
            }

            View row = inflater.inflate(R.layout.mfm_menu_row, menu, false);
            ImageView iv = row.findViewById(R.id.iv_menu_icon);
            TextView tv = row.findViewById(R.id.tv_menu_label);
            View ivCheck = row.findViewById(R.id.iv_menu_check);

            // If an overlay drawable is provided, disable tint and apply it directly
            if (e.iconDrawable != null) {
                // The tint is cleared so the drawable keeps its own colors. A danger entry sets a
                // tint again further down, so its drawable is tinted anyway.
                iv.setImageTintList(null);
                iv.setImageDrawable(e.iconDrawable);
            } else if (e.iconRes != 0) {
                iv.setImageResource(e.iconRes);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned with
                // rows that have icons.
                iv.setVisibility(View.INVISIBLE);
            }
            tv.setText(e.label);

            if (e.danger) {
                tv.setTextColor(dangerColor);
                iv.setImageTintList(dangerColor);
            }

            // Checkmark visibility
            ivCheck.setVisibility(e.checked ? View.VISIBLE : View.GONE);

            // Pro badge visibility
            View proBadge = row.findViewById(R.id.iv_menu_pro);
            proBadge.setVisibility(e.pro ? View.VISIBLE : View.GONE);

            if (e.enabled) {
                row.setOnClickListener(new TaggedClickListener(itemClick, e, (byte) 4));
            } else {
                // A disabled row gets no click listener and is dimmed to 38% opacity.
                row.setEnabled(false);
                row.setAlpha(0.38f);
            }

            menu.addView(row);
            firstRow = false;
        }

        return menu;
    }

    // Links the providers by their dependencies and throws if they form a cycle
    public static void resolveDependencies(ArrayList<ProviderInfo> providers) {
        // Index the providers by the components they provide
        HashMap<ComponentKey, Set<ComponentNode>> index = new HashMap<>(providers.size());

        // Phase 1: Build nodes and index
        for (ProviderInfo p : providers) {
            ComponentNode node = new ComponentNode(p);
            for (ComponentName2 contract : (Set<ComponentName2>) p.providedInterfaces) {
                // The key includes allowsMultiple, so a contract provided as single and as
                // multiple ends up under two separate keys.
                ComponentKey key = new ComponentKey(contract, p.allowsMultiple);
                Set<ComponentNode> nodes = index.computeIfAbsent(key, k -> new HashSet<>());
                // A second provider for a single-provider key is reported and the method returns
                // without throwing. No links are made and later providers are not indexed.
                if (!nodes.isEmpty() && !p.allowsMultiple) {
                    ErrorReporter.report(contract, ".", "Multiple components provide ");
                    return;
                }
                nodes.add(node);
            }
        }

        // Phase 2: Resolve dependencies
        for (Set<ComponentNode> nodes : index.values()) {
            for (ComponentNode node : nodes) {
                for (DependencyEdge edge : (Set<DependencyEdge>) node.provider.dependencies) {
                    // Only edges with injection 0 are linked. The others are ignored here.
                    if (edge.injection != 0) continue;
                    ComponentKey key = new ComponentKey(
                            edge.component,
                            edge.type == 2
                    );
                    Set<ComponentNode> targets = index.get(key);
                    // A dependency that no provider offers is skipped, not treated as an error.
                    if (targets == null) continue;
                    for (ComponentNode target : targets) {
                        node.dependencies.add(target);
                        target.dependents.add(node);
                    }
                }
            }
        }

        // Phase 3: Count the nodes that can be ordered (Kahn's algorithm)
        int resolved = 0;
        // A provider that offers several contracts sits under several keys but as one node, and
        // the set counts it once.
        HashSet<ComponentNode> allNodes = new HashSet<>();
        for (Set<ComponentNode> nodes : index.values()) {
            allNodes.addAll(nodes);
        }
        // Kahn's algorithm run from the nodes nothing depends on, toward their dependencies. The
        // set gives no fixed order, which is fine because only the count is used.
        HashSet<ComponentNode> queue = new HashSet<>();
        for (ComponentNode node : allNodes) {
            if (node.dependents.isEmpty()) {
                queue.add(node);
            }
        }

        while (!queue.isEmpty()) {
            ComponentNode curr = queue.iterator().next();
            queue.remove(curr);
            resolved++;
            for (ComponentNode target : (Set<ComponentNode>) curr.dependencies) {
                // Removing curr frees target once its last dependent has been processed.
                target.dependents.remove(curr);
                if (target.dependents.isEmpty()) {
                    queue.add(target);
                }
            }
        }

        // Phase 4: Validate dependencies
        if (resolved != providers.size()) {
            ArrayList<ProviderInfo> cycleNodes = new ArrayList<>();
            for (ComponentNode node : allNodes) {
                // Lists the nodes that still have edges on both sides.
                if (!node.dependents.isEmpty() && !node.dependencies.isEmpty()) {
                    cycleNodes.add(node.provider);
                }
            }

            throw new DependencyCycleException("Dependency cycle detected: " + Arrays.toString(cycleNodes.toArray()), (byte) 1);
        }
    }
    // =========================================================================
    // UTILITY
    // =========================================================================

    /** Converts dp to px using the display density. */
    public static int dpToPx(Activity context, float value) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 264dp at density 3 gives 792px.
        return Math.round(value * density);
    }

    /**
     * Finds a MenuItemType by name, but only returns it if it's enabled on the current device.
     */
    public static MenuItemType findEnabledType(Context context, String name) {
        for (MenuItemType type : MenuItemType.values()) {
            // Exact, case-sensitive match. The method returns null both for an unknown name and
            // for a type that is disabled on this device.
            if (type.name().equals(name)) {
                return type.isEnabled(context) ? type : null;
            }
        }
        return null;
    }

    /**
     * Finds a MenuItemGroup by name, but only returns it if at least one of its items is enabled.
     */
    public static MenuItemGroup findEnabledGroup(Context context, String name) {
        for (MenuItemGroup group : MenuItemGroup.values()) {
            // Hidden groups never match, even by name.
            if (group.isHidden()) continue;
            if (group.name().equals(name)) {
                for (MenuItemType type : MenuItemType.values()) {
                    if (type.group == group && type.isEnabled(context)) {
                        return group;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Shows a macOS-style card popup with the given menu.
     *
     * <p>Panel width is {@code R.dimen.mac_menu_width} when centered and 264dp otherwise,
     * capped to the root view width minus the screen padding.
     * The popup also dynamically caps height based on available screen space above/below the button.</p>
     *
     * @param context   source activity
     * @param btn       anchor button used for positioning
     * @param entries   menu entries to display
     * @param alignCenter whether to align the popup horizontally to the center of the {@link View} or to the right
     * @param onMenuDismiss cleanup runnable executed on popup dismiss (e.g. deactivate button)
     */
    public static void showPopupMenu(Activity context,
                              View btn,
                              ArrayList<MenuEntry> entries,
                              boolean alignCenter,
                              Runnable onMenuDismiss) {
        // Showing a window for a finishing or destroyed activity would fail, so the call does
        // nothing.
        if (context == null || btn == null || context.isFinishing() || context.isDestroyed()) return;
        // A detached anchor has no window to show in and no location to measure.
        if (!btn.isAttachedToWindow() || entries.isEmpty()) return;

        // Hold reference for itemClick dismissal
        PopupWindow[] win = new PopupWindow[1];

        LinearLayout menuView = buildMenu(context, entries, new TaggedTaskRunnable(win, (byte) 9));

        // Vertical padding around the rows
        int vPadding = dpToPx(context, 6f);
        menuView.setPadding(0, vPadding, 0, vPadding);

        // Wrap menu in ScrollView so it can scroll when taller than the available space
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.addView(menuView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Calculate panel width: min(panelWidth, screenWidth - 2*screenPadding)
        View rootView = btn.getRootView();
        int screenPadding = dpToPx(context, 8f);
        int baseW = alignCenter ? context.getResources().getDimensionPixelSize(R.dimen.mac_menu_width) : dpToPx(context, 264f);
        // For example, 792px against a 1080px root gives min(792, 1080 - 48) = 792.
        int panelW = Math.min(baseW, rootView.getWidth() - screenPadding * 2);

        // Card wrapper sized to panel width (inset margin accounts for shadow)
        FrameLayout cardWrapper = new FrameLayout(context);
        FrameLayout.LayoutParams wrapperLp = new FrameLayout.LayoutParams(
                panelW, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card sits this far inside the popup on every side, leaving room for its shadow.
        int shadowInset = dpToPx(context, 18f);
        wrapperLp.setMargins(shadowInset, shadowInset, shadowInset, shadowInset);

        MacMenuCard card = new MacMenuCard(context);
        card.addView(scrollView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        cardWrapper.addView(card, wrapperLp);

        // Create PopupWindow with full content size (wrapper margins become shadow space)
        int popupOuterW = panelW + shadowInset * 2;
        PopupWindow popup = new PopupWindow(
                cardWrapper,
                popupOuterW,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        win[0] = popup;
        // A fully transparent background lets the shadow margin around the card show through.
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popup.setElevation(0f);
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.PopupAnimation);
        popup.setClippingEnabled(true);
        // onMenuDismiss must not be null. It runs on every dismiss, including dismissal by an
        // outside touch.
        popup.setOnDismissListener(() -> onMenuDismiss.run());

        // Measure items-container at the target panel width (constrain horizontal only)
        menuView.measure(
                View.MeasureSpec.makeMeasureSpec(panelW, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredH = menuView.getMeasuredHeight();

        // Calculate panel height and decide growing direction (above/below button)
        int[] btnLoc = new int[2];
        btn.getLocationInWindow(btnLoc);
        int gap = dpToPx(context, 2f);
        // Both spaces leave out the gap, the screen padding and the shadow inset.
        int spaceBelow = rootView.getHeight() - (btnLoc[1] + btn.getHeight()) - gap - screenPadding - shadowInset;
        int spaceAbove = btnLoc[1] - gap - screenPadding - shadowInset;

        int h = measuredH;
        // The popup opens above only when it does not fit below and there is more room above.
        // Otherwise it opens below even if it overflows.
        boolean showAbove = spaceBelow < measuredH && spaceAbove > spaceBelow;
        int available = showAbove ? spaceAbove : spaceBelow;
        // When no space is left at all (available <= 0), the height is not capped.
        if (available > 0 && measuredH > available) {
            h = available;
            // Capping the card's height makes the ScrollView take over the overflow.
            wrapperLp.height = h;
            card.setLayoutParams(wrapperLp);
        }
        popup.setHeight(h + shadowInset * 2);

        // Position popup: Button-Right Aligned or Button-Center Aligned
        int x;
        if (alignCenter) {
            x = btnLoc[0] + (btn.getWidth() - popup.getWidth()) / 2;
        } else {
            // Aligns the card's right edge, not the popup's, with the button's right edge. With
            // button x 900 and width 100, popup 900 and inset 54: x = 154, so the card spans 208
            // to 1000.
            x = btnLoc[0] + btn.getWidth() + shadowInset - popup.getWidth();
        }
        // Clamp to screen
        x = Math.max(screenPadding - shadowInset, Math.min(x,
                rootView.getWidth() - screenPadding + shadowInset - popup.getWidth()));

        // Position popup: Above or Below button (with shadow accounted for via inset)
        int y;
        if (showAbove) {
            // The card's bottom ends gap pixels above the button's top.
            y = btnLoc[1] - gap - (h + shadowInset * 2) + shadowInset;
        } else {
            // The card's top starts gap pixels below the button's bottom.
            y = btnLoc[1] + btn.getHeight() + gap - shadowInset;
        }

        // Held weakly so this field does not keep a dismissed popup alive.
        ViewOnClickListener.cMenuPopup = new WeakReference<>(popup);
        // x and y are window coordinates from getLocationInWindow, measured from the top-start
        // corner.
        popup.showAtLocation(rootView, Gravity.TOP | Gravity.START, x, y);
    }

    /**
     * Returns a single concatenated long[] whose contents are the contents of each
     * of the given long[]s, in the order they appear. For example: {@code concat(new
     * long[] { 5, 7 }, new long[] { 1 }, new long[] {}, new long[] { 13, 17 })}
     * returns the array {@code { 5, 7, 1, 13, 17 }}.
     */
    public static long[] concat(long[]... arrays) {
        long length = 0;
        for (long[] array : arrays) {
            length += array.length;
        }
        // The cast truncates when the total exceeds Integer.MAX_VALUE. A total of 2^31 becomes
        // negative, so result >= length is false and the check fails.
        int result = (int) length;
        Preconditions2.checkArgument(length, "the total number of elements (%s) in the arrays must fit in an int", result >= length);

        long[] resultArray = new long[result];
        int resultIdx = 0;
        for (long[] array : arrays) {
            System.arraycopy(array, 0, resultArray, resultIdx, array.length);
            resultIdx += array.length;
        }
        return resultArray;
    }
}
