/*
 * One Function1 type gathers the LiveData transformation steps for ComposeViewModel, and selector
 * picks the step. Cases 0 and 1 merge a newly observed contact list with the other stored list
 * into combinedState. Case 2 turns the current user into a contacts query, and case 3 narrows the
 * user list by a search string. The default case takes a message id, sets loadState to LOADING and
 * maps the observed message through a case 4 handler. That handler decrypts the message, copies
 * its type into newMessage and sets loadState to LOADED.
 */
package app.messages.attachments;

import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import app.data.model.Message;
import app.data.model.User;
import app.jobs.EncryptionHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ComposeResultHandler extends Lambda implements Function1 {
    /**
     * Picks the branch of invoke: 0 to 4 as the cases read, and any other value takes the
     * message-id branch.
     */
    public final int selector;
    public final ComposeViewModel viewModel;

    public ComposeResultHandler(ComposeViewModel viewModel, int selector) {
        super(1);
        this.selector = selector;
        this.viewModel = viewModel;
    }

    // Handler that decrypts a loaded message; the id only selects this variant.
    public ComposeResultHandler(ComposeViewModel viewModel, long messageId) {
        super(1);
        this.selector = 4;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0: {
                List it = (List)value;
                ComposeViewModel viewModel = this.viewModel;
                List contacts = (List)viewModel.conversationState.getValue();
                // conversationState's current value comes first, and the incoming list is appended
                // to it; a null value starts from an empty list. The copy keeps the stored list
                // unchanged.
                List totalContacts = contacts != null ? CollectionsKt.toMutableList((Collection)contacts) : new ArrayList();
                // A null incoming list throws NullPointerException before combinedState is
                // touched.
                Intrinsics.checkNotNull(it);
                totalContacts.addAll((Collection)it);
                viewModel.combinedState.setValue(totalContacts);
                return Unit.INSTANCE;
            }
            case 1: {
                List it = (List)value;
                Intrinsics.checkNotNull(it);
                ComposeViewModel viewModel = this.viewModel;
                List newContacts = CollectionsKt.toMutableList((Collection)it);
                List searching = (List)viewModel.searchResults.getValue();
                // Here the order is reversed, with the incoming list first and searchResults after
                // it; e.g. incoming [a, b] and results [c] give [a, b, c].
                if (searching == null) searching = (List)EmptyList.INSTANCE;
                newContacts.addAll((Collection)searching);
                viewModel.combinedState.setValue(newContacts);
                return Unit.INSTANCE;
            }
            case 2: {
                long user_id;
                User user = (User)value;
                if (user != null) {
                    user_id = user.id;
                } else {
                    // With no user, the contacts query gets owner id -1.
                    user_id = -1;
                }
                // Each emitted contact list becomes a list of selectable helpers through the
                // shared MessageMapper.
                return Transformations.map(this.viewModel.repository.getContacts(user_id), MessageMapper.INSTANCE);
            }
            case 3: {
                String it = (String)value;
                LiveData userLive = this.viewModel.userMediator;
                // A null search string passes userMediator through unfiltered; otherwise each
                // emission is filtered by SearchFilter case 0.
                return it != null ? Transformations.map(userLive, new SearchFilter(it, 0)) : userLive;
            }
            case 4: {
                Message it = (Message)value;
                ComposeViewModel viewModel = this.viewModel;
                if (it != null) {
                    EncryptionHolder decryptMessageUseCase = viewModel.decryptMessageUseCase;
                    String clear;
                    String iv = it.iv;
                    // A missing iv is passed to decryptString as an empty string.
                    if (iv != null) {
                        clear = iv;
                    } else {
                        clear = "";
                    }

                    it.label = decryptMessageUseCase.encryptionManager.decryptString(it.encryption, it.textData, clear);

                    MutableLiveData newMessage = viewModel.newMessage;
                    NewMessageHelper newMessageHelper = (NewMessageHelper)newMessage.getValue();
                    if (newMessageHelper != null) {
                        // Mask 13 is 1 + 4 + 8, so attachment, options and expiration are kept
                        // from the current helper and only messageType becomes the message's type.
                        newMessageHelper = NewMessageHelper.copy(newMessageHelper, null, it.type, 0, 0, 13);
                    } else {
                        newMessageHelper = null;
                    }
                    // When newMessage is empty it stays null; no helper is created here.
                    newMessage.setValue(newMessageHelper);
                }
                // LOADED is set even when the observed message is null, so the loading state
                // always ends.
                viewModel.loadState.setValue(LoadState.LOADED);
                LoadState.LOADED.toString();
                return it;
            }
            default: {
                long it = ((Number)value).longValue();
                // LOADING is set before the lookup, and the case 4 handler switches it to LOADED
                // on each emission.
                LoadState loading = LoadState.LOADING;
                loading.toString();
                ComposeViewModel viewModel = this.viewModel;
                viewModel.loadState.setValue(loading);
                // Each emission of observeMessageById runs through a fresh handler with selector
                // 4.
                return Transformations.map(viewModel.smpDatabase.getMessageDao().observeMessageById(it), new ComposeResultHandler(viewModel, it));
            }
        }
    }
}
