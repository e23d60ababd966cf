/*
 * View binding for the conversation list: a FrameLayout root and the RecyclerView inside it, both
 * handed to the private constructor by inflate.
 */
package com.jalrorix.securemessagingplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorix.securemessagingplus.R;

/** The view binding of fragment_conversation_list (no binding generator here). */
public final class FragmentConversationListBinding {
    public final FrameLayout rootView;
    public final RecyclerView recyclerView;

    private FragmentConversationListBinding(FrameLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public View getRoot() {
        return rootView;
    }

    public static FragmentConversationListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Casting to FrameLayout assumes the returned view is the layout root; attach true returns
        // parent instead, so parent would have to be a FrameLayout.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.fragment_conversation_list, parent, attach);
        return new FragmentConversationListBinding(root, root.findViewById(R.id.recyclerView));
    }
}
