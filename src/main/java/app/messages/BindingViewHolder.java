/*
 * RecyclerView holder whose ContactBinding is assigned after construction; the field stays null
 * until then.
 */
package app.messages;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.view.View;

import app.bindings.ContactBinding;

public final class BindingViewHolder extends ViewHolder {
    public ContactBinding binding;

    public BindingViewHolder(View view) {
        super(view);
    }

}
