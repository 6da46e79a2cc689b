package com.talrevel.stock.data.entity;

/**
 * One menu icon of the discover page (keys "menuList" and "menuAppend"); nothing reads its fields
 * yet.
 */
public class GeniusMenuData1 {
}
