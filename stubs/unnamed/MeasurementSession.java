package unnamed;

import android.webkit.WebView;

/** Stand-in for the Google Mobile Ads SDK's open measurement session on an ad web view: nothing is measured. */
public final class MeasurementSession {
    public final AppDatabase2 partner;
    public final WebView webView;

    public MeasurementSession(AppDatabase2 partner, WebView webView) {
        this.partner = partner;
        this.webView = webView;
    }
}
