/*
 * Data binding for one message row with a media card and audio image. The constructor maps the
 * layout into a 17-slot array, passes the views to AbstractMessageBinding, sets the initial dirty
 * bit and requests a rebind. The setters each set one bit in mDirtyFlags (sender formatter 1,
 * receipt formatter 2, message 4, time formatter 8) and request a rebind. executeBindings clears
 * the flags and rewrites only the date, expiry and read-state texts whose inputs changed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;
import com.jalrorix.securemessagingplus.ui.customviews.MessageConstraintLayout;

import app.data.model.Message;
import app.jobs.DateFormatter;
import app.jobs.ExpireFormatter;
import app.jobs.ReadStateFormatter;
import bindingutil.BindingAdapters;

public final class ItemMessageBinding extends AbstractMessageBinding {
    /**
     * Maps the ids of untagged views to slots 5 to 16. Slots 0 to 4 are the tagged views that
     * receive values, whose tags the constructor clears.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362236, 5);
        sViewsWithIds.put(2131361929, 6);
        sViewsWithIds.put(2131362168, 7);
        sViewsWithIds.put(2131362226, 8);
        sViewsWithIds.put(2131361902, 9);
        sViewsWithIds.put(2131362237, 10);
        sViewsWithIds.put(2131362243, 11);
        sViewsWithIds.put(2131362045, 12);
        sViewsWithIds.put(2131362020, 13);
        sViewsWithIds.put(2131362529, 14);
        sViewsWithIds.put(2131362414, 15);
        sViewsWithIds.put(2131362541, 16);
    }

    public ItemMessageBinding(View root) {
        this(root, bindViews(root));
    }

    private ItemMessageBinding(View root, Object[] bindings) {
        // Slot order matters: 9 becomes audioImage, 8 mediaCard and 5 messageCard. It must agree
        // with sViewsWithIds, or the casts throw ClassCastException.
        super(root, (ImageView) bindings[9],
                (TextView) bindings[1], // timeText
                (AppCompatImageButton) bindings[13],
                (TextView) bindings[2],
                (TextView) bindings[3],
                (MaterialCardView) bindings[8],
                (MaterialCardView) bindings[5],
                (MessageConstraintLayout) bindings[10],
                (ConstraintLayout) bindings[0],
                (TextView) bindings[11],
                (AppCompatCheckBox) bindings[15],
                (TextView) bindings[4],
                (AppCompatImageButton) bindings[14],
                (AppCompatImageView) bindings[16]);
        this.mDirtyFlags = -1L;
        Guideline avatarGuideline = (Guideline) bindings[6];
        LinearLayoutCompat bubbleLayout = (LinearLayoutCompat) bindings[7];
        ConstraintLayout messageLayout = (ConstraintLayout) bindings[12];
        this.timeText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.messageLayout.setTag(null);
        this.bodyText.setTag(null);
        root.setTag(2131361987, this);
        synchronized (this) {
            // Bit 16 appears in masks 21, 22, 28 and 31, so the first pass fills every text.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @NonNull
    private static Object[] bindViews(@NonNull View root) {
        SparseIntArray sViewsWithIds = ItemMessageBinding.sViewsWithIds;
        // The size of 17 is one more than the highest slot, 16.
        Object[] bindings = new Object[17];
        mapBindings(root, bindings, sViewsWithIds, true);

        return bindings;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so bits set by a setter during the pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ExpireFormatter senderFormatter = this.senderFormatter;
        ReadStateFormatter receiptFormatter = this.receiptFormatter;
        Message message = this.message;
        DateFormatter timeFormatter = this.timeFormatter;

        String tmpExpireMode2 = null;
        String tmpStatusName = null;
        String tmpTimeText1 = null;
        String tmpTimeText2 = null;

        long expirationDate = 0;
        long creationDate = 0;

        // Mask 21 (16+4+1) drives the expiry text and mask 22 (16+4+2) the read-state text. After
        // only setReceiptFormatter, the flags are 2, so only bodyText is rewritten.
        boolean floatDirtyFlags1 = (dirtyFlags & 21L) != 0;
        boolean floatDirtyFlags2 = (dirtyFlags & 22L) != 0;

        if ((dirtyFlags & 31L) != 0) {
            if (floatDirtyFlags2) {

                // The formatter instance only gates the static call; a null message passes flag 0,
                // and a null formatter leaves the text null.
                if (receiptFormatter != null) {
                    tmpStatusName
                            = ReadStateFormatter
                            .describeReadState(message == null ? 0 : message.statusFlag);
                }

            }

            if ((dirtyFlags & 28L) != 0) {

                // Unlike the image row, this binding has no null check, so a null message just
                // gives dates of 0.
                if (message != null) {
                    expirationDate = message.expirationDate;
                    creationDate = message.creationDate;
                }

            }

            if (floatDirtyFlags1) {

                if (senderFormatter != null) {
                    tmpExpireMode2
                            = ExpireFormatter
                            .describeExpire(message == null ? 0 : message.expirationFlag);
                }

            }

        }

        if ((dirtyFlags & 28L) != 0) {

            if (timeFormatter != null) {
                tmpTimeText1
                        = timeFormatter
                        .formatDate(expirationDate);
                tmpTimeText2 = timeFormatter
                        .formatDate(creationDate);
            }

        }

        if ((dirtyFlags & 28L) != 0) {
            // timeText shows the creation date and dateText the expiration date.
            BindingAdapters.setText(this.timeText, tmpTimeText2);
            BindingAdapters.setText(this.dateText, tmpTimeText1);
        }
        if (floatDirtyFlags1) {
            BindingAdapters.setText(this.statusText, tmpExpireMode2);
        }
        if (floatDirtyFlags2) {
            BindingAdapters.setText(this.bodyText, tmpStatusName);
        }

    }

    @Override
    public final boolean hasPendingBindings() {

        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final void setTimeFormatter(@Nullable DateFormatter timeFormatter) {
        this.timeFormatter = timeFormatter;

        synchronized (this) {
            // Only bit 8 is set, so the next pass reformats just the two dates.
            mDirtyFlags |= 8L;
        }

        notifyChange();
        requestRebind();
    }

    @Override
    public final void setSenderFormatter(@Nullable ExpireFormatter senderFormatter) {
        this.senderFormatter = senderFormatter;

        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        notifyChange();
        requestRebind();
    }

    @Override
    public final void setReceiptFormatter(@Nullable ReadStateFormatter receiptFormatter) {
        this.receiptFormatter = receiptFormatter;

        synchronized (this) {
            mDirtyFlags |= 2L;
        }

        notifyChange();
        requestRebind();
    }

    @Override
    public final void setMessage(@Nullable Message message) {
        this.message = message;

        synchronized (this) {
            // Bit 4 is in every mask, so a new message refreshes all four texts.
            mDirtyFlags |= 4L;
        }

        notifyChange();
        requestRebind();
    }
}
