/*
 * Shows a refreshable list of Hong Kong ETFs for one list type, under a header with a collapsible
 * description and a price-sort toggle. createFragment stores the type in the arguments, and
 * initView reads it back before the base setup runs, so that requestPage and updateHeader can
 * match against it. Each page is fetched with the current type and sortMode. onDataLoaded hands
 * each response to updateHeader, which fills the header from the title entry whose list type
 * equals type. Header taps either collapse or expand the description, or flip sortMode and reload,
 * and row taps open that stock's detail page.
 */
package com.hz.hkus.quotes.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.hkus.R;
import com.hz.hkus.manager.AppManager;
import com.hz.hkus.base.BaseRefreshFragment;
import com.hz.hkus.data.DataRepository;
import com.hz.hkus.entity.HKETFBean;
import com.hz.hkus.quotes.adapter.HkEtfAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observable;

import java.util.List;

public class HkEtfFragment extends BaseRefreshFragment<BaseQuickAdapter, HKETFBean> implements View.OnClickListener {

    private ImageView arrowImage, rateImage;
    private TextView descText, newPriceText, titleText;
    private RelativeLayout arrowLayout;
    private RelativeLayout descLayout;
    /**
     * Whether the description text is visible. It starts true to match the arrow, which getTopView
     * marks as selected, and the title or arrow click flips it.
     */
    private boolean expanded = true;
    /**
     * Sort direction sent with every page request. Only 0 and 1 are ever set, and the price label
     * or the rate icon toggles between them.
     */
    private int sortMode = 0;
    /**
     * ETF list type sent to the service and compared with each title entry's listtype. It is read
     * from the "type" argument and stays 0 when no arguments were set.
     */
    private int type;

    @Override
    protected void onDataLoaded(HKETFBean data) {
        updateHeader(data);
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return newAdapter();
    }

    /**
     * Factory that packs the list type into the arguments. A fragment built with the bare
     * constructor keeps type at 0.
     */
    public static Fragment createFragment(int type) {
        Fragment fragment = new HkEtfFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // type is assigned before super.initView, so it is already set for anything that the base
        // view setup may start.
        if (getArguments() != null)
            type = getArguments().getInt("type");
        super.initView(view);
    }

    @Override
    protected View getTopView() {
        // The header is inflated with a null parent. The views looked up here are kept in fields
        // that updateHeader and onClick use later.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_hk_etf_layout, null);
         descText = headerView.findViewById(R.id.tv_desc_etf_header);
         titleText = headerView.findViewById(R.id.tv_title_etf_header);
         arrowLayout = headerView.findViewById(R.id.rl_arrow_etf_header);
         arrowImage = headerView.findViewById(R.id.iv_arrow_etf_header);
         rateImage = headerView.findViewById(R.id.iv_rate_header);
        // The arrow starts selected, matching expanded = true.
        arrowImage.setSelected(true);
         descLayout = headerView.findViewById(R.id.rl_desc_etf);
        newPriceText = headerView.findViewById(R.id.tv_new_price_etf_header);
        newPriceText.setOnClickListener(this);
        arrowLayout.setOnClickListener(this);
        rateImage.setOnClickListener(this);
        titleText.setOnClickListener(this);
        return headerView;
    }

    /**
     * Returns on null data. Otherwise it puts the reserved title on the price label and scans the
     * title list for the first entry whose listtype equals type. Only that entry is used, and if
     * no entry matches, the description block keeps its current state.
     */
    protected void updateHeader(HKETFBean data) {
        if (data == null) return;
        String reservedtitle = data.getReservedtitle();
        newPriceText.setText(data.getReservedtitle());
        List<HKETFBean.TitlelistBean> list = data.getTitlelist();
        for (int i = 0; i < list.size(); i++) {
            HKETFBean.TitlelistBean datas = list.get(i);
            int listType = datas.getListtype();
            if (type == listType) {
                // A null or empty detail hides the whole description block and leaves titleText
                // unchanged.
                if (datas.getInfodetail() == null || datas.getInfodetail().equals("")) {
                    descLayout.setVisibility(View.GONE);
                } else {
                    descLayout.setVisibility(View.VISIBLE);
                    descText.setText(datas.getInfodetail());
                    titleText.setText(datas.getInfotitle());
                }
                break;
            }
        }
    }


    protected HkEtfAdapter newAdapter() {
        return new HkEtfAdapter();
    }

    @Override
    protected Observable<HKETFBean> requestPage(int page) {
        // Each page asks for 100 rows with the current type and sortMode.
        return DataRepository.getQuoteService().getEtfList(type, sortMode, page, 100);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title and the arrow share one toggle. Only descText is hidden, so the title stays on
        // screen and can be tapped again to expand.
        if (id == R.id.tv_title_etf_header || id == R.id.rl_arrow_etf_header) {
            if (expanded) {
                expanded = false;
                arrowImage.setSelected(false);
                descText.setVisibility(View.GONE);
            } else {
                expanded = true;
                arrowImage.setSelected(true);
                descText.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.iv_rate_header || id == R.id.tv_new_price_etf_header) {
            // Flips sortMode between 0 and 1 and reloads so the list is fetched in the new order.
            // The rate icon is selected exactly when sortMode is 1.
            if (sortMode == 0) {
                sortMode = 1;
                rateImage.setSelected(true);
            } else {
                sortMode = 0;
                rateImage.setSelected(false);
            }
            loadData();
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is looked up by position in the fragment's own adapter field, not in the adapter
        // argument.
        HKETFBean.ListsBean data = ((HkEtfAdapter) this.adapter).getData().get(position);
        AppManager.getInstance().openStockDetail(data.getStockcode(), data.getDetailmarket(), data.getStockname(), data.getInnercode());
    }
}
