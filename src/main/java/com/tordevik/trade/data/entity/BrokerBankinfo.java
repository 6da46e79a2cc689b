/*
 * Describes one linked bank as text fields with getters and setters and no logic. It implements
 * Serializable and all its fields are Strings, so a whole record can be serialized and passed as
 * one value. Nothing checks that fields agree with each other, such as the logo or tail number
 * against the bank named.
 */
package com.tordevik.trade.data.entity;

import java.io.Serializable;

/**
 * A bank linked to the securities account (23), with its transfer balance and trading hours.
 */
public class BrokerBankinfo implements Serializable {
    private String bank_no;
    private String bank_name;
    private String bank_logo;
    private String bank_tailnum;
    /**
     * The transfer balance stays text, so it must be parsed before any comparison with an amount
     * the user types.
     */
    private String fetch_balance;
    private String tradetime_tips;
    /** 0 none, 1 bank password, 2 fund password, 3 both, to query the bank balance */
    private String require_password_balance;
    private String bank_account;

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_logo() {
        return bank_logo;
    }

    public void setBank_logo(String bank_logo) {
        this.bank_logo = bank_logo;
    }

    public String getBank_tailnum() {
        return bank_tailnum;
    }

    public void setBank_tailnum(String bank_tailnum) {
        this.bank_tailnum = bank_tailnum;
    }

    public String getFetch_balance() {
        return fetch_balance;
    }

    public void setFetch_balance(String fetch_balance) {
        this.fetch_balance = fetch_balance;
    }

    public String getTradetime_tips() {
        return tradetime_tips;
    }

    public void setTradetime_tips(String tradetime_tips) {
        this.tradetime_tips = tradetime_tips;
    }

    public String getRequire_password_balance() {
        return require_password_balance;
    }

    public void setRequire_password_balance(String require_password_balance) {
        this.require_password_balance = require_password_balance;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }
}
