package app.ui;

import app.data.dao.ContactDao;
import app.data.model.User;
import app.jobs.ConstraintHolder;
import app.jobs.DeleteMessagesScheduler;
import app.jobs.ReadHolder;
import app.spec.FilterSpec;
import app.util2.HashUtils;
import app.work.DataBuilder;
import app.work.JobConstraints;
import app.work.JobRequest;
import app.work.WorkData;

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

/**
 * Account actions run as a Function0. Each kind schedules one background job or logs out, and
 * every path returns Unit.
 */
public final class AccountJobLauncher extends Lambda implements Function0 {
    public final int kind;
    public final AccountFragment fragment;

    public AccountJobLauncher(AccountFragment accountFragment, int i) {
        super(0);
        this.kind = i;
        this.fragment = accountFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AccountFragment accountFragment = this.fragment;
        switch (this.kind) {
            case 0:
                UserViewModel viewModel = accountFragment.getViewModel();
                User user = (User) viewModel.getUserState().getValue();
                // Reads the live user state. If no user is loaded, nothing is scheduled.
                if (user != null) {
                    ReadHolder readHolder = viewModel.resynchronizeUseCase;
                    readHolder.getClass();
                    Long l = user.id;
                    Pair[] pairArr = {new Pair("KEY_OWNER_ID", l)};
                    DataBuilder dataBuilder = new DataBuilder(0);
                    Pair pair = pairArr[0];
                    // put takes the value first and the key second.
                    dataBuilder.put(pair.getSecond(), (String) pair.getFirst());
                    WorkData dataBuild = dataBuilder.build();
                    ContactDao contactDao = new ContactDao(ResynchronizeWorker.class);
                    ((FilterSpec) contactDao.spec).input = dataBuild;
                    JobRequest workRequestBuild = contactDao.build();
                    // The name is fixed, so every resync, whatever the owner, competes for one
                    // unique work slot.
                    readHolder.workManager.enqueueUniqueWork("RSYNC_JOB", 2, workRequestBuild).enqueue();
                }
                return unit;
            case 1:
                UserViewModel viewModel2 = accountFragment.getViewModel();
                // Unlike the previous case, this reads savedState and throws if it was never set.
                User user2 = accountFragment.savedState;
                if (user2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("user");
                    throw null;
                }
                DeleteMessagesScheduler deleteMessagesScheduler = viewModel2.playerListener;
                deleteMessagesScheduler.getClass();
                long j = user2.id;
                Long lValueOf = Long.valueOf(j);
                Pair[] pairArr2 = {new Pair("KEY_USER_DB_ID", lValueOf)};
                DataBuilder dataBuilder2 = new DataBuilder(0);
                Pair pair2 = pairArr2[0];
                dataBuilder2.put(pair2.getSecond(), (String) pair2.getFirst());
                WorkData dataBuild2 = dataBuilder2.build();
                // The unique name is keyed by the user id, so delete jobs for different users do
                // not replace each other.
                String string = HashUtils.concat(j, "DELETE_MESSAGE_JOB_");
                ContactDao contactDao2 = new ContactDao(DeleteMessagesWorker.class);
                ((FilterSpec) contactDao2.spec).input = dataBuild2;
                JobRequest workRequestBuild2 = contactDao2.build();
                deleteMessagesScheduler.workManager.enqueueUniqueWork(string, 2, workRequestBuild2).enqueue();
                return unit;
            case 2:
                accountFragment.getViewModel().logout(true);
                return unit;
            default:
                UserViewModel viewModel3 = accountFragment.getViewModel();
                User user3 = accountFragment.savedState;
                if (user3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("user");
                    throw null;
                }
                ConstraintHolder constraintHolder = viewModel3.expireUseCase;
                constraintHolder.getClass();
                long j2 = user3.id;
                Long lValueOf2 = Long.valueOf(j2);
                Pair[] pairArr3 = {new Pair("KEY_USER_DB_ID", lValueOf2)};
                DataBuilder dataBuilder3 = new DataBuilder(0);
                Pair pair3 = pairArr3[0];
                dataBuilder3.put(pair3.getSecond(), (String) pair3.getFirst());
                WorkData dataBuild3 = dataBuilder3.build();
                String string2 = HashUtils.concat(j2, "EXPIRE_JOB_");
                ContactDao contactDao3 = new ContactDao(ExpireUserMessagesWorker.class);
                JobConstraints constraints = constraintHolder.constraints;
                // Throws if the holder's constraints are null, before any request is built.
                Intrinsics.checkNotNullParameter(constraints, "constraints");
                FilterSpec filterSpec = (FilterSpec) contactDao3.spec;
                filterSpec.constraints = constraints;
                filterSpec.input = dataBuild3;
                JobRequest workRequestBuild3 = contactDao3.build();
                // This uses a different existing-work policy value from the resync and delete
                // jobs. Keep them distinct when editing.
                constraintHolder.workManager.enqueueUniqueWork(string2, 4, workRequestBuild3).enqueue();
                return unit;
        }
    }
}
