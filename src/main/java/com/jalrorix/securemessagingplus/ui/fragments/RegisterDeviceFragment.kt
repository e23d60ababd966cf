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
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import app.binding.RegisterDeviceBinding
import app.ui.DelegatingObserver
import app.ui.FragmentClickListener
import app.ui.FragmentProvider
import app.ui.RegisterDeviceComponent
import app.ui.RegisterDeviceLambda
import app.util.DefaultAction
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import h0.y_2
import m0.e0_2
import n3.a_2

/**
 * Fragment that asks its component manager for a RegisterDeviceComponent on first attach and hands
 * out a component-aware context.
 */
class RegisterDeviceFragment : y_2(), b_2 {
    @Volatile
    var componentManager: f? = null
    lateinit var binding: RegisterDeviceBinding
    var componentContext: ContextWrapper? = null
    var contextFixDisabled = false
    val componentManagerLock = Any()
    var injected = false

    val viewModel = t_2(
        UserViewModel::class,
        FragmentProvider(27, this),
        FragmentProvider(29, this),
        FragmentProvider(28, this)
    )

    val defaultAction = DefaultAction(29)

    override fun B(activity: Activity) {
        // Legacy attach path: marks the call as made instead of calling super
        e0 = true
        // A second attach fails this check unless the wrapper's base is the same activity as
        // before.
        val context = componentContext
        a_2.n(
            context == null || f.b(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        // The flag makes the component request happen once, even if both attach paths run.
        if (!injected) {
            injected = true
            c() as RegisterDeviceComponent
        }
    }

    override fun C(context: Context) {
        super.C(context)
        initComponentContext()
        if (!injected) {
            injected = true
            c() as RegisterDeviceComponent
        }
    }

    override fun D(bundle: Bundle?) {
        super.D(bundle)
        val dispatcher = T().q()
        a_2.c(dispatcher, this, RegisterDeviceLambda(this, 0))
    }

    // Looks up each required child view and reports the first one that is missing
    override fun E(inflater: LayoutInflater, group: ViewGroup?): View {
        val view = inflater.inflate(2131558477, group, false)
        // id always holds the view being looked up, so the thrown message names the first one
        // missing.
        var id = 2131362005
        val text = p3.f.x(view, 2131362005) as AppCompatEditText?
        if (text != null) {
            id = 2131362368
            val bar = p3.f.x(view, 2131362368) as ContentLoadingProgressBar?
            if (bar != null) {
                id = 2131362379
                val button = p3.f.x(view, 2131362379) as Button?
                if (button != null) {
                    id = 2131362381
                    if (p3.f.x(view, 2131362381) as TextView? != null) {
                        val layout = view as ConstraintLayout
                        binding = RegisterDeviceBinding(layout, text, bar, button)
                        return layout
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun I(bundle: Bundle?): LayoutInflater {
        val inflater = super.I(bundle)
        // Inflated views get the component-aware context instead of the plain one.
        return inflater.cloneInContext(k_2(inflater, this))
    }

    override fun P(view: View, bundle: Bundle?) {
        val currentBinding = binding
        val clickListener = FragmentClickListener(currentBinding, 3, this)
        (currentBinding.button as Button).setOnClickListener(clickListener)
        val lazy = viewModel
        val connectivityState = (lazy.value as UserViewModel).connectivityState
        // Both observers are registered with the owner from t(), so updates follow that owner's
        // lifecycle.
        connectivityState.e(t(), DelegatingObserver(13, RegisterDeviceLambda(this, 1)))
        val isBusy = (lazy.value as UserViewModel).isBusy
        isBusy.e(t(), DelegatingObserver(13, RegisterDeviceLambda(this, 2)))
    }

    fun initComponentContext() {
        // The wrapper is built once; later calls keep the first one even if super.m() changes.
        if (componentContext == null) {
            val context = super.m()
            componentContext = k_2(context, this)
            contextFixDisabled = p3.f.H(super.m())
        }
    }

    override fun c(): Any {
        // Double-checked locking: @Volatile lets the unlocked read see a fully built manager, and
        // the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = f(this)
                }
            }
        }
        return componentManager!!.c()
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
