/*
 * Logs each already-owned in-app purchase, then passes it to
 * FunSolBillingHelper.handleExistingPurchase, one at a time in list order; an empty list does
 * nothing.
 */
package purchase.acknowledge

import com.android.billingclient.api.Purchase
import wj.T

/**
 * Process in-app purchases and handle them
 */
 suspend fun List<Purchase>.processInAppPurchases(
    helper: FunSolBillingHelper
) {
    this.forEach { purchase ->
        helper.log("IN-APP item already buy founded item:${purchase.a().T()}")
        FunSolBillingHelper.handleExistingPurchase(helper, purchase)
    }
}
