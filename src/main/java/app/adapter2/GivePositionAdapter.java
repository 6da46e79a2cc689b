/*
 * Shows gifted-position rows in a RecyclerView, one GivePositionListBean per row. Each row shows a
 * market label, name, current price, quantity, market value and expected give time. The price text
 * and its color both come from QuoteFormatter, working on the raw price string. A tap opens the
 * stock page through AppNavigator, but only when the item has both an inner code and a detailed
 * market. A null list gives zero rows, and updateItems replaces the list and redraws everything.
 */
package app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.GivePositionListBean;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;

import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.List;

public class GivePositionAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    List<GivePositionListBean> items;
    private Context context;

    /**
     * Null arguments are skipped, so a null list leaves items null and getItemCount returns 0.
     */
    public GivePositionAdapter(List<GivePositionListBean> items, Context context) {
        if (items != null) {
            this.items = items;
        }
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * Passing null keeps the current list but still triggers a full refresh.
     */
    public void updateItems(List<GivePositionListBean> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items == null) return 0;
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // Any exception while binding is printed and swallowed, so one bad item leaves its row
        // partly filled instead of crashing the list.
        try {
            if (items.get(position) != null) {
                final GivePositionListBean item = items.get(position);
                TextView marketTypeTxt = (TextView) viewHolder.getView(R.id.marketType);
                // The market label text and its styling on marketType are derived from the item's
                // detailed market string.
                QuoteFormatter.setMarketLabel(item.getDetailedMarket(), marketTypeTxt);
                viewHolder.setText(R.id.stockNmae, item.getStockName());
                viewHolder.setText(R.id.stockPrice, QuoteFormatter.formatPrice(item.getNowprice()));
                viewHolder.setTextColor(R.id.stockPrice, QuoteFormatter.getColorByText(item.getNowprice()));
                viewHolder.setText(R.id.stockNum, item.getQuantity());
                viewHolder.setText(R.id.marketValue, item.getMarketValue());
                viewHolder.setText(R.id.expectGiveTime, item.getExpectGiveTime());
                viewHolder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without an inner code or a detailed market the tap is ignored. When both
                        // are present, the stock type code passed to the navigator is derived from
                        // the detailed market.
                        if (!StringUtils2.isEmpty(item.getInnerCode()) && !StringUtils2.isEmpty(item.getDetailedMarket())) {
                            AppNavigator.openStockByMarket(StockMarketUtils.getStockTypeCode(item.getDetailedMarket()),
                                    item.getInnerCode(), item.getSymbol(), item.getStockName(), item.getDetailedMarket(), item.getBeforetradingstatus());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fragment_give_position_item, viewGroup, false);
        return new BaseViewHolder(inflate);
    }

}
