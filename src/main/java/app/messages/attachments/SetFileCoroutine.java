/*
 * Attaches a chosen file to the message draft in ComposeViewModel.newMessage and sets the draft's
 * type to 1, keeping its options and expiration. invoke makes a fresh instance and runs the body
 * at once.
 */
package app.messages.attachments;

import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.lifecycle.MutableLiveData;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class SetFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeViewModel viewModel;
    public final File file;

    public SetFileCoroutine(ComposeViewModel viewModel, File file, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.file = file;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        CoroutineScope scope = (CoroutineScope)coroutineScope;
        SetFileCoroutine coroutine = (SetFileCoroutine)create(scope, (Continuation)completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SetFileCoroutine(viewModel, file, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // setValue below throws when called off the main thread, so this body must run there,
        // unlike the coroutines that use postValue.
        MutableLiveData newMessage = this.viewModel.newMessage;
        NewMessageHelper newMessageHelper = (NewMessageHelper)newMessage.getValue();
        if (newMessageHelper != null) {
            // Mask 12 is 4 + 8: messageOptions and expirationSeconds come from the current helper,
            // so the 0s passed for them are discarded, while attachment and messageType take
            // this.file and 1.
            newMessageHelper = NewMessageHelper.copy(newMessageHelper, this.file, 1, 0, 0, 12);
        } else {
            newMessageHelper = null;
        }
        // An empty newMessage stays null, so the file is dropped when no settings exist yet.
        newMessage.setValue(newMessageHelper);
        return Unit.INSTANCE;
    }
}
