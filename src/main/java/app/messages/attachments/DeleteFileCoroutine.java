package app.messages.attachments;

import android.util.Log;

import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;

import continuation.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import lang.Unit;
import result.ResultKt;
import scope.CoroutineScope;

import java.io.File;

public final class DeleteFileCoroutine extends SuspendLambda implements Function2 {
    public final ComposeViewModel viewModel;

    public DeleteFileCoroutine(ComposeViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        CoroutineScope scope = (CoroutineScope)p0;
        DeleteFileCoroutine coroutine = (DeleteFileCoroutine)create((Continuation)p1, scope);
        Unit unit = Unit.INSTANCE;
        // The body runs at once, and Unit is returned whatever it did.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new DeleteFileCoroutine(viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        ComposeViewModel viewModel = this.viewModel;
        ResultKt.throwOnFailure(p0);
        // Any exception is logged and swallowed. If it is thrown before postValue, selectedFile
        // keeps its old value.
        try {
            File file = (File)viewModel.selectedFile.getValue();
            if (file != null && file.exists()) {
                // The result of delete is not checked; selectedFile is cleared either way.
                file.delete();
            }
            viewModel.selectedFile.postValue(null);
        }catch(Exception exception) {
            Log.e("ComposeViewModel", "Failed to delete file", exception);
        }
        return Unit.INSTANCE;
    }
}
