/*
 * Holds the scientific calculator's view and state. The keys call insert to edit the expression in
 * input and evaluate to compute it with the nested Parser. The result goes to resultView through
 * RationalParser.format in the chosen format, and showingResult marks it until the next insert.
 * The memory value is read from the "calculator" preferences at construction, and saveMemory
 * writes it back. memoryView shows the memory and, through updateSecondMode, the second-function
 * marker.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The scientific calculator: the expression typed in input, its value in resultView, a memory
 * (kept in preferences) and a second-function mode that lasts one key (TaggedClickListener 16).
 */
public final class CalculatorPanel extends LinearLayout {
    /** Multi-character tokens, deleted as a whole; longest first. */
    public static final String[] TOKENS = {"asin(", "acos(", "atan(", "sin(", "cos(", "tan(", "log(", "ln(", "√(", "π"};

    /**
     * The panel's own "calculator" preferences, separate from the launcher's.
     */
    public final SharedPreferences prefs;
    public final EditText input;
    public final TextView resultView;
    public final TextView memoryView;
    public boolean secondMode;
    public boolean showingResult;
    /**
     * The last successful value; it stays null until something evaluates without error.
     */
    public Double lastValue;
    public double memory;
    /** 0 decimals, 1 fractions where they fit (RationalParser). */
    public int format;

    public CalculatorPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        prefs = context.getSharedPreferences("calculator", Context.MODE_PRIVATE);
        // Preferences cannot hold a double, so the memory is kept as its raw long bits, which
        // convert back exactly. The default 0L reads as 0.0.
        memory = Double.longBitsToDouble(prefs.getLong("memory", 0L));
        input = new EditText(context);
        // The system keyboard stays hidden, while the field still shows the cursor and selection
        // that insert relies on.
        input.setShowSoftInputOnFocus(false);
        resultView = new TextView(context);
        memoryView = new TextView(context);
        addView(memoryView);
        addView(input);
        addView(resultView);
        updateMemoryView();
    }

    /** Puts text at the cursor (over a selection); a shown result is replaced first. */
    public final void insert(String text) {
        if (showingResult) {
            showingResult = false;
            clearResult();
        }
        // A backward selection has start after end, so min and max put them in order. Math.max(0,
        // …) covers the -1 that means no selection.
        int start = Math.max(0, Math.min(input.getSelectionStart(), input.getSelectionEnd()));
        int end = Math.max(0, Math.max(input.getSelectionStart(), input.getSelectionEnd()));
        // With no selection, start equals end and the text is simply inserted. Example: "1+2" with
        // the cursor at the end and "×" gives "1+2×".
        input.getText().replace(start, end, text);
    }

    /** Evaluates the input: the value shows in resultView and is returned; null with an error shown. */
    public final Double evaluate() {
        String text = input.getText().toString();
        // A blank or all-space input returns null and leaves resultView as it was.
        if (text.trim().isEmpty()) {
            return null;
        }
        try {
            // Double division by zero does not throw. "1÷0" evaluates to Infinity and is shown
            // through format like any value.
            double value = new Parser(text).parse();
            lastValue = value;
            showingResult = true;
            resultView.setText("= " + RationalParser.format(value, 12, format));
            return value;
        } catch (RuntimeException e) {
            // Parser errors and NumberFormatException (for example "1.2.3") land here. lastValue
            // and showingResult keep their earlier values.
            resultView.setText("Error");
            return null;
        }
    }

    public final void clearResult() {
        resultView.setText("");
    }

    public final void saveMemory() {
        prefs.edit().putLong("memory", Double.doubleToLongBits(memory)).apply();
    }

    public final void updateMemoryView() {
        // A memory of exactly 0 shows nothing. Any other value shows as "M " plus the value in the
        // current format.
        memoryView.setText(memory == 0.0d ? "" : "M " + RationalParser.format(memory, 12, format));
    }

    public final void updateSecondMode() {
        // Builds the same text as updateMemoryView with "2nd  " in front, and marks the view
        // selected while second mode is on.
        memoryView.setSelected(secondMode);
        memoryView.setText((secondMode ? "2nd  " : "") + (memory == 0.0d ? "" : "M " + RationalParser.format(memory, 12, format)));
    }

    /** Recursive descent over + - × ÷ ^ %, brackets, functions, π and e. */
    static final class Parser {
        /**
         * Evaluates one expression string with recursive descent. Each level parses the level
         * below and loops over its own operators, and pos advances through s.
         */
        final String s;
        int pos;

        Parser(String s) {
            // Only spaces are removed; every other character has to be understood.
            this.s = s.replace(" ", "");
        }

        double parse() {
            // Trailing text is an error. Example: "2π" parses 2, stops at π because there is no
            // implicit multiplication, and throws "unexpected π".
            double value = sum();
            if (pos < s.length()) {
                throw new IllegalArgumentException("unexpected " + s.charAt(pos));
            }
            return value;
        }

        boolean eat(String token) {
            // Matches a token only at pos and consumes it. The ASCII and display signs ("-" and
            // "−", "*" and "×", "/" and "÷") are separate eat calls.
            if (s.startsWith(token, pos)) {
                pos += token.length();
                return true;
            }
            return false;
        }

        /**
         * Addition and subtraction, left to right: "10-3-2" is (10-3)-2 = 5.
         */
        double sum() {
            double value = product();
            while (true) {
                if (eat("+")) value += product();
                else if (eat("-") || eat("−")) value -= product();
                else return value;
            }
        }

        /**
         * Binds tighter than + and -. % is postfix and divides everything multiplied so far by
         * 100. Example: "200×5%" gives 1000, then 10. In "5%3", the 3 is left over and parse
         * throws.
         */
        double product() {
            double value = power();
            while (true) {
                if (eat("×") || eat("*")) value *= power();
                else if (eat("÷") || eat("/")) value /= power();
                else if (eat("%")) value /= 100.0d;
                else return value;
            }
        }

        /**
         * ^ is right-associative through the recursive call: "2^3^2" is 2^9 = 512.
         */
        double power() {
            double base = unary();
            // The base comes from unary, so a sign binds tighter than ^. "-2^2" is (-2)^2 = 4.
            return eat("^") ? Math.pow(base, power()) : base;
        }

        double unary() {
            // Signs may repeat: "--3" is 3.
            if (eat("-") || eat("−")) return -unary();
            if (eat("+")) return unary();
            return atom();
        }

        /**
         * Trigonometric functions take and return degrees. Example: "sin(30)" gives 0.5, and
         * "asin(0.5)" gives 30.
         */
        double atom() {
            if (eat("(")) return closing(sum());
            if (eat("π")) return Math.PI;
            if (eat("√(")) return closing(Math.sqrt(sum()));
            if (eat("asin(")) return closing(Math.toDegrees(Math.asin(sum())));
            if (eat("acos(")) return closing(Math.toDegrees(Math.acos(sum())));
            if (eat("atan(")) return closing(Math.toDegrees(Math.atan(sum())));
            if (eat("sin(")) return closing(Math.sin(Math.toRadians(sum())));
            if (eat("cos(")) return closing(Math.cos(Math.toRadians(sum())));
            if (eat("tan(")) return closing(Math.tan(Math.toRadians(sum())));
            if (eat("log(")) return closing(Math.log10(sum()));
            if (eat("ln(")) return closing(Math.log(sum()));
            // "e" is Euler's number. It is tried only after the function names, none of which
            // begins with e.
            if (eat("e")) return Math.E;
            // A number is a run of digits and dots. ".5" reads as 0.5, while "1.2.3" makes
            // parseDouble throw.
            int start = pos;
            while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) pos++;
            if (start == pos) throw new IllegalArgumentException("number expected");
            return Double.parseDouble(s.substring(start, pos));
        }

        double closing(double value) {
            // A missing ")" is accepted, so "sin(30" and "(1+2" both evaluate.
            eat(")");
            return value;
        }
    }
}
