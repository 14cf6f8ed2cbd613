/*
 * Keeps messages in a single SQLite table whose autoincrement id fixes their order. add appends a
 * row, getMessages pages backwards from the newest, and deleteAll empties the table.
 */
package repository

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.quanora.brainchat.models.MessageModel
import com.quanora.brainchat.models.realm.MessageRealm

/**
 * The stored chat messages: MessageRealm rows in SQLite, in the order they were added.
 */
class MessageRepository(context: Context) : SQLiteOpenHelper(context, "messages.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, role TEXT NOT NULL, content TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun add(message: MessageModel) {
        // Bound arguments keep content that holds quotes or SQL keywords as plain text.
        writableDatabase.execSQL("INSERT INTO messages (role, content) VALUES (?, ?)", arrayOf(message.role, message.content))
    }

    /**
     * Up to 20 messages before [offset], counted from the newest, oldest first.
     */
    fun getMessages(offset: Int): List<MessageRealm> =
        readableDatabase.rawQuery(
            "SELECT role, content FROM messages ORDER BY id DESC LIMIT 20 OFFSET ?",
            arrayOf(offset.toString())
        ).use { cursor ->
            val page = ArrayList<MessageRealm>()
            while (cursor.moveToNext()) {
                // Rows arrive newest first, so each one goes to the front to give oldest first:
                // with ids 1..25, offset 0 returns 6..25 and offset 20 returns 1..5.
                page.add(0, MessageRealm().apply { role = cursor.getString(0); content = cursor.getString(1) })
            }
            page
        }

    fun deleteAll() {
        writableDatabase.execSQL("DELETE FROM messages")
    }

}
