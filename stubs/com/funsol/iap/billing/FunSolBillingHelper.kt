// Stand-in for the Funsol billing helper (com.funsol.iap.billing.FunSolBillingHelper, JitPack), written over the
// Play Billing stand-in (com.android.billingclient.api), so it answers unpaid the same way: products are listed
// with plain prices, a purchase flow ends in USER_CANCELED and no purchases are found, unless a test granted a
// product with BillingClient.grantPurchaseForTest(productId). Its state is process-wide: every instance made
// with a context shares one client, one product list and one purchase list. Listeners are called on the main thread.
package com.funsol.iap.billing

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.funsol.iap.billing.model.ErrorType
import com.funsol.iap.billing.model.ProductPriceInfo

class FunSolBillingHelper(context: Context) {

    init {
        if (billingClient == null) {
            val client = BillingClient.newBuilder(context.applicationContext)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
            billingClient = client
            // The answer is posted, so keys and listeners set right after the constructor are in place.
            client.startConnection(stateListener)
        }
    }

    fun setSubKeys(keys: List<String>): FunSolBillingHelper {
        subsKeys = keys.toList()
        return this
    }

    fun setInAppKeys(keys: List<String>): FunSolBillingHelper {
        inAppKeys = keys.toList()
        return this
    }

    /** A listener set after the client became ready is told so too (posted). */
    fun setBillingClientListener(listener: BillingClientListener): FunSolBillingHelper {
        clientListener = listener
        if (ready) Handler(Looper.getMainLooper()).post { listener.onClientReady() }
        return this
    }

    fun setBillingEventListener(listener: BillingEventListener): FunSolBillingHelper {
        eventListener = listener
        return this
    }

    fun isSubsPremiumUser(): Boolean = subsPurchases.isNotEmpty()

    fun isInAppPremiumUser(): Boolean = inAppPurchases.isNotEmpty()

    /** Price of an in-app product, or null when it was not listed. */
    fun getProductPriceByKey(productId: String): ProductPriceInfo? {
        val details = productDetails.firstOrNull {
            it.productId == productId && it.productType == BillingClient.ProductType.INAPP
        } ?: return null
        val offer = details.oneTimePurchaseOfferDetails ?: return null
        return ProductPriceInfo(details.title, details.productType, productId, null, null, offer.formattedPrice, "")
    }

    /** Price of a subscription base plan (and offer, when given), or null when it was not listed. */
    fun getProductPriceByKey(basePlanId: String, offerId: String?): ProductPriceInfo? {
        for (details in productDetails) {
            val offer = findOffer(details, basePlanId, offerId) ?: continue
            val phase = offer.pricingPhases.pricingPhaseList.firstOrNull() ?: continue
            return ProductPriceInfo(details.title, details.productType, details.productId, basePlanId, offerId,
                phase.formattedPrice, phase.billingPeriod)
        }
        return null
    }

    fun buyInApp(activity: Activity, productId: String) {
        val client = billingClient
        if (client == null || !ready) {
            eventListener?.onBillingError(ErrorType.CLIENT_NOT_READY)
            return
        }
        val details = productDetails.firstOrNull {
            it.productId == productId && it.productType == BillingClient.ProductType.INAPP
        }
        if (details == null) {
            log("In-app product $productId is not listed")
            eventListener?.onBillingError(ErrorType.PRODUCT_NOT_EXIST)
            return
        }
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build()
        client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
    }

    fun subscribe(activity: Activity, basePlanId: String, offerId: String? = null) {
        val client = billingClient
        if (client == null || !ready) {
            eventListener?.onBillingError(ErrorType.CLIENT_NOT_READY)
            return
        }
        for (details in productDetails) {
            val offer = findOffer(details, basePlanId, offerId) ?: continue
            val params = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)
                .setOfferToken(offer.offerToken)
                .build()
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build())
            return
        }
        log("Subscription base plan $basePlanId is not listed")
        eventListener?.onBillingError(ErrorType.PRODUCT_NOT_EXIST)
    }

    companion object {
        private const val TAG = "FunSolBillingHelper"

        private var billingClient: BillingClient? = null
        private var clientListener: BillingClientListener? = null
        private var eventListener: BillingEventListener? = null

        @Volatile private var ready = false
        @Volatile private var subsKeys: List<String> = emptyList()
        @Volatile private var inAppKeys: List<String> = emptyList()
        @Volatile private var productDetails: List<ProductDetails> = emptyList()
        @Volatile private var subsPurchases: List<Purchase> = emptyList()
        @Volatile private var inAppPurchases: List<Purchase> = emptyList()

        private fun log(message: String) {
            Log.d(TAG, message)
        }

        private fun findOffer(details: ProductDetails, basePlanId: String, offerId: String?) =
            details.subscriptionOfferDetails?.firstOrNull { it.basePlanId == basePlanId && it.offerId == offerId }

        private val stateListener = object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    log("Fail to connect with Google Play: ${billingResult.debugMessage}")
                    clientListener?.onClientInitError()
                    return
                }
                log("Connected to Google Play")
                // Subscription and in-app details, then subscription and in-app purchases, then ready.
                queryDetails(BillingClient.ProductType.SUBS, subsKeys) {
                    queryDetails(BillingClient.ProductType.INAPP, inAppKeys) {
                        queryPurchases(BillingClient.ProductType.SUBS) {
                            queryPurchases(BillingClient.ProductType.INAPP) {
                                ready = true
                                clientListener?.onClientReady()
                            }
                        }
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                ready = false
                log("Billing service disconnected")
                eventListener?.onBillingError(ErrorType.SERVICE_DISCONNECTED)
            }
        }

        private fun queryDetails(type: String, keys: List<String>, then: () -> Unit) {
            val client = billingClient
            if (client == null || keys.isEmpty()) {
                then()
                return
            }
            val products = keys.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build()
            }
            client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    productDetails = productDetails.filter { it.productType != type } + list
                    log("$type products listed: ${list.size}")
                } else {
                    log("Failed to list $type products: ${result.debugMessage}")
                }
                then()
            }
        }

        private fun queryPurchases(type: String, then: () -> Unit) {
            val client = billingClient ?: return then()
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, list ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    val purchased = list.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    if (type == BillingClient.ProductType.SUBS) subsPurchases = purchased else inAppPurchases = purchased
                    log("$type purchases found: ${purchased.size}")
                    purchased.filter { !it.isAcknowledged }.forEach { acknowledge(it) }
                }
                then()
            }
        }

        private fun acknowledge(purchase: Purchase) {
            val client = billingClient ?: return
            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            client.acknowledgePurchase(params) { result ->
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    eventListener?.onPurchaseAcknowledged(purchase)
                } else {
                    log("Acknowledge error: ${result.debugMessage} code: ${result.responseCode}")
                    eventListener?.onBillingError(ErrorType.ACKNOWLEDGE_ERROR)
                }
            }
        }

        private val purchasesUpdatedListener = PurchasesUpdatedListener { result, purchases ->
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    val bought = purchases.orEmpty().filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                    for (purchase in bought) {
                        val isSubs = productDetails.any {
                            it.productType == BillingClient.ProductType.SUBS && it.productId in purchase.products
                        }
                        if (isSubs) subsPurchases = subsPurchases + purchase else inAppPurchases = inAppPurchases + purchase
                        if (!purchase.isAcknowledged) acknowledge(purchase)
                    }
                    eventListener?.onProductsPurchased(bought)
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> eventListener?.onBillingError(ErrorType.USER_CANCELED)
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> eventListener?.onBillingError(ErrorType.BILLING_UNAVAILABLE)
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> eventListener?.onBillingError(ErrorType.ITEM_ALREADY_OWNED)
                else -> eventListener?.onBillingError(ErrorType.ERROR)
            }
        }
    }
}
