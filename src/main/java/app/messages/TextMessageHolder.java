package app.messages;

import android.content.Context;

import app.ui.binding.AbstractTextMessageBinding;
import app.data.model.Message;
import app.ui2.AppMiscHelper;

import e6.j_2;

public final class TextMessageHolder extends MessageViewHolder {
    public final AbstractTextMessageBinding binding;

    public TextMessageHolder(AbstractTextMessageBinding binding) {
        super(binding.d);
        this.binding = binding;
    }

    @Override
    public final void bind(Message message, Context context, boolean isGroupChat, boolean showGroupButtons, AppMiscHelper prefixUserNameToMessageUseCase) {
        j_2.f(context, "context");
        j_2.f(prefixUserNameToMessageUseCase, "prefixUserNameToMessageUseCase");
        j_2.e(this.binding.messageLayout, "messageLayout");
        this.messageLayout = this.binding.messageLayout;
        j_2.e(this.binding.messageCard, "messageCard");
        this.messageCard = this.binding.messageCard;
        j_2.e(this.binding.messageText, "messageText");
        this.messageText = this.binding.messageText;
        j_2.e(this.binding.selectCheckBox, "selectCheckBox");
        this.selectCheckBox = this.binding.selectCheckBox;
        // menuButton and moreButton may be null, and the base bind leaves a null button alone.
        this.primaryButton = this.binding.menuButton;
        this.secondaryButton = this.binding.moreButton;
        j_2.e(this.binding.viewedImageView, "viewedImageView");
        this.viewedImageView = this.binding.viewedImageView;
        j_2.e(this.binding.messageConstraintLayout, "messageConstraintLayout");
        this.messageConstraintLayout = this.binding.messageConstraintLayout;
        // This call must stay last, because the base reads every field set above.
        super.bind(message, context, isGroupChat, showGroupButtons, prefixUserNameToMessageUseCase);
    }

}
