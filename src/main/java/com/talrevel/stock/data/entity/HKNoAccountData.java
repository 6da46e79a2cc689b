package com.talrevel.stock.data.entity;

/**
 * Where a user without an HK account opens one.
 */
public class HKNoAccountData {

    private String hkopenaccounturl;

    public String getHkopenaccounturl() {
        return hkopenaccounturl;
    }
}
