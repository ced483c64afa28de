/*
 * Everything runs on the main thread except findErrors, which gets the text and locale as values
 * and runs on BitmapUtils.executor. Its answer is posted back through handler together with the id
 * the check started with. transform and findErrors are static and touch no views; apply and
 * showErrors change the field.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.text.BreakIterator;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

/**
 * The text tools panel: the text in input, changed in place by the case and line tools (CaseState).
 * Half a second after the text last changed, it is checked off the main thread for a word written
 * twice in a row (process, TaskRunnable2 kind 15); the answer of the latest check (requestId) marks
 * those words and says how many there are (Runnable3 kind 5).
 */
public final class TextProcessor extends LinearLayout {
    public final EditText input;
    public final TextView statusView;
    /**
     * Bound to the main looper, so the delayed check and the posted answer both run on the UI
     * thread, whatever thread created the panel.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable kept in a field so that removeCallbacks can find and drop the pending one; a
     * new method reference made each time would not match it.
     */
    public final Runnable checkTask = this::process;
    public int requestId;

    public TextProcessor(Context context) {
        super(context);
        setOrientation(VERTICAL);
        input = new EditText(context);
        addView(input);
        statusView = new TextView(context);
        // Hidden until a check has an answer; showErrors shows it only for a non-empty text.
        statusView.setVisibility(View.GONE);
        addView(statusView);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounces typing: every edit drops the pending check and restarts the 500 ms
                // wait. A burst of keystrokes therefore leads to one check, run half a second
                // after the last key.
                handler.removeCallbacks(checkTask);
                handler.postDelayed(checkTask, 500);
            }
        });
    }

    /** Checks the current text in the device's language on a worker (as TaskRunnable3 kind 12 does). */
    public final void process() {
        // Raised before the work starts, so each check carries its own number. For example, checks
        // started as 4 and 5 overlap, and only 5 is the latest.
        final int id = ++requestId;
        // Text and locale are read here on the main thread; the worker gets these values, not the
        // EditText.
        final String text = input.getText().toString();
        final Locale locale = Locale.getDefault();
        // findErrors runs on the executor. Only the small Runnable3 carrying the answer goes back
        // to the main thread, where views may be touched.
        BitmapUtils.executor.execute(() -> handler.post(new Runnable3(this, id, findErrors(text, locale), (byte) 5)));
    }

    /**
     * The words written twice in a row (case ignored in the locale's rules), as start and end
     * indexes of each repeat, one pair after another.
     */
    public static int[] findErrors(String text, Locale locale) {
        BreakIterator words = BreakIterator.getWordInstance(locale);
        words.setText(text);
        ArrayList<Integer> marks = new ArrayList<>();
        String previous = null;
        int start = words.first();
        // Walks word boundaries: each span between two breaks is a word, a run of spaces or a
        // punctuation mark.
        for (int end = words.next(); end != BreakIterator.DONE; start = end, end = words.next()) {
            String part = text.substring(start, end);
            // A span that starts with neither a letter nor a digit is not a word.
            if (!Character.isLetterOrDigit(part.codePointAt(0))) {
                // Spaces between words keep the pair; any other mark (a full stop, a comma) ends it.
                if (!part.trim().isEmpty()) {
                    previous = null;
                }
                continue;
            }
            // Lower-cased in the given locale so the comparison follows that language's case
            // rules. For example, in "The the", only the second word is marked.
            String word = part.toLowerCase(locale);
            if (word.equals(previous)) {
                // Only the repeat is marked, never the first word. In "go go go" both the second
                // and third words are marked, since each equals the one before it.
                marks.add(start);
                marks.add(end);
            }
            previous = word;
        }
        // Flattened into pairs. For example, "a a" gives [2, 3]: the first "a" at 0 to 1 only sets
        // previous, the space is skipped, and the second "a" at 2 to 3 matches.
        int[] result = new int[marks.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = marks.get(i);
        }
        return result;
    }

    /** Marks the repeated words found by the latest check and tells their number. */
    public final void showErrors(int[] badIndexes) {
        Editable text = input.getText();
        // Old marks are cleared first so that words no longer repeated lose their colour. Only
        // BackgroundColorSpans are removed; other spans stay.
        for (BackgroundColorSpan old : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
            text.removeSpan(old);
        }
        // Each repeat takes two entries, so the count is half the array length.
        int count = badIndexes.length / 2;
        for (int i = 0; i < count; i++) {
            int start = badIndexes[2 * i];
            int end = badIndexes[2 * i + 1];
            // The text may have changed since the check: only ranges still inside it are marked.
            if (end <= text.length()) {
                text.setSpan(new BackgroundColorSpan(Color.argb(96, 255, 82, 82)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Zero repeats uses its own string; any other count picks the plural form and fills in the
        // number.
        statusView.setText(count == 0 ? getContext().getString(R.string.tl_text_no_repeats)
                : getContext().getResources().getQuantityString(R.plurals.tl_text_repeats, count, count));
        // An empty field shows no status, even right after a check.
        statusView.setVisibility(input.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** The lines of text in alphabetical order (of the device's language), or the reverse order. */
    public static String transform(String text, boolean descending) {
        // The limit -1 keeps trailing empty strings, so a text ending in a newline keeps its empty
        // line, which the Collator sorts first (last when descending).
        ArrayList<String> lines = new ArrayList<>(Arrays.asList(text.split("\n", -1)));
        // A Collator for the default locale orders lines by that language's rules rather than by
        // char codes.
        Collections.sort(lines, Collator.getInstance());
        if (descending) {
            Collections.reverse(lines);
        }
        return String.join("\n", lines);
    }

    /** Puts the tool's result in place of the text, the cursor at its end. */
    public final void apply(String result) {
        input.setText(result);
        // Setting the text fires the watcher, so applying a tool also schedules a new repeat
        // check.
        input.setSelection(result.length());
    }
}
