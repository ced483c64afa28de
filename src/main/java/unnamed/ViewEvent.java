package unnamed;

/** A touch on a view that a TouchCancelListener is told about, with the action it ends in. */
public interface ViewEvent {
}
