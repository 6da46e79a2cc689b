/*
 * Holds one parsed news page: a banner list, an item list and a total count. Both lists start as
 * empty ArrayLists, so an object built through the constructor with no banner or items gives empty
 * lists rather than null. NewsData is an inner class of strings and ints.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DynamicNewsData {
    /**
     * Gson reads this from the JSON key banner instead of the field name, so the annotation must
     * track the server key.
     */
    @SerializedName("banner")
    private  List<NewsData> bannerList = new ArrayList<>();
    /**
     * Filled from the JSON key items.
     */
    @SerializedName("items")
    private List<NewsData> newsDataList=new ArrayList<>();
    /**
     * Reads 0 when absent; nothing here ties it to newsDataList.size(), so it can differ from the
     * number of items on this page.
     */
    private int total;


    public List<NewsData> getBannerList() {
        return bannerList;
    }

    public List<NewsData> getNewsDataList() {
        return newsDataList;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Accepts null, after which getBannerList returns null instead of the initial empty list;
     * setNewsDataList behaves the same.
     */
    public void setBannerList(List<NewsData> bannerList) {
        this.bannerList = bannerList;
    }

    public void setNewsDataList(List<NewsData> newsDataList) {
        this.newsDataList = newsDataList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Each field maps to the JSON key of the same name, including t and _tid; num and type are
     * ints that read 0 when absent. Being non-static, it needs an outer DynamicNewsData to be
     * built in code.
     */
    public class NewsData{
        private String addtime;
        private String detailurl;
        private String id;
        private String img;
        private int num;
        private String site;
        private String summary;
        private String t;
        private String tags;
        private String time;
        private String title;
        private int type;
        private String url;
        private String _tid;
        public String getAddtime() {
            return addtime;
        }

        public String getDetailurl() {
            return detailurl;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getNum() {
            return num;
        }

        public String getSite() {
            return site;
        }

        public String getSummary() {
            return summary;
        }

        public String getT() {
            return t;
        }

        public String getTags() {
            return tags;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String get_tid() {
            return _tid;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setDetailurl(String detailurl) {
            this.detailurl = detailurl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setT(String t) {
            this.t = t;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void set_tid(String _tid) {
            this._tid = _tid;
        }
    }

}
