/*
 * Holds the paging transformations for MessagesViewModel, and selector picks the branch. Case 1
 * turns a selected contact into a LiveData of message pages from a Pager, whose sources come from
 * MessagesQuery. Each PagingData is then passed through a case 0 instance, which hands the pages
 * to DatabaseHolder. The default case returns the observed message for an id.
 */
package app.messages.attachments;

import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;

import androidx.lifecycle.FlowLiveDataConversions;
import androidx.lifecycle.Transformations;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.data.model.SelectedContactHelper;

public final class MessagesPagingLambda extends Lambda implements Function1 {
    public final int selector;
    public final MessagesViewModel viewModel;

    public MessagesPagingLambda(MessagesViewModel viewModel, int selector) {
        super(1);
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (selector) {
            case 0: {
                PagingData paging = (PagingData)value;
                Intrinsics.checkNotNullParameter(paging, "pagingData");
                // Each message of the page is decrypted by the holder.
                DatabaseHolder holder = new DatabaseHolder(this.viewModel, null);
                return holder.mapPages(paging);
            }
            case 1: {
                long id = ((SelectedContactHelper)value).contactId;
                MessagesViewModel viewModel = this.viewModel;
                // Pages of 15, prefetch 15 items from the edge, placeholders on, a first load of
                // 45, then Integer.MAX_VALUE and Integer.MIN_VALUE as maxSize and jumpThreshold,
                // the library's unbounded and undefined markers.
                PagingConfig config = new PagingConfig(15, 15, true, 45, Integer.MAX_VALUE, Integer.MIN_VALUE);
                MessagesQuery query = new MessagesQuery(viewModel, id);
                // The Pager calls this factory for each new PagingSource, so every refresh
                // rebuilds the query with the same contact id.
                Function0 factory = query;
                return Transformations.map(FlowLiveDataConversions.asLiveData(new Pager(config, null, factory).getFlow()), new MessagesPagingLambda(viewModel, 0));
            }
            default: {
                long it = ((Number)value).longValue();
                return this.viewModel.repository.database.getMessageDao().observeMessageById(it);
            }
        }
    }
}
