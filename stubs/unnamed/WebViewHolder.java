package unnamed;

/** Stand-in for the Google Mobile Ads SDK's web view starter and the reports it makes. */
public final class WebViewHolder {
    public final EventReportFactory factory;

    public WebViewHolder(EventReportFactory factory) {
        this.factory = factory;
    }
}
