/*
 * A thin suspend wrapper over the user DAO. Each method forwards one call and returns its result,
 * so the threading and conflict rules are those of the DAO.
 */
package app.remote

import app.data.model.UpdateUserPresence
import app.data.model.User
import com.jalrorix.securemessagingplus.data.database.SMPDatabase

/** The local user rows the account screens read and write. */
class Storage(val database: SMPDatabase) {
    suspend fun getByUsername(username: String): User? = database.getUserDao().getUserByUsername(username)

    /** Inserts the user and returns its row id. */
    suspend fun upsertUser(user: User): Long = database.getUserDao().insertUser(user)

    suspend fun updateUser(user: User) = database.getUserDao().updateUser(user)

    suspend fun applyUserPresence(update: UpdateUserPresence) = database.getUserDao().updateUserPresence(update)

    /** Marks the user with this server user id as the logged-in one. */
    suspend fun setActiveUser(userId: Long) = database.getUserDao().setLoggedIn(userId)
}
