/*
 * Pairs a filter with the emitter that receives the values passing it, and neither can be swapped
 * once it is built.
 */
package unnamed;

/** A subscriber to a Source: its filter and where its values go. */
public final class Subscription {
    public final Filter predicate;
    public final Emitter emitter;

    public Subscription(Filter predicate, Emitter emitter) {
        this.predicate = predicate;
        this.emitter = emitter;
    }
}
