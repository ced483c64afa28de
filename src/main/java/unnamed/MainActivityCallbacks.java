/*
 * Acts as the main launcher activity's single callback object for UI actions, billing updates,
 * network responses and errors, and window insets. The byte mode picks the branch for UI actions
 * and network responses. Purchase API errors and successes both end by resetting the activity's
 * purchase state. Response mode 2 saves app-status JSON on a background task, and mode 3 caches
 * and applies remote configuration. The insets handler lets the view dispatch the insets first,
 * then zeroes the insets of bars that the view's system UI flags hide.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.calroro.maclauncher.activity.MainActivity;
import com.calroro.maclauncher.home.HomeScreenView;
import com.themestime.mac.ui.launcher.R;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MainActivityCallbacks implements ActivityListener, PurchaseListener, OnApplyWindowInsetsListener, Response.ErrorListener, Response.Listener {
    /**
     * Chooses the branch in runAction and onResponse; the billing, error and insets callbacks
     * ignore it.
     */
    public final byte mode;
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void runAction() {
        byte mode = this.mode;
        MainActivity activity = this.activity;
        switch (mode) {
            // Mode 4 refreshes the home screen if it exists, then shows the widget-added toast
            // with duration 0, the short length.
            case 4:
                boolean z = MainActivity.adFree;
                HomeScreenView homeScreenView = activity.homeScreen;
                if (homeScreenView != null) {
                    homeScreenView.onWidgetAdded();
                }
                ToastUtils.makeText(MainActivity.instance, R.string.widget_picker_added, 0).show();
                return;
            // Any other mode ends the activity's pending operation.
            default:
                boolean z2 = MainActivity.adFree;
                activity.endPendingOperation();
                return;
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResponse, List list) {
        boolean z = MainActivity.adFree;
        // Only response code 0 is processed; any other code returns with no change to preferences.
        if (billingResponse.responseCode == 0) {
            Iterator it = list.iterator();
            boolean found = false;
            while (true) {
                boolean hasNext = it.hasNext();
                MainActivity mainActivity = this.activity;
                // Once the list is exhausted, the subscribed flag is cleared and task 23 runs on
                // the UI thread, but only if no qualifying purchase was seen while preferences
                // still say subscribed.
                if (!hasNext) {
                    if (!found && MainActivity.instance.getPreferences(0).getBoolean("isPremiumSubscribed", false)) {
                        MainActivity.instance.getPreferences(0).edit().putBoolean("isPremiumSubscribed", false).apply();
                        mainActivity.runOnUiThread(new LauncherTask(mainActivity, (byte) 23));
                        return;
                    }
                    return;
                }
                PurchaseRecord purchase = (PurchaseRecord) it.next();
                // A purchase qualifies when it includes premium_monthly and its state is 1; each
                // qualifying one goes to handlePurchases, and found stays true for the rest of the
                // loop.
                if (purchase.getProducts().contains("premium_monthly") && purchase.getPurchaseState() == 1) {
                    mainActivity.handlePurchases(purchase, false);
                    found = true;
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String details;
        boolean z = MainActivity.adFree;
        int status = -1;
        String message = "Unknown error";
        NetworkResponse response = error.networkResponse;
        if (response != null) {
            status = response.statusCode;
        }
        if (response != null) {
            try {
                String body = new String(response.data, StandardCharsets.UTF_8);
                details = "HTTP " + status + ": " + body;
                Log.e("InAppPurchase", "Purchase API error response body: " + body);
            } catch (Exception e) {
                details = PrefKeys.join("HTTP ", status, ": Unable to parse response");
            }
        } else {
            if (error.getMessage() != null) {
                message = error.getMessage();
            }
            details = message;
        }
        Log.e("InAppPurchase", "Purchase API error: " + details);
        MainActivity mainActivity = this.activity;
        // Logs the pending request's type, item ID, amount and currency alongside the failure.
        Log.e("InAppPurchase", "Request details - Type: " + mainActivity.pendingAction + ", ID: " + mainActivity.purchaseItemId + ", Price: " + mainActivity.pendingAmount + ", Currency: " + mainActivity.currencyCode);
        // Every error path ends here, so each failed request resets the activity's purchase state
        // once.
        mainActivity.resetPurchaseState();
    }

    @Override
    public void onResponse(Object obj) {
        byte mode = this.mode;
        MainActivity activity = this.activity;
        String str = (String) obj;
        switch (mode) {
            // Mode 2 saves the inner object's JSON text on the activity's task queue only when
            // success is true and both nested data objects exist. Any other shape is dropped
            // silently, and parse errors are logged.
            case 2:
                boolean z = MainActivity.adFree;
                try {
                    JSONObject json = new JSONObject(str);
                    JSONObject innerData = null;
                    JSONObject outerData = json.optBoolean("success") ? json.optJSONObject("data") : null;
                    if (outerData != null) {
                        innerData = outerData.optJSONObject("data");
                    }
                    if (innerData != null) {
                        final String payload = innerData.toString();
                        activity.submitTask(() -> AdPolicy.saveAppStatusJson(activity, payload));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    Log2.logException("MainActivity", e);
                    return;
                }
            // Mode 3 records the fetch time, caches the raw body in memory and on disk, and then
            // applies it.
            case 3:
                try {
                    Context context = MainActivity.instance;
                    long currentTimeMillis = System.currentTimeMillis();
                    Context applicationContext = context.getApplicationContext();
                    PreferenceHelper.getPreferences(applicationContext).edit().putLong("last_config_fetch_time", currentTimeMillis).apply();
                    Context context2 = MainActivity.instance;
                    ConcurrentHashMap entries = CacheStore.memoryCache;
                    String cached;
                    // A null body is cached as an empty string because a ConcurrentHashMap can't
                    // hold null values, while applyRemoteConfig still receives the original str.
                    if (str == null) {
                        cached = "";
                    } else {
                        cached = str;
                    }
                    CacheStore.memoryCache.put("cached_config_response", cached);
                    Context applicationContext2 = context2.getApplicationContext();
                    final String toSave = cached;
                    // The disk write runs on a background executor, whereas the memory copy is
                    // visible at once.
                    TaskExecutor.execute(() -> CacheStore.save(applicationContext2, "cached_config_response", toSave));
                    activity.applyRemoteConfig(str);
                    return;
                } catch (Exception e2) {
                    Log2.logException("MainActivity", e2);
                    return;
                }
            // Any other mode is the purchase API success path: it logs the body and resets the
            // purchase state.
            default:
                boolean z2 = MainActivity.adFree;
                Log.d("InAppPurchase", "Purchase API success: " + str);
                activity.resetPurchaseState();
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        WindowInsetsCompat built;
        boolean z = MainActivity.adFree;
        MainActivity mainActivity = this.activity;
        mainActivity.applySystemUiMode();
        mainActivity.applyStatusBarMargins();
        // The view and its own listeners process the insets first, and the result is what gets
        // adjusted below.
        WindowInsetsCompat dispatched = ViewCompat.onApplyWindowInsets(view, insets);
        // Insets that are already consumed are returned unchanged.
        if (dispatched.isConsumed()) {
            return dispatched;
        }
        // The legacy visibility flags are used here: bit 2 is hide-navigation and bit 4 is
        // fullscreen.
        int systemUiVisibility = view.getSystemUiVisibility();
        // hidden navigation maps to the navigation bars' insets, fullscreen to the status bars'
        int hiddenTypes = (systemUiVisibility & 2) != 0 ? WindowInsetsCompat.Type.navigationBars() : 0;
        if ((systemUiVisibility & 4) != 0) {
            hiddenTypes |= WindowInsetsCompat.Type.statusBars();
        }
        // Example: visibility 6 hides both, so both inset types are set to NONE.
        if (hiddenTypes != 0) {
            WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(dispatched);
            // Setting NONE for the hidden bar types means content isn't inset for bars that aren't
            // shown.
            builder.setInsets(hiddenTypes, Insets.NONE);
            built = builder.build();
        } else {
            built = dispatched;
        }
        return built;
    }
}
