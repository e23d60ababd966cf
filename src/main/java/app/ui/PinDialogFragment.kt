package app.ui

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.jalrorix.securemessagingplus.databinding.DialogPinBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PinDialogFragment : DialogFragment() {
    /** The stored PIN when the dialog opened (ViewClickListener kind 5 checks the current one against it). */
    @JvmField
    var pinValue: String? = null
    @JvmField
    var _binding: DialogPinBinding? = null
    /**
     * Valid only after onCreateDialog has inflated the layout; earlier access throws.
     */
    private val binding get() = _binding!!

    val preferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            _binding = DialogPinBinding.inflate(it.layoutInflater)
            builder.setView(binding.root)

            pinValue = preferences.getString("pinSet", null)
            // The current PIN only has to be entered when one is already set.
            binding.editTextOldPin.visibility = if (pinValue == null) View.GONE else View.VISIBLE
            binding.btnSet.setOnClickListener(ViewClickListener(5, this))
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
