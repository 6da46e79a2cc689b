/*
 * Turns an activity request context into a request, as RefreshCacheManager.request does before
 * sending.
 */
package app.request;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.request.BaseRequest;

/**
 * 请求对象工厂
 */
public interface RequestFactory {
	
	BaseRequest createRequest( ActivityRequestContext context );

}
