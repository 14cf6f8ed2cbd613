/*
 * Tests ChatViewModel against a ChatApiServer on port 8765, started for each test and stopped
 * afterwards, with messages kept in the real SQLite repository. The view model is made lazily
 * through ViewModelFactory, so it is created on first use inside a test. The adapter is read by
 * reflection from the private messageAdapter field.
 */
package com.quanora.brainchat.ui.viewmodels

import adapters.MessageAdapter
import android.content.Context
import android.os.Looper.getMainLooper
import android.widget.FrameLayout
import apiserver.ChatApiServer
import com.quanora.brainchat.di.ViewModelFactory
import com.quanora.brainchat.models.MessageModel
import com.quanora.brainchat.models.MessageModel.Companion.ROLE_ASSISTANT
import com.quanora.brainchat.models.MessageModel.Companion.ROLE_ERROR
import com.quanora.brainchat.models.MessageModel.Companion.ROLE_USER
import com.quanora.brainchat.waitUntil
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.MessageRepository
import usecases.ChatUseCase

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private val server = ChatApiServer(8765).apply { start() }

    @After
    fun stopServer() = server.stop()

    private val viewModel by lazy { ViewModelFactory(context).create(ChatViewModel::class.java) }

    private val adapter by lazy {
        ChatViewModel::class.java.getDeclaredField("messageAdapter").apply { isAccessible = true }
            .get(viewModel) as MessageAdapter
    }

    /**
     * Blocks until the view model stops streaming, so the reply or the error row is stored before
     * the test reads anything.
     */
    private fun send(text: String) {
        viewModel.sendMessage(ROLE_USER, text)
        waitUntil { !viewModel.state.value.isStreaming }
    }

    @Test
    fun welcomeMessageArrivesWithNoHistoryAndNoBillingServiceLeavesUserUnpaid() {
        assertFalse(viewModel.state.value.userIsPremium)
        assertTrue(viewModel.state.value.isGeneratingWelcomeMessage)
        // Advances the main looper two seconds, so tasks posted with a delay up to then get to
        // run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { !viewModel.state.value.isGeneratingWelcomeMessage }
        // Exactly one stored row, the assistant's, means the greeting was stored and nothing else
        // was.
        assertEquals(listOf(ROLE_ASSISTANT), ChatUseCase(context).getMessages(0).map { it.role })
    }

    @Test
    fun sentMessageAndReplyAreStoredAndPagedIntoTheAdapterInOrder() {
        val repository = MessageRepository(context)
        val earlier = (1..23).map { MessageModel(ROLE_USER, "message $it") }
        earlier.forEach(repository::add)
        send("How are you")
        viewModel.loadMoreMessages(0)
        // 25 rows are stored (23 earlier ones, the sent one and the reply), but one page holds 20.
        assertEquals(20, adapter.itemCount)
        // Binding the oldest row loads the page before it.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(FrameLayout(context), 0), 0)
        val rows = adapter.messages
        assertEquals(earlier + MessageModel(ROLE_USER, "How are you"), rows.dropLast(1))
        assertEquals(ROLE_ASSISTANT, rows.last().role)
        // The server's reply quotes the user's text, so it has to contain it.
        assertTrue(rows.last().content.contains("How are you"))
    }

    @Test
    fun sendWithTheApiStoppedEndsInAnErrorRowThatCanBeRemoved() {
        // With the server stopped the connection fails, so ChatService stores an error row after
        // the user's.
        server.stop()
        send("Hello")
        viewModel.loadMoreMessages(0)
        assertEquals(listOf(ROLE_USER, ROLE_ERROR), adapter.messages.map { it.role })
        viewModel.removeLastErrorMessage()
        assertEquals(listOf(ROLE_USER), adapter.messages.map { it.role })
    }

}
