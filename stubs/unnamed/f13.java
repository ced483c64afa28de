package unnamed;

/**
 * Stand-in for Google Mobile Ads' mediation interstitial listener (the adapter's answers). No
 * mediation runs here, so nothing calls it.
 */
public interface f13 {
}
