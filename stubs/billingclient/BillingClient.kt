// Stand-in for the Play billing client (a billing service, not rebuilt here). It binds the store's
// billing service only where the device has one, and holds no purchases unless a test's own call
// adds one, so the user is unpaid.
package billingclient

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import helpers.BillingConnectionListener

/** The client: connectionState is 0 disconnected, 1 connecting, 2 connected or 3 closed. */
class BillingClient(val context: Context) {

    var connectionState = 0

    val libraryVersion = "6.0.1"

    val broadcastManager = BillingBroadcastManager(context)

    lateinit var serviceConnection: ServiceConnection

    val purchases = ArrayList<String>()

    fun isReady() = connectionState == 2

}

class BillingBroadcastManager(val context: Context) {
    val receiver = PurchasesUpdatedReceiver(this)
}

/** Receives purchase updates. */
class PurchasesUpdatedReceiver(val broadcastManager: BillingBroadcastManager) : BroadcastReceiver() {

    var isRegistered = false

    /**
     * Ignores every broadcast, whereas the library's receiver passes purchase updates on to the
     * app's listener.
     */
    override fun onReceive(context: Context, intent: Intent) = Unit

}

/** A setup result: a billing response code. */
class BillingResult(val responseCode: Int)

object BillingResults {
    val SERVICE_UNAVAILABLE = BillingResult(3)
    val CLIENT_CONNECTING = BillingResult(5)
    val OK = BillingResult(0)
    val CLIENT_CLOSED = BillingResult(5)
}

/** Reports a working connection to the listener once the service is connected. */
class BillingServiceConnection(private val client: BillingClient, private val listener: BillingConnectionListener) :
    ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        client.connectionState = 2
        listener.onBillingSetupFinished(BillingResults.OK)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        client.connectionState = 0
    }

}
