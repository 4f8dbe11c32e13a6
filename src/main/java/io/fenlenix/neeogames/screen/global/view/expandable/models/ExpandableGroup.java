package io.fenlenix.neeogames.screen.global.view.expandable.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of an expandable list together with the child rows it shows while expanded. Groups start
 * collapsed.
 */
public class ExpandableGroup<T> {
    private List<T> items;
    private boolean expanded;

    public ExpandableGroup(List<T> items) {
        setItems(items);
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * The list is copied, so later changes go through getItems and the caller's list stays apart.
     */
    public void setItems(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getItemCount() {
        return items.size();
    }
}
