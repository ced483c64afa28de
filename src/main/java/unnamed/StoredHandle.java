package unnamed;

/** A handle to something kept for later, as a holder gives it out. */
public interface StoredHandle {
}
