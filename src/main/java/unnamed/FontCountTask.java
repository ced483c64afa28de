/*
 * Sends one POST to the store's font-download endpoint, carrying a JSON body that holds the font's
 * id. The address passes through StoreServer.resolve, and the request carries the header from
 * StoreFragment.buildAuthHeader.
 */
package unnamed;

import android.util.Log;

import com.calroro.maclauncher.model.FontItem;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Tells the store a font was applied (POST {"font_id": id} to font-download), so its download
 * count grows there as it did on screen. The answer is not needed; a failure is only logged.
 */
public final class FontCountTask implements Runnable {
    public static final String FONT_DOWNLOAD_URL = "https://api.launcherstore.example/font-download";

    public final FontItem item;

    public FontCountTask(FontItem item) {
        this.item = item;
    }

    @Override
    public final void run() {
        try {
            // The body is the JSON text encoded as UTF-8, and it is built before any connection is
            // opened.
            byte[] body = new JSONObject().put("font_id", item.id).toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection connection = (HttpURLConnection) new URL(StoreServer.resolve(FONT_DOWNLOAD_URL)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Authorization", StoreFragment.buildAuthHeader());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // Reading the response code completes the exchange; the code itself is not checked, so
            // a server error is treated the same as success.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception e) {
            Log.e("FontCountTask", "download count not sent", e);
        }
    }
}
