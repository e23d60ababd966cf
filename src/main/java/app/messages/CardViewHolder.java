package app.messages;

import I1.p0_2;

import com.google.android.material.card.MaterialCardView;

import o.b1_2;

public final class CardViewHolder extends p0_2 {
    public final b1_2 binding;

    public CardViewHolder(b1_2 binding) {
        // binding.a must be a MaterialCardView, because it becomes the item view.
        super((MaterialCardView) binding.a);
        this.binding = binding;
    }
}
