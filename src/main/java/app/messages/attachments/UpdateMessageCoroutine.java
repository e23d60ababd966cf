/*
 * A coroutine body for MessagesViewModel that changes the given Message in place and hands the
 * same object back. No LiveData is touched, so callers see the result through the returned value
 * or their own reference.
 */
package app.messages.attachments;

import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.data.model.Message;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Decrypts a message's text into its label field.
 */
public final class UpdateMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessagesViewModel viewModel;
    public final Message message;

    public UpdateMessageCoroutine(MessagesViewModel viewModel, Message message, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        CoroutineScope scope = (CoroutineScope)coroutineScope;
        // Unlike the other coroutine bodies, this returns the value of invokeSuspend, which is the
        // updated Message, not Unit.
        return ((UpdateMessageCoroutine)create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new UpdateMessageCoroutine(viewModel, message, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MessagesViewModel viewModel = this.viewModel;
        Message input = this.message;
        String clear = input.textData;
        String iv = input.iv;
        // A null iv is passed to decryptString as an empty string, as in ComposeResultHandler's
        // case 4.
        if (iv == null) {
            iv = "";
        }
        // Arguments go in the order encryption, textData, iv, and each run overwrites the label.
        input.label = viewModel.encryptionManager.decryptString(input.encryption, clear, iv);
        return input;
    }
}
