/*
 * Both helpers are static. kindOf is a plain shift, e.g. folder 4 gives index 3 and 0 gives -1.
 */
package unnamed;

import java.util.Iterator;

/**
 * Maps a 1-based kind number to its position in the list of kinds. For home items: 1 app, 2
 * placeholder, 3 file or shortcut, 4 folder, 5 Locked apps, 6 Hidden apps, 7 system item and 8
 * widget give 0 to 7, which pick the item's menu; for the icon removal effects, effect n gives
 * n - 1. Numbers below 1 give -1.
 */
public final class EffectType {

    public static int kindOf(int type) {
        return type >= 1 ? type - 1 : -1;
    }

    /** The error for the pending item an iterator stands at, which no one can take. */
    public static RuntimeException iteratorFailure(Iterator it) {
        // it.next() advances the iterator to put the item in the message; the exception is
        // returned rather than thrown, so the caller throws it.
        return new IllegalStateException("Undelivered pending item: " + it.next());
    }
}
