package app.imagecache;

import R5.l_2;
import R5.w_2;

import android.content.Context;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.data.d_2;
import com.bumptech.glide.load.data.e_2;

import kotlin.jvm.internal.Intrinsics;

import encryption.EncryptionManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Glide data fetcher that reads an encrypted image from the app's files directory and hands the
 * bytes over as a ByteBuffer.
 */
public final class CacheFileFetcher implements e_2 {
    public final Context context;
    public final String model;
    public final l_2 prefix$delegate;
    public final l_2 reader$delegate;
    public final l_2 store$delegate;

    public CacheFileFetcher(Context context, String model) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(model, "model");
        this.context = context;
        this.model = model;
        // The three dependencies are created on first use inside f, not in the constructor, so
        // building a fetcher costs nothing.
        this.reader$delegate = new l_2(new CacheProvider(this, 0));
        this.store$delegate = new l_2(new CacheProvider(this, 2));
        this.prefix$delegate = new l_2(new CacheProvider(this, 1));
    }

    @Override // e_2
    public Class a() {
        return ByteBuffer.class;
    }

    @Override // e_2
    public void c() {
    }

    @Override // e_2
    public void cancel() {
    }

    @Override // e_2
    public int e() {
        return 2;
    }

    @Override // e_2
    public void f(g_2 priority, d_2 callback) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(callback, "callback");
        List parts = t7.d_2.W0(this.model, new char[]{':'});
        // A model that does not give exactly three parts fails through the callback rather than by
        // throwing.
        if (parts.size() != 3) {
            callback.b(new IllegalArgumentException("Missing ':' separator in " + this.model));
            return;
        }
        try {
            // A non-numeric second part throws NumberFormatException, which the catch below
            // reports to the callback.
            int parseInt = Integer.parseInt((String) parts.get(1));
            // The user's folder prefix is joined directly to the third part, with no separator,
            // under the app's files directory.
            File file = new File(this.context.getFilesDir(), (String) this.prefix$delegate.getValue() + ((String) parts.get(2)));
            if (!file.exists()) {
                callback.b(new FileNotFoundException("Can't find image file"));
                return;
            }
            byte[] readDecryptedFile = ((EncryptionManager) this.reader$delegate.getValue()).readDecryptedFile(file, parseInt);
            w_2 unit = null;
            if (readDecryptedFile != null) {
                callback.d(ByteBuffer.wrap(readDecryptedFile));
                unit = w_2.a;
            }
            // A null decryption result is still reported as a failure, so the callback is never
            // left without an answer.
            if (unit == null) {
                callback.b(new IllegalArgumentException());
            }
        } catch (Exception e) {
            callback.b(e);
        }
    }
}
