/*
 * Drives the chat screen: it exposes a ChatState flow tracking premium status, welcome-message
 * generation and streaming, and keeps a MessageAdapter whose messages it pages in from
 * ChatUseCase. At construction it tags the push-notification user, wires billing, chat-service and
 * adapter callbacks back into the state, binds the billing client to the Play Store billing
 * service and, if the first page of messages is empty, schedules a welcome message. sendMessage
 * and generateWelcomeMessage do their work on Dispatchers.IO while state flags tell observers what
 * is in progress.
 */
package com.quanora.brainchat.ui.viewmodels

import adapters.MessageAdapter
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ChatService
import billing.BillingManager
import billingclient.BillingResult
import billingclient.BillingResults
import billingclient.BillingServiceConnection
import com.onesignal.OneSignal
import com.quanora.brainchat.models.MessageModel
import helpers.BillingConnectionListener
import helpers.PreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import states.ChatState
import usecases.ChatUseCase

class ChatViewModel(

    private val context: Context,
    private val useCase: ChatUseCase

) : ViewModel() {

    private val billingManager = BillingManager(context)

    private val preferences = PreferencesHelper(context)

    private val chatService = ChatService(context, preferences.getUserId())

    private val stateFlowMutable = MutableStateFlow(value = ChatState("", false, false, false))

    val state = stateFlowMutable.asStateFlow()

    /**
     * A rendezvous channel makes each send wait for a receiver, and receiveAsFlow hands each event
     * to only one collector.
     */
    private val eventChannel = Channel<Any>(Channel.RENDEZVOUS)

    val events = eventChannel.receiveAsFlow()

    lateinit var activity: Activity

    /**
     * Cleared while a page loads and set again only when that page had items, so one empty page
     * ends paging for the life of this view model.
     */
    private var canLoadMore = true

    private val messageAdapter = MessageAdapter(context, ArrayList())

    init {

        OneSignal.promptForPushNotifications(false, null)

        OneSignal.sendTag("isLoggedIn", "true")

        OneSignal.sendTag("premium", preferences.isPremium().toString())

        // Premium status is re-read from preferences on each billing callback rather than taken
        // from the callback itself.
        billingManager.listener = {

            stateFlowMutable.update { it.copy(userIsPremium = preferences.isPremium()) }

        }

        // Any chat-service result, whatever its value, ends the welcome-message flag.
        chatService.listener = { _ ->

            stateFlowMutable.update { it.copy(isGeneratingWelcomeMessage = false) }

        }

        // The current item count is used as the offset, so with 20 messages shown the next page
        // starts at 20.
        messageAdapter.listener = {

            loadMoreMessages(messageAdapter.getItemCount())

        }

        val billingClient = billingManager.client

        val connectionListener = BillingConnectionListener(billingManager)

        // Bind the billing client to the Play Store billing service
        run startConnection@{

            // Every path assigns one result except a successful bind, which returns from the
            // labelled run so onBillingSetupFinished is not called from here.
            val setupResult: BillingResult

            // A ready client reports OK, connectionState 1 reports CLIENT_CONNECTING and 3 reports
            // CLIENT_CLOSED; only any other state attempts a new bind.
            if (billingClient.isReady()) {

                Log.d("BillingClient", "Service connection is valid. No need to re-initialize.")
                setupResult = BillingResults.OK

            } else if (billingClient.connectionState == 1) {

                Log.w("BillingClient", "Client is already in the process of connecting to billing service.")
                setupResult = BillingResults.CLIENT_CONNECTING

            } else if (billingClient.connectionState == 3) {

                Log.w("BillingClient", "Client was already closed and can't be reused. Please create another instance.")
                setupResult = BillingResults.CLIENT_CLOSED

            } else {

                // Set before binding so a second start during the bind takes the CLIENT_CONNECTING
                // branch.
                billingClient.connectionState = 1

                val broadcastManager = billingClient.broadcastManager
                val filter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
                val receiver = broadcastManager.receiver
                val receiverContext = broadcastManager.context

                // The isRegistered flag stops the receiver for purchase updates and alternative
                // billing from being registered a second time.
                if (!receiver.isRegistered) {

                    receiverContext.registerReceiver(receiver.broadcastManager.receiver, filter)
                    receiver.isRegistered = true

                }

                Log.d("BillingClient", "Starting in-app billing setup.")

                billingClient.serviceConnection = BillingServiceConnection(billingClient, connectionListener)

                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                // Limiting the intent to the Play Store package means queryIntentServices only
                // returns that package's services.
                intent.setPackage("com.android.vending")

                val services = billingClient.context.packageManager.queryIntentServices(intent, 0)

                if (services != null && !services.isEmpty()) {

                    // Only the first resolved service is considered.
                    val serviceInfo = services[0].serviceInfo

                    if (serviceInfo != null) {

                        val packageName = serviceInfo.packageName
                        val name = serviceInfo.name
                        val message: String

                        // Binding is tried only for a Play Store service with a class name, using
                        // an explicit copy of the intent that also carries the client's library
                        // version.
                        if ("com.android.vending" == packageName && name != null) {

                            val explicitIntent = Intent(intent)
                            explicitIntent.component = ComponentName(packageName, name)
                            explicitIntent.putExtra("playBillingLibraryVersion", billingClient.libraryVersion)

                            // A false return means the bind was refused, which falls through to
                            // the blocked message.
                            if (billingClient.context.bindService(explicitIntent, billingClient.serviceConnection, Context.BIND_AUTO_CREATE)) {

                                Log.d("BillingClient", "Service was bonded successfully.")
                                return@startConnection

                            }

                            message = "Connection to Billing service is blocked."

                        } else {

                            message = "The device doesn't have valid Play Store."

                        }

                        Log.w("BillingClient", message)

                    }

                }

                // Every failure path ends here: the state goes back to 0 and the service is reported
                // unavailable.
                billingClient.connectionState = 0
                Log.d("BillingClient", "Billing service unavailable on device.")
                setupResult = BillingResults.SERVICE_UNAVAILABLE

            }

            // Reports OK, connecting, closed or unavailable synchronously; a pending bind reports
            // later through the service connection.
            connectionListener.onBillingSetupFinished(setupResult)

        }

        // Premium status is set from preferences immediately instead of waiting for a billing
        // callback.
        stateFlowMutable.update { it.copy(userIsPremium = preferences.isPremium()) }

        // Offset 0 is the first page; if it is empty the flag is raised at once and the welcome
        // request follows 2000 ms later on the main thread.
        if (useCase.getMessages(0).isEmpty()) {

            stateFlowMutable.update { it.copy(isGeneratingWelcomeMessage = true) }

            Handler(Looper.getMainLooper()).postDelayed(
                { generateWelcomeMessage() },
                2000
            )

        }

    }

    /**
     * The flag is set here too because this public method can be called outside init; the
     * chat-service listener clears it when a result arrives.
     */
    fun generateWelcomeMessage() {

        stateFlowMutable.update { it.copy(isGeneratingWelcomeMessage = true) }

        viewModelScope.launch(Dispatchers.IO) {

            chatService.generateWelcomeMessage()

        }

    }

    fun loadMoreMessages(offset: Int) {

        if (canLoadMore.not()) return

        canLoadMore = false

        val list = useCase.getMessages(offset)

        if (list.isNotEmpty()) {

            // Older pages go at the top, ahead of messages already shown; for a page of 20 the
            // adapter is told positions 0 to 19 are new.
            val insertIndex = 0

            messageAdapter.messages.addAll(insertIndex, list)
            messageAdapter.notifyItemRangeInserted(insertIndex, list.size)

            canLoadMore = true

        }

    }

    fun sendMessage(
        from: String,
        userMessage: String
    ) {

        // isStreaming goes back to false only after sendMessageStreamly returns normally.
        stateFlowMutable.update { it.copy(isStreaming = true) }

        viewModelScope.launch(Dispatchers.IO) {

            useCase.sendMessageStreamly(
                from = from,
                userMessage = userMessage
            )

            stateFlowMutable.update { it.copy(isStreaming = false) }

        }

    }

    fun removeLastErrorMessage() {

        // An empty list is left untouched.
        if (messageAdapter.getItemCount() < 1) return

        val lastIndex = messageAdapter.getItemCount() - 1

        val messages = messageAdapter.messages

        val role = messages[lastIndex].role

        // Only a trailing error or out-of-messages entry is removed; any other last message, and
        // earlier errors, stay.
        if (role == MessageModel.ROLE_ERROR || role == MessageModel.ROLE_NO_MESSAGES_LEFT) {

            messages.removeAt(lastIndex)
            messageAdapter.notifyItemRemoved(lastIndex)

        }

    }

}
