package unnamed;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The text tools panel: the text in input, changed in place by the case and line tools (CaseState). */
public final class TextProcessor extends LinearLayout {
    public final EditText input;

    public TextProcessor(Context context) {
        super(context);
        setOrientation(VERTICAL);
        input = new EditText(context);
        addView(input);
    }

    /** The lines of text in alphabetical order (of the device's language), or the reverse order. */
    public static String transform(String text, boolean descending) {
        ArrayList<String> lines = new ArrayList<>(Arrays.asList(text.split("\n", -1)));
        Collections.sort(lines, Collator.getInstance());
        if (descending) {
            Collections.reverse(lines);
        }
        return String.join("\n", lines);
    }

    /** Puts the tool's result in place of the text, the cursor at its end. */
    public final void apply(String result) {
        input.setText(result);
        input.setSelection(result.length());
    }
}
