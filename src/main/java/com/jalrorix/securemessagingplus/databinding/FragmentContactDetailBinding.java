/*
 * View binding for the contact detail screen. inflate inflates fragment_contact_detail, and the
 * private constructor finds the image, the three text views, the menu button and four action
 * buttons by id. It holds them in public final fields for the fragment to fill and wire.
 */
package com.jalrorix.securemessagingplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.jalrorix.securemessagingplus.R;

/** The view binding of fragment_contact_detail (no binding generator here). */
public final class FragmentContactDetailBinding {
    public final View rootView;
    public final ImageView contactImage;
    public final TextView contactName;
    public final TextView contactIdName;
    public final TextView presence;
    public final AppCompatImageButton contactMenuButton;
    public final Button openConversationButton;
    public final Button deleteMessagesButton;
    public final Button expireConversationButton;
    public final Button deleteContactButton;

    /**
     * Each lookup returns null for an id the layout lacks, which leaves that field null without
     * any check.
     */
    private FragmentContactDetailBinding(View root) {
        this.rootView = root;
        this.contactImage = root.findViewById(R.id.contactImage);
        this.contactName = root.findViewById(R.id.contactName);
        this.contactIdName = root.findViewById(R.id.contactIdName);
        this.presence = root.findViewById(R.id.presence);
        this.contactMenuButton = root.findViewById(R.id.contactMenuButton);
        this.openConversationButton = root.findViewById(R.id.openConversationButton);
        this.deleteMessagesButton = root.findViewById(R.id.deleteMessagesButton);
        this.expireConversationButton = root.findViewById(R.id.expireConversationButton);
        this.deleteContactButton = root.findViewById(R.id.deleteContactButton);
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentContactDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true the inflater returns parent, so the lookups run over the parent's whole
        // tree and rootView is the parent.
        return new FragmentContactDetailBinding(inflater.inflate(R.layout.fragment_contact_detail, parent, attach));
    }
}
