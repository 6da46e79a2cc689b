/*
 * Binds hot-industry stock rows only for certain pairs of tab and sub type, setting name, code,
 * price and change rate and coloring them under the color mode read from Router.
 */
package stockadapter;

import android.widget.TextView;

import com.hz.hkus.entity.HotIndustrySpecificData;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.res.LayoutIds;
import app.res.ViewIds;
import app.util.StockFormatter;
import router.Router;

public class HotIndustryAdapter extends BaseQuickAdapter<HotIndustrySpecificData.HotlistsBean.ListsBean, BaseViewHolder> {

    /**
     * Both are set once in the constructor, so for a given adapter either every row is bound or
     * none is.
     */
    private int tabType;
    private int subType;

    public HotIndustryAdapter(int tabType, int subType) {
        super(LayoutIds.shhkah_stock_shhk_item_skin);
        this.tabType = tabType;
        this.subType = subType;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotIndustrySpecificData.HotlistsBean.ListsBean item) {
        // Tab 0 or 2 binds only with sub type 13 or 0; with any other sub type convert leaves the
        // row untouched.
        if (tabType == 0 || 2 == tabType) {
            if (13 == subType || subType ==0) {
                // The name's text size is computed from the name itself by fitTextSize, right
                // after the text is set.
                helper.setText(ViewIds.name_code_tv, item.getHotcodename());
                ((TextView) helper.getView(ViewIds.name_code_tv)).setTextSize(StockFormatter.fitTextSize(item.getHotcodename()));

                // The price loses its sign for display, while its color below still comes from the
                // raw string.
                helper.setText(ViewIds.best_new_price_tv, StockFormatter.stripSign(item.getHotcodeprice()));
                helper.setText(ViewIds.up_down_value_tv, item.getHotcodeupdownrate());
                helper.setText(ViewIds.code_value_tv, item.getHotcode());


                // In color mode 2, price and rate share one color from colorForQuote on the rate;
                // in any other mode each field is colored by colorForValue on its own value.
                if (Router.getInstance().getColorMode() == 2) {
                    int colorValue = StockFormatter.colorForQuote(item.getHotcodeupdownrate());
                    helper.setTextColor(ViewIds.best_new_price_tv, colorValue);
                    helper.setTextColor(ViewIds.up_down_value_tv, colorValue);
                } else {
                    helper.setTextColor(ViewIds.best_new_price_tv, StockFormatter.colorForValue(item.getHotcodeprice()));
                    helper.setTextColor(ViewIds.up_down_value_tv, StockFormatter.colorForValue(item.getHotcodeupdownrate()));
                }

            }
        } else if (1 == tabType) {
            // Tab 1 binds only with sub type 9, using the same steps as the branch above; any
            // other tab type binds nothing.
            if (9 == subType) {
                helper.setText(ViewIds.name_code_tv, item.getHotcodename());
                ((TextView) helper.getView(ViewIds.name_code_tv)).setTextSize(StockFormatter.fitTextSize(item.getHotcodename()));

                helper.setText(ViewIds.best_new_price_tv, StockFormatter.stripSign(item.getHotcodeprice()));
                helper.setText(ViewIds.up_down_value_tv, item.getHotcodeupdownrate());
                helper.setText(ViewIds.code_value_tv, item.getHotcode());


                if (Router.getInstance().getColorMode() == 2) {
                    int colorValue = StockFormatter.colorForQuote(item.getHotcodeupdownrate());
                    helper.setTextColor(ViewIds.best_new_price_tv, colorValue);
                    helper.setTextColor(ViewIds.up_down_value_tv, colorValue);
                } else {
                    helper.setTextColor(ViewIds.best_new_price_tv, StockFormatter.colorForValue(item.getHotcodeprice()));
                    helper.setTextColor(ViewIds.up_down_value_tv, StockFormatter.colorForValue(item.getHotcodeupdownrate()));
                }
            }
        }
    }
}
