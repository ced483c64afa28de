/*
 * Has only static helpers; the private constructor stops instances from being made.
 */
package unnamed;

/** String building of the tools. */
public final class TextJoin {
    private TextJoin() {
    }

    /** The two texts one after the other, built in builder. */
    public static String append(StringBuilder builder, String first, String second) {
        // builder keeps whatever it already held, so the result starts with that text.
        return builder.append(first).append(second).toString();
    }
}
