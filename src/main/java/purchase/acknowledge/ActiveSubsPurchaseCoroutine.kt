package purchase.acknowledge

import com.android.billingclient.api.Purchase
import wj.T

/**
 * Process active subscription purchases and handle them
 *
 * This extension function is called by the main helper to process
 * subscription purchases. It logs the found items and handles each
 * purchase using the standard purchase handling mechanism.
 */
internal suspend fun List<Purchase>.processActiveSubsPurchases(
    helper: FunSolBillingHelper
) {
    // Subscriptions use the same handler as in-app purchases. An empty list does nothing.
    this.forEach { purchase ->
        helper.log("SUBS item already buy founded item:${purchase.a().T()}")
        // Handled one at a time in list order, inside the caller's coroutine.
        FunSolBillingHelper.handleExistingPurchase(helper, purchase)
    }
}
