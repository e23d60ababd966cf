/*
 * Runs the sign-in screen. It sends the typed username and password to the activity-scoped
 * UserViewModel and reacts to that view model's user state, login error and busy flag through
 * observers bound to the view's lifecycle. The password field's editor action and the login button
 * each get a listener built around this fragment, and onAction asks the view model to restore a
 * session.
 */
package com.jalrorix.securemessagingplus.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.jalrorix.securemessagingplus.databinding.FragmentLoginBinding
import com.jalrorix.securemessagingplus.ui.MainActivity
import com.jalrorix.securemessagingplus.ui.viewmodels.UserViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.ui.ActionCallback
import app.ui.EditorActionListener
import app.ui.LoginStateObserver
import app.ui.DelegatingObserver
import app.ui.ViewClickListener

@AndroidEntryPoint
class LoginFragment : Fragment(), ActionCallback {
    @JvmField var binding: FragmentLoginBinding? = null
    val userViewModel: UserViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An empty callback, active while this fragment is at least started, consumes back presses
        // so they do nothing on this screen.
        requireActivity().onBackPressedDispatcher.addCallback(this) { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentLoginBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userViewModel.userState
            .observe(viewLifecycleOwner, DelegatingObserver(9, LoginStateObserver(this, 1)))
        userViewModel.loginError
            .observe(viewLifecycleOwner, DelegatingObserver(9, LoginStateObserver(this, 2)))
        binding!!.passwordInput.setOnEditorActionListener(EditorActionListener(1, this))
        binding!!.loginButton.setOnClickListener(ViewClickListener(2, this))
        this.userViewModel.isBusy
            .observe(viewLifecycleOwner, DelegatingObserver(9, LoginStateObserver(this, 3)))
    }

    override fun onAction() {
        this.userViewModel.restoreSession()
    }

    fun login() {
        // Disabled before the request is made, so repeated taps cannot send a second login while
        // the first one is pending.
        binding!!.loginButton.setEnabled(false)
        (activity as MainActivity).hideKeyboard()
        userViewModel.login(
            binding!!.usernameInput.getText().toString(),
            binding!!.passwordInput.getText().toString()
        )
    }
}
