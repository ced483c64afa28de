package unnamed;

import android.webkit.ValueCallback;

/** Stand-in for the Google Mobile Ads SDK's ad web view that runs a script. */
public interface WebViewLoader {
    void evaluate(String script, ValueCallback callback);
}
