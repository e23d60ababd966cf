package app.messages;

import I1.p0_2;

import android.view.View;

import app.items.ItemBinding;

public final class BindingViewHolder extends p0_2 {
    /**
     * The constructor doesn't set this, so assign it before use.
     */
    public ItemBinding binding;

    public BindingViewHolder(View view) {
        super(view);
    }

}
