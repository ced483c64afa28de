package unnamed;

/** Stand-in for a Google Mobile Ads mediation adapter (types only; no mediation runs). */
public interface MediationAdapter {
    void initialize(ActivityWrapper context);
}
