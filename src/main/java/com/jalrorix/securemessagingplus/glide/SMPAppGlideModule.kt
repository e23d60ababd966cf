package com.jalrorix.securemessagingplus.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import app.imagecache.CacheFileLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.module.GlideModule as ManifestGlideModule
import java.nio.ByteBuffer

/*
 *  Glide module that adds the model loader for the app's encrypted files. Without Glide's annotation
 *  processor it is declared in the manifest (meta-data value "GlideModule")
 */
@GlideModule
class SMPAppGlideModule: AppGlideModule(), ManifestGlideModule {

    /**
     * Prepending rather than appending means every "xfile:" string goes through this factory before
     * Glide's default string loaders.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(
            String::class.java,
            ByteBuffer::class.java,
            CacheFileLoaderFactory(context)
        )
    }
}
