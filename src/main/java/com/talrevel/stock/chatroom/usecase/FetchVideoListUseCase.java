/*
 * Gets one page of recommended videos for a course through the injected
 * ChatRoomApi.getRecommendations and wraps the list in FetchVideoListResult. An exception reports
 * onError. Any returned list, including null, is reported as success.
 */
package com.talrevel.stock.chatroom.usecase;

import com.talrevel.stock.chatroom.model.entity.VideoEntity;

import app.chatroom.ChatRoomApi;

import java.util.List;

public class FetchVideoListUseCase extends UseCase<FetchVideoListUseCase.FetchVideoListParams, FetchVideoListUseCase.FetchVideoListResult> {

    private ChatRoomApi service;

    public FetchVideoListUseCase(ChatRoomApi service) {
        this.service = service;
    }

    /**
     * The course id comes first and the page second here, the reverse of the params constructor.
     */
    private List<VideoEntity> fetchVideos(String courseId, int currentPage) throws Exception {
        return service.getRecommendations(courseId, currentPage);
    }

    @Override
    protected void executeUseCase(FetchVideoListParams fetchVideoListParams) {
        try {
            // The private fields of the nested params class are read directly, which Java permits
            // inside the enclosing class.
            List<VideoEntity> videos = fetchVideos(fetchVideoListParams.courseId, fetchVideoListParams.page);
            if (getUseCaseCallback() != null) {
                getUseCaseCallback().onSuccess(new FetchVideoListResult(videos));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getUseCaseCallback() != null) {
            getUseCaseCallback().onError();
        }
    }

    public static class FetchVideoListParams implements RequestValues {

        private int page;
        private String courseId;

        /**
         * Takes the page first and the course id second.
         */
        public FetchVideoListParams(int page, String courseId) {
            this.page = page;
            this.courseId = courseId;
        }

    }

    public static class FetchVideoListResult implements ResponseValues {

        private List<VideoEntity> videos;

        public FetchVideoListResult(List<VideoEntity> videos) {
            this.videos = videos;
        }

        public List<VideoEntity> getVideos() {
            return videos;
        }

    }

}
