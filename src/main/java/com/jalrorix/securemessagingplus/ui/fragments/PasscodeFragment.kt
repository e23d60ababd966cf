/*
 * Shows a passcode screen that captures back presses while it is visible and reacts to the result
 * held in the activity-scoped UserViewModel. The Hilt setup works as in the other fragments: a
 * component manager built on first use, one injection in onAttach, and a context wrapper that
 * getContext returns and inflation uses. onViewCreated empties the field each time passcodeValid
 * reports false and gives the submit button a listener that receives this fragment and the
 * binding.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import databinding.PasscodeBinding
import app.ui.FragmentClickListener
import app.ui.NoOpBackCallback
import fragments.PasscodeFragment_GeneratedInjector

class PasscodeFragment : Fragment(), GeneratedComponentManager<Any> {
    /**
     * Written once, under componentManagerLock, in generatedComponent; it is volatile so that the
     * unlocked first check sees a write made by another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null
    var componentContext: ContextWrapper? = null
    var disableGetContextFix = false
    val componentManagerLock = Any()
    var injected = false

    var binding: PasscodeBinding? = null

    /**
     * Shared with the host activity, so a passcodeValid result set from the activity's scope
     * reaches this screen.
     */
    val viewModel: UserViewModel by activityViewModels()

    /**
     * Created enabled; while enabled and registered, it receives back presses in place of the
     * default back handling.
     */
    val backPressedCallback = NoOpBackCallback(true)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        // A fragment attached again to a different activity would keep a wrapper bound to the old
        // one, so that case fails here.
        Preconditions.checkState(
            componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            // Guarded by injected so that the component is asked for only once, whichever overload
            // runs first.
            generatedComponent() as PasscodeFragment_GeneratedInjector
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as PasscodeFragment_GeneratedInjector
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as owner: the dispatcher uses it only while the fragment
        // is started and removes it once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PasscodeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this inflater get the Hilt context wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.passcodeValid.observe(viewLifecycleOwner) { valid ->
            if (!valid) {
                // Each safe call stops on null. A false result empties the field for another try.
                binding?.passcodeInput?.text?.clear()
            }
        }

        // The listener receives this view's binding, captured here.
        val binding = binding!!
        // The right PIN (or none set) unlocks: back to the screen the lock covered (FragmentClickListener kind 2).
        binding.submitButton.setOnClickListener(FragmentClickListener(this, 2, binding))
    }

    override fun generatedComponent(): Any {
        // Double-checked locking lets at most one manager be created when threads race.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            // Built only on the first call; the flag is read from the same base context.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getContext(): Context? {
        // While detached this returns null unless the fix flag is disabled; otherwise it returns
        // the Hilt wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }
}
