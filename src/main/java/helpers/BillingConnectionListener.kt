package helpers

import billing.BillingManager
import billingclient.f_2

/**
 * Told how setting up the billing connection ended.
 */
class BillingConnectionListener(private val manager: BillingManager) {

    /**
     * Only a working connection can tell what was bought, so any other result leaves the stored
     * premium flag as it is.
     */
    fun a(result: f_2) {
        if (result.responseCode == 0) manager.queryPurchases()
    }

}
