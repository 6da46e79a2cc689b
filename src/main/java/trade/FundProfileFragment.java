/*
 * Shows the profile fields of one fund. initView takes the inner code from the arguments unless a
 * stock change is pending, binds nine text views, shows a loading tip over container, and sends
 * request 103. updateViewData parses the case-103 reply into FundProfilesData. A null result shows
 * the empty tip; otherwise loading is hidden and each field is copied into its view.
 * updateViewContent can replace innerCode and request again while loading.
 */
package trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.FundProfilesData;
import com.talrevel.stock.fragment.basic.BaseFragment;
import json2.FundManagerParser;

public class FundProfileFragment extends BaseFragment {

    String innerCode;
    private FundProfilesData profileData;
    LayoutInflater inflater;
    private LinearLayout container;
    private TextView managerView, trusteeView, fundTotalView, tradeTotalView,
            fundTypeView, startDateView, fundYearView, cityView, createDateView;

    public static FundProfileFragment newInstance(String innerCode) {
        Bundle args = new Bundle();
        args.putString("EXTRA_INNER_CODE", innerCode);
        FundProfileFragment fragment = new FundProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds a request with id 103, the same id that updateViewData handles, carrying the current
     * innerCode.
     */
    private void requestProfile() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(103);
        requestContext.setInnerCode(innerCode);
        addRequestToRequestCache(requestContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fund_brief_home;
    }

    @Override
    protected void initView(View rootView) {
        // When isHasChangeStock returns true, the argument is skipped, so a value set through
        // updateViewContent is kept.
        if (!isHasChangeStock()) {
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
        }
        inflater = getLayoutInflater();
        container = rootView.findViewById(R.id.viewinfoLayout);
        managerView = rootView.findViewById(R.id.fundManager);
        trusteeView = rootView.findViewById(R.id.trustee);
        fundTotalView = rootView.findViewById(R.id.fundTotal);
        tradeTotalView = rootView.findViewById(R.id.tradeTotal);
        fundTypeView = rootView.findViewById(R.id.fundType);
        startDateView = rootView.findViewById(R.id.fundStartDate);
        fundYearView = rootView.findViewById(R.id.fundYear);
        cityView = rootView.findViewById(R.id.fundCity);
        createDateView = rootView.findViewById(R.id.fundCreateDate);
        // The tip view is bound to container, so the loading and empty states appear there.
        setTipView(container);
        // The loading tip is shown before requesting, and only the case-103 reply hides it or
        // replaces it.
        getTipsHelper().showLoading(true);
        requestData();
    }

    @Override
    public void requestData() {
        requestProfile();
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
            case 103:
                profileData = FundManagerParser.parseFundProfiles(result);
                // On a null parse, the empty tip is shown and the text views are left untouched,
                // so values from an earlier reply stay visible.
                if (profileData == null) {
                    if (getTipsHelper() != null) {
                        getTipsHelper().showEmpty();
                    }
                    return;
                } else {
                    if (getTipsHelper() != null) {
                        getTipsHelper().hideLoading();
                    }
                }
                // Each field goes into its view exactly as returned by FundProfilesData, without
                // any formatting.
                managerView.setText(profileData.getBasicManager());
                trusteeView.setText(profileData.getTrustManager());
                fundTotalView.setText(profileData.getTotalShares());
                tradeTotalView.setText(profileData.getcShares());
                fundTypeView.setText(profileData.getType());
                startDateView.setText(profileData.getSetUpdate());
                fundYearView.setText(profileData.getYears());
                cityView.setText(profileData.getLocation());
                createDateView.setText(profileData.getListingdate());
                break;
            default:
                break;
        }
    }
}
