/*
 * Binds an investment row whose content is a FindDataResponse.Investment. convert writes the month
 * and the day, and when the item carries an ADLinkData it shows that ad's display text. During
 * binding, not on tap, openAdLink passes the ad URL to SonicManager.shouldInterceptUrl for link
 * types 0 and 1. A tap forwards the item's ad to AdLinkManager.navigateByAdLink, with the activity
 * given to the constructor.
 */
package findprovider;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.FindDataResponse;
import com.talrevel.stock.data.entity.FindMultipleWrapperEntity;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.vassonicwrapper.SonicManager;

public class InvestmentProvider extends BaseItemProvider<FindMultipleWrapperEntity, BaseViewHolder> {
    private SystemBasicActivity activity;

    public InvestmentProvider(SystemBasicActivity activity) {
        this.activity = activity;
    }

    @Override
    public int viewType() {
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.find_invest_item ;
    }

    @Override
    public void convert(BaseViewHolder helper, FindMultipleWrapperEntity data, int position) {
        FindDataResponse.Investment investment = (FindDataResponse.Investment) data.getContent();
        helper.setText(R.id.monthText, investment.getMonth());
        helper.setText(R.id.dayText, investment.getDay());

        ADLinkData adLinkData = investment.getAd();
        // Without an ad, neither the content text nor the Sonic hand-off is touched.
        if (adLinkData != null) {
            helper.setText(R.id.invest_content_text, adLinkData.getDisplayContent());
            openAdLink(adLinkData.getUrl(), adLinkData.getType());
        }
    }

    /**
     * Parses the link type as an integer, and a null or non-numeric type throws inside the try and
     * is dropped, so binding carries on. Only 0 and 1 reach Sonic; for example, type "2" falls to
     * default and does nothing.
     */
    private void openAdLink(String adLink, String linkType) {
        try {
            int type = Integer.parseInt(linkType);
            switch (type) {
                case 0:
                case 1:
                    SonicManager.shouldInterceptUrl(adLink);
                    break;
                default:
                        break;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(BaseViewHolder helper, FindMultipleWrapperEntity data, int position) {
        super.onClick(helper, data, position);
        FindDataResponse.Investment investment = (FindDataResponse.Investment) data.getContent();
        ADLinkData adLinkData = investment.getAd();
        AdLinkManager.navigateByAdLink(adLinkData, activity);
    }
}
