/*
 * Fetches a warrants brief list for one stock code and renders each entry as a row inside a
 * LinearLayout. On first visibility it reads the code from its arguments, shows a loading tip and
 * queues request 162 through the base fragment's request cache. updateViewData parses that
 * response and then either inflates the rows or shows the empty state. updateViewContent lets the
 * host swap the code and optionally refetch.
 */
package app.quotes.detail;

import android.os.Bundle;
import android.widget.LinearLayout;

import json2.StockJsonParser;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.WarrantsBrief;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import util3.ListItemFactory;

import java.util.List;

public class WarrantsBriefFragment extends BaseFragment2 {

    /**
     * The simple class name is used as the request tag, so requests from this fragment share one
     * tag.
     */
    protected final String requestTag = getClass().getSimpleName();
    private String innerCode;
    private LinearLayout contentLayout;

    /**
     * Stores the code under the same key that onFirstVisible and updateViewContent read back.
     */
    public static WarrantsBriefFragment newInstance(String innerCode) {
        Bundle params = new Bundle();
        params.putString("EXTRA_INNER_CODE", innerCode);
        WarrantsBriefFragment fragment = new WarrantsBriefFragment();
        fragment.setArguments(params);
        return fragment;
    }

    private void requestWarrants() {
        ActivityRequestContext request = new ActivityRequestContext();
        // This id must match the case label in updateViewData, or the response is ignored.
        request.setRequestID(162);
        request.setInnerCode(innerCode);
        request.setFragmentRequest(true);
        request.setTag(requestTag);
        addRequestToRequestCache(request);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_stock_detail_bottom_fragment;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        contentLayout = rootView.findViewById(com.talrevel.stock.R.id.content);
        Bundle params = getArguments();
        // When the stock has changed, innerCode was already set by updateViewContent and the
        // original argument is not used.
        if (!isHasChangeStock()) {
            innerCode = params.getString("EXTRA_INNER_CODE");
        }
        // The tip view must be attached to the content layout before showLoading can display
        // anything in it.
        setTipView(contentLayout);
        getTipsHelper().showLoading(true, true);
        requestData();
    }

    @Override
    public void requestData() {
        super.requestData();
        requestWarrants();
    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isRequest) {
        super.updateViewContent(bundle, isRequest);
        // A null bundle changes nothing and triggers no request.
        if (bundle != null) {
            innerCode = bundle.getString("EXTRA_INNER_CODE");
            if (isRequest) {
                requestData();
            }
        }
    }

    @Override
    public void updateViewData(int requestId, String result, String Msg) {
        switch (requestId) {
            case 162:
                List<WarrantsBrief> rawData = StockJsonParser.parseWarrantsBrief(requestId, result);
                // Old rows are cleared first so that repeated responses replace the list instead
                // of appending to it.
                contentLayout.removeAllViews();
                if (rawData != null && rawData.size() > 0) {
                    if (getTipsHelper() != null) {
                        getTipsHelper().hideTips();
                    }
                    ListItemFactory.populateMixedList(getActivity(), contentLayout, R.layout.item_warrants_brief, rawData, 40, null, false);
                } else {
                    // Reached both for a parse result of null and for an empty list.
                    getTipsHelper().showEmpty();
                }
                break;
            default:
                break;
        }
    }
}
