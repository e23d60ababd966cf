/*
 * Shows one image in a ZoomImageView and uses navigation arguments to choose where the picture
 * comes from. When the id argument is anything but -1, the id is pushed into ViewImageViewModel
 * and the view observes its image state. When the id is -1, the file path and source code are
 * loaded directly with Glide. The component setup matches RegisterDeviceFragment: a context
 * wrapper made on first attach, a component manager built lazily under a lock, and a wrapped
 * inflater and getContext.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import androidx.lifecycle.ViewModelLazy
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponentManager
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.conversation.ViewBindingHolder
import app.ui.ArgumentsProvider
import app.ui.DelegatingObserver
import app.ui.ViewImageArgs
import app.ui.ViewImageComponent
import app.ui.ViewImageLambda
import com.jalrorix.securemessagingplus.ui.customviews.ZoomImageView
import com.jalrorix.securemessagingplus.ui.viewmodels.ViewImageViewModel
import androidx.fragment.app.Fragment
import androidx.navigation.NavArgsLazy
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.Preconditions
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.engine.DiskCacheStrategy
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories

class ViewImageFragment : Fragment(), GeneratedComponentManager<Any> {
    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Assigned in onCreateView; onViewCreated and loadImage read it, so they must not run before
     * the view exists.
     */
    lateinit var binding: ViewBindingHolder
    var componentContext: ContextWrapper? = null
    var contextFixDisabled = false
    val componentManagerLock = Any()
    var injected = false

    /**
     * The arguments are parsed from the fragment's bundle only when value is first read.
     */
    val args = NavArgsLazy(ViewImageArgs::class, ArgumentsProvider(6, this))

    val viewModel = ViewModelLazy(
        ViewImageViewModel::class,
        ArgumentsProvider(3, this),
        ArgumentsProvider(5, this),
        ArgumentsProvider(4, this)
    )

    override fun onAttach(activity: Activity) {
        // Legacy attach path
        super.onAttach(activity)
        val context = componentContext
        // A second attach to a different activity fails here, since the wrapper kept from the
        // first attach would still point at the old one.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        // The flag limits the component step to one run when super.onAttach(context) also calls
        // this Activity overload.
        if (!injected) {
            injected = true
            generatedComponent() as ViewImageComponent
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as ViewImageComponent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558478, group, false)
        // This is the only required child; if it is missing, the exception names its resource.
        val image = ViewBindings.findChildViewById(view, 2131362161) as ZoomImageView?
        if (image == null) {
            val resourceName = view.resources.getResourceName(2131362161)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root must be a FrameLayout, or the cast throws.
        val layout = view as FrameLayout
        binding = ViewBindingHolder(layout, 16, image)
        return layout
    }

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val argsLazy = args
        val id = (argsLazy.value as ViewImageArgs).id
        // An id of -1 switches to path mode; any other value, 0 included, goes through the view
        // model.
        if (id != -1L) {
            val viewModelLazy = viewModel
            (viewModelLazy.value as ViewImageViewModel).idState.setValue(id)
            val value = viewModelLazy.value as ViewImageViewModel
            val owner = getViewLifecycleOwner()
            val observer = DelegatingObserver(15, ViewImageLambda(this, 1))
            value.imageState.observe(owner, observer)
        } else {
            val value = argsLazy.value as ViewImageArgs
            val path = (argsLazy.value as ViewImageArgs).filePath
            // A null path, a null context, or a source other than -1, 0 or 1 leaves the view empty
            // and raises no error.
            if (path != null) {
                // getContext returns the stored ContextWrapper here, so the cast in the 0 and 1
                // branch holds.
                val ctx = getContext()
                if (ctx != null) {
                    val source = value.source
                    when (source) {
                        // Sources 0 and 1 go through the app's own image scheme
                        0, 1 -> loadImage(ctx as ContextWrapper, source, path)
                        -1 -> {
                            // Source -1 loads the raw path with Glide's default options, so unlike
                            // loadImage it shows no placeholder and uses default caching.
                            val builder = com.bumptech.glide.Glide.get(ctx).requestManagerRetriever.get(ctx).load(path)
                            builder.into(binding.view as ZoomImageView)
                        }
                    }
                }
            }
        }
    }

    fun initComponentContext() {
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = FragmentComponentManager.createContextWrapper(context, this)
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        // The volatile field plus the lock give exactly one manager per fragment, even when
        // threads race on the first call.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun loadImage(ctx: ContextWrapper, source: Int, fileName: String) {
        // The source (the file's encryption) and the name are joined by ':' as CacheFileFetcher
        // reads them, so source 1 and "a.jpg" give "xfile:1:a.jpg".
        val url = "xfile:$source:$fileName"
        // The placeholder and error drawables cover loading and failure, dontAnimate skips the
        // transition, and DiskCacheStrategy.NONE keeps these images out of Glide's disk cache.
        val builder = com.bumptech.glide.Glide.get(ctx).requestManagerRetriever.get(ctx).load(url)
            .placeholder(2131231101)
            .error(2131230965)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.NONE)
        builder.into(binding.view as ZoomImageView)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory get() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)
    }

    // Hands out the component-aware context once the fragment has one
    override fun getContext(): Context? {
        // A detached fragment gets null unless the flag read at first attach is set; in that case
        // the wrapper from that attach is returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        initComponentContext()
        return componentContext
    }
}
