package unnamed;

/**
 * Multi-touch on a board of TouchTargets: the pointer that owns the pressed target; a long press
 * (DispatchRunnable2 kind 14 after the timeout) fires only if that pointer still holds it and the
 * board is not locked.
 */
public final class TouchController {
    public final Owner owner;
    public final java.util.function.Consumer<TouchTarget> onLongPress;
    public TouchTarget current;
    public int activePointer = -1;
    public boolean cancelled;
    public final StringBuilder entered = new StringBuilder();

    public TouchController(Owner owner, java.util.function.Consumer<TouchTarget> onLongPress) {
        this.owner = owner;
        this.onLongPress = onLongPress;
    }

    /** A pointer goes down on a target: the long press is timed from now. */
    public final void press(TouchTarget target, int pointerId, long timeoutMs) {
        cancelled = false;
        current = target;
        activePointer = pointerId;
        target.pointerId = pointerId;
        target.setPressed(true);
        target.postDelayed(new DispatchRunnable2(this, pointerId, (byte) 14), timeoutMs);
    }

    public final void release() {
        cancelled = true;
        if (current != null) {
            current.setPressed(false);
        }
        current = null;
        activePointer = -1;
    }

    public final void performLongPress(TouchTarget target) {
        cancelled = true;
        onLongPress.accept(target);
    }

    /**
     * Text typed for the board (TaskRunnable 25, on the main thread): a press in progress ends and
     * the text is added to entered, unless the board is locked.
     */
    public final void onTextEntered(String text) {
        if (owner.locked) {
            return;
        }
        release();
        entered.append(text);
    }

    /** The board: locked while it takes no input. */
    public static final class Owner {
        public boolean locked;
    }
}
