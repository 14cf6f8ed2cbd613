/*
 * Joins MessageRepository and ChatService: sending stores the user's message first, so the page
 * read back for the request already includes it.
 */
package usecases

import android.content.Context
import api.ChatService
import com.quanora.brainchat.models.MessageModel
import helpers.PreferencesHelper
import repository.MessageRepository

class ChatUseCase(context: Context) {

    private val repository = MessageRepository(context)

    private val chatService = ChatService(context, PreferencesHelper(context).getUserId())

    /**
     * A page of up to 20 stored messages before [offset], counted from the newest, oldest first.
     */
    fun getMessages(offset: Int) = repository.getMessages(offset).map { MessageModel(it.role, it.content) }

    /**
     * Stores the message, then sends the latest page of the conversation, error rows left out, and
     * stores the reply.
     */
    fun sendMessageStreamly(from: String, userMessage: String) {
        repository.add(MessageModel(from, userMessage))
        // Only the newest 20 rows are sent, so with 30 stored the API sees rows 11 to 30 less any
        // error rows; filtering after paging can send fewer than 20.
        chatService.reply(getMessages(0).filter {
            it.role != MessageModel.ROLE_ERROR && it.role != MessageModel.ROLE_NO_MESSAGES_LEFT
        })
    }

}
