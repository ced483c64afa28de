/*
 * Static helper that wraps one SourceElement in an immutable single-element list, even a null
 * element.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** Lists of source elements. */
public final class SourceElements {
    private SourceElements() {
    }

    /** The element as a one-element list. */
    public static List of(SourceElement source) {
        return Collections.singletonList(source);
    }
}
