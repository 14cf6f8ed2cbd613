/*
 * A Realm-stored message with the same role and content strings as MessageModel, both defaulting
 * to empty.
 */
package com.quanora.brainchat.models.realm

import io.realm.kotlin.types.RealmObject

open class MessageRealm : RealmObject {
    var role: String = ""
    var content: String = ""
}
