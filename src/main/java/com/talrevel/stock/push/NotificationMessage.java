/*
 * Holds one push message's fields as plain text, with source as the only int. Nothing here parses,
 * checks or converts a value: each field stays null (source 0) until its setter runs, and the
 * getters hand back exactly what was stored. Because the class is Serializable, a whole message
 * can be carried as one Serializable extra between the code that builds it and the code that
 * reacts to a click. Most fields have a getter and setter pair. content, pop, innerCode and market
 * have setters but no getters.
 */
package com.talrevel.stock.push;

import java.io.Serializable;

/**
 * A push message as the app handles it: parsed from a push payload (PushManager.parseJson) or built
 * for a local notification, and handed to the click handling. source tells where it came from
 * (4 = a JPush notification).
 */
public class NotificationMessage implements Serializable {

    /**
     * The id is fixed at 1. Instances serialized earlier still deserialize after compatible field
     * changes; changing the id makes them fail to load.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every String field starts as null. Readers must expect null for any key the payload or the
     * local builder did not set.
     */
    private String type;
    private String id;
    private String title;
    private String url;
    private String stock;
    private String stockpool;
    private String userid;
    private String userName;
    private String name;
    private String content;
    private String pop;
    private String videoid;
    private String liveid;
    private String videotype;
    private String questionId;
    private String assignId;
    private String listID;
    /**
     * ishk and isfund are kept as text, not as booleans. No code here turns them into a flag.
     */
    private String ishk;
    private String isfund;
    private String strategyId;
    private String strategyuserstockpush;
    private String fundCode;
    private String innerCode;
    private String fundName;
    private String market;
    /**
     * An int, so an unset source reads as 0, not null.
     */
    private int source;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getStockpool() {
        return stockpool;
    }

    public void setStockpool(String stockpool) {
        this.stockpool = stockpool;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * content can be set but never read back through this class. The same holds for pop, innerCode
     * and market.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAssignId() {
        return assignId;
    }

    public void setAssignId(String assignId) {
        this.assignId = assignId;
    }

    public String getListID() {
        return listID;
    }

    public void setListID(String listID) {
        this.listID = listID;
    }

    public String getIshk() {
        return ishk;
    }

    public void setIshk(String ishk) {
        this.ishk = ishk;
    }

    public String getIsfund() {
        return isfund;
    }

    public void setIsfund(String isfund) {
        this.isfund = isfund;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
    }

    public String getStrategyuserstockpush() {
        return strategyuserstockpush;
    }

    public void setStrategyuserstockpush(String strategyuserstockpush) {
        this.strategyuserstockpush = strategyuserstockpush;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
