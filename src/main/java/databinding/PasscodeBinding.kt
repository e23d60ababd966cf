/*
 * Binds the lock screen's inflated layout to its PIN field and submit button, each found once by
 * id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.AppCompatEditText
import com.jalrorix.securemessagingplus.R

/** The view binding of fragment_passcode (the lock screen); FragmentClickListener reads the field as pinInput. */
class PasscodeBinding(val root: View, @JvmField val pinInput: AppCompatEditText, val submitButton: Button) {
    /**
     * A second name for pinInput, matching the layout id passcodeInput; both reach the same view.
     */
    val passcodeInput get() = pinInput

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): PasscodeBinding {
            val root = inflater.inflate(R.layout.fragment_passcode, parent, attach)
            return PasscodeBinding(root, root.findViewById(R.id.passcodeInput), root.findViewById(R.id.submitButton))
        }
    }
}
