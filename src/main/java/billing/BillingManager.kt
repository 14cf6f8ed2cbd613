/*
 * Sets the stored premium flag from the client's purchases and then calls listener, whatever the
 * flag became.
 */
package billing

import android.content.Context
import helpers.PreferencesHelper
import billingclient.BillingClient

/**
 * Owns the billing client and keeps the stored premium flag in step with the user's purchases.
 */
class BillingManager(context: Context) {

    val client = BillingClient(context)

    var listener: () -> Unit = {}

    private val preferences = PreferencesHelper(context)

    /**
     * Called once the connection is set up: the user is premium while holding any purchase.
     */
    fun queryPurchases() {
        // Any purchase at all counts, and an empty list clears the flag.
        preferences.updateIsPremium(client.purchases.isNotEmpty())
        listener()
    }

}
