package unnamed;

/** Stand-in for the Google Mobile Ads SDK's web view that runs its scripts. */
public final class ScriptHost {
}
