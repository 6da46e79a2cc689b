/*
 * Fetches banner data once this presenter is created and passes it to the host MashupActivity. In
 * onCreate it registers request id 28 with three parts: a supplier that builds the banner
 * Observable, a success handler that forwards the result to onBannerData, and an error handler
 * with an empty body. The supplier routes errors through ErrorResumeFunction and applies the
 * client's schedulers before either handler runs.
 */
package app.mashup;

import android.os.Bundle;

import com.teldavan.library.data.model.MashupBanner;
import com.teldavan.library.mashup.MashupActivity;
import com.bramevan.library.network.exception.ResponeThrowable;

import io.reactivex.functions.BiConsumer;
import app.http.CachingApiClient;
import app.base2.BaseRequestFragment;
import error.ErrorResumeFunction;
import func.ObservableSupplier;
import io.reactivex.Observable;
import network.api.MarketApi;

public class MashupBannerPresenter extends BaseRequestFragment<MashupActivity> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerRequest(28,
                new ObservableSupplier<Observable<MashupBanner>>() {
                    @Override
                    public Observable<MashupBanner> apply() {
                        // Each call to apply builds a fresh client and MarketApi service for this
                        // base URL instead of reusing one.
                        return CachingApiClient.create("https://banner-api.example/").createService(MarketApi.class)
                                .getBanner()
                                .onErrorResumeNext(new ErrorResumeFunction())
                                .compose(CachingApiClient.<MashupBanner>applySchedulers());
                    }
                },
                new BiConsumer<MashupActivity, MashupBanner>() {
                    @Override
                    public void accept(MashupActivity mashupActivity, MashupBanner mashupBanner) throws Exception {
                        mashupActivity.onBannerData(mashupBanner);
                    }
                }, new BiConsumer<MashupActivity, ResponeThrowable>() {
                    @Override
                    public void accept(MashupActivity mashupActivity, ResponeThrowable responeThrowable) throws Exception {

                    }
                });
    }
}
