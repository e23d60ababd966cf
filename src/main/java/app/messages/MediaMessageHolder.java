/*
 * Binds a media message row. It copies views from its binding into MessageViewHolder's fields,
 * keeps the media card in its own field, and then lets the base bind apply colors, margins, text
 * and visibility. The assignments repeat on every bind so the shared fields always point at this
 * holder's views.
 */
package app.messages;

import android.content.Context;

import com.google.android.material.card.MaterialCardView;

import app.ui.binding.AbstractMessageBinding;
import app.data.model.Message;
import app.ui2.AppMiscHelper;

import kotlin.jvm.internal.Intrinsics;

public final class MediaMessageHolder extends MessageViewHolder {
    /**
     * Assigned on each bind; the base class never reads it.
     */
    public MaterialCardView mediaCard;
    public final AbstractMessageBinding binding;

    public MediaMessageHolder(AbstractMessageBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
    /**
     * isGroupChat and showGroupActions are passed through unchanged and decide the checkbox
     * visibility in the base.
     */
    @Override
    public final void bind(Message message, Context context, boolean isGroupChat, boolean showGroupActions, AppMiscHelper prefixUserNameToMessageUseCase) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefixUserNameToMessageUseCase, "prefixUserNameToMessageUseCase");
        Intrinsics.checkNotNullExpressionValue(this.binding.messageLayout, "messageLayout");
        this.messageLayout = this.binding.messageLayout;
        Intrinsics.checkNotNullExpressionValue(this.binding.messageCard, "messageCard");
        this.messageCard = this.binding.messageCard;
        Intrinsics.checkNotNullExpressionValue(this.binding.messageText, "messageText");
        this.messageText = this.binding.messageText;
        // audioImage is null-checked but not stored, so a layout without it still fails binding.
        Intrinsics.checkNotNullExpressionValue(this.binding.audioImage, "audioImage");
        Intrinsics.checkNotNullExpressionValue(this.binding.selectCheckBox, "selectCheckBox");
        this.selectCheckBox = this.binding.selectCheckBox;
        Intrinsics.checkNotNullExpressionValue(this.binding.mediaCard, "mediaCard");
        this.mediaCard = this.binding.mediaCard;
        // The buttons may be null; the base bind hides or skips them accordingly.
        this.primaryButton = this.binding.menuButton;
        this.secondaryButton = this.binding.moreButton;
        Intrinsics.checkNotNullExpressionValue(this.binding.viewedImageView, "viewedImageView");
        this.viewedImageView = this.binding.viewedImageView;
        Intrinsics.checkNotNullExpressionValue(this.binding.messageConstraintLayout, "messageConstraintLayout");
        this.messageConstraintLayout = this.binding.messageConstraintLayout;
        // Runs after all the assignments because the base reads messageLayout, messageCard,
        // messageText, selectCheckBox, viewedImageView and messageConstraintLayout, and throws if
        // any of them is unset.
        super.bind(message, context, isGroupChat, showGroupActions, prefixUserNameToMessageUseCase);
    }
}
