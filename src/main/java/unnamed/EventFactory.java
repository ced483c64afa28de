package unnamed;

/** Builds one timing event: its type, the time it took in milliseconds and its label (may be null). */
public interface EventFactory {
    Object create(int type, long elapsed, String label);
}
