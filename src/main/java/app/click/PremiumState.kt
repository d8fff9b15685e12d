/*
 * Keeps one process-wide premium flag, derived from the billing helper's subscription and in-app
 * checks, and publishes changes to observers. init must run first; otherwise the first purchase
 * call runs it with the activity. Later callbacks from the helper recompute the flag through
 * refresh. Purchase and price calls all go through the same shared helper.
 */
package app.click

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import com.beldato.screencastforandroid.R
import com.funsol.iap.billing.BillingClientListener
import com.funsol.iap.billing.BillingEventListener
import com.funsol.iap.billing.FunSolBillingHelper
import com.funsol.iap.billing.model.ErrorType

/**
 * The app's premium state, read from Play Billing through the Funsol billing helper: premium while
 * a subscription (yearly or monthly) or the lifetime product is bought. Screens read [isPremium]
 * and observe [premiumLiveData], which emits only when the state changes.
 */
object PremiumState {

    /** Subscription base plans and in-app products the premium screens sell. */
    const val YEARLY = "yearly"
    const val MONTHLY = "monthly"
    const val YEARLY_OFFER = "yearly-offer"
    const val LIFETIME = "lifetime"
    /** The lifetime product's full price, shown struck through next to [LIFETIME]. */
    const val LIFETIME_FULL = "lifetime_full"

    /**
     * Starts false and changes only in refresh; it is Volatile because refresh may run off the
     * main thread while screens read the flag.
     */
    @JvmField
    @Volatile
    var isPremium = false

    /**
     * Holds no value until the flag first changes, so a user who is never premium produces no
     * emission at all.
     */
    private val premiumState = MutableLiveData<Boolean>()

    @JvmStatic
    val premiumLiveData: LiveData<Boolean>
        get() = premiumState

    @JvmField
    var billingHelper: FunSolBillingHelper? = null

    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        // The application context outlives any activity passed in, so the error toast never holds
        // on to a finished screen.
        appContext = context.applicationContext
        // Calling init again replaces the helper and its listeners with new ones.
        billingHelper = FunSolBillingHelper(context)
            .setSubKeys(listOf(YEARLY, MONTHLY))
            .setInAppKeys(listOf(LIFETIME, LIFETIME_FULL))
            .setBillingClientListener(object : BillingClientListener {
                override fun onClientReady() {
                    refresh()
                }

                // A failed start leaves isPremium at its last value.
                override fun onClientInitError() {
                }
            })
            .setBillingEventListener(object : BillingEventListener {
                override fun onProductsPurchased(purchases: List<Purchase?>) {
                    refresh()
                }

                override fun onPurchaseAcknowledged(purchase: Purchase) {
                    refresh()
                }

                override fun onBillingError(error: ErrorType) {
                    appContext?.let {
                        Toast.makeText(it, R.string.premium_purchase_not_completed, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    private fun refresh() {
        val helper = billingHelper ?: return
        val premium = helper.isSubsPremiumUser() || helper.isInAppPremiumUser()
        if (premium == isPremium) return
        isPremium = premium
        // setValue is allowed only on the main thread, so other threads post, and the value
        // arrives on the main thread later.
        if (Looper.myLooper() == Looper.getMainLooper()) premiumState.value = premium
        else premiumState.postValue(premium)
    }

    private fun helper(activity: Activity): FunSolBillingHelper {
        if (billingHelper == null) init(activity)
        // init always assigns billingHelper, so the field is set after the check above.
        return billingHelper!!
    }

    @JvmStatic
    fun purchaseLifetime(activity: Activity) {
        helper(activity).buyInApp(activity, LIFETIME)
    }

    /** [plan] is the premium screen's selectedPlan: "Monthly", else yearly. */
    @JvmStatic
    @JvmOverloads
    fun purchaseSubscription(activity: Activity, plan: String = "Yearly") {
        // Only the exact string Monthly picks the monthly plan; "monthly" or any other text buys
        // yearly.
        helper(activity).subscribe(activity, if (plan == "Monthly") MONTHLY else YEARLY)
    }

    /**
     * A null price, for example before product details have loaded or when there is no helper,
     * shows the unavailable text.
     */
    private fun price(context: Context, price: String?): String =
        price ?: context.getString(R.string.premium_price_unavailable)

    /** The yearly price, with the yearly offer when one is listed. */
    @JvmStatic
    fun yearlyPrice(context: Context): String = price(
        context,
        (billingHelper?.getProductPriceByKey(YEARLY, YEARLY_OFFER)
            ?: billingHelper?.getProductPriceByKey(YEARLY, null))?.price
    )

    @JvmStatic
    fun monthlyPrice(context: Context): String =
        price(context, billingHelper?.getProductPriceByKey(MONTHLY, null)?.price)

    @JvmStatic
    fun lifetimePrice(context: Context): String =
        price(context, billingHelper?.getProductPriceByKey(LIFETIME)?.price)

    /** The yearly plan's price without the offer (shown struck through). */
    @JvmStatic
    fun yearlyOfferPrice(context: Context): String =
        price(context, billingHelper?.getProductPriceByKey(YEARLY, null)?.price)

    /** The lifetime product's full price (shown struck through). */
    @JvmStatic
    fun lifetimeOfferPrice(context: Context): String =
        price(context, billingHelper?.getProductPriceByKey(LIFETIME_FULL)?.price)
}
