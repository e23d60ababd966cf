package com.jalrorix.securemessagingplus.data.database

import androidx.room.RoomDatabase
import dao.GroupDao
import dao.OwnerDao
import dao.SessionDao
import dao.TaskDao

/**
 * Main database.
 */
abstract class SMPDatabase : RoomDatabase() {
    /**
     * Room generates the bodies of these accessors, one per DAO type.
     */
    abstract fun getGroupDao(): GroupDao
    abstract fun getOwnerDao(): OwnerDao
    abstract fun getSessionDao(): SessionDao
    abstract fun getTaskDao(): TaskDao
}
