/*
 * Chat row that turns the shared stock header into a summary of the first robot block: its plate
 * name, coloured change rate and sign icon. Below it come a chart image and two nested lists, one
 * of stocks and one of sections. bindContent runs bindStockInfo first and bindPlate after it, so
 * bindPlate's visibility, tag and listener on the header replace those set from the stock title.
 */
package app.quasatro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyData;
import com.talrevel.stock.ui.component.AskStockDataSectionAdapter;
import com.talrevel.stock.ui.component.AskStockDataStockAdapter;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import app.color.QuoteFormatter;
import util3.StringUtils2;

public class AskStockPlateHolder extends AskStockBaseHolder {
    private ImageView chartImage;
    private NoScrollRecyclerView stockListView;
    private NoScrollRecyclerView sectionListView;

    public AskStockPlateHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * The header is forced visible and its code, change-amount and rate views hidden even when
     * there are no blocks; in that case nothing else is set.
     */
    private void bindPlate(AskStockReplyData data) {
        stockInfoLayout.setVisibility(View.VISIBLE);
        stockCode.setVisibility(View.GONE);
        upDownPrice.setVisibility(View.GONE);
        upDownRate.setVisibility(View.GONE);
        if (data.getRobotReplyBlock() != null && data.getRobotReplyBlock().size() > 0) {
            // The header and the chart both carry the first block as their tag and share the
            // holder's click listener.
            stockInfoLayout.setTag(data.getRobotReplyBlock().get(0));
            stockInfoLayout.setOnClickListener(getClickListener());
            chartImage.setTag(data.getRobotReplyBlock().get(0));
            chartImage.setOnClickListener(getClickListener());
            stockName.setText(data.getRobotReplyBlock().get(0).getStockPlateName());
            priceTv.setTextColor(QuoteFormatter.getColorByText(data.getRobotReplyBlock().get(0).getUpDownRate()));
            // The price view shows the block's change rate, passed through
            // QuoteFormatter.stripPlusSign and coloured from the rate. The icon uses the raw
            // rate's sign instead: "+2.15%" gives the rise icon, "-0.80%" the fall icon.
            priceTv.setText(QuoteFormatter.stripPlusSign(data.getRobotReplyBlock().get(0).getUpDownRate()));
            if (data.getRobotReplyBlock().get(0).getUpDownRate().startsWith("+")) {
                upDownImg.setVisibility(View.VISIBLE);
                upDownImg.setImageResource(R.drawable.askstock_rise_icon);
            } else if (data.getRobotReplyBlock().get(0).getUpDownRate().startsWith("-")) {
                upDownImg.setVisibility(View.VISIBLE);
                upDownImg.setImageResource(R.drawable.askstock_fall_icon);
            } else {
                upDownImg.setVisibility(View.GONE);
            }
            StringUtils2.loadImage(data.getRobotReplyBlock().get(0).getChartUrl(), chartImage, R.drawable.banner_default);
            // New adapters and layout managers are created for both lists on every bind. Each list
            // gets its data only when that data is non-null; otherwise the new adapter receives no
            // data list.
            RecyclerListBaseAdapter adapter1 = new AskStockDataStockAdapter(itemView.getContext());
            stockListView.setAdapter(adapter1);
            LinearLayoutManager layout1 = new LinearLayoutManager(itemView.getContext());
            stockListView.setLayoutManager(layout1);
            if (data.getRobotReplyBlock().get(0).getStockListDatas() != null) {
                adapter1.setDataList(data.getRobotReplyBlock().get(0).getStockListDatas());
            }
            RecyclerListBaseAdapter adapter2 = new AskStockDataSectionAdapter(itemView.getContext());
            sectionListView.setAdapter(adapter2);
            LinearLayoutManager layout2 = new LinearLayoutManager(itemView.getContext());
            sectionListView.setLayoutManager(layout2);
            if (data.getRobotReplyBlock().get(0).getSectionListDatas() != null) {
                adapter2.setDataList(data.getRobotReplyBlock().get(0).getSectionListDatas());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_stock_chat_stock_plate;
    }

    @Override
    protected void initSubViews() {
        chartImage = (ImageView) itemView.findViewById(R.id.pic_iv);
        stockListView = (NoScrollRecyclerView) itemView.findViewById(R.id.stock_listview);
        sectionListView = (NoScrollRecyclerView) itemView.findViewById(R.id.section_listview);
    }

    @Override
    protected void bindContent(AskStockReplyData data) {
        bindStockInfo(data);
        bindPlate(data);
    }

}
