/*
 * A zero-argument Kotlin function object that runs one of two actions for a single message against
 * the list fragment's view model, chosen by the action code fixed at construction. Code 0 queues
 * an attachment download, and every other code schedules a resend. Both paths first read the
 * current user from the view model's user manager, and when no user is signed in they do nothing
 * except return Unit.
 */
package app.ui;

import app.data.model.Message;
import app.data.model.User;
import text.PathJoiner;
import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class MessageActionFunction extends Lambda implements Function0 {
    public final int action;
    public final MessageListFragment fragment;
    public final Message message;

    public MessageActionFunction(MessageListFragment messageListFragment, Message message, int action) {
        super(0);
        this.action = action;
        this.fragment = messageListFragment;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        Message message = this.message;
        MessageListFragment messageListFragment = this.fragment;
        switch (action) {
            case 0:
                MessagesViewModel viewModel = messageListFragment.getViewModel();
                long ownerId = message.ownerId;
                String filePath = message.filePath;
                // A missing file path becomes the empty string, so PathJoiner always receives a
                // non-null value.
                if (filePath == null) {
                    filePath = "";
                }
                viewModel.getClass();
                User user = viewModel.userManager.getCurrentUser();
                if (user != null) {
                    // The download path joins the user's folder with the message's relative file
                    // path, and the download is keyed by owner id and message id.
                    String path = PathJoiner.appendWithSuffix(new StringBuilder(), user.folder, filePath);
                    viewModel.getAttachmentUseCase.enqueueAttachmentDownload(ownerId, message.messageId, path);
                }
                return Unit.INSTANCE;
            default:
                MessagesViewModel viewModel2 = messageListFragment.getViewModel();
                viewModel2.getClass();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
                User currentUser = viewModel2.userManager.getCurrentUser();
                if (currentUser != null) {
                    // The file path is built by plain concatenation of folder, file path, a slash
                    // and file name. For example "f" + "/a" + "/" + "b.jpg" gives "f/a/b.jpg". The
                    // resend is keyed by the message's id field, not its messageId.
                    viewModel2.resendMessageWorkerUseCase.schedule(message.id, currentUser.folder + message.filePath + "/" + message.fileName);
                }
                return Unit.INSTANCE;
        }
    }
}
