/*
 * Fills the compose screen with a forwarded message once its load state is observed. It acts only
 * when the state maps to case 1 in EventTypeSwitchMap and the expected id matches the forwarded
 * message. It then locks the text field with a prefixed label, shows the expiry date and picks the
 * icon by message type. Every other state leaves the views untouched and returns Unit.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import app.data.model.Message;
import app.jobs.DateFormatter;
import app.messages.attachments.LoadState;
import app.ui.binding.DialogPanelBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.jalrorix.securemessagingplus.ui.fragments.ComposeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ForwardedMessageUpdater extends Lambda implements Function1 {
    public final long messageId;
    public final Message forwarded;
    public final ComposeFragment fragment;
    public final Message latestMessage;

    public ForwardedMessageUpdater(final long messageId, final Message forwarded, final ComposeFragment fragment, final Message latestMessage) {
        super(1);
        this.messageId = messageId;
        this.forwarded = forwarded;
        this.fragment = fragment;
        this.latestMessage = latestMessage;
    }

    @Override
    public final Object invoke(final Object value) {
        final LoadState loadState = (LoadState)value;
        // A null state maps to -1 and so never matches. The id check requires the forwarded
        // message's id to equal the id this updater was created with.
        if (((loadState == null) ? -1 : EventTypeSwitchMap.$SwitchMap$app$messages$attachments$LoadState[loadState.ordinal()]) == 1 && this.messageId == this.forwarded.id) {
            // The label goes through a formatted string whose first argument is the literal prefix
            // "FWD: " and whose second is the forwarded label.
            final DialogPanelBinding binding = this.fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((AppCompatEditText)binding.messageText).setText((CharSequence)this.fragment.getResources().getString(2132017242, new Object[] { "FWD: ", this.forwarded.label }));
            // The field is disabled so the forwarded text cannot be edited.
            final DialogPanelBinding binding2 = this.fragment.binding;
            if (binding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((AppCompatEditText)binding2.messageText).setEnabled(false);
            // The expiry date comes from latestMessage and is formatted by the DateFormatter held
            // in the fragment's stateSaver.
            final DialogPanelBinding binding3 = this.fragment.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ((AppCompatTextView)binding3.positiveButton).setText((CharSequence)this.fragment.getResources().getString(2132017239, new Object[] { ((DateFormatter)this.fragment.stateSaver.getValue()).formatDate(this.latestMessage.expirationDate) }));
            final int type = this.latestMessage.type;
            // Type 0 hides the icon, type 1 may load an image preview, type 2 shows a fixed
            // drawable, and any other type leaves the icon as it was.
            if (type != 0) {
                if (type != 1) {
                    if (type == 2) {
                        final DialogPanelBinding binding4 = this.fragment.binding;
                        if (binding4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding4.iconButton.setImageResource(2131231008);
                    }
                }
                else {
                    final int restFlag = this.latestMessage.restFlag;
                    // Only these two restFlag values get a preview; other type-1 messages keep the
                    // current icon.
                    if (restFlag == 16 || restFlag == 8) {
                        final StringBuilder sb = new StringBuilder();
                        sb.append("xfile:");
                        sb.append(this.latestMessage.encryption);
                        sb.append(':');
                        sb.append(this.latestMessage.filePath);
                        // The model string is "xfile:", the encryption value, a colon, then
                        // filePath and fileName with no separator between them; for example,
                        // encryption 1, path "a/" and name "b.jpg" give "xfile:1:a/b.jpg".
                        sb.append(this.latestMessage.fileName);
                        final String string = sb.toString();
                        final Context context = this.fragment.getContext();
                        // Skipped when the fragment has no context, since Glide needs one to start
                        // the request.
                        if (context != null) {
                            RequestBuilder request = (RequestBuilder)Glide.with(context).load(string).placeholder(2131231101);
                            request = (RequestBuilder)((RequestBuilder)request.error(2131230965)).centerCrop();
                            // Disk caching is turned off, so the loaded file is never written to
                            // Glide's disk cache.
                            request = (RequestBuilder)request.diskCacheStrategy(DiskCacheStrategy.NONE);
                            final DialogPanelBinding binding5 = this.fragment.binding;
                            if (binding5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            request.into(binding5.iconButton);
                        }
                    }
                }
            }
            else {
                final DialogPanelBinding binding6 = this.fragment.binding;
                if (binding6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding6.iconButton.setVisibility(View.GONE);
            }
        }
        return Unit.INSTANCE;
    }
}
