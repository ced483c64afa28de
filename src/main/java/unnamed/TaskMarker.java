package unnamed;

/** Marks the DispatchTask2 constructor of the pending screen item task (kind 10). */
public final class TaskMarker {
}
