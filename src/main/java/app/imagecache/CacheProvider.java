/*
 * Supplies the three lazy values of a CacheFileFetcher, chosen by kind. Kind 0 and the default
 * branch fetch singletons from the Hilt entry point through the application context. Kind 1 reads
 * the current user's folder through the fetcher's userManager lazy, which in turn runs this class
 * with kind 2.
 */
package app.imagecache;

import android.content.Context;

import app.data.model.User;
import app.di.ComponentImpl;
import app.jobs.UserManagerImpl;

import dagger.hilt.android.EntryPointAccessors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import encryption.EncryptionManager;

public final class CacheProvider extends Lambda implements Function0 {
    public final int kind;
    public final CacheFileFetcher fetcher;

    public CacheProvider(CacheFileFetcher cacheFileFetcher, int kind) {
        super(0);
        this.kind = kind;
        this.fetcher = cacheFileFetcher;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Context applicationContext = this.fetcher.context.getApplicationContext();
                if (applicationContext != null) {
                    return (EncryptionManager) ((ComponentImpl) EntryPointAccessors.fromApplication(applicationContext, CacheFileFetcherEntryPoint.class)).encryptionManagerProvider.get();
                }
                // This exception leaves through Lazy.getValue into the catch in loadData, which
                // reports it as a load failure.
                throw new IllegalStateException();
            case 1:
                User user = (User) ((UserManagerImpl) this.fetcher.userManager.getValue()).user.getValue();
                if (user != null) {
                    return user.folder;
                }
                // A null user yields an empty prefix, so the file name resolves directly under
                // filesDir.
                return "";
            default:
                Context appContext = this.fetcher.context.getApplicationContext();
                if (appContext != null) {
                    return (UserManagerImpl) ((ComponentImpl) EntryPointAccessors.fromApplication(appContext, CacheFileFetcherEntryPoint.class)).imageCacheProvider.get();
                }
                throw new IllegalStateException();
        }
    }
}
