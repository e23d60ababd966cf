/*
 * Compares a message's expiration with the current clock; a message expiring exactly now already
 * counts as expired.
 */
package lists

import com.jalrorix.securemessagingplus.data.network.response.MessageResponse
import java.util.Date

/** Tells whether a message from the server is past its expiration date. */
class ListHolder {
    fun hasExpired(message: MessageResponse): Boolean = message.expirationDate.time <= Date().time
}
