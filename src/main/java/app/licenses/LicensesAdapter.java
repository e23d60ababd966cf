/*
 * Adapter for the license list. It finds its row layout and text view id by name at runtime, using
 * the Resources in the activity's b0.A and the package name in b0.B, and fills each row's text
 * with the item's z field.
 */
package app.licenses;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import java.util.ArrayList;

public final class LicensesAdapter extends ArrayAdapter {
    public final OssLicensesMenuActivity activity;

    public LicensesAdapter(OssLicensesMenuActivity activity, Context context) {
        // The backing list starts empty, and the text view id is resolved the same way getView
        // resolves it.
        super(context, ((Resources) activity.b0.A).getIdentifier("libraries_social_licenses_license", "layout", (String) activity.b0.B), ((Resources) activity.b0.A).getIdentifier("license", "id", (String) activity.b0.B), new ArrayList());
        this.activity = activity;
    }


    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled view is given, reading the layout as XML from the
        // resolved resource id.
        if (view == null) {
            Resources resources = (Resources) this.activity.b0.A;
            view = this.activity.getLayoutInflater().inflate(resources.getXml(resources.getIdentifier("libraries_social_licenses_license", "layout", (String) this.activity.b0.B)), viewGroup, false);
        }
        ((TextView) view.findViewById(((Resources) this.activity.b0.A).getIdentifier("license", "id", (String) this.activity.b0.B))).setText(((u3.b_2) getItem(position)).z);
        return view;
    }

}
