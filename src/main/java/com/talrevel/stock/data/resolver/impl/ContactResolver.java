package com.talrevel.stock.data.resolver.impl;

import com.talrevel.stock.data.entity.ContactUsResponse;
import com.talrevel.stock.data.entity.UserData;

import json2.JsonParser;
import json2.UserDataParser;

/**
 * Parses the contact-us page and the user answer of the contact screens.
 */
public class ContactResolver {

    public static ContactUsResponse parseContactUs(String json) {
        return JsonParser.parse(json, ContactUsResponse.class);
    }

    public static UserData parseUserData(String json) {
        return UserDataParser.parseUserData(json);
    }
}
