/*
 * Holds a child row's view for a RecyclerView adapter and passes it unchanged to the base holder.
 */
package io.fenlenix.neeogames.screen.global.view.holders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChildViewHolder extends RecyclerView.ViewHolder {

    public ChildViewHolder(View itemView) {
        super(itemView);
    }

}
