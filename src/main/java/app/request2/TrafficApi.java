/*
 * Retrofit interface for the video service. It fetches one video by id, fetches a page of videos,
 * and posts a log entry as a JSON body, each as an RxJava Observable of a ResultBean. The two
 * default methods are aliases over getVideo and saveLog, so they hit the same endpoints.
 */
package app.request2;

import com.talrevel.stock.data.entity.ShortVideoBean;
import com.teldavan.library.data.model.ResultBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface TrafficApi {

    @GET("/v1/Video/Get/{id}")
    Observable<ResultBean<ShortVideoBean>> getVideo(@Path("id") String id);

    /**
     * Both numbers go into the path; getVideoPage(2, 20) requests /v1/Video/GetPage/2/20.
     */
    @GET("/v1/Video/GetPage/{page}/{pageSize}")
    Observable<ResultBean<List<ShortVideoBean>>> getVideoPage(@Path("page") int page, @Path("pageSize") int pageSize);

    @POST("/v1/Video/SaveLog")
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ResultBean<ShortVideoBean>> saveLog(@Body Map<String,Object> params);

    /** Reports a video action (view, like...) through the log endpoint. */
    default Observable<ResultBean<ShortVideoBean>> reportVideoAction(Map<String, Object> params) {
        return saveLog(params);
    }

    default Observable<ResultBean<ShortVideoBean>> getShortVideoDetail(String id) {
        return getVideo(id);
    }
}
