/*
 * Declares the views and inputs for text-only message rows. A subclass passes its mapped views to
 * the constructor, which assigns each one to a final field. The subclass implements four setters
 * that receive the time, expiry and read-state formatters and the message to be shown. Only the
 * formatter and message fields change after construction.
 */
package app.ui.binding;

import android.view.View;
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
 * Base for text-only message rows: the image variant's views without messageImage.
 */
public abstract class AbstractTextMessageBinding extends BindingBase {


    /**
     * Parameters are named after the fields they fill, but several share a type (five TextViews,
     * two image buttons). The compiler therefore cannot catch two arguments passed in the wrong
     * order.
     */
    public AbstractTextMessageBinding(
            View view, TextView timeText, AppCompatImageButton menuButton,
            TextView dateText, TextView statusText, MaterialCardView messageCard,
            MessageConstraintLayout messageConstraintLayout, ConstraintLayout messageLayout, TextView messageText,
            AppCompatCheckBox selectCheckBox, TextView bodyText,AppCompatImageButton moreButton,
            AppCompatImageView viewedImageView
    ) {
        // The root view goes to BindingBase, and every other view is kept in a final field here.
        super(view);

        this.timeText = timeText;
        this.menuButton = menuButton;
        this.dateText = dateText;
        this.statusText = statusText;
        this.messageCard = messageCard;
        this.messageConstraintLayout = messageConstraintLayout;
        this.messageLayout = messageLayout;
        this.messageText = messageText;
        this.selectCheckBox = selectCheckBox;
        this.bodyText = bodyText;
        this.moreButton = moreButton;
        this.viewedImageView = viewedImageView;
    }


    public final TextView timeText;

    public final AppCompatImageButton menuButton;

    public final TextView dateText;

    public final TextView statusText;

    public final MaterialCardView messageCard;

    public final MessageConstraintLayout messageConstraintLayout;

    public final ConstraintLayout messageLayout;

    public final TextView messageText;

    public final AppCompatCheckBox selectCheckBox;

    public final TextView bodyText;

    public final AppCompatImageButton moreButton;

    public final AppCompatImageView viewedImageView;

    public  abstract void setTimeFormatter(DateFormatter dateFormatter);

    public  abstract void setSenderFormatter(ExpireFormatter senderFormatter);

    public  abstract void setReceiptFormatter(ReadStateFormatter receiptFormatter);

    public abstract void setMessage(Message message);


    /**
     * Unlike the view fields, these are not final and stay null until a setter runs, so binding
     * code reading them has to handle null.
     */
    public DateFormatter timeFormatter;

    public ExpireFormatter senderFormatter;

    public ReadStateFormatter receiptFormatter;

    public Message message;

    public static final int NONE = 0;
}
