/*
 * Shows a three-column grid of recommended stocks with search and add buttons. It requests the
 * stocks as soon as it is constructed, sending the inner codes of the current list and a
 * first-request flag, and a non-null response replaces the grid's list. The add button passes
 * every shown stock's inner code to OptionalStockManager.sendStockRequest, and both buttons then
 * notify an optional MyStockEmptyCallback; taps on the whole view or on goSearchBtn open
 * FundSearchActivity.
 */
package com.talrevel.stock.mystock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.HotStockData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.OptionalStockManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fund.activity.FundSearchActivity;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import callbacks.MyStockEmptyViewCallback;

import network.HttpRequests;

import io.reactivex.disposables.CompositeDisposable;

/**
 * AI推荐股票的空白占位
 */
public class MyStockEmptyView extends ConstraintLayout {
    @BindView(R.id.my_stock_recyclerview)
    RecyclerView my_stock_recyclerview;
    private RecommendStockAdapter adapter;
    @BindView(R.id.goSearchBtn)
    SuperButton goSearchBtn;
    /**
     * Starts true and turns false after the first non-null response, so only requests sent before
     * that carry firstreq 1.
     */
    private boolean firstReq = true;
    private List<HotStockData.Stock> stockList = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    public MyStockEmptyView(Context context) {
        super(context);
        initViews(context);
    }

    public MyStockEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MyStockEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.zixuan_empty_all, this, true);
        ButterKnife.bind(this, view);
        adapter = new RecommendStockAdapter();
        my_stock_recyclerview.setLayoutManager(new GridLayoutManager(context, 3));
        my_stock_recyclerview.setAdapter(adapter);
        // Sent from the constructor. stockList is still empty and firstReq is true, so "stocks"
        // is "" and "firstreq" is 1.
        requestStocks(3);

        // The context must be a SystemBasicActivity, or the cast throws on tap; both this handler
        // and goSearchBtn's open FundSearchActivity with no extras.
        view.setOnClickListener(v -> {
            if (getContext() != null) {
                ((SystemBasicActivity) getContext()).moveNextActivity(FundSearchActivity.class, null);
            }

        });
        goSearchBtn.setOnClickListener(v -> {
            if (getContext() != null) {
                ((SystemBasicActivity) getContext()).moveNextActivity(FundSearchActivity.class, null);
            }
        });
    }

    /**
     * Request failures are swallowed, so the grid keeps whatever it last showed.
     */
    private static void ignoreError(Throwable e) {

    }
    /**
     * Joins each stock's inner code with commas; for example, codes 1001 and 1002 give
     * "1001,1002".
     */
    private String getInnerCodeStr() {
        if (!StringUtils2.isEmpty(stockList)) {
            StringBuilder codeBuilder = new StringBuilder();
            for (int i = 0; i < stockList.size(); i++) {
                codeBuilder.append(stockList.get(i).getInnercode());
                if (i != stockList.size() - 1) {
                    codeBuilder.append(",");
                }
            }
            return codeBuilder.toString();
        }

        return "";
    }

    /**
     * 请求股票数据
     */
    public void requestStocks(final int size) {
        // Sends the user token, the requested size, the comma-joined inner codes of the current
        // list and firstreq as 1 or 0; for example, after a first response of 3 stocks, the next
        // call sends those 3 codes with firstreq 0.
        List<KeyValueData> keyvalues = new ArrayList<KeyValueData>();
        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
        activityRequestContext.setRequestID(785);
        activityRequestContext.setTag("0");
        activityRequestContext.setFragmentRequest(true);
        keyvalues.add(new KeyValueData("usertoken", UserManager.getUserToken()));
        keyvalues.add(new KeyValueData("size", size));
        keyvalues.add(new KeyValueData("stocks", getInnerCodeStr()));
        keyvalues.add(new KeyValueData("firstreq", firstReq ? 1 : 0));
        activityRequestContext.setKeyValueDatas(keyvalues);
        disposables.add(HttpRequests.requestWithError(785, keyvalues, HotStockData.class, new MyStockEmptyViewCallback(this), MyStockEmptyView::ignoreError));
    }

    public static void refreshStocks(MyStockEmptyView myStockEmptyView, HotStockData body) {
        myStockEmptyView.applyStockData(body);
    }

    /**
     * Any non-empty list replaces the grid whatever its size; an empty list keeps the old stocks
     * but still clears firstReq.
     */
    private void applyStockData(HotStockData body) {
        if (body != null) {
            firstReq = false;
            if (body.getData().size() > 1) {
                setHotListData(body.getData());
            } else if (body.getData().size() == 1) {
                setHotListData(body.getData());
            }
        }
    }

    /**
     * Replaces the stored reference, so later requests and the add button work on this list.
     */
    public void setHotListData(List<HotStockData.Stock> body) {
        this.stockList = body;
        adapter.setNewData(stockList);
    }

    /**
     * Dispatches by view id. Search only calls back. Add sends the joined codes of the shown
     * stocks (30 and the empty strings passed as given) when the list is not empty, then calls
     * back either way.
     */
    @OnClick({R.id.search_stock_btn, R.id.add_stock_btn})
    public void addStock(View view) {
        if (view.getId() == R.id.search_stock_btn) {
            if (funcBack != null) {
                funcBack.onSearchStockClick();
            }
        } else {
            if (!StringUtils2.isEmpty(stockList)) {
                OptionalStockManager.sendStockRequest(AppNavigator.activity, 30, joinInnerCodes(stockList), "", 0, "");
            }
            if (funcBack != null) {
                funcBack.onAddStockClick();
            }
        }
    }

    /**
     * Same comma join as getInnerCodeStr but static and null-tolerant: null or an empty list gives
     * "".
     */
    public static String joinInnerCodes(List<HotStockData.Stock> stocks) {
        if (stocks == null) {
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        int size = stocks.size();
        for (int i = 0; i < size; i++) {
            HotStockData.Stock e = stocks.get(i);
            buffer.append(e.getInnercode());
            if (i != size - 1) {
                buffer.append(",");
            }
        }

        return buffer.toString();
    }

    /**
     * Unlike clear, dispose leaves the composite disposed, so a request added after detach is
     * disposed at once and its response is never applied.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        disposables.dispose();
    }

    public interface MyStockEmptyCallback {

        void onSearchStockClick();

        void onAddStockClick();
    }

    MyStockEmptyCallback funcBack;

    public void setFuncBack(MyStockEmptyCallback funcBack) {
        this.funcBack = funcBack;
    }
}
