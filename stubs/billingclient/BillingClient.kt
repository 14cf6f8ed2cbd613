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

/** The client: a is its state (0 disconnected, 1 connecting, 2 connected, 3 closed). */
class a_2(context: Context) {

    var a = 0

    val b = "6.0.1"

    val d = ReceiverHolder(context)

    val e: Context = context

    lateinit var g: ServiceConnection

    val purchases = ArrayList<String>()

    fun a() = a == 2

}

class ReceiverHolder(val E: Context) {
    val F = r_2(this)
}

/** Receives purchase updates; b says whether it is registered. */
class r_2(val c: ReceiverHolder) : BroadcastReceiver() {

    var b = false

    override fun onReceive(context: Context, intent: Intent) = Unit

}

/** A setup result: a billing response code. */
class f_2(val responseCode: Int)

object q_2 {
    val c = f_2(3)
    val d = f_2(5)
    val i = f_2(0)
    val j = f_2(5)
}

/** Reports a working connection to the listener once the service is connected. */
class p_2(private val client: a_2, private val listener: BillingConnectionListener) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        client.a = 2
        listener.a(q_2.i)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        client.a = 0
    }

}
