/*
 * Wraps one TypedHolder, fixed at construction and exposed as a public final field.
 */
package unnamed;

/** Hands events to listeners by name: holder.primary the plain listeners, holder.secondary the handled slots. */
public final class EventProcessor {
    public final TypedHolder holder;

    public EventProcessor(TypedHolder holder) {
        this.holder = holder;
    }
}
