package io.fenlenix.neeogames.screen.global.view.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.fenlenix.neeogames.screen.global.view.expandable.listeners.GroupExpandCollapseListener;
import io.fenlenix.neeogames.screen.global.view.expandable.listeners.OnItemClickListener;
import io.fenlenix.neeogames.screen.global.view.expandable.models.ExpandableGroup;
import io.fenlenix.neeogames.screen.global.view.holders.ChildViewHolder;
import io.fenlenix.neeogames.screen.global.view.holders.GroupViewHolder;

import java.util.List;

/**
 * Shows a list of groups, each followed by its child rows while it is expanded. Positions passed
 * to the hooks are flat positions in the shown list. A click on a group row opens or closes it.
 *
 * <p>The view type hooks come under several names. Each one falls back to the next, so a subclass
 * overrides the one it uses: getGroupViewType, getItemViewType, getItemType for groups;
 * getChildViewType, getChildItemType for children; isGroupViewType, isGroupType,
 * isGroupExpandable and isChildViewType, isChildType, isKeyItemType to tell the view types apart.
 * Without an override every group has GROUP_VIEW_TYPE and every child CHILD_VIEW_TYPE.
 */
public abstract class ExpandableAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener {

    public static final int CHILD_VIEW_TYPE = 1;
    public static final int GROUP_VIEW_TYPE = 2;

    private final List<ExpandableGroup<?>> groups;
    private GroupExpandCollapseListener expandCollapseListener;

    public ExpandableAdapter(List<ExpandableGroup<?>> groups) {
        this.groups = groups;
    }

    /**
     * The adapter's own list: changes to it are shown after one of the notify calls.
     */
    public List<ExpandableGroup<?>> getGroups() {
        return groups;
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup<?> group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup<?> group, int childIndex);

    public int getGroupViewType(int flatPosition, ExpandableGroup<?> group) {
        return getItemViewType(flatPosition, group);
    }

    public int getItemViewType(int flatPosition, ExpandableGroup<?> group) {
        return getItemType(flatPosition, group);
    }

    public int getItemType(int flatPosition, ExpandableGroup<?> group) {
        return GROUP_VIEW_TYPE;
    }

    public int getChildViewType(int flatPosition, ExpandableGroup<?> group, int childIndex) {
        return getChildItemType(flatPosition, group, childIndex);
    }

    public int getChildItemType(int flatPosition, ExpandableGroup<?> group, int childIndex) {
        return CHILD_VIEW_TYPE;
    }

    public boolean isGroupViewType(int viewType) {
        return isGroupType(viewType);
    }

    public boolean isGroupType(int viewType) {
        return isGroupExpandable(viewType);
    }

    public boolean isGroupExpandable(int viewType) {
        return viewType == GROUP_VIEW_TYPE;
    }

    public boolean isChildViewType(int viewType) {
        return isChildType(viewType);
    }

    public boolean isChildType(int viewType) {
        return isKeyItemType(viewType);
    }

    public boolean isKeyItemType(int viewType) {
        return viewType == CHILD_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (ExpandableGroup<?> group : groups) {
            count += shownRows(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int groupIndex = groupIndexAt(position);
        ExpandableGroup<?> group = groups.get(groupIndex);
        int childIndex = position - flatPositionOf(groupIndex) - 1;
        if (childIndex < 0) {
            return getGroupViewType(position, group);
        }
        return getChildViewType(position, group, childIndex);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroupViewType(viewType)) {
            GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.setListener(this);
            return holder;
        }
        if (isChildViewType(viewType)) {
            return onCreateChildViewHolder(parent, viewType);
        }
        throw new IllegalArgumentException("View type " + viewType + " is neither a group nor a child");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int groupIndex = groupIndexAt(position);
        ExpandableGroup<?> group = groups.get(groupIndex);
        int childIndex = position - flatPositionOf(groupIndex) - 1;
        if (childIndex < 0) {
            GVH groupHolder = (GVH) holder;
            groupHolder.setExpanded(group.isExpanded());
            onBindGroupViewHolder(groupHolder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, childIndex);
        }
    }

    /**
     * A click on a group row: the group is opened or closed.
     */
    @Override
    public void onItemClick(int flatPosition) {
        // A row that is being removed has no position any more.
        if (flatPosition == RecyclerView.NO_POSITION || flatPosition >= getItemCount()) {
            return;
        }
        int groupIndex = groupIndexAt(flatPosition);
        if (flatPositionOf(groupIndex) == flatPosition) {
            toggleGroup(groupIndex);
        }
    }

    /**
     * Opens a closed group or closes an open one, and returns whether it is open now.
     */
    public boolean toggleGroup(int groupIndex) {
        ExpandableGroup<?> group = groups.get(groupIndex);
        int groupPosition = flatPositionOf(groupIndex);
        boolean expanded = !group.isExpanded();
        group.setExpanded(expanded);
        notifyItemChanged(groupPosition);
        int children = group.getItemCount();
        if (children > 0) {
            if (expanded) {
                notifyItemRangeInserted(groupPosition + 1, children);
            } else {
                notifyItemRangeRemoved(groupPosition + 1, children);
            }
        }
        if (expandCollapseListener != null) {
            if (expanded) {
                expandCollapseListener.onGroupExpanded(group);
            } else {
                expandCollapseListener.onGroupCollapsed(group);
            }
        }
        return expanded;
    }

    /**
     * Shows the current groups and children again.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Shows the group at groupIndex again. Its children may have been added or removed, so the
     * whole list is rebound.
     */
    public void notifyGroupChanged(int groupIndex) {
        notifyDataSetChanged();
    }

    public void updateGroup(int groupIndex) {
        notifyGroupChanged(groupIndex);
    }

    /**
     * The flat position of the group's own row.
     */
    public int flatPositionOf(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position += shownRows(groups.get(i));
        }
        return position;
    }

    /**
     * The index of the group whose row or child row is at the flat position.
     */
    public int groupIndexAt(int flatPosition) {
        int position = 0;
        for (int i = 0; i < groups.size(); i++) {
            position += shownRows(groups.get(i));
            if (flatPosition < position) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("Position " + flatPosition + ", rows " + position);
    }

    private static int shownRows(ExpandableGroup<?> group) {
        return group.isExpanded() ? 1 + group.getItemCount() : 1;
    }
}
