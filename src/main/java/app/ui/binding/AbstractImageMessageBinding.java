/*
 * Declares the views and inputs shared by image message rows. Subclasses such as
 * ImageMessageBinding pass already-mapped views into the constructor. They then take formatters
 * and the message through the four abstract setters and turn them into text and an image when
 * bindings run. The view fields are fixed for the binding's life, while the formatter and message
 * fields change with each row bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.jalrorix.securemessagingplus.ui.customviews.MessageConstraintLayout;

import app.data.model.Message;
import app.jobs.DateFormatter;
import app.jobs.ExpireFormatter;
import app.jobs.ReadStateFormatter;
import bindingsupport.BindingBase;

/**
 * Like AbstractMessageBinding, but it has messageImage instead of avatarImage and no bubbleCard.
 * Views are final and set once in the constructor.
 */
public abstract class AbstractImageMessageBinding extends BindingBase {
    public final TextView timeText;
    public final AppCompatImageButton menuButton;
    public final TextView dateText;
    public final TextView statusText;
    public final MaterialCardView messageCard;
    public final MessageConstraintLayout messageConstraintLayout;
    public final ImageView messageImage;
    public final ConstraintLayout messageLayout;
    public final TextView messageText;
    public final AppCompatCheckBox selectCheckBox;
    public final TextView bodyText;
    public final AppCompatImageButton moreButton;
    public final AppCompatImageView viewedImageView;
    /**
     * Inputs written by the setters and read when bindings execute. They start out null, and in
     * ImageMessageBinding a null formatter leaves the matching text null.
     */
    public DateFormatter timeFormatter;
    public ExpireFormatter senderFormatter;
    public ReadStateFormatter receiptFormatter;
    public Message message;
    public static final int NONE = 0;

    /**
     * Parameters are positional and several share a type, so swapping two TextViews or the two
     * image buttons still compiles but binds the wrong view. ImageMessageBinding relies on this
     * exact order when it passes its slot array.
     */
    public AbstractImageMessageBinding(View view, TextView textView, AppCompatImageButton appCompatImageButton,
                                       TextView textView2, TextView textView3, MaterialCardView materialCardView,
                                       MessageConstraintLayout messageConstraintLayout, ImageView imageView,
                                       ConstraintLayout constraintLayout, TextView textView4,
                                       AppCompatCheckBox appCompatCheckBox, TextView textView5,
                                       AppCompatImageButton appCompatImageButton2, AppCompatImageView appCompatImageView) {
        super(view);

        this.timeText = textView;
        this.menuButton = appCompatImageButton;
        this.dateText = textView2;
        this.statusText = textView3;
        this.messageCard = materialCardView;
        this.messageConstraintLayout = messageConstraintLayout;
        this.messageImage = imageView;
        this.messageLayout = constraintLayout;
        this.messageText = textView4;
        this.selectCheckBox = appCompatCheckBox;
        this.bodyText = textView5;
        this.moreButton = appCompatImageButton2;
        this.viewedImageView = appCompatImageView;
    }


    /**
     * Implementations store the value, set a dirty bit and request a rebind instead of updating
     * views directly.
     */
    public abstract void setTimeFormatter(DateFormatter dateFormatter);

    public abstract void setSenderFormatter(ExpireFormatter senderFormatter);

    public abstract void setReceiptFormatter(ReadStateFormatter receiptFormatter);

    public abstract void setMessage(Message message);
}
