/*
 * Handles list item clicks in one of three ways, chosen by the kind passed at construction:
 * opening a license detail screen, committing a pick from a dropdown text view, or forwarding a
 * popup click. Each branch casts target without a check, so the target's type must match the kind.
 */
package app.licenses;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.oss.licenses.OssLicensesActivity;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import g4.s_2;

import o.H_2;

public final class LicenseItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public LicenseItemClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                // Kind 0 passes the clicked row's item as the "license" extra of an intent that
                // starts OssLicensesActivity from the menu activity held in the target's A.
                u3.b_2 item = (u3.b_2) parent.getItemAtPosition(position);
                e5.c_2 menuHolder = (e5.c_2) this.target;
                Intent intent = new Intent(((OssLicensesMenuActivity) menuHolder.A), OssLicensesActivity.class);
                intent.putExtra("license", item);
                ((OssLicensesMenuActivity) menuHolder.A).startActivity(intent);
                break;
            case 1:
                s_2 textView = (s_2) this.target;
                // A negative position means no real row was clicked, so the item comes from the
                // popup's current selection, or is null when the popup is not showing.
                Object item2 = position < 0 ? (textView.D.Y.isShowing() ? textView.D.B.getSelectedItem() : null) : textView.getAdapter().getItem(position);
                s_2.a(textView, item2);
                AdapterView.OnItemClickListener onItemClickListener = textView.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // If the view or position is missing, the popup's selected view, position and
                    // id are used instead; with no popup showing they become null, -1 and
                    // Long.MIN_VALUE.
                    if (view == null || position < 0) {
                        view = textView.D.Y.isShowing() ? textView.D.B.getSelectedView() : null;
                        position = textView.D.Y.isShowing() ? textView.D.B.getSelectedItemPosition() : -1;
                        id = textView.D.Y.isShowing() ? textView.D.B.getSelectedItemId() : Long.MIN_VALUE;
                    }
                    onItemClickListener.onItemClick(textView.D.B, view, position, id);
                }
                // The popup is dismissed whether or not a listener was set.
                textView.D.dismiss();
                break;
            default:
                // Any other kind moves g0's selection to the clicked row. It replays the click on
                // g0, with the id taken from d0, only when g0 has a listener, and then dismisses
                // the popup.
                H_2 popup = (H_2) this.target;
                popup.g0.setSelection(position);
                if (popup.g0.getOnItemClickListener() != null) {
                    popup.g0.performItemClick(view, position, popup.d0.getItemId(position));
                }
                popup.dismiss();
                break;
        }
    }
}
