/*
 * Builds a vertical layout of three text views: the current word, the typed text and a stats line.
 * The constructor copies the words, starts the one-minute clock and shows word 0 at once, so the
 * list must hold at least one word. wordIndex, errorCount and typedText are changed from outside.
 * showWord and updateStats must be called again after they change, and finish replaces the display
 * at the end.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.themestime.mac.ui.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The typing game: the words are shown one by one and typed into inputView. After a word
 * (TaskRunnable2 kind 18) the typed text and its error count are cleared and the next word comes,
 * until the words run out or, in mode 2, the minute is over.
 */
public final class WordGameView extends LinearLayout {
    public final ArrayList<String> words;
    public final int mode;
    public final long endTime;
    public final TextView wordView;
    public final TextView inputView;
    public final TextView statsView;
    public int wordIndex;
    public int errorCount;
    public String typedText = "";

    public WordGameView(Context context, List<String> words, int mode) {
        super(context);
        setOrientation(VERTICAL);
        this.words = new ArrayList<>(words);
        this.mode = mode;
        // Fixed at construction, so the minute counts from when the view is made, whatever the
        // mode.
        this.endTime = System.currentTimeMillis() + 60_000;
        this.wordView = new TextView(context);
        this.inputView = new TextView(context);
        this.statsView = new TextView(context);
        addView(this.wordView);
        addView(this.inputView);
        addView(this.statsView);
        showWord();
        updateStats();
    }

    /** The word to type and what has been typed of it. */
    public final void showWord() {
        this.wordView.setText(this.words.get(this.wordIndex));
        this.inputView.setText(this.typedText);
    }

    /** Which word this is of how many; in mode 2 also the seconds left. */
    public final void updateStats() {
        Context context = getContext();
        String stats = context.getString(R.string.tg_word_progress, this.wordIndex + 1, this.words.size());
        if (this.mode == 2) {
            // Clamped at 0 and cut to whole seconds: 59,999 ms left shows 59.
            long left = Math.max(0, this.endTime - System.currentTimeMillis()) / 1000;
            stats = stats + "  " + context.getString(R.string.tg_word_seconds_left, left);
        }
        this.statsView.setText(stats);
    }

    /** The game is over: the number of words done is shown. */
    public final void finish() {
        // Capped at the word count, so an index past the end of a 10-word list still shows 10.
        this.wordView.setText(getContext().getString(R.string.tg_word_done, Math.min(this.wordIndex, this.words.size())));
        this.inputView.setText("");
        this.statsView.setText("");
    }
}
