/*
 * Declares the views and inputs shared by message rows that carry a media card and an audio image.
 * ItemMessageBinding fills the final view fields from its mapped slot array through this
 * constructor. It also implements the four setters that feed date, expiry and read-state text into
 * those views. The final fields are declared below the constructor but are all assigned in it, so
 * each must be set exactly once there.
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

public abstract class AbstractMessageBinding extends BindingBase {

    /**
     * Two MaterialCardView parameters arrive back to back: the first becomes mediaCard and the
     * second messageCard. Swapping them at a call site compiles but exchanges the cards;
     * ItemMessageBinding passes slot 8, then slot 5.
     */
    public AbstractMessageBinding(View view, ImageView imageView, TextView textView, AppCompatImageButton appCompatImageButton, TextView textView2, TextView textView3, MaterialCardView materialCardView, MaterialCardView materialCardView2, MessageConstraintLayout messageConstraintLayout, ConstraintLayout constraintLayout, TextView textView4, AppCompatCheckBox appCompatCheckBox, TextView textView5, AppCompatImageButton appCompatImageButton2, AppCompatImageView appCompatImageView) {
        super(view);

        this.audioImage = imageView;
        this.timeText = textView;
        this.menuButton = appCompatImageButton;
        this.dateText = textView2;
        this.statusText = textView3;
        this.mediaCard = materialCardView;
        this.messageCard = materialCardView2;
        this.messageConstraintLayout = messageConstraintLayout;
        this.messageLayout = constraintLayout;
        this.messageText = textView4;
        this.selectCheckBox = appCompatCheckBox;
        this.bodyText = textView5;
        this.moreButton = appCompatImageButton2;
        this.viewedImageView = appCompatImageView;
    }


    public final ImageView audioImage;

    public final TextView timeText;

    public final AppCompatImageButton menuButton;

    public final TextView dateText;

    public final TextView statusText;

    public final MaterialCardView mediaCard;

    public final MaterialCardView messageCard;

    public final MessageConstraintLayout messageConstraintLayout;

    public final ConstraintLayout messageLayout;

    public final TextView messageText;

    public final AppCompatCheckBox selectCheckBox;

    public final TextView bodyText;

    public final AppCompatImageButton moreButton;

    public final AppCompatImageView viewedImageView;


    /**
     * Setters are expected to mark a dirty bit and schedule a rebind, as ItemMessageBinding does,
     * rather than touching views.
     */
    public abstract void setTimeFormatter(DateFormatter dateFormatter);

    public abstract void setSenderFormatter(ExpireFormatter senderFormatter);

    public abstract void setReceiptFormatter(ReadStateFormatter receiptFormatter);

    public abstract void setMessage(Message message);

    /**
     * Mutable inputs, null until a setter runs, that the subclass's executeBindings reads.
     */
    public DateFormatter timeFormatter;

    public ExpireFormatter senderFormatter;

    public ReadStateFormatter receiptFormatter;

    public Message message;

    public static final int NONE = 0;
}
