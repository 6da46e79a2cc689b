/*
 * Binds sort-option rows that show each item's value text, with a check image visible only on the
 * row whose adapter position equals selectedPosition.
 */
package com.talrevel.stock.quotes.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.USHotETFDetailData;

public class MenuSortAdapter extends BaseQuickAdapter<USHotETFDetailData.OptionlistBean.ListsBean, BaseViewHolder> {

    private int selectedPosition = 0;

    public MenuSortAdapter() {
        super(R.layout.item_menu_sort);
    }

    @Override
    protected void convert(BaseViewHolder helper, USHotETFDetailData.OptionlistBean.ListsBean item) {
        helper.setText(R.id.sort_text, item.getValue());
        helper.setVisible(R.id.img_sort, selectedPosition == helper.getAdapterPosition());
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed so the previously marked row hides its image while the new row
        // shows it.
        notifyDataSetChanged();
    }
}
