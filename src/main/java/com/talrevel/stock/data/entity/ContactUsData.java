package com.talrevel.stock.data.entity;

/** One service contact: name, phone number and working hours. */
public class ContactUsData {
    private String contactName;
    private String phone;
    private String workTime;

    public String getContactName() {
        return contactName;
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkTime() {
        return workTime;
    }
}
