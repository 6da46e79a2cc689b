/*
 * Three Retrofit POST calls, each sending a RequestContext as the body and returning the raw
 * response as a String Observable. Their paths are relative to the base URL.
 */
package network.api;

import com.teldavan.library.network.RequestContext;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TradeApi {
    @POST("user/login.ashx")
    Observable<String> login(@Body RequestContext context);

    @POST("order/order.ashx")
    Observable<String> submitOrder(@Body RequestContext context);

    @POST("dlp/dlpbuypage.ashx")
    Observable<String> buyPage(@Body RequestContext context);
}
