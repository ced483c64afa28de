/*
 * Builds one of four tool screens in a single view, chosen by the kind byte: a moon and sun page,
 * a calculator for two matrices, to-do lists, and a zakat calculator. The constructor builds the
 * view tree for that kind and keeps its state in shared untyped fields, whose meaning changes with
 * the kind. Each later method casts those fields back, so it may only be called on a panel of the
 * matching kind. Matrix sizes, zakat inputs and to-do drafts go to SharedPreferences, and to-do
 * lists are saved to a JSON file by saveTodoLists. After a change, the refresh and update methods
 * rebuild the affected views from that state, and the moon page refreshes through a main-thread
 * Handler while resumed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calroro.maclauncher.tools.AppReminders;
import com.calroro.maclauncher.tools.ToolActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.text.NumberFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The kind passed in picks the constructor branch; 1, 2 and 3 select matrix, to-do and zakat, and
 * every other value, including MOONSUN, takes the default moon and sun branch.
 */
public final class ToolPanel2 extends HostView {
    private static final byte MOONSUN = 0;
    private static final byte MATRIX = 1;
    private static final byte TODO = 2;
    private static final byte ZAKAT = 3;
    public static final int UNSET = 0;

    /**
     * Indexed by the phase number worked out in updateMoonView, so the order must stay new, waxing
     * crescent, first quarter, waxing gibbous, full, waning gibbous, last quarter, waning
     * crescent.
     */
    public static final int[] MOON_PHASE_NAMES = {
            R.string.ap_moon_sun_new,
            R.string.ap_moon_sun_wax_crescent,
            R.string.ap_moon_sun_first_q,
            R.string.ap_moon_sun_wax_gibbous,
            R.string.ap_moon_sun_full,
            R.string.ap_moon_sun_wan_gibbous,
            R.string.ap_moon_sun_last_q,
            R.string.ap_moon_sun_wan_crescent
    };

    /**
     * Fixed for the panel's life; onPause and onResume compare it with MOONSUN to decide whether a
     * Handler is held in store.
     */
    public final byte kind;
    /**
     * A SharedPreferences for the matrix, to-do and zakat panels, and a main-looper Handler for
     * the moon and sun panel.
     */
    public final Object store;
    /**
     * Matrix: the last matrix result, or null after a scalar or error. To-do and zakat: the
     * ScrollView. Moon: the RefreshTask posted to the Handler.
     */
    public Object pending;
    /**
     * Matrix: row counts for A and B. To-do: the lists.json File. Zakat: the nisab value row.
     * Moon: the scroll column that buildMoonSunView fills.
     */
    public Object holder;
    public Object cache;
    public Object values;
    /**
     * Matrix: the grid container per matrix. To-do: the tab strip. Zakat: the silver worth line.
     * Moon: the lit-percentage label.
     */
    public Object rowViews;
    /**
     * Matrix: the copy / use-as-A action row. To-do: the add-item EditText. Zakat: the nisab
     * choice row. Moon: the LocalDate the sun rows were computed for.
     */
    public Object inputField;
    /**
     * Matrix: the size label per matrix. To-do: the container of open items. Zakat: the total
     * assets row. Moon: the age label.
     */
    public Object labelViews;
    /**
     * Matrix: the result rows container. To-do: the header above finished items. Zakat: the net
     * row. Moon: the next-full-moon label.
     */
    public View resultContainer;
    /**
     * Matrix: the result section title. To-do: the done-count title. Zakat: the gold worth line.
     * Moon: the phase name.
     */
    public TextView summaryText;
    /**
     * Matrix: the k field. To-do: the container of finished items. Zakat: the debts row. Moon: the
     * next-new-moon label.
     */
    public View extraView;

    /**
     * Each branch assigns the final store field exactly once and sets up the other shared fields
     * in the order its later methods need them, for example resultContainer and inputField before
     * showMatrixError runs at the end of the matrix branch.
     */
    public ToolPanel2(final ToolActivity ctx, final byte kind) {
        super(ctx);
        this.kind = kind;

        switch (kind) {
            case MATRIX: {
                // Both counts arrays are filled from preferences in the loop below, before
                // refreshMatrixGrid reads them.
                this.holder = new int[2];
                this.cache = new int[2];
                this.values = new EditText[2][4][4];
                this.rowViews = new LinearLayout[2];
                this.labelViews = new TextView[2];
                this.store = ctx.getSharedPreferences("tool_matrix", 0);
                // Screens at least 600dp wide put the A and B cards side by side with equal
                // weight; narrower ones stack them at full width.
                final boolean sideBySide = getResources().getConfiguration().screenWidthDp >= 600;
                final ScrollView sv = new ScrollView(ctx);
                final LinearLayout col = Dimensions.linearLayout(ctx, LinearLayout.VERTICAL);
                col.setPadding(this.dp(16), this.dp(4), this.dp(16), this.dp(24));
                sv.addView(col);
                this.addView(sv);
                final LinearLayout dims = new LinearLayout(ctx);
                dims.setOrientation(sideBySide ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
                col.addView(dims);
                // grid A then grid B
                for (int m = 0; m < 2; m++) {
                    ((int[]) this.holder)[m] = Math.max(1, Math.min(4, ((SharedPreferences) this.store).getInt("r" + m, 3)));
                    ((int[]) this.cache)[m] = Math.max(1, Math.min(4, ((SharedPreferences) this.store).getInt("c" + m, 3)));
                    // Local typed aliases of the shared fields, so the grid and label for matrix m
                    // can be stored by index.
                    final TextView[] labels = (TextView[]) this.labelViews;
                    final LinearLayout[] rows = (LinearLayout[]) this.rowViews;
                    final LinearLayout card = ViewFactory.card(ctx);
                    // The two steppers take most of a narrow screen's card; 8dp sides leave the
                    // A/B title room for its letter.
                    card.setPadding(this.dp(8), this.dp(8), this.dp(8), this.dp(8));
                    // header: "A"/"B" title + dimension steppers
                    final ViewGroup header = LayoutFactory.paddedRow(ctx, 16);
                    // The title takes the spare width with weight 1, leaving header children in
                    // the order title, row stepper, "×", column stepper; rebuildSizeSteppers
                    // replaces children 1 and 3 by that order.
                    final TextView p2 = ViewFactory.label(ctx, 22, R.color.tg_accent, true);
                    p2.setText(m == 0 ? "A" : "B");
                    header.addView(p2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    header.addView(this.buildSizeStepper(ctx, m, true));
                    final TextView times = ViewFactory.label(ctx, 17, R.color.tg_text_secondary, true);
                    times.setText("×");
                    times.setPadding(this.dp(6), 0, this.dp(6), 0);
                    header.addView(times);
                    header.addView(this.buildSizeStepper(ctx, m, false));
                    card.addView(header);
                    labels[m] = ViewFactory.label(ctx, 13, R.color.tg_text_secondary, false);
                    card.addView(labels[m]);
                    rows[m] = new LinearLayout(ctx);
                    rows[m].setOrientation(LinearLayout.VERTICAL);
                    rows[m].setPadding(0, this.dp(4), 0, this.dp(8));
                    card.addView(rows[m]);
                    // All 16 cells are created even when the matrix is smaller, so growing a
                    // dimension later shows cells that keep their saved text; refreshMatrixGrid
                    // decides which ones are attached.
                    for (int i = 0; i < 4; i++) {
                        for (int j = 0; j < 4; j++) {
                            final String key = PrefKeys.join(m, i, "v", "_", "_").append(j).toString();
                            // Matrix B, and any key with nothing saved yet, starts as the
                            // identity: "1" on the diagonal and "0" elsewhere.
                            final String def = i == j ? "1" : "0";
                            final String initial;
                            if (m == 0) {
                                // Matrix A starts from a fixed 3×3 sample, with "0" outside it; a
                                // saved preference value for the key overrides either default.
                                final String[][] seed = {{"2", "1", "0"}, {"1", "3", "1"}, {"0", "1", "1"}};
                                initial = i < 3 && j < 3 ? seed[i][j] : "0";
                            } else {
                                initial = def;
                            }
                            final EditText cell = this.createMatrixCell(ctx, ((SharedPreferences) this.store).getString(key, initial));
                            // Each cell gets a watcher that holds its preference key and cell, so
                            // every cell's text is tied to its own saved value.
                            cell.addTextChangedListener(new MatrixTextWatcher(this, key, cell, (byte) 2));
                            ((EditText[][][]) this.values)[m][i][j] = cell;
                        }
                    }
                    // Attaches only the visible rows and columns now that the counts for m are
                    // known.
                    this.refreshMatrixGrid(m);
                    LinearLayout.LayoutParams lp;
                    if (sideBySide) {
                        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    } else {
                        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    // Only the second card in side-by-side mode gets a 12dp start margin, which
                    // puts the gap between the two cards.
                    lp.setMargins(sideBySide && m == 1 ? this.dp(12) : 0, this.dp(6), 0, this.dp(6));
                    dims.addView(card, lp);
                }
                col.addView(ViewFactory.sectionTitle(ctx, ctx.getString(R.string.tl_matrix_operations)));
                final LinearLayout opsCard = ViewFactory.card(ctx);
                col.addView(opsCard);
                // k row for scalar multiply
                final ViewGroup kRow = LayoutFactory.paddedRow(ctx, 16);
                final TextView kLabel = ViewFactory.label(ctx, 17, R.color.tg_text_secondary, true);
                kLabel.setText("k =");
                kRow.addView(kLabel);
                // k is read from its own preference key, default "2", and watched the same way as
                // a matrix cell.
                final EditText kField = this.createMatrixCell(ctx, ((SharedPreferences) this.store).getString("k", "2"));
                this.extraView = kField;
                kField.addTextChangedListener(new MatrixTextWatcher(this, "k", kField, (byte) 2));
                final LinearLayout.LayoutParams klp = new LinearLayout.LayoutParams(this.dp(110), ViewGroup.LayoutParams.WRAP_CONTENT);
                klp.setMargins(this.dp(10), this.dp(6), 0, this.dp(6));
                kRow.addView(kField, klp);
                opsCard.addView(kRow);
                final String[][] opRows = {{"A + B", "A − B", "A × B"}, {"k · A", "Aᵀ", "det A"},
                        {"A⁻¹", "rank A", "A⁻¹B"}};
                // Three rows of three buttons; the index r * 3 + c2 runs 0 to 8 in reading order,
                // so "A + B" is 0 and "A⁻¹B" is 8.
                for (int r = 0; r < 3; r++) {
                    final LinearLayout line = new LinearLayout(ctx);
                    for (int c2 = 0; c2 < opRows[r].length; c2++) {
                        final TextView btn = this.makeActionButton(ctx, opRows[r][c2], true);
                        btn.setOnClickListener(new MatrixCellClick(this, r * 3 + c2, opRows[r][c2], (byte) 0));
                        final LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(0, this.dp(52), 1);
                        blp.setMargins(this.dp(3), this.dp(4), this.dp(3), this.dp(4));
                        line.addView(btn, blp);
                    }
                    opsCard.addView(line);
                }
                final TextView swap = this.makeActionButton(ctx, ctx.getString(R.string.tl_matrix_swap), false);
                swap.setOnClickListener(new MatrixAction(this, (byte) 0));
                final LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(52));
                slp.setMargins(this.dp(3), this.dp(4), this.dp(3), this.dp(8));
                opsCard.addView(swap, slp);
                this.summaryText = ViewFactory.sectionTitle(ctx, ctx.getString(R.string.tl_matrix_result));
                col.addView(this.summaryText);
                final LinearLayout result = ViewFactory.card(ctx);
                col.addView(result);
                final LinearLayout resultRows = new LinearLayout(ctx);
                this.resultContainer = resultRows;
                resultRows.setOrientation(LinearLayout.VERTICAL);
                result.addView(resultRows);
                final LinearLayout actions = new LinearLayout(ctx);
                // This row holds the copy button at child 0 and the use-as-A button at child 1;
                // showMatrixResult and showScalarResult toggle child 1 by that index.
                this.inputField = actions;
                actions.setGravity(Gravity.CENTER);
                actions.setPadding(0, this.dp(8), 0, this.dp(4));
                result.addView(actions);
                actions.addView(ViewFactory.textButton(ctx, ctx.getString(R.string.tl_matrix_copy), new MatrixAction(this, (byte) 1)));
                final TextView useA = ViewFactory.textButton(ctx, ctx.getString(R.string.tl_matrix_use_as_a), new MatrixAction(this, (byte) 2));
                final LinearLayout.LayoutParams ulp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ulp.setMarginStart(this.dp(12));
                actions.addView(useA, ulp);
                col.addView(ViewFactory.footnote(ctx, ctx.getString(R.string.tl_matrix_note)));
                // Sets pending to null and hides the action row, so the result card starts with a
                // prompt instead of a matrix.
                this.showMatrixError(ctx.getString(R.string.tl_matrix_pick));
                break;
            } case TODO: {
                this.cache = new ArrayList<TodoList>();
                this.store = ctx.getSharedPreferences("app_todo", 0);
                // The list file sits in the tool's data directory; holder keeps it so
                // saveTodoLists writes back to the same file.
                final File file = new File(TodoStorage.dataDir(ctx, "todo"), "lists.json");
                this.holder = file;
                final JSONArray arr = TodoStorage.readArray(file);
                // Entries that are not JSON objects are skipped; missing fields fall back to the
                // org.json opt defaults (0, "" or false), so a due of 0 means no due time.
                for (int i2 = 0; i2 < arr.length(); i2++) {
                    final JSONObject o = arr.optJSONObject(i2);
                    if (o == null) {
                        continue;
                    }
                    final TodoList list3 = new TodoList();
                    list3.id = o.optLong("id");
                    list3.name = o.optString("name");
                    final JSONArray items = o.optJSONArray("items");
                    for (int j2 = 0; items != null && j2 < items.length(); j2++) {
                        final JSONObject it = items.optJSONObject(j2);
                        if (it == null) {
                            continue;
                        }
                        final TodoItem item = new TodoItem();
                        item.id = it.optLong("id");
                        item.text = it.optString("text");
                        item.done = it.optBoolean("done");
                        item.due = it.optLong("due");
                        list3.items.add(item);
                    }
                    ((ArrayList<TodoList>) this.cache).add(list3);
                }
                // An empty or unreadable file still leaves one named list, saved at once so the
                // file exists on the next start.
                if (((ArrayList<TodoList>) this.cache).isEmpty()) {
                    final TodoList first = new TodoList();
                    first.id = System.currentTimeMillis();
                    first.name = ctx.getString(R.string.ap_todo_default_list);
                    ((ArrayList<TodoList>) this.cache).add(first);
                    this.saveTodoLists();
                }
                // The saved list id defaults to -1. Selection starts at the first list and moves
                // to any list whose id matches; with duplicate ids the last match wins.
                final long wantId = ((SharedPreferences) this.store).getLong("list", -1L);
                this.values = ((ArrayList<TodoList>) this.cache).get(0);
                for (final TodoList l : (ArrayList<TodoList>) this.cache) {
                    if (l.id == wantId) {
                        this.values = l;
                    }
                }
                // The constructor adds views in a fixed order: the tab row, the add row, then a
                // ScrollView holding the open items, the done header and the finished items.
                final LinearLayout page = Dimensions.linearLayout(ctx, LinearLayout.VERTICAL);
                page.setPadding(this.dp(16), this.dp(4), this.dp(16), 0);
                this.addView(page);
                final LinearLayout tabRow = new LinearLayout(ctx);
                tabRow.setGravity(Gravity.CENTER_VERTICAL);
                final HorizontalScrollView tabScroll = new HorizontalScrollView(ctx);
                tabScroll.setHorizontalScrollBarEnabled(false);
                final LinearLayout tabs = new LinearLayout(ctx);
                this.rowViews = tabs;
                tabs.setGravity(Gravity.CENTER_VERTICAL);
                tabScroll.addView(tabs);
                tabRow.addView(tabScroll, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                tabRow.addView(
                        TodoStorage.iconButton(ctx, 6, R.color.tg_text_primary,
                                ctx.getString(R.string.ap_todo_list_options), new ToolAction(this, (byte) 0)));
                page.addView(tabRow);
                final LinearLayout addRow = new LinearLayout(ctx);
                addRow.setGravity(Gravity.CENTER_VERTICAL);
                final int fieldBg = ctx.getColor(R.color.tg_sheet_group);
                addRow.setBackground(TodoStorage.roundedBackground(this.dp(24), fieldBg));
                addRow.setPadding(this.dp(6), 0, this.dp(4), 0);
                final EditText inputTodo = TodoStorage.createInput(ctx, ctx.getString(R.string.ap_todo_add_hint), false);
                this.inputField = inputTodo;
                inputTodo.setBackground(null);
                inputTodo.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // The add field is seeded from the saved "draft" text, and its watcher is set
                // after setText, so restoring the draft does not go through that watcher.
                inputTodo.setText(((SharedPreferences) this.store).getString("draft", ""));
                TodoStorage.watchText(inputTodo, new TodoTextAction(this, (byte) 3));
                inputTodo.setOnEditorActionListener(new EditorActionListener(this, (byte) 7));
                addRow.addView(inputTodo, new LinearLayout.LayoutParams(0, this.dp(52), 1));
                final View addBtn = TodoStorage.iconButton(ctx, 0, R.color.tg_on_accent,
                        ctx.getString(R.string.ap_todo_add), new ToolAction(this, (byte) 1));
                // The add button has an accent-filled shape background in place of the default.
                final GradientDrawable addBg = AppFilter.shapeDrawable(1);
                addBg.setColor(ctx.getColor(R.color.tg_accent));
                addBtn.setBackground(addBg);
                addRow.addView(addBtn, new LinearLayout.LayoutParams(this.dp(44), this.dp(44)));
                final LinearLayout.LayoutParams addLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addLp.setMargins(0, this.dp(6), 0, this.dp(6));
                page.addView(addRow, addLp);
                final ScrollView scroll = new ScrollView(ctx);
                this.pending = scroll;
                final LinearLayout listCol = Dimensions.linearLayout(ctx, LinearLayout.VERTICAL);
                listCol.setPadding(0, 0, 0, this.dp(24));
                scroll.addView(listCol);
                // Zero height with weight 1 lets the scroll area take all vertical space left
                // under the tab and add rows.
                page.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                final LinearLayout openList = new LinearLayout(ctx);
                this.labelViews = openList;
                openList.setOrientation(LinearLayout.VERTICAL);
                listCol.addView(openList);
                final LinearLayout doneHeader = new LinearLayout(ctx);
                this.resultContainer = doneHeader;
                doneHeader.setGravity(Gravity.CENTER_VERTICAL);
                this.summaryText = ViewFactory.sectionTitle(ctx, "");
                doneHeader.addView(this.summaryText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                doneHeader.addView(
                        TodoStorage.smallButton(ctx, ctx.getString(R.string.ap_todo_clear_done),
                                new TaggedClickListener(this, ctx, (byte) 24)));
                listCol.addView(doneHeader);
                final LinearLayout doneList = new LinearLayout(ctx);
                this.extraView = doneList;
                doneList.setOrientation(LinearLayout.VERTICAL);
                listCol.addView(doneList);
                // The tab row and the item lists are built after every container field is set,
                // since both refresh methods cast those fields.
                this.refreshListTabs();
                this.refreshTodoList();
                final SharedPreferences prefs = (SharedPreferences) this.store;
                // A prompt that was open before the view was recreated is stored in "prompt", with
                // its typed text in "prompt_text"; it is reopened here with the same key so the
                // text is kept.
                String pendingAction = prefs.getString("prompt", null);
                if (pendingAction != null) {
                    String prefill = prefs.getString("prompt_text", "");
                    if (pendingAction.equals("new")) {
                        TodoStorage.showPrompt(this.getContext(), prefs, "new", R.string.ap_todo_new_list, prefill,
                                new TodoTextAction(this, (byte) 0));
                    } else if (pendingAction.equals("rename")) {
                        TodoStorage.showPrompt(this.getContext(), prefs, "rename", R.string.ap_todo_rename_list,
                                prefill, new TodoTextAction(this, (byte) 2));
                    } else if (pendingAction.startsWith("item:")) {
                        TodoItem match = null;
                        for (final TodoItem item2 : ((TodoList) this.values).items) {
                            if (pendingAction.equals("item:" + item2.id)) {
                                match = item2;
                                break;
                            }
                        }
                        if (match != null) {
                            this.editTodoItem(match, prefill);
                        } else {
                            // the item no longer exists
                            TodoStorage.clearPrompt(prefs);
                        }
                    }
                }
                break;
            } case ZAKAT: {
                // The zakat branch only needs the preferences and the ScrollView; buildZakatView
                // creates the rest and fills the other fields.
                this.store = ctx.getSharedPreferences("app_zakat", 0);
                final ScrollView scroll = new ScrollView(ctx);
                this.pending = scroll;
                this.addView(scroll);
                this.buildZakatView();
                break;
            } default: {
                // The Handler and task are created here but only posted in onResume, so nothing
                // runs until the panel is resumed.
                this.store = new Handler(Looper.getMainLooper());
                this.pending = new RefreshTask(this, (byte) 15);
                this.holder = ButtonFactory.scrollColumn(this);
                this.buildMoonSunView();
                break;
            }
        }
    }

    /**
     * Reads a text preference as a number; NaN results and negative values both count as 0, so
     * empty or bad fields add nothing to zakat totals.
     */
    public double readDoublePref(String key) {
        double value = UiFactoryZakat.parseNumber(((SharedPreferences) this.store).getString(key, ""));
        return Double.isNaN(value) || value < 0 ? 0 : value;
    }

    /**
     * Degree wrapper around Math.sin, used by every periodic term in moonLongitude.
     */
    public static double sinDegrees(double degrees) {
        return Math.sin(Math.toRadians(degrees));
    }

    /** Angle between moon and sun in degrees, 0..360, for a Julian day. */
    public static double moonLongitude(double jd) {
        // Julian centuries since the J2000 epoch (Julian day 2451545.0, 36525 days per century);
        // every angle below is a linear function of this value plus periodic corrections.
        double jc = (jd - 2451545.0) / 36525.0;
        double meanElong = 445267.1114034 * jc + 297.8501921;
        double sunAnomaly = 35999.0502909 * jc + 357.5291092;
        double meanAnomaly = 477198.8675055 * jc + 134.9633964;
        // Starts the moon's longitude from its mean value plus the largest periodic term, then
        // adds smaller terms in the lines below.
        double lon = sinDegrees(meanAnomaly) * 6.288774 + (481267.88123421 * jc + 218.3164477);
        double twoElong = meanElong * 2.0;
        lon = sinDegrees(twoElong - meanAnomaly) * 1.274027 + lon;
        lon = sinDegrees(twoElong) * 0.658314 + lon;
        double twoAnomaly = meanAnomaly * 2.0;
        lon = sinDegrees(twoAnomaly) * 0.213618 + lon - sinDegrees(sunAnomaly) * 0.185116
                - sinDegrees((483202.0175233 * jc + 93.272095) * 2.0) * 0.114332;
        lon = sinDegrees(twoElong - twoAnomaly) * 0.058793 + lon;
        double twoElongMinusSun = twoElong - sunAnomaly;
        lon = sinDegrees(twoElongMinusSun - meanAnomaly) * 0.057066 + lon;
        lon = sinDegrees(twoElong + meanAnomaly) * 0.053322 + lon;
        lon = sinDegrees(twoElongMinusSun) * 0.045758 + lon
                - sinDegrees(sunAnomaly - meanAnomaly) * 0.040923
                - sinDegrees(meanElong) * 0.03472
                - sinDegrees(meanAnomaly + sunAnomaly) * 0.030383;
        // Sun longitude from its mean value plus the equation-of-center terms in the sun's mean
        // anomaly.
        double sunLong = sinDegrees(sunAnomaly) * (1.914602 - jc * 0.004817) + (36000.76983 * jc + 280.46646);
        sunLong = sinDegrees(2.0 * sunAnomaly) * 0.019993 + sunLong;
        // Java % keeps the sign of the dividend, so a negative difference such as -30 stays -30
        // and is then shifted to 330.
        double diff = (lon - (sinDegrees(sunAnomaly * 3.0) * 0.000289 + sunLong)) % 360.0;
        return diff < 0.0 ? diff + 360.0 : diff;
    }

    /**
     * Signed difference between the moon–sun angle and target, folded into [-180, 180). With an
     * angle of 350 and target 0, d is 350, which is 180 or more, so the result is -10.
     */
    public static double altitudeOffset(double jd, double target) {
        double d = (moonLongitude(jd) - target) % 360.0;
        if (d < -180.0) {
            d += 360.0;
        } else if (d >= 180.0) {
            d -= 360.0;
        }
        return d;
    }

    /** Steps six hours at a time in the given direction, then bisects the crossing of the target angle. */
    public static long findEventTime(long start, double target, int direction) {
        // Epoch milliseconds become a Julian day by dividing by 86,400,000 ms per day and adding
        // 2440587.5, the Julian day of the Unix epoch.
        double prevVal = altitudeOffset(start / 8.64E7 + 2440587.5, target);
        long prevT = start;
        // 128 steps of 6 hours cover 32 days, which is more than one lunar cycle, so a crossing in
        // either direction is normally found.
        for (int i = 0; i < 128; i++) {
            long curT = direction * 21600000L + prevT;
            double curVal = altitudeOffset(curT / 8.64E7 + 2440587.5, target);
            // Going forward, a crossing is a sign change from negative to non-negative. Going
            // backward, the earlier time is the negative side, so the test is reversed.
            boolean crossed = direction > 0 ? (prevVal < 0 && curVal >= 0) : (prevVal >= 0 && curVal < 0);
            // A real crossing changes the offset by only a few degrees per step; a jump of 90 or
            // more is the fold from +180 to -180 on the far side of the target, and is skipped.
            if (crossed && Math.abs(prevVal - curVal) < 90.0) {
                long lo = Math.min(prevT, curT);
                long hi = Math.max(prevT, curT);
                // Thirty halvings of a 21,600,000 ms bracket leave an interval of about 0.02 ms;
                // lo stays on the negative side and hi on the non-negative side.
                for (int i2 = 0; i2 < 30; i2++) {
                    long mid = (lo + hi) / 2L;
                    if (altitudeOffset(mid / 8.64E7 + 2440587.5, target) < 0) {
                        lo = mid;
                    } else {
                        hi = mid;
                    }
                }
                return (lo + hi) / 2L;
            }
            prevT = curT;
            prevVal = curVal;
        }
        // With no crossing found, the start time is returned unchanged; updateMoonView then gets a
        // new-moon age of 0 and the same time for the next event.
        return start;
    }

    /**
     * Picks the row from startRow on with the largest absolute non-zero value in col, which keeps
     * elimination steps numerically steadier. It returns -1 when every candidate is zero, and on a
     * tie keeps the earlier row because the comparison is strict.
     */
    public static int findPivotRow(MatrixNumber[][] matrix, int col, int startRow) {
        int best = -1;
        for (int r = startRow; r < matrix.length; r++) {
            if (!matrix[r][col].isZero()
                    && (best < 0 || Math.abs(matrix[r][col].value) > Math.abs(matrix[best][col].value))) {
                best = r;
            }
        }
        return best;
    }

    public String formatDateTime(long millis) {
        // Converts to the device time zone before splitting into date and clock, so the date and
        // time shown are local.
        final ZonedDateTime cal = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault());
        final LocalDate d = cal.toLocalDate();
        final Locale loc = Locale.getDefault();
        final String date = d.format(
                DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(loc, "dMMMyyyy"), loc));
        return date + ", " + ButtonFactory.formatMinutes(this.getContext(), cal.getHour() * 60 + cal.getMinute());
    }

    public void updateMoonView() {
        final Context ctx = this.getContext();
        final long now = System.currentTimeMillis();
        // The moon–sun angle right now drives the lit fraction, the phase band and the redraw
        // check below.
        final double moonLon = moonLongitude(now / 8.64E7 + 2440587.5);
        // Lit fraction from the angle: 0° gives 0, 90° gives 0.5 and 180° gives 1, shown as a
        // whole percentage.
        final double illLong = (1.0 - Math.cos(Math.toRadians(moonLon))) / 2.0;
        // The previous new moon is found by searching backward for the 0° crossing; the next new
        // and full moons search forward for 0° and 180°.
        final long prevNew = findEventTime(now, 0.0, -1);
        final long nextNew = findEventTime(now, 0.0, 1);
        final long nextFull = findEventTime(now, 180.0, 1);
        final double ageDays = (now - prevNew) / 8.64E7;
        final int phaseIdx;
        // The four principal phases get 12° bands centred on 0, 90, 180 and 270; the spans between
        // them are the crescent and gibbous phases. For example, 100° gives index 3, waxing
        // gibbous.
        if (moonLon < 6.0 || moonLon > 354.0) {
            phaseIdx = 0;
        } else if (moonLon < 84.0) {
            phaseIdx = 1;
        } else if (moonLon <= 96.0) {
            phaseIdx = 2;
        } else if (moonLon < 174.0) {
            phaseIdx = 3;
        } else if (moonLon <= 186.0) {
            phaseIdx = 4;
        } else if (moonLon < 264.0) {
            phaseIdx = 5;
        } else if (moonLon <= 276.0) {
            phaseIdx = 6;
        } else {
            phaseIdx = 7;
        }
        this.summaryText.setText(MOON_PHASE_NAMES[phaseIdx]);
        ((TextView) this.rowViews).setText(
                ctx.getString(R.string.ap_moon_sun_lit, String.format(Locale.getDefault(), "%.0f", illLong * 100.0)));
        final String ageStr = String.format(Locale.getDefault(), "%.1f",
                ageDays >= 0 && ageDays < 31.0 ? ageDays : moonLon / 360.0 * 29.530589);
        ((TextView) this.labelViews).setText(ctx.getString(R.string.ap_moon_sun_age, ageStr));
        ((TextView) this.extraView).setText(ctx.getString(R.string.ap_moon_sun_next_new, this.formatDateTime(nextNew)));
        ((TextView) this.resultContainer).setText(ctx.getString(R.string.ap_moon_sun_next_full, this.formatDateTime(nextFull)));
        final MoonView mv = (MoonView) this.cache;
        // Redrawing the disc is skipped when the angle moved less than 0.05°, so repeated
        // refreshes with little change do not rebuild it.
        if (Math.abs(moonLon - mv.phase) < 0.05) {
            return;
        }
        mv.phase = moonLon;
        mv.rebuild();
        mv.invalidate();
    }

    public String formatTime(long timeMs) {
        // Negative times are shown as a dash; formatTimeRange does the same when either end is
        // negative.
        if (timeMs < 0) {
            return "—";
        }
        // Other times go through Astronomy.minutesOfDay and the shared minute formatter.
        return ButtonFactory.formatMinutes(this.getContext(), Astronomy.minutesOfDay(timeMs));
    }

    public String formatTimeRange(long startMs, long endMs) {
        if (startMs < 0 || endMs < 0) {
            return "—";
        }
        return this.formatTime(startMs) + " – " + this.formatTime(endMs);
    }

    @Override
    public void onPause() {
        // Removes the pending task so no refresh runs while paused.
        if (this.kind == MOONSUN) {
            ((Handler) this.store).removeCallbacks((RefreshTask) this.pending);
        }
    }

    @Override
    public void onResume() {
        // Removing before posting keeps at most one copy of the task queued, even when onResume is
        // called twice without onPause.
        if (this.kind == MOONSUN) {
            final Handler handler = (Handler) this.store;
            final RefreshTask task = (RefreshTask) this.pending;
            handler.removeCallbacks(task);
            handler.post(task);
        }
    }

    public void buildMoonSunView() {
        final Context ctx = this.getContext();
        final ViewGroup container = (ScrollColumn) this.holder;
        // Clears the column so the page can be rebuilt, for example after the place changes,
        // without duplicating cards.
        container.removeAllViews();
        // Sets the date every sun row below is computed for.
        this.inputField = LocalDate.now();
        final Room place = BlurUtils.loadPrayerPlace(ctx);
        container.addView(ViewFactory.sectionTitle(ctx, ctx.getString(R.string.ap_moon_sun_heading)));
        final LinearLayout moonCard = ViewFactory.card(ctx);
        moonCard.setOrientation(LinearLayout.HORIZONTAL);
        moonCard.setGravity(Gravity.CENTER_VERTICAL);
        moonCard.setPadding(this.dp(16), this.dp(14), this.dp(16), this.dp(14));

        // Moon disc
        final MoonView moon = new MoonView(ctx, place == null || place.latitude >= 0.0);
        // Set before updateMoonView, which reads the MoonView from cache.
        this.cache = moon;
        moonCard.addView(moon, new LinearLayout.LayoutParams(this.dp(132), this.dp(132)));

        final LinearLayout info = new LinearLayout(ctx);
        info.setOrientation(LinearLayout.VERTICAL);
        info.setPadding(this.dp(16), 0, 0, 0);

        // Phase
        this.summaryText = ViewFactory.label(ctx, 19, R.color.tg_text_primary, true);
        info.addView(this.summaryText);

        // Lit
        final TextView lit = ViewFactory.label(ctx, 14, R.color.tg_text_secondary, false);
        this.rowViews = lit;
        info.addView(lit);

        // Age
        final TextView age = ViewFactory.label(ctx, 14, R.color.tg_text_secondary, false);
        this.labelViews = age;
        info.addView(age);

        // Next new
        this.extraView = ViewFactory.label(ctx, 14, R.color.tg_text_primary, false);
        this.extraView.setPadding(0, this.dp(8), 0, 0);
        info.addView(this.extraView);

        // Next full
        this.resultContainer = ViewFactory.label(ctx, 14, R.color.tg_text_primary, false);
        info.addView(this.resultContainer);
        moonCard.addView(info, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        container.addView(moonCard);

        // Fills the moon labels now that all five TextView fields point at this build's views.
        this.updateMoonView();

        // Sun section
        container.addView(ViewFactory.sectionTitle(ctx, ctx.getString(R.string.ap_moon_sun_sun_heading)));
        // The place picker view is added before the no-place check, so it shows whether or not a
        // place is set.
        container.addView(new PrayerPlaceView(this, new TaggedTaskRunnable(this, (byte) 12)));
        if (place == null) {
            // Without a place, values is cleared and only a hint follows; none of the sun rows are
            // built.
            this.values = null;
            final TextView hint = ViewFactory.footnote(ctx, ctx.getString(R.string.ap_moon_sun_empty));
            hint.setGravity(Gravity.CENTER);
            hint.setPadding(this.dp(16), this.dp(20), this.dp(16), this.dp(20));
            container.addView(hint);
            return;
        }

        final LocalDate date = (LocalDate) this.inputField;
        // The same sunCrossing call gives rise and set with a 0.833° angle; the other calls reuse
        // it with 4, -6 and 6 for the golden and blue hour edges, and the boolean picks morning or
        // evening.
        final long sunRise = Astronomy.sunCrossing(date, place.latitude, place.longitude, 0.833, true);
        final long sunSet = Astronomy.sunCrossing(date, place.latitude, place.longitude, 0.833, false);
        final double lon = place.longitude;
        // solar noon, in hours after UTC midnight
        final double noonHours = Astronomy.wrapHours(12.0
                - Astronomy.sunCoordinates(Astronomy.julianDay(date.getYear(), date.getMonthValue(), date.getDayOfMonth())
                - lon / 360.0 + 0.5)[1])
                - lon / 15.0;
        // UTC midnight of the date; adding the noon hours converted at 3,600,000 ms per hour gives
        // the epoch time of solar noon.
        final long dayStart = date.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
        final long noon = Math.round(noonHours * 3.6E6) + dayStart;
        final long morningGoldenStart = Astronomy.sunCrossing(date, place.latitude, place.longitude, 4.0, true);
        final long morningGoldenEnd = Astronomy.sunCrossing(date, place.latitude, place.longitude, -6.0, true);
        final long eveningGoldenStart = Astronomy.sunCrossing(date, place.latitude, place.longitude, -6.0, false);
        final long eveningGoldenEnd = Astronomy.sunCrossing(date, place.latitude, place.longitude, 4.0, false);
        final long morningBlueStart = Astronomy.sunCrossing(date, place.latitude, place.longitude, 6.0, true);
        final long eveningBlueEnd = Astronomy.sunCrossing(date, place.latitude, place.longitude, 6.0, false);
        final LinearLayout card = ViewFactory.card(ctx);
        final SunPathView sv = new SunPathView(ctx, place, date);
        this.values = sv;
        card.addView(sv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.dp(170)));
        // In these nested calls the innermost runs first, so rows are added top-down, and each
        // call's String result becomes the label argument of the next call.
        final String noonLabel = LayoutFactory.addRowThenLabel(card,
                LayoutFactory.addRowThenLabel(card, ctx.getString(R.string.ap_moon_sun_rise), this.formatTime(sunRise),
                        ctx, R.string.ap_moon_sun_set),
                this.formatTime(sunSet), ctx, R.string.ap_moon_sun_noon);
        ViewFactory.addValueRow(card, noonLabel).setText(this.formatTime(noon));
        final String dayLen;
        // A day length needs both a positive rise and a positive set. For example, 740 minutes
        // apart gives 12 h 20 min.
        if (sunRise > 0 && sunSet > 0) {
            final long mins = (sunSet - sunRise) / 60000L;
            dayLen = ctx.getString(R.string.ap_moon_sun_hours_minutes, mins / 60L, mins % 60L);
        } else {
            // Without a rise and set, the sun's altitude at solar noon decides the text: above 0
            // means the sun never sets that day, otherwise it never rises.
            dayLen = ctx.getString(Astronomy.sunAltitude(place.latitude, place.longitude, noon) > 0.0
                    ? R.string.ap_moon_sun_never_sets : R.string.ap_moon_sun_never_rises);
        }
        ViewFactory.addValueRow(card, ctx.getString(R.string.ap_moon_sun_length)).setText(dayLen);
        final String bluePmLabel = LayoutFactory.addRowThenLabel(card,
                LayoutFactory.addRowThenLabel(card,
                        LayoutFactory.addRowThenLabel(card, ctx.getString(R.string.ap_moon_sun_golden_am),
                                this.formatTimeRange(morningGoldenStart, morningGoldenEnd), ctx,
                                R.string.ap_moon_sun_golden_pm),
                        this.formatTimeRange(eveningGoldenStart, eveningGoldenEnd), ctx, R.string.ap_moon_sun_blue_am),
                this.formatTimeRange(morningBlueStart, morningGoldenStart), ctx, R.string.ap_moon_sun_blue_pm);
        // The evening blue range runs from eveningGoldenEnd to eveningBlueEnd, the mirror of the
        // morning range built one call earlier from morningBlueStart to morningGoldenStart.
        ViewFactory.addValueRow(card, bluePmLabel).setText(this.formatTimeRange(eveningGoldenEnd, eveningBlueEnd));
        container.addView(card);
        container.addView(ViewFactory.footnote(ctx, ctx.getString(R.string.ap_moon_sun_note)));
    }

    public void showMatrixResult(MatrixNumber[][] matrix) {
        final LinearLayout actions = (LinearLayout) this.inputField;
        // Keeps the shown matrix in pending; showMatrixError and showScalarResult set it back to
        // null.
        this.pending = matrix;
        final ViewGroup rows = (LinearLayout) this.resultContainer;
        rows.removeAllViews();
        final Context ctx = this.getContext();
        for (final MatrixNumber[] row : matrix) {
            final ViewGroup line = new LinearLayout(ctx);
            for (final MatrixNumber number : row) {
                final TextView cell = ViewFactory.label(ctx, 18, R.color.tg_text_primary, true);
                cell.setText(number.toString());
                cell.setGravity(Gravity.CENTER);
                cell.setMaxLines(1);
                // Every cell in a row has equal weight, and its text shrinks from 18sp down to
                // 10sp so long fractions fit on one line.
                cell.setAutoSizeTextTypeUniformWithConfiguration(10, 18, 1, TypedValue.COMPLEX_UNIT_SP);
                final GradientDrawable bg = new GradientDrawable();
                bg.setCornerRadius(this.dp(10));
                bg.setColor(ctx.getColor(R.color.tg_sheet_cell));
                cell.setBackground(bg);
                cell.setPadding(this.dp(2), 0, this.dp(2), 0);
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, this.dp(48), 1);
                lp.setMargins(this.dp(3), this.dp(3), this.dp(3), this.dp(3));
                line.addView(cell, lp);
            }
            rows.addView(line);
        }
        // A matrix result shows both actions, copy and use-as-A (child 1).
        actions.setVisibility(View.VISIBLE);
        actions.getChildAt(1).setVisibility(View.VISIBLE);
    }

    public void showMatrixError(String message) {
        // Clears the last result and hides both actions, so nothing stale can be copied after an
        // error.
        this.pending = null;
        final ViewGroup rows = (LinearLayout) this.resultContainer;
        rows.removeAllViews();
        ((LinearLayout) this.inputField).setVisibility(View.GONE);
        final TextView text = ViewFactory.label(this.getContext(), 16, R.color.tg_text_secondary, false);
        text.setText(message);
        text.setPadding(this.dp(4), this.dp(10), this.dp(4), this.dp(10));
        rows.addView(text);
    }

    public void showScalarResult(String value) {
        this.pending = null;
        final ViewGroup rows = (LinearLayout) this.resultContainer;
        rows.removeAllViews();
        final TextView text = ViewFactory.label(this.getContext(), 28, R.color.tg_text_primary, true);
        text.setText(value);
        text.setGravity(Gravity.CENTER);
        // A scalar result is selectable text; the use-as-A button (child 1) is hidden because a
        // single number cannot replace matrix A.
        text.setTextIsSelectable(true);
        text.setPadding(0, this.dp(12), 0, this.dp(12));
        rows.addView(text);
        final LinearLayout actions = (LinearLayout) this.inputField;
        actions.setVisibility(View.VISIBLE);
        actions.getChildAt(1).setVisibility(View.GONE);
    }

    public LinearLayout buildSizeStepper(Context ctx, int index, boolean rows) {
        final LinearLayout stepper = LayoutFactory.row(ctx, 16);
        final View minus = this.makeActionButton(ctx, "−", false);
        final TextView count = ViewFactory.label(ctx, 18, R.color.tg_text_primary, true);
        count.setGravity(Gravity.CENTER);
        count.setMinWidth(this.dp(28));
        final View plus = this.makeActionButton(ctx, "+", false);
        // One runnable keeps the count label in step with the stored size; it runs once at build
        // time and is also handed to both click listeners.
        final UiRunnable updateCount = new UiRunnable(this, count, rows, index, (byte) 4);
        updateCount.run();
        // The trailing byte tells the listener which button it serves: 0 for minus and 1 for plus.
        minus.setOnClickListener(new StepperClick(this, index, rows, updateCount, (byte) 0));
        plus.setOnClickListener(new StepperClick(this, index, rows, updateCount, (byte) 1));
        // Both buttons show only a symbol, so the content description adds the rows or columns
        // name for accessibility.
        minus.setContentDescription(this.getContext()
                .getString(rows ? R.string.tl_matrix_rows : R.string.tl_matrix_cols) + " −");
        plus.setContentDescription(this.getContext()
                .getString(rows ? R.string.tl_matrix_rows : R.string.tl_matrix_cols) + " +");
        stepper.addView(minus, new LinearLayout.LayoutParams(this.dp(44), this.dp(44)));
        stepper.addView(count);
        stepper.addView(plus, new LinearLayout.LayoutParams(this.dp(44), this.dp(44)));
        return stepper;
    }

    public void addTodoItem() {
        final EditText input = (EditText) this.inputField;
        // Whitespace is trimmed, and empty or blank input adds nothing.
        final String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        final TodoItem item = new TodoItem();
        // The current time in ms becomes the item id, which reminders and the "item:" prompt key
        // use.
        item.id = System.currentTimeMillis();
        item.text = text;
        final TodoList list = (TodoList) this.values;
        // insert before the first finished item
        int pos = 0;
        // Open items come before finished ones, so the new item goes after the last open one. With
        // [open, open, done], pos stops at 2.
        while (pos < list.items.size() && !list.items.get(pos).done) {
            pos++;
        }
        list.items.add(pos, item);
        input.setText("");
        final InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // restartInput resets the keyboard's state after the field is cleared.
            imm.restartInput(input);
        }
        // Saves first, then rebuilds the tabs (the open count changes) and the lists; the post
        // runs the scroll task after layout.
        this.saveTodoLists();
        this.refreshListTabs();
        this.refreshTodoList();
        ((ScrollView) this.pending).post(new TodoRunnable(this, (byte) 1));
    }

    public void buildZakatView() {
        final Context ctx = this.getContext();
        final ScrollView scroll = (ScrollView) this.pending;
        // Clearing the scroll view lets the whole page be rebuilt without piling up duplicate
        // pages.
        scroll.removeAllViews();
        final ViewGroup page = UiFactoryZakat.pageColumn(ctx);
        scroll.addView(page);
        final ViewGroup intro = UiFactoryZakat.horizontalRow(ctx);
        final TextView introText = ViewFactory.label(ctx, 14, R.color.tg_text_secondary, false);
        introText.setText(R.string.ap_zakat_intro);
        introText.setPadding(this.dp(4), 0, 0, 0);
        intro.addView(introText, UiFactoryZakat.weightParams());
        intro.addView(UiFactoryZakat.iconButton(ctx, "⋮", ctx.getString(R.string.ap_money_more),
                new ZakatAction(this, (byte) 0)));
        page.addView(intro);
        final LinearLayout summary = ViewFactory.card(ctx);
        summary.setPadding(this.dp(16), this.dp(16), this.dp(16), this.dp(12));
        final TextView dueLabel = ViewFactory.label(ctx, 14, R.color.tg_text_secondary, false);
        dueLabel.setText(R.string.ap_zakat_due);
        dueLabel.setGravity(Gravity.CENTER);
        summary.addView(dueLabel);
        final TextView dueAmount = ViewFactory.label(ctx, 32, R.color.tg_text_primary, true);
        this.values = dueAmount;
        dueAmount.setGravity(Gravity.CENTER);
        dueAmount.setMaxLines(1);
        // The due amount stays on one line, shrinking from 32sp to 14sp for large sums.
        dueAmount.setAutoSizeTextTypeUniformWithConfiguration(14, 32, 1, TypedValue.COMPLEX_UNIT_SP);
        summary.addView(dueAmount, UiFactoryZakat.matchWidthParams());
        final TextView status = ViewFactory.label(ctx, 14, R.color.tg_text_secondary, false);
        this.cache = status;
        status.setGravity(Gravity.CENTER);
        status.setPadding(0, this.dp(4), 0, this.dp(8));
        summary.addView(status);
        // The four value rows are kept in fields so updateZakat can fill them; their order sets
        // the summary order.
        this.labelViews = ViewFactory.addValueRow(summary, ctx.getString(R.string.ap_zakat_total_assets));
        this.extraView = ViewFactory.addValueRow(summary, ctx.getString(R.string.ap_zakat_less_debts));
        this.resultContainer = ViewFactory.addValueRow(summary, ctx.getString(R.string.ap_zakat_net));
        this.holder = ViewFactory.addValueRow(summary, ctx.getString(R.string.ap_zakat_nisab));
        page.addView(summary);
        page.addView(ViewFactory.sectionTitle(ctx, ctx.getString(R.string.ap_zakat_nisab_by)));
        final LinearLayout nisabChoice = UiFactoryZakat.horizontalRow(ctx);
        // Left empty here; updateZakat adds the two nisab chips on each call.
        this.inputField = nisabChoice;
        page.addView(nisabChoice);
        page.addView(ViewFactory.sectionTitle(ctx, ctx.getString(R.string.ap_zakat_money)));
        final LinearLayout money = ViewFactory.card(ctx);
        money.setPadding(this.dp(16), this.dp(4), this.dp(16), this.dp(14));
        this.addMoneyField(money, "cash", R.string.ap_zakat_cash);
        this.addMoneyField(money, "bank", R.string.ap_zakat_bank);
        page.addView(money);
        page.addView(ViewFactory.sectionTitle(ctx, ctx.getString(R.string.ap_zakat_gold)));
        final LinearLayout gold = ViewFactory.card(ctx);
        gold.setPadding(this.dp(16), this.dp(4), this.dp(16), this.dp(14));
        this.addMetalFields(gold, "gold_g", "gold_price");
        // summaryText shows the gold worth under the gold inputs; rowViews does the same for
        // silver below.
        this.summaryText = ViewFactory.label(ctx, 14, R.color.tg_text_secondary, false);
        this.summaryText.setPadding(this.dp(4), this.dp(8), 0, 0);
        gold.addView(this.summaryText);
        page.addView(gold);
        page.addView(ViewFactory.sectionTitle(ctx, ctx.getString(R.string.ap_zakat_silver)));
        final LinearLayout silver = ViewFactory.card(ctx);
        silver.setPadding(this.dp(16), this.dp(4), this.dp(16), this.dp(14));
        this.addMetalFields(silver, "silver_g", "silver_price");
        final TextView silverWorth = ViewFactory.label(ctx, 14, R.color.tg_text_secondary, false);
        this.rowViews = silverWorth;
        silverWorth.setPadding(this.dp(4), this.dp(8), 0, 0);
        silver.addView(silverWorth);
        page.addView(silver);
        page.addView(ViewFactory.sectionTitle(ctx, ctx.getString(R.string.ap_zakat_other)));
        final LinearLayout other = ViewFactory.card(ctx);
        other.setPadding(this.dp(16), this.dp(4), this.dp(16), this.dp(14));
        this.addMoneyField(other, "business", R.string.ap_zakat_business);
        this.addMoneyField(other, "owed", R.string.ap_zakat_owed);
        this.addMoneyField(other, "debts", R.string.ap_zakat_debts);
        page.addView(other);
        page.addView(ViewFactory.footnote(ctx, ctx.getString(R.string.ap_zakat_note)));
        // Fills every value field now that the view fields point at this build.
        this.updateZakat();
    }

    public void updateZakat() {
        final Context ctx = this.getContext();
        ((LinearLayout) this.inputField).removeAllViews();
        final SharedPreferences prefs = (SharedPreferences) this.store;
        // Anything other than "silver", including no saved value, means nisab by gold.
        final boolean bySilver = "silver".equals(prefs.getString("nisab", "gold"));
        ((LinearLayout) this.inputField).addView(
                UiFactoryZakat.choiceChip(ctx, ctx.getString(R.string.ap_zakat_by_gold), !bySilver,
                        new ZakatAction(this, (byte) 1)), UiFactoryZakat.chipParams(ctx));
        ((LinearLayout) this.inputField).addView(
                UiFactoryZakat.choiceChip(ctx, ctx.getString(R.string.ap_zakat_by_silver), bySilver,
                        new ZakatAction(this, (byte) 2)), UiFactoryZakat.chipParams(ctx));
        final double goldGrams = this.readDoublePref("gold_g");
        final double goldValue = this.readDoublePref("gold_price") * goldGrams;
        final double silverGrams = this.readDoublePref("silver_g");
        final double silverValue = this.readDoublePref("silver_price") * silverGrams;
        this.summaryText.setText(ctx.getString(R.string.ap_zakat_worth, UiFactoryZakat.formatMoney(prefs, goldValue)));
        ((TextView) this.rowViews).setText(ctx.getString(R.string.ap_zakat_worth, UiFactoryZakat.formatMoney(prefs, silverValue)));
        final double cash = this.readDoublePref("cash");
        // Total assets add cash, bank, the gold and silver values (grams times price per gram),
        // business stock and money owed.
        final double withBank = this.readDoublePref("bank") + cash + goldValue + silverValue;
        final double withBusiness = this.readDoublePref("business") + withBank;
        final double assets = this.readDoublePref("owed") + withBusiness;
        final double debts = this.readDoublePref("debts");
        // Net is never below zero: debts larger than assets give 0.
        final double net = Math.max(0.0, assets - debts);
        ((TextView) this.labelViews).setText(UiFactoryZakat.formatMoney(prefs, assets));
        ((TextView) this.extraView).setText(debts > 0.0
                ? "−" + UiFactoryZakat.formatMoney(prefs, debts) : UiFactoryZakat.formatMoney(prefs, 0.0));
        ((TextView) this.resultContainer).setText(UiFactoryZakat.formatMoney(prefs, net));
        final double pricePerGram;
        if (bySilver) {
            pricePerGram = this.readDoublePref("silver_price");
        } else {
            pricePerGram = this.readDoublePref("gold_price");
        }
        // nisab thresholds in grams of silver or gold
        final double nisab = (bySilver ? 612.36 : 87.48) * pricePerGram;
        final double nisabGrams = bySilver ? 612.36 : 87.48;
        final NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        numberFormat.setMaximumFractionDigits(2);
        final String gramsText = numberFormat.format(nisabGrams);
        ((TextView) this.values).setTextColor(ctx.getColor(R.color.tg_text_primary));
        final TextView nisabView = (TextView) this.holder;
        // Without a price for the chosen metal, the nisab can only be shown in grams; the due
        // amount becomes a dash and the status asks for that price.
        if (pricePerGram <= 0.0) {
            nisabView.setText(ctx.getString(R.string.ap_zakat_nisab_grams, gramsText));
            ((TextView) this.values).setText("–");
            ((TextView) this.cache).setText(bySilver ? R.string.ap_zakat_need_silver_price
                    : R.string.ap_zakat_need_gold_price);
            return;
        }
        nisabView.setText(UiFactoryZakat.formatMoney(prefs, nisab));
        final TextView due = (TextView) this.values;
        // With nothing net, the due is 0 and the status asks for assets.
        if (net <= 0.0) {
            due.setText(UiFactoryZakat.formatMoney(prefs, 0.0));
            ((TextView) this.cache).setText(R.string.ap_zakat_type_assets);
            return;
        }
        // At or above the nisab, 2.5% of the whole net amount is due. For example, a net of 10,000
        // gives 250.
        if (net >= nisab) {
            // 2.5 % of the net assets
            due.setText(UiFactoryZakat.formatMoney(prefs, net * 0.025));
            ((TextView) this.values).setTextColor(-13730510);
            ((TextView) this.cache).setText(R.string.ap_zakat_above);
            return;
        }
        // Below the nisab nothing is due, and the status shows the shortfall, nisab minus net.
        due.setText(UiFactoryZakat.formatMoney(prefs, 0.0));
        ((TextView) this.cache).setText(ctx.getString(R.string.ap_zakat_below,
                UiFactoryZakat.formatMoney(prefs, nisab - net)));
    }

    public void addMoneyField(LinearLayout layout, String key, int labelRes) {
        final String label = this.getContext().getString(labelRes);
        final SharedPreferences prefs = (SharedPreferences) this.store;
        // The input accepts unsigned decimals, and its label includes the currency symbol read
        // from the same preferences.
        final EditText input = UiFactoryZakat.addInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                layout, label + " (" + UiFactoryZakat.currency(prefs).getSymbol() + ")", "0");
        // Filled from the saved text before the watcher is attached, so loading does not go
        // through the watcher.
        input.setText(prefs.getString(key, ""));
        UiFactoryZakat.watchText(input, new ZakatPrefWatcher(this, key, (byte) 0));
    }

    public void addMetalFields(LinearLayout layout, String gramsKey, String priceKey) {
        final Context ctx = this.getContext();
        final LinearLayout row = UiFactoryZakat.horizontalRow(ctx);
        row.setGravity(Gravity.TOP);
        final LinearLayout gramsCol = UiFactoryZakat.column(ctx);
        // Grams and price sit side by side with equal weight and a 4dp gap on each inner side; the
        // watcher tags 1 and 2 tell them apart.
        final EditText grams = UiFactoryZakat.addInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                gramsCol, ctx.getString(R.string.ap_zakat_grams), "0");
        final SharedPreferences prefs = (SharedPreferences) this.store;
        grams.setText(prefs.getString(gramsKey, ""));
        UiFactoryZakat.watchText(grams, new ZakatPrefWatcher(this, gramsKey, (byte) 1));
        final LinearLayout.LayoutParams gramsParams = UiFactoryZakat.weightParams();
        UiFactoryZakat.setMarginsDp(gramsParams, ctx, 0, 0, 4, 0);
        row.addView(gramsCol, gramsParams);
        final LinearLayout priceCol = UiFactoryZakat.column(ctx);
        final EditText price = UiFactoryZakat.addInput(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL,
                priceCol, ctx.getString(R.string.ap_zakat_price_per_gram, UiFactoryZakat.currency(prefs).getSymbol()), "0");
        price.setText(prefs.getString(priceKey, ""));
        UiFactoryZakat.watchText(price, new ZakatPrefWatcher(this, priceKey, (byte) 2));
        final LinearLayout.LayoutParams priceParams = UiFactoryZakat.weightParams();
        UiFactoryZakat.setMarginsDp(priceParams, ctx, 4, 0, 0, 0);
        row.addView(priceCol, priceParams);
        layout.addView(row);
    }

    public void showItemMenu(final TodoItem item) {
        final Context ctx = this.getContext();
        // The menu has three entries, or four when a due time is set and "remove due" is added;
        // positions after it shift, and the options list is passed to the click handler with the
        // item.
        final ArrayList<String> options = new ArrayList<>();
        options.add(ctx.getString(R.string.ap_notes_edit));
        options.add(ctx.getString(item.due > 0L ? R.string.ap_todo_change_due : R.string.ap_todo_set_due));
        if (item.due > 0L) {
            options.add(ctx.getString(R.string.ap_todo_remove_due));
        }
        options.add(ctx.getString(R.string.ap_notes_delete));
        final AlertDialog.Builder dialog = DialogFactory.builder(ctx);
        dialog.setTitle(item.text);
        dialog.setItems((CharSequence[]) options.toArray(new String[0]),
                new ItemMenuClick(this, options, ctx, item, (byte) 4));
        dialog.show();
    }

    public void editTodoItem(final TodoItem item, final String draft) {
        // The prompt key "item:<id>" matches the one the constructor looks for when it restores an
        // open prompt.
        TodoStorage.showPrompt(this.getContext(), (SharedPreferences) this.store, "item:" + item.id,
                R.string.ap_notes_edit, draft,
                new CategoryListener(this, item, (byte) 7));
    }

    /**
     * Rebuilds the grid of matrix index from the current size, reusing the same cell editors so
     * their text is kept.
     */
    public void refreshMatrixGrid(int index) {
        final EditText[][][] cells = (EditText[][][]) this.values;
        final Context ctx = this.getContext();
        final LinearLayout[] rows = (LinearLayout[]) this.rowViews;
        rows[index].removeAllViews();
        final TextView sizeLabel = ((TextView[]) this.labelViews)[index];
        final int[] rowCounts = (int[]) this.holder;
        final int[] colCounts = (int[]) this.cache;
        sizeLabel.setText(ctx.getString(R.string.tl_matrix_size, rowCounts[index], colCounts[index]));
        // detach every cell before re-adding the visible ones
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                final View cell = cells[index][r][c];
                if (cell.getParent() != null) {
                    ((ViewGroup) cell.getParent()).removeView(cell);
                }
            }
        }
        for (int r = 0; r < rowCounts[index]; r++) {
            final ViewGroup line = new LinearLayout(ctx);
            for (int c = 0; c < colCounts[index]; c++) {
                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                lp.setMargins(this.dp(3), this.dp(3), this.dp(3), this.dp(3));
                line.addView(cells[index][r][c], lp);
            }
            // pad narrow matrices to at least three columns
            for (int c = colCounts[index]; c < Math.max(3, colCounts[index]); c++) {
                line.addView(new View(ctx), new LinearLayout.LayoutParams(0, 1, 1));
            }
            rows[index].addView(line);
        }
    }

    public EditText createMatrixCell(ToolActivity activity, String value) {
        final EditText cell = new EditText(activity);
        // Cells accept signed decimals, and select-all on focus makes a typed value replace the
        // old one.
        cell.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        cell.setTextSize(18);
        cell.setGravity(Gravity.CENTER);
        cell.setSingleLine(true);
        cell.setMinHeight(this.dp(50));
        cell.setPadding(this.dp(2), this.dp(6), this.dp(2), this.dp(6));
        cell.setSelectAllOnFocus(true);
        cell.setTextColor(activity.getColor(R.color.tg_text_primary));
        final GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(this.dp(12));
        bg.setColor(activity.getColor(R.color.tg_sheet_cell));
        cell.setBackground(bg);
        cell.setText(value);
        return cell;
    }

    public TextView makeActionButton(Context ctx, String text, boolean accent) {
        final TextView button = ViewFactory.label(ctx, 17,
                accent ? R.color.tg_accent : R.color.tg_text_primary, true);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        final GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(this.dp(14));
        bg.setColor(ctx.getColor(R.color.tg_sheet_cell));
        button.setBackground(bg);
        return button;
    }

    public MatrixNumber[][] readMatrix(int index) {
        final EditText[][][] cells = (EditText[][][]) this.values;
        final int[] rowCounts = (int[]) this.holder;
        final int[] colCounts = (int[]) this.cache;
        // Only the visible rows and columns are read, so hidden cells with leftover text do not
        // count.
        final MatrixNumber[][] matrix = new MatrixNumber[rowCounts[index]][colCounts[index]];
        for (int r = 0; r < rowCounts[index]; r++) {
            for (int c = 0; c < colCounts[index]; c++) {
                final double v = NumberParsing.parse(cells[index][r][c].getText().toString());
                // The first cell that is not a finite number stops the read: an error naming A or
                // B is shown, focus moves to that cell, and null is returned, so callers must
                // check for null.
                if (Double.isNaN(v) || Double.isInfinite(v)) {
                    this.showMatrixError(this.getContext()
                            .getString(R.string.tl_matrix_bad_entry, index == 0 ? "A" : "B"));
                    cells[index][r][c].requestFocus();
                    return null;
                }
                // When toFraction returns a numerator and denominator under the 10000 limit, the
                // cell becomes an exact fraction; otherwise it is kept as a double.
                final long[] fraction = NumberParsing.toFraction(v, 10000L);
                if (fraction != null) {
                    matrix[r][c] = new MatrixNumber(fraction[0], fraction[1]);
                } else {
                    matrix[r][c] = new MatrixNumber(v);
                }
            }
        }
        return matrix;
    }

    public void rebuildSizeSteppers() {
        for (int i = 0; i < 2; i++) {
            // The header is child 0 of the card that holds each grid; the column stepper at index
            // 3 is replaced before the row stepper at index 1, so the first removal does not shift
            // the second index.
            final ViewGroup header = (LinearLayout) ((LinearLayout) ((LinearLayout[]) this.rowViews)[i].getParent()).getChildAt(0);
            header.removeViewAt(3);
            header.addView(this.buildSizeStepper(this.getContext(), i, false), 3);
            header.removeViewAt(1);
            header.addView(this.buildSizeStepper(this.getContext(), i, true), 1);
            this.refreshMatrixGrid(i);
        }
    }

    public void scheduleReminder(TodoItem item) {
        AppReminders.schedule(this.getContext(), "todo:" + item.id, item.due, 0L, ((TodoList) this.values).name,
                item.text, ReminderType.TODO);
    }

    public void changeMatrixSize(int index, boolean rows, int delta, UiRunnable updateCount) {
        final int[] colCounts = (int[]) this.cache;
        final int[] rowCounts = (int[]) this.holder;
        if (rows) {
            // Each step is clamped to 1 to 4, so minus at 1 and plus at 4 leave the size
            // unchanged.
            rowCounts[index] = Math.max(1, Math.min(4, rowCounts[index] + delta));
        } else {
            colCounts[index] = Math.max(1, Math.min(4, colCounts[index] + delta));
        }
        ((SharedPreferences) this.store).edit()
                .putInt(PrefKeys.withIndex(index, "r"), rowCounts[index])
                .putInt(PrefKeys.withIndex(index, "c"), colCounts[index])
                .apply();
        // Updates the number between the buttons, then reattaches the cells for the new size.
        updateCount.run();
        this.refreshMatrixGrid(index);
    }

    public LinearLayout buildTodoRow(final TodoItem item) {
        final Context ctx = this.getContext();
        final LinearLayout row = LayoutFactory.row(ctx, 16);
        row.setMinimumHeight(this.dp(56));
        row.setPadding(this.dp(4), this.dp(2), this.dp(4), this.dp(2));
        final int color = ctx.getColor(R.color.tg_sheet_group);
        row.setBackground(TodoStorage.roundedBackground(this.dp(16), color));
        final LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.setMargins(0, this.dp(4), 0, this.dp(4));
        row.setLayoutParams(rowLp);
        // Only open items get a drag handle; finished ones get an 8dp spacer instead, so their
        // check circles still line up.
        if (!item.done) {
            final View handle = TodoStorage.iconButton(ctx, 23, R.color.tg_text_secondary,
                    ctx.getString(R.string.ap_todo_drag), null);
            handle.setLayoutParams(new LinearLayout.LayoutParams(this.dp(36), this.dp(48)));
            handle.setPadding(this.dp(8), this.dp(12), this.dp(4), this.dp(12));
            handle.setOnTouchListener(new DragTouchListener(this, row, item));
            row.addView(handle);
        } else {
            row.addView(new View(ctx), new LinearLayout.LayoutParams(this.dp(8), 1));
        }
        final View check = new View(ctx);
        final GradientDrawable circle = AppFilter.shapeDrawable(1);
        // Finished items show a filled circle, open ones an outlined circle; the 48dp frame around
        // the 24dp circle gives a larger touch area.
        if (item.done) {
            circle.setColor(-14776091);
        } else {
            circle.setStroke(this.dp(2), this.getContext().getColor(R.color.tg_text_secondary));
        }
        check.setBackground(circle);
        check.setContentDescription(ctx.getString(item.done ? R.string.ap_todo_mark_open : R.string.ap_todo_mark_done));
        final FrameLayout checkBox = new FrameLayout(ctx);
        checkBox.addView(check, new FrameLayout.LayoutParams(this.dp(24), this.dp(24), Gravity.CENTER));
        checkBox.setOnClickListener(new TaggedItemClick(this, item, ctx, (byte) 17));
        checkBox.setContentDescription(check.getContentDescription());
        row.addView(checkBox, new LinearLayout.LayoutParams(this.dp(48), this.dp(48)));
        final LinearLayout textCol = new LinearLayout(ctx);
        textCol.setOrientation(LinearLayout.VERTICAL);
        textCol.setPadding(this.dp(4), this.dp(8), this.dp(4), this.dp(8));
        final TextView title = ViewFactory.label(ctx, 16,
                item.done ? R.color.tg_text_secondary : R.color.tg_text_primary, false);
        title.setText(item.text);
        if (item.done) {
            title.setPaintFlags(title.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        textCol.addView(title);
        if (item.due > 0L) {
            final TextView dueView = ViewFactory.label(ctx, 13, R.color.tg_accent, false);
            // An item is overdue only while still open and past its due time; finished items show
            // their due time in the secondary colour.
            final boolean overdue = !item.done && item.due < System.currentTimeMillis();
            if (overdue) {
                dueView.setTextColor(-1754827);
            } else if (item.done) {
                dueView.setTextColor(ctx.getColor(R.color.tg_text_secondary));
            }
            final LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(item.due), ZoneId.systemDefault());
            final LocalDate date = time.toLocalDate();
            final LocalDate today = LocalDate.now();
            final String day = date.equals(today)
                    ? this.getContext().getString(R.string.ap_todo_today)
                    : date.equals(today.plusDays(1L))
                    ? this.getContext().getString(R.string.ap_todo_tomorrow) : TodoStorage.formatDate(date);
            final String when = day + ", " + TodoStorage.formatTime(ctx, time.toLocalTime());
            dueView.setText(overdue ? ctx.getString(R.string.ap_todo_overdue, when) : when);
            dueView.setCompoundDrawablePadding(this.dp(4));
            textCol.addView(dueView);
        }
        textCol.setOnClickListener(new TodoItemClick(this, item, (byte) 0));
        // The text column gets width 0, height -2 (WRAP_CONTENT) and weight 1, so it fills the
        // space between the check and the options button.
        Dimensions.addWeighted(0, -2, 1.0F, row, textCol);
        row.addView(TodoStorage.iconButton(ctx, 6, R.color.tg_text_secondary,
                ctx.getString(R.string.ap_todo_item_options), new TodoItemClick(this, item, (byte) 1)));
        return row;
    }

    public void saveTodoLists() {
        final JSONArray lists = new JSONArray();
        try {
            for (final TodoList list : (ArrayList<TodoList>) this.cache) {
                final JSONArray items = new JSONArray();
                for (final TodoItem item : list.items) {
                    items.put(new JSONObject().put("id", item.id).put("text", item.text)
                            .put("done", item.done).put("due", item.due));
                }
                lists.put(new JSONObject().put("id", list.id).put("name", list.name).put("items", items));
            }
        } catch (JSONException e) {
            // If building the JSON fails, nothing is written and the file keeps its previous
            // contents.
            return;
        }
        TodoStorage.writeArray((File) this.holder, lists);
    }

    public void refreshListTabs() {
        final Context ctx = this.getContext();
        final ViewGroup tabs = (LinearLayout) this.rowViews;
        tabs.removeAllViews();
        // Each tab shows the list name and, when above zero, its open item count after two spaces,
        // for example "Home  3"; the selected list is matched by object identity.
        for (final TodoList list : (ArrayList<TodoList>) this.cache) {
            int open = 0;
            for (final TodoItem item : list.items) {
                if (!item.done) {
                    open++;
                }
            }
            String label = list.name;
            if (open > 0) {
                label = label + "  " + open;
            }
            tabs.addView(TodoStorage.chip(ctx, label, list == (TodoList) this.values,
                    new TaggedClickListener(this, list, (byte) 25)));
        }
        // The last chip always opens the new-list action.
        tabs.addView(TodoStorage.chip(ctx, "+ " + ctx.getString(R.string.ap_todo_new_list),
                false, new ToolAction(this, (byte) 2)));
    }

    public void refreshTodoList() {
        final Context ctx = this.getContext();
        ((LinearLayout) this.labelViews).removeAllViews();
        ((LinearLayout) this.extraView).removeAllViews();
        int done = 0;
        // Open and finished items go into separate containers and keep their relative order from
        // the list.
        for (final TodoItem it : ((TodoList) this.values).items) {
            if (it.done) {
                ++done;
                ((LinearLayout) this.extraView).addView(this.buildTodoRow(it));
            } else {
                ((LinearLayout) this.labelViews).addView(this.buildTodoRow(it));
            }
        }
        // When no open items remain, an empty-state view is shown; its text differs when some
        // items are finished and when the list is empty.
        if (((LinearLayout) this.labelViews).getChildCount() == 0) {
            ((LinearLayout) this.labelViews).addView(
                    TodoStorage.emptyState(ctx, 7, -14776091,
                            ctx.getString(done > 0 ? R.string.ap_todo_all_done : R.string.ap_todo_empty),
                            ctx.getString(done > 0 ? R.string.ap_todo_all_done_hint : R.string.ap_todo_empty_hint)));
        }
        ((LinearLayout) this.resultContainer).setVisibility(done > 0 ? View.VISIBLE : View.GONE);
        this.summaryText.setText(ctx.getString(R.string.ap_todo_done_count, done));
    }

}
