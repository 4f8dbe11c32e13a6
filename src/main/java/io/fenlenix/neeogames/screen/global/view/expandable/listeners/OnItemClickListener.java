package io.fenlenix.neeogames.screen.global.view.expandable.listeners;

/**
 * Receives a click on a group row, with the row's position in the flat list.
 */
public interface OnItemClickListener {
    void onItemClick(int flatPosition);
}
