/*
 * Holds one transfer record as seven text fields with getters and setters and no logic. It is
 * Serializable and carries no error number of its own. Type, status and comment are stored as
 * given, with no check on their values.
 */
package com.tordevik.trade.data.entity;

import java.io.Serializable;

/**
 * One bank transfer record (21).
 */
public class BrokerTransferFlowData implements Serializable {
    private String serial_no;
    private String init_date;
    private String bank_name;
    private String business_type;
    /**
     * The amount stays text, so totals need parsing, and a null or empty value has to be allowed
     * for.
     */
    private String occur_balance;
    private String business_status;
    private String business_comment;

    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getInit_date() {
        return init_date;
    }

    public void setInit_date(String init_date) {
        this.init_date = init_date;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(String business_type) {
        this.business_type = business_type;
    }

    public String getOccur_balance() {
        return occur_balance;
    }

    public void setOccur_balance(String occur_balance) {
        this.occur_balance = occur_balance;
    }

    public String getBusiness_status() {
        return business_status;
    }

    public void setBusiness_status(String business_status) {
        this.business_status = business_status;
    }

    public String getBusiness_comment() {
        return business_comment;
    }

    public void setBusiness_comment(String business_comment) {
        this.business_comment = business_comment;
    }
}
