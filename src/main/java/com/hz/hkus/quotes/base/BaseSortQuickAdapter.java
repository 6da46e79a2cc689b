/*
 * Keeps an unsorted and a sorted copy of the rows and shows one at a time. setSortData stores a
 * list in its slot and displays it only when that slot is active, and toggleSortMode switches
 * slots and shows whatever list was last stored there.
 */
package com.hz.hkus.quotes.base;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseSortQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private boolean showNormal = true;
    private List<T> normalData;
    private List<T> sortedData;

    public BaseSortQuickAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSortData(boolean normal, List<T> data) {
        if (normal) {
            normalData = data;
        } else {
            sortedData = data;
        }
        if (showNormal == normal) {
            setNewData(data);
        }
    }

    public void toggleSortMode(boolean showNormal) {
        this.showNormal = showNormal;
        if (this.showNormal) {
            setNewData(normalData);
        } else {
            setNewData(sortedData);
        }
    }
}
