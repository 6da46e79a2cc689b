/*
 * Same request pattern as ForeignBuyDTPresenter, but for a JalteRelFragment view. onCreate
 * registers id 32 for the open-account info from the market host. It also registers 22, 24 and 23
 * for the buy page, order submission and login on the trade proxy. Every handler ends the
 * fragment's refresh first, then forwards results to the view or toasts the error message.
 * Buy-page data is parsed into pageData only when the envelope's error number is 0.
 */
package app.trade2;

import android.os.Bundle;

import app.base2.BaseRequestFragment;
import app.http.CachingApiClient;
import app.ui.ToastUtils;

import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.bramevan.library.network.exception.ResponeThrowable;

import io.reactivex.functions.BiConsumer;

import error.ErrorResumeFunction;

import io.reactivex.Observable;

import network.api.MarketApi;
import network.api.TradeApi;

import parser.ForeignDataParser;

import jalterel.JalteRelFragment;

import func.ObservableSupplier;

import trade.foreign.ForeignTradeHelper;

public class ForeignBuyPresenter extends BaseRequestFragment<JalteRelFragment> {

    /**
     * Set in onTakeView; the handlers use the view argument they are given.
     */
    private JalteRelFragment view;
    /**
     * Holds the most recent buy-page data from an error-number-0 response.
     */
    private ForeignBuyPageData pageData;

    private void handleBasicData(JalteRelFragment view, String result) {
        try {
            TradeForeignBasicData basicData = ForeignDataParser.parseBasicData(result);
            // Error number 0 loads the page. A null envelope or any number other than 0 and 2
            // toasts a message.
            if(basicData != null && basicData.getErrorNo() == 0){
                pageData = ForeignDataParser.parseBuyPageData(result);
                view.updatePageData(pageData);
            } else if (basicData == null || basicData.getErrorNo() != 2) {
                // 错误码 2 时不提示
                ToastUtils.showToast(basicData == null ? "暂无数据" : basicData.getErrorInfo());
            }
        } catch (Exception e) {
            // Parser or view exceptions are only logged, so a bad body never reaches the error
            // handler.
            e.printStackTrace();
        }
    }

    @Override
    protected void onTakeView(JalteRelFragment view) {
        super.onTakeView(view);
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restartableFirst(32, new ObservableSupplier<Observable<String>>() {
            @Override
            public Observable<String> apply() {
                // Open-account info comes from the market host, not the trade proxy, and has no
                // polling.
                return CachingApiClient.create("https://swww.stockapp.example/").createService(MarketApi.class)
                        .getOpenInfo().onErrorResumeNext(new ErrorResumeFunction()).compose(CachingApiClient.applySchedulers());
            }
        }, new BiConsumer<JalteRelFragment, String>() {
            @Override
            public void accept(JalteRelFragment view, String result) throws Exception {
                view.finishRefresh();
                view.handleOpenAccountResult(result);
            }
        }, new BiConsumer<JalteRelFragment, ResponeThrowable>() {
            @Override
            public void accept(JalteRelFragment view, ResponeThrowable th) throws Exception {
                // A failed open-info request only ends the refresh, with no toast.
                view.finishRefresh();
            }
        });


        // -交易页面
        restartableLatestCache(22, new ObservableSupplier<Observable<String>>() {
            @Override
            public Observable<String> apply() {
                // Buy-page request 22 matches the DT screen: a decoding client,
                // ErrorResumeFunction, pollUntilUpdated(5L, true), then the schedulers.
                return CachingApiClient.createWithDecode("https://trade.broker.example/nztradeproxy/", true)
                        .createService(TradeApi.class)
                        .buyPage(requestContext)
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .compose(CachingApiClient.pollUntilUpdated(5L, true))
                        .compose(CachingApiClient.applySchedulers());
            }
        }, new BiConsumer<JalteRelFragment, String>() {
                    @Override
                    public void accept(JalteRelFragment view, String result) throws Exception {
                        // The refresh ends before parsing, so it stops even when handleBasicData
                        // swallows an exception.
                        view.finishRefresh();
                        handleBasicData(view, result);
                    }
                },
                new BiConsumer<JalteRelFragment, ResponeThrowable>() {
                    @Override
                    public void accept(JalteRelFragment view, ResponeThrowable responeThrowable) throws Exception {
                        view.finishRefresh();
                        ToastUtils.showToast(responeThrowable.message);
                    }
                });

        // 下单；
        restartableFirst(24, new ObservableSupplier<Observable<String>>() {
            @Override
            public Observable<String> apply() {
                // Order submission is not polled, unlike the buy-page request.
                return CachingApiClient.createWithDecode("https://trade.broker.example/nztradeproxy/", true)
                        .createService(TradeApi.class)
                        .submitOrder(requestContext)
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .compose(CachingApiClient.applySchedulers());
            }
        }, new BiConsumer<JalteRelFragment, String>() {
                    @Override
                    public void accept(JalteRelFragment view, String result) throws Exception {
                        view.finishRefresh();
                        view.hideLoading();
                        TradeForeignBasicData bean = ForeignDataParser.parseBasicData(result);
                        // The fragment decides everything from the parsed envelope in
                        // handleTradeResult; nothing is toasted or closed here.
                        view.handleTradeResult(bean);
                    }
                },
                new BiConsumer<JalteRelFragment, ResponeThrowable>() {
                    @Override
                    public void accept(JalteRelFragment view, ResponeThrowable responeThrowable) throws Exception {
                        view.finishRefresh();
                        view.hideLoading();
                        // On failure the loading indicator is hidden and the message toasted.
                        ToastUtils.showToast(responeThrowable.message);
                    }
                });

        restartable(23, new ObservableSupplier<Observable<String>>() {
            @Override
            public Observable<String> apply() {
                // Login request 23 is registered with only a success handler.
                return CachingApiClient.createWithDecode("https://trade.broker.example/nztradeproxy/", true)
                        .createService(TradeApi.class)
                        .login(requestContext)
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .compose(CachingApiClient.applySchedulers());
            }
        }, new BiConsumer<JalteRelFragment, String>() {
                    @Override
                    public void accept(JalteRelFragment view, String result) throws Exception {
                        view.finishRefresh();
                        // Login results go to handleLoginResponse, while the DT screen routes
                        // login results through handleOrderResponse.
                        ForeignTradeHelper.handleLoginResponse(result, view);
                    }
                });
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

}
