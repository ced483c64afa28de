package unnamed;

/** Stand-in for the Google Mobile Ads SDK's request strings holder. */
public final class Strings2 {
}
