/*
 * Base holder for chat message rows. Its bind picks the card color, margins and typeface from the
 * message direction, sets the background from the selection state, shows or hides the buttons,
 * viewed icon and checkbox, and sets the text. Subclasses assign the view fields from their
 * bindings before calling bind. Each required field throws UninitializedPropertyAccessException
 * when unset, while the two buttons may be null. The margins change through a ConstraintSet cloned
 * from messageLayout and applied back to it.
 */
package app.messages;

import androidx.constraintlayout.widget.ConstraintSet;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.jalrorix.securemessagingplus.ui.customviews.MessageConstraintLayout;

import app.data.model.Message;
import app.ui2.AppMiscHelper;

import kotlin.jvm.internal.Intrinsics;

public abstract class MessageViewHolder extends ViewHolder {
    /**
     * Optional; shown only when restFlag is 4.
     */
    public AppCompatImageButton primaryButton;
    /**
     * Optional; shown only when restFlag is 1.
     */
    public AppCompatImageButton secondaryButton;
    public ConstraintLayout messageLayout;
    public MaterialCardView messageCard;
    public TextView messageText;
    public AppCompatCheckBox selectCheckBox;
    public AppCompatImageView viewedImageView;
    public MessageConstraintLayout messageConstraintLayout;

    /**
     * isExpandableView controls checkbox visibility for outgoing messages and showGroupActions
     * controls it for incoming ones. prefixUserNameToMessageUseCase is only null-checked, because
     * the group prefix comes from a static AppMiscHelper call.
     */
    public void bind(Message message, Context context, boolean isExpandableView, boolean showGroupActions, AppMiscHelper prefixUserNameToMessageUseCase) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefixUserNameToMessageUseCase, "prefixUserNameToMessageUseCase");
        Resources resources = context.getResources();
        // Dimensions are truncated to int. They apply as read for incoming messages and are
        // swapped for outgoing ones.
        int startMargin = (int) resources.getDimension(2131165367);
        int endMargin = (int) resources.getDimension(2131166031);
        ConstraintSet constraintSet = new ConstraintSet();
        boolean newMessage;
        int messageCardColor;
        int backgroundTintMode;

        ConstraintLayout constraintBase = messageLayout;
        if (constraintBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageLayout");
            throw null;
        }
        // Cloning the current constraints means only the two card margins change when the set is
        // applied back.
        constraintSet.clone(constraintBase);
        // isSender is the negation of isIncoming, and isExpiring copies isStatusBit4Set; these two
        // flags drive most of the choices below.
        boolean isSender = !message.isIncoming;
        boolean isExpiring = message.isStatusBit4Set;

        if (isSender) {
            // newMessage is true only for an outgoing message without status bit 4; incoming
            // messages never set it.
            newMessage = !isExpiring;
            messageCardColor = ContextCompat.getColor(context, 2131099771);
            // Swap the start and end margins of the card
            int swap = endMargin;
            endMargin = startMargin;
            startMargin = swap;
        } else {
            messageCardColor = ContextCompat.getColor(context, 2131100432);
            newMessage = false;
        }

        // Selected and unselected rows get different background resources, applied to
        // messageLayout below.
        if (message.selected) {
            backgroundTintMode = 2131099767;
        } else {
            backgroundTintMode = 2131100465;
        }

        MessageConstraintLayout bubbleBounds = messageConstraintLayout;
        if (bubbleBounds == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageConstraintLayout");
            throw null;
        }
        // Hands the message TextView to the constraint layout; getMessageText throws if
        // messageText is unset.
        bubbleBounds.setTextView(getMessageText());
        constraintBase = messageLayout;
        if (constraintBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageLayout");
            throw null;
        }
        constraintBase.setBackgroundResource(backgroundTintMode);
        int restFlag = message.restFlag;

        AppCompatImageButton selectButton = primaryButton;
        if (selectButton != null) {
            // 8 is GONE and 0 is VISIBLE. primaryButton shows only for restFlag 4 and
            // secondaryButton only for restFlag 1, so at most one of them is visible.
            selectButton.setVisibility(restFlag != 4 ? 8 : 0);
        }

        AppCompatImageButton contactButton = secondaryButton;
        if (contactButton != null) {
            contactButton.setVisibility(restFlag == 1 ? 0 : 8);
        }

        AppCompatImageView viewedIcon = viewedImageView;
        if (viewedIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewedImageView");
            throw null;
        }
        // The viewed icon appears only for an incoming message with bit 4 set: isSender false and
        // isExpiring true gives 0, and every other pair gives 8.
        viewedIcon.setVisibility(isSender || !isExpiring ? 8 : 0);

        CompoundButton checkbox = selectCheckBox;
        if (checkbox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectCheckBox");
            throw null;
        }
        checkbox.setChecked(message.selected);

        MaterialCardView bubbleView = messageCard;
        if (bubbleView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageCard");
            throw null;
        }
        bubbleView.setCardBackgroundColor(messageCardColor);

        if (newMessage) {
            // Style 3 is bold italic, used for outgoing messages without bit 4; otherwise style 0
            // (normal) is requested on the current typeface.
            getMessageText().setTypeface(getMessageText().getTypeface(), 3);
        } else {
            getMessageText().setTypeface(getMessageText().getTypeface(), 0);
        }

        // Group messages get the sender's name prefixed to the text
        if (message.isGroupMessage) {
            getMessageText().setText(AppMiscHelper.buildUserMessageSpan(context, message.fromUser, message.label));
        } else {
            getMessageText().setText(message.label);
        }

        View startCard = messageCard;
        if (startCard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageCard");
            throw null;
        }
        // Side 6 gets startMargin and side 7 gets endMargin, after the swap above for outgoing
        // messages.
        constraintSet.setMargin(startCard.getId(), 6, startMargin);
        View endCard = messageCard;
        if (endCard == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageCard");
            throw null;
        }
        constraintSet.setMargin(endCard.getId(), 7, endMargin);
        ConstraintLayout messageFrameLayout = messageLayout;
        if (messageFrameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("messageLayout");
            throw null;
        }
        constraintSet.applyTo(messageFrameLayout);
        // applyTo writes the new margins into messageLayout. Clearing the stored set stops layout
        // from reapplying an older one, and requestLayout makes the change take effect.
        messageFrameLayout.setConstraintSet(null);
        messageFrameLayout.requestLayout();

        View selectCheckboxView = selectCheckBox;
        if (selectCheckboxView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectCheckBox");
            throw null;
        }
        // Example: an outgoing row with isExpandableView false gets 8 (gone), and an incoming row
        // with showGroupActions true gets 0 (visible).
        selectCheckboxView.setVisibility((isSender ? !isExpandableView : !showGroupActions) ? 8 : 0);
    }

    /**
     * Returns messageText, or throws UninitializedPropertyAccessException if a subclass has not
     * assigned it yet.
     */
    public final TextView getMessageText() {
        TextView textView = messageText;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("messageText");
        throw null;
    }

    public MessageViewHolder(View view) {
        super(view);
    }

}
