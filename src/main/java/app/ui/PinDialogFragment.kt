package app.ui

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.databinding.DialogPinBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PinDialogFragment : DialogFragment() {
    private var pinValue: String? = null
    private var _binding: DialogPinBinding? = null
    /**
     * Valid only after onCreateDialog has inflated the layout; earlier access throws.
     */
    private val binding get() = _binding!!

    private val preferences: SharedPreferences by lazy {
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
            binding.btnSet.setOnClickListener {
                val oldPin = binding.editTextOldPin.text?.toString()
                // A missing text becomes "" so the empty-value check below rejects it.
                val value = binding.editTextNewPin.text?.toString() ?: ""
                when {
                    // With a stored PIN the old-PIN field must match it exactly. With none stored
                    // this check is skipped and any non-empty value is saved.
                    pinValue != null && pinValue != oldPin ->
                        binding.editTextOldPin.error = getString(R.string.key_mismatch)
                    value.isEmpty() ->
                        binding.editTextNewPin.error = getString(R.string.invalid_key_value)
                    else -> {
                        preferences.edit {
                            putString("pinSet", value)
                        }
                        // Dismisses even if the host state has already been saved.
                        dismissAllowingStateLoss()
                    }
                }
            }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
