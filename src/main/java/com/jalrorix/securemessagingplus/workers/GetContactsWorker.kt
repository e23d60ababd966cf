/*
 * Syncs an owner's contact list and group list from the server into the local contact table.
 * doWork checks the owner id and the two request flags. It then runs ContactsSyncCoroutine on the
 * injected dispatcher, which per its comment fetches and syncs contacts before groups.
 * syncContacts and syncGroups upsert each server entry under the logged user's id, updating a
 * matching local row or inserting a new one. Groups go into the same table, marked with isGroup.
 * Both loops check isStopped before each entry, so a cancelled sync keeps the rows already
 * written.
 */
package com.jalrorix.securemessagingplus.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import com.jalrorix.securemessagingplus.data.network.response.ContactResponse
import com.jalrorix.securemessagingplus.data.network.response.GroupResponse
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.data.model.InsertContact
import app.data.model.UpdateContact
import app.data.model.User
import app.remote.RemoteRepository
import app.worker.continuations.ContactsSyncCoroutine
import kotlinx.coroutines.Dispatchers

@HiltWorker
class GetContactsWorker
@AssistedInject
constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    val smpRepository: RemoteRepository,
    val smpDatabase: SMPDatabase,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : CoroutineWorker(context, params) {

    // Both flags default to false, so a request that sets neither fails, as does one without an
    // owner id.
    override suspend fun doWork(): Result {
        val ownerId = inputData.getLong("KEY_OWNER_ID", -1)
        val getContacts = inputData.getBoolean("KEY_GET_CONTACTS", false)
        val getGroups = inputData.getBoolean("KEY_GET_GROUPS", false)

        if (ownerId < 0) {
            return Result.failure()
        }

        if (!getContacts && !getGroups) {
            return Result.failure()
        }

        return withContext(coroutineDispatcher) {
            // The worker passes itself in, so syncContacts and syncGroups can check isStopped and
            // reach its database.
            contactsSyncCoroutine(this@GetContactsWorker, ownerId, getContacts, getGroups)
        }
    }

    private suspend fun contactsSyncCoroutine(
        contactsWorker: GetContactsWorker,
        ownerId: Long,
        getContacts: Boolean,
        getGroups: Boolean
    ): Result {
        // Resolve the owner, then sync the requested lists from the server
        // Contacts are fetched and fully synced before groups are requested.
        return ContactsSyncCoroutine(contactsWorker, ownerId, getContacts, getGroups).run()
    }

    suspend fun syncContacts(
        contactsWorker: GetContactsWorker,
        loggedUser: User,
        contacts: List<ContactResponse>
    ) {
        for (contact in contacts) {
            // Checked before every entry. When the worker is stopped partway through the list, the
            // rows written so far stay, and the rest of the list is not processed.
            if (contactsWorker.isStopped) {
                return
            }
            contact.username

            // Update contacts
            val ownerId = loggedUser.id
            // The owner here comes from the logged user, not the worker input. The contact is
            // matched first by server contact id.
            var localContact = contactsWorker.smpDatabase.getContactDao()
                .getContactByContactId(ownerId, contact.contactId)

            // The fallback matches by username, so a row stored under the same username but a
            // different id is updated rather than duplicated.
            if (localContact == null) {
                localContact = contactsWorker.smpDatabase.getContactDao()
                    .getContactByUsername(ownerId, contact.username)
            }

            // A null presence from the server is written as an empty string, on both the update
            // and insert paths.
            val presence = contact.presence ?: ""

            // An update keeps the local row id and overwrites the username, screen name and
            // presence with the server's values.
            if (localContact != null) {
                contactsWorker.smpDatabase.getContactDao().updateContact(
                    UpdateContact(
                        id = localContact.id,
                        username = contact.username,
                        screenName = contact.displayName,
                        presence = presence
                    )
                )

            } else {
                // A new contact is inserted through the list form with a single element, keyed by
                // the server contact id and the owner.
                contactsWorker.smpDatabase.getContactDao().insertContacts(
                    listOf(
                        InsertContact(
                            contactId = contact.contactId,
                            username = contact.username,
                            ownerId = ownerId,
                            screenName = contact.displayName,
                            presence = presence
                        )
                    )
                )
            }
        }
    }

    suspend fun syncGroups(
        contactsWorker: GetContactsWorker,
        loggedUser: User,
        groups: List<GroupResponse>
    ) {
        for (group in groups) {
            if (contactsWorker.isStopped) {
                return
            }

            // Update contacts
            val ownerId = loggedUser.id
            // Groups are matched only by a contact id equal to the group id, with no username
            // fallback. Group ids and contact ids therefore share one key space in the table.
            val localContact = contactsWorker.smpDatabase.getContactDao()
                .getContactByContactId(ownerId, group.id)

            // Kotlin gives infix "and" higher precedence than "==", so this reads as (options and
            // 4) == 4. For example, options 5 gives 4, which is true, and options 3 gives 0, which
            // is false.
            val isDistributionList = group.options and 4 == 4

            // An existing row is turned into a group: the name, screen name and members are
            // overwritten, and both group flags are set.
            if (localContact != null) {
                contactsWorker.smpDatabase.getContactDao().updateContact(
                    UpdateContact(
                        id = localContact.id,
                        username = group.name,
                        screenName = group.screenName,
                        isGroup = true,
                        members = group.members,
                        isDistributionList = isDistributionList
                    )
                )
            } else {
                // A missing group is inserted through the single-row insert, with the group name
                // stored as the username.
                contactsWorker.smpDatabase.getContactDao().insertContact(
                    InsertContact(
                        contactId = group.id,
                        username = group.name,
                        ownerId = ownerId,
                        screenName = group.screenName,
                        isGroup = true,
                        members = group.members,
                        isDistributionList = isDistributionList
                    )
                )
            }
        }

    }
}
