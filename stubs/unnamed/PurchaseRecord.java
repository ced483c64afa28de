package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's Purchase, read from the purchase's JSON as the store sends it.
 * getPurchaseState answers 2 (PENDING) for a JSON purchaseState of 4 and 1 (PURCHASED) otherwise,
 * as the library does.
 */
public final class PurchaseRecord {
    public final String originalJson;
    public final JSONObject json;

    public PurchaseRecord(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public final int getPurchaseState() {
        return json.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    public final ArrayList getProducts() {
        ArrayList products = new ArrayList();
        JSONArray ids = json.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                products.add(ids.optString(i));
            }
        } else if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    public final String getOriginalJson() {
        return originalJson;
    }
}
