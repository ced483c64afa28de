package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.style.BackgroundColorSpan;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The text tools' check: a word written twice in a row is marked and counted, the latest check only. */
@RunWith(RobolectricTestRunner.class)
public class TextCheckTest {
    @Test
    public void typedRepeatIsMarked() throws Exception {
        TextProcessor panel = new TextProcessor(RuntimeEnvironment.getApplication());
        panel.input.setText("It is the the end.");
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 100 && panel.statusView.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1 word written twice", panel.statusView.getText().toString());
        BackgroundColorSpan[] marks = panel.input.getText().getSpans(0, 18, BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(10, panel.input.getText().getSpanStart(marks[0]));
    }

    @Test
    public void caseAndPunctuation() {
        assertArrayEquals(new int[]{4, 7}, TextProcessor.findErrors("The THE end", Locale.ENGLISH));
        assertArrayEquals(new int[0], TextProcessor.findErrors("the end. End", Locale.ENGLISH));
        assertArrayEquals(new int[]{7, 9, 10, 12}, TextProcessor.findErrors("go, go go go", Locale.ENGLISH));
    }

    @Test
    public void staleAnswerIsDropped() {
        TextProcessor panel = new TextProcessor(RuntimeEnvironment.getApplication());
        panel.input.setText("a a");
        panel.requestId = 5;
        new Runnable3(panel, 4, new int[]{2, 3}, (byte) 5).run();
        assertEquals(0, panel.input.getText().getSpans(0, 3, BackgroundColorSpan.class).length);
        new Runnable3(panel, 5, new int[0], (byte) 5).run();
        assertEquals("No word written twice", panel.statusView.getText().toString());
    }
}
