package com.talrevel.stock.data.entity;

import java.util.List;

/** Reply of request 365 (contact us): the service contacts. */
public class ContactUsResponse extends CommonData {
    private List<ContactUsData> contactInfo;

    public List<ContactUsData> getContactInfo() {
        return contactInfo;
    }
}
