package unnamed;

/** Stand-in for the Google Mobile Ads singleton: it holds the (serviceless) ad factory. */
public final class MobileAdsHolder {
    public static final MobileAdsHolder instance = new MobileAdsHolder();

    public final AdFactory factory = new AdFactory();
}
