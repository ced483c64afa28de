/*
 * Mutable layout position state. The no-argument constructor starts at index -1, offset 0 and
 * count 1, with focus, wrapping and enabled all false and no listener. The copy constructor
 * duplicates each field of another instance and shares its listener reference.
 */
package unnamed;

public final class LayoutState {
    public boolean hasFocus;
    public int index;
    public int offset;
    public boolean wrapped;
    public int count;
    public LayoutListener listener;
    public boolean enabled;

    public LayoutState() {
        this.hasFocus = false;
        this.index = -1;
        this.offset = 0;
        this.wrapped = false;
        this.count = 1;
        this.enabled = false;
    }

    public LayoutState(LayoutState other) {
        this.hasFocus = other.hasFocus;
        this.index = other.index;
        this.offset = other.offset;
        this.wrapped = other.wrapped;
        this.count = other.count;
        this.listener = other.listener;
        this.enabled = other.enabled;
    }
}
