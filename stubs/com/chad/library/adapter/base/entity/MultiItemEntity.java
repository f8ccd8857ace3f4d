// Stand-in for the BaseRecyclerViewAdapterHelper multi-type entity
// (com.chad.library.adapter.base.entity.MultiItemEntity), not served.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type of the row; BaseMultiItemQuickAdapter picks the layout by it. */
    int getItemType();
}
