// Stand-in for the Funsol billing helper (com.funsol.iap.billing.model.ProductPriceInfo): a listed product's price.
package com.funsol.iap.billing.model

data class ProductPriceInfo(
    val title: String,
    /** "subs" or "inapp" (BillingClient.ProductType). */
    val type: String,
    val productId: String,
    /** Subscriptions only. */
    val basePlanId: String?,
    val offerId: String?,
    /** Formatted, e.g. "$4.99". */
    val price: String,
    /** ISO 8601 billing period of a subscription (e.g. "P1M"); empty for in-app products. */
    val duration: String
)
