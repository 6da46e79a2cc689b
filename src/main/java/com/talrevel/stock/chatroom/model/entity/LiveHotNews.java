/*
 * Holds a single list of news entries. Each entry carries an id, a title and an added time, all as
 * strings.
 */
package com.talrevel.stock.chatroom.model.entity;

import java.util.List;

/** The latest hot news shown in a live room (request 561). */
public class LiveHotNews {
    private List<Entity> newsList;

    public List<Entity> getNewsList() {
        return newsList;
    }

    public static class Entity {
        private String newsId;
        private String title;
        /**
         * The time stays a string as sent; it is not parsed here.
         */
        private String addTime;

        public String getNewsId() {
            return newsId;
        }

        public String getTitle() {
            return title;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
