/*
 * Loads an image for Glide by reading and decrypting a file in the app's files directory, and
 * hands its bytes to the callback as a ByteBuffer. The model string carries three colon-separated
 * fields. The second field becomes an int passed to readDecryptedFile, and the third is a file
 * name appended to a per-user folder prefix. The encryption manager, user manager and prefix are
 * lazy values computed by CacheProvider, and computing the prefix reads the user manager. Failures
 * go to onLoadFailed instead of being thrown.
 */
package app.imagecache;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.UnsafeLazyImpl;
import kotlin.text.StringsKt;

import android.content.Context;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.DataFetcher.DataCallback;

import kotlin.jvm.internal.Intrinsics;

import encryption.EncryptionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.List;

public final class CacheFileFetcher implements DataFetcher<ByteBuffer> {
    public final Context context;
    public final String model;
    public final Lazy folderPrefix;
    public final Lazy encryptionManager;
    public final Lazy userManager;

    public CacheFileFetcher(Context context, String model) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        this.context = context;
        this.model = model;
        // The three dependencies are created on first use inside loadData, not in the constructor, so
        // building a fetcher costs nothing.
        this.encryptionManager = new UnsafeLazyImpl(new CacheProvider(this, 0));
        // The kinds map to CacheProvider's switch: 0 builds the encryption manager, 2 the user
        // manager and 1 the prefix.
        this.userManager = new UnsafeLazyImpl(new CacheProvider(this, 2));
        this.folderPrefix = new UnsafeLazyImpl(new CacheProvider(this, 1));
    }

    @Override // DataFetcher
    public Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override // DataFetcher
    public void cleanup() {
    }

    @Override // DataFetcher
    public void cancel() {
    }

    @Override // DataFetcher
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    @Override // DataFetcher
    public void loadData(Priority priority, DataCallback callback) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Limit 0 means no limit, so "a:7:x.jpg" gives three parts, while "a:7" or "a:7:x:y" give
        // two or four parts and fail below.
        List parts = StringsKt.split(this.model, new char[]{':'}, false, 0);
        if (parts.size() != 3) {
            callback.onLoadFailed(new IllegalArgumentException("Missing ':' separator in " + this.model));
            return;
        }
        try {
            int parseInt = Integer.parseInt((String) parts.get(1));
            // The prefix is joined with no separator: folder "u1/" and name "x.jpg" give
            // filesDir/u1/x.jpg, and a null user gives filesDir/x.jpg.
            File file = new File(this.context.getFilesDir(), (String) this.folderPrefix.getValue() + ((String) parts.get(2)));
            if (!file.exists()) {
                callback.onLoadFailed(new FileNotFoundException("Can't find image file"));
                return;
            }
            byte[] readDecryptedFile = ((EncryptionManager) this.encryptionManager.getValue()).readDecryptedFile(file, parseInt);
            Unit unit = null;
            if (readDecryptedFile != null) {
                callback.onDataReady(ByteBuffer.wrap(readDecryptedFile));
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                callback.onLoadFailed(new IllegalArgumentException());
            }
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }
}
