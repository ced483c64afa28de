/*
 * One object that implements four callback interfaces for MainActivity, with the byte code
 * affecting only y. For y, code 0 logs a purchase success and ends the request. Code 2 caches a
 * config response with its fetch time and applies it, and any other code caches an ads response
 * and hands it to a kv2 task. h builds an error message from the network response and also ends
 * the purchase request, z reapplies the top and bottom insets, and t forwards to handleCallback.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.calroro.maclauncher.activity.MainActivity;

import java.nio.charset.StandardCharsets;

public final class PurchaseCallbacks implements f44, e44, ee3, bd3 {
    public final MainActivity activity;
    public final byte switching_field;

    public PurchaseCallbacks(MainActivity mainActivity, byte b) {
        this.switching_field = b;
        this.activity = mainActivity;
    }

    @Override
    public void y(Object obj) {
        String response = (String) obj;
        switch (this.switching_field) {
            case 0:
                boolean launched = MainActivity.isLaunched;
                Log.d("InAppPurchase", "Purchase API success: " + response);
                this.activity.finishPurchaseRequest();
                return;
            case 2:
                try {
                    // MainActivity.instance is static; if it is null, getApplicationContext
                    // throws, and the catch block only prints the stack trace.
                    Context context = MainActivity.instance;
                    long currentTimeMillis = System.currentTimeMillis();
                    // The time and the response are both saved before applyConfig runs, so the
                    // cache stays written even if applying fails and the exception is caught.
                    rk3.q(context.getApplicationContext()).edit().putLong("last_config_fetch_time", currentTimeMillis).apply();
                    rk3.q(MainActivity.instance.getApplicationContext()).edit().putString("cached_config_response", response).apply();
                    this.activity.applyConfig(response);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            default:
                try {
                    Context context = MainActivity.instance;
                    long currentTimeMillis = System.currentTimeMillis();
                    rk3.q(context.getApplicationContext()).edit().putLong("last_ads_fetch_time", currentTimeMillis).apply();
                    rk3.q(MainActivity.instance.getApplicationContext()).edit().putString("cached_ads_response", response).apply();
                    // Both prefs writes finish before the kv2 task (code 1) is handed to runTask.
                    this.activity.runTask(new kv2(this.activity, response, (byte) 1));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }

    @Override
    public uq5 z(View view, uq5 insets) {
        boolean launched = MainActivity.isLaunched;
        MainActivity mainActivity = this.activity;
        mainActivity.applyTopInset();
        mainActivity.applyBottomInset();
        // Both insets are applied before the result of uh5.j is returned.
        return uh5.j(view, insets);
    }

    @Override
    public void h(xk5 error) {
        boolean launched = MainActivity.isLaunched;
        za3 networkResponse = error.n;
        String str2 = "Unknown error";
        // The status is -1 when there is no network response.
        int i = networkResponse != null ? networkResponse.a : -1;
        if (networkResponse != null) {
            try {
                // The body is decoded as UTF-8, so status 500 with body "x" gives "HTTP 500: x"; a
                // decoding failure, including a null body, gives the "Unable to parse response"
                // text.
                String str3 = new String(networkResponse.b, StandardCharsets.UTF_8);
                str2 = "HTTP " + i + ": " + str3;
                Log.e("InAppPurchase", "Purchase API error response body: " + str3);
            } catch (Exception e) {
                str2 = StringConcat.concat("HTTP ", i, ": Unable to parse response");
            }
        } else if (error.getMessage() != null) {
            // Without a network response, the exception's message is used, or "Unknown error" when
            // that message is null.
            str2 = error.getMessage();
        }
        Log.e("InAppPurchase", "Purchase API error: " + str2);
        MainActivity mainActivity = this.activity;
        Log.e("InAppPurchase", "Request details - Type: " + mainActivity.purchaseType + ", ID: " + mainActivity.purchaseId + ", Price: " + mainActivity.purchasePrice + ", Currency: " + mainActivity.purchaseCurrency);
        // The request is ended on both success and error, so the activity does not wait on it
        // afterward.
        mainActivity.finishPurchaseRequest();
    }

    @Override
    public void t() {
        boolean launched = MainActivity.isLaunched;
        this.activity.handleCallback();
    }
}
