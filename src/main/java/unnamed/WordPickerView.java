/*
 * Draws a grid of letter cells, one row per guess up to six, and takes input from type, erase and
 * enter. enter hands a full row to submitGuess, which upper-cases it, decides solved and finished,
 * sets score and won, and for the unseeded daily mode saves the rows with the local day number.
 * onDraw colours each past row by mark against answer, then draws the typing row and the empty
 * rows as grey cells. Nothing can be typed or drawn until answer is set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * The five-letter word game. Mode 0 is the daily word (its guesses kept per day in prefs), any
 * other mode a free game; a shared seed (a friend's invite) makes everyone draw the same word.
 * Each guess is a row; a letter in place is green, elsewhere in the word yellow.
 */
public final class WordPickerView extends GenerationView {
    public static final int MAX_ROWS = 6;

    public final SharedPreferences prefs;
    public final Random random = new Random();
    public final ArrayList<String> rows = new ArrayList<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public WordBank wordList;
    /**
     * Null when playing alone. seededRandom unboxes it, so it must be set before that call.
     */
    public Long sharedSeed;
    public int mode;
    /**
     * Expected in upper case, since guesses are upper-cased before they are compared and marked.
     */
    public String answer;
    public boolean solved;
    public boolean solvedToday;
    /** The letters of the row being typed (the game's keys: type, erase, enter). */
    public final StringBuilder typed = new StringBuilder();

    public WordPickerView(Context context, int mode) {
        super(context);
        this.mode = mode;
        this.prefs = context.getSharedPreferences("word_game", Context.MODE_PRIVATE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** The same sequence on every device for the same shared seed (and salt). */
    public final Random seededRandom(int salt) {
        // Example: seed 5 and salt 2 give new Random(157), the same sequence on every device.
        return new Random(sharedSeed * 31 + salt);
    }

    public final void submitGuess(String guess) {
        // A guess of another length is dropped, so rows only ever hold full guesses.
        if (answer == null || solved || finished || guess.length() != answer.length()) {
            return;
        }
        String row = guess.toUpperCase(Locale.ROOT);
        rows.add(row);
        solved = row.equals(answer);
        finished = solved || rows.size() >= MAX_ROWS;
        // one point more for each row left unused: 6 for a first-row find, 0 when not found
        score = solved ? MAX_ROWS + 1 - rows.size() : 0;
        won = solved;
        if (mode == 0 && sharedSeed == null) {
            // the daily word's rows are kept for the day (DispatchRunnable 12 plays them back)
            long now = System.currentTimeMillis();
            // The zone offset is added before dividing, so the day number changes at local
            // midnight rather than UTC midnight.
            prefs.edit().putLong("day", (now + TimeZone.getDefault().getOffset(now)) / 86400000)
                    .putString("rows", TextUtils.join(",", rows)).apply();
        }
        invalidate();
    }

    /** A letter key: added to the row being typed while it has room. */
    public final void type(char letter) {
        if (answer != null && !finished && typed.length() < answer.length()) {
            typed.append(Character.toUpperCase(letter));
            invalidate();
        }
    }

    public final void erase() {
        if (typed.length() > 0 && !finished) {
            typed.setLength(typed.length() - 1);
            invalidate();
        }
    }

    /** The enter key: a full row is played as a guess. */
    public final void enter() {
        if (answer == null || finished || typed.length() != answer.length()) {
            return;
        }
        String guess = typed.toString();
        // Cleared first, so the typing row is already empty when submitGuess redraws.
        typed.setLength(0);
        submitGuess(guess);
        moved();
    }

    /** 2: the letter is in place, 1: elsewhere in the answer, 0: not in it. */
    public final int mark(String row, int index) {
        char c = row.charAt(index);
        if (answer.charAt(index) == c) {
            return 2;
        }
        // Each position is checked on its own. With answer "APPLE", "PAPER" marks P 1, A 1, P 2, E
        // 1, R 0, so a repeated letter can show yellow more often than it occurs in the answer.
        return answer.indexOf(c) >= 0 ? 1 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (answer == null) {
            return;
        }
        // Square cells fit both width and height: a 500×600 view with five letters gives min(100,
        // 100) = 100, and text size 60.
        float cell = Math.min(getWidth() / (float) answer.length(), getHeight() / (float) MAX_ROWS);
        paint.setTextSize(cell * 0.6f);
        for (int r = 0; r < rows.size(); r++) {
            String row = rows.get(r);
            for (int i = 0; i < row.length(); i++) {
                int mark = mark(row, i);
                paint.setColor(mark == 2 ? Color.rgb(106, 170, 100) : mark == 1 ? Color.rgb(201, 180, 88) : Color.GRAY);
                // The 2px inset on each side leaves a gap between neighbouring cells.
                canvas.drawRect(i * cell + 2, r * cell + 2, (i + 1) * cell - 2, (r + 1) * cell - 2, paint);
                paint.setColor(Color.WHITE);
                // A baseline at 70% of the cell roughly centres a letter sized at 60% of it.
                canvas.drawText(String.valueOf(row.charAt(i)), i * cell + cell / 2, r * cell + cell * 0.7f, paint);
            }
        }
        // the row being typed, then the empty rows, as outlined cells
        for (int r = rows.size(); r < MAX_ROWS; r++) {
            for (int i = 0; i < answer.length(); i++) {
                paint.setColor(Color.LTGRAY);
                canvas.drawRect(i * cell + 2, r * cell + 2, (i + 1) * cell - 2, (r + 1) * cell - 2, paint);
                // Only the first empty row shows the typed letters.
                if (r == rows.size() && i < typed.length()) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(String.valueOf(typed.charAt(i)), i * cell + cell / 2, r * cell + cell * 0.7f, paint);
                }
            }
        }
    }
}
