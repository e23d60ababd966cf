/*
 * Builds WorkManager workers through the Hilt assisted-factory interface. Each instance is fixed
 * to one worker id, and create() turns that id into one worker class. It passes WorkManager's
 * Context and WorkerParameters plus dependencies pulled from the Providers holder. Providers are
 * read inside create(), so each worker gets whatever the providers return at that moment, and a
 * provider is only touched by the ids whose workers need it. The unchecked casts mean a provider
 * of the wrong type fails with ClassCastException when that worker is built.
 */
package app.di;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.auth.AuthService;
import app.jobs.AttachmentDownloadScheduler;
import app.jobs.ComponentHolder;
import app.jobs.ContactSyncScheduler;
import app.jobs.JobScheduler;
import app.jobs.MessageSyncScheduler;
import app.jobs.ResendMessageUseCase;
import app.jobs.UserManagerImpl;

import app.remote.RemoteRepository;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;
import com.jalrorix.securemessagingplus.workers.AppendMessageStateWorker;
import com.jalrorix.securemessagingplus.workers.BackgroundGetGroupsWorker;
import com.jalrorix.securemessagingplus.workers.BackgroundGetMessagesWorker;
import com.jalrorix.securemessagingplus.workers.CleanupDatabaseWorker;
import com.jalrorix.securemessagingplus.workers.DeleteContactWorker;
import com.jalrorix.securemessagingplus.workers.DeleteMessagesWorker;
import com.jalrorix.securemessagingplus.workers.ExpireConversationWorker;
import com.jalrorix.securemessagingplus.workers.ExpireMessagesWorker;
import com.jalrorix.securemessagingplus.workers.ExpireUserMessagesWorker;
import com.jalrorix.securemessagingplus.workers.ForwardMessageWorker;
import com.jalrorix.securemessagingplus.workers.GetAttachmentWorker;
import com.jalrorix.securemessagingplus.workers.GetContactsWorker;
import com.jalrorix.securemessagingplus.workers.GetMessagesWorker;
import com.jalrorix.securemessagingplus.workers.GetUserPresenceMenuWorker;
import com.jalrorix.securemessagingplus.workers.GetUserPresenceWorker;
import com.jalrorix.securemessagingplus.workers.NewMessageWorker;
import com.jalrorix.securemessagingplus.workers.ResendMessageWorker;
import com.jalrorix.securemessagingplus.workers.ResynchronizeWorker;
import com.jalrorix.securemessagingplus.workers.UpdateNotificationTokenWorker;
import com.jalrorix.securemessagingplus.workers.WipeDeviceWorker;

import encryption.EncryptionManager;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WorkerFactory implements WorkerAssistedFactory<ListenableWorker> {

    /**
     * Final, so one factory always builds the same worker class; the value is only read by the
     * switch in create().
     */
    public final int workerId;
    /**
     * Only read here, never written; a field left null fails with NullPointerException only when a
     * worker that uses it is built.
     */
    public final Providers component;

    /**
     * Ids 0 to 17 and 19 select specific workers. Any other value, including negatives, builds
     * ForwardMessageWorker.
     */
    public WorkerFactory(Providers providers, int workerId) {
        this.workerId = workerId;
        this.component = providers;
    }

    @Override
    public final ListenableWorker create(Context context, WorkerParameters workerParameters) {
        // Every branch passes context and workerParameters first and the dispatcher provider's
        // value among the last arguments; the other arguments differ per worker and must follow
        // each constructor's parameter order.
        switch (workerId) {
            case 0:
                // The attachment worker needs the remote repository, database and encryption
                // manager, in that order.
                return new GetAttachmentWorker(context, workerParameters, (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (EncryptionManager) component.encryptionManager.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 1:
                return new GetContactsWorker(context, workerParameters, (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 2:
                // The only case that reads componentHolder and attachmentDownloadScheduler.
                return new GetMessagesWorker(context, workerParameters, (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (EncryptionManager) component.encryptionManager.get(), (ComponentHolder) component.componentHolder.get(), (AttachmentDownloadScheduler) component.attachmentDownloadScheduler.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 3:
                return new GetUserPresenceMenuWorker(context, workerParameters, (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 4:
                return new GetUserPresenceWorker(context, workerParameters, (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 5:
                // Takes no remote repository; besides the database and encryption manager it uses
                // the resend use case, which the default branch also reads.
                return new NewMessageWorker(context, workerParameters, (SMPDatabase) component.database.get(), (EncryptionManager) component.encryptionManager.get(), (ResendMessageUseCase) component.resendMessageUseCase.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 6:
                return new ResendMessageWorker(context, workerParameters, (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (EncryptionManager) component.encryptionManager.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 7:
                // With case 9, the only users of workManager, jobScheduler and ioDispatcher;
                // dispatcher is passed before ioDispatcher, so swapping them would hand each
                // worker the other dispatcher.
                return new ResynchronizeWorker(context, workerParameters, (WorkManager) component.workManager.get(), (SMPDatabase) component.database.get(), (JobScheduler) component.jobScheduler.get(), (CoroutineDispatcher) component.dispatcher.get(), (CoroutineDispatcher) component.ioDispatcher.get());
            case 8:
                // The only case that does not read the database provider.
                return new UpdateNotificationTokenWorker(context, workerParameters, (RemoteRepository) component.remoteRepository.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 9:
                return new WipeDeviceWorker(context, workerParameters, (WorkManager) component.workManager.get(), (SMPDatabase) component.database.get(), (RemoteRepository) component.remoteRepository.get(), (JobScheduler) component.jobScheduler.get(), (CoroutineDispatcher) component.dispatcher.get(), (CoroutineDispatcher) component.ioDispatcher.get());
            case 10:
                return new AppendMessageStateWorker(context, workerParameters, (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 11:
                // Reads authService and cache like case 19, but takes the message sync scheduler
                // where case 19 takes the contact sync scheduler.
                return new BackgroundGetMessagesWorker(context, workerParameters, (AuthService) component.authService.get(), (UserManagerImpl) component.cache.get(), (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (MessageSyncScheduler) component.messageSyncScheduler.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 12:
                return new CleanupDatabaseWorker(context, workerParameters, (SMPDatabase) component.database.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 13:
                // Cases 13 and 14 pass the encryption manager before the database, the reverse of
                // most cases.
                return new DeleteContactWorker(context, workerParameters, (EncryptionManager) component.encryptionManager.get(), (SMPDatabase) component.database.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 14:
                return new DeleteMessagesWorker(context, workerParameters, (EncryptionManager) component.encryptionManager.get(), (SMPDatabase) component.database.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 15:
                return new ExpireConversationWorker(context, workerParameters, (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 16:
                // Here the database comes before the remote repository, and cache is also read, as
                // in cases 11 and 19.
                return new ExpireMessagesWorker(context, workerParameters, (SMPDatabase) component.database.get(), (RemoteRepository) component.remoteRepository.get(), (UserManagerImpl) component.cache.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 17:
                return new ExpireUserMessagesWorker(context, workerParameters, (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (CoroutineDispatcher) component.dispatcher.get());
            case 19:
                return new BackgroundGetGroupsWorker(context, workerParameters, (AuthService) component.authService.get(), (UserManagerImpl) component.cache.get(), (RemoteRepository) component.remoteRepository.get(), (SMPDatabase) component.database.get(), (ContactSyncScheduler) component.contactSyncScheduler.get(), (CoroutineDispatcher) component.dispatcher.get());
            // Any other id, or an unexpected id, lands here and builds ForwardMessageWorker
            // instead of failing.
            default:
                // Uses the same dependency set, in the same order, as NewMessageWorker in case 5.
                return new ForwardMessageWorker(context, workerParameters, (SMPDatabase) component.database.get(), (EncryptionManager) component.encryptionManager.get(), (ResendMessageUseCase) component.resendMessageUseCase.get(), (CoroutineDispatcher) component.dispatcher.get());
        }
    }

    /**
     * The dependencies the workers take, one provider each, read each time a worker is built.
     * The application's component supplies them: dispatcher is Dispatchers.IO and ioDispatcher
     * Dispatchers.Main, as the component binds them.
     */
    public static class Providers {
        /**
         * Read by every case except 5, 7, 12, 13, 14 and the default branch.
         */
        public Provider<?> remoteRepository;
        /**
         * Read by every branch except case 8.
         */
        public Provider<?> database;
        public Provider<?> encryptionManager;
        /**
         * Read by every branch of create(), including the default.
         */
        public Provider<?> dispatcher;
        public Provider<?> ioDispatcher;
        public Provider<?> componentHolder;
        public Provider<?> attachmentDownloadScheduler;
        /**
         * Read only by case 5 and the default branch.
         */
        public Provider<?> resendMessageUseCase;
        public Provider<?> workManager;
        /**
         * The only provider with a type argument; all others are wildcard-typed, which is why
         * create() casts every value it reads.
         */
        public Provider<JobScheduler> jobScheduler;
        public Provider<?> authService;
        /**
         * Cast to UserManagerImpl in cases 11, 16 and 19.
         */
        public Provider<?> cache;
        public Provider<?> messageSyncScheduler;
        public Provider<?> contactSyncScheduler;
    }
}
