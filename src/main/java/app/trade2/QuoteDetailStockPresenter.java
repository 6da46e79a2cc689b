/*
 * Runs the data requests behind a stock detail screen. onCreate registers nine numbered requests,
 * each pairing a supplier that builds an Rx pipeline with a consumer that hands the result to the
 * attached QuoteDetailStockActivity; six of them also get an error consumer. The pipelines read
 * their parameters from the inherited requestContext when they are built, so that context has to
 * be filled before a request runs. Responses of requests 21, 1, 7 and 9 are parsed into
 * DayBarSeries and pushed to the shared QuoteChartManager singleton. The buy-page response fills
 * buyPageData and the static ForeignTradeHelper.sessionId, and every error consumer shows the
 * error message as a tip and calls stop with the id its request was registered under.
 */
package app.trade2;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.teldavan.library.data.model.DetailFiveData;
import com.talrevel.stock.data.entity.ForeignBuyPageData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.teldavan.library.ui.stock.QuoteDetailStockActivity;
import com.bramevan.library.network.exception.ApiError;
import com.bramevan.library.network.exception.ResponeThrowable;

import io.reactivex.Observable;

import app.base2.BaseRequestFragment;

import stock.quote.DayBarSeries;
import stock.quote.QuoteParser;

import network.api.MarketApi;
import network.api.QuoteApi;
import network.api.TradeApi;

import app.quote.display.QuoteChartManager;

import app.http.CachingApiClient;
import app.http.RecordBuilder;

import error.ErrorResumeFunction;
import rxfunction.RetryOnFailure;

import func.ObservableSupplier;

import io.reactivex.functions.BiConsumer;

import app.res3.UserTokenHelper;

import trade.foreign.ForeignTradeHelper;

import parser.ForeignDataParser;

/**
 * Typed on QuoteDetailStockActivity, so every success and error consumer receives that activity as
 * its first argument instead of reading the activity field.
 */
public class QuoteDetailStockPresenter extends BaseRequestFragment<QuoteDetailStockActivity> {

    /**
     * Latest parsed buy-page data, written only by handleForeignBuyData and left unchanged when
     * the basic-info check fails.
     */
    private ForeignBuyPageData buyPageData;
    /**
     * Set in onTakeView to the view the base class attaches.
     */
    private QuoteDetailStockActivity activity;

    /**
     * Wraps requestCapabilityData, the getKline pipeline, as a supplier so it can be registered as
     * request 9.
     */
    private ObservableSupplier<Observable<String>> capabilitySource() {
        return this::requestCapabilityData;
    }

    /**
     * Wraps requestOrderData, the getHkKline pipeline, registered as request 7.
     */
    private ObservableSupplier<Observable<String>> orderSource() {
        return this::requestOrderData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ids 21 and 1 are the share-info requests; each id is passed to stop() by its own error
        // consumer, so an id and its handlers must stay paired if either is changed.
        registerFirstRequest(21, this::requestStrictDevicePrice, this::deliverTradeResult21,
                this::showTradeResult21Error);
        registerFirstRequest(1, this::requestAutoTrade, this::deliverTradeResult1,
                this::showTradeResult1Error);

        // Id 6 runs the getUsDishByStep pipeline and id 5 the getDishByStep one; both success
        // consumers end in onDetailFiveData.
        registerFirstRequest(6, this::requestFiveLevelData, this::deliverDetailFiveData,
                this::showDetailFiveError);
        registerFirstRequest(5, this::requestDetailFive, this::deliverFiveLevelData,
                this::showFiveLevelError);
        // Ids 7 and 9 go through registerLatestRequest rather than registerFirstRequest; their
        // success consumers parse with the same requestContext fields and differ only in which
        // endpoint supplied the response.
        registerLatestRequest(7, orderSource(), this::deliverQuoteRecords,
                this::showQuoteRecordError);
        registerLatestRequest(9, capabilitySource(), this::deliverRecordsAlt,
                this::showRecordsNineError);
        // Ids 22, 27 and 32 are registered without an error consumer, so no tip is shown and stop
        // is not called from this class when they fail.
        registerRequest(22, new ObservableSupplier<Observable<String>>() {
            @Override
            public Observable<String> apply() {
                // The buy-page call passes the whole requestContext object rather than individual
                // fields.
                return CachingApiClient.createWithDecode("https://trade.broker.example/proxy/"
                        , true)
                        .createService(TradeApi.class)
                        .buyPage(requestContext)
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .compose(CachingApiClient.applySchedulers());
            }
        }, new BiConsumer<QuoteDetailStockActivity, String>() {
            @Override
            public void accept(QuoteDetailStockActivity activity, String response) throws Exception {
                // Delegating keeps both parsing and the activity callback inside the try/catch of
                // handleForeignBuyData.
                handleForeignBuyData(activity,response);
            }
        });
        registerRequest(27, new ObservableSupplier<Observable<String>>() {
            @Override
            public Observable<String> apply() {
                return CachingApiClient.createWithDecode("https://trade.broker.example/proxy/"
                        , true)
                        .createService(QuoteApi.class)
                        .riskConfirm(requestContext)
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .compose(CachingApiClient.applySchedulers());
            }
        }, new BiConsumer<QuoteDetailStockActivity, String>() {
            @Override
            public void accept(QuoteDetailStockActivity activity, String response) throws Exception {
                ForeignDataParser.parseBasicInfo(response);
            }
        });
        registerRequest(32, new ObservableSupplier<Observable<String>>() {
            @Override
            public Observable<String> apply() {

                // Unlike 22 and 27 this pipeline adds retryWhen, and its response string reaches
                // showOpenData unparsed.
                return CachingApiClient.create("https://www.stockapp.example/")
                        .createService(MarketApi.class)
                        .getOpenInfo()
                        .onErrorResumeNext(new ErrorResumeFunction())
                        .retryWhen(new RetryOnFailure())
                        .compose(CachingApiClient.applySchedulers());
            }
        }, new BiConsumer<QuoteDetailStockActivity, String>() {
            @Override
            public void accept(QuoteDetailStockActivity activity, String response) throws Exception {
                activity.showOpenData(response);
            }
        });
    }

    /**
     * Parses the same response twice, first as basic info to check the error number, then as
     * buy-page data. Example: errorNo 0 with parsable data updates buyPageData, sets the session
     * id and calls onBuySellData; a null basic-info result or any non-zero errorNo returns before
     * buyPageData changes. An exception from either parser or from the callback is printed and
     * swallowed, so the activity then gets no call.
     */
    private void handleForeignBuyData(QuoteDetailStockActivity activity, String response) {
        try {
            TradeForeignBasicData data = ForeignDataParser.parseBasicInfo(response);
            if(data == null || data.getErrorNo() != 0){
                return;
            }

            buyPageData = ForeignDataParser.parseTradeBuyData(response);
            if(buyPageData != null){
                // Stored in a static field, so any other code reading ForeignTradeHelper.sessionId
                // sees it, not only this presenter.
                ForeignTradeHelper.sessionId = buyPageData.getWaipanAccountID();
            }

            // Called even when the second parse returned null, in which case the activity receives
            // null.
            activity.onBuySellData(buyPageData);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onTakeView(QuoteDetailStockActivity detailActivity) {
        super.onTakeView(detailActivity);
        this.activity = detailActivity;
    }

    // A null response becomes a "no data" error
    private static String checkStringResponse(String response)
            throws Exception {
        // The error is thrown as a RuntimeException whose message is the ApiError serialized with
        // Gson, so downstream handling gets the code and message as JSON text; a non-null response
        // passes through unchanged.
        ApiError errorInfo = new ApiError();
        if (response == null) {
            errorInfo.setCode(1008);
            errorInfo.setMessage("暂无数据");
            throw new RuntimeException(new Gson().toJson(errorInfo));
        } else {
            return response;
        }
    }

    /**
     * Builds the k-line request from five requestContext fields read at build time. map runs the
     * null check before onErrorResumeNext so its exception takes the same error path as a failed
     * call, and the scheduler transformer is composed last.
     */
    private Observable requestCapabilityData() {
        return CachingApiClient.create("https://quote-us.example/")
                .createService(QuoteApi.class)
                .getKline(requestContext.getCapability(), requestContext.getInnerCode(),
                        requestContext.getTimeType(), requestContext.getType(), requestContext.getTime())
                .map(response -> checkStringResponse(response))
                .onErrorResumeNext(new ErrorResumeFunction())
                .retryWhen(new RetryOnFailure()).compose(CachingApiClient.applySchedulers());
    }

    // A null response becomes a "no data" error
    private static String checkOrderResponse(String response)
            throws Exception {
        ApiError errorInfo = new ApiError();
        if (response == null) {
            errorInfo.setCode(1008);
            errorInfo.setMessage("暂无数据");
            throw new RuntimeException(new Gson().toJson(errorInfo));
        } else {
            return response;
        }
    }

    /**
     * Same chain as requestCapabilityData, but it calls getHkKline on the other service base.
     */
    private Observable requestOrderData() {
        return CachingApiClient.create("https://quote-hk.example/")
                .createService(QuoteApi.class)
                .getHkKline(requestContext.getCapability(), requestContext.getInnerCode(),
                        requestContext.getTimeType(), requestContext.getType(),
                        requestContext.getTime())
                .map(response -> checkOrderResponse(response))
                .onErrorResumeNext(new ErrorResumeFunction())
                .retryWhen(new RetryOnFailure()).compose(CachingApiClient.applySchedulers());
    }

    // A null response becomes a "no data" error
    private static String checkDetailResponse(String response)
            throws Exception {
        ApiError errorInfo = new ApiError();
        if (response == null) {
            errorInfo.setCode(1008);
            errorInfo.setMessage("暂无数据");
            throw new RuntimeException(new Gson().toJson(errorInfo));
        } else {
            return response;
        }
    }

    /**
     * Share request keyed by code, type, device id and strict-device flag; among the String
     * pipelines only this one composes pollUntilUpdated(5L, false), placed after the error mapping
     * and before retryWhen.
     */
    private Observable requestStrictDevicePrice() {
        return CachingApiClient.create("https://quote-hk.example/")
                .createService(QuoteApi.class)
                .getStockShare(requestContext.getInnerCode(), requestContext.getType(), requestContext.getDeviceID(),
                        requestContext.getStrictDevice()).map(response -> checkDetailResponse(response))
                .onErrorResumeNext(new ErrorResumeFunction())
                .compose(CachingApiClient.pollUntilUpdated(5L, false))
                .retryWhen(new RetryOnFailure()).compose(CachingApiClient.applySchedulers());
    }

    /**
     * Same forwarding as deliverFiveLevelData, so ids 5 and 6 both end in onDetailFiveData with
     * the current requestContext.
     */
    private void deliverDetailFiveData(QuoteDetailStockActivity detailActivity, DetailFiveData response)
            throws Exception {

        detailActivity.onDetailFiveData(response, requestContext);
    }

    private void showDetailFiveError(QuoteDetailStockActivity detailActivity, ResponeThrowable response)
            throws Exception {
        detailActivity.getTipsHelper().showTips(response.message);

        // Stops id 6, the id this handler is registered under, after the tip is shown.
        stop(6);
    }

    // A null response becomes a "no data" error
    private static DetailFiveData checkDetailFiveResponse(DetailFiveData response)
            throws Exception {
        ApiError errorInfo = new ApiError();
        if (response == null) {
            errorInfo.setCode(1008);
            errorInfo.setMessage("暂无数据");
            throw new RuntimeException(new Gson().toJson(errorInfo));
        } else {
            return response;
        }
    }

    /**
     * Fetches depth data by step with start and end bounds, stock mark, a fixed 1 and the user
     * token; the token is read each time the pipeline is built.
     */
    private Observable requestDetailFive() {
        return CachingApiClient.create("https://quote-hk.example/").createService(QuoteApi.class)
                .getDishByStep(requestContext.getInnerCode(), requestContext.getStep(), requestContext.getStart(),
                        requestContext.getEnd(), requestContext.getStockMark(), 1, UserTokenHelper.getToken())
                .map(response -> checkDetailFiveResponse(response)).onErrorResumeNext(new ErrorResumeFunction())
                .compose(CachingApiClient.pollUntilUpdated(5L, false)).retryWhen(new RetryOnFailure())
                .compose(CachingApiClient.applySchedulers());
    }

    private void deliverFiveLevelData(QuoteDetailStockActivity detailActivity, DetailFiveData response)
            throws Exception {

        detailActivity.onDetailFiveData(response, requestContext);
    }

    private void showFiveLevelError(QuoteDetailStockActivity detailActivity, ResponeThrowable response)
            throws Exception {
        detailActivity.getTipsHelper().showTips(response.message);

        stop(5);
    }

    private void deliverQuoteRecords(QuoteDetailStockActivity detailActivity, String response)
            throws Exception {
        // requestComplete runs first, so it is called even if parsing below throws.
        detailActivity.requestComplete();

        // Without a time the request starts over, so the old chart data is cleared
        if (TextUtils.isEmpty(requestContext.getTime())) {
            QuoteChartManager.getInstance().hideQuote();
        }

        // The request id, stock code, time type and type are read from requestContext at delivery
        // time, not captured when the request was built.
        DayBarSeries series = QuoteParser.loadSeries(requestContext.getRequestID(), response,
                requestContext.getInnerCode(),
                requestContext.getTimeType(), requestContext.getType());

        QuoteChartManager.getInstance().onQuoteUpdate(series, requestContext.getInnerCode()
                , requestContext.getTimeType());

        // Only a non-null series whose first element is non-null updates the last time, using that
        // element's timestamp; a null series still reaches onQuoteUpdate above.
        if (series != null && series.elementAt(0) != null) {
            detailActivity.setLastTime(series.elementAt(0).getTimestamp());
        }
    }

    private void showQuoteRecordError(QuoteDetailStockActivity detailActivity, ResponeThrowable ex)
            throws Exception {

        // requestComplete is called on failure too, so the activity gets it on both paths.
        detailActivity.requestComplete();

        detailActivity.getTipsHelper().showTips(ex.message);

        stop(7);
    }

    /**
     * Handles id 9's response exactly as deliverQuoteRecords handles id 7's.
     */
    private void deliverRecordsAlt(QuoteDetailStockActivity detailActivity, String response)
            throws Exception {
        detailActivity.requestComplete();

        if (TextUtils.isEmpty(requestContext.getTime())) {
            QuoteChartManager.getInstance().hideQuote();
        }

        DayBarSeries series = QuoteParser.loadSeries(requestContext.getRequestID(), response,
                requestContext.getInnerCode(),
                requestContext.getTimeType(), requestContext.getType());

        QuoteChartManager.getInstance().onQuoteUpdate(series, requestContext.getInnerCode()
                , requestContext.getTimeType());

        if (series != null && series.elementAt(0) != null) {
            detailActivity.setLastTime(series.elementAt(0).getTimestamp());
        }
    }

    private void showRecordsNineError(QuoteDetailStockActivity detailActivity, ResponeThrowable ex)
            throws Exception {

        detailActivity.requestComplete();

        detailActivity.getTipsHelper().showTips(ex.message);

        stop(9);
    }

    private void deliverTradeResult21(QuoteDetailStockActivity detailActivity, String response)
            throws Exception {
        detailActivity.requestComplete();

        // Unlike the k-line handlers, the chart is always hidden here, whatever requestContext's
        // time holds.
        QuoteChartManager.getInstance().hideQuote();

        // Parsed with fixed arguments 21 and 18 instead of requestContext values; the same 18 goes
        // to onQuoteUpdate and RecordBuilder, so these three calls must change together.
        DayBarSeries series = QuoteParser.parseStockInfo(21, response, 18, "");

        QuoteChartManager.getInstance().onQuoteUpdate(series, requestContext.getInnerCode()
                , 18);

        // onData receives both the built record and the parsed series.
        detailActivity.onData(RecordBuilder.build(21, response,
                18, "5"), series);
    }


    private void showTradeResult21Error(QuoteDetailStockActivity detailActivity, ResponeThrowable ex)
            throws Exception {
        detailActivity.requestComplete();
        detailActivity.getTipsHelper().showTips(ex.message);

        stop(21);
    }

    // A null response becomes a "no data" error
    private static String checkTradeResponse(String response)
            throws Exception {
        ApiError errorInfo = new ApiError();
        if (response == null) {
            errorInfo.setCode(1008);
            errorInfo.setMessage("暂无数据");
            throw new RuntimeException(new Gson().toJson(errorInfo));
        } else {
            return response;
        }
    }

    /**
     * Share request that also passes requestContext.getAuto(); unlike requestStrictDevicePrice it
     * has no pollUntilUpdated step.
     */
    private Observable requestAutoTrade() {
        return CachingApiClient.create("https://quote-us.example/")
                .createService(QuoteApi.class)
                .getUsStockShare(requestContext.getInnerCode(), requestContext.getType(),
                        requestContext.getDeviceID(), requestContext.getStrictDevice(),
                        requestContext.getAuto()).map(response -> checkTradeResponse(response))
                .onErrorResumeNext(new ErrorResumeFunction())
                .retryWhen(new RetryOnFailure()).compose(CachingApiClient.applySchedulers());
    }

    /**
     * Same flow as deliverTradeResult21, with id 1, 22 in place of 18 and "7" in place of "5".
     */
    private void deliverTradeResult1(QuoteDetailStockActivity detailActivity, String response)
            throws Exception {
        detailActivity.requestComplete();

        QuoteChartManager.getInstance().hideQuote();

        DayBarSeries series = QuoteParser.parseStockInfo(1, response, 22, "");

        QuoteChartManager.getInstance().onQuoteUpdate(series, requestContext.getInnerCode()
                , 22);

        detailActivity.onData(RecordBuilder.build(1, response,
                22, "7"), series);
    }


    private void showTradeResult1Error(QuoteDetailStockActivity detailActivity, ResponeThrowable ex)
            throws Exception {
        detailActivity.requestComplete();
        detailActivity.getTipsHelper().showTips(ex.message);

        stop(1);
    }

    // A null response becomes a "no data" error
    private static DetailFiveData checkFiveLevelResponse(DetailFiveData response)
            throws Exception {
        ApiError errorInfo = new ApiError();
        if (response == null) {
            errorInfo.setCode(1008);
            errorInfo.setMessage("暂无数据");
            throw new RuntimeException(new Gson().toJson(errorInfo));
        } else {
            return response;
        }
    }

    /**
     * Mirrors requestDetailFive on the getUsDishByStep endpoint, with the same null check, polling
     * and retry placement.
     */
    private Observable requestFiveLevelData() {
        return CachingApiClient.create("https://quote-us.example/")
                .createService(QuoteApi.class)
                .getUsDishByStep(requestContext.getInnerCode(), requestContext.getStep(), requestContext.getStart(),
                        requestContext.getEnd(), requestContext.getStockMark(), 1, UserTokenHelper.getToken())
                .map(response -> checkFiveLevelResponse(response)).onErrorResumeNext(new ErrorResumeFunction())
                .compose(CachingApiClient.pollUntilUpdated(5L, false)).retryWhen(new RetryOnFailure())
                .compose(CachingApiClient.applySchedulers());
    }

}
