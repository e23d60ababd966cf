/*
 * Holder that colors a card by selection state. binding must be assigned before bind is called,
 * and both its card and its root must be MaterialCardViews because both are cast.
 */
package app.messages;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.card.MaterialCardView;

import app.conversation.ViewBindingHolder;
import app.data.model.ContactSelectHelper;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class SelectionViewHolder extends ViewHolder {
    public ViewBindingHolder binding;

    public final void bind(ContactSelectHelper item) {
        // The selected color resource is the same one MessageViewHolder uses as the background of
        // selected message rows.
        int backgroundRes = item.selected ? 2131099767 : 2131099694;
        MaterialCardView card = ((MaterialCardView) this.binding.card);
        Context context = ((MaterialCardView) this.binding.root).getContext();

        card.setCardBackgroundColor(ContextCompat.getColor(context, backgroundRes));
    }



    public SelectionViewHolder(View itemView) {
        super(itemView);
    }

}
