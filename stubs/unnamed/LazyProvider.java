package unnamed;

/** Stand-in for a dependency-injection provider of the Google Mobile Ads SDK's loader settings. */
public interface LazyProvider {
    SettingsController obtainValue();
}
