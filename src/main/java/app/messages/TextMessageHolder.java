/*
 * Binds a plain text message row by copying views from its binding into MessageViewHolder's fields
 * and then running the shared bind, which does all the styling. The copying happens on every bind,
 * before super.bind, because the base reads these fields and throws if a required one is unset;
 * this holder has no extra views of its own.
 */
package app.messages;

import android.content.Context;

import app.ui.binding.AbstractTextMessageBinding;
import app.data.model.Message;
import app.ui2.AppMiscHelper;

import kotlin.jvm.internal.Intrinsics;

public final class TextMessageHolder extends MessageViewHolder {
    public final AbstractTextMessageBinding binding;

    public TextMessageHolder(AbstractTextMessageBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    /**
     * isGroupChat and showGroupButtons become the base's isExpandableView and showGroupActions,
     * which decide checkbox visibility.
     */
    @Override
    public final void bind(Message message, Context context, boolean isGroupChat, boolean showGroupButtons, AppMiscHelper prefixUserNameToMessageUseCase) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefixUserNameToMessageUseCase, "prefixUserNameToMessageUseCase");
        Intrinsics.checkNotNullExpressionValue(this.binding.messageLayout, "messageLayout");
        this.messageLayout = this.binding.messageLayout;
        Intrinsics.checkNotNullExpressionValue(this.binding.messageCard, "messageCard");
        this.messageCard = this.binding.messageCard;
        Intrinsics.checkNotNullExpressionValue(this.binding.messageText, "messageText");
        this.messageText = this.binding.messageText;
        Intrinsics.checkNotNullExpressionValue(this.binding.selectCheckBox, "selectCheckBox");
        this.selectCheckBox = this.binding.selectCheckBox;
        // The buttons are not null-checked; the base bind skips a null button.
        this.primaryButton = this.binding.menuButton;
        this.secondaryButton = this.binding.moreButton;
        Intrinsics.checkNotNullExpressionValue(this.binding.viewedImageView, "viewedImageView");
        this.viewedImageView = this.binding.viewedImageView;
        Intrinsics.checkNotNullExpressionValue(this.binding.messageConstraintLayout, "messageConstraintLayout");
        this.messageConstraintLayout = this.binding.messageConstraintLayout;
        // Must run after the assignments above.
        super.bind(message, context, isGroupChat, showGroupButtons, prefixUserNameToMessageUseCase);
    }

}
