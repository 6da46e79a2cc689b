/*
 * Shows one hot concept or industry plate: a header with the plate's image, name, rate and up,
 * down and flat counts, and below it a list of member stocks whose loading goes through
 * createRequest. Callers start it with a plate id and a market flag hkOrUs, which initView reads
 * from the intent before base setup; the flag picks the request type, the API call and the
 * adapter. bindData fills the header from the first hot-list entry of each response. Tapping the
 * sort label flips sortType, swaps the arrow and reloads, and tapping a row opens that stock's
 * detail page.
 */
package com.hz.hkus.quotes.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hz.hkus.base.BaseRefreshActivity;
import com.hz.hkus.entity.HotIndustrySpecificData;

import app.api.ApiProvider;
import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;
import com.hz.hkus.manager.AppManager;
import api.MarketApi;
import app.ui2.StatusBarHelper;
import stockadapter.HotIndustryAdapter;
import app.util.CommonUtils;
import app.util.StockFormatter;

import io.reactivex.Observable;

public class HKUSHotConceptActivity extends BaseRefreshActivity<HotIndustryAdapter, HotIndustrySpecificData> {
    /**
     * Intent extra keys, written by startActiviy and read back in initView.
     */
    public static final String BUNDLE_PLATEID = "Plateid";
    public static final String BUNDLE_TITLENAME = "titleName";
    public static final String BUNDLE_SORTTYPE = "SortType";
    public static final String BUNDLE_REQUESTTYPE = "requestType";
    public static final String BUNDLE_HKORUS = "HKOrUS";

    private String plateId, titleName;
    private int hkOrUs;//美股 : 1 港股 ：0

    private ImageView topImage;
    private TextView platename;
    private TextView updatedownrate;
    private TextView upnum;
    private TextView downnum;
    private TextView equalnum;
    private TextView descibe;
    private TextView upDownTv;

    /**
     * Both are overwritten from the intent in initView. Per the note in createRequest, sortType 0
     * asks for descending order and 1 for ascending.
     */
    private int requestType = 0;
    private int sortType = 0;


    public static void startActiviy(Context context, String plateId, int requestType, int hkOrUs) {
        startActiviy(context, plateId, requestType, hkOrUs, 0, "");
    }

    public static void startActiviy(Context context, String plateId, int requestType, int hkOrUs, int sortType, String title) {
        Intent intent = new Intent(context, HKUSHotConceptActivity.class);
        intent.putExtra(BUNDLE_PLATEID, plateId);
        intent.putExtra(BUNDLE_TITLENAME, title);
        intent.putExtra(BUNDLE_SORTTYPE, sortType);
        intent.putExtra(BUNDLE_REQUESTTYPE, requestType);
        intent.putExtra(BUNDLE_HKORUS, hkOrUs);
        context.startActivity(intent);
    }


    @Override
    protected void initTitleBar() {
        StatusBarHelper.setTitleBarPadding(this, 0, findViewById(ViewIds.titleBack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Status bar styling runs before super.onCreate, ahead of everything the base class does
        // there.
        StatusBarHelper.setStatusBarColor(this, 0);
        StatusBarHelper.setStatusBarTransparent(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_hot_concept;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        plateId = intent.getStringExtra(BUNDLE_PLATEID);
        titleName = intent.getStringExtra(BUNDLE_TITLENAME);
        sortType = intent.getIntExtra(BUNDLE_SORTTYPE, 0);
        requestType = intent.getIntExtra(BUNDLE_REQUESTTYPE, 0);
        hkOrUs = intent.getIntExtra(BUNDLE_HKORUS, 0);
        // The requestType from the intent is replaced for HK (0 → 13) and US (1 → 9); for any
        // other flag, such as 2, the passed value is kept and reaches only the adapter.
        if (hkOrUs == 0) {//HK
            requestType = 13;
        } else if (1 == hkOrUs) {//US
            requestType = 9;
        }
        // Runs only after the extras are read, because createAdapter and createRequest depend on
        // hkOrUs, requestType and sortType.
        super.initView(savedInstanceState);

        topImage = (ImageView) findViewById(ViewIds.topImage);
        platename = (TextView) findViewById(ViewIds.platename);
        updatedownrate = (TextView) findViewById(ViewIds.updatedownrate);
        upnum = (TextView) findViewById(ViewIds.upnum);
        downnum = (TextView) findViewById(ViewIds.downnum);
        equalnum = (TextView) findViewById(ViewIds.equalnum);
        descibe = (TextView) findViewById(ViewIds.descibe);

        upDownTv = (TextView) findViewById(ViewIds.up_or_down_tv);
        upDownTv.setOnClickListener(view -> {
            onUpDownClick(view);
        });

    }

    private void onUpDownClick(View view) {
        toggleSortType();
        loadData();
    }

    /**
     * Shows a down arrow for sortType 0 and an up arrow otherwise. Bounds are set from the
     * drawable's minimum size because setCompoundDrawables draws with the drawable's own bounds.
     */
    private void updateSortArrow() {
        Drawable rightDrawable;
        if (sortType == 0) {
            rightDrawable = getResources().getDrawable(DrawableIds.market_arrow_down_blue);
        } else {
            rightDrawable = getResources().getDrawable(DrawableIds.market_arrow_up_blue);
        }
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        upDownTv.setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * Chooses the endpoint by hkOrUs: 0 gives the HK quote page, 1 the US quote page, and 2 the
     * concept quotes with a fixed -1 argument. Any other value yields a null request.
     */
    @Override
    protected Observable<HotIndustrySpecificData> createRequest(int pageIndex) {
        //sortType: 0 降序  1 升序
        MarketApi service = ApiProvider.getMarketApi();
        if (hkOrUs == 0) {
            return service.getHkQuotePage(requestType, plateId, sortType, pageIndex, getPageSize());
        } else if (1 == hkOrUs) {
            return service.getUsQuotePage(requestType, plateId, sortType, pageIndex, getPageSize());
        } else if (2 == hkOrUs) {
            return service.getConceptQuotes(plateId, sortType, -1, pageIndex, getPageSize());
        }
        return null;
    }

    @Override
    protected int getPageSize() {
        return 2000;
    }

    @Override
    protected HotIndustryAdapter createAdapter() {
        return new HotIndustryAdapter(hkOrUs, requestType);
    }

    /**
     * Only the first hot-list entry feeds the header. A null bean or an empty hot list returns
     * early and leaves the header as it was.
     */
    @Override
    protected void bindData(HotIndustrySpecificData bean) {
        if (bean == null) {
            return;
        }
        if (CommonUtils.isListEmpty(bean.getHotlists())) {
            return;
        }
        HotIndustrySpecificData.HotlistsBean hotlistsBean = bean.getHotlists().get(0);

        // The image loads only when a background URL is present, with a placeholder during loading
        // and full disk caching.
        if (!CommonUtils.isEmpty(hotlistsBean.getBgurl())) {
            Glide.with(this)
                    .load(hotlistsBean.getBgurl())
                    .placeholder(DrawableIds.market_gn_img)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(topImage);
        }
        platename.setText(StockFormatter.nullToDash(hotlistsBean.getPlatename()));
        updatedownrate.setText(StockFormatter.nullToDash(hotlistsBean.getUpdatedownrate()));
        upnum.setText(StockFormatter.nullToDash(hotlistsBean.getUpnum()));
        downnum.setText(StockFormatter.nullToDash(hotlistsBean.getDownnum()));
        equalnum.setText(StockFormatter.nullToDash(hotlistsBean.getEqualnum()));
        // The description view becomes visible only for a non-empty description; nothing here
        // hides it again.
        if (!CommonUtils.isEmpty(hotlistsBean.getDescribe())) {
            descibe.setVisibility(View.VISIBLE);
            descibe.setText(hotlistsBean.getDescribe());
        }

    }

    /**
     * Flips between 0 and 1 and then refreshes the arrow; onUpDownClick follows this with loadData
     * so that the new order is fetched.
     */
    protected void toggleSortType() {
        sortType = sortType == 0 ? 1 : 0;
        updateSortArrow();
    }

    /**
     * Opens the detail page for the tapped row's stock, passing its code, market, name, inner code
     * and selection ids.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HotIndustrySpecificData.HotlistsBean.ListsBean item = mAdapter.getItem(position);
        AppManager.getInstance().openStockDetail(item.getHotcode(), item.getHotdetailedmarket(), item.getHotcodename(),
                item.getHotinnercode(), item.getSeltype(), item.getSelid());
    }
}
