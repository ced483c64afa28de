package unnamed;

/** Stand-in for the result of starting the ads signal web view. */
public final class InitResult {
}
