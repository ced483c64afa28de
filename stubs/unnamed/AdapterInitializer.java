package unnamed;

/** Stand-in for the Google Mobile Ads mediation adapter's initializer; no mediation runs, so nothing calls it. */
public interface AdapterInitializer {
    void initialize(boolean enabled, android.content.Context context, InitListener listener) throws InitializationException;
}
