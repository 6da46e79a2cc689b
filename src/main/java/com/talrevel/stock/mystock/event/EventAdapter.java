/*
 * Renders a flat list of MultiItem rows as a date timeline. Rows of view type 1 are date headers
 * whose text comes from the item's tag, and rows of type 2 are events bound from the wrapped
 * ItemsBean. After an event row is bound by bindContent, an optional listener may adjust it
 * further. Header type 1 is also passed to FullSpanRows, both when the adapter is attached to the
 * RecyclerView and each time a holder is attached to the window.
 */
package com.talrevel.stock.mystock.event;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.MyStockEvent;
import com.talrevel.stock.data.entity.TopicContentData;

import player.FullSpanRows;

import java.util.List;

import entity.MultiItem;

/**
 * 事件 adapter
 */
public class EventAdapter extends BaseMultiItemQuickAdapter<MultiItem<MyStockEvent.ItemsBean>, BaseViewHolder> {

    /**
     * Set through setOnBindDataListener; while null, event rows get only the default binding.
     */
    private OnBindDataListener bindDataListener;

    public EventAdapter(List<MultiItem<MyStockEvent.ItemsBean>> data) {
        super(data);
        // Type 1 is the header type; the same number is handed to FullSpanRows and to the pinned
        // decoration in EventFragment.
        addItemType(1, R.layout.item_stock_event_header);
        addItemType(2, R.layout.item_stock_event);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItem<MyStockEvent.ItemsBean> item) {
        // The holder's view type decides the branch, so a type not registered above binds nothing.
        int itemViewType = helper.getItemViewType();
        switch (itemViewType) {
            case 1:     //日期头部
                bindHeader(helper, item);
                break;
            case 2:     //事件内容
                bindContent(helper, item.getData());
                if (this.bindDataListener != null) this.bindDataListener.onBindData(helper, item);
                break;
        }

    }

    private void bindHeader(BaseViewHolder helper, MultiItem<MyStockEvent.ItemsBean> item) {
        helper.setText(R.id.date, item.getTag());
        helper.setText(R.id.header, item.getTag());
        // A negative adapter position (RecyclerView.NO_POSITION is -1) means the holder is not at
        // a current adapter position; then the header view is gone and the date is invisible,
        // otherwise the header shows and the date is visible.
        if (helper.getAdapterPosition() < 0) {   //显示对应的时间轴的头部信息
            helper.setGone(R.id.header, true);
            helper.setVisible(R.id.date, false);
        } else {
            helper.setGone(R.id.header, false);
            helper.setVisible(R.id.date, true);
        }

    }

    /**
     * 绑定item数据
     */
    private void bindContent(BaseViewHolder helper, MyStockEvent.ItemsBean data) {
        //显示内容
        TopicContentData contentFormat = data.getContentFormat();
        // Looked up before the null check because only the non-type-1 branch writes through it
        // directly.
        TextView remindText2 = helper.getView(R.id.remindText2);
        // With a null contentFormat the three text views keep the visibility and text left from
        // whatever item the recycled holder showed last.
        if (contentFormat != null) {
            // Type 1 shows only remindText2; every other type shows remindText and stockText and
            // hides remindText2.
            if (data.getMessageType() == 1) {     //异动
                helper.setGone(R.id.remindText, true);
                helper.setGone(R.id.stockText, true);
                helper.setGone(R.id.remindText2, false);
                helper.setText(R.id.stockText, data.getTitle());
                helper.setText(R.id.remindText, contentFormat.getText());
            } else {  //新闻、公告
                helper.setGone(R.id.remindText, false);
                helper.setGone(R.id.stockText, false);
                helper.setGone(R.id.remindText2, true);
                remindText2.setText(contentFormat.getText());
            }
        }

        //事件类型
        helper.setText(R.id.tag, data.getMessageDes() + "");
        //设置头部线状态
        if (helper.getAdapterPosition() < 1 || getItemViewType(helper.getAdapterPosition()) == getItemViewType(helper.getAdapterPosition() - 1)) {
            // The top line is hidden on the first row and whenever the row above has the same
            // type, that is, another event; it shows only right below a header. For rows [header,
            // event, event], the event at 1 shows the line and the event at 2 hides it.
            helper.setGone(R.id.topTimeLine, true);
        } else {
            helper.setGone(R.id.topTimeLine, false);

        }
        //时间展示
        helper.setText(R.id.tvSplitTime, data.getT1());

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers this recycler view with FullSpanRows for header type 1.
        FullSpanRows.attachRecyclerView(recyclerView, this, 1);
    }

    public void setOnBindDataListener(OnBindDataListener bindDataListener) {
        this.bindDataListener = bindDataListener;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Repeated per holder so each attached type 1 row is handled as well.
        FullSpanRows.attachHolder(holder, this, 1);
    }

    /**
     * Called only for type 2 rows and after the default binding, so changes made here win over
     * bindContent.
     */
    public interface OnBindDataListener {
        void onBindData(BaseViewHolder helper, MultiItem<MyStockEvent.ItemsBean> item);
    }
}
