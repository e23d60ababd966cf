package app.messages.attachments

import app.data.model.Message
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel
import kotlinx.coroutines.withContext
import v7.F_2

/**
 * Runs sendMessageBlock on F_2.a and returns its result.
 */
suspend fun messageSendContinuation(model: MessagesViewModel, item: Message): Any? =
    withContext(F_2.a) { sendMessageBlock(model, item) }
