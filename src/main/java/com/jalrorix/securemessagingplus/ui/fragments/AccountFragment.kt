/*
 * Shows an account panel from DialogPanelBinding over a UserViewModel shared with the host
 * activity. Once the view exists it adds a menu provider, observes users state through an
 * AccountStateObserver, and gives eight views click listeners that call back into this fragment,
 * told apart by index.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import app.ui.binding.DialogPanelBinding
import app.util.AppUtils
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.data.model.MessageCounts
import app.data.model.User
import app.ui.AccountClickListener
import app.ui.AccountStateObserver
import app.ui.ActionCallback
import app.ui.DelegatingObserver
import app.ui.EmptyMenuProvider

@AndroidEntryPoint
class AccountFragment : Fragment(), ActionCallback {

    /**
     * Renames the private delegated getter so it doesn't clash on the JVM with the public
     * getViewModel() below.
     */
    @get:JvmName("viewModelProperty")
    private val viewModel : UserViewModel by activityViewModels()
    /** The confirmation dialogs' factory (AccountClickListener). */
    @JvmField val dialogFactory = AppUtils(26)
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogPanelBinding

    @JvmField var dialog: AlertDialog? = null
    @JvmField var savedState : User? = null
    /** The message counts the screen observes, for the current user. */
    @JvmField var messageCounts: LiveData<MessageCounts>? = null
    private val menuProvider = EmptyMenuProvider(0)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = DialogPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tied to viewLifecycleOwner, so the provider and the observer below are removed with the
        // view and not duplicated when it is recreated.
        requireActivity().apply {addMenuProvider(menuProvider,viewLifecycleOwner)}

        viewModel.usersState
            .observe(viewLifecycleOwner, DelegatingObserver(0, AccountStateObserver(this, 1)))
        binding.apply {
            // Each listener gets this fragment plus its own index from 0 to 7, the only thing that
            // distinguishes the eight actions here.
            closeButton.setOnClickListener(AccountClickListener(this@AccountFragment, 0))
            iconButton.setOnClickListener(AccountClickListener(this@AccountFragment, 1))
            negativeButton.setOnClickListener(AccountClickListener(this@AccountFragment, 2))
            rootView.setOnClickListener(AccountClickListener(this@AccountFragment, 3))
            footerText.setOnClickListener(AccountClickListener(this@AccountFragment, 4))
            primaryButton.setOnClickListener(AccountClickListener(this@AccountFragment, 5))
            positiveButton.setOnClickListener(AccountClickListener(this@AccountFragment, 6))
            secondaryButton.setOnClickListener(AccountClickListener(this@AccountFragment, 7))
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a still-showing dialog from outliving the fragment.
        dialog?.let {
            it.dismiss()
        }
    }

    override fun onAction() {

    }

    fun getViewModel() = viewModel
}
