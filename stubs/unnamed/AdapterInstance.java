package unnamed;

/** Stand-in for a Google Mobile Ads mediation adapter instance (named in failure logs by its class). */
public interface AdapterInstance {
}
