/*
 * Shows a user-activity panel for one stock and lets the user act on it. It takes the stock's
 * code, inner code, market and name from its arguments and fetches a StockUserEntity on every
 * resume. The response fills an up/down prediction block and a three-column grid list built from
 * several optional sections. Item clicks open another stock through StockRequestHelper or open
 * HotspotDerivativesActivity. Trade buttons go either to StockRequestHelper.sendPagedRequest or to
 * the host activity's BuyOrSellListener through trade. The main request is held in
 * requestDisposable: it is replaced on each requestData call and disposed in onPause, and
 * prediction submissions update the result block in place.
 */
package app.stock.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiProvider;
import app.api.RetryTransformers;
import app.trade.BuyOrSellListener;
import app.util.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrevel.stock.R;
import com.hz.hkus.entity.DerivativeRankStockEntity;
import com.hz.hkus.entity.StockHotUserStockEntity;
import com.hz.hkus.entity.StockUserBEntity;
import com.hz.hkus.entity.StockUserCanEarnEntity;
import com.hz.hkus.entity.StockUserEntity;
import com.hz.hkus.entity.StockUserHeaderEntity;
import com.hz.hkus.entity.StockUserInteractionListEntity;
import com.hz.hkus.entity.StockUserPredictEntity;
import com.hz.hkus.stock.adapter.StockDetailBottomOfUserAdapter;
import com.hz.hkus.widget.shape.SeparateShapesView;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.talrevel.stock.hkus.activity.HotspotDerivativesActivity;
import com.teldavan.library.network.exception.ApiException;

import androidx.core.content.ContextCompat;
import io.reactivex.observers.DisposableObserver;

import market.StockCodeUtils;
import span.SpanBuilder;
import stockrequest.StockRequestHelper;
import observer.ApiObserver;

import java.util.ArrayList;
import java.util.List;

public class StockUserBottomFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String EXTRA_STOCK_CODE = "EXTRA_STOCK_CODE";
    private static final String EXTRA_INNER_CODE = "EXTRA_INNER_CODE";
    private static final String EXTRA_STOCK_MARKET = "EXTRA_STOCK_MARKET";
    private static final String EXTRA_STOCK_NAME = "EXTRA_STOCK_NAME";

    /**
     * Stores the four values as arguments rather than in fields, so they can still be read when
     * the fragment is recreated from its arguments.
     */
    public static StockUserBottomFragment newInstance(String stockCode, String innerCode, String stockMarket, String stockName) {
        StockUserBottomFragment fragment = new StockUserBottomFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_STOCK_CODE, stockCode);
        bundle.putString(EXTRA_INNER_CODE, innerCode);
        bundle.putString(EXTRA_STOCK_MARKET, stockMarket);
        bundle.putString(EXTRA_STOCK_NAME, stockName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stock identity used by the data request, the prediction request, the market-specific
     * branches in showUserData and the derivatives screen; each stays null when no arguments were
     * set.
     */
    private String stockCode;
    private String innerCode;
    private String stockMarket;
    private String stockName;

    private LinearLayout contentView;
    private TextView upDownContentView;
    private SeparateShapesView upDownView;
    private TextView upsNumberView;
    private TextView downsNumberView;
    private ProgressBar upDownProgressBar;
    private RelativeLayout upDownProgressLayout;
    private LinearLayout upDownLayout;
    private RecyclerView recyclerView;
    private StockDetailBottomOfUserAdapter adapter;

    /**
     * The current main data request; requestData replaces it and disposeRequest cancels it.
     */
    private DisposableObserver requestDisposable;

    /**
     * Holds the most recent response passed to showUserData.
     */
    private StockUserEntity userEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are applied only when isHasChangeStock() returns false; otherwise the four
        // fields keep whatever values they already hold.
        if (bundle != null && !isHasChangeStock()) {
            stockCode = bundle.getString(EXTRA_STOCK_CODE);
            innerCode = bundle.getString(EXTRA_INNER_CODE);
            stockMarket = bundle.getString(EXTRA_STOCK_MARKET);
            stockName = bundle.getString(EXTRA_STOCK_NAME);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_stock_bottom_of_user;
    }

    @Override
    protected void initView(View view) {
        contentView = view.findViewById(R.id.content_view);
        upDownContentView = view.findViewById(R.id.up_down_content);
        upDownView = view.findViewById(R.id.up_down_view);
        upsNumberView = view.findViewById(R.id.ups_number);
        downsNumberView = view.findViewById(R.id.downs_number);
        upDownProgressBar = view.findViewById(R.id.up_down_progress_bar);
        upDownProgressLayout = view.findViewById(R.id.up_down_progress_layout);
        upDownLayout = view.findViewById(R.id.up_down_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        adapter = new StockDetailBottomOfUserAdapter();
        // Items are laid out in a grid of three columns; the adapter handles the several item
        // types built in showUserData.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the fragment's own adapter field rather than the callback
                // parameter, so the result is typed as MultiItemEntity for the switch below.
                MultiItemEntity entity = StockUserBottomFragment.this.adapter.getItem(position);
                switch (entity.getItemType()){
                    case 0:
                        StockUserHeaderEntity headerEntity = (StockUserHeaderEntity) entity;
                        // Only the derivative-rank header navigates; showUserData gives it type 2
                        // for market type 1 and type 5 for any other market type.
                        if(headerEntity.getItem_type() == 2 || headerEntity.getItem_type() == 5){
                            HotspotDerivativesActivity.startActivity(getContext(),stockCode,innerCode,stockMarket,stockName);
                        }
                        break;
                    case 1:
                        StockUserBEntity bEntity = (StockUserBEntity) entity;
                        StockRequestHelper.sendRequest(bEntity.getDetailedMarket(), bEntity.getInnerCode(), bEntity.getStockCode(), bEntity.getStockName());
                        break;
                    // Types 5 and 2 are both derivative-rank rows, which showUserData stamps with
                    // the same type as their header, so the two cases behave identically.
                    case 5:
                        DerivativeRankStockEntity bearishHEntity = (DerivativeRankStockEntity) entity;
                        StockRequestHelper.sendRequest(bearishHEntity.getMarket(), bearishHEntity.getInnerCode(), bearishHEntity.getStockCode(), bearishHEntity.getStockName());
                        break;
                    case 2:
                        DerivativeRankStockEntity bearishEntity = (DerivativeRankStockEntity) entity;
                        StockRequestHelper.sendRequest(bearishEntity.getMarket(), bearishEntity.getInnerCode(), bearishEntity.getStockCode(), bearishEntity.getStockName());
                        break;
                    case 3:
                        StockHotUserStockEntity hotStockEntity = (StockHotUserStockEntity) entity;
                        StockRequestHelper.sendRequest(hotStockEntity.getDetailedMarket(),hotStockEntity.getInnerCode(),hotStockEntity.getStockCode(),hotStockEntity.getStockName());
                        break;
                }
            }
        });
        // Child clicks are split by button id: trade_btn dispatches on the row type, and the two
        // result buttons always go through trade.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity entity = StockUserBottomFragment.this.adapter.getItem(position);
                if (view.getId() == R.id.trade_btn) {
                    switch (entity.getItemType()) {
                        // A can-earn row's trade button always calls trade with isDlp true, mode 0
                        // and quantity 0.
                        case 7:
                            StockUserCanEarnEntity stockUserCanEarnEntity = (StockUserCanEarnEntity) entity;
                            trade(true, 0, 0);
                            break;
                        // Rows of types 1 and 3 pass false as the flag to sendPagedRequest, while
                        // types 5 and 2 pass true; all four pass 0 for the last two arguments.
                        case 1:
                            StockUserBEntity bullishEntity = (StockUserBEntity) entity;
                            StockRequestHelper.sendPagedRequest(bullishEntity.getDetailedMarket(), bullishEntity.getInnerCode(), bullishEntity.getStockCode(), bullishEntity.getStockName(),
                                    false, 0, 0);
                            break;
                        case 5:
                            DerivativeRankStockEntity bearishHEntity = (DerivativeRankStockEntity) entity;
                            StockRequestHelper.sendPagedRequest(bearishHEntity.getMarket(), bearishHEntity.getInnerCode(), bearishHEntity.getStockCode(), bearishHEntity.getStockName(),
                                    true, 0, 0);
                            break;
                        case 2:
                            DerivativeRankStockEntity bearishEntity = (DerivativeRankStockEntity) entity;
                            StockRequestHelper.sendPagedRequest(bearishEntity.getMarket(), bearishEntity.getInnerCode(), bearishEntity.getStockCode(), bearishEntity.getStockName(),
                                    true, 0, 0);
                            break;
                        case 3:
                            StockHotUserStockEntity hotStockEntity = (StockHotUserStockEntity) entity;
                            StockRequestHelper.sendPagedRequest(hotStockEntity.getDetailedMarket(), hotStockEntity.getInnerCode(), hotStockEntity.getStockCode(), hotStockEntity.getStockName(),
                                    false, 0, 0);
                            break;
                        // Interaction rows route by the fragment's own market string: for "6", "3"
                        // or "4" they use sendPagedRequest, otherwise they use the host activity
                        // through trade.
                        case 20:
                            StockUserInteractionListEntity interactionListEntity = (StockUserInteractionListEntity) entity;
                            if ("6".equals(stockMarket) || "3".equals(stockMarket) || "4".equals(stockMarket)) {
                                // The stock code is passed in both the inner-code and stock-code
                                // positions; the flag is true unless isDlp is 1, and the mode is 1
                                // only when isShort is 1.
                                StockRequestHelper.sendPagedRequest(interactionListEntity.getDetailedMarket(), interactionListEntity.getStockCode(), interactionListEntity.getStockCode(), interactionListEntity.getStockName(),
                                        interactionListEntity.getIsDlp() != 1, interactionListEntity.getIsShort() == 1 ? 1 : 0, interactionListEntity.getQty()
                                );
                            } else {
                                // For example, isDlp 1, isShort 1 and qty 100 give trade(true, 1,
                                // 100), which reaches onBuyOrSell(1, 100, true).
                                if (interactionListEntity.getIsDlp() == 1) {
                                    trade(true, interactionListEntity.getIsShort() == 1 ? 1 : 0,
                                            interactionListEntity.getQty());
                                } else {
                                    trade(false, interactionListEntity.getIsShort() == 1 ? 1 : 0,
                                            interactionListEntity.getQty());
                                }
                            }
                            break;
                        default:
                            break;
                    }
                } else if (view.getId() == R.id.result_buy_in_btn
                        || view.getId() == R.id.result_buy_out_btn) {
                    // The cast requires these two buttons to belong to a can-earn row; the buy-in
                    // button maps to mode 0 and the other button to mode 1.
                    StockUserCanEarnEntity stockUserCanEarnEntity = (StockUserCanEarnEntity) entity;
                    trade(true, view.getId() == R.id.result_buy_in_btn ? 0 : 1, 0);
                }
            }
        });
        // The up and down buttons submit a prediction in the matching direction, and the middle
        // button does nothing; all three return false.
        upDownView.setOnButtonClickListener(new SeparateShapesView.OnButtonClickListener() {
            @Override
            public boolean onUpClick() {
                requestPredict(true);
                return false;
            }

            @Override
            public boolean onMiddleClick() {
                return false;
            }

            @Override
            public boolean onDownClick() {
                requestPredict(false);
                return false;
            }
        });
        // Loading is shown from view creation until the first response or failure hides it.
        setTipView(contentView);
        if (getTipsHelper() != null) {
            getTipsHelper().showLoading(true, true);
        }
    }

    @Override
    public void requestData() {
        // Cancels any in-flight request first, so a quick pause/resume cycle never leaves two
        // responses racing to fill the list.
        disposeRequest();
        requestDisposable = new ApiObserver<StockUserEntity>() {
            @Override
            public void onFailure(ApiException e) {
                // Failure only hides the loading state; the list and prediction block keep their
                // previous contents.
                if (getTipsHelper() != null) {
                    getTipsHelper().hideLoading();
                }
            }

            @Override
            public void onResult(StockUserEntity stockUserEntity) {
                if (getTipsHelper() != null) {
                    getTipsHelper().hideLoading();
                }
                showUserData(stockUserEntity);
            }
        };
        // The request is retried through retryWithDelay, then subscribed on an IO thread and
        // observed on the main thread, so showUserData touches views on the UI thread.
        ApiProvider.getHuanyingService().requestStockUser(stockCode, innerCode, stockMarket)
                .compose(RetryTransformers.retryWithDelay(5L))
                .compose(RetryTransformers.subscribeIoObserveMain())
                .subscribe(requestDisposable);
        // Also added to the shared mDisposables container, in addition to being held in
        // requestDisposable.
        mDisposables.add(requestDisposable);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is fetched again on every resume, so the panel refreshes each time the screen
        // returns to the foreground.
        requestData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the main data request is cancelled here; prediction submissions are tracked only in
        // mDisposables.
        disposeRequest();
    }

    private void disposeRequest() {
        // The null and isDisposed check lets this run before any request exists and lets it be
        // called repeatedly.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
    }

    private void showUserData(StockUserEntity stockUserEntity) {
        userEntity = stockUserEntity;
        StockUserPredictEntity predictEntity = stockUserEntity.getPredict();
        // Stays true only while the prediction block is hidden; the empty-state view is shown only
        // in that case.
        boolean isHintTips = true;
        if (predictEntity == null || predictEntity.getIsShow() == 0) {
            upDownLayout.setVisibility(View.GONE);
        } else {
            upDownLayout.setVisibility(View.VISIBLE);
            isHintTips = false;
            // With no prediction yet, the choice buttons are shown with a prompt built from the
            // quote date and a market label; the label is chosen by getMarketType, with 1 and 2
            // each giving their own label and any other value a third.
            if (predictEntity.getHasPredict() == 0) {
                int type = StockCodeUtils.getMarketType(stockMarket);
                String markName;
                if (type == 1) {
                    markName = "港股";
                } else if (type == 2) {
                    markName = "美股";
                } else {
                    markName = "沪深股";
                }
                upDownContentView.setText("预测" + predictEntity.getHqDate() + markName + "收盘涨跌，选择后可看其他股友观点。");
                upDownView.setVisibility(View.VISIBLE);
                upDownProgressLayout.setVisibility(View.GONE);
            } else {
                showPredictResult(predictEntity);
            }
        }
        // Sections are appended in a fixed order: can-earn or bullish/bearish rows, the two US
        // lists when the market is "8", derivative rank, the HK list, and finally interaction
        // rows.
        List<MultiItemEntity> list = new ArrayList<>();
        if(StockCodeUtils.getMarketType(stockMarket) == 1){
            // Market "6" adds bullish then bearish rows, marked with setKong false and true. Other
            // markets of type 1 add a can-earn row only when the HK value is neither empty nor
            // "0".
            if("6".equals(stockMarket)){
                if(stockUserEntity.getBullish() != null){
                    list.add(stockUserEntity.getBullish().setKong(false));
                }
                if(stockUserEntity.getBearish() != null){
                    list.add(stockUserEntity.getBearish().setKong(true));
                }
            }else if(!TextUtils.isEmpty(stockUserEntity.getHKCanEarn()) && !"0".equals(stockUserEntity.getHKCanEarn())){
                list.add(new StockUserCanEarnEntity(stockMarket,stockUserEntity.getHKCanEarn(),stockUserEntity.getCanShort()));
            }
        }else if(StockCodeUtils.getMarketType(stockMarket) == 2 && !TextUtils.isEmpty(stockUserEntity.getUSCanEarn()) && !"0".equals(stockUserEntity.getUSCanEarn())){
            list.add(new StockUserCanEarnEntity(stockMarket,stockUserEntity.getUSCanEarn(),stockUserEntity.getCanShort()));
        }
        if("8".equals(stockMarket)){
            List<StockHotUserStockEntity> usUpList = stockUserEntity.getUsUpList();
            if(!CommonUtils.isListEmpty(usUpList)){
                list.add(new StockUserHeaderEntity(stockUserEntity.getUsUpTitle(),false, 3,false));
                // Positions restart at 0 for each list, so each row's position is its index within
                // its own section; each list also gets its own event tag.
                int position = 0;
                for (StockHotUserStockEntity stockEntity : usUpList) {
                    stockEntity.setPosition(position);
                    stockEntity.setEventTag("hq.market.fenshi.us.hotlong");
                    position++;
                }
                list.addAll(usUpList);
            }
            List<StockHotUserStockEntity> usDownList = stockUserEntity.getUsDownList();
            if(!CommonUtils.isListEmpty(usDownList)){
                list.add(new StockUserHeaderEntity(stockUserEntity.getUsDownTitle(),false, 3,false));
                int position = 0;
                for (StockHotUserStockEntity stockEntity : usDownList) {
                    stockEntity.setPosition(position);
                    stockEntity.setEventTag("hq.market.fenshi.us.hotshort");
                    position++;
                }
                list.addAll(usDownList);
            }
        }
        List<DerivativeRankStockEntity> derivativeRank = stockUserEntity.getDerivativeRank();
        if(!CommonUtils.isListEmpty(derivativeRank)){
            // The same type is written to the header and to every row, and both click listeners
            // rely on it, so these values must stay in step with the case labels there.
            int type = 2;
            if(StockCodeUtils.getMarketType(stockMarket) != 1){
                type = 5;
            }
            list.add(new StockUserHeaderEntity(stockUserEntity.getDerivativeRankTitle(),true,type,false));
            for (DerivativeRankStockEntity stockEntity : derivativeRank) {
                stockEntity.setItem_type(type);
            }
            list.addAll(derivativeRank);
        }
        List<StockHotUserStockEntity> hkList = stockUserEntity.getHkList();
        if(!CommonUtils.isListEmpty(hkList)){
            list.add(new StockUserHeaderEntity(stockUserEntity.getHkStockTitle(),false, 3,false));
            int position = 0;
            for (StockHotUserStockEntity stockEntity : hkList) {
                stockEntity.setPosition(position);
                stockEntity.setEventTag("hq.market.fenshi.hk.hotbuy");
                position++;
            }
            list.addAll(hkList);
        }
        if(!CommonUtils.isListEmpty(stockUserEntity.getInteractionList())){
            // The last header argument is true only when at least one earlier section was added.
            list.add(new StockUserHeaderEntity(stockUserEntity.getInteractionTitle(),false,20,list.size() != 0));
            list.addAll(stockUserEntity.getInteractionList());
        }
        // An empty list still goes to the adapter, which clears any earlier rows; the empty tip is
        // shown only when the prediction block is also hidden.
        if (CommonUtils.isListEmpty(list) && isHintTips && getTipsHelper() != null) {
            getTipsHelper().showEmpty();
        }
        adapter.setNewData(list);
    }

    private void showPredictResult(StockUserPredictEntity predictEntity) {
        // Swaps the choice buttons for the result bar; this is used both for a stored prediction
        // and for a freshly submitted one.
        upDownView.setVisibility(View.GONE);
        upDownProgressLayout.setVisibility(View.VISIBLE);
        // Direction 1 counts as up and selects the up rate; any other value selects the down rate.
        upDownContentView.setText(
                SpanBuilder.create("您选择了")
                        .append(predictEntity.getPredictDirection() == 1 ? "看涨" : "看跌").color(ContextCompat.getColor(getContext(), R.color.C902))
                        .append("，有")
                        .append(predictEntity.getPredictDirection() == 1 ? predictEntity.getUpRate() + "%" : predictEntity.getDownRate() + "%").color(ContextCompat.getColor(getContext(), R.color.C901))
                        .append(" 的股友跟您有相同的选择。")
                        .build()
        );
        upsNumberView.setText("看涨 " + predictEntity.getUpRate() + "%");
        downsNumberView.setText(predictEntity.getDownRate() + "% 看跌");
        // The up rate is parsed as a double and then truncated, so "62.5" sets the progress bar to
        // 62. A non-numeric rate makes parseDouble throw NumberFormatException.
        double upResult = Double.parseDouble(predictEntity.getUpRate());
        upDownProgressBar.setProgress((int) upResult);
    }

    /**
     * 涨跌预测
     */
    private void requestPredict(boolean isUp) {
        // Returns early when checkLoginOrPrompt returns true, so nothing is sent and no loading
        // state is shown.
        if (UserManager.checkLoginOrPrompt(getContext())) {
            return;
        }
        showLoading();
        // Sends 1 for up and -1 for down, together with the market only. Unlike requestData there
        // is no retry transformer, and onPause does not dispose this request.
        DisposableObserver disposable = ApiProvider.getHuanyingService().submitPredict(isUp ? 1 : -1, stockMarket)
                .compose(RetryTransformers.subscribeIoObserveMain())
                .subscribeWith(new ApiObserver<StockUserPredictEntity>() {
                    @Override
                    public void onFailure(ApiException e) {
                        hideLoading();
                    }

                    @Override
                    public void onResult(StockUserPredictEntity predictEntity) {
                        hideLoading();
                        // The result updates the block in place without re-fetching the whole
                        // panel.
                        showPredictResult(predictEntity);
                    }
                });
        mDisposables.add(disposable);
    }

    /**
     * 交易
     */
    public void trade(boolean isDlp,int mode,int qty){
        // Does nothing unless the host activity implements BuyOrSellListener. Any non-zero mode is
        // passed on as 1, so only 0 and 1 ever reach onBuyOrSell.
        if(getActivity() != null && getActivity() instanceof BuyOrSellListener){
            ((BuyOrSellListener) getActivity()).onBuyOrSell(mode == 0 ? 0 : 1,qty,isDlp);
        }
    }

}
