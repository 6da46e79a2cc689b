/*
 * Shows a company brief for one inner code. initView takes the code from the arguments unless a
 * stock change is pending, then calls AppNavigator with it. updateViewData turns a case-176 reply
 * into an XsbCompanyBrief and calls renderBrief, which rebuilds the screen. renderBrief inflates
 * one brief layout with four header fields, then adds one group view per Financial entry, each
 * holding one key/value row per pair. The inflater and container fields are set in initView, so
 * rendering depends on initView having run first.
 */
package trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.XsbCompanyBrief;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.basic.BaseFragment;
import json2.FundManagerParser;

import java.util.List;

public class BriefFragment extends BaseFragment {

    /**
     * Code the request is keyed on; it is set from the arguments in initView or replaced later by
     * updateViewContent.
     */
    String innerCode;
    private XsbCompanyBrief briefData;
    LayoutInflater inflater;

    private LinearLayout container;

    public static BriefFragment newInstance(String innerCode) {
        Bundle args = new Bundle();
        args.putString("EXTRA_INNER_CODE", innerCode);
        BriefFragment fragment = new BriefFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clearing first means a repeated reply replaces the old brief instead of stacking a second
     * copy below it.
     */
    private void renderBrief() {
        container.removeAllViews();

        // Inflated with a null parent, so the view is attached only by the addView at the end,
        // after every row has been filled.
        View briefView = inflater.inflate(R.layout.xsb_brief_layout_skin, null);
        TextView companyNameView = briefView.findViewById(R.id.companyName);
        TextView companyDateView = briefView.findViewById(R.id.companyDate);
        TextView companyGroupView = briefView.findViewById(R.id.companyGroup);
        TextView reportDateView = briefView.findViewById(R.id.reportDate);
        LinearLayout financialListLayout = briefView.findViewById(R.id.financialListLayout);
        companyNameView.setText(briefData.getComabbr());
        companyDateView.setText(briefData.getListingdate());
        companyGroupView.setText(briefData.getGroups());
        reportDateView.setText(briefData.getReportdate());

        List<XsbCompanyBrief.Financial> financialList = briefData.getFinancialList();
        // A null or empty financial list still shows the four header fields, just with no groups
        // below them.
        if (financialList!=null&&financialList.size()>0){
            for (int i = 0; i < financialList.size(); i++) {
                XsbCompanyBrief.Financial financial = financialList.get(i);
                // Each Financial entry gets its own group view, titled from getTitle, with its
                // key/value rows added to that group's feeListLayout.
                View feeView = inflater.inflate(R.layout.item_fee_rate_big_skin, null);
                TextView typeTitleView = feeView.findViewById(R.id.typeTitle);
                LinearLayout feeListLayout = feeView.findViewById(R.id.feeListLayout);
                typeTitleView.setText(financial.getTitle());
                List<XsbCompanyBrief.KeyValue> list = financial.getList();
                for (int j = 0; j < list.size(); j++) {
                    XsbCompanyBrief.KeyValue keyValue = list.get(j);
                    View smallFeeView = inflater.inflate(R.layout.item_fee_rate_small_skin, null);
                    TextView typeKeyView = smallFeeView.findViewById(R.id.typeKey);
                    TextView typeValueView = smallFeeView.findViewById(R.id.typeValue);
                    typeKeyView.setText(keyValue.getKey());
                    typeValueView.setText(keyValue.getValue());
                    feeListLayout.addView(smallFeeView);
                }
                financialListLayout.addView(feeView);
            }

        }

        container.addView(briefView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_xsb_home;
    }

    @Override
    protected void initView(View rootView) {
        if (!isHasChangeStock()) {
            // When isHasChangeStock returns true, the argument is not read, so the innerCode
            // already set through updateViewContent is kept.
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
        }
        inflater = getLayoutInflater();
        container = rootView.findViewById(R.id.viewinfoLayout);
        requestData();
    }

    @Override
    public void requestData() {
        AppNavigator.requestByInnerCodeStatus(innerCode);
    }

    @Override
    public void updateViewContent(Bundle data, boolean isLoading) {
        super.updateViewContent(data, isLoading);
        if (data != null) {
            // innerCode is taken from the data bundle; a new request is sent only while isLoading.
            innerCode = data.getString("EXTRA_INNER_CODE", innerCode);
            if (isLoading) {
                requestData();
            }
        }
    }

    @Override
    public void updateViewData(int caseId, String result, String mark) {
        switch (caseId) {
            case 176:
                // The parse result is assigned and tested in one step. A null result returns
                // before rendering, so the current view stays as it is, though briefData now holds
                // null.
                if ((briefData = FundManagerParser.parseXsbCompanyBrief(result)) == null) return;
                renderBrief();
                break;
            default:
                break;
        }
    }
}
