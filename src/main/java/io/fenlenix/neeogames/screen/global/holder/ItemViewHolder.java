/*
 * Wraps an item view as a RecyclerView holder with no extra state or binding.
 */
package io.fenlenix.neeogames.screen.global.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View view) {
        super(view);
    }
}
