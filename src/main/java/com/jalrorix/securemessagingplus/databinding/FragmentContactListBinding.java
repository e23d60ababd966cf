/*
 * View binding for the contact list: a FrameLayout root and the RecyclerView found inside it by
 * id.
 */
package com.jalrorix.securemessagingplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorix.securemessagingplus.R;

/** The view binding of fragment_contact_list (no binding generator here). */
public final class FragmentContactListBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;

    private FragmentContactListBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentContactListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The cast expects a FrameLayout; with attach true the inflater returns parent, which then
        // must be a FrameLayout too, or the cast throws.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_contact_list, parent, attach);
        return new FragmentContactListBinding(root, root.findViewById(R.id.recyclerView));
    }
}
