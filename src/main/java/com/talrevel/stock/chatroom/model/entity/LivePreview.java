/*
 * Holds the room preview data. Its lists are notices, videos, past text lives, internal-reference
 * and article rows, and limited activities, and there is also one contact block. The two article
 * lists share ArticleListEntity. Past text lives reuse the chat message model through
 * LiveListEntity.attach. All members are read-only getters.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** A room's preview page: upcoming lives, videos, past text lives, articles, activities and contact. */
public class LivePreview {
    private List<NoticeListEntity> noticeList;
    private List<VideoItem> vedioList;
    private List<LiveListEntity> liveList;
    /**
     * internalReference uses the same row type as articleList. Its companion URL is kept
     * separately in internalReferenceUrl.
     */
    private List<ArticleListEntity> internalReference;
    private String internalReferenceUrl;
    private List<ArticleListEntity> articleList;
    private List<LimitActivitiesEntity> limitActivities;
    private LiveInfoEntity liveInfo;

    public List<NoticeListEntity> getNoticeList() {
        return noticeList;
    }

    public List<VideoItem> getVedioList() {
        return vedioList;
    }

    public List<LiveListEntity> getLiveList() {
        return liveList;
    }

    public List<ArticleListEntity> getInternalReference() {
        return internalReference;
    }

    public String getInternalReferenceUrl() {
        return internalReferenceUrl;
    }

    public List<ArticleListEntity> getArticleList() {
        return articleList;
    }

    public List<LimitActivitiesEntity> getLimitActivities() {
        return limitActivities;
    }

    public LiveInfoEntity getLiveInfo() {
        return liveInfo;
    }

    public static class NoticeListEntity {
        private String title;
        private String name;
        private String liveTime;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public String getLiveTime() {
            return liveTime;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    public static class LiveListEntity {
        /**
         * Each past text live is a full ChatRoomCustomMessage, so it can be shown with the same
         * fields as a chat row.
         */
        private ChatRoomCustomMessage attach;

        public ChatRoomCustomMessage getAttach() {
            return attach;
        }
    }

    public static class LimitActivitiesEntity {
        private String imgUrl;
        private String url;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Same two fields as HKUSVIPResponse.UserDataEntity, but a separate type.
     */
    public static class LiveInfoEntity {
        private String tip;
        private String wx;

        public String getTip() {
            return tip;
        }

        public String getWx() {
            return wx;
        }
    }
}
