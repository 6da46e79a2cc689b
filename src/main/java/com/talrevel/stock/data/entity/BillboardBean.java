package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * A billboard (龙虎榜) tab entry with its rows.
 */
public class BillboardBean {
    public String title;
    public String time;
    public String imgUrl;
    public List<BillboardBean> data;
}
