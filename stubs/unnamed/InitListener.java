package unnamed;

/** Stand-in for Google Mobile Ads' mediation initialization listener (types only; no mediation runs). */
public interface InitListener {
}
