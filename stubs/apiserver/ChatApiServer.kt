// Stand-in for the chat API, a language-model backend that can't be had here: a small HTTP server
// on this machine. POST /chat streams back, word by word, a reply computed from the request's
// messages (a greeting when there are none); GET /config serves the app's remote configuration.
package apiserver

import com.google.gson.Gson
import com.quanora.brainchat.models.MessageModel
import com.quanora.brainchat.models.requests.CompletationRequest
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress

class ChatApiServer(port: Int) {

    private val server = HttpServer.create(InetSocketAddress("localhost", port), 0)

    init {
        server.createContext("/config") { exchange ->
            val body = """{"model":"stand-in","streaming":true}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/chat") { exchange ->
            val request = exchange.requestBody.reader().use { Gson().fromJson(it, CompletationRequest::class.java) }
            val last = request.messages.lastOrNull { it.role == MessageModel.ROLE_USER }
            val reply = if (last == null) "Hello! What would you like to talk about?"
            else "You said \"${last.content}\" (${last.content.split(' ').size} words, " +
                "message ${request.messages.size} of this chat)."
            exchange.sendResponseHeaders(200, 0)
            exchange.responseBody.use { out ->
                reply.split(' ').forEachIndexed { i, word ->
                    out.write((if (i == 0) word else " $word").toByteArray())
                    out.flush()
                }
            }
        }
    }

    fun start() = server.start()

    fun stop() = server.stop(0)

}
