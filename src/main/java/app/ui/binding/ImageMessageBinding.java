package app.ui.binding;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;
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
import com.bumptech.glide.RequestManager;
import com.google.android.material.card.MaterialCardView;
import com.jalrorix.securemessagingplus.ui.customviews.MessageConstraintLayout;

import app.data.model.Message;
import app.jobs.DateFormatter;
import app.jobs.ExpireFormatter;
import app.jobs.ReadStateFormatter;
import bindingutil.BindingAdapters;
import cachekeys.CacheKey;
import checks.NullChecks;
import diskcache.CacheStrategy;
import requestoptions.ImageRequestOptions;
import signatures.ResourceSignature;
import signatures.StringKey;
import signatures.VersionSignatures;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uses the same dirty bits and masks as ItemMessageBinding. It adds mask 20 = 16|4: the thumbnail
 * depends only on message and the first bind, not on any formatter.
 */
public final class ImageMessageBinding extends AbstractImageMessageBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps layout ids to slots 6 to 14. The array in bindViews has 15 slots, so the highest
        // slot must stay below 15.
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
        super(view,
                (TextView) bindings[1], // timeText
                (AppCompatImageButton) bindings[10],  // menuButton
                (TextView) bindings[2], // dateText
                (TextView)bindings[4], // statusText
                (MaterialCardView) bindings[6], // contentCard
                (MessageConstraintLayout) bindings[7], // rootLayout
                (ImageView) bindings[3], // thumbnailImage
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
        thumbnailImage.setTag(null);
        container.setTag(null);
        bodyText.setTag(null);

        view.setTag(2131361987, this);
        synchronized (this) {
            // 16 alone matches every mask, including 20, so the first pass also loads the
            // thumbnail.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @NonNull
    private static Object[] bindViews(@NonNull View view) {
        SparseIntArray mapping = sViewsWithIds;
        Object[] bindings = new Object[15];
        mapBindings(view, bindings, mapping, true);
        return bindings;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Read and clear under the lock. A setter that runs during this pass then sets its bit
            // for the next pass.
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

        boolean floatDirtyFlags1 = (dirtyFlags & 21L) != 0;
        boolean floatDirtyFlags2 = (dirtyFlags & 22L) != 0;

        long expirationDate = 0;
        long creationDate = 0;

        if ((dirtyFlags & 31L) != 0) {

            if (floatDirtyFlags2) {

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

        // message goes through checkParameter and is then read directly, so it must be set before
        // this block runs.
        if ((dirtyFlags & 20L) != 0) {
            ImageView thumbnailImage = this.thumbnailImage;
            NullChecks.checkParameter(thumbnailImage, "imageView");
            NullChecks.checkParameter(message, "message");
            int restFlag = message.restFlag;
            // restFlag 16, 8 or 1 loads the file through a string key. Any other value shows the
            // placeholder drawable.
            if (restFlag != 16 && restFlag != 8 && restFlag != 1) {
                // Show the bundled placeholder drawable, themed and signed for the current app version and UI mode
                RequestManager requestManager = Glide.with(thumbnailImage);
                Integer placeholderId = 2131231101;
                RequestBuilder requestBuilder = new RequestBuilder(requestManager.z, requestManager, Drawable.class, requestManager.A);
                ImageRequestOptions loadRequest = requestBuilder.G(placeholderId);
                Context context = requestBuilder.Z;
                ImageRequestOptions themedRequest = (RequestBuilder) loadRequest.theme(context.getTheme());
                ConcurrentHashMap versionCache = VersionSignatures.cache;
                String packageName = context.getPackageName();
                ConcurrentHashMap signatureCache = VersionSignatures.cache;
                // One version key is cached per package. putIfAbsent keeps the key another thread
                // stored first, so all requests share one signature.
                CacheKey versionKey = (CacheKey) signatureCache.get(packageName);
                if (versionKey == null) {
                    PackageInfo packageInfo;
                    try {
                        packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                        packageInfo = null;
                    }
                    // If package info can't be read, a random UUID is used once per process.
                    // Cached placeholders from an earlier process then no longer match.
                    String version = packageInfo != null ? String.valueOf(packageInfo.versionCode)
                            : UUID.randomUUID().toString();
                    StringKey newKey = new StringKey(version);
                    versionKey = (CacheKey) signatureCache.putIfAbsent(packageName, newKey);
                    if (versionKey == null) {
                        versionKey = newKey;
                    }
                }
                // Masking with 0x30 keeps only the night-mode bits of uiMode, so light and dark
                // placeholders are cached separately.
                int uiMode = context.getResources().getConfiguration().uiMode & 0x30;
                ((RequestBuilder) themedRequest.signature(new ResourceSignature(uiMode, versionKey))).into(thumbnailImage);
            } else {
                // No separator joins filePath and fileName. Example: encryption 1, path "/a/" and
                // name "b.jpg" give "xfile:1:/a/b.jpg".
                String cacheKey = "xfile:" + message.encryption + ":" + message.filePath + message.fileName;
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(thumbnailImage).load(cacheKey)
                        .l(2131231101)).e(2131230965)).d(CacheStrategy.PRESET)).into(thumbnailImage);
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
            // Bit 1 is only in mask 21, so only statusText is redrawn.
            mDirtyFlags |= 1L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setReceiptFormatter(@Nullable ReadStateFormatter receiptFormatter) {
        this.receiptFormatter = receiptFormatter;
        synchronized(this) {
            // Bit 2 is only in mask 22, so only bodyText is redrawn.
            mDirtyFlags |= 2L;
        }
        notifyChange();
        requestRebind();
    }

    @Override
    public final void setMessage(@Nullable Message message) {
        this.message = message;
        synchronized(this) {
            // Bit 4 is in every mask, including the thumbnail mask 20.
            mDirtyFlags |= 4L;
        }
        notifyChange();
        requestRebind();
    }
}
