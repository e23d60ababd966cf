/*
 * Data binding for a single contact Chip. The constructor maps the chip from the root view, marks
 * everything dirty and requests a rebind. executeBindings then sets the chip's text and background
 * colour from the ContactSelectHelper, and its icon from the helper's group flags. The dirtyFlags
 * bitmask, guarded by synchronized(this), records which inputs changed so that a pass redoes only
 * the affected parts.
 */
package app.ui.binding;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;

import app.data.model.ContactSelectHelper;
import app.ui2.AppMiscHelper;
import bindingsupport.BindingBase;
import bindingutil.BindingAdapters;
import kotlin.jvm.internal.Intrinsics;
import androidx.appcompat.content.res.AppCompatResources;

public final class ContactChipBinding extends BindingBase {
    public static final int NONE = 0;

    public ContactSelectHelper helper;

    public AppMiscHelper contactImageUseCase;

    @NonNull
    public final Chip chip;

    /**
     * Bit 2 marks a new image use case and bit 4 the initial full bind. executeBindings tests mask
     * 5 for text and colour and mask 7 for the icon.
     */
    public long dirtyFlags;


    public ContactChipBinding(@NonNull View rootView) {
        this(rootView, bindViews(rootView));
    }

    private ContactChipBinding(@NonNull View rootView, Object[] bindings) {
        super(rootView);

        chip = (Chip) bindings[0];

        dirtyFlags = -1L;

        chip.setTag(null);

        // Stores this binding on the root view under a keyed tag, so code holding only the view
        // can look it up.
        rootView.setTag(2131361987, this);
        synchronized (this) {
            // Starting at 4 makes the first pass run both blocks, since masks 5 and 7 each include
            // 4.
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @NonNull
    private static Object[] bindViews(@NonNull View rootView) {
        Object[] bindings = new Object[1];
        mapBindings(rootView, bindings, null, true);
        return bindings;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing happen in one locked step, so a setter running meanwhile sets
            // bits for the next pass instead of losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        ContactSelectHelper helper = this.helper;
        AppMiscHelper mContactImageUseCase = this.contactImageUseCase;

        String tmpUserName = null;
        int tmpIsNewBgColor = 0;

        boolean floatDirtyFlags = ((dirtyFlags & 5L) != 0);

        if (((dirtyFlags & 7L) != 0) && floatDirtyFlags) {

            boolean isNew = false;
            if (helper != null) {
                isNew
                        = helper.isNew;

                tmpUserName
                        = helper.username;
            }

            if (isNew) {
                dirtyFlags |= 16L;
            } else {
                dirtyFlags |= 8L;
            }

            // A new contact gets one colour resource and any other contact another; with a null
            // helper, isNew stays false and the text stays null.
            if (isNew) {

                tmpIsNewBgColor
                        = chip.getContext().getColor(2131099767);
            } else {

                tmpIsNewBgColor
                        = chip.getContext().getColor(2131100432);
            }
        }

        if ((dirtyFlags & 5L) != 0) {
            BindingAdapters.setText(chip, tmpUserName);

            chip.setChipBackgroundColor(
                    ColorStateList.valueOf(tmpIsNewBgColor));
        }
        // This block also runs on bit 2, so after setContactImageUseCase only the icon is rebuilt:
        // flags 2 give 2 & 5 = 0 and 2 & 7 = 2. The checks throw if helper or the use case is
        // null. A group that is also a distribution list, a plain group and a single contact each
        // get their own drawable.
        if ((dirtyFlags & 7L) != 0) {
            Intrinsics.checkNotNullParameter(chip, "<this>");
            Intrinsics.checkNotNullParameter(helper, "helper");
            Intrinsics.checkNotNullParameter(mContactImageUseCase, "getContactImageResourceUseCase");

            chip.setChipIcon(
                    AppCompatResources.getDrawable(
                            chip.getContext()

                            ,

                            helper.isGroup
                                    ?
                                    (helper.isDistributionList ?
                                            2131230984
                                            :
                                            2131230991)
                                    :
                                    2131230976)
            );
        }

    }


    @Override
    public final boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    public final void setContactImageUseCase(@Nullable AppMiscHelper mContactImageUseCase) {
        this.contactImageUseCase = mContactImageUseCase;


        synchronized (this) {
            dirtyFlags |= 2L;
        }

        notifyChange();
        requestRebind();


    }
}
