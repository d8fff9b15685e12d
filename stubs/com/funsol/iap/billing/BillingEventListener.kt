// Stand-in for the Funsol billing helper (com.funsol.iap.billing.BillingEventListener).
package com.funsol.iap.billing

import com.android.billingclient.api.Purchase
import com.funsol.iap.billing.model.ErrorType

interface BillingEventListener {
    fun onProductsPurchased(purchases: List<Purchase?>)

    fun onPurchaseAcknowledged(purchase: Purchase)

    fun onBillingError(error: ErrorType)
}
