/*
 * Inflates the recipient picker layout and keeps its views under the names the picker's code uses,
 * some of which differ from the layout ids. The companion's inflate is where those ids are looked
 * up and passed to the constructor in its parameter order.
 */
package app.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalrorix.securemessagingplus.R

/**
 * The view binding of R.layout.bottom_sheet_compose, the recipient picker (app.ui.ComposeBottomSheet):
 * the search field, the row that adds a typed address (group and distribution-list boxes, add button)
 * and the contact list.
 */
class ComposeBinding(
    @JvmField val root: LinearLayout,
    @JvmField val closeButton: AppCompatImageButton,
    @JvmField val searchInput: AppCompatEditText,
    @JvmField val searchContainer: LinearLayoutCompat,
    @JvmField val primaryCheckBox: CheckBox,
    @JvmField val secondaryCheckBox: CheckBox,
    @JvmField val startButton: Button,
    @JvmField val contactRecyclerView: RecyclerView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ComposeBinding {
            // The cast requires the view returned by inflate to be a LinearLayout, or it throws
            // ClassCastException.
            val root = inflater.inflate(R.layout.bottom_sheet_compose, parent, attach) as LinearLayout
            // Ids map to fields in constructor order: contactEditText becomes searchInput,
            // groupCheckBox primaryCheckBox and distributionListCheckBox secondaryCheckBox; a
            // missing id yields null, which the non-null parameters reject right away.
            return ComposeBinding(root, root.findViewById(R.id.closeButton), root.findViewById(R.id.contactEditText),
                root.findViewById(R.id.searchContainer), root.findViewById(R.id.groupCheckBox),
                root.findViewById(R.id.distributionListCheckBox), root.findViewById(R.id.startButton),
                root.findViewById(R.id.contactRecyclerView))
        }
    }
}
