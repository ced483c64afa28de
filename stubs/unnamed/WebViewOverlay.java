package unnamed;

import android.webkit.WebView;

/** Stand-in for the Google Mobile Ads SDK's overlay web view: a script runs in its page. */
public final class WebViewOverlay {
    public final WebView webView;

    public WebViewOverlay(WebView webView) {
        this.webView = webView;
    }

    public final void runScript(String script, ScriptCallback callback) {
        webView.evaluateJavascript(script, callback);
    }
}
