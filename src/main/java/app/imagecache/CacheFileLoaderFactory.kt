/*
 * Adds a Glide loader for string models. handles claims only models that start with the xfile
 * prefix. Each load pairs a cache key made of the whole model string with a new CacheFileFetcher.
 * teardown has nothing to release.
 */
package app.imagecache

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.nio.ByteBuffer

/**
 * Glide loader for the app's "xfile:<encryption>:<path>" models: CacheFileFetcher reads and
 * decrypts the stored file.
 */
class CacheFileLoaderFactory(val context: Context) : ModelLoaderFactory<String, ByteBuffer> {

    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<String, ByteBuffer> =
        object : ModelLoader<String, ByteBuffer> {
            // A prefix test only; the encryption and path parts are left for CacheFileFetcher to
            // parse.
            override fun handles(model: String) = model.startsWith("xfile:")

            override fun buildLoadData(model: String, width: Int, height: Int, options: Options) =
                ModelLoader.LoadData(ObjectKey(model), CacheFileFetcher(context, model))
        }

    override fun teardown() {}
}
