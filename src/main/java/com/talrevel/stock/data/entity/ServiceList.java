package com.talrevel.stock.data.entity;

import java.util.List;

/** One group of the service menu (request 583): its title and its menu entries. */
public class ServiceList {
    private String typeName;
    private List<MyTabData.Menu> servicList;

    public String getTypeName() {
        return typeName;
    }

    public List<MyTabData.Menu> getServicList() {
        return servicList;
    }
}
