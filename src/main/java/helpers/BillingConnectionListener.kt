/*
 * Passes a finished billing setup on to BillingManager, which reads the purchases only when the
 * response code is 0.
 */
package helpers

import billing.BillingManager
import billingclient.BillingResult

/**
 * Told how setting up the billing connection ended.
 */
class BillingConnectionListener(private val manager: BillingManager) {

    /**
     * Only a working connection can tell what was bought, so any other result leaves the stored
     * premium flag as it is.
     */
    fun onBillingSetupFinished(result: BillingResult) {
        if (result.responseCode == 0) manager.queryPurchases()
    }

}
