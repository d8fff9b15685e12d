package purchase.acknowledge

import app.camera2.CallbackAdapter
import billing.BillingStateListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.connectsdk.service.webos.lgcast.screenmirroring.service.a_2
import com.funsol.iap.billing.model.ErrorType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Listener for billing service setup completion
 *
 * This class handles the response from Google Play when the billing service
 * setup is complete. It logs the result, notifies the connection listener,
 * and initiates fetching of both subscription and in-app products.
 */
class BillingSetupListener(private val helper: FunSolBillingHelper) : BillingStateListener {

    /**
     * Called when the billing client startup is complete
     *
     * On success (OK code):
     * - Logs success message
     * - Notifies connection listener if available
     * - Initiates fetching of subscription and in-app products
     * - Fetches active purchases
     *
     * Other response codes are ignored.
     *
     * @param billingResult The result of the billing client initialization
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any code other than OK falls through with no log and no listener call.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                helper.log("Connected to Google Play")
                // The connection listener hears of success before any product query is sent.
                FunSolBillingHelper.connectionListener?.onConnected()

                // Keys are read once here, so keys added later are not queried until setup
                // finishes again.
                val subsKeys = FunSolBillingHelper.subsProductKeys.value
                val subsProducts = ArrayList<QueryProductDetailsParams.Product>()
                for (key in subsKeys) {
                    // Prints the full list size on every pass. For example, three keys give three
                    // lines that each report 3.
                    helper.log("keys List ${subsKeys.size} $key")
                    subsProducts.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(key)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                }
                val subsParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(subsProducts)
                    .build()
                // The shared client is nullable and checked before each query. A null client
                // reports SERVICE_DISCONNECTED instead of querying.
                val subsClient = FunSolBillingHelper.billingClient
                if (subsClient != null) {
                    // Subscription details arrive later on the callback built from helper.
                    subsClient.queryProductDetailsAsync(subsParams, a_2(helper))
                } else {
                    helper.log("Billing client null while fetching All Products")
                    FunSolBillingHelper.purchaseListener?.onError(ErrorType.SERVICE_DISCONNECTED)
                }

                val inAppKeys = FunSolBillingHelper.inAppProductKeys.value
                val inAppProducts = ArrayList<QueryProductDetailsParams.Product>()
                for (key in inAppKeys) {
                    helper.log("in-App keys List ${inAppKeys.size} $key")
                    inAppProducts.add(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(key)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                    )
                }
                val inAppParams = QueryProductDetailsParams.newBuilder()
                    .setProductList(inAppProducts)
                    .build()
                // Checked apart from the subscription client, so one query can be sent while the
                // other reports an error.
                val inAppClient = FunSolBillingHelper.billingClient
                if (inAppClient != null) {
                    // Neither query waits for the other, so their results may arrive in either
                    // order.
                    inAppClient.queryProductDetailsAsync(inAppParams, CallbackAdapter(helper, 4))
                } else {
                    helper.log("Billing client null while fetching All In-App Products")
                    FunSolBillingHelper.purchaseListener?.onError(ErrorType.SERVICE_DISCONNECTED)
                }

                // Active purchases are fetched on the IO dispatcher without waiting for either
                // product query. The scope is not kept, so this job cannot be cancelled from here.
                CoroutineScope(Dispatchers.IO).launch {
                    helper.fetchActiveSubsPurchases()
                }
            }
        }
    }

    /**
     * Called when the connection to the billing service fails
     *
     * Logs the failure and notifies the connection listener if available.
     */
    override fun onBillingSetupFailed() {
        // Failure only notifies. No retry starts here.
        helper.log("Fail to connect with Google Play")
        FunSolBillingHelper.connectionListener?.onConnectionFailed()
    }
}
