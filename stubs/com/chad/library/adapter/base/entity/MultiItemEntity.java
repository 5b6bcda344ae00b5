// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no Maven
// registry here serves: entity.MultiItemEntity, a row that tells BaseMultiItemQuickAdapter which
// layout it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The row's type; BaseMultiItemQuickAdapter picks the layout registered for it. */
    int getItemType();
}
