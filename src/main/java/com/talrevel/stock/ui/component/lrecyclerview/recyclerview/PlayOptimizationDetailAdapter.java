/*
 * Feeds a RecyclerView that shows a strategy's positions in two sections, each opened by a header
 * row. getItemCount adds two header rows to mList when subscribed, and getItemViewType maps each
 * row position to a header or data type, using mCurrentDataSize as the boundary between the
 * sections. onCreateViewHolder and onBindViewHolder both dispatch on that type. Data rows are
 * filled by initData from mList, offset by the number of headers above them, and tapping one opens
 * that security through AppNavigator. Callers must keep mCurrentDataSize, mList and isSubscribed
 * consistent before the list lays out.
 */
package com.talrevel.stock.ui.component.lrecyclerview.recyclerview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import com.teldavan.library.data.model.HKUSStrategyData;

import app.color.QuoteFormatter;

import util3.StringUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PlayOptimizationDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type ids returned by getItemViewType; the switches in onCreateViewHolder and
     * onBindViewHolder key on these same values.
     */
    private final int HISTORY_HEADER = 1;
    private final int CURRENT_HEADER = 2;
    private final int HISTORY_DATA = 3;
    private final int CURRENT_DATA = 4;
    private final int NORMAL = 5;
    private Context mContext;
    /**
     * Row count of the first data section; it fixes where the second header sits, so it must not
     * exceed mList.size() or the last row would read past the list.
     */
    private int mCurrentDataSize;
    /**
     * Read only in onBindViewHolder, to decide whether the first header's no-data view is hidden.
     */
    private int mHistroyDataSize;
    private boolean isSubscribed;
    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<HKUSStrategyData.DataBean.PosListBean> mList = new ArrayList<>();

    /**
     * The list is kept by reference rather than copied, so later changes to it appear on the next
     * rebind; the two sizes should describe how mList splits between the sections.
     */
    public PlayOptimizationDetailAdapter(Context context, int currentDataSize, int histroyDataSize, List<HKUSStrategyData.DataBean.PosListBean> list, boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
        this.mCurrentDataSize = currentDataSize;
        this.mHistroyDataSize = histroyDataSize;
        this.mList = list;
        this.mContext = context;

    }

    class NormalDataHolder extends BaseViewHolder {

        public NormalDataHolder(View itemView) {
            super(itemView);

        }

    }

    class HistroyViewHolder extends BaseViewHolder {

        public RelativeLayout nodataRl;


        public HistroyViewHolder(View itemView) {
            super(itemView);
            // The no-data view is looked up once here, so binding can toggle it without a lookup
            // on every bind.
            nodataRl = (RelativeLayout) itemView.findViewById(R.id.no_data_header);

        }

    }

    class CurrentViewHolder extends BaseViewHolder {

        public RelativeLayout nodataRl;


        public CurrentViewHolder(View itemView) {
            super(itemView);
            nodataRl = (RelativeLayout) itemView.findViewById(R.id.no_data_header);

        }

    }

    /**
     * Fills one position row from the mList entry at the given index, which the caller has already
     * shifted past the header rows, and sets the row's click handler.
     */
    private void initData(BaseViewHolder holder, int position) {

        ((TextView) holder.getView(R.id.tv_position_sysmbol)).setMaxEms(6);


        final HKUSStrategyData.DataBean.PosListBean positionStock = mList.get(position);

        holder.setTextSize(R.id.tv_position_sysmbol, QuoteFormatter.getAdaptiveTextSize(positionStock.getName(), 16));
        holder.setText(R.id.tv_position_sysmbol, positionStock.getName());

        holder.setText(R.id.position_total_money, positionStock.getSymbol());
        holder.setTextColor(R.id.stock_current_price, QuoteFormatter.getColorByText(positionStock.getPrice()));
        holder.setText(R.id.stock_current_price, QuoteFormatter.formatPrice(positionStock.getPrice()));

        holder.setText(R.id.stock_del_price,positionStock.getPosType());

        holder.setTextSize(R.id.stock_position_count, QuoteFormatter.getAdaptiveSizeByLength(String.valueOf(positionStock.getVol()), 14, 16, 5));
        holder.setText(R.id.stock_position_count, String.valueOf(positionStock.getVol()));

        holder.setTextColor(R.id.position_profit, QuoteFormatter.getColorByText(positionStock.getIncome()));
        holder.setText(R.id.position_profit, QuoteFormatter.nullToDash(positionStock.getIncome()));

        // When the adaptive size comes back as zero, the profit text keeps its current size
        // instead of being set to zero.
        if (QuoteFormatter.getAdaptiveSizeByLength(positionStock.getIncome(), 14, 16, 5) != 0)
            holder.setTextSize(R.id.position_profit, QuoteFormatter.getAdaptiveSizeByLength(positionStock.getIncome(), 14, 16, 5));


        // The trade date arrives as yyyyMMdd and is shown as yyyy-MM-dd. If it is blank or fails
        // to parse, the view's text is cleared.
        holder.setText(R.id.position_profit_percent, "");
        if (!StringUtils2.isBlank(positionStock.getTradeDate())) {
            SimpleDateFormat formatter_before = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            SimpleDateFormat formatter_after = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Date date = null;
            try {
                date = formatter_before.parse(positionStock.getTradeDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                String dateString = formatter_after.format(date);
                holder.setText(R.id.position_profit_percent, dateString);
            }

        }

        ((LinearLayout) holder.getView(R.id.position_item)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The market number is turned into a string both for the type code lookup and as
                // the last argument; positionStock is final, so the listener uses the entry bound
                // at this time.
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(String.valueOf(positionStock.getMarket())), String.valueOf(positionStock.getInnercode()), positionStock.getSymbol(), positionStock.getName(), String.valueOf(positionStock.getMarket()));
            }
        });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        Log.e("onCreateViewHolder", viewType + " ");

        switch (viewType) {

            case HISTORY_HEADER:
                return new HistroyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.strategy_histroy_header, parent, false));

            case CURRENT_HEADER:
                return new CurrentViewHolder(LayoutInflater.from(mContext).inflate(R.layout.strategy_current_header, parent, false));

            case HISTORY_DATA:
                return new NormalDataHolder(LayoutInflater.from(mContext).inflate(R.layout.hkus_trategy_item, parent, false));
            case CURRENT_DATA:
                return new NormalDataHolder(LayoutInflater.from(mContext).inflate(R.layout.hkus_trategy_item, parent, false));

            default:
                break;

        }
        return null;
    }

    @Override
    public int getItemCount() {
        Log.e("getItemcount", isSubscribed + " " + mList.size());
        // Two header rows besides the list items; nothing is shown unless subscribed
        return isSubscribed ? mList.size() + 2 : 0;
    }

    /**
     * Position 0 is the first header, then mCurrentDataSize data rows, then the second header,
     * then data to the end; for example, with mCurrentDataSize 3 and five items, rows 1 to 3 are
     * first-section data, row 4 is the second header, and rows 5 and 6 are second-section data.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0)
            return HISTORY_HEADER;

        if ((position > 0) && (position <= mCurrentDataSize))
            return HISTORY_DATA;

        if (position == (mCurrentDataSize + 1))
            return CURRENT_HEADER;

        return CURRENT_DATA;
    }

    public int getmCurrentDataSize() {
        return mCurrentDataSize;
    }

    /**
     * Setters only store the value; the adapter does not refresh itself, so the caller must notify
     * it for the list to redraw with the new value.
     */
    public void setmCurrentDataSize(int mCurrentDataSize) {
        this.mCurrentDataSize = mCurrentDataSize;
    }

    public int getmHistroyDataSize() {
        return mHistroyDataSize;
    }

    public void setmHistroyDataSize(int mHistroyDataSize) {
        this.mHistroyDataSize = mHistroyDataSize;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        isSubscribed = subscribed;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {


        Log.e("onBindViewHolder", position + " ");

        switch (getItemViewType(position)) {

            case HISTORY_HEADER:

                // The first header's no-data view is hidden when mHistroyDataSize is zero;
                // otherwise its visibility is left as inflated or as an earlier bind of this
                // holder set it.
                if (mHistroyDataSize == 0)
                    ((HistroyViewHolder) holder).nodataRl.setVisibility(View.GONE);
                break;

            case CURRENT_HEADER:

                // Same rule as the first header, driven by the count of the first section.
                if (mCurrentDataSize == 0)
                    ((CurrentViewHolder) holder).nodataRl.setVisibility(View.GONE);
                break;

            case HISTORY_DATA:

                // Only the first header lies above these rows, so position 1 reads mList index 0.
                initData(holder, position - 1);
                break;

            case CURRENT_DATA:

                // Both headers lie above every row of the second section, so with mCurrentDataSize
                // 3, position 5 reads mList index 3.
                initData(holder, position - 2);
                break;

            default:
                break;
        }
    }
}
