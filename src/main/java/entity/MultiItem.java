/*
 * Wraps one payload for a multi-type list adapter, which reads getItemType to pick a layout. The
 * item type is fixed at construction. The tag, expanded flag and index can be set only through the
 * constructors and are read-only afterwards.
 */
package entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItem<T> implements MultiItemEntity {
    private T data;
    private final int itemType;
    private boolean expanded=false;
    private int index=0;
    private String tag;

    /**
     * Leaves expanded false and index 0.
     */
    public MultiItem(T data, int itemType, String tag) {
        this.data = data;
        this.itemType = itemType;
        this.tag = tag;
    }

    public MultiItem(T data, int itemType, String tag, boolean expanded, int index) {
        this.data = data;
        this.itemType = itemType;
        this.tag = tag;
        this.expanded = expanded;
        this.index = index;
    }

    public T getData() {
        return data;
    }

    public String getTag() {
        return tag;
    }

    public int getIndex() {
        return index;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
