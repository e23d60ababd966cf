/*
 * Acts as a coroutine body for MessagesViewModel that decrypts one attachment per run. invoke
 * builds a fresh instance through create and calls invokeSuspend directly, so the work runs
 * without suspending. The input path is built from the files directory, userFolder and the file
 * name, and the output always goes to one fixed cache file. The result goes to decryptedFile
 * through postValue, which may be called off the main thread.
 */
package app.messages.attachments;

import android.util.Log;

import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import app.jobs.UserManagerImpl;

import java.io.File;
import java.io.IOException;

/**
 * Decrypts a stored file into the cache directory and posts the result, or null on I/O failure, to
 * decryptedFile.
 */
public final class DecryptFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessagesViewModel viewModel;
    public final String fileName;
    /**
     * Passed unchanged to decryptFile as its mode argument.
     */
    public final int mode;

    public DecryptFileCoroutine(MessagesViewModel viewModel, String fileName, int mode, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.fileName = fileName;
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        CoroutineScope scope = (CoroutineScope)coroutineScope;
        // A fresh copy carries the given continuation; the value of invokeSuspend is discarded and
        // Unit returned.
        DecryptFileCoroutine coroutine = (DecryptFileCoroutine)create(scope, (Continuation)completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DecryptFileCoroutine(viewModel, fileName, mode, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any file work.
        ResultKt.throwOnFailure(result);
        String fileName = this.fileName;
        int mode = this.mode;
        MessagesViewModel viewModel = this.viewModel;
        UserManagerImpl userManager = viewModel.userManager;
        File outFile;
        try {
            // Keeps the IOException handler below valid for the compiler.
            if (false) {
                throw (IOException) null;
            }
            File tmpDir = userManager.context.getApplicationContext().getCacheDir();
            Intrinsics.checkNotNullExpressionValue(tmpDir, "getCacheDir(...)");
            // The output name is fixed, so each run overwrites the file the previous run
            // decrypted.
            outFile = new File(tmpDir, "track");
            File userBaseDir = userManager.context.getApplicationContext().getFilesDir();
            Intrinsics.checkNotNullExpressionValue(userBaseDir, "getFilesDir(...)");
            // The userFolder value and the name are joined without a separator, e.g. "dir/" +
            // "a.bin" gives "dir/a.bin".
            File inFile = new File(userBaseDir, (String)viewModel.userFolder.getValue() + fileName);
            viewModel.encryptionManager.decryptFile(inFile, outFile, mode);
        } catch(IOException exception) {
            Log.e("MessagesViewModel", "decryptFile exception", exception);
            // Only IOException is caught; other exceptions escape before postValue, leaving
            // decryptedFile as it was.
            outFile = null;
        }
        viewModel.decryptedFile.postValue(outFile);
        return Unit.INSTANCE;
    }
}
