/*
 * View binding for the presence menu: inflate inflates content_presence_menu, and the private
 * constructor finds the progress bar, spinner, details layout and two buttons by id.
 */
package com.jalrorix.securemessagingplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatSpinner;

import com.jalrorix.securemessagingplus.R;

/** The view binding of content_presence_menu (no binding generator here). */
public final class ContentPresenceMenuBinding {
    public final View rootView;
    public final ProgressBar menuRefreshPresence;
    public final AppCompatSpinner spinnerPresenceStatus;
    public final LinearLayout layoutPresenceDetails;
    public final Button buttonLogin;
    public final Button buttonRegister;

    /**
     * findViewById returns null for an id absent from the layout, and the field then stays null;
     * nothing here checks it.
     */
    private ContentPresenceMenuBinding(View root) {
        this.rootView = root;
        this.menuRefreshPresence = root.findViewById(R.id.menuRefreshPresence);
        this.spinnerPresenceStatus = root.findViewById(R.id.spinnerPresenceStatus);
        this.layoutPresenceDetails = root.findViewById(R.id.layoutPresenceDetails);
        this.buttonLogin = root.findViewById(R.id.buttonLogin);
        this.buttonRegister = root.findViewById(R.id.buttonRegister);
    }

    public View getRoot() {
        return rootView;
    }

    public static ContentPresenceMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // When attach is true, LayoutInflater returns parent itself, so rootView is the parent and
        // the lookups search its whole tree.
        return new ContentPresenceMenuBinding(inflater.inflate(R.layout.content_presence_menu, parent, attach));
    }
}
