// Stand-in for Realm's RealmObject: Realm's compiler plugin does not load in Maven's Kotlin
// compiler and its native library is x86-64 only, so MessageRepository keeps the rows in SQLite.
package io.realm.kotlin.types

interface RealmObject
