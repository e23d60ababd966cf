package app.messages.attachments

import app.data.model.Message
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Runs sendMessageBlock on Dispatchers.Default and returns its result.
 */
suspend fun messageSendContinuation(model: MessagesViewModel, item: Message): Any? =
    withContext(Dispatchers.Default) { sendMessageBlock(model, item) }

/** The block run above: UpdateMessageCoroutine, which decrypts the message's text into its label. */
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.sendMessageBlock(model: MessagesViewModel, item: Message): Any? =
    (UpdateMessageCoroutine(model, item, null) as suspend CoroutineScope.() -> Any?).invoke(this)
