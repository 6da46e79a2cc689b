package network.api;

import com.teldavan.library.network.RequestContext;

import io.reactivex.m_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every call posts a RequestContext body to a relative path and returns the raw reply as a String.
 */
public interface TradeApi {
    @POST("user/login.ashx")
    m_2<String> login(@Body RequestContext context);

    @POST("order/order.ashx")
    m_2<String> submitOrder(@Body RequestContext context);

    @POST("dlp/dlpbuypage.ashx")
    m_2<String> buyPage(@Body RequestContext context);
}
