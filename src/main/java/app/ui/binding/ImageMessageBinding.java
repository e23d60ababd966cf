/*
 * Data binding for one image message row. The constructor maps the layout into a slot array, hands
 * the views to AbstractImageMessageBinding, sets the initial dirty bit and requests a rebind. Each
 * setter stores its input, sets one bit in mDirtyFlags (sender formatter 1, receipt formatter 2,
 * message 4, time formatter 8) and requests a rebind. executeBindings clears the flags and updates
 * only the views whose inputs changed: date, expiry and read-state text, and the message image
 * loaded with Glide.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.card.MaterialCardView;
import com.jalrorix.securemessagingplus.ui.customviews.MessageConstraintLayout;

import app.data.model.Message;
import app.jobs.DateFormatter;
import app.jobs.ExpireFormatter;
import app.jobs.ReadStateFormatter;
import bindingutil.BindingAdapters;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;

public final class ImageMessageBinding extends AbstractImageMessageBinding {
    /**
     * Maps the ids of untagged views to slots 6 to 14. Slots 0 to 5 are the tagged views that
     * receive values, and the constructor clears their tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362236, 6);
        sViewsWithIds.put(2131362237, 7);
        sViewsWithIds.put(2131361929, 8);
        sViewsWithIds.put(2131362045, 9);
        sViewsWithIds.put(2131362020, 10);
        sViewsWithIds.put(2131362529, 11);
        sViewsWithIds.put(2131362414, 12);
        sViewsWithIds.put(2131362243, 13);
        sViewsWithIds.put(2131362541, 14);
    }

    public long mDirtyFlags;

    public ImageMessageBinding(@NonNull View view) {
        this(view, bindViews(view));
    }

    private ImageMessageBinding(View view, Object[] bindings) {
        // These slot indices must agree with sViewsWithIds and with the layout's tag numbering. A
        // wrong index fails with ClassCastException or binds the wrong view.
        super(view,
                (TextView) bindings[1], // timeText
                (AppCompatImageButton) bindings[10],  // menuButton
                (TextView) bindings[2], // dateText
                (TextView)bindings[4], // statusText
                (MaterialCardView) bindings[6], // contentCard
                (MessageConstraintLayout) bindings[7], // rootLayout
                (ImageView) bindings[3], // messageImage
                (ConstraintLayout) bindings[0], // container
                (TextView) bindings[13], // nameText
                (AppCompatCheckBox)bindings[12], // selectCheckBox
                (TextView) bindings[5], // bodyText
                (AppCompatImageButton) bindings[11], // moreButton
                (AppCompatImageView) bindings[14]
        );

        Guideline leftGuideline = (Guideline) bindings[8];

        ConstraintLayout contentLayout = (ConstraintLayout) bindings[9];

        mDirtyFlags = -1L;

        timeText.setTag(null);
        dateText.setTag(null);
        statusText.setTag(null);
        messageImage.setTag(null);
        messageLayout.setTag(null);
        bodyText.setTag(null);

        view.setTag(2131361987, this);
        synchronized (this) {
            // Bit 16 is part of every mask executeBindings tests (20, 21, 22, 28, 31), so the
            // first pass runs every block.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @NonNull
    private static Object[] bindViews(@NonNull View view) {
        SparseIntArray mapping = sViewsWithIds;
        // The size of 15 is one more than the highest slot, 14, so a new slot needs a larger
        // array.
        Object[] bindings = new Object[15];
        mapBindings(view, bindings, mapping, true);
        return bindings;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ExpireFormatter senderFormatter = this.senderFormatter;
        ReadStateFormatter receiptFormatter = this.receiptFormatter;
        Message message = this.message;
        DateFormatter timeFormatter = this.timeFormatter;

        String tmpExpireMode4 = null;
        String tmpStatusName = null;
        String tmpTimeText1 = null;
        String tmpTimeText2 = null;

        // Mask 21 (16+4+1) covers the expiry text and mask 22 (16+4+2) the read-state text. After
        // only setTimeFormatter, the flags are 8, so only the mask-28 blocks rerun and the status,
        // body and image are left alone.
        boolean floatDirtyFlags1 = (dirtyFlags & 21L) != 0;
        boolean floatDirtyFlags2 = (dirtyFlags & 22L) != 0;

        long expirationDate = 0;
        long creationDate = 0;

        if ((dirtyFlags & 31L) != 0) {

            if (floatDirtyFlags2) {

                // The formatter only decides whether a text is produced; the text itself comes
                // from a static call, with flag 0 for a null message. A null formatter leaves the
                // view's text null.
                if (receiptFormatter != null) {
                    tmpStatusName
                            = ReadStateFormatter
                            .describeReadState(message == null ? 0 : message.statusFlag);
                }
            }

            if ((dirtyFlags & 28L) != 0) {

                if (message != null) {
                    expirationDate = message.expirationDate;
                    creationDate = message.creationDate;
                }
            }

            if (floatDirtyFlags1) {

                if (senderFormatter != null) {
                    tmpExpireMode4
                            = ExpireFormatter
                            .describeExpire(message == null ? 0 : message.expirationFlag);
                }
            }
        }

        if ((dirtyFlags & 28L) != 0) {

            if (timeFormatter != null) {
                // timeText gets the creation date and dateText the expiration date; with a null
                // message, both are formatted from 0.
                tmpTimeText1
                        = timeFormatter
                        .formatDate(expirationDate);
                tmpTimeText2
                        = timeFormatter
                        .formatDate(creationDate);
            }
        }

        if ((dirtyFlags & 28L) != 0) {
            BindingAdapters.setText(this.timeText, tmpTimeText2);
            BindingAdapters.setText(this.dateText, tmpTimeText1);
        }
        if (floatDirtyFlags1) {
            BindingAdapters.setText(this.statusText, tmpExpireMode4);
        }

        // Mask 20 reruns the image only for a new message or the initial pass. The null checks
        // throw, so a message must be set before the first pass runs.
        if ((dirtyFlags & 20L) != 0) {
            ImageView messageImage = this.messageImage;
            Intrinsics.checkNotNullParameter(messageImage, "imageView");
            Intrinsics.checkNotNullParameter(message, "message");
            int restFlag = message.restFlag;
            // A restFlag of 16, 8 or 1 loads the stored file through a string key; any other value
            // shows only the placeholder drawable.
            if (restFlag != 16 && restFlag != 8 && restFlag != 1) {
                // Show the bundled placeholder drawable, themed and signed for the current app version and UI mode
                Integer placeholderId = 2131231101;
                Glide.with(messageImage).load(placeholderId).into(messageImage);
            } else {
                // The key puts no separator between path and name: encryption 2, path "/m/" and
                // name "a.jpg" give "xfile:2:/m/a.jpg". Disk caching is off for this request, and
                // the placeholder and error drawables cover loading and failure.
                String cacheKey = "xfile:" + message.encryption + ":" + message.filePath + message.fileName;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(messageImage).load(cacheKey)
                        .placeholder(2131231101)).error(2131230965)).diskCacheStrategy(DiskCacheStrategy.NONE)).into(messageImage);
            }
        }

        if (floatDirtyFlags2) {
            BindingAdapters.setText(this.bodyText, tmpStatusName);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void setTimeFormatter(@Nullable DateFormatter timeFormatter) {
        // Only bit 8 is set, so the next pass redoes just the two date texts.
        this.timeFormatter = timeFormatter;
        synchronized(this) {
            mDirtyFlags |= 8L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setSenderFormatter(@Nullable ExpireFormatter senderFormatter) {
        this.senderFormatter = senderFormatter;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setReceiptFormatter(@Nullable ReadStateFormatter receiptFormatter) {
        this.receiptFormatter = receiptFormatter;
        synchronized(this) {
            mDirtyFlags |= 2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setMessage(@Nullable Message message) {
        this.message = message;
        synchronized(this) {
            // Bit 4 is in every mask, so a new message refreshes all texts and the image.
            mDirtyFlags |= 4L;
        }
        notifyChange();
        requestRebind();
    }
}
