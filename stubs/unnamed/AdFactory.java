package unnamed;

/** Stand-in for Google Mobile Ads' factory of remote ads. There is no ad service to make them. */
public final class AdFactory {
}
