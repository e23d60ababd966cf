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
    abstract fun getGroupDao(): ContactDao
    abstract fun getOwnerDao(): MessageDao
    abstract fun getSessionDao(): PresenceMenuDao
    abstract fun getTaskDao(): UserDao
}
