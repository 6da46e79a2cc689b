/*
 * Turns clicks on a mixed list of discovery items into navigation. itemClickListener dispatches on
 * the item's type and itemChildClickListener on the clicked view's id, each casting the item to
 * the entity class it expects. Trade and subscribe actions first pass a login gate, where a true
 * result from UserManager.checkLoginOrPrompt ends the click. They then pass an account gate, where
 * an empty userOpenAccountStatusValue sends the user to openWaipanAccount instead. The adapter
 * field is never assigned here, and header types 1 and 3 rely on setHomeData having stored
 * homeEntity and ipoUrl.
 */
package app.discovery;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrevel.stock.R;
import com.hz.hkus.entity.DiscoveryHomeEntity;
import com.hz.hkus.entity.StockUserInteractionListEntity;
import com.hz.hkus.entity.StrategyEntity;
import com.hz.hkus.entity.StrategyHeader;
import com.hz.hkus.entity.StrategyStock;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.HkTradeNavigator;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.basic.BaseFragment2;
import com.talrevel.stock.hkus.activity.StockFragmentActivity;
import com.talrevel.stock.hkus.activity.StrategyChooseStockActivity;
import com.talrevel.stock.pick.activity.StrategyDetailActivity;
import com.talrevel.stock.pick.adapter.DiscoveryHKUSSmartStockAdapter;

import app.util.CommonUtils;
import stockrequest.StockRequestHelper;

public abstract class DiscoveryHkusBaseFragment extends BaseFragment2 {
    protected DiscoveryHKUSSmartStockAdapter adapter;
    /**
     * Copied from the home entity by setHomeData and 0 until then; nothing in this class reads it.
     */
    protected int hasLevel = 0;
    protected DiscoveryHomeEntity homeEntity;
    /**
     * Target URL of the type-3 header; null until setHomeData runs.
     */
    protected String ipoUrl;
    protected BaseQuickAdapter.OnItemClickListener itemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, final int i) {
            // The adapter position picks the item, and the cases below cast it to the class its
            // type implies, so a type paired with another class throws ClassCastException.
            MultiItemEntity item = DiscoveryHkusBaseFragment.this.adapter.getItem(i);

            switch (item.getItemType()) {
                case 1:
                // IPO stock rows open their description URL in WebActivity with type 0, with no
                // login or account check.
                case 2: {
                    DiscoveryHomeEntity.DiscoveryIpoStock discoveryIpoStock = (DiscoveryHomeEntity.DiscoveryIpoStock) item;
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    requestContext.setUrl(discoveryIpoStock.getDescUrl());
                    requestContext.setType(0);
                    moveNextActivity(WebActivity.class, requestContext);
                    return;
                }
                // Stock rows of types 4, 5, 6, 11 and 20 all open the stock through
                // StockRequestHelper.sendRequest; types 11 and 20 pass the detailed market instead
                // of the plain one.
                case 4:
                    DiscoveryHomeEntity.DiscoveryTodayStock discoveryTodayStock = (DiscoveryHomeEntity.DiscoveryTodayStock) item;
                    StockRequestHelper.sendRequest(discoveryTodayStock.getMarket(), discoveryTodayStock.getInnercode(), discoveryTodayStock.getStockcode(), discoveryTodayStock.getStockname());
                    return;
                case 5:
                case 6:
                    StrategyStock strategyStock = (StrategyStock) item;
                    StockRequestHelper.sendRequest(strategyStock.getMarket(), strategyStock.getInnerCode(), strategyStock.getStockCode(), strategyStock.getStockName());
                    return;
                case 7:
                    StrategyDetailActivity.startActivity(DiscoveryHkusBaseFragment.this.getContext(), ((StrategyEntity) item).getStrategyId());
                    return;
                case 8:
                    // The header type picks the action: 0 opens trading, 1 the open URL or
                    // StockFragmentActivity, 2 StrategyChooseStockActivity, and 3 the ipoUrl page.
                    // Any other type does nothing.
                    int type = ((StrategyHeader) item).getType();
                    if (type != 0) {
                        if (type != 1) {
                            if (type != 2) {
                                if (type == 3) {
                                    ActivityRequestContext requestContext = new ActivityRequestContext();
                                    requestContext.setRequestID(-1);
                                    // Unlike the other header types, this one needs no login.
                                    requestContext.setUrl(DiscoveryHkusBaseFragment.this.ipoUrl);
                                    requestContext.setTitle("新股认购");
                                    requestContext.setType(0);
                                    moveNextActivity(WebActivity.class, requestContext);
                                    return;
                                }

                                return;
                            }

                            if (!UserManager.checkLoginOrPrompt(DiscoveryHkusBaseFragment.this.getContext())) {
                                if (CommonUtils.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {
                                    DiscoveryHkusBaseFragment.this.openWaipanAccount();
                                    return;
                                }

                                StrategyChooseStockActivity.startActivity(DiscoveryHkusBaseFragment.this.getContext());
                                return;
                            }

                            return;
                        }

                        if (!UserManager.checkLoginOrPrompt(DiscoveryHkusBaseFragment.this.getContext())) {
                            // With no home data yet the click is ignored. isOpen 0 opens the
                            // entity's open URL, and any other value opens StockFragmentActivity
                            // with 1.
                            if (DiscoveryHkusBaseFragment.this.homeEntity == null) {
                                return;
                            }

                            if (DiscoveryHkusBaseFragment.this.homeEntity.getIsOpen() == 0) {
                                ActivityRequestContext requestContext = new ActivityRequestContext();
                                requestContext.setRequestID(-1);
                                requestContext.setUrl(DiscoveryHkusBaseFragment.this.homeEntity.getOpenUrl());
                                requestContext.setType(0);
                                moveNextActivity(WebActivity.class, requestContext);
                                return;
                            }

                            StockFragmentActivity.startActivity(DiscoveryHkusBaseFragment.this.getContext(), 1);
                            return;
                        }

                        return;
                    }

                    if (UserManager.checkLoginOrPrompt(DiscoveryHkusBaseFragment.this.getContext())) {
                        return;
                    }

                    if (CommonUtils.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {
                        DiscoveryHkusBaseFragment.this.openWaipanAccount();
                        return;
                    }

                    // Casts the host activity, so this fragment must sit in a SystemBasicActivity
                    // or the click throws ClassCastException.
                    HkTradeNavigator.openTrade((SystemBasicActivity) DiscoveryHkusBaseFragment.this.getActivity());
                    return;
                case 11:
                case 20:
                    StockUserInteractionListEntity stockUserInteractionListEntity = (StockUserInteractionListEntity) item;
                    StockRequestHelper.sendRequest(stockUserInteractionListEntity.getDetailedMarket(), stockUserInteractionListEntity.getInnerCode(), stockUserInteractionListEntity.getStockCode(), stockUserInteractionListEntity.getStockName());
                    return;
                case -10:
                    // advertisement link item
                    AdLinkManager.navigateByAdLink((ADLinkData) item, DiscoveryHkusBaseFragment.this.baseActivity);
                    return;
                default:
                    return;
            }
        }
    };
    protected BaseQuickAdapter.OnItemChildClickListener itemChildClickListener = new BaseQuickAdapter.OnItemChildClickListener() {

        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            MultiItemEntity item = DiscoveryHkusBaseFragment.this.adapter.getItem(i);
            // Dispatches on the view id, not the item type, so stock_add_status casts to
            // StrategyStock whatever the row's type.
            switch (view.getId()) {
                case R.id.stock_add_status: {
                    StrategyStock strategyStock = (StrategyStock) item;
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(strategyStock.getMarket()), strategyStock.getInnerCode(), strategyStock.getStockCode(), strategyStock.getStockName(), strategyStock.getMarket());
                    return;
                }
                // Both gates run before the cast; once they pass, the IPO subscribe URL opens in
                // WebActivity with type 1.
                case R.id.stock_go_buy_btn:
                    if (UserManager.checkLoginOrPrompt(DiscoveryHkusBaseFragment.this.getContext())) {
                        return;
                    }

                    if (CommonUtils.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {
                        DiscoveryHkusBaseFragment.this.openWaipanAccount();
                        return;
                    }

                    DiscoveryHomeEntity.DiscoveryIpoStock discoveryIpoStock = (DiscoveryHomeEntity.DiscoveryIpoStock) item;
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    requestContext.setUrl(discoveryIpoStock.getSubscribeUrl());
                    requestContext.setType(1);
                    moveNextActivity(WebActivity.class, requestContext);
                    return;
                case R.id.trade_btn:
                    // Interaction rows (11, 20) pass both gates and then send a paged request.
                    // Strategy rows (5, 6) open the stock with no gates, and other types ignore
                    // the button.
                    if (item.getItemType() == 20 || item.getItemType() == 11) {
                        StockUserInteractionListEntity stockUserInteractionListEntity = (StockUserInteractionListEntity) item;

                        if (UserManager.checkLoginOrPrompt(DiscoveryHkusBaseFragment.this.getContext())) {
                            return;
                        }

                        if (CommonUtils.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {
                            DiscoveryHkusBaseFragment.this.openWaipanAccount();
                            return;
                        }

                        // isDlp 1 passes false and any other value passes true; isShort 1 passes 1
                        // and any other value passes 0. For example, isDlp 1 with isShort 0 gives
                        // false and 0.
                        StockRequestHelper.sendPagedRequest(stockUserInteractionListEntity.getDetailedMarket(), stockUserInteractionListEntity.getInnerCode(), stockUserInteractionListEntity.getStockCode(), stockUserInteractionListEntity.getStockName(), stockUserInteractionListEntity.getIsDlp() != 1, stockUserInteractionListEntity.getIsShort() == 1 ? 1 : 0, stockUserInteractionListEntity.getQty());
                        return;
                    }

                    if (item.getItemType() == 5 || item.getItemType() == 6) {
                        StrategyStock strategyStock = (StrategyStock) item;
                        StockRequestHelper.sendRequest(strategyStock.getMarket(), strategyStock.getInnerCode(), strategyStock.getStockCode(), strategyStock.getStockName());
                        return;
                    }

                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Opens the URL from userOpenAccountStatus in WebActivity with type 1 and returns true. It
     * returns false and opens nothing when the status is null or its URL is null or empty. Callers
     * ignore the result, so in that case the click just ends.
     */
    private boolean openWaipanAccount() {
        if (MyApplication.getInstance().userOpenAccountStatus != null) {
            if (!TextUtils.isEmpty(MyApplication.getInstance().userOpenAccountStatus.getWaipanOpenUrl())) {
                ActivityRequestContext requestContext = new ActivityRequestContext();
                requestContext.setRequestID(-1);
                requestContext.setUrl(MyApplication.getInstance().userOpenAccountStatus.getWaipanOpenUrl());
                requestContext.setTitle("港美股开户");
                requestContext.setType(1);
                moveNextActivity(WebActivity.class, requestContext);
                return true;
            }
        }

        return false;
    }

    /**
     * Needs a non-null entity, since it reads the entity's getters at once. Afterwards type-1
     * headers see homeEntity and type-3 headers see ipoUrl.
     */
    protected void setHomeData(DiscoveryHomeEntity discoveryHomeEntity) {
        this.homeEntity = discoveryHomeEntity;
        this.ipoUrl = discoveryHomeEntity.getIpourl();
        this.hasLevel = discoveryHomeEntity.getHasLevel();
    }
}
