/*
 * Builds its views once in the constructor and then swaps what content holds. showTitle and
 * showError clear it, showRooms and addFooter append rows, and refreshLayout asks for layout and a
 * redraw. startSearch ties the panel to a new DiscoveryManager and LanSession and starts service
 * discovery. The leave row calls startSearch again, so leaving always means searching anew. menu
 * holds at most one popup.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.net.nsd.NsdManager;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.util.List;

/**
 * The two-player game's panel: a title, the current page in content (joining a room found on
 * the network, the game with its moves, an error), a footer to leave, and the options menu whose
 * rows close it before they run (ClickDispatcher kinds 27-29). An online room's players go into
 * listLayout, shown in panel, before its last row (TaskRunnable3 kind 5); a newer request
 * (requestId) drops an older one's result.
 */
public final class LanPanel extends HostView {
    /** The title's colour, then the loading indicator's. */
    public static final int[] ACCENTS = {0xFF0A84FF, 0xFF30D158};
    /** The network service type of the game's rooms; their service names start with NAME_PREFIX. */
    public static final String SERVICE_TYPE = "_lanplay._tcp";
    public static final String NAME_PREFIX = "lanplay";
    /** The symbol before the invite button's text. */
    public static final String inviteIcon = "+";

    public final TextView titleView;
    public final LinearLayout content;
    public final ScrollView panel;
    public final LinearLayout listLayout;
    public int requestId;
    /**
     * startSearch stops the session held here before it sets up the next one.
     */
    public LanSession session;
    /**
     * The open options popup, or null when none is shown.
     */
    public PopupWindow menu;

    public LanPanel(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16.0f);
        root.setPadding(pad, pad, pad, pad);
        titleView = createLabel(1);
        root.addView(titleView);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, wrapped height, with 8 as the
        // top margin.
        root.addView(content, layoutParams(-1, -2, 8));
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        // The last row, the room's code, stays at the end of the player list.
        listLayout.addView(createLabel(0));
        panel = new ScrollView(context);
        panel.addView(listLayout);
        // The scroll view starts gone, so the player list takes no space until it is made visible.
        panel.setVisibility(View.GONE);
        root.addView(panel, layoutParams(-1, -2, 8));
        addView(root);
    }

    /** Compact layouts (screens under 600 dp high) give the pages less height. */
    public final boolean isCompact() {
        // Read from the current configuration on each call, so the answer can change after the
        // screen rotates.
        return getResources().getConfiguration().screenHeightDp < 600;
    }

    /** Width and height in pixels (or -1 / -2), the top margin in dp. */
    public final LinearLayout.LayoutParams layoutParams(int width, int height, int topMarginDp) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.topMargin = dp(topMarginDp);
        return params;
    }

    /** Full width, wrapped height, the top margin in dp. */
    public final LinearLayout.LayoutParams createParams(int topMarginDp) {
        return layoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, topMarginDp);
    }

    /** Style 0: a centred line of body text; 1: a bold title. */
    public final TextView createLabel(int style) {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        // Style 1 gets 20 sp and any other value gets 15 sp; only style 1 is bold.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, style == 1 ? 20.0f : 15.0f);
        if (style == 1) {
            label.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return label;
    }

    /** A tappable row: the symbol, then the text. */
    public final TextView createButton(String icon, int textRes) {
        TextView button = createLabel(0);
        // Two spaces separate the symbol from the text.
        button.setText(icon + "  " + getContext().getString(textRes));
        // Buttons take the first accent, the same colour the room page's title uses.
        button.setTextColor(ACCENTS[0]);
        int pad = dp(10.0f);
        button.setPadding(pad, pad, pad, pad);
        button.setClickable(true);
        return button;
    }

    /** A new page: the title in the first accent, the page emptied. */
    public final void showTitle(int[] accents, int titleRes) {
        titleView.setText(titleRes);
        // Only accents[0] is read, so any array with at least one entry works.
        titleView.setTextColor(accents[0]);
        // Each page rebuilds its rows from nothing.
        content.removeAllViews();
    }

    /** An error page: the message and the footer. */
    public final void showError(String message) {
        titleView.setText(R.string.lan_error_title);
        // The error title uses a fixed colour of its own, not an accent.
        titleView.setTextColor(0xFFFF453A);
        content.removeAllViews();
        TextView label = createLabel(0);
        label.setText(message);
        content.addView(label);
        // addFooter does not refresh, so showError asks for the layout pass itself.
        addFooter();
        refreshLayout();
    }

    /** The page's last row: leave, which ends the session and looks for rooms again. */
    public final void addFooter() {
        TextView leave = createButton("\u00d7", R.string.lan_leave);
        // Leaving goes through startSearch, which stops the current session and shows the room
        // page again.
        leave.setOnClickListener(v -> startSearch());
        content.addView(leave, createParams(12));
    }

    /**
     * The first page: the game's rooms on this network, looked for anew (network service discovery
     * of SERVICE_TYPE; DiscoveryHost, then MultiTaskRunnable 3 and 5 tell showRooms), with a new
     * session for the one joined. Any session before is stopped.
     */
    public final void startSearch() {
        if (session != null) {
            // Before the first search session is null, and nothing is stopped.
            session.stop();
        }
        DiscoveryManager discovery = new DiscoveryManager(getContext(), NAME_PREFIX);
        DiscoveryRoom room = new DiscoveryRoom();
        room.manager = discovery;
        room.lanPanel = this;
        // The listener gets the manager and the room as a pair, and room.lanPanel lets discovery
        // results reach this panel.
        discovery.discoveryListener = new DiscoveryHost(discovery, new Pair<>(discovery, room));
        new LanSession(this, discovery);
        // The page is drawn before discovery starts, from whatever room.services holds now, so the
        // searching line shows while it is empty.
        showRooms(room.services);
        try {
            discovery.nsdManager.discoverServices(SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discovery.discoveryListener);
        } catch (RuntimeException e) {
            // discoverServices throws, for example, when the listener is already in use; the
            // listener field is then cleared and the page keeps its current rows.
            discovery.discoveryListener = null;
        }
    }

    /** The first page's rooms by name, each joined with a tap (ClickDispatcher 26). */
    public final void showRooms(List<DiscoveredService> services) {
        showTitle(ACCENTS, R.string.lan_title);
        // With no rooms yet, a searching line stands in for them, and the loop below adds nothing.
        if (services.isEmpty()) {
            TextView searching = createLabel(0);
            searching.setText(R.string.lan_searching);
            content.addView(searching, createParams(12));
        }
        for (DiscoveredService service : services) {
            TextView row = createLabel(0);
            row.setText(service.roomName);
            row.setTextColor(ACCENTS[0]);
            int pad = dp(10.0f);
            row.setPadding(pad, pad, pad, pad);
            // Each row's dispatcher carries its own service, so a tap joins that room.
            row.setOnClickListener(new ClickDispatcher(this, service, (byte) 26));
            content.addView(row, createParams(4));
        }
        refreshLayout();
    }

    public final void refreshLayout() {
        // Rows were added or removed outside a layout pass, so content is laid out again and the
        // panel redrawn.
        content.requestLayout();
        invalidate();
    }

    /** The options menu under anchor: undo, reset, erase. */
    public final void showMenu(View anchor, UndoTask undo, ResetTask reset, ResetTask erase) {
        // Closing first means a repeated showMenu never leaves an older popup open with no field
        // holding it.
        closeMenu();
        LinearLayout rows = new LinearLayout(getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(0xFF2C2C2E);
        TextView undoRow = createButton("\u21b6", R.string.lan_undo);
        undoRow.setOnClickListener(new ClickDispatcher(this, undo, (byte) 27));
        rows.addView(undoRow);
        TextView resetRow = createButton("\u21bb", R.string.lan_reset);
        resetRow.setOnClickListener(new ClickDispatcher(this, reset, (byte) 28));
        rows.addView(resetRow);
        TextView eraseRow = createButton("\u00d7", R.string.lan_erase);
        eraseRow.setOnClickListener(new ClickDispatcher(this, erase, (byte) 29));
        rows.addView(eraseRow);
        // The last argument makes the popup focusable while it is shown.
        menu = new PopupWindow(rows, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menu.showAsDropDown(anchor);
    }

    public final void closeMenu() {
        if (menu != null) {
            // The field is cleared after dismiss, so a second closeMenu call does nothing.
            menu.dismiss();
            menu = null;
        }
    }
}
