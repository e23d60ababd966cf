/*
 * Kotlin accessor shims over the network response types and the User entity. Callers in this
 * package use them to read error codes, user info, presence lists and sync dates through
 * getter-style calls. They also build or copy User and UpdateUserPresence values by positional
 * arguments.
 */
package app.messages.attachments

import app.data.model.UpdateUserPresence
import app.data.model.User
import com.jalrorix.securemessagingplus.data.network.response.BaseResponse
import com.jalrorix.securemessagingplus.data.network.response.GetUserResponse
import com.jalrorix.securemessagingplus.data.network.response.PresenceResponse
import com.jalrorix.securemessagingplus.data.network.response.UserResponse

// The server's responses and the Java entities in the form the login and registration
// continuations of this package call them.
internal fun BaseResponse.getErrorCode() = stlErrorCode
internal fun GetUserResponse.getUserInfo() = userInfo
internal fun GetUserResponse.getSyncDate() = syncDate
internal fun UserResponse.getPresenceList() = presenceList
internal fun UserResponse.getPresenceId() = presenceId
internal fun UserResponse.getUserId() = userId
internal fun UserResponse.getUsername() = username
internal fun UserResponse.getDisplayName() = displayName
internal fun UserResponse.getOptions() = options
internal fun PresenceResponse.getId() = id
internal fun PresenceResponse.getDescription() = description

/** A user row: serverUrl is the device id, imageUriString the user's folder, lastSeen/syncDate the message/expiry sync dates. */
internal fun User(
    id: Long, userId: Long, username: String, serverUrl: Int, displayName: String, imageUriString: String,
    lastSeen: Long, syncDate: Long, isActive: Boolean, opts: Int, presenceId: Long, presenceDesc: String, accessLevel: Long,
) = User(id, userId, username, serverUrl, displayName, imageUriString, lastSeen, syncDate, isActive, opts, presenceId, presenceDesc, accessLevel)

/**
 * Only id and userId can be passed, and each defaults to the receiver's own value.
 */
internal fun User.copy(id: Long = this.id, userId: Long = this.userId): User = User.`copy$default`(this, id, userId, 0)

/**
 * Read-only. It returns presenceDescription under the presenceDesc name that the User factory
 * above uses for its parameter.
 */
internal val User.presenceDesc get() = presenceDescription

internal fun UpdateUserPresence(id: Long, presenceId: Long, presenceDesc: String) = UpdateUserPresence(id, presenceId, presenceDesc)
