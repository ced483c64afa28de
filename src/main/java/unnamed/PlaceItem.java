package unnamed;

/** A place in the file browser's places list: a tap clears the selection and runs its action (ClickDispatcher 13). */
public final class PlaceItem {
    public final Runnable action;

    public PlaceItem(Runnable action) {
        this.action = action;
    }
}
