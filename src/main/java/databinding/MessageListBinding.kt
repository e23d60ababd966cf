/*
 * Keeps direct references to the conversation screen's list, send button, text input and player
 * view, looked up once after inflation so fragment code reads fields instead of searching the view
 * tree. The input also goes to the base holder, whose other three slots stay null.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import app.conversation.ViewBindingHolder
import com.jalrorix.securemessagingplus.R

/**
 * The view binding of fragment_message_list (the conversation screen). The Java listeners read the
 * input as the holder's primaryView.
 */
class MessageListBinding(
    @JvmField val root: View,
    @JvmField val messageList: RecyclerView,
    @JvmField val sendButton: AppCompatImageButton,
    @JvmField val messageInput: AppCompatEditText,
    @JvmField val playerView: PlayerView,
) : ViewBindingHolder(root, messageInput, null, null, null) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): MessageListBinding {
            val root = inflater.inflate(R.layout.fragment_message_list, parent, attach)
            // A view missing from the layout makes findViewById return null, which fails at the
            // constructor's non-null parameters rather than later, when the field is used.
            return MessageListBinding(root, root.findViewById(R.id.messageList), root.findViewById(R.id.sendButton),
                root.findViewById(R.id.messageInput), root.findViewById(R.id.playerView))
        }
    }
}
