/*
 * Holds one calculator key: its type byte, its label, its second-mode label and the text it
 * inserts in second mode. All four fields are fixed at construction.
 */
package unnamed;

/**
 * A calculator key. type: 1 second-function toggle, 3 memory recall (second: memory clear), 5 M+,
 * 6 M-, 7 delete, 8 clear, 9 equals, others insert their text (secondInput in second mode).
 */
public final class CalculatorKey {
    public final byte type;
    public final String text;
    public final String secondLabel;
    public final String secondInput;

    public CalculatorKey(byte type, String text, String secondLabel, String secondInput) {
        this.type = type;
        this.text = text;
        this.secondLabel = secondLabel;
        this.secondInput = secondInput;
    }
}
