/*
 * Creates two FlagValue constants once at class load from the shared FlagSource factory, each
 * defaulting to false.
 */
package unnamed;

public final class MeasurementFlags {
    public static final FlagValue campaignFlag;
    public static final FlagValue gbraidStopFlag;

    static {
        FlagFactory flagFactory = FlagSource.factory;
        campaignFlag = flagFactory.createFlag("45753512", false);
        gbraidStopFlag = flagFactory.createFlag("measurement.gbraid_campaign.stop_lgclid", false);
    }
}
