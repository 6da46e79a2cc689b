/*
 * Shows the key/value brief of one bond, picked by its inner code, as a column of text rows.
 * initView takes the code from the creation arguments, unless isHasChangeStock is true, and asks
 * AppNavigator for stock detail. The response comes back through updateViewData under request id
 * 189. A non-empty parsed list rebuilds the rows between two 1-pixel divider lines colored by
 * MyApplication.SKIN_MODE; a null or empty list shows emptyView instead. updateViewContent can
 * switch the code and, when isFresh is set, request again.
 */
package trade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.basic.BaseFragment;

import java.util.List;

import json2.FundManagerParser;

/**
 * 可转债：简况Fragmnt
 */
public class BondBriefFragment extends BaseFragment {

    private LinearLayout container;
    private View emptyView;
    private String innerCode;
    private List<KeyValueData> keyValues;

    /**
     * Stores the code under "EXTRA_INNER_CODE", the same key that initView and updateViewContent
     * read back.
     */
    public static BondBriefFragment newInstance(String innerCode) {
        Bundle args = new Bundle();
        args.putString("EXTRA_INNER_CODE", innerCode);
        BondBriefFragment fragment = new BondBriefFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile_xsb_home;
    }

    @Override
    protected void initView(View rootView) {
        // When isHasChangeStock is true, the innerCode set earlier, for example by
        // updateViewContent, is kept rather than overwritten from the creation arguments.
        if (!isHasChangeStock()) {
            innerCode = getArguments().getString("EXTRA_INNER_CODE");
        }
        // addBriefRows inflates every row with this inflater, so it must be set before any
        // response can arrive.
        inflater = getLayoutInflater();
        container = rootView.findViewById(R.id.viewinfoLayout);
        emptyView = rootView.findViewById(R.id.no_data);
        requestData();
    }

    @Override
    public void requestData() {
        AppNavigator.requestStockDetail(innerCode);
    }

    @Override
    public void updateViewContent(Bundle b, boolean isFresh) {
        super.updateViewContent(b, isFresh);
        if (b != null) {
            // Bundle.getString returns null for a missing key, so a bundle without the code clears
            // innerCode.
            innerCode = b.getString("EXTRA_INNER_CODE");
            // A non-fresh update only stores the new code; the next requestData call will use it.
            if (isFresh) {
                requestData();
            }
        }
    }


    @Override
    public void updateViewData(int requestId, String content, String subID) {
        // Responses with any other request id are ignored.
        if (requestId == 189) {
            keyValues = FundManagerParser.parseKeyValueList(content);
            // Cleared before either branch so rows from an earlier response never pile up under
            // the new ones.
            container.removeAllViews();

            // A null result from the parser and an empty list both end in the empty view.
            if (keyValues != null && keyValues.size() > 0) {
                emptyView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                addBriefRows();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
            }
        }
    }

    LayoutInflater inflater;

    private void addBriefRows() {
        // 兼容用户自定义皮肤设置
        View topLine = new View(AppNavigator.activity);
        // Added before the loop so it sits above every row; its size and color are set after the
        // loop, which works because LinearLayout applies them on the next layout pass.
        container.addView(topLine);
        for (int i = 0; i < keyValues.size(); i++) {
            // Each row is inflated fresh with no parent and no reuse, so a response with 20
            // entries adds 22 children counting both dividers.
            View layout = inflater.inflate(R.layout.item_bond_brief_skin, null);
            TextView typeKey = layout.findViewById(R.id.typeKey);
            TextView typeValue = layout.findViewById(R.id.typeValue);
            KeyValueData keyValue = keyValues.get(i);
            typeKey.setText(keyValue.getKey());
            typeValue.setText(keyValue.getValue());
            container.addView(layout);
        }
        View bottomLine = new View(AppNavigator.activity);
        container.addView(bottomLine);
        // MATCH_PARENT width and a height of 1 pixel make each divider a full-width hairline.
        topLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        bottomLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        // SKIN_MODE 1 selects the night divider color; any other value uses color_space_line.
        if (MyApplication.SKIN_MODE == 1) { topLine.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.line_divider_line_color_skin_night));
            bottomLine.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.line_divider_line_color_skin_night));
        } else {
            topLine.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_space_line));
            bottomLine.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.color_space_line));
        }
    }
}
