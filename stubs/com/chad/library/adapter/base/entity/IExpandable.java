// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library), which no registry serves:
// an item that shows or hides its sub items below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
