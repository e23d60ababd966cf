/*
 * ItemClickListener is one click listener whose kind picks among three behaviours, and whose owner
 * is cast to the adapter class that kind expects. Kind 0 toggles a message's selection in the
 * MessageListController, then updates the view model's selected id, decrypted file and page index.
 * Kind 1 handles taps on type-2 messages: it clears the shown decrypted file if the same message
 * is tapped again, or otherwise starts decrypting its file in the view model's scope. Any other
 * kind forwards the position and item to the ContactListAdapter's clickHandler. A kind paired with
 * the wrong owner class throws ClassCastException.
 */
package app.messages.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;

import app.data.model.ContactSelectHelper;
import app.data.model.Message;
import app.messages.attachments.ActionMode;
import app.messages.attachments.DecryptFileCoroutine;

import com.jalrorix.securemessagingplus.ui.fragments.MessageListFragment;
import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;

final public class ItemClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {

        switch (this.kind) {

            case 0:
            {
                MessageListController owner = (MessageListController) this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Message current = (Message) this.data;
                Intrinsics.checkNotNullParameter(current, "$current");
                MessageListFragment fragment = owner.fragment;
                fragment.getClass();

                MessageListController adapter = fragment.adapter;
                Intrinsics.checkNotNull(adapter);
                // The stored position may be stale if the list has changed since binding, so the
                // message is searched for by id around it.
                int index = this.position;
                long id = current.id;
                boolean selected = false;

                int currentIndex;
                int itemCount;

                // Search forward from the clicked position first, then backward
                Message message;
                // The labelled block lets a forward match skip the backward scan with break
                // search. The scan goes forward from index to the end, then backward from
                // min(index, count-1) to 0. For example, index 5 with the message now at 3 finds
                // nothing forward, then checks 5, 4 and 3 going back. A negative index skips both
                // scans, so selected stays false.
                search:
                {
                    if (index >= 0) {
                        itemCount = adapter.getItemCount();
                        MessageListFragment adapterFragment = adapter.fragment;
                        if (index < itemCount)
                        {
                            currentIndex = adapter.getItemCount();

                            for (int i = index; i < currentIndex; ++i) {
                                 message = (Message)adapter.peek(i);

                                if (message != null && message.id == id) {

                                    // The new state is the opposite of whether the id is already
                                    // in selectedIds, so each click toggles it.
                                    selected = !adapterFragment.getViewModel().selectedIds.contains(id);
                                    adapter.setSelected(i, message, selected);
                                    break search;
                                }
                            }
                        }

                        // When index is past the end, the backward scan starts at the last item
                        // instead; with an empty list it starts at -1 and does not run.
                        currentIndex = adapter.getItemCount() - 1;

                        if (index <= currentIndex) {
                            currentIndex = index;
                        }

                        for (; -1 < currentIndex; --currentIndex) {
                            message = (Message) adapter.peek(currentIndex);

                            if (message != null && message.id == id) {
                                selected = !adapterFragment.getViewModel().selectedIds.contains(id);
                                adapter.setSelected(currentIndex, message, selected);
                                break;
                            }
                        }
                    }

                }

                // The single-selection bookkeeping below runs only when the load mode is NONE.
                if (fragment.getViewModel().getLoadMode() == ActionMode.NONE ) {
                    long currentId = fragment.getViewModel().getSelectedMessageId();

                    // A previously selected, different message (id >= 0) is passed to
                    // setSelectedId before the new id is recorded.
                    if (currentId != id && currentId >= 0L) {
                        adapter = fragment.adapter;
                        Intrinsics.checkNotNull(adapter);
                        adapter.setSelectedId(currentId);
                    }

                    // -1 marks "no selected message", which the checks above treat as absent
                    // because they test for >= 0.
                    if (selected) {
                        fragment.getViewModel().selectedMessageId.setValue(id);

                    } else {
                        fragment.getViewModel().selectedMessageId.setValue(-1L);
                    }

                    long lastMessageId = fragment.getViewModel().lastMessageId;

                    // Any shown decrypted file is cleared and lastMessageId reset to -1 whenever a
                    // selection toggle happens.
                    if (lastMessageId >= 0L) {
                        MessagesViewModel viewModel = fragment.getViewModel();

                        if (lastMessageId == viewModel.lastMessageId) {
                            viewModel.decryptedFile.setValue(null);
                            viewModel.lastMessageId = -1L;
                        }
                    }

                    Integer pageIndex = (Integer) fragment.getViewModel().pageIndex.getValue();

                    // setValue runs only when the page index changes, since MutableLiveData
                    // notifies observers on every setValue even when the value is the same.
                    if (pageIndex == null || index != pageIndex.intValue()) {
                        fragment.getViewModel().pageIndex.setValue(index);
                    }
                }

                return;
            }
            case 1: {

                MessageListController owner = (MessageListController)this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Message current = (Message)this.data;
                Intrinsics.checkNotNullParameter(current, "$current");
                MessageListFragment fragment = owner.fragment;
                fragment.getClass();

                MessagesViewModel viewModel;
                // Taps on messages of any type other than 2 do nothing.
                if (current.type == 2) {

                    MutableLiveData pageIndex = fragment.getViewModel().pageIndex;
                    int index = this.position;
                    pageIndex.setValue(index);
                    long id = fragment.getViewModel().getSelectedMessageId();
                    MessageListController adapter;

                    // A currently selected message (id >= 0) is passed to the adapter's
                    // setSelectedId.
                    if (id >= 0L) {
                        adapter = fragment.adapter;
                        Intrinsics.checkNotNull(adapter);
                        adapter.setSelectedId(id);
                    }

                    long lastMessageId = fragment.getViewModel().lastMessageId;
                    long messageId = current.id;
                    // Tapping the message whose file is already decrypted clears that file, so a
                    // second tap toggles it off.
                    if (messageId == lastMessageId) {
                        viewModel = fragment.getViewModel();

                        if (messageId == viewModel.lastMessageId) {
                            viewModel.decryptedFile.setValue(null);
                            viewModel.lastMessageId = -1L;
                        }
                    } else {
                        String filePath = current.filePath;

                        // With no file path or file name, nothing is decrypted.
                        if (filePath != null) {
                            String fileName = current.fileName;

                            if (fileName != null) {
                                viewModel = fragment.getViewModel();
                                // Path and name are joined directly with no separator added. For
                                // example, "/a/" and "b" give "/a/b", so filePath must already end
                                // with one.
                                String fullName = filePath.concat(fileName);
                                Intrinsics.checkNotNullParameter(fullName, "fileName");
                                viewModel.pageIndex.setValue(index);
                                // lastMessageId is recorded before launching, so a second tap on
                                // this message takes the clearing branch above.
                                viewModel.lastMessageId = messageId;
                                // The decryption coroutine runs in viewModelScope, so it is tied
                                // to the view model's lifetime rather than the fragment's.
                                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DecryptFileCoroutine(viewModel, fullName, current.encryption, null));
                            }
                        }
                    }
                }
                return;
            }
            default:
                ContactListAdapter adapter = (ContactListAdapter)this.owner;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // The position is boxed to Integer because the Function2 handler takes objects.
                Integer position = this.position;
                ContactSelectHelper item = (ContactSelectHelper)this.data;
                Intrinsics.checkNotNull(item);
                ((Function2) adapter.clickHandler).invoke(position, item);
        }
    }

    public final int kind;
    /**
     * data is a Message for kinds 0 and 1 and a ContactSelectHelper otherwise.
     */
    public final Object data;
    /**
     * owner is a MessageListController for kinds 0 and 1 and a ContactListAdapter otherwise.
     */
    public final RecyclerView.Adapter owner;
    public final int position;

    public ItemClickListener(RecyclerView.Adapter owner, int position, Object data, int kind) {
        super();

        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.data = data;
    }
}
