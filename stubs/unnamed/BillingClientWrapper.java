package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's BillingClient. There is no store on this machine: the connection
 * is made locally, the store knows no products, a purchase screen cannot open, and a purchase
 * query returns the purchases owned, which are none. Only a test's own call to addOwnedPurchase
 * makes a purchase owned. Answers arrive on the main thread, as the library's do.
 */
public class BillingClientWrapper {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public byte state;
    public final Object stateLock = new Object();
    public final Context context;
    public final PendingPurchasesParams pendingPurchasesParams;
    public final PurchaseListener purchasesListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ArrayList<PurchaseRecord> ownedPurchases = new ArrayList<>();

    public BillingClientWrapper(PendingPurchasesParams params, Context context, PurchaseListener listener, BillingClientBuilder builder) {
        this.pendingPurchasesParams = params;
        this.context = context.getApplicationContext();
        this.purchasesListener = listener;
    }

    public BillingClientWrapper(PendingPurchasesParams params, Context context, BillingClientBuilder builder) {
        this(params, context, null, builder);
    }

    /** For tests: the store reports this purchase as owned from now on. */
    public static void addOwnedPurchase(PurchaseRecord purchase) {
        synchronized (ownedPurchases) {
            ownedPurchases.add(purchase);
        }
    }

    /** For tests: the store forgets what addOwnedPurchase added, so the next test starts unpaid. */
    public static void clearOwnedPurchases() {
        synchronized (ownedPurchases) {
            ownedPurchases.clear();
        }
    }

    public final void startConnection(BillingClientStateListener listener) {
        synchronized (stateLock) {
            if (state == 2) {
                mainHandler.post(() -> listener.onBillingSetupFinished(new BillingResult(BillingResult.OK, "")));
                return;
            }
            state = 1;
        }
        mainHandler.post(() -> {
            synchronized (stateLock) {
                if (state != 1) {
                    return;
                }
                state = 2;
            }
            listener.onBillingSetupFinished(new BillingResult(BillingResult.OK, ""));
        });
    }

    public final boolean isReady() {
        synchronized (stateLock) {
            return state == 2;
        }
    }

    public final void endConnection() {
        synchronized (stateLock) {
            state = 3;
        }
    }

    public final void queryPurchases(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(-1, "Service disconnected."), new ArrayList()));
            return;
        }
        ArrayList result = new ArrayList();
        synchronized (ownedPurchases) {
            for (PurchaseRecord purchase : ownedPurchases) {
                if (params.productType.equals(purchase.json.optString("productType", "inapp"))) {
                    result.add(purchase);
                }
            }
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(new BillingResult(BillingResult.OK, ""), result));
    }

    /**
     * The store knows no products, so the answer is an empty list.
     */
    public final void queryProductDetails(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result = isReady()
                ? new BillingResult(BillingResult.OK, "")
                : new BillingResult(-1, "Service disconnected.");
        mainHandler.post(() -> listener.onProductDetailsResponse(result, new ArrayList()));
    }

    /**
     * Play Billing answers SERVICE_DISCONNECTED (-1) when the client is not connected; this stub
     * answers billing unavailable in every state.
     */
    public final BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return new BillingResult(BillingResult.BILLING_UNAVAILABLE, "No store on this device.");
    }

    public final void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // Play Billing first answers SERVICE_DISCONNECTED (-1) when not connected; this stub skips
        // that check and acknowledges without a connection.
        if (params.purchaseToken == null || params.purchaseToken.isEmpty()) {
            mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(5, "Purchase token must be set")));
            return;
        }
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResult.OK, "")));
    }
}
