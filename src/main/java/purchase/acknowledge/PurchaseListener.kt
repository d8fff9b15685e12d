/*
 * Callbacks through which billing code reports errors, fetched active purchases, and the
 * acknowledgement or consumption of a purchase.
 */
package purchase.acknowledge

import com.android.billingclient.api.Purchase
import com.funsol.iap.billing.model.ErrorType

interface PurchaseListener {
    fun onError(errorType: ErrorType)
    fun onActivePurchasesFetched(purchases: List<Purchase>)

    fun onPurchaseAcknowledged(purchase: Purchase)
    fun onPurchaseConsumed(purchase: Purchase)
}
