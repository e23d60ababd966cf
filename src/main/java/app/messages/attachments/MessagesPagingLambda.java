package app.messages.attachments;

import com.jalrorix.securemessagingplus.ui.viewmodels.MessagesViewModel;

import flow.Flow;
import functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import internal.Lambda;
import lifecycle.LiveValues;
import app.ui2.AppMiscHelper;
import app.data.model.SelectedContactHelper;
import paging.DefaultHandler;
import paging.MappedFlow;
import paging.PageLoader;
import paging.PageSettings;
import paging.PagedResult;
import paging.SourceFactory;
import pagingstate.StateHolder;

/**
 * Selector 0 maps a page result, 1 builds the pager for a contact, and any other value loads one
 * message by id.
 */
public final class MessagesPagingLambda extends Lambda implements Function1 {
    public final int selector;
    public final MessagesViewModel viewModel;

    public MessagesPagingLambda(MessagesViewModel viewModel, int selector) {
        super(1);
        this.selector = selector;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (selector) {
            case 0: {
                PagedResult paging = (PagedResult)p0;
                Intrinsics.checkNotNullParameter(paging, "pagingData");
                // Only the page flow is mapped through the holder; helper and state holder are
                // passed on unchanged.
                DatabaseHolder holder = new DatabaseHolder(this.viewModel, null);
                Flow source = paging.flow;
                MappedFlow mapped = new MappedFlow(source, holder, 0);
                DefaultHandler handler = DefaultHandler.INSTANCE;
                AppMiscHelper snapshot = paging.helper;
                StateHolder loadStateFlow = paging.stateHolder;
                return new PagedResult(mapped, snapshot, loadStateFlow, handler);
            }
            case 1: {
                long id = ((SelectedContactHelper)p0).contactId;
                MessagesViewModel viewModel = this.viewModel;
                PageSettings config = new PageSettings();
                // Pages of 15 items. The first load fetches 45, which is three pages.
                config.pageSize = 15;
                config.enablePlaceholders = true;
                config.initialLoadSize = 45;
                config.maxSize = Integer.MAX_VALUE;
                config.jumpThreshold = Integer.MIN_VALUE;
                // Each selected contact gets its own query, and so its own pager.
                MessagesQuery query = new MessagesQuery(viewModel, id);
                SourceFactory factory = new SourceFactory(query, null);
                // Each emitted page result is wrapped by selector 0 of this lambda.
                return LiveValues.map(LiveValues.asLiveData(new PageLoader(factory, null, config).flow), new MessagesPagingLambda(viewModel, 0));
            }
            default: {
                long it = ((Number)p0).longValue();
                return this.viewModel.repository.database.getOwnerDao().getMessage(it);
            }
        }
    }
}
