/*
 * Task that hands a string from source to callback.e, sending null instead when the string matches
 * previous. Every kind value runs the same steps and returns ob5.a.
 */
package unnamed;

public final class ChangedValueTask implements ko1 {
    /**
     * Selects the branch in a(); both branches behave identically.
     */
    public final byte kind;
    public final vo1 callback;
    public final String previous;
    public final d50 source;

    public ChangedValueTask(vo1 callback, String previous, d50 source, byte kind) {
        this.kind = kind;
        this.callback = callback;
        this.previous = previous;
        this.source = source;
    }

    // Passes on the source's value, or null when it equals the previous one
    @Override
    public Object a() {
        switch (kind) {
            case 0:
                String newValue;
                // source.a is read at call time, so previous "x" with current "x" sends null,
                // while current "y" sends "y".
                String value = source.a;
                if (ToastUtils.areEqual(previous, value)) {
                    newValue = null;
                } else {
                    newValue = value;
                }
                callback.e(newValue);
                return ob5.a;
            default:
                String newValueAlt;
                String valueAlt = source.a;
                if (ToastUtils.areEqual(previous, valueAlt)) {
                    newValueAlt = null;
                } else {
                    newValueAlt = valueAlt;
                }
                callback.e(newValueAlt);
                return ob5.a;
        }
    }
}
