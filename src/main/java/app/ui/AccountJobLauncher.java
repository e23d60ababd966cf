/*
 * Runs one of four account-screen actions, chosen by kind, as a no-argument Kotlin function that
 * returns Unit. Kinds 0, 1 and the default each build a one-entry WorkManager Data holding the
 * user's id. Each wraps that Data in a OneTimeWorkRequest for a worker class and enqueues it as
 * unique work, through the WorkManager held by a use-case object on the fragment's UserViewModel.
 * Kind 2 only asks the view model to log out. Kind 0 reads the user from the view model's user
 * state, while kinds 1 and the default read the fragment's savedState and throw if it is unset.
 */
package app.ui;

import app.data.model.User;
import app.jobs.ConstraintHolder;
import app.jobs.DeleteMessagesScheduler;
import app.jobs.ReadHolder;
import hashing.HashUtils;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.jalrorix.securemessagingplus.ui.fragments.AccountFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel;
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;
import com.jalrorix.securemessagingplus.workers.ExpireUserMessagesWorker;
import com.jalrorix.securemessagingplus.workers.ResynchronizeWorker;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountJobLauncher extends Lambda implements Function0 {
    /**
     * Selects the branch in invoke: 0 resync, 1 delete, 2 logout, and any other value, negative
     * ones included, runs the expiry branch.
     */
    public final int kind;
    public final AccountFragment fragment;

    public AccountJobLauncher(AccountFragment accountFragment, int kind) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.fragment = accountFragment;
    }

    /**
     * Always returns Unit.INSTANCE; enqueue hands the request to WorkManager, so invoke returns
     * before any worker runs.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AccountFragment accountFragment = this.fragment;
        switch (this.kind) {
            case 0:
                UserViewModel viewModel = accountFragment.getViewModel();
                User user = (User) viewModel.getUserState().getValue();
                // When the user state holds no value, nothing is enqueued and the call still
                // returns Unit.
                if (user != null) {
                    ReadHolder readHolder = viewModel.resynchronizeUseCase;
                    // getClass dereferences the use case, so a null field fails here with
                    // NullPointerException before any work is built.
                    readHolder.getClass();
                    Long userId = user.id;
                    Pair[] pairArr = {new Pair("KEY_OWNER_ID", userId)};
                    Data.Builder dataBuilder = new Data.Builder();
                    Pair pair = pairArr[0];
                    dataBuilder.put((String) pair.getFirst(), pair.getSecond());
                    Data dataBuild = dataBuilder.build();
                    OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(ResynchronizeWorker.class);
                    requestBuilder.setInputData(dataBuild);
                    OneTimeWorkRequest workRequestBuild = requestBuilder.build();
                    // The unique name is fixed and the policy is KEEP, so a request made while an
                    // earlier resync is still pending or running is dropped.
                    readHolder.workManager.beginUniqueWork("RSYNC_JOB", ExistingWorkPolicy.KEEP, workRequestBuild).enqueue();
                }
                return unit;
            case 1:
                UserViewModel viewModel2 = accountFragment.getViewModel();
                User user2 = accountFragment.savedState;
                // A null savedState raises Kotlin's uninitialized-property error naming user; the
                // throw null after it is never reached and only ends the branch for Java's flow
                // checks.
                if (user2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("user");
                    throw null;
                }
                DeleteMessagesScheduler deleteMessagesScheduler = viewModel2.deleteMessagesForUserUseCase;
                deleteMessagesScheduler.getClass();
                long userId2 = user2.id;
                Long userIdValue = Long.valueOf(userId2);
                // This branch and the expiry branch store the id under KEY_USER_DB_ID, while the
                // resync branch uses KEY_OWNER_ID.
                Pair[] pairArr2 = {new Pair("KEY_USER_DB_ID", userIdValue)};
                Data.Builder dataBuilder2 = new Data.Builder();
                Pair pair2 = pairArr2[0];
                dataBuilder2.put((String) pair2.getFirst(), pair2.getSecond());
                Data dataBuild2 = dataBuilder2.build();
                // The unique name is built from the user id, so with KEEP a second delete for the
                // same id is dropped while the first is pending.
                String deleteJobName = HashUtils.concat(userId2, "DELETE_MESSAGE_JOB_");
                OneTimeWorkRequest.Builder requestBuilder2 = new OneTimeWorkRequest.Builder(DeleteMessagesWorker.class);
                requestBuilder2.setInputData(dataBuild2);
                OneTimeWorkRequest workRequestBuild2 = requestBuilder2.build();
                deleteMessagesScheduler.workManager.beginUniqueWork(deleteJobName, ExistingWorkPolicy.KEEP, workRequestBuild2).enqueue();
                return unit;
            case 2:
                // Needs no user and enqueues nothing itself.
                accountFragment.getViewModel().logout(true);
                return unit;
            default:
                // Kind 3 and every other kind not matched above land here.
                UserViewModel viewModel3 = accountFragment.getViewModel();
                User user3 = accountFragment.savedState;
                if (user3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("user");
                    throw null;
                }
                ConstraintHolder constraintHolder = viewModel3.expireUserMessagesUseCase;
                constraintHolder.getClass();
                long userId3 = user3.id;
                Long userIdValue3 = Long.valueOf(userId3);
                Pair[] pairArr3 = {new Pair("KEY_USER_DB_ID", userIdValue3)};
                Data.Builder dataBuilder3 = new Data.Builder();
                Pair pair3 = pairArr3[0];
                dataBuilder3.put((String) pair3.getFirst(), pair3.getSecond());
                Data dataBuild3 = dataBuilder3.build();
                String expireJobName = HashUtils.concat(userId3, "EXPIRE_JOB_");
                OneTimeWorkRequest.Builder requestBuilder3 = new OneTimeWorkRequest.Builder(ExpireUserMessagesWorker.class);
                Constraints constraints = constraintHolder.constraints;
                // Fails fast if the use case holds null constraints, before they are attached to
                // the request.
                Intrinsics.checkNotNullParameter(constraints, "constraints");
                requestBuilder3.setConstraints(constraints);
                requestBuilder3.setInputData(dataBuild3);
                OneTimeWorkRequest workRequestBuild3 = requestBuilder3.build();
                // APPEND_OR_REPLACE chains this request after existing work of the same name, or
                // starts a new chain if that work failed or was cancelled. Repeated expiries for
                // one user therefore queue up instead of being dropped as under KEEP.
                constraintHolder.workManager.beginUniqueWork(expireJobName, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequestBuild3).enqueue();
                return unit;
        }
    }
}
