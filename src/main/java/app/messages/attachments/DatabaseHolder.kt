/*
 * Lets Java code decrypt a page of messages. The object is itself the suspend transform that
 * PagingData.map applies to each message, and mapPages hands it to that map.
 */
package app.messages.attachments

import androidx.paging.PagingData
import androidx.paging.map
import app.data.model.Message
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel
import kotlin.coroutines.Continuation

/**
 * The step of the message list's PagingData.map: each stored message gets its text decrypted
 * (messageSendContinuation, off the main thread) before it is shown.
 */
class DatabaseHolder(val viewModel: MessagesViewModel, completion: Continuation<*>?) : suspend (Message) -> Message {
    /**
     * The result of messageSendContinuation is cast, so anything other than a Message there fails
     * with a ClassCastException.
     */
    override suspend fun invoke(message: Message): Message = messageSendContinuation(viewModel, message) as Message

    /** The paged messages with this step applied (PagingData.map, whose suspend form Java can't call). */
    fun mapPages(paging: PagingData<Message>): PagingData<Message> = paging.map(this)
}
