package unnamed;

import android.webkit.ValueCallback;

/** Stand-in for the Google Mobile Ads SDK's callback with a script's result. */
public interface ScriptCallback extends ValueCallback<String> {
}
