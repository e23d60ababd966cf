package app.messages;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.google.android.material.card.MaterialCardView;

import app.views.ComposeBinding;

public final class CardViewHolder extends ViewHolder {
    public final ComposeBinding binding;

    public CardViewHolder(ComposeBinding binding) {
        // binding.root must be a MaterialCardView, because it becomes the item view.
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
