package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import org.json.JSONObject;

/** Stand-in for the Google Mobile Ads SDK's receiver of the page text script's answer. */
public final class JsValueReceiver implements ValueCallback<String> {
    public final Object task;
    public final ContentListener listener;
    public final WebView webView;
    public final boolean flag;

    public JsValueReceiver(Object task, ContentListener listener, WebView webView, boolean flag) {
        this.task = task;
        this.listener = listener;
        this.webView = webView;
        this.flag = flag;
    }

    /** The script's answer is {"text": innerText}; anything else hands on an empty text. */
    @Override
    public void onReceiveValue(String value) {
        String text = "";
        try {
            text = new JSONObject(value).optString("text");
        } catch (Exception e) {
        }
        listener.onContent(text);
    }
}
