package unnamed;

/** Stand-in for the Google Mobile Ads SDK's maker of event reports. */
public interface EventReportFactory {
    EventReport create();
}
