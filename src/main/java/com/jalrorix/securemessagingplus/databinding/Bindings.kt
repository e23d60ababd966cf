/*
 * Hand-written view bindings. Each companion inflate inflates its layout, looks up the child views
 * by id and passes them to the constructor. FragmentLoginBinding also hands its views on to
 * ViewBindingHolder. DialogPinBinding exposes two of its inputs again under the names
 * editTextOldPin and editTextNewPin.
 */
package com.jalrorix.securemessagingplus.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import app.conversation.ViewBindingHolder
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.navigation.NavigationView
import com.jalrorix.securemessagingplus.R

/** The view bindings of activity_main, fragment_login and dialog_pin (no binding generator here). */
class ActivityMainBinding(
    val root: LinearLayout,
    val topAppBar: MaterialToolbar,
    val bottomNavigationView: BottomNavigationView?,
    val navigationView: NavigationView?,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // Inflated with no parent, so the root's layout_ attributes are not turned into layout
            // params.
            val root = inflater.inflate(R.layout.activity_main, null, false) as LinearLayout
            // The two navigation views are nullable because findViewById returns null when the
            // layout holds no view with that id.
            return ActivityMainBinding(root, root.findViewById(R.id.topAppBar),
                root.findViewById(R.id.bottomNavigationView), root.findViewById(R.id.navigationView))
        }
    }
}

class FragmentLoginBinding(
    val root: ConstraintLayout,
    val usernameInput: AppCompatEditText,
    val passwordInput: AppCompatEditText,
    val loginButton: Button,
    val progressBar: ContentLoadingProgressBar,
) : ViewBindingHolder(root, loginButton, passwordInput, usernameInput, progressBar) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): FragmentLoginBinding {
            val root = inflater.inflate(R.layout.fragment_login, parent, attach) as ConstraintLayout
            // These parameters are non-null, so an id missing from the layout fails here rather
            // than at first use.
            return FragmentLoginBinding(root, root.findViewById(R.id.usernameInput), root.findViewById(R.id.passwordInput),
                root.findViewById(R.id.loginButton), root.findViewById(R.id.progressBar))
        }
    }
}

/** ViewClickListener (kind 5) reads the three PIN fields as current/new/confirmInput and the card as root. */
class DialogPinBinding(
    @JvmField val root: MaterialCardView,
    @JvmField val currentInput: AppCompatEditText,
    @JvmField val newInput: AppCompatEditText,
    @JvmField val confirmInput: AppCompatEditText,
    val btnSet: Button,
) {
    /**
     * The same objects as currentInput and newInput, read under the layout's id names.
     */
    val editTextOldPin get() = currentInput
    val editTextNewPin get() = newInput

    companion object {
        fun inflate(inflater: LayoutInflater): DialogPinBinding {
            val root = inflater.inflate(R.layout.dialog_pin, null, false) as MaterialCardView
            // The ids editTextOldPin and editTextNewPin feed currentInput and newInput;
            // editTextConfirmPin feeds confirmInput, which has no alias.
            return DialogPinBinding(root, root.findViewById(R.id.editTextOldPin), root.findViewById(R.id.editTextNewPin),
                root.findViewById(R.id.editTextConfirmPin), root.findViewById(R.id.btnSet))
        }
    }
}
