package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * Reply to the splash-ad request (136): the launch ads under "data"; the splash shows the first.
 */
public class SplashListResponse {

    private List<ADLinkData> data;

    public List<ADLinkData> getData() {
        return data;
    }
}
