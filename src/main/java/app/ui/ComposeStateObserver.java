/*
 * Reacts to the forwarded Message loaded for the compose screen. When a message arrives, it
 * attaches a ForwardedMessageUpdater to the view model's loadState, scoped to the view lifecycle.
 * When no message arrives but loading has finished and a forwarded id above -1 is recorded, it
 * sets a fixed text, disables a button and shows a snackbar instead.
 */
package app.ui;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;

import app.data.model.Message;
import app.messages.attachments.LoadState;
import app.ui.binding.DialogPanelBinding;
import snackbar.ViewExtensions;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.jalrorix.securemessagingplus.ui.fragments.ComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ComposeStateObserver extends Lambda implements Function1 {
    public final ComposeFragment fragment;
    public final long forwardedId;

    public ComposeStateObserver(final ComposeFragment fragment, final long forwardedId) {
        super(1);
        this.fragment = fragment;
        this.forwardedId = forwardedId;
    }

    @Override
    public final Object invoke(final Object value) {
        final Message message = (Message)value;
        final Unit unit = Unit.INSTANCE;
        final ComposeFragment fragment = this.fragment;
        Unit observed;
        // The same Message is passed as both the forwarded and the latest message, and forwardedId
        // becomes the id the updater compares against it.
        if (message != null) {
            final MutableLiveData loadState = fragment.getViewModel().loadState;
            final LifecycleOwner owner = fragment.getViewLifecycleOwner();
            final ForwardedMessageUpdater forwardedMessageUpdater = new ForwardedMessageUpdater(this.forwardedId, message, fragment, message);
            // The observer is bound to the view lifecycle owner, so it is removed automatically
            // when the view is destroyed.
            loadState.observe(owner, new DelegatingObserver(5, forwardedMessageUpdater));
            observed = unit;
        }
        else {
            observed = null;
        }
        // observed stays null only on the null-message branch, so this block runs only when no
        // message was supplied.
        if (observed == null && fragment.getViewModel().loadState.getValue() == LoadState.LOADED) {
            final Object forwardedMessageId = fragment.getViewModel().forwardedMessageId.getValue();
            // Throws if the forwarded id was never set, so the view model must hold a value
            // whenever loading reports this state.
            Intrinsics.checkNotNull(forwardedMessageId);
            if (((Number)forwardedMessageId).longValue() > -1L) {
                final DialogPanelBinding binding = fragment.binding;
                // A binding that is still null throws UninitializedPropertyAccessException rather
                // than skipping the update.
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((AppCompatEditText)binding.messageText).setText((CharSequence)fragment.getString(2132017241));
                final DialogPanelBinding binding2 = fragment.binding;
                if (binding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((AppCompatImageButton)binding2.contentView).setEnabled(false);
                final DialogPanelBinding binding3 = fragment.binding;
                if (binding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                final NestedScrollView root = (NestedScrollView)binding3.rootView;
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                final String text = fragment.getString(2132017436);
                Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
                // The snackbar's action uses the shared ViewClickLambda.VIEW_HANDLER_3 handler.
                ViewExtensions.showSnackbar(root, text, fragment.getString(2132017518), ViewClickLambda.VIEW_HANDLER_3);
            }
        }
        return unit;
    }
}
