/*
 * Binds the hot-sector card for view type 8 from a list of StockEventPickDetailItem carried by the
 * feed item. Only the first entry is used. Its sector name, update time, change rate and selection
 * reason fill the header. Up to two of its stocks fill two fixed stock slots, with each rate
 * colored by QuoteFormatter from the rate string. Three child views are registered for clicks,
 * which reach the adapter's item-child click listener.
 */
package app.fund.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FindDataNewResponse;
import com.talrevel.stock.data.entity.kotlinData.StockEventPickDetail;

import java.util.List;

import app.color.QuoteFormatter;
import util3.StringUtils2;

/**
 * 热点板块
 */
public class HotBlockProvider extends BaseItemProvider<FindDataNewResponse.FindDataType, BaseViewHolder> {

    @Override
    public int viewType() {
        return 8;
    }

    @Override
    public int layout() {
        return R.layout.item_find_recommand_hotblock;
    }


    @Override
    public void convert(BaseViewHolder helper, FindDataNewResponse.FindDataType item, int position) {
        // Unchecked cast. When isEmptyList reports the list empty, nothing is bound and no click
        // listeners are added.
        List<StockEventPickDetail.StockEventPickDetailItem> list = (List<StockEventPickDetail.StockEventPickDetailItem>) item.getData();
        if(!StringUtils2.isEmptyList(list)){
            // Entries after the first are ignored.
            StockEventPickDetail.StockEventPickDetailItem detail = list.get(0);
            helper.setText(R.id.blockName, detail.getPlatename());
            helper.setText(R.id.blockUpdateTime, detail.getCreatetime());
            helper.setText(R.id.blockUpdownRate, detail.getUpdownrate());
            helper.setTextColor(R.id.blockUpdownRate, QuoteFormatter.getPercentSignColor(detail.getUpdownrate()));
            helper.setText(R.id.blockDesc, detail.getSelectionreason());
            List<StockEventPickDetail.StockEventPickDetailItem.Stock> listStock = detail.getStocks();
            // With no stocks, both stock slots keep whatever text they already had.
            if(!StringUtils2.isEmptyList(listStock)){
                helper.setText(R.id.blockStock1, listStock.get(0).getStockname());
                helper.setText(R.id.blockStock1UpdownRate1, listStock.get(0).getUpdownrate());
                helper.setTextColor(R.id.blockStock1UpdownRate1, QuoteFormatter.getPercentSignColor(listStock.get(0).getUpdownrate()));
                // With exactly one stock, the second slot's name and rate are set to empty text.
                // Its text color is left as it was.
                if(listStock.size()>1){
                    helper.setText(R.id.blockStock2, listStock.get(1).getStockname());
                    helper.setText(R.id.blockStock1UpdownRate2, listStock.get(1).getUpdownrate());
                    helper.setTextColor(R.id.blockStock1UpdownRate2, QuoteFormatter.getPercentSignColor(listStock.get(1).getUpdownrate()));
                } else {
                    helper.setText(R.id.blockStock2, "");
                    helper.setText(R.id.blockStock1UpdownRate2, "");
                }
            }
            // These ids receive child-click callbacks through the adapter rather than through
            // listeners set here.
            helper.addOnClickListener(R.id.hotBlockLayout,R.id.goDetailsBtn,R.id.oneBlockLyaout);
        }
    }




}
