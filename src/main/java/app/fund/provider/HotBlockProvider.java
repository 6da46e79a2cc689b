package app.fund.provider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.gydx.fundbull.R;
import com.gydx.fundbull.R.ViewIds;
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
        List<StockEventPickDetail.StockEventPickDetailItem> list = item.getData();
        if(!StringUtils2.isEmptyList(list)){
            StockEventPickDetail.StockEventPickDetailItem detail = list.get(0);
            helper.setText(ViewIds.blockName, detail.getPlatename());
            helper.setText(ViewIds.blockUpdateTime, detail.getCreatetime());
            helper.setText(ViewIds.blockUpdownRate, detail.getUpdownrate());
            helper.setTextColor(ViewIds.blockUpdownRate, QuoteFormatter.getPercentSignColor(detail.getUpdownrate()));
            helper.setText(ViewIds.blockDesc, detail.getSelectionreason());
            List<StockEventPickDetail.StockEventPickDetailItem.Stock> listStock = detail.getStocks();
            if(!StringUtils2.isEmptyList(listStock)){
                helper.setText(ViewIds.blockStock1, listStock.get(0).getStockname());
                helper.setText(ViewIds.blockStock1UpdownRate1, listStock.get(0).getUpdownrate());
                helper.setTextColor(ViewIds.blockStock1UpdownRate1, QuoteFormatter.getPercentSignColor(listStock.get(0).getUpdownrate()));
                if(listStock.size()>1){
                    helper.setText(ViewIds.blockStock2, listStock.get(1).getStockname());
                    helper.setText(ViewIds.blockStock1UpdownRate2, listStock.get(1).getUpdownrate());
                    helper.setTextColor(ViewIds.blockStock1UpdownRate2, QuoteFormatter.getPercentSignColor(listStock.get(1).getUpdownrate()));
                }
            }
            helper.addOnClickListener(ViewIds.hotBlockLayout,ViewIds.goDetailsBtn,ViewIds.oneBlockLyaout);
        }
    }




}
