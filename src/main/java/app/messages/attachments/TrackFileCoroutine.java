/*
 * Handles the attachment of ComposeViewModel's forwarded message. The body finds the encrypted
 * file under the app's files directory, decrypts it into the view model's work directory and posts
 * the decrypted copy to selectedFile. Nothing is posted when there is no forwarded message or the
 * file does not exist. invoke runs the body at once on a fresh instance.
 */
package app.messages.attachments;

import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.data.model.Message;
import app.data.model.User;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.jobs.UserManagerImpl;

import java.io.File;

public final class TrackFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeViewModel viewModel;

    public TrackFileCoroutine(ComposeViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        CoroutineScope scope = (CoroutineScope)coroutineScope;
        TrackFileCoroutine coroutine = (TrackFileCoroutine)create(scope, (Continuation)completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new TrackFileCoroutine(viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ComposeViewModel viewModel = this.viewModel;
        Message it = (Message)viewModel.forwardedMessage.getValue();
        if (it != null) {
            UserManagerImpl userManager = viewModel.userManager;
            File userBaseDir = userManager.context.getApplicationContext().getFilesDir();
            Intrinsics.checkNotNullExpressionValue(userBaseDir, "getFilesDir(...)");
            StringBuilder path = new StringBuilder();
            User user = (User)userManager.user.getValue();
            // The relative path is folder/filePath/fileName; e.g. folder "u1", filePath "media"
            // and fileName "a.bin" give "u1/media/a.bin". Without a user the folder part is left
            // out and the path starts with "/".
            String relativePath = path.append(user != null ? user.folder : "").append('/').append(it.filePath).append('/').append(it.fileName)
                    .toString();
            File inputFile = new File(userBaseDir, relativePath);
            if (inputFile.exists()) {
                // The output name is fixed, so each run replaces the copy the previous run
                // decrypted.
                File outputFile = new File(viewModel.workDirectory, "track");
                // The message's own encryption value is passed as the mode; exceptions from
                // decryption are not caught here and skip the postValue.
                viewModel.encryptionManager.decryptFile(inputFile, outputFile, it.encryption);
                // postValue lets this body run off the main thread.
                viewModel.selectedFile.postValue(outputFile);
            }
        }
        return Unit.INSTANCE;
    }
}
