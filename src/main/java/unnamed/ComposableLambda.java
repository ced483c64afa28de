/*
 * An immutable holder of a key, a tracked flag and an untyped content block.
 */
package unnamed;

/** A screen's content under its key: the block that makes it. */
public final class ComposableLambda {
    public final int key;
    public final boolean tracked;
    /**
     * ComposeContent casts this to PickerContent.
     */
    public final Object block;

    public ComposableLambda(int key, boolean tracked, Object block) {
        this.key = key;
        this.tracked = tracked;
        this.block = block;
    }
}
