/*
 * Base for group rows in a RecyclerView: the whole item view reports taps to the holder, which
 * passes the row's adapter position to a listener set from outside. The holder also carries an
 * expanded flag that other code sets and reads; nothing here changes it.
 */
package io.fenlenix.neeogames.screen.global.view.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.fenlenix.neeogames.screen.global.view.expandable.listeners.OnItemClickListener;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener listener;
    private boolean expanded;

    public GroupViewHolder(View itemView) {
        super(itemView);
        // The click handler is registered in the constructor, so taps are caught from the first
        // bind onward.
        itemView.setOnClickListener(this);
    }

    public final void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Whether the group shown by this row is open; the adapter sets it on each bind.
     */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public final void resetState() {
    }

    public final void clearState() {
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is dropped. The position is read at tap time, so it reflects
        // the row's current place in the adapter.
        if (listener != null)
            listener.onItemClick(getAdapterPosition());
    }
}
