package app.imagecache;

/**
 * Hilt entry point of CacheFileFetcher's dependencies on the application component (ComponentImpl
 * implements it): the encryption manager and the current user's cache.
 */
public interface CacheFileFetcherEntryPoint {
}
