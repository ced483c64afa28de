package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calroro.maclauncher.tools.AppReminders;
import com.calroro.maclauncher.tools.ToolActivity;
import com.themestime.mac.ui.launcher.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The two tools with custom in-panel UIs: the timed eye-rest exercise and
 * the offline text editor. The editor adds find/replace, save-as and a
 * draft file that is restored when the panel opens.
 */
public final class ToolPanel extends HostView {

    public static final int[] EYE_TITLES = {
            R.string.ap_eye_far, R.string.ap_eye_blink, R.string.ap_eye_circles,
            R.string.ap_eye_eight, R.string.ap_eye_side, R.string.ap_eye_updown,
            R.string.ap_eye_nearfar, R.string.ap_eye_palming};
    public static final int[] EYE_DESCRIPTIONS = {
            R.string.ap_eye_far_how, R.string.ap_eye_blink_how,
            R.string.ap_eye_circles_how, R.string.ap_eye_eight_how,
            R.string.ap_eye_side_how, R.string.ap_eye_updown_how,
            R.string.ap_eye_nearfar_how, R.string.ap_eye_palming_how};
    public static final int[] EYE_DURATIONS = {20, 20, 30, 30, 20, 20, 30, 30};
    public static final String[] TEXT_MIME_TYPES = {
            "text/*", "application/json", "application/xml", "application/csv",
            "application/x-ndjson", "application/javascript"};
    public final byte mode;
    public final Object store;
    public final Runnable ticker;
    public final SharedPreferences prefs;
    public final Object host;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView primaryView;
    public final View footerView;
    public final Object pending;
    public final TextView findField;
    public final TextView replaceField;
    public boolean suppressChanges;

    public ToolPanel(ToolActivity activity, byte mode) {
        super(activity);
        this.mode = mode;
        if (mode != 1) {
            store = new ImageFadeTask((byte) 2);
            ticker = new TickTask(this, (byte) 28);
            prefs = activity.getSharedPreferences("app_eye_rest", Context.MODE_PRIVATE);
            boolean wide = ScreenUtils.isWide(activity);
            ViewGroup root = ButtonFactory.scrollColumn(this);
            LinearLayout column = ViewFactory.card(activity);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            column.setPadding(dp(12.0F), dp(12.0F), dp(12.0F), dp(12.0F));

            EyeRestView eye = new EyeRestView(this, activity);
            host = eye;
            // On wide screens the exercise view takes the screen height minus
            // room for the controls, but at least 150dp.
            int eyeHeight;
            if (wide) {
                int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
                eyeHeight = Math.max(dp(150.0F), screenHeight - dp(220.0F));
            } else {
                eyeHeight = dp(240.0F);
            }
            column.addView(eye, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, eyeHeight));

            LinearLayout controls = new LinearLayout(activity);
            controls.setOrientation(LinearLayout.VERTICAL);
            titleView = ViewFactory.label(activity, 20.0F, R.color.tg_text_primary, true);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(0, dp(8.0F), 0, 0);
            subtitleView = ViewFactory.label(activity, 14.0F, R.color.tg_text_secondary, false);
            subtitleView.setGravity(Gravity.CENTER);
            subtitleView.setPadding(dp(8.0F), dp(2.0F), dp(8.0F), 0);
            controls.addView(titleView);
            controls.addView(subtitleView);
            controls.addView(ButtonFactory.centered(activity,
                    primaryView = UiFactoryZakat.textButton(activity, activity.getString(R.string.ap_eye_start), true,
                            new ToolClickListener(this, (byte) 11))));
            // Exercise picker.
            CharSequence[] exerciseNames = new CharSequence[8];
            for (int i = 0; i < 8; i++) {
                exerciseNames[i] = activity.getString(EYE_TITLES[i]);
            }
            controls.addView(new ChoiceListView(activity, exerciseNames, exerciseIndex(),
                    new EyeModeListener(this, (byte) 0)));
            TextView footer = ViewFactory.label(activity, 13.0F, R.color.tg_text_secondary, false);
            footerView = footer;
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, dp(6.0F), 0, 0);
            controls.addView(footer);

            if (wide) {
                // Wide screens: exercise view and controls side by side.
                LinearLayout split = new LinearLayout(activity);
                Dimensions.addWeighted(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F, split, column);
                controls.setPadding(dp(12.0F), 0, 0, 0);
                Dimensions.addWeighted(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F, split, controls);
                root.addView(split);
            } else {
                column.addView(controls);
                root.addView(column);
            }

            root.addView(ViewFactory.sectionTitle(activity, activity.getString(R.string.ap_eye_reminders)));
            LinearLayout remindRow = ViewFactory.card(activity);
            pending = ButtonFactory.switchRow(remindRow, activity.getString(R.string.ap_eye_remind),
                    prefs.getBoolean("remind", false), new RemindSwitchListener(this, (byte) 1));
            findField = ButtonFactory.valueRow(remindRow, activity.getString(R.string.ap_eye_from),
                    new TimeClickListener(this, activity, (byte) 0));
            replaceField = ButtonFactory.valueRow(remindRow, activity.getString(R.string.ap_eye_to),
                    new TimeClickListener(this, activity, (byte) 1));
            remindRow.addView(ViewFactory.footnote(activity, activity.getString(R.string.ap_eye_rule)));
            root.addView(remindRow);
            root.addView(ViewFactory.footnote(activity, activity.getString(R.string.ap_eye_note)));
            showReminderTimes();
            showExercise();
            return;
        }
        host = new Handler(Looper.getMainLooper());
        pending = new EditorAction(this, (byte) 0);
        ticker = new EditorAction(this, (byte) 4);
        SharedPreferences prefs = activity.getSharedPreferences("app_text_editor",
                Context.MODE_PRIVATE);
        this.prefs = prefs;
        File draft = new File(TodoStorage.dataDir(activity, "text_editor"), "draft.txt");
        store = draft;

        LinearLayout root = UiFactoryZakat.column(activity);
        int sidePad = dp(12.0F);
        root.setPadding(sidePad, 0, sidePad, dp(8.0F));
        addView(root);

        // Command bar: a scrolling button strip plus a ⋮
        // overflow for the rest, so narrow panels never clip actions.
        HorizontalScrollView actionsScroll = new HorizontalScrollView(activity);
        actionsScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout actions = UiFactoryZakat.horizontalRow(activity);
        actions.addView(actionButton(R.string.ap_text_editor_open, new EditorClickListener(this, (byte) 5)),
                UiFactoryZakat.buttonParams(activity));
        actions.addView(actionButton(R.string.ap_money_save, new EditorClickListener(this, (byte) 6)),
                UiFactoryZakat.buttonParams(activity));
        actions.addView(actionButton(R.string.ap_text_editor_save_as, new EditorClickListener(this, (byte) 7)),
                UiFactoryZakat.buttonParams(activity));
        actions.addView(actionButton(R.string.ap_text_editor_find, new EditorClickListener(this, (byte) 8)),
                UiFactoryZakat.buttonParams(activity));
        actionsScroll.addView(actions);
        LinearLayout bar = UiFactoryZakat.horizontalRow(activity);
        bar.addView(actionsScroll, UiFactoryZakat.weightParams());
        bar.addView(UiFactoryZakat.iconButton(activity, "⋮", activity.getString(R.string.ap_money_more), new EditorClickListener(this, (byte) 0)));
        root.addView(bar);

        // Find and replace bar; hidden until opened.
        LinearLayout find = UiFactoryZakat.column(activity);
        footerView = find;
        find.setPadding(0, dp(2.0F), 0, dp(4.0F));
        LinearLayout findRow = UiFactoryZakat.horizontalRow(activity);
        EditText findText = UiFactoryZakat.inputField(activity, activity.getString(R.string.ap_text_editor_find_hint), 1);
        findField = findText;
        findRow.addView(findText, UiFactoryZakat.weightParams());
        TextView matches = ViewFactory.label(activity, 13.0F, R.color.tg_text_secondary, false);
        subtitleView = matches;
        matches.setPadding(dp(8.0F), 0, dp(2.0F), 0);
        findRow.addView(matches);
        findRow.addView(UiFactoryZakat.iconButton(activity, "‹", activity.getString(R.string.ap_text_editor_previous), new EditorClickListener(this, (byte) 1)));
        findRow.addView(UiFactoryZakat.iconButton(activity, "›", activity.getString(R.string.ap_text_editor_next), new EditorClickListener(this, (byte) 2)));
        find.addView(findRow);
        LinearLayout replaceRow = UiFactoryZakat.horizontalRow(activity);
        replaceRow.setPadding(0, dp(6.0F), 0, 0);
        EditText replaceText = UiFactoryZakat.inputField(activity, activity.getString(R.string.ap_text_editor_replace_hint), 1);
        this.replaceField = replaceText;
        replaceRow.addView(replaceText, UiFactoryZakat.weightParams());
        TextView replaceOne = UiFactoryZakat.textButton(activity, activity.getString(R.string.ap_text_editor_replace), false, new EditorClickListener(this, (byte) 3));
        LinearLayout.LayoutParams oneParams = UiFactoryZakat.wrapParams();
        UiFactoryZakat.setMarginsDp(oneParams, activity, 8, 0, 0, 0);
        replaceRow.addView(replaceOne, oneParams);
        TextView all = UiFactoryZakat.textButton(activity, activity.getString(R.string.ap_text_editor_replace_all), false, new EditorClickListener(this, (byte) 4));
        LinearLayout.LayoutParams allParams = UiFactoryZakat.wrapParams();
        UiFactoryZakat.setMarginsDp(allParams, activity, 8, 0, 0, 0);
        replaceRow.addView(all, allParams);
        find.addView(replaceRow);
        root.addView(find);

        // The editor surface: wrapping multi-line text on a tinted body
        // so it reads as an inset document area.
        EditText editor = new EditText(activity);
        primaryView = editor;
        editor.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editor.setGravity(Gravity.TOP | Gravity.START);
        editor.setHorizontallyScrolling(false);
        editor.setTextColor(activity.getColor(R.color.tg_text_primary));
        editor.setHintTextColor(activity.getColor(R.color.tg_text_secondary));
        editor.setHint(R.string.ap_text_editor_hint);
        editor.setPadding(dp(14.0F), dp(12.0F), dp(14.0F), dp(12.0F));
        int paper = activity.getColor(R.color.tg_sheet_group);
        editor.setBackground(TodoStorage.roundedBackground(dp(16.0F), paper));
        editor.setVerticalScrollBarEnabled(true);
        root.addView(editor, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        TextView status = ViewFactory.label(activity, 12.0F, R.color.tg_text_secondary, false);
        titleView = status;
        status.setPadding(dp(4.0F), dp(6.0F), dp(4.0F), 0);
        status.setSingleLine(true);
        status.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        root.addView(status);

        // Restore draft + exact selection without re-triggering dirty.
        suppressChanges = true;
        editor.setText(UiFactoryZakat.readText(draft));
        int selStart = Math.min(prefs.getInt("sel_start", 0), editor.length());
        int selEnd = Math.min(prefs.getInt("sel_end", selStart), editor.length());
        editor.setSelection(Math.max(0, selStart), Math.max(selStart, selEnd));
        suppressChanges = false;
        findText.setText(prefs.getString("find", ""));
        replaceText.setText(prefs.getString("replace", ""));
        find.setVisibility(prefs.getBoolean("find_open", false) ? VISIBLE : GONE);
        applyFont();

        UiFactoryZakat.watchText(editor, new EditorTextWatcher(this, (byte) 0));
        UiFactoryZakat.watchText(findText, new EditorTextWatcher(this, (byte) 1));
        UiFactoryZakat.watchText(replaceText, new EditorTextWatcher(this, (byte) 2));
        updateStatus();
        updateMatchCount();
    }

    @Override
    public void onResume() {
        switch (mode) {
            case 0:
                TickTask task = (TickTask) ticker;
                suppressChanges = true;
                if (prefs.getLong("start", 0L) > 0L) {
                    ((ToolActivity) getContext()).setTimerActive(true);
                    removeCallbacks(task);
                    post(task);
                }
                showExercise();
                ((EyeRestView) host).postInvalidateOnAnimation();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        switch (mode) {
            case 0:
                super.onDetachedFromWindow();
                ImageFadeTask task = (ImageFadeTask) store;
                task.active = false;
                ((ExecutorService) task.executor).shutdownNow();
                return;
            default:
                super.onDetachedFromWindow();
                return;
        }
    }

    @Override
    public void onPause() {
        switch (mode) {
            case 0:
                suppressChanges = false;
                removeCallbacks((TickTask) ticker);
                if (!((ToolActivity) getContext()).isChangingConfigurations()) {
                    prefs.edit().putLong("start", 0L).apply();
                }
                ((ToolActivity) getContext()).setTimerActive(false);
                return;
            default:
                ((Handler) host).removeCallbacks((EditorAction) pending);
                saveDraft();
                return;
        }
    }

    // --- editor ----------------------------------------------------------

    @Override
    public void onFilesPicked(int requestCode, List uris) {
        switch (mode) {
            case 1:
                if (uris.isEmpty()) {
                    return;
                }
                Uri uri = (Uri) uris.get(0);
                SharedPreferences sp = prefs;
                if (requestCode == 91) {
                    Context context = getContext();
                    long size = UiFactoryZakat.querySize(context, uri);
                    if (size > 2 * 1024 * 1024) {
                        UiFactoryZakat.toast(context, R.string.ap_text_editor_too_big);
                        return;
                    }
                    byte[] bytes;
                    try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
                        if (inputStream == null) {
                            throw new IOException("no stream");
                        }
                        bytes = UiFactoryZakat.readBytes(inputStream, 2 * 1024 * 1024);
                    } catch (IOException | RuntimeException e) {
                        UiFactoryZakat.toast(context, size <= 2 * 1024 * 1024
                                ? R.string.ap_text_editor_cannot_open : R.string.ap_text_editor_too_big);
                        return;
                    }
                    String text;
                    // Decode by byte-order mark; anything without a UTF BOM
                    // is treated as UTF-8.
                    if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF
                            && (bytes[1] & 0xFF) == 0xFE) {
                        text = new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16LE);
                    } else if (bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFE
                            && (bytes[1] & 0xFF) == 0xFF) {
                        text = new String(bytes, 2, bytes.length - 2, StandardCharsets.UTF_16BE);
                    } else if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xEF
                            && (bytes[1] & 0xFF) == 0xBB && (bytes[2] & 0xFF) == 0xBF) {
                        text = new String(bytes, 3, bytes.length - 3, StandardCharsets.UTF_8);
                    } else {
                        text = new String(bytes, StandardCharsets.UTF_8);
                    }
                    if (text.indexOf('\u0000') >= 0) {
                        UiFactoryZakat.toast(context, R.string.ap_text_editor_not_text);
                        return;
                    }
                    // Normalise CRLF for editing and remember it so saving
                    // restores the original line endings.
                    boolean crlf = text.contains("\r\n");
                    sp.edit().putString("uri", uri.toString())
                            .putString("name", UiFactoryZakat.displayName(context, uri))
                            .putBoolean("dirty", false).putBoolean("crlf", crlf).apply();
                    String normalized = crlf ? text.replace("\r\n", "\n") : text;
                    suppressChanges = true;
                    EditText editor = (EditText) primaryView;
                    editor.setText(normalized);
                    editor.setSelection(0);
                    suppressChanges = false;
                    saveDraft();
                    updateStatus();
                    updateMatchCount();
                } else if (requestCode == 92) {
                    if (writeTo(uri)) {
                        sp.edit().putString("uri", uri.toString())
                                .putString("name", UiFactoryZakat.displayName(getContext(), uri)).apply();
                        updateStatus();
                    }
                }
                return;
            default:
                return;
        }
    }

    /** Write the buffer; true = saved, false = the target refused writes. */
    public boolean writeTo(Uri uri) {
        Context context = getContext();
        String text = ((EditText) primaryView).getText().toString();
        if (prefs.getBoolean("crlf", false)) {
            text = text.replace("\n", "\r\n");
        }
        // "wt" truncates, so a shorter text leaves no old tail bytes behind.
        try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri, "wt")) {
            if (outputStream == null) {
                throw new IOException("no stream");
            }
            outputStream.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            UiFactoryZakat.toast(context, R.string.ap_text_editor_read_only);
            return false;
        }
        prefs.edit().putBoolean("dirty", false).apply();
        UiFactoryZakat.toast(context, R.string.ap_money_saved);
        updateStatus();
        return true;
    }

    public void saveDraft() {
        EditText editor = (EditText) primaryView;
        UiFactoryZakat.writeText((File) store, editor.getText().toString());
        prefs.edit().putInt("sel_start", editor.getSelectionStart())
                .putInt("sel_end", editor.getSelectionEnd()).apply();
    }

    /** Apply font choices from prefs. */
    public void applyFont() {
        SharedPreferences sp = prefs;
        boolean mono = sp.getBoolean("mono", false);
        EditText editor = (EditText) primaryView;
        editor.setTypeface(mono ? Typeface.MONOSPACE : Typeface.DEFAULT);
        editor.setTextSize(sp.getFloat("size", 16f));
    }

    public void updateStatus() {
        Context context = getContext();
        String text = ((EditText) primaryView).getText().toString();
        int lines = 0;
        int words = 0;
        boolean inWord = false;
        // Word, line and character counts.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                lines++;
            }
            boolean space = Character.isWhitespace(c);
            if (!space && !inWord) {
                words++;
            }
            inWord = !space;
        }
        if (!text.isEmpty() && !text.endsWith("\n")) {
            lines++;
        }
        SharedPreferences sp = prefs;
        String name = sp.getString("name", "");
        String label = name.isEmpty() ? context.getString(R.string.ap_text_editor_untitled) : name;
        String counts = context.getString(R.string.ap_text_editor_counts, words, lines, text.length());
        String status = (sp.getBoolean("dirty", false) ? "● " : "") + label + "  ·  " + counts;
        titleView.setText(status);
    }

    /** Match count for the current query. */
    public void updateMatchCount() {
        Pattern pattern = findPattern();
        TextView matches = subtitleView;
        if (pattern == null) {
            matches.setText("");
            return;
        }
        Matcher matcher = pattern.matcher(((EditText) primaryView).getText());
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        matches.setText(String.format(Locale.getDefault(), "%d", count));
    }

    /** Select the next/previous match at the caret, wrapping around. */
    public void selectMatch(boolean forward) {
        EditText editor = (EditText) primaryView;
        Pattern pattern = findPattern();
        if (pattern == null) {
            return;
        }
        CharSequence text = editor.getText();
        Matcher matcher = pattern.matcher(text);
        int caret = forward ? editor.getSelectionEnd() : editor.getSelectionStart();
        int start = -1;
        int end = -1;
        if (forward) {
            if (matcher.find(Math.min(caret, text.length())) || matcher.find(0)) {
                start = matcher.start();
                end = matcher.end();
            }
        } else {
            int lastStart = -1;
            int lastEnd = -1;
            // No previous match before the caret: remember the last one
            // overall so the search wraps to the end.
            while (matcher.find()) {
                if (matcher.start() < caret) {
                    start = matcher.start();
                    end = matcher.end();
                }
                lastStart = matcher.start();
                lastEnd = matcher.end();
            }
            if (start < 0) {
                start = lastStart;
                end = lastEnd;
            }
        }
        if (start < 0) {
            UiFactoryZakat.toast(getContext(), R.string.ap_text_editor_no_match);
            return;
        }
        editor.requestFocus();
        editor.setSelection(start, end);
    }

    public Pattern findPattern() {
        String query = ((EditText) findField).getText().toString();
        return query.isEmpty() ? null : Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
    }

    // --- eye rest --------------------------------------------------------

    public int exerciseIndex() {
        return PrefsUtils2.getClamped(prefs, "mode", 0, 7, 0);
    }

    public void showExercise() {
        int mode = exerciseIndex();
        titleView.setText(EYE_TITLES[mode]);
        subtitleView.setText(EYE_DESCRIPTIONS[mode]);
        ((EyeRestView) host).exercise = mode;
        updateStartButton();
        String key = "d" + ButtonFactory.dayKey(LocalDate.now());
        int today = prefs.getInt(key, 0);
        ((TextView) footerView).setText(getContext().getResources().getQuantityString(
                R.plurals.ap_eye_today, today, today));
    }

    public void updateStartButton() {
        boolean running = prefs.getLong("start", 0L) > 0L;
        primaryView.setText(running ? R.string.ap_eye_stop : R.string.ap_eye_start);
        ((EyeRestView) host).invalidate();
    }

    /** Seconds remaining, or -1 when not running. */
    public int secondsLeft() {
        long start = prefs.getLong("start", 0L);
        if (start <= 0L) {
            return -1;
        }
        long remaining = EYE_DURATIONS[exerciseIndex()] * 1000L
                - (System.currentTimeMillis() - start);
        return remaining <= 0L ? 0 : (int) ((remaining + 999L) / 1000L);
    }

    public void showReminderTimes() {
        Context context = getContext();
        SharedPreferences sp = prefs;
        findField.setText(ButtonFactory.formatMinutes(context, sp.getInt("from", 9 * 60)));
        replaceField.setText(ButtonFactory.formatMinutes(getContext(), sp.getInt("to", 18 * 60)));
    }

    public void scheduleReminders() {
        Context context = getContext().getApplicationContext();
        SharedPreferences sp = prefs;
        if (!sp.getBoolean("remind", false)) {
            AppReminders.cancel(context, "eye:");
        } else {
            // Every 20 minutes, starting 20 minutes after the "from" time.
            ButtonFactory.scheduleRepeating(context, "eye:", sp.getInt("from", 9 * 60) + 20,
                    sp.getInt("to", 18 * 60), 20,
                    context.getString(R.string.ap_eye_remind_title),
                    context.getString(R.string.ap_eye_remind_text), ReminderType.EYE_REST);
        }
    }

    public TextView actionButton(int label, View.OnClickListener action) {
        Context context = getContext();
        TextView view = UiFactoryZakat.textButton(context, context.getString(label), false, action);
        return view;
    }

    public void saveAs() {
        SharedPreferences sp = prefs;
        String name = sp.getString("name", "");
        String lower = name.toLowerCase(Locale.ROOT);
        ((ToolActivity) getContext()).createDocument(name.isEmpty() ? "note.txt" : name, 92,
                lower.endsWith(".json") ? "application/json"
                        : lower.endsWith(".csv") ? "text/csv"
                        : lower.endsWith(".md") ? "text/markdown" : "text/plain");
    }

    public void confirmDiscard(Runnable action) {
        if (prefs.getBoolean("dirty", false) && ((EditText) primaryView).length() != 0) {
            AlertDialog.Builder dialog = DialogFactory.builder(getContext());
            dialog.setMessage(R.string.ap_text_editor_unsaved);
            dialog.setPositiveButton(R.string.ap_text_editor_discard, new DiscardListener(action, (byte) 2));
            dialog.setNegativeButton(android.R.string.cancel, null);
            dialog.show();
            return;
        }
        action.run();
    }
}
