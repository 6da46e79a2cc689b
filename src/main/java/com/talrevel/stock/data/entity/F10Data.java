package com.talrevel.stock.data.entity;

/**
 * F10 资料的一条（F10View 的列表元素）
 */
public class F10Data {
}
