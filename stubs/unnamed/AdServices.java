package unnamed;

/** Stand-in for the Google Mobile Ads SDK's service holder: its utilities. */
public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final AdUtilities utilities = new AdUtilities();
}
