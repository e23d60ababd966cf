/*
 * Deletion bodies for UserDao's transactions: each awaits one DAO delete before starting the next.
 * Only clearAll touches the user table, and it does so after the contacts are gone.
 */
@file:JvmName("UserDaoTransactions")

package app.data.dao

/**
 * The bodies of UserDao's transactions; UserDao runs each inside withTransaction, so a failure
 * part way leaves every table as it was.
 */

/** Wipes every account: all contacts, then all users. */
suspend fun clearAll(userDao: UserDao) {
    userDao.deleteAllContacts()
    userDao.deleteAllUsers()
}

/** Drops one account's synced data, its contacts and presence menu, keeping the user row. */
suspend fun clearUser(userDao: UserDao, ownerId: Long) {
    userDao.deleteContactsByOwner(ownerId)
    userDao.deletePresenceMenuByOwner(ownerId)
}
