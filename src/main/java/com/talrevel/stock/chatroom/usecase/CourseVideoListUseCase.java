/*
 * Loads one page of a course's videos and, for page 1 only, the course detail as well. Each is a
 * blocking key-value request sent through RequestUrlBuilder and parsed with DataParser.
 * executeUseCase fetches the detail first, then the video page, and wraps both with the page
 * number in one CourseVideoListResult. An exception from either request reports onError, so a
 * failed detail fetch on page 1 delivers no videos either.
 */
package com.talrevel.stock.chatroom.usecase;

import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.data.entity.CourseDetailResponse;
import com.talrevel.stock.data.entity.CourseVideoMoreResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.exception.ApplicationException;
import com.talrevel.stock.exception.ApplicationTimeOutException;

import app.network.RequestUrlBuilder;
import parser.DataParser;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoListUseCase extends UseCase<CourseVideoListUseCase.CourseVideoListParams, CourseVideoListUseCase.CourseVideoListResult> {

    /**
     * RequestUrlBuilder.send fills the request's data, which is read back as a String; the request
     * carries the user token, action getcourse and the course id.
     */
    private CourseDetailResponse fetchCourseDetail(String courseId) throws Exception {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
        keyValueDatas.add(new KeyValueData("action", "getcourse"));
        keyValueDatas.add(new KeyValueData("courseid", courseId));
        KeyValueRequest request = new KeyValueRequest(367, keyValueDatas);
        RequestUrlBuilder.send(request);
        String data = (String) request.getData();
        return DataParser.parse(data, CourseDetailResponse.class);
    }

    private List<VideoEntity> fetchCourseVideos(int page, String courseId) throws Exception {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserManager.getUserToken()));
        keyValueDatas.add(new KeyValueData("action", "getcoursevideo"));
        keyValueDatas.add(new KeyValueData("courseid", courseId));
        // The page number is sent as text, and the page size is fixed at 20 items.
        keyValueDatas.add(new KeyValueData("curpage", page + ""));
        keyValueDatas.add(new KeyValueData("pagesize", "20"));
        KeyValueRequest request = new KeyValueRequest(397, keyValueDatas);
        RequestUrlBuilder.send(request);
        String data = (String) request.getData();
        CourseVideoMoreResponse moreResponse = DataParser.parse(data, CourseVideoMoreResponse.class);
        // A null parse result yields a null list, which executeUseCase still passes on as success,
        // so callers must handle null videos.
        if (moreResponse != null) {
            return moreResponse.getCoursevideoData();
        }
        return null;
    }

    @Override
    protected void executeUseCase(CourseVideoListParams courseVideoListParams) {
        try {
            CourseDetailResponse courseDetail = null;
            // Only page 1 fetches the detail; every other page reaches the result with a null
            // courseDetail.
            if (courseVideoListParams.getPage() == 1) {
                courseDetail = fetchCourseDetail(courseVideoListParams.getCourseId());
            }
            List<VideoEntity> videos = fetchCourseVideos(courseVideoListParams.getPage(), courseVideoListParams.getCourseId());
            // With no callback set, control falls through to the onError block, which then also
            // does nothing.
            if (getUseCaseCallback() != null) {
                getUseCaseCallback().onSuccess(new CourseVideoListResult(courseDetail, videos, courseVideoListParams.getPage()));
                return;
            }
        } catch (ApplicationException e) {
            e.printStackTrace();
        } catch (ApplicationTimeOutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getUseCaseCallback() != null) {
            getUseCaseCallback().onError();
        }
    }

    public static class CourseVideoListParams implements RequestValues {

        private int page;
        private String courseId;

        public CourseVideoListParams(int page, String courseId) {
            this.page = page;
            this.courseId = courseId;
        }

        public String getCourseId() {
            return courseId;
        }

        public int getPage() {
            return page;
        }
    }

    public static class CourseVideoListResult implements ResponseValues {

        private List<VideoEntity> videos;
        private int page;
        private CourseDetailResponse courseDetail;

        /**
         * courseDetail is null for any page other than 1, and videos may be null.
         */
        public CourseVideoListResult(CourseDetailResponse courseDetail, List<VideoEntity> videos, int page) {
            this.courseDetail = courseDetail;
            this.videos = videos;
            this.page = page;
        }

        public List<VideoEntity> getVideos() {
            return videos;
        }

        public int getPage() {
            return page;
        }

        public CourseDetailResponse getCourseDetail() {
            return courseDetail;
        }
    }

}
