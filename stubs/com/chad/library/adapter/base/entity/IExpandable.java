// Stand-in for the BaseRecyclerViewAdapterHelper expandable entity
// (com.chad.library.adapter.base.entity.IExpandable), not served.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /** The rows shown under this one while it is expanded. */
    List<T> getSubItems();

    int getLevel();
}
