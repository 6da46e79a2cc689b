/*
 * Drives the requests of the TradeForeignBuyDTActivity screen. onCreate registers five request
 * ids, each pairing an Observable factory with success and error handlers that update the
 * activity: 22 for the buy page, 24 for order submission, 23 for login, and 6 and 5 for US and HK
 * quote details. The factories read the inherited requestContext when they run, so its values at
 * that moment shape each request. A buy-page response with error number 0 is parsed into pageData
 * and shown. A null detail response is turned into an error before ErrorResumeFunction,
 * pollUntilUpdated and RetryOnFailure are applied.
 */
package app.trade2;

import android.os.Bundle;

import app.base2.BaseRequestFragment;
import app.http.CachingApiClient;
import app.res3.UserTokenHelper;
import app.ui.ToastUtils;

import com.google.gson.Gson;
import com.teldavan.library.data.model.DetailFiveData;
import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.teldavan.library.ui.stock.TradeForeignBuyDTActivity;
import com.bramevan.library.network.exception.ApiError;
import com.bramevan.library.network.exception.ResponeThrowable;

import io.reactivex.functions.BiConsumer;

import error.ErrorResumeFunction;
import handlers.RetryOnFailure;

import io.reactivex.Observable;

import network.api.QuoteApi;
import network.api.TradeApi;

import parser.ForeignDataParser;

import func.ObservableSupplier;

import trade.foreign.ForeignTradeHelper;

public class ForeignBuyDTPresenter extends BaseRequestFragment<TradeForeignBuyDTActivity> {

    /**
     * Set in onTakeView; the handlers below use the view argument they receive instead.
     */
    private TradeForeignBuyDTActivity view;
    /**
     * Last buy-page data parsed from an error-number-0 response, replaced on each such response.
     */
    private ForeignBuyPageData pageData;

    /**
     * Only error number 0 parses and shows page data. Exceptions inside are only logged.
     */
    private void handleBasicData(TradeForeignBuyDTActivity view, String result) {
        try {
            // The basic envelope is parsed first to decide whether the full buy-page parse runs at
            // all.
            TradeForeignBasicData basicData = ForeignDataParser.parseBasicData(result);
            // For example, errorNo 3 toasts getErrorInfo, a null envelope toasts the fixed no-data
            // text, and errorNo 2 shows nothing.
            if(basicData != null && basicData.getErrorNo() == 0){
                pageData = ForeignDataParser.parseBuyPageData(result);
                view.showBuyData(pageData);
            } else if (basicData == null || basicData.getErrorNo() != 2) {
                // 错误码 2 时不提示
                ToastUtils.showToast(basicData == null ? "暂无数据" : basicData.getErrorInfo());
            }
        } catch (Exception e) {
            // A parse or view failure ends here, so it never reaches the request's error handler.
            e.printStackTrace();
        }
    }

    /**
     * A null result becomes a RuntimeException whose message is an ApiError as JSON, with code
     * 1008 and a no-data text.
     */
    private static DetailFiveData validateDetailFive(DetailFiveData detail) throws  Exception {
        ApiError errorInfo = new ApiError();
        if(detail == null) {
            errorInfo.setCode(1008);
            errorInfo.setMessage("暂无数据");
            // Throwing inside map makes the Observable emit an error, which onErrorResumeNext then
            // passes to ErrorResumeFunction like a network failure.
            throw new RuntimeException(new Gson().toJson(errorInfo));
        }
        return detail;
    }

    private Observable<DetailFiveData> createDetailFiveRequest() {
        // Each call builds a new client for the US quote host. It reads innerCode, step, start,
        // end and stock mark from requestContext at that moment, plus a fixed 1 and the current
        // user token. map runs before onErrorResumeNext, so a null detail takes the same error
        // path. pollUntilUpdated(5L, false) and retryWhen then wrap the stream, and
        // applySchedulers comes last.
        return CachingApiClient.create("https://shqus.stockapp.example/")
                .createService(QuoteApi.class)
                .getUsDetailFive(
                requestContext.getInnerCode(),
                requestContext.getStep(),
                requestContext.getStart(),
                requestContext.getEnd(),
                requestContext.getStockMark(),
                1,
                UserTokenHelper.getToken()
        ).map(DetailFiveData -> validateDetailFive(DetailFiveData)).onErrorResumeNext(new ErrorResumeFunction()).compose(CachingApiClient.pollUntilUpdated(5L, false)).retryWhen(new RetryOnFailure())
                        .compose(CachingApiClient.applySchedulers());
    }

    private void onDetailFiveSuccess(TradeForeignBuyDTActivity view, DetailFiveData data) throws Exception {
        // Hands the data together with the current requestContext to the activity; nothing is
        // stored here.
        view.onDetailFiveData(data, requestContext);
    }

    private void onDetailFiveError(TradeForeignBuyDTActivity view, ResponeThrowable th)
            throws Exception {
        // The loading state ends before the error text from the ResponeThrowable is shown.
        view.requestComplete();
        view.getTipsHelper().showError(th.message);
        // Stops request id 6, the stream registered for this US detail request.
        stop(6);
    }

    /**
     * Same check as validateDetailFive: a null detail becomes a RuntimeException carrying ApiError
     * JSON with code 1008.
     */
    private static DetailFiveData validateDetailFiveHk(DetailFiveData detail) throws  Exception {
        ApiError errorInfo = new ApiError();
        if(detail == null) {
            errorInfo.setCode(1008);
            errorInfo.setMessage("暂无数据");
            throw new RuntimeException(new Gson().toJson(errorInfo));
        }
        return detail;
    }

    /**
     * Same chain as the US request, but against the HK quote host through getHkDetailFive, with
     * the same fixed 1 and token arguments.
     */
    private Observable<DetailFiveData> createDetailFiveHkRequest() {
        return CachingApiClient.create("https://shqhk.stockapp.example/")
                .createService(QuoteApi.class)
                .getHkDetailFive(
                        requestContext.getInnerCode(),
                        requestContext.getStep(),
                        requestContext.getStart(),
                        requestContext.getEnd(),
                        requestContext.getStockMark(),
                        1,
                        UserTokenHelper.getToken()
                ).map(DetailFiveData -> validateDetailFiveHk(DetailFiveData)).onErrorResumeNext(new ErrorResumeFunction()).compose(CachingApiClient.pollUntilUpdated(5L, false)).retryWhen(new RetryOnFailure())
                        .compose(CachingApiClient.applySchedulers());
    }

    private void onDetailFiveHkSuccess(TradeForeignBuyDTActivity view, DetailFiveData data) throws Exception {
        // Like the US success path, it forwards data and requestContext without storing anything.
        view.onDetailFiveData(data, requestContext);
    }

    private void onDetailFiveHkError(TradeForeignBuyDTActivity view, ResponeThrowable th)
            throws Exception {
        // Ends loading and shows the error before stopping the stream.
        view.requestComplete();
        view.getTipsHelper().showError(th.message);
        // Stops request id 5, the HK detail stream, mirroring stop(6) in the US error handler.
        stop(5);
    }

    @Override
    protected void onTakeView(TradeForeignBuyDTActivity view) {
        super.onTakeView(view);
        // Keeps the attached activity after the base class has processed it.
        this.view = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 交易页面
        restartableLatestCache(22, new ObservableSupplier<Observable<String>>() {
            @Override
            public Observable<String> apply() {
                // Buy-page request 22 uses a decoding client on the trade proxy with
                // requestContext as input. Errors pass through ErrorResumeFunction, and
                // pollUntilUpdated(5L, true) is applied before the schedulers.
                return CachingApiClient.createWithDecode("https://trade.broker.example/nztradeproxy/", true)
                        .createService(TradeApi.class)
                        .buyPage(requestContext)
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .compose(CachingApiClient.pollUntilUpdated(5L, true))
                        .compose(CachingApiClient.applySchedulers());
            }
        }, new BiConsumer<TradeForeignBuyDTActivity, String>() {
                    @Override
                    public void accept(TradeForeignBuyDTActivity view, String result) throws Exception {
                        // requestComplete runs before parsing, so loading ends even when
                        // handleBasicData swallows an exception.
                        view.requestComplete();
                        handleBasicData(view, result);
                    }
                },
                new BiConsumer<TradeForeignBuyDTActivity, ResponeThrowable>() {
                    @Override
                    public void accept(TradeForeignBuyDTActivity view, ResponeThrowable responeThrowable) throws Exception {
                        // A failed buy-page request only toasts the throwable's message; pageData
                        // keeps its previous value.
                        view.requestComplete();
                        ToastUtils.showToast(responeThrowable.message);
                    }
                });

        // 下单；
        restartableFirst(24, new ObservableSupplier<Observable<String>>() {
            @Override
            public Observable<String> apply() {
                // Order submission has no pollUntilUpdated, unlike the buy-page and detail
                // requests.
                return CachingApiClient.createWithDecode("https://trade.broker.example/nztradeproxy/", true)
                        .createService(TradeApi.class)
                        .submitOrder(requestContext)
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .compose(CachingApiClient.applySchedulers());
            }
        }, new BiConsumer<TradeForeignBuyDTActivity, String>() {
                    @Override
                    public void accept(TradeForeignBuyDTActivity view, String result) throws Exception {
                        // Both loading indicators are cleared before the result is examined.
                        view.requestComplete();
                        view.cancelProgressDialog();
                        TradeForeignBasicData bean = ForeignDataParser.parseBasicData(result);
                        // handleErrorNo decides from the parsed envelope whether the activity
                        // handled the outcome. When it returns false, the error info is toasted
                        // and the screen finishes.
                        boolean handled = view.handleErrorNo(bean, view, null);
                        if(!handled){
                            ToastUtils.showToast(bean.getErrorInfo());
                            view.finish();
                        }
                    }
                },
                new BiConsumer<TradeForeignBuyDTActivity, ResponeThrowable>() {
                    @Override
                    public void accept(TradeForeignBuyDTActivity view, ResponeThrowable responeThrowable) throws Exception {
                        view.requestComplete();
                        // On failure the dialog is cancelled and the message toasted, but the
                        // screen stays open.
                        view.cancelProgressDialog();
                        ToastUtils.showToast(responeThrowable.message);
                    }
                });

        restartable(23, new ObservableSupplier<Observable<String>>() {
            @Override
            public Observable<String> apply() {
                // Login request 23 is registered with only a success handler, so no error callback
                // is given here.
                return CachingApiClient.createWithDecode("https://trade.broker.example/nztradeproxy/", true)
                        .createService(TradeApi.class)
                        .login(requestContext)
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .compose(CachingApiClient.applySchedulers());
            }
        }, new BiConsumer<TradeForeignBuyDTActivity, String>() {
                    @Override
                    public void accept(TradeForeignBuyDTActivity view, String result) throws Exception {
                        view.requestComplete();
                        ForeignDataParser.parseBasicData(result);
                        // ForeignTradeHelper.handleOrderResponse receives the raw string, not the
                        // envelope parsed on the line above.
                        ForeignTradeHelper.handleOrderResponse(result, null, view);
                    }
                });

        // Detail streams 6 for US and 5 for HK use the factory methods above; each error handler
        // stops its own id.
        restartableLatestCache(6, () -> createDetailFiveRequest(),
                (view, data) -> onDetailFiveSuccess(view, data),
                (view, th) -> onDetailFiveError(view, th));
        restartableLatestCache(5, () -> createDetailFiveHkRequest(),
                (view, data) -> onDetailFiveHkSuccess(view, data),
                (view, th) -> onDetailFiveHkError(view, th));
    }


    @Override public void onDestroy() {
        super.onDestroy();
    }

}
