package app.messages;

import android.content.Context;
import android.widget.ImageView;

import app.ui.binding.AbstractImageMessageBinding;
import app.data.model.Message;
import app.ui2.AppMiscHelper;

import e6.j_2;

public final class ImageMessageHolder extends MessageViewHolder {
    public ImageView messageImage;
    public final AbstractImageMessageBinding binding;

    public ImageMessageHolder(AbstractImageMessageBinding binding) {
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
        j_2.e(this.binding.messageImage, "messageImage");
        // Only this class keeps messageImage; the base bind never touches it.
        this.messageImage = this.binding.messageImage;
        j_2.e(this.binding.selectCheckBox, "selectCheckBox");
        this.selectCheckBox = this.binding.selectCheckBox;
        // Either button may be null, and the base bind skips it.
        this.primaryButton = this.binding.menuButton;
        this.secondaryButton = this.binding.moreButton;
        j_2.e(this.binding.viewedImageView, "viewedImageView");
        this.viewedImageView = this.binding.viewedImageView;
        j_2.e(this.binding.messageConstraintLayout, "messageConstraintLayout");
        this.messageConstraintLayout = this.binding.messageConstraintLayout;
        super.bind(message, context, isGroupChat, showGroupActions, prefixUserNameToMessageUseCase);
    }
}
