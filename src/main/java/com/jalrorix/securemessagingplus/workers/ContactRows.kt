package com.jalrorix.securemessagingplus.workers

import app.data.model.InsertContact
import app.data.model.UpdateContact

// The workers build contact rows with named and default arguments, which the Java constructors
// of InsertContact and UpdateContact do not take; these factories take them.

fun InsertContact(
    contactId: Long, username: String, ownerId: Long, screenName: String,
    isGroup: Boolean = false, members: String = "", isDistributionList: Boolean = false, presence: String = ""
) = InsertContact(contactId, username, ownerId, screenName, isGroup, members, isDistributionList, presence, 0)

fun UpdateContact(
    id: Long, username: String, screenName: String,
    isGroup: Boolean = false, members: String = "", isDistributionList: Boolean = false, presence: String = ""
) = UpdateContact(id, username, screenName, isGroup, members, isDistributionList, presence, 0)
