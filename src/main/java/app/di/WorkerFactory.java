package app.di;

import work.ListenableWorker;
import work.WorkManager;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.jobs.AttachmentDownloadScheduler;
import app.jobs.ComponentHolder;
import app.jobs.JobScheduler;
import app.jobs.MessageSyncScheduler;
import app.jobs.ResendMessageUseCase;

import app.remote.RemoteRepository;

import com.jalrorix.securemessagingplus.data.database.SMPDatabase;
import com.jalrorix.securemessagingplus.workers.AppendMessageStateWorker;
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

import dispatch.CoroutineDispatcher;

import session.AuthService;
import session.Cache;

/**
 * Builds one worker type chosen by workerId. Dependencies are read from the shared component's
 * providers each time a worker is created, not when the factory is built.
 */
public final class WorkerFactory {

    public final int workerId;
    public final SwitchingProvider component;

    /**
     * Ids 0 to 17 select specific workers. Any other value, including negatives, builds
     * ForwardMessageWorker.
     */
    public WorkerFactory(SwitchingProvider switchingProvider, int i) {
        this.workerId = i;
        this.component = switchingProvider;
    }

    public final ListenableWorker createWorker(Context context, WorkerParameters workerParameters) {
        // The ids are positional. Renumbering a case changes which worker every factory created
        // with that id builds, so case labels and the ids passed to the constructor must change
        // together.
        switch (workerId) {
            case 0:
                // Each get() runs when the worker is created. Whether the result is shared between
                // workers depends on the provider behind each field.
                return new GetAttachmentWorker(context, workerParameters, (RemoteRepository) component.component.remoteRepository.get(), (SMPDatabase) component.component.database.get(), (EncryptionManager) component.component.encryptionManager.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 1:
                return new GetContactsWorker(context, workerParameters, (RemoteRepository) component.component.remoteRepository.get(), (SMPDatabase) component.component.database.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 2:
                // GetMessagesWorker is the only worker here that also needs the component holder
                // and the attachment download scheduler.
                return new GetMessagesWorker(context, workerParameters, (RemoteRepository) component.component.remoteRepository.get(), (SMPDatabase) component.component.database.get(), (EncryptionManager) component.component.encryptionManager.get(), (ComponentHolder) component.component.componentHolder.get(), (AttachmentDownloadScheduler) component.component.attachmentDownloadScheduler.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 3:
                return new GetUserPresenceMenuWorker(context, workerParameters, (RemoteRepository) component.component.remoteRepository.get(), (SMPDatabase) component.component.database.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 4:
                return new GetUserPresenceWorker(context, workerParameters, (RemoteRepository) component.component.remoteRepository.get(), (SMPDatabase) component.component.database.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 5:
                // NewMessageWorker and ForwardMessageWorker take ResendMessageUseCase and no
                // RemoteRepository.
                return new NewMessageWorker(context, workerParameters, (SMPDatabase) component.component.database.get(), (EncryptionManager) component.component.encryptionManager.get(), (ResendMessageUseCase) component.component.resendMessageUseCase.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 6:
                return new ResendMessageWorker(context, workerParameters, (RemoteRepository) component.component.remoteRepository.get(), (SMPDatabase) component.component.database.get(), (EncryptionManager) component.component.encryptionManager.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 7:
                // Two dispatchers are passed: dispatcher first, then ioDispatcher. Both are
                // CoroutineDispatcher, so swapping them still compiles; keep this order, as in
                // WipeDeviceWorker.
                return new ResynchronizeWorker(context, workerParameters, (WorkManager) component.component.workManager.get(), (SMPDatabase) component.component.database.get(), (JobScheduler) component.component.jobScheduler.get(), (CoroutineDispatcher) component.component.dispatcher.get(), (CoroutineDispatcher) component.component.ioDispatcher.get());
            case 8:
                return new UpdateNotificationTokenWorker(context, workerParameters, (RemoteRepository) component.component.remoteRepository.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 9:
                return new WipeDeviceWorker(context, workerParameters, (WorkManager) component.component.workManager.get(), (SMPDatabase) component.component.database.get(), (RemoteRepository) component.component.remoteRepository.get(), (JobScheduler) component.component.jobScheduler.get(), (CoroutineDispatcher) component.component.dispatcher.get(), (CoroutineDispatcher) component.component.ioDispatcher.get());
            case 10:
                return new AppendMessageStateWorker(context, workerParameters, (RemoteRepository) component.component.remoteRepository.get(), (SMPDatabase) component.component.database.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 11:
                // The only worker here that receives the auth service and the message sync
                // scheduler.
                return new BackgroundGetMessagesWorker(context, workerParameters, (AuthService) component.component.authService.get(), (Cache) component.component.cache.get(), (RemoteRepository) component.component.remoteRepository.get(), (SMPDatabase) component.component.database.get(), (MessageSyncScheduler) component.component.messageSyncScheduler.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 12:
                return new CleanupDatabaseWorker(context, workerParameters, (SMPDatabase) component.component.database.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 13:
                // This worker and DeleteMessagesWorker take the encryption manager before the
                // database, unlike the getters above.
                return new DeleteContactWorker(context, workerParameters, (EncryptionManager) component.component.encryptionManager.get(), (SMPDatabase) component.component.database.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 14:
                return new DeleteMessagesWorker(context, workerParameters, (EncryptionManager) component.component.encryptionManager.get(), (SMPDatabase) component.component.database.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 15:
                return new ExpireConversationWorker(context, workerParameters, (RemoteRepository) component.component.remoteRepository.get(), (SMPDatabase) component.component.database.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 16:
                // The database comes before the remote repository here, the reverse of most other
                // workers.
                return new ExpireMessagesWorker(context, workerParameters, (SMPDatabase) component.component.database.get(), (RemoteRepository) component.component.remoteRepository.get(), (Cache) component.component.cache.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            case 17:
                return new ExpireUserMessagesWorker(context, workerParameters, (RemoteRepository) component.component.remoteRepository.get(), (SMPDatabase) component.component.database.get(), (CoroutineDispatcher) component.component.dispatcher.get());
            // Any id above 17, or an unexpected id, lands here and builds ForwardMessageWorker
            // instead of failing.
            default:
                return new ForwardMessageWorker(context, workerParameters, (SMPDatabase) component.component.database.get(), (EncryptionManager) component.component.encryptionManager.get(), (ResendMessageUseCase) component.component.resendMessageUseCase.get(), (CoroutineDispatcher) component.component.dispatcher.get());
        }
    }
}
