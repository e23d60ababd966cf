/*
 * Binds an image message row by copying each view from its binding into MessageViewHolder's shared
 * fields and then running the base bind, which does all the styling. The fields are reassigned on
 * every bind, before super.bind, because the base reads them and throws if a required one is
 * unset.
 */
package app.messages;

import android.content.Context;
import android.widget.ImageView;

import app.ui.binding.AbstractImageMessageBinding;
import app.data.model.Message;
import app.ui2.AppMiscHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ImageMessageHolder extends MessageViewHolder {
    /**
     * Set from the binding on each bind; the base class never reads it.
     */
    public ImageView messageImage;
    public final AbstractImageMessageBinding binding;

    public ImageMessageHolder(AbstractImageMessageBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    /**
     * isGroupChat and showGroupActions pass straight through to the base, where they decide
     * whether the checkbox is visible.
     */
    @Override
    public final void bind(Message message, Context context, boolean isGroupChat, boolean showGroupActions, AppMiscHelper prefixUserNameToMessageUseCase) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefixUserNameToMessageUseCase, "prefixUserNameToMessageUseCase");
        // Each checkNotNullExpressionValue throws if that view is null, so a layout missing one of
        // these views fails here rather than deep in the base bind.
        Intrinsics.checkNotNullExpressionValue(this.binding.messageLayout, "messageLayout");
        this.messageLayout = this.binding.messageLayout;
        Intrinsics.checkNotNullExpressionValue(this.binding.messageCard, "messageCard");
        this.messageCard = this.binding.messageCard;
        Intrinsics.checkNotNullExpressionValue(this.binding.messageText, "messageText");
        this.messageText = this.binding.messageText;
        Intrinsics.checkNotNullExpressionValue(this.binding.messageImage, "messageImage");
        this.messageImage = this.binding.messageImage;
        Intrinsics.checkNotNullExpressionValue(this.binding.selectCheckBox, "selectCheckBox");
        this.selectCheckBox = this.binding.selectCheckBox;
        // The buttons are not null-checked because the base bind skips a null button.
        this.primaryButton = this.binding.menuButton;
        this.secondaryButton = this.binding.moreButton;
        Intrinsics.checkNotNullExpressionValue(this.binding.viewedImageView, "viewedImageView");
        this.viewedImageView = this.binding.viewedImageView;
        Intrinsics.checkNotNullExpressionValue(this.binding.messageConstraintLayout, "messageConstraintLayout");
        this.messageConstraintLayout = this.binding.messageConstraintLayout;
        // Must come last, since the base bind reads every field assigned above.
        super.bind(message, context, isGroupChat, showGroupActions, prefixUserNameToMessageUseCase);
    }
}
