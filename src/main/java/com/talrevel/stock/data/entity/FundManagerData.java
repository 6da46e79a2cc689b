package com.talrevel.stock.data.entity;

import java.io.Serializable;

/**
 * A fund manager (request answers keyed "manager"): photo, name, introduction, fund code and
 * manager id. Serializable, as lists of it travel in Intent extras.
 */
public class FundManagerData implements Serializable {
    private String url;
    private String managername;
    private String basicinfo;
    private String fundcode;
    private String managerid;

    public String getUrl() {
        return url;
    }

    public String getManagername() {
        return managername;
    }

    public String getBasicinfo() {
        return basicinfo;
    }

    public String getFundcode() {
        return fundcode;
    }

    public String getManagerid() {
        return managerid;
    }
}
