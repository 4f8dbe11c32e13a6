package io.fenlenix.neeogames.screen.global.view.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.fenlenix.neeogames.screen.global.view.expandable.listeners.OnItemClickListener;

public abstract class GroupViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener listener;

    public GroupViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public final void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public final void resetState() {
    }

    public final void clearState() {
    }

    @Override
    public void onClick(View v) {
        if (listener != null)
            listener.onItemClick(e());
    }
}
