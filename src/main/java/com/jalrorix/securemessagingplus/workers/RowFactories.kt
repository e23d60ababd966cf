/*
 * Top-level functions share the row classes' names, so Kotlin callers write InsertContact(7,
 * "bob", ownerId, "Bob") as if calling a constructor. Flags left unset become false, and members
 * and presence become empty text. Each function passes its arguments on to the real constructor in
 * the same order.
 */
package com.jalrorix.securemessagingplus.workers

import app.data.model.AttachmentMessageUpdate
import app.data.model.InsertContact
import app.data.model.SendMessageUpdate
import app.data.model.UpdateContact

// The workers build rows with named and default arguments, which the Java constructors of these
// row classes do not take; these factories take them.

fun InsertContact(
    contactId: Long, username: String, ownerId: Long, screenName: String,
    isGroup: Boolean = false, members: String = "", isDistributionList: Boolean = false, presence: String = ""
) = InsertContact(contactId, username, ownerId, screenName, isGroup, members, isDistributionList, presence, 0)

/**
 * Like InsertContact, this always passes 0 as the final constructor argument, so no caller can set
 * that value.
 */
fun UpdateContact(
    id: Long, username: String, screenName: String,
    isGroup: Boolean = false, members: String = "", isDistributionList: Boolean = false, presence: String = ""
) = UpdateContact(id, username, screenName, isGroup, members, isDistributionList, presence, 0)

fun SendMessageUpdate(id: Long, messageId: Long, creationDate: Long, expirationDate: Long) =
    SendMessageUpdate(id, messageId, creationDate, expirationDate)

fun AttachmentMessageUpdate(id: Long, attachmentFileName: String) = AttachmentMessageUpdate(id, attachmentFileName)
