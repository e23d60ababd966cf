package app.messages;

import android.content.Context;

import com.google.android.material.card.MaterialCardView;

import app.ui.binding.AbstractMessageBinding;
import app.data.model.Message;
import app.ui2.AppMiscHelper;

import e6.j_2;

public final class MediaMessageHolder extends MessageViewHolder {
    public MaterialCardView mediaCard;
    public final AbstractMessageBinding binding;

    public MediaMessageHolder(AbstractMessageBinding binding) {
        super(binding.d);
        this.binding = binding;
    }
    @Override
    public final void bind(Message message, Context context, boolean isGroupChat, boolean showGroupActions, AppMiscHelper prefixUserNameToMessageUseCase) {
        j_2.f(context, "context");
        j_2.f(prefixUserNameToMessageUseCase, "prefixUserNameToMessageUseCase");
        j_2.e(this.binding.messageLayout, "messageLayout");
        this.messageLayout = this.binding.messageLayout;
        j_2.e(this.binding.messageCard, "messageCard");
        this.messageCard = this.binding.messageCard;
        j_2.e(this.binding.messageText, "messageText");
        this.messageText = this.binding.messageText;
        j_2.e(this.binding.audioImage, "audioImage");
        j_2.e(this.binding.selectCheckBox, "selectCheckBox");
        this.selectCheckBox = this.binding.selectCheckBox;
        // Only this class keeps mediaCard; the base bind never reads it.
        j_2.e(this.binding.mediaCard, "mediaCard");
        this.mediaCard = this.binding.mediaCard;
        // menuButton and moreButton may be null, and the base bind skips a null button.
        this.primaryButton = this.binding.menuButton;
        this.secondaryButton = this.binding.moreButton;
        j_2.e(this.binding.viewedImageView, "viewedImageView");
        this.viewedImageView = this.binding.viewedImageView;
        j_2.e(this.binding.messageConstraintLayout, "messageConstraintLayout");
        this.messageConstraintLayout = this.binding.messageConstraintLayout;
        super.bind(message, context, isGroupChat, showGroupActions, prefixUserNameToMessageUseCase);
    }
}
