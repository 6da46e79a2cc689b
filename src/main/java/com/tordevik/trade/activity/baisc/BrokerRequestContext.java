/*
 * Extends the common page request context with the broker values a trade request sends, as plain
 * getter/setter pairs. BrokerSystemRequestContext.getCommonRequst creates it through the requestID
 * constructor and fills the stock fields. The broker values are then set one by one, and any left
 * unset stay null, 0 or false.
 */
package com.tordevik.trade.activity.baisc;

import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.entity.PositionStock;
import com.tordevik.trade.data.entity.NewStockData;

import java.util.List;

/**
 * The parameters of a broker trade screen and its request: the common page parameters plus the
 * broker account, passwords, transfer direction, order number, new-stock list and login
 * captcha that the broker requests send.
 */
public class BrokerRequestContext extends ActivityRequestContext {

    /**
     * Fixed id for Java serialization, so the stream id does not change when fields are added.
     */
    private static final long serialVersionUID = 1L;

    private String accountId;
    private String password;
    /**
     * The fund password is kept apart from the login password; both are held as plain Strings.
     */
    private String fundPwd;
    /** Transfer direction: 1 bank to securities, 2 securities to bank. */
    private int direction;
    private String orderNo;
    private List<NewStockData> newStocks;
    private PositionStock positionStock;
    private String deviceNum;
    private String loginCaptcha;
    private String loginCaptchaToken;
    private String entrustType;
    private String preClose;
    /** Opened by a tap (rather than automatically). */
    private boolean buy;

    /**
     * Leaves the request id to the parent's default.
     */
    public BrokerRequestContext() {
    }

    /**
     * Passes the request id to ActivityRequestContext; getCommonRequst uses this constructor.
     */
    public BrokerRequestContext(int requestID) {
        super(requestID);
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFundPwd() {
        return fundPwd;
    }

    public void setFundPwd(String fundPwd) {
        this.fundPwd = fundPwd;
    }

    public int getDirection() {
        return direction;
    }

    /**
     * Stored as given with no check; 0, the default, is neither direction.
     */
    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public List<NewStockData> getNewStocks() {
        return newStocks;
    }

    /**
     * Stores the given list reference, so later changes to that list show through this context.
     */
    public void setNewStocks(List<NewStockData> newStocks) {
        this.newStocks = newStocks;
    }

    public PositionStock getPositionStock() {
        return positionStock;
    }

    public void setPositionStock(PositionStock positionStock) {
        this.positionStock = positionStock;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getLoginCaptcha() {
        return loginCaptcha;
    }

    public void setLoginCaptcha(String loginCaptcha) {
        this.loginCaptcha = loginCaptcha;
    }

    public String getLoginCaptchaToken() {
        return loginCaptchaToken;
    }

    public void setLoginCaptchaToken(String loginCaptchaToken) {
        this.loginCaptchaToken = loginCaptchaToken;
    }

    public String getEntrustType() {
        return entrustType;
    }

    public void setEntrustType(String entrustType) {
        this.entrustType = entrustType;
    }

    public String getPreClose() {
        return preClose;
    }

    public void setPreClose(String preClose) {
        this.preClose = preClose;
    }

    public boolean isBuy() {
        return buy;
    }

    /**
     * False by default, the automatic case.
     */
    public void setBuy(boolean buy) {
        this.buy = buy;
    }
}
