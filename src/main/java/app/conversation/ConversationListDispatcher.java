/*
 * Each call is routed by the kind fixed at construction: one kind opens a menu for a conversation
 * row, another flips a contact row's selected flag and mirrors it into the bottom sheet's view
 * model, and the rest fold one coroutine-context element into a running count. Both arguments and
 * the target are cast freshly on every call, so no state is kept between calls beyond the
 * constructor's two fields. Kinds 1 and 2 act on UI objects and report back with Boolean.TRUE or
 * Unit, while the fold kind returns the updated count for the next step.
 */
package app.conversation;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import kotlin.Unit;
import app.dispatch.DispatchAdapter;
import app.data.model.ContactSelectHelper;
import app.data.model.ConversationItem;
import app.messages.ui.ContactListAdapter;
import app.ui.ComposeBottomSheet;
import com.jalrorix.securemessagingplus.ui.fragments.ConversationListFragment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

import java.util.List;

/**
 * A single Function2 that switches on kind: 1 conversation popup, 2 contact toggle,
 * anything else a context element count. Target must have the type that kind expects, or the cast
 * throws ClassCastException.
 */
public final class ConversationListDispatcher extends Lambda implements Function2 {
    public final int kind;
    public final Object target;

    public ConversationListDispatcher(int kind, Object target) {
        // Passing 2 declares the lambda's arity, matching the two arguments that invoke receives.
        super(2);
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object value, Object second) {
        ContextWrapper contextWrapper;
        switch (this.kind) {
            case 1:
                ConversationItem conversation = (ConversationItem) value;
                View itemView = (View) second;
                Intrinsics.checkNotNullParameter(conversation, "conversation");
                Intrinsics.checkNotNullParameter(itemView, "itemView");
                ConversationListFragment conversationListFragment = (ConversationListFragment) this.target;
                // The conversation id is written to the view model before the menu is built, so it
                // is already in place when any item of that menu is clicked.
                conversationListFragment.getConversationViewModel().globalConversationId = conversation.id;
                Context context = conversationListFragment.getContext();
                // A fragment with no context gets no menu, yet the call still returns TRUE below.
                if (context != null) {
                    PopupMenu popupMenu = new PopupMenu(contextWrapper = (ContextWrapper) context, itemView);
                    new SupportMenuInflater(contextWrapper).inflate(2131689474, (Menu) popupMenu.getMenu());
                    // The listener is handed the same fragment, giving menu clicks access to the
                    // view model that was just updated.
                    popupMenu.setOnMenuItemClickListener(new DispatchAdapter(2, conversationListFragment));
                    popupMenu.show();
                }
                return Boolean.TRUE;
            case 2:
                // The first argument is the row position hint and the second is the contact that
                // was tapped.
                int position = ((Number) value).intValue();
                ContactSelectHelper contactHelper = (ContactSelectHelper) second;
                Intrinsics.checkNotNullParameter(contactHelper, "contactHelper");
                ComposeBottomSheet composeBottomSheet = (ComposeBottomSheet) this.target;
                ContactListAdapter contactListAdapter = composeBottomSheet.adapter;
                // A bottom sheet whose adapter is still null fails here with an exception before
                // any list access.
                Intrinsics.checkNotNull(contactListAdapter);
                boolean selected;
                toggle: {
                    // A negative hint skips both scans, so the contact ends up removed from the
                    // view model.
                    if (position >= 0) {
                        int itemCount = contactListAdapter.getItemCount();
                        ContactListAdapter observable = contactListAdapter;
                        List differ = contactListAdapter.getCurrentList();
                        long contactId = contactHelper.contactId;
                        // look for the contact from the given position forward
                        if (position < itemCount) {
                            int end = contactListAdapter.getItemCount();
                            for (int i = position; i < end; i++) {
                                ContactSelectHelper item = (ContactSelectHelper) differ.get(i);
                                if (item.contactId == contactId) {
                                    item.selected ^= true;
                                    // The payload 3 asks for a partial rebind of just that one row
                                    // instead of a full redraw.
                                    observable.notifyItemRangeChanged(i, 1, 3);
                                    selected = item.selected;
                                    break toggle;
                                }
                            }
                        }
                        // then backward from the last valid position
                        int last = contactListAdapter.getItemCount() - 1;
                        // An out-of-range hint is clamped: hint 5 with 3 rows starts the backward
                        // scan at index 2, and an empty list gives last = -1 so that loop never
                        // runs.
                        if (position > last) {
                            position = last;
                        }
                        for (; -1 < position; position--) {
                            ContactSelectHelper item = (ContactSelectHelper) differ.get(position);
                            if (item.contactId == contactId) {
                                item.selected ^= true;
                                observable.notifyItemRangeChanged(position, 1, 3);
                                selected = item.selected;
                                break toggle;
                            }
                        }
                    }
                    // Reached only when neither scan finds the contact, which is treated as
                    // unselected.
                    selected = false;
                }
                // The view model follows the row's new flag: true adds the contact and false
                // removes it.
                if (selected) {
                    composeBottomSheet.getViewModel().addSelectedContact(contactHelper);
                } else {
                    composeBottomSheet.getViewModel().removeSelectedContact(contactHelper);
                }
                return Unit.INSTANCE;
            default:
                int count = ((Number) value).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                CoroutineContext.Key key = element.getKey();
                CoroutineContext.Element collectElement = ((SafeCollector) this.target).collectContext.get(key);
                // Job elements are compared by ancestry and not by identity, since a nested scope
                // may wrap the collecting job.
                if (key == Job.Key) {
                    // the emitting job must be the collecting one or reach it through scope wrappers
                    Job collectJob = (Job) collectElement;
                    Job emissionJob = (Job) element;
                    // Each pass climbs one parent while the job is a ScopeCoroutine that is not
                    // yet the collecting job, and stops at the first non-scope job or a match.
                    while (true) {
                        if (emissionJob == null) {
                            emissionJob = null;
                            break;
                        } else if (emissionJob != collectJob && (emissionJob instanceof ScopeCoroutine)) {
                            emissionJob = emissionJob.getParent();
                        } else {
                            break;
                        }
                    }
                    if (emissionJob != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // With no Job on either side both values are null, the check passes and the
                    // count stays as it was.
                    if (collectJob != null) {
                        count++;
                    }
                } else {
                    // Any other key must be the very same element; one mismatch sets MIN_VALUE,
                    // which stays far negative even after later increments.
                    count = element != collectElement ? Integer.MIN_VALUE : count + 1;
                }
                return Integer.valueOf(count);
        }
    }
}
