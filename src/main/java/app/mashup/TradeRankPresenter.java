/*
 * Loads the trade-rank list for TradeRankFragment and reports results back to it. In onCreate it
 * registers request id 31. The supplier reads sort type and rise type from the current
 * requestContext for the API call. On success the data goes to bindRankData and the refresh is
 * finished, and on failure only finishRefresh runs.
 */
package app.mashup;

import android.os.Bundle;

import com.teldavan.library.data.model.MashupDLP;
import com.bramevan.library.network.exception.ResponeThrowable;

import io.reactivex.functions.BiConsumer;
import app.http.CachingApiClient;
import app.base2.BaseRequestFragment;
import error.ErrorResumeFunction;
import func.ObservableSupplier;
import io.reactivex.Observable;
import network.api.MarketApi;

public class TradeRankPresenter extends BaseRequestFragment<TradeRankFragment> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRequest(31,
                new ObservableSupplier<Observable<MashupDLP>>() {
                    @Override
                    public Observable<MashupDLP> apply() {
                        // The start index is not passed to getDlpList. It is used only on success
                        // to choose between replacing and appending rows.
                        return CachingApiClient.create("https://rank-api.example/").createService(MarketApi.class)
                                .getDlpList(requestContext.getSortType(), requestContext.getRiseType())
                                .onErrorResumeNext(new ErrorResumeFunction())
                                .compose(CachingApiClient.<MashupDLP>applySchedulers());
                    }
                },
                new BiConsumer<TradeRankFragment, MashupDLP>() {
                    @Override
                    public void accept(TradeRankFragment view, MashupDLP mashupDLPInfo) throws Exception {
                        // A start index of 0 marks a refresh, so the list is replaced. Any other
                        // start appends. The refresh is finished after the rows are bound.
                        view.bindRankData(mashupDLPInfo, requestContext.getStart() == 0);
                        view.finishRefresh();
                    }
                }, new BiConsumer<TradeRankFragment, ResponeThrowable>() {
                    @Override
                    public void accept(TradeRankFragment tradeRankFragment, ResponeThrowable responeThrowable) throws Exception {
                        // Existing rows stay as they are on failure.
                        tradeRankFragment.finishRefresh();
                    }
                });
    }
}
