/*
 * Holds a list scroll position as an immutable pair, together with the restorer it came with.
 * SAVER turns one state into a two-element list so that it can be stored and later rebuilt.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

/** A scroll position: the first visible item's index and how far it is scrolled; saved as the list [index, offset]. */
public final class IndexOffsetState {
    /** Saves a state as [index, offset]; ValueConverter mode 6 restores it. */
    public static final Function1<Object, Object> SAVER =
            state -> Arrays.asList(((IndexOffsetState) state).index, ((IndexOffsetState) state).offset);

    public final int index;
    /**
     * The offset is a float, so the saved list holds an Integer followed by a Float.
     */
    public final float offset;
    public final StateListRestorer restorer;

    public IndexOffsetState(int index, float offset, StateListRestorer restorer) {
        this.index = index;
        this.offset = offset;
        this.restorer = restorer;
    }
}
