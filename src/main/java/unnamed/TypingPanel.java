package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The times tables trainer: a question a × b, the answer typed on its keypad (TaggedClickListener
 * 23). state 0: open, 1: right, 2: wrong. Mode 2 is against the clock (shorter pause), mode 3
 * practises the facts answered wrong before (recordAnswer keeps a weight per fact in prefs).
 */
public final class TypingPanel extends LinearLayout {
    public final SharedPreferences prefs;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final TonePlayer soundPlayer = new TonePlayer();
    public final short[] correctSound = SoundPlayer.toneFor(ScoreKind.POINT);
    public final short[] wrongSound = SoundPlayer.toneFor(ScoreKind.WRONG);
    public final ArrayList<int[]> questions = new ArrayList<>();
    public final TextView questionView;
    public final TextView answerView;
    public final TextView feedbackView;
    public final TextView scoreView;
    public final int mode;
    public int questionIndex;
    public int[] currentQuestion;
    public String typed;
    public String answerLog;
    public int state;

    public TypingPanel(Context context, int mode) {
        super(context);
        setOrientation(VERTICAL);
        this.mode = mode;
        prefs = context.getSharedPreferences("times_tables", Context.MODE_PRIVATE);
        typed = prefs.getString("typed", "");
        answerLog = "";
        questionView = new TextView(context);
        answerView = new TextView(context);
        feedbackView = new TextView(context);
        scoreView = new TextView(context);
        addView(questionView);
        addView(answerView);
        addView(feedbackView);
        addView(scoreView);
        for (int a = 2; a <= 10; a++) {
            for (int b = 2; b <= 10; b++) {
                if (mode != 3 || prefs.getInt(a + "x" + b, 0) > 0) {
                    questions.add(new int[]{a, b});
                }
            }
        }
        Collections.shuffle(questions);
        showQuestion();
    }

    public final String text(Object[] args, int resId) {
        return getContext().getString(resId, args);
    }

    /** A fact's weight: raised by a wrong answer, lowered by a right one in practice mode. */
    public final void recordAnswer(int a, int b, int delta) {
        String key = a + "x" + b;
        prefs.edit().putInt(key, Math.max(0, prefs.getInt(key, 0) + delta)).apply();
    }

    public final void showQuestion() {
        currentQuestion = questionIndex < questions.size() ? questions.get(questionIndex) : null;
        state = 0;
        questionView.setText(currentQuestion == null ? "" : currentQuestion[0] + " × " + currentQuestion[1]);
        feedbackView.setText("");
        updateTyped();
        updateScore();
    }

    /** The next question (after the pause that follows an answer). */
    public final void next() {
        questionIndex++;
        typed = "";
        prefs.edit().putString("typed", typed).apply();
        showQuestion();
    }

    public final void updateTyped() {
        answerView.setText(typed);
    }

    public final void updateScore() {
        int right = 0;
        for (int i = 0; i < answerLog.length(); i++) {
            if (answerLog.charAt(i) == '1') {
                right++;
            }
        }
        scoreView.setText(right + " / " + answerLog.length());
    }
}
