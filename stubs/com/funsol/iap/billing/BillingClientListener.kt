// Stand-in for the Funsol billing helper (com.funsol.iap.billing.BillingClientListener).
package com.funsol.iap.billing

interface BillingClientListener {
    /** The client is connected and the products and purchases of the keys set have been fetched. */
    fun onClientReady()

    fun onClientInitError()
}
