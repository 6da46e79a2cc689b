/*
 * Holds one bank card as three strings, the card, the bank name and the logo, each with a plain
 * getter and setter and no checks.
 */
package com.talrevel.stock.data.entity;

/**
 * A bank card of the fund account.
 */
public class FinacialBankInfo {
    private String bankcard;
    private String bankname;
    private String banklogo;

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBanklogo() {
        return banklogo;
    }

    public void setBanklogo(String banklogo) {
        this.banklogo = banklogo;
    }
}
