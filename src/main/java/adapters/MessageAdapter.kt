/*
 * Rows read the public messages list directly and nothing here copies or sorts it, so whoever
 * changes that list must also notify the adapter.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanora.brainchat.R
import com.quanora.brainchat.models.MessageModel

/**
 * One row a message. Binding the oldest row calls [listener], to load the page before it.
 */
class MessageAdapter(
    private val context: Context,
    val messages: ArrayList<MessageModel>
) : RecyclerView.Adapter<MessageAdapter.ViewHolder>() {

    /**
     * The default does nothing, so binding row 0 before a listener is set loads no older page.
     */
    var listener: () -> Unit = {}

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false) as TextView)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.text.text = messages[position].content
        /**
         * This fires on every bind of row 0, not just the first, so the listener has to cope with
         * repeat calls.
         */
        if (position == 0) listener()
    }

    override fun getItemCount() = messages.size

}
