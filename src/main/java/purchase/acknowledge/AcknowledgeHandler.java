/*
 * Handles the billing result for acknowledging one purchase of a given product type. On a zero
 * result.a it files the purchase into the in-app or subscription list shared through
 * DeviceFilter.Companion and tells DeviceFilter.connectionInfo. Otherwise it logs the message and
 * code and reports ACKNOWLEDGE_ERROR. Both listener calls are skipped while connectionInfo is
 * null.
 */
package purchase.acknowledge;


import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.funsol.iap.billing.model.ErrorType;

import wm.s_2;

public final class AcknowledgeHandler {
    public final String productType;
    public final DeviceFilter owner;
    public final Purchase purchase;
    
    public final void onAcknowledged(BillingResult result) {
        boolean hasProductType;
        String productType = this.productType;
        DeviceFilter owner = this.owner;
        Purchase purchase = this.purchase;
        // Each check throws if its value is null, so a handler built with a null argument fails
        // here before any logging.
        Intrinsics.checkNotNullParameter((Object) productType, "$productType");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(purchase, "$purchase");
        Intrinsics.checkNotNullParameter(result, "it");
        if (result.a == 0) {
            // Only an empty s_2.C0(productType) text counts as missing, and any other type except
            // exactly "inapp" goes to the subscription list.
            if (s_2.C0(productType).toString().length() > 0) {
                hasProductType = true;
            } else {
                hasProductType = false;
            }
            if (hasProductType) {
                if (Intrinsics.areEqual(productType, "inapp")) {
                    owner.log("IN-APP item buy after acknowledge ");
                    DeviceFilter.Companion holder = DeviceFilter.Companion;
                    // In-app entries are stored as a PurchaseHistoryRecord built from purchase.a
                    // and purchase.b, while subscriptions keep the Purchase itself.
                    DeviceFilter.Companion.getInAppPurchases().add(new PurchaseHistoryRecord(purchase.a, purchase.b));
                } else {
                    owner.log("SUBS item buy after acknowledge ");
                    DeviceFilter.Companion holder2 = DeviceFilter.Companion;
                    DeviceFilter.Companion.getSubscriptionPurchases().add(purchase);
                }
            } else {
                owner.log("Product type not found while handle purchases");
            }
            // onPurchaseAcknowledged runs even when the product type was missing and nothing was
            // added.
            ConnectionInfo connectionInfo = DeviceFilter.connectionInfo;
            if (connectionInfo != null) {
                connectionInfo.onPurchaseAcknowledged(purchase);
            }
        } else {
            owner.log("Acknowledge error while handle purchase message:  " + result.b + "    code: " + result.a);
            ConnectionInfo connectionInfo2 = DeviceFilter.connectionInfo;
            if (connectionInfo2 != null) {
                connectionInfo2.onError(ErrorType.ACKNOWLEDGE_ERROR);
            }
        }
    }

    public AcknowledgeHandler(String productType, DeviceFilter owner, Purchase purchase) {
        this.productType = productType;
        this.owner = owner;
        this.purchase = purchase;
    }
}
