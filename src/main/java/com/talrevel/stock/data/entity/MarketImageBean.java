/*
 * Holds one market icon entry in four public String fields and gives it value-based equality.
 */
package com.talrevel.stock.data.entity;

import java.util.Objects;

/**
 * 个股详情顶部的市场图标入口（jsicon 的一项）
 */
public class MarketImageBean {
    public String imgtext; // 文字
    public String imgurl; // 跳转链接
    public String bigPic; // 大图标地址
    public String littlePic; // 小图标地址

    /**
     * Equal when all four fields match, with Objects.equals treating two nulls as equal; the
     * instanceof test also admits subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MarketImageBean)) return false;
        MarketImageBean that = (MarketImageBean) o;
        return Objects.equals(imgtext, that.imgtext) && Objects.equals(imgurl, that.imgurl)
                && Objects.equals(bigPic, that.bigPic) && Objects.equals(littlePic, that.littlePic);
    }

    /**
     * Hashes the same four fields as equals; since the fields are public and mutable, changing one
     * after the bean is put in a HashSet or used as a HashMap key makes it unfindable.
     */
    @Override
    public int hashCode() {
        return Objects.hash(imgtext, imgurl, bigPic, littlePic);
    }
}
