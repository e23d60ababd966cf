/*
 * Discards the file chosen in ComposeViewModel: it deletes the file from disk if it still exists
 * and posts null to selectedFile. invoke makes a fresh instance and runs the body at once. Any
 * exception is logged under the ComposeViewModel tag, not thrown.
 */
package app.messages.attachments;

import android.util.Log;

import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;

import java.io.File;

public final class DeleteFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ComposeViewModel viewModel;

    public DeleteFileCoroutine(ComposeViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        CoroutineScope scope = (CoroutineScope)coroutineScope;
        DeleteFileCoroutine coroutine = (DeleteFileCoroutine)create(scope, (Continuation)completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DeleteFileCoroutine(viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ComposeViewModel viewModel = this.viewModel;
        ResultKt.throwOnFailure(result);
        try {
            File file = (File)viewModel.selectedFile.getValue();
            // A null selection, or a file already gone, skips the delete but still clears
            // selectedFile.
            if (file != null && file.exists()) {
                file.delete();
            }
            // Reached only if nothing above threw; an exception leaves selectedFile unchanged.
            // postValue lets this run off the main thread.
            viewModel.selectedFile.postValue(null);
        }catch(Exception exception) {
            Log.e("ComposeViewModel", "Failed to delete file", exception);
        }
        return Unit.INSTANCE;
    }
}
