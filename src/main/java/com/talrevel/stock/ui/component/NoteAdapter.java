/*
 * Binds each plan entry to a reused list row. The row shows the title, a state as either a colored
 * progress label or an image tag, and up to four key/value trade lines spread over three
 * sub-layouts. Because rows are recycled through ViewHolder.get, each branch sets the visibility
 * of every view it depends on instead of relying on the layout defaults. The text color of the
 * first trade value depends on the state code.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.color.QuoteFormatter;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.NoteList;

import java.util.List;

/**
 * 计划列表适配器，按状态码显示进度标签或状态图标
 */
public class NoteAdapter extends BaseListAdapter<NoteList.PlanListDataBean> {

    /**
     * Used only to resolve the gray text color for state -1.
     */
    Context context;

    public NoteAdapter(Context context) {
        this.context = context;
    }

    public NoteAdapter(Context context, List<NoteList.PlanListDataBean> planListDataBeanList) {
        super(planListDataBeanList);
        this.context = context;
    }

    @Override
    protected ViewHolder getItemView(int pos, View convertView, ViewGroup parent) {
        NoteList.PlanListDataBean data = getItem(pos);
        ViewHolder holder = ViewHolder
                .get(convertView, parent, R.layout.item_other_invest_note);
        TextView tv_title = holder.getView2(R.id.tv_title);
        tv_title.setText(data.getPlanName());

        ImageView imageView = holder.getView2(R.id.iv_complete);
        TextView tv_progress = holder.getView2(R.id.tv_progress);
        tv_progress = holder.getView2(R.id.tv_progress);
        // The label text is set for every state, even those where the label is then hidden.
        tv_progress.setText(data.getPlanState());
        // States -2, -1 and 2 hide the label and show an image tag. States 0 and 1 show the label
        // on a yellow or red background and hide the image. Any other code changes neither view's
        // visibility nor the image.
        if (data.getStateCode() == -2) {
            tv_progress.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.note_tag_failed);
        } else if (data.getStateCode() == -1) {
            tv_progress.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.note_tag_no_deal);
        } else if (data.getStateCode() == 0) {
            tv_progress.setBackgroundResource(R.drawable.state_yellow);
            tv_progress.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        } else if (data.getStateCode() == 1) {
            tv_progress.setBackgroundResource(R.drawable.state_red);
            tv_progress.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
        } else if (data.getStateCode() == 2) {
            tv_progress.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.note_tag_finish);
        }

        List<NoteList.PlanListDataBean.TradeListInfoBean> tradeList = data.getTradeListInfo();
        View layout1 = holder.getView2(com.tordevik.trade.R.id.layout1);
        View layout2 = holder.getView2(R.id.layout2);
        View layout3 = holder.getView2(R.id.layout3);
        TextView key1 = holder.getView2(R.id.tv_key1);
        TextView key2 = holder.getView2(R.id.tv_key2);
        TextView key3 = holder.getView2(R.id.tv_key3);
        TextView key4 = holder.getView2(R.id.tv_key4);
        TextView value1 = holder.getView2(R.id.tv_value1);
        TextView value2 = holder.getView2(R.id.tv_value2);
        TextView value3 = holder.getView2(R.id.tv_value3);
        TextView value4 = holder.getView2(R.id.tv_value4);
        TextView[] keys = new TextView[]{key1, key2, key3, key4};
        TextView[] values = new TextView[]{value1, value2, value3, value4};
        // With no trades, all three sub-layouts are removed and the method returns before the text
        // color step, which reads the first trade.
        if (tradeList == null || tradeList.size() <= 0) {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
            return holder;
        } else {
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.VISIBLE);
            layout3.setVisibility(View.VISIBLE);
            // Re-shows all four pairs, because a recycled row may have hidden some of them for a
            // shorter list.
            for (int index = 0; index < keys.length; index++) {
                keys[index].setVisibility(View.VISIBLE);
                values[index].setVisibility(View.VISIBLE);
            }
        }
        // Lists longer than four show only their first four entries.
        int size = Math.min(4, tradeList.size());
        for (int index = 0; index < size; index++) {
            keys[index].setText(QuoteFormatter.stripPlusSign(tradeList.get(index).getKey()));
            values[index].setText(QuoteFormatter.stripPlusSign(tradeList.get(index).getValue()));
        }
        // For three trades, index 3 is hidden but keeps its space as INVISIBLE; with four or more
        // trades nothing is hidden.
        if (keys.length > tradeList.size()) {
            for (int index = tradeList.size(); index < keys.length; index++) {
                keys[index].setVisibility(View.INVISIBLE);
                values[index].setVisibility(View.INVISIBLE);
            }
        }

        // One or two trades fit in the first sub-layout, so the other two are removed; three or
        // four trades keep all three.
        if (tradeList.size() <= 2) {
            layout2.setVisibility(View.GONE);
            layout3.setVisibility(View.GONE);
        }
        if (data.getStateCode() == -1) {
            value1.setTextColor(context.getResources().getColor(R.color.color_gray_text));
        } else {
            // The color is chosen by QuoteFormatter.getColorByText from the first trade's value
            // text. tradeList is non-empty here because the empty case returned earlier.
            value1.setTextColor( QuoteFormatter.getColorByText(tradeList.get(0).getValue()));
        }
        return holder;
    }
}
