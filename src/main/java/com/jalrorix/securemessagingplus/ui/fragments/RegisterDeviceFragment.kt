/*
 * Shows a device-registration screen whose context, inflater and view models go through Hilt's
 * fragment component. On attach it wraps the host context once and checks the fragment is not
 * reattached to another activity, and the component manager is built lazily under a lock. After
 * the view is inflated and every required child is found, onViewCreated sets the button's click
 * listener and observes two UserViewModel values against the view lifecycle. A back-press callback
 * tied to the fragment's own lifecycle is registered in onCreate, before any view exists.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import androidx.lifecycle.ViewModelLazy
import dagger.hilt.android.internal.managers.FragmentComponentManager
import androidx.viewbinding.ViewBindings
import dagger.hilt.internal.GeneratedComponentManager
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
import app.util.AppUtils
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import dagger.hilt.android.flags.FragmentGetContextFix

class RegisterDeviceFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Volatile so the unlocked null check in generatedComponent sees a manager another thread has
     * already set.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    /**
     * Set only in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: RegisterDeviceBinding
    var componentContext: ContextWrapper? = null
    /**
     * Read once from the host context in initComponentContext; getContext uses it to decide what a
     * detached fragment receives.
     */
    var contextFixDisabled = false
    val componentManagerLock = Any()
    var injected = false

    @JvmField
    val viewModel = ViewModelLazy(
        UserViewModel::class,
        FragmentProvider(27, this),
        FragmentProvider(29, this),
        FragmentProvider(28, this)
    )

    @JvmField
    val defaultAction = AppUtils(29)

    override fun onAttach(activity: Activity) {
        // Legacy attach path: runs the superclass attach first
        super.onAttach(activity)
        val context = componentContext
        // On the first attach componentContext is null and the check passes; on a later attach the
        // kept wrapper must belong to the same activity or the check fails, because that wrapper
        // would still point at the old one.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initComponentContext()
        // The androidx Context overload also calls this Activity overload, so the flag keeps a
        // single attach from doing the component step twice.
        if (!injected) {
            injected = true
            generatedComponent() as RegisterDeviceComponent
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as RegisterDeviceComponent
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val dispatcher = requireActivity().onBackPressedDispatcher
        // Owned by this fragment's lifecycle, so the callback is active only while the fragment is
        // started and is removed when it is destroyed; true enables it at once.
        dispatcher.addCallback(this, true, RegisterDeviceLambda(this, 0) as OnBackPressedCallback.() -> Unit)
    }

    // Looks up each required child view and reports the first one that is missing
    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558477, group, false)
        // id always holds the view being looked up next, so if the edit text is found but the
        // progress bar is not, the exception below names the bar's resource.
        var id = 2131362005
        val text = ViewBindings.findChildViewById<View>(view, 2131362005) as AppCompatEditText?
        if (text != null) {
            id = 2131362368
            val bar = ViewBindings.findChildViewById<View>(view, 2131362368) as ContentLoadingProgressBar?
            if (bar != null) {
                id = 2131362379
                val button = ViewBindings.findChildViewById<View>(view, 2131362379) as Button?
                if (button != null) {
                    id = 2131362381
                    // This text view must exist, but it is not stored in the binding.
                    if (ViewBindings.findChildViewById<View>(view, 2131362381) as TextView? != null) {
                        // The cast assumes a ConstraintLayout root; any other root throws
                        // ClassCastException.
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

    override fun onGetLayoutInflater(bundle: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(bundle)
        // Views inflated through this inflater get the component-aware wrapper as their context
        // instead of the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Relies on onCreateView having set binding; the lazy view model is created on its first
        // value access below.
        val currentBinding = binding
        val clickListener = FragmentClickListener(currentBinding, 3, this)
        (currentBinding.button as Button).setOnClickListener(clickListener)
        val lazy = viewModel
        val connectionState = (lazy.value as UserViewModel).connectionState
        // Both observers are registered with the view lifecycle owner, so updates follow that owner's
        // lifecycle.
        connectionState.observe(getViewLifecycleOwner(), DelegatingObserver(13, RegisterDeviceLambda(this, 1)))
        val isBusy = (lazy.value as UserViewModel).isBusy
        isBusy.observe(getViewLifecycleOwner(), DelegatingObserver(13, RegisterDeviceLambda(this, 2)))
    }

    fun initComponentContext() {
        // The wrapper is built once; later calls keep the first one even if super.getContext() changes.
        if (componentContext == null) {
            val context = super.getContext()
            componentContext = FragmentComponentManager.createContextWrapper(context, this)
            // The wrapper and the flag both come from the super context as it stands at the first
            // attach.
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override fun generatedComponent(): Any {
        // Double-checked locking: the unlocked check keeps later calls cheap, and the locked check
        // stops two threads from each building a manager.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    // Hands out the component-aware context once the fragment has one
    override fun getContext(): Context? {
        // Detached with the flag clear gives null, as a plain fragment would; with the flag set,
        // the wrapper kept from the earlier attach is returned instead.
        if (super.getContext() == null && !contextFixDisabled) {
            return null
        }
        initComponentContext()
        return componentContext
    }
}
