/*
 * Performs the action a user confirmed on the contact detail screen, selected by a mode that
 * matches ContactActionListener. Each branch hands the work to a use case on the fragment's
 * ContactsViewModel and returns Unit.
 */
package app.ui;

import app.data.model.Contact;
import app.jobs.SyncHolder;
import hashing.HashUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.jalrorix.securemessagingplus.ui.fragments.ContactDetailFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel;
import com.jalrorix.securemessagingplus.workers.DeleteContactWorker;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContactActionRunner extends Lambda implements Function0 {
    public final int mode;
    public final ContactDetailFragment fragment;
    public final Contact contact;

    public ContactActionRunner(final ContactDetailFragment fragment, final Contact contact, final int mode) {
        super(0);
        this.mode = mode;
        this.fragment = fragment;
        this.contact = contact;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        final Contact contact = this.contact;
        final ContactDetailFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                final ContactsViewModel contactsViewModel = fragment.getContactsViewModel();
                final long id = contact.id;
                // Uses the contact's database id, not its userId.
                contactsViewModel.deleteMessagesForContactUseCase.enqueueDelete(id);
                return unit;
            }
            case 1: {
                final ContactsViewModel contactsViewModel = fragment.getContactsViewModel();
                final long ownerId = contact.ownerId;
                // Unlike the other branches, expiry is keyed by ownerId and userId rather than by
                // the database id.
                contactsViewModel.expireConversationUseCase.enqueueExpireConversation(ownerId, contact.userId);
                return unit;
            }
            default: {
                final ContactsViewModel contactsViewModel = fragment.getContactsViewModel();
                final long id = contact.id;
                final SyncHolder deleteContactsWorkerUseCase = contactsViewModel.deleteContactsWorkerUseCase;
                deleteContactsWorkerUseCase.getClass();
                final Long boxedId = id;
                // The worker's input is the contact's database id under KEY_CONTACT_DB_ID;
                // DeleteContactWorker must read it with that same key.
                final Pair[] pairs = { new Pair("KEY_CONTACT_DB_ID", boxedId) };
                final Data.Builder dataBuilder = new Data.Builder();
                final Pair pair = pairs[0];
                final String key = (String) pair.getFirst();
                dataBuilder.put(key, pair.getSecond());
                final Data inputData = dataBuilder.build();
                // The unique job name is built from the id and the fixed DELETE_CONTACT_JOB_
                // prefix, so each contact id gets its own name.
                final String uniqueName = HashUtils.concat(id, "DELETE_CONTACT_JOB_");
                final OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DeleteContactWorker.class);
                requestBuilder.setInputData(inputData);
                final OneTimeWorkRequest request = requestBuilder.build();
                // With KEEP, a new request is dropped while earlier work with the same name is
                // still pending or running, so repeated confirmations do not queue duplicate
                // deletions.
                deleteContactsWorkerUseCase.workManager.beginUniqueWork(uniqueName, ExistingWorkPolicy.KEEP, request).enqueue();
                return unit;
            }
        }
    }
}
