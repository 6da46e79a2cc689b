/*
 * Holds a nested result tree: a BullBaoTaskData wraps one Data, which groups two Product lists
 * (heads and products), one NiuBao record and a few string fields. Each class only stores values
 * through plain getter and setter pairs, with no validation, parsing or derived state, so callers
 * read the tree top-down from getData. Data, Product and NiuBao are non-static inner classes, so
 * each instance keeps a reference to an enclosing BullBaoTaskData. Object fields stay null and int
 * fields stay 0 until their setters are called.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public class BullBaoTaskData {

    /**
     * Null until setData is called, so callers must check it before reading heads, products or
     * niubao.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Because it is a non-static inner class, code outside BullBaoTaskData can only create it
     * through an existing instance, for example task.new Data().
     */
    public class Data {

        /**
         * heads and products hold the same element type but are separate lists; nothing here
         * merges them or checks for duplicates between them.
         */
        private List<Product> heads;
        private NiuBao niubao;
        private String productcategoryname;

        private List<Product> products;
        private String turntableimage;
        private String turntableurl;

        public List<Product> getHeads() {
            return heads;
        }

        public NiuBao getNiubao() {
            return niubao;
        }

        public String getProductcategoryname() {
            return productcategoryname;
        }

        public List<Product> getProducts() {
            return products;
        }

        public String getTurntableimage() {
            return turntableimage;
        }

        public String getTurntableurl() {
            return turntableurl;
        }

        /**
         * Stores the caller's list reference rather than a copy, so later changes to that list
         * show through getHeads.
         */
        public void setHeads(List<Product> heads) {
            this.heads = heads;
        }

        public void setNiubao(NiuBao niubao) {
            this.niubao = niubao;
        }

        public void setProductcategoryname(String productcategoryname) {
            this.productcategoryname = productcategoryname;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

        public void setTurntableimage(String turntableimage) {
            this.turntableimage = turntableimage;
        }

        public void setTurntableurl(String turntableurl) {
            this.turntableurl = turntableurl;
        }
    }


    /**
     * Also a non-static inner class, so it needs an enclosing BullBaoTaskData as well; its card
     * field links to a separate BullBaoItemData object.
     */
    public class Product {

        private String button;
        private BullBaoItemData card;
        private String desc;
        private String image;
        /**
         * Kept as a String, like score, so any arithmetic needs parsing by the caller, and that
         * parsing fails on null or non-numeric text.
         */
        private String niubaoscore;
        /**
         * remaining, status and type are 0 when never set, so a 0 here cannot be told apart from a
         * missing value.
         */
        private int remaining;
        private String score;
        private int status;
        private String subtitle;
        private String title;
        private int type;
        private String url;


        public String getButton() {
            return button;
        }

        public BullBaoItemData getCard() {
            return card;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getNiubaoscore() {
            return niubaoscore;
        }

        public int getRemaining() {
            return remaining;
        }

        public String getScore() {
            return score;
        }

        public int getStatus() {
            return status;
        }

        public String getSubtitle() {
            return subtitle;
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

        public void setButton(String button) {
            this.button = button;
        }

        /**
         * Stores the given object reference as is, so the Product and the caller share the same
         * BullBaoItemData.
         */
        public void setCard(BullBaoItemData card) {
            this.card = card;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNiubaoscore(String niubaoscore) {
            this.niubaoscore = niubaoscore;
        }

        public void setRemaining(int remaining) {
            this.remaining = remaining;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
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


    }

    /**
     * Every field is a String, including both score values and the update time, so no number or
     * date checks happen when they are set.
     */
    public class NiuBao {

        private String todayscore;
        private String totalscore;
        private String updatedatetime;
        private String userid;
        private String userlogourl;
        private String username;

        public String getTodayscore() {
            return todayscore;
        }

        public String getTotalscore() {
            return totalscore;
        }

        public String getUpdatedatetime() {
            return updatedatetime;
        }

        public String getUserid() {
            return userid;
        }

        public String getUserlogourl() {
            return userlogourl;
        }

        public String getUsername() {
            return username;
        }

        public void setTodayscore(String todayscore) {
            this.todayscore = todayscore;
        }

        public void setTotalscore(String totalscore) {
            this.totalscore = totalscore;
        }

        public void setUpdatedatetime(String updatedatetime) {
            this.updatedatetime = updatedatetime;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public void setUserlogourl(String userlogourl) {
            this.userlogourl = userlogourl;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
