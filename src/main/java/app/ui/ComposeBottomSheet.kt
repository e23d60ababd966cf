/*
 * Shows a full-screen dialog with a search field and a contact list backed by the activity-scoped
 * ComposeViewModel. The field starts from searchQuery, and each edit is handed to
 * ComposeTextWatcher. Observers of searchQuery and combinedState, tied to the view lifecycle, pass
 * updates on to ListObserver. Dismissing the dialog clears searchQuery.
 */
package app.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.binding.ComposeBinding
import app.messages.ui.ContactListAdapter
import app.conversation.ConversationListDispatcher
import com.jalrorix.securemessagingplus.ui.viewmodels.ComposeViewModel

class ComposeBottomSheet : DialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the !! accesses hold only between those
     * two calls.
     */
    @JvmField var binding: ComposeBinding? = null

    @JvmField var adapter: ContactListAdapter? = null

    val viewModel: ComposeViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ComposeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A new adapter is built for each new view, and its dispatcher receives this sheet.
        adapter = ContactListAdapter(ConversationListDispatcher(2, this))
        binding!!.contactRecyclerView.adapter = adapter!!

        // Initialize your recipient text field
        binding!!.searchInput.setText(viewModel.searchQuery.value ?: "")

        // Observe search query changes
        viewModel.searchQuery.observe(
            viewLifecycleOwner,
            DelegatingObserver(0, ListObserver(this, 0)),
        )

        // Observe the state
        viewModel.combinedState.observe(
            viewLifecycleOwner,
            DelegatingObserver(1, ListObserver(this, 1)),
        )

        binding!!.closeButton.setOnClickListener { dismiss() }

        binding!!.searchInput
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                        // A new ComposeTextWatcher is built on every change and receives the same
                        // four arguments; the other two callbacks do nothing.
                        ComposeTextWatcher(this@ComposeBottomSheet).onTextChanged(s, start, before, count)
                    }

                    override fun afterTextChanged(s: Editable?) {
                    }
                },
            )

        binding!!
            .startButton
            .setOnClickListener {
                ComposeBottomSheetClickListener(this, 1).onClick(it)
            }

        // Runs once the view exists so the dialog window fills the screen; when the fragment has
        // no dialog, the call is skipped.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The view model belongs to the activity and outlives this dialog, so the query is reset
        // here and the next opening starts blank.
        viewModel.searchQuery.value = ""
    }
}
