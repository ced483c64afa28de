/*
 * Joins a prefix and a long in decimal with no separator, so "a" and 12 give "a12".
 */
package unnamed;

/** Keys built from a text and a number. */
public final class StringConcat {
    private StringConcat() {
    }

    /** prefix followed by the number, e.g. "steps_day_19800". */
    public static String concat(String prefix, long number) {
        return prefix + number;
    }
}
