/*
 * Declares the Room database as an abstract class whose DAO accessors Room fills in, giving
 * callers one DAO each for contacts, messages, presence menus and users.
 */
package com.jalrorix.securemessagingplus.data.database

import androidx.room.RoomDatabase
import app.data.dao.ContactDao
import app.data.dao.MessageDao
import app.data.dao.PresenceMenuDao
import app.data.dao.UserDao

/**
 * Main database.
 */
abstract class SMPDatabase : RoomDatabase() {
    /**
     * SMPDatabase_Impl implements these accessors, one per DAO type.
     */
    abstract fun getContactDao(): ContactDao
    abstract fun getMessageDao(): MessageDao
    abstract fun getPresenceMenuDao(): PresenceMenuDao
    abstract fun getUserDao(): UserDao
}
