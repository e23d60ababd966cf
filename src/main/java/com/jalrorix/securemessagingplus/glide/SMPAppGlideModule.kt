package com.jalrorix.securemessagingplus.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import loaders.UrlLoaderFactory
import java.io.InputStream

/*
 *  Glide module that replaces the model loader used for URL requests
 */
@GlideModule
class SMPAppGlideModule: AppGlideModule() {

    /**
     * Replacing rather than appending means every GlideUrl load goes through this factory instead
     * of Glide's default URL loader.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            UrlLoaderFactory(context, 11, false)
        )
    }
}
