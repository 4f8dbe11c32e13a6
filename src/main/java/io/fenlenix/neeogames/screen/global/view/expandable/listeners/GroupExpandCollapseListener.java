package io.fenlenix.neeogames.screen.global.view.expandable.listeners;

import io.fenlenix.neeogames.screen.global.view.expandable.models.ExpandableGroup;

/**
 * Told after a group has been opened or closed by a click on its row.
 */
public interface GroupExpandCollapseListener {
    void onGroupExpanded(ExpandableGroup<?> group);

    void onGroupCollapsed(ExpandableGroup<?> group);
}
