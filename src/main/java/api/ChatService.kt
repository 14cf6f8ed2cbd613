/*
 * Posts a conversation as JSON to the API's /chat path and waits for the whole reply before
 * returning it. reply also stores whatever it returns through its own MessageRepository. Because
 * it blocks its caller for the whole network exchange, it belongs on a background thread.
 */
package api

import android.content.Context
import com.google.gson.Gson
import com.quanora.brainchat.R
import com.quanora.brainchat.models.MessageModel
import com.quanora.brainchat.models.requests.CompletationRequest
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import repository.MessageRepository

/**
 * Client of the chat API, whose URL is the api_url setting.
 */
class ChatService(private val context: Context, private val userId: String) {

    /**
     * Only generateWelcomeMessage calls this; replies to sent messages come back as reply's return
     * value instead.
     */
    var listener: (MessageModel) -> Unit = {}

    private val repository = MessageRepository(context)

    /**
     * Posts the messages to the API and reads its streamed reply as it comes. The reply is stored
     * as the assistant's message, or an error message when the API can't be reached.
     */
    fun reply(messages: List<MessageModel>): MessageModel {
        val message = try {
            val connection = URL(context.getString(R.string.api_url) + "/chat").openConnection() as HttpURLConnection
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // Taking outputStream with doOutput set makes this a POST, and the user id travels in
            // the same body as the messages.
            connection.outputStream.writer().use { Gson().toJson(CompletationRequest(userId, messages), it) }
            MessageModel(MessageModel.ROLE_ASSISTANT, connection.inputStream.reader().use { it.readText() })
        } catch (e: IOException) {
            // Any IOException lands here, including an unreachable server and an error HTTP
            // status, since reading inputStream then throws.
            MessageModel(MessageModel.ROLE_ERROR, context.getString(R.string.chat_error))
        }
        // Both outcomes are stored, so an error row also becomes part of the chat history.
        repository.add(message)
        return message
    }

    /**
     * Asks the API to greet a new chat (no messages yet), stores the greeting and hands it on.
     */
    fun generateWelcomeMessage() {
        listener(reply(emptyList()))
    }

}
