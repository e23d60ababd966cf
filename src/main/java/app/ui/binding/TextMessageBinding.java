/*
 * A data binding class for a text-only message row. The constructor finds the row's views, tags
 * the root with the binding and marks everything dirty. Each setter stores its variable, ORs its
 * bit into mDirtyFlags under the object's lock and requests a rebind. executeBindings then takes
 * and clears the flags under the same lock and rewrites only the text views whose inputs changed.
 * A view is filled only once its formatter is set, and a null message formats as zero values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import bindingutil.BindingAdapters;

/**
 * The binding of text_message, a message without attachment. Same dirty bits and masks as
 * ItemMessageBinding: 1 senderFormatter, 2 receiptFormatter, 4 message, 8 timeFormatter, 16 the
 * first full bind.
 */
public final class TextMessageBinding extends AbstractTextMessageBinding {
    /**
     * Maps each listed view id to its slot in the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(2131362236, 5);
        sViewsWithIds.put(2131362237, 6);
        sViewsWithIds.put(2131362243, 7);
        sViewsWithIds.put(2131362020, 8);
        sViewsWithIds.put(2131362529, 9);
        sViewsWithIds.put(2131362414, 10);
        sViewsWithIds.put(2131362541, 11);
    }

    /**
     * Pending-change bits, read and written only while holding this object's lock.
     */
    public long mDirtyFlags;

    public TextMessageBinding(@NonNull View root) {
        // bindViews runs before the private constructor, because the superclass constructor needs
        // the found views.
        this(root, bindViews(root));
    }

    private TextMessageBinding(View root, Object[] bindings) {
        super(root, (TextView) bindings[1], (AppCompatImageButton) bindings[8], (TextView) bindings[2],
                (TextView) bindings[3], (MaterialCardView) bindings[5], (MessageConstraintLayout) bindings[6],
                (ConstraintLayout) bindings[0], (TextView) bindings[7], (AppCompatCheckBox) bindings[10],
                (TextView) bindings[4], (AppCompatImageButton) bindings[9], (AppCompatImageView) bindings[11]);
        root.setTag(2131361987, this);
        synchronized (this) {
            // 16 marks the first full bind, so the first executeBindings passes all three masks
            // below.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    private static Object[] bindViews(View root) {
        // There are twelve slots, indices 0 to 11, one for each view handed to the superclass.
        Object[] bindings = new Object[12];
        mapBindings(root, bindings, sViewsWithIds, true);
        return bindings;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setter running during the bind
            // sets a fresh bit and triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Message message = this.message;
        // 28 combines message, timeFormatter and first bind (4+8+16). For example, a new message
        // alone gives flags 4, which passes this test. Both the time and date texts need
        // timeFormatter.
        if ((dirtyFlags & 28L) != 0 && timeFormatter != null) {
            BindingAdapters.setText(timeText, timeFormatter.formatDate(message == null ? 0 : message.creationDate));
            BindingAdapters.setText(dateText, timeFormatter.formatDate(message == null ? 0 : message.expirationDate));
        }
        // 21 combines senderFormatter, message and first bind (1+4+16). The text comes from a
        // static ExpireFormatter call, so senderFormatter only has to be non-null.
        if ((dirtyFlags & 21L) != 0 && senderFormatter != null) {
            BindingAdapters.setText(statusText, ExpireFormatter.describeExpire(message == null ? 0 : message.expirationFlag));
        }
        // 22 combines receiptFormatter, message and first bind (2+4+16), so setting only the time
        // formatter (8) skips this block.
        if ((dirtyFlags & 22L) != 0 && receiptFormatter != null) {
            BindingAdapters.setText(bodyText, ReadStateFormatter.describeReadState(message == null ? 0 : message.statusFlag));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // This is true right after construction and stays true until executeBindings clears
            // the flags.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void setTimeFormatter(@Nullable DateFormatter timeFormatter) {
        this.timeFormatter = timeFormatter;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        // Every setter follows the same order: field, then bit, then rebind request. Several
        // setters called in a row leave several bits set for one pass to handle.
        requestRebind();
    }

    @Override
    public final void setSenderFormatter(@Nullable ExpireFormatter senderFormatter) {
        this.senderFormatter = senderFormatter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public final void setReceiptFormatter(@Nullable ReadStateFormatter receiptFormatter) {
        this.receiptFormatter = receiptFormatter;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public final void setMessage(@Nullable Message message) {
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        requestRebind();
    }
}
