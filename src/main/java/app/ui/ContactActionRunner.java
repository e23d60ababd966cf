package app.ui;

import app.data.model.Contact;
import app.jobs.SyncHolder;
import app.util.HashUtils;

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
        final Unit a = Unit.INSTANCE;
        final Contact contact = this.contact;
        final ContactDetailFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                final ContactsViewModel contactsViewModel = fragment.getContactsViewModel();
                final long id = contact.id;
                contactsViewModel.deleteMessagesForContactUseCase.execute(id);
                return a;
            }
            case 1: {
                final ContactsViewModel contactsViewModel = fragment.getContactsViewModel();
                final long ownerId = contact.ownerId;
                contactsViewModel.expireConversationUseCase.execute(ownerId, contact.userId);
                return a;
            }
            default: {
                final ContactsViewModel contactsViewModel = fragment.getContactsViewModel();
                final long id = contact.id;
                final SyncHolder deleteContactsWorkerUseCase = contactsViewModel.deleteContactsWorkerUseCase;
                deleteContactsWorkerUseCase.getClass();
                final Long boxedId = id;
                final Pair[] pairs = { new Pair("KEY_CONTACT_DB_ID", boxedId) };
                final Y1.h_2 dataBuilder = new Y1.h_2(0);
                final Pair pair = pairs[0];
                final String key = (String) pair.getFirst();
                dataBuilder.b(pair.getSecond(), key);
                final Y1.i inputData = dataBuilder.a();
                final String uniqueName = HashUtils.concat(id, "DELETE_CONTACT_JOB_");
                final l5.q_2 requestBuilder = new l5.q_2(DeleteContactWorker.class);
                ((h2.p_2) requestBuilder.A).e = inputData;
                final Y1.v_2 request = requestBuilder.l();
                deleteContactsWorkerUseCase.workManager.a(uniqueName, 2, request).J();
                return a;
            }
        }
    }
}
