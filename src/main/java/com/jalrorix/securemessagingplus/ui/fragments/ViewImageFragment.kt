package com.jalrorix.securemessagingplus.ui.fragments

import A1.t_2
import M5.f
import M5.k_2
import O5.b_2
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
import h0.y_2
import app.data.dao.q_2
import m0.e0_2
import n3.a_2

class ViewImageFragment : y_2(), b_2 {
    @Volatile
    var componentManager: f? = null
    lateinit var binding: ViewBindingHolder
    var componentContext: ContextWrapper? = null
    var contextFixDisabled = false
    val componentManagerLock = Any()
    var injected = false

    /**
     * Arguments are read lazily, when the view is created, not at construction.
     */
    val args = q_2(ViewImageArgs::class, ArgumentsProvider(6, this))

    val viewModel = t_2(
        ViewImageViewModel::class,
        ArgumentsProvider(3, this),
        ArgumentsProvider(5, this),
        ArgumentsProvider(4, this)
    )

    override fun B(activity: Activity) {
        // Legacy attach path: marks the call as made instead of calling super
        e0 = true
        val context = componentContext
        // A second attach fails this check unless the wrapper's base is the same activity as
        // before.
        a_2.n(
            context == null || f.b(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        // The flag makes the component request happen once, even if both attach paths run.
        if (!injected) {
            injected = true
            c() as ViewImageComponent
        }
    }

    override fun C(context: Context) {
        super.C(context)
        initComponentContext()
        if (!injected) {
            injected = true
            c() as ViewImageComponent
        }
    }

    override fun E(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(2131558478, group, false)
        // The image view is the only required child. Without it, the error names its resource.
        val image = p3.f.x(view, 2131362161) as ZoomImageView?
        if (image == null) {
            val resourceName = view.resources.getResourceName(2131362161)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val layout = view as FrameLayout
        binding = ViewBindingHolder(layout, 16, image)
        return layout
    }

    override fun I(bundle: Bundle?): LayoutInflater {
        val inflater = super.I(bundle)
        return inflater.cloneInContext(k_2(inflater, this))
    }

    override fun P(view: View, bundle: Bundle?) {
        val argsLazy = args
        val id = (argsLazy.value as ViewImageArgs).id
        // An id of -1 means the image comes from a file path instead of the view model.
        if (id != -1L) {
            val viewModelLazy = viewModel
            (viewModelLazy.value as ViewImageViewModel).idState.k(id)
            val value = viewModelLazy.value as ViewImageViewModel
            val owner = t()
            val observer = DelegatingObserver(15, ViewImageLambda(this, 1))
            value.imageState.e(owner, observer)
        } else {
            val value = argsLazy.value as ViewImageArgs
            val path = (argsLazy.value as ViewImageArgs).filePath
            // With no path or no context, nothing is loaded and the view stays empty.
            if (path != null) {
                val ctx = m()
                if (ctx != null) {
                    val source = value.source
                    // Source values other than -1, 0 and 1 load nothing.
                    when (source) {
                        // Sources 0 and 1 go through the app's own image scheme
                        0, 1 -> loadImage(ctx as ContextWrapper, source, path)
                        -1 -> {
                            // Source -1 loads the path as given, without the placeholder and error
                            // images.
                            val builder = com.bumptech.glide.b_2.b(ctx).c(ctx).n(path)
                            builder.E(binding.view as ZoomImageView)
                        }
                    }
                }
            }
        }
    }

    fun initComponentContext() {
        if (componentContext == null) {
            val context = super.m()
            componentContext = k_2(context, this)
            contextFixDisabled = p3.f.H(super.m())
        }
    }

    override fun c(): Any {
        // Double-checked locking: @Volatile lets the unlocked read see a fully built manager, and
        // the lock keeps it to one instance.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = f(this)
                }
            }
        }
        return componentManager!!.c()
    }

    fun loadImage(ctx: ContextWrapper, source: Int, fileName: String) {
        // The source goes directly before the name with no separator, so source 1 and "a.jpg" give
        // "xfile:1a.jpg".
        val url = "xfile:$source$fileName"
        val builder = com.bumptech.glide.b_2.b(ctx).c(ctx).n(url)
            .l(2131231101)
            .e(2131230965)
            .s()
            .d(q2.k_2.b)
        builder.E(binding.view as ZoomImageView)
    }

    override fun e(): e0_2 {
        return a_2.w(this, super.e())
    }

    // Hands out the component-aware context once the fragment has one
    override fun m(): Context? {
        // Returns null only while there is no base context and the check flag is false; otherwise
        // the wrapper is built on demand.
        if (super.m() == null && !contextFixDisabled) {
            return null
        }
        initComponentContext()
        return componentContext
    }
}
