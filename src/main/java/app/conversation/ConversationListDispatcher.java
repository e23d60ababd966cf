package app.conversation;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import R5.Unit;
import app.dispatch.DispatchAdapter;
import app.data.model.ContactSelectHelper;
import app.data.model.ConversationItem;
import app.messages.ui.ContactListAdapter;
import app.ui.ComposeBottomSheet;
import com.jalrorix.securemessagingplus.ui.fragments.ConversationListFragment;
import d6.Function2;
import kotlin.jvm.internal.Intrinsics;
import e6.Lambda;
import n.MenuPopupHelper;

/**
 * A single Function2 that switches on kind: 0 load hints, 1 conversation popup, 2 contact toggle,
 * anything else a context element count. Target must have the type that kind expects, or the cast
 * throws ClassCastException.
 */
public final class ConversationListDispatcher extends Lambda implements Function2 {
    public final int kind;
    public final Object target;

    public ConversationListDispatcher(int i, Object obj) {
        super(2);
        this.kind = i;
        this.target = obj;
    }

    @Override // d6.Function2
    public final Object j(Object obj, Object obj2) {
        ContextWrapper contextWrapper;
        switch (this.kind) {
            case 0:
                PagingState prependHint = (PagingState) obj;
                PagingState appendHint = (PagingState) obj2;
                Intrinsics.f(prependHint, "prependHint");
                Intrinsics.f(appendHint, "appendHint");
                LoadHint newStates = (LoadHint) this.target;
                // Each direction is checked on its own, so one call may update prepend, append,
                // both or neither. The field and helper are set together to keep them in step.
                if (LoadStateUtils.shouldReplace(newStates, prependHint.state, LoadDirection.PREPEND)) {
                    prependHint.state = newStates;
                    prependHint.helper.setValue(newStates);
                }
                if (LoadStateUtils.shouldReplace(newStates, appendHint.state, LoadDirection.APPEND)) {
                    appendHint.state = newStates;
                    appendHint.helper.setValue(newStates);
                }
                return Unit.a;
            case 1:
                ConversationItem conversation = (ConversationItem) obj;
                View itemView = (View) obj2;
                Intrinsics.f(conversation, "conversation");
                Intrinsics.f(itemView, "itemView");
                ConversationListFragment conversationListFragment = (ConversationListFragment) this.target;
                // Set before the popup is built, so the id is in place by the time the menu is
                // handled.
                conversationListFragment.getConversationViewModel().globalConversationId = conversation.id;
                Context context = conversationListFragment.m();
                // With a null context no menu appears, but TRUE is still returned.
                if (context != null) {
                    h2.m_2 popupMenu = new h2.m_2(contextWrapper = (ContextWrapper) context, itemView);
                    new m.i(contextWrapper).inflate(2131689474, (n.k_2) popupMenu.A);
                    popupMenu.C = new DispatchAdapter(2, conversationListFragment);
                    MenuPopupHelper menuPopupHelper = (MenuPopupHelper) popupMenu.B;
                    // When b() is already true, d is not called again. An unset anchor throws here
                    // instead of failing later.
                    if (!menuPopupHelper.b()) {
                        if (menuPopupHelper.f == null) {
                            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                        }
                        menuPopupHelper.d(0, 0, false, false);
                    }
                }
                return Boolean.TRUE;
            case 2:
                int position = ((Number) obj).intValue();
                ContactSelectHelper contactHelper = (ContactSelectHelper) obj2;
                Intrinsics.f(contactHelper, "contactHelper");
                ComposeBottomSheet composeBottomSheet = (ComposeBottomSheet) this.target;
                ContactListAdapter contactListAdapter = composeBottomSheet.adapter;
                Intrinsics.c(contactListAdapter);
                boolean selected;
                // Position is only a hint. The search runs forward from it to the end, then
                // backward from min(position, last) to 0. With 10 items and position 12, the
                // forward pass is skipped and the backward pass starts at 9.
                toggle: {
                    if (position >= 0) {
                        int itemCount = contactListAdapter.a();
                        I1.S_2 observable = contactListAdapter.a;
                        I1.g_2 differ = contactListAdapter.d;
                        long contactId = contactHelper.id;
                        // look for the contact from the given position forward
                        if (position < itemCount) {
                            int end = contactListAdapter.a();
                            for (int i = position; i < end; i++) {
                                ContactSelectHelper item = (ContactSelectHelper) differ.f.get(i);
                                if (item.id == contactId) {
                                    item.selected ^= true;
                                    // Notifies one row at index i with the flipped state.
                                    observable.d(i, 1, 3);
                                    selected = item.selected;
                                    break toggle;
                                }
                            }
                        }
                        // then backward from the last valid position
                        int last = contactListAdapter.a() - 1;
                        // Clamp so an out-of-range hint still searches the whole list backward.
                        if (position > last) {
                            position = last;
                        }
                        for (; -1 < position; position--) {
                            ContactSelectHelper item = (ContactSelectHelper) differ.f.get(position);
                            if (item.id == contactId) {
                                item.selected ^= true;
                                observable.d(position, 1, 3);
                                selected = item.selected;
                                break toggle;
                            }
                        }
                    }
                    // A negative position, or a contact not found in the list, counts as
                    // unselected and leads to removeSelectedContact.
                    selected = false;
                }
                if (selected) {
                    composeBottomSheet.getViewModel().addSelectedContact(contactHelper);
                } else {
                    composeBottomSheet.getViewModel().removeSelectedContact(contactHelper);
                }
                return Unit.a;
            default:
                int count = ((Number) obj).intValue();
                V5.g_2 element = (V5.g_2) obj2;
                V5.h_2 key = element.getKey();
                V5.g_2 collectElement = ((z7.A_2) this.target).D.A(key);
                // Job elements are compared through their parent chain. All other keys must be the
                // very same instance.
                if (key == v7.u_2.A) {
                    // the emitting job must be the collecting one or reach it through scope wrappers
                    v7.W_2 collectJob = (v7.W_2) collectElement;
                    v7.W_2 emissionJob = (v7.W_2) element;
                    while (true) {
                        if (emissionJob == null) {
                            emissionJob = null;
                            break;
                        } else if (emissionJob != collectJob && (emissionJob instanceof A7.t_2)) {
                            emissionJob = emissionJob.getParent();
                        } else {
                            break;
                        }
                    }
                    if (emissionJob != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionJob + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // Counts the job element only when the collecting context has one.
                    if (collectJob != null) {
                        count++;
                    }
                } else {
                    // A mismatched element gives Integer.MIN_VALUE. A match adds one, so a count
                    // of 2 becomes 3.
                    count = element != collectElement ? Integer.MIN_VALUE : count + 1;
                }
                return Integer.valueOf(count);
        }
    }
}
