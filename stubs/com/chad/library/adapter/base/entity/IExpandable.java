// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no Maven
// registry here serves: entity.IExpandable, a row whose sub rows BaseQuickAdapter inserts into
// its list on expand and takes out on collapse.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** The sub rows, in display order; may be null when there are none. */
    List<T> getSubItems();

    /** Depth of the row in the tree, fixed per row kind by the implementing class. */
    int getLevel();
}
