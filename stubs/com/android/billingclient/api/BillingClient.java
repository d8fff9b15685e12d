// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient, billing 7.x shapes): no Play Store.
// It answers unpaid: setup succeeds, every product asked for is listed with a plain price (see ProductDetails),
// a purchase flow ends with USER_CANCELED and purchase queries return none - except products that a test marked
// bought with grantPurchaseForTest(productId): the next purchase flow or purchase query reports those as
// purchased. Every answer comes on the main thread (posted).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {}
    }

    // Process-wide store of this stand-in: product id -> purchase token of the products a test granted,
    // the acknowledged tokens, and the type each product was listed under.
    private static final Map<String, String> grantedTokens = new LinkedHashMap<>();
    private static final Set<String> acknowledgedTokens = new HashSet<>();
    private static final Map<String, String> listedTypes = new HashMap<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored and no Play Store service is ever bound, as Play Billing does; every
     * answer comes from the static maps above.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: marks the product bought, so the next purchase flow or purchase query reports it. */
    public static void grantPurchaseForTest(String productId) {
        synchronized (grantedTokens) {
            if (!grantedTokens.containsKey(productId)) {
                grantedTokens.put(productId, "stand-in-token-" + productId);
            }
        }
    }

    /**
     * Setup always reports OK and onBillingServiceDisconnected is never called, while Play Billing
     * can fail setup or lose the service connection later.
     */
    public void startConnection(BillingClientStateListener listener) {
        post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            synchronized (grantedTokens) {
                listedTypes.put(product.productId, product.productType);
            }
            details.add(new ProductDetails(product.productId, product.productType));
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (grantedTokens) {
            for (String productId : grantedTokens.keySet()) {
                String type = listedTypes.get(productId);
                // A granted product never listed is reported under either type.
                if (type == null || type.equals(params.productType)) {
                    purchases.add(purchaseOf(productId));
                }
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /** The flow "closes" at once: bought if a test granted the product, else cancelled by the user. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> bought = new ArrayList<>();
        synchronized (grantedTokens) {
            for (BillingFlowParams.ProductDetailsParams item : params.productDetailsParamsList) {
                String productId = item.productDetails.getProductId();
                if (grantedTokens.containsKey(productId)) bought.add(purchaseOf(productId));
            }
        }
        post(() -> {
            if (purchasesUpdatedListener == null) return;
            if (bought.isEmpty()) {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled the purchase"), null);
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought);
            }
        });
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        int code;
        synchronized (grantedTokens) {
            code = grantedTokens.containsValue(params.purchaseToken) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
            if (code == BillingResponseCode.OK) acknowledgedTokens.add(params.purchaseToken);
        }
        post(() -> listener.onAcknowledgePurchaseResponse(result(code, "")));
    }

    private static Purchase purchaseOf(String productId) {
        String token = grantedTokens.get(productId);
        try {
            JSONObject json = new JSONObject()
                    .put("productIds", new JSONArray().put(productId))
                    .put("purchaseToken", token)
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("acknowledged", acknowledgedTokens.contains(token));
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {}

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * A null listener is accepted here, and purchase flows then report nothing; Play Billing's
         * build() throws when no purchases-updated listener is set.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
