/*
 * Groups three callables, and the constructor used picks which one runs: a DiskCache maintenance
 * pass, a config wrapper, or a client-side check. call() switches on type and casts target to the
 * type that the matching constructor stored.
 */
package app.cache;

import com.google.android.gms.internal.measurement.g2_2;

import java.io.IOException;
import java.util.concurrent.Callable;

import measurement.AppInfo;
import measurement.Components;
import measurement.ConfigHolder;
import measurement.ServiceClient;
import measurement.Storage;

public final class CacheTask implements Callable {
    // 0: trims the cache and rebuilds its journal when needed, 1: wraps the holder's config, 2: client-side call
    public final int type;
    /**
     * The DiskCache and ServiceClient constructors set this. The no-argument constructor leaves it
     * null, so for type 1 a ConfigHolder must be assigned before call(), or reading config throws
     * a NullPointerException.
     */
    public Object target;

    public CacheTask() {
        this.type = 1;
    }

    public CacheTask(ServiceClient client, AppInfo appInfo, String name) {
        this.type = 2;
        this.target = client;
    }

    public CacheTask(DiskCache cache) {
        this.type = 0;
        this.target = cache;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (type) {
            case 0:
                // Locks on the DiskCache object itself, so this pass cannot overlap other code
                // that synchronizes on the same cache.
                synchronized (target) {
                    DiskCache cache = (DiskCache) target;
                    // When journalWriter is null, the task does nothing and returns null.
                    if (cache.journalWriter != null) {
                        cache.trimToSize();
                        if (cache.journalRebuildRequired()) {
                            cache.rebuildJournal();
                            // The counter is reset only after a rebuild, not after trimming alone.
                            cache.redundantOpCount = 0;
                        }
                    }
                }
                return null;
            case 1:
                // Wraps the holder's config in a new g2_2 object.
                return new g2_2(((ConfigHolder) target).config);
            default:
                ServiceClient client = (ServiceClient) target;
                client.service.ensureInitialized();
                Storage storage = client.service.storage;
                Components.checkInitialized(storage);
                storage.checkOnWorkerThread();
                // This line is reached once the initialization and worker-thread checks return
                // normally, so this branch never returns a value.
                throw new IllegalStateException("Unexpected call on client side");
        }
    }
}
